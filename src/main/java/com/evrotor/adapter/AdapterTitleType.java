/*
 * Shows a fixed array of title strings as cells and highlights the one whose index equals the type
 * given at construction. getView fills each cell's text from the array. It sets one of two
 * background drawables depending on whether the position is the chosen index.
 */
package com.evrotor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrotor.R;

public class AdapterTitleType extends BaseAdapter {
    private static final String TAG = "AdapterTitleType";
    String[] titles;
    private int isType;
    private Context mContext;

    /**
     * Type is the index of the highlighted title; it cannot change later, so a new selection needs
     * a new adapter.
     */
    public AdapterTitleType(Context context, String[] titles, int Type) {
        this.titles = titles;
        this.isType = Type;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int i) {
        return titles[i];
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint({"InflateParams", "ResourceAsColor"})
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_titletype, null);
            viewHolder.ballView = (TextView) view.findViewById(R.id.tv_gridView_adapter_item);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        viewHolder.ballView.setText("" + titles[i]);

        // Highlight the selected entry
        if (i == isType) {
            // A Type outside 0 to titles.length-1, such as -1, matches no position and leaves
            // every cell with tab_check.
            viewHolder.ballView.setBackgroundResource(R.drawable.tab_ischeck);
        } else {
            // Both branches set a background because a recycled cell keeps the drawable from its
            // last position; without this one, a reused highlighted cell would stay highlighted.
            viewHolder.ballView.setBackgroundResource(R.drawable.tab_check);
        }

        return view;
    }

    class ViewHolder {
        TextView ballView;
    }
}
