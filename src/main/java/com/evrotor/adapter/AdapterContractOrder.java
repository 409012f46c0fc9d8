/*
 * Shows order result beans as list rows through BaseAdapter, one row per bean in the caller's
 * list, which is kept by reference. Each row shows title, state, count, unit price and total
 * price. getView reuses a recycled row when one is passed in. It reads the child views from the
 * ViewHolder tag instead of looking them up again, and only inflates and tags a new row when none
 * is given.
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
import com.evrotor.cgibean.OrderlistBean;
import com.evrotor.utils.Function;

import java.util.ArrayList;
import java.util.List;

public class AdapterContractOrder extends BaseAdapter {
    private static final String TAG = "AdapterContractOrder";
    private List<OrderlistBean.ResultBean> vListData = new ArrayList<>();
    private Context mContext;

    /**
     * The list is kept by reference rather than copied; a null list makes getCount and getView
     * throw.
     */
    public AdapterContractOrder(Context mContext, List<OrderlistBean.ResultBean> list) {
        this.vListData = list;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return vListData.size();
    }

    @Override
    public Object getItem(int i) {
        return vListData.get(i);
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
            // Inflating with a null parent gives a view without layout params from the list; the
            // lint warning for this is suppressed above.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_contract_order, null);

            viewHolder.itemName = (TextView) view.findViewById(R.id.item_order_name);
            viewHolder.itemState = (TextView) view.findViewById(R.id.item_order_state);
            viewHolder.itemNumber = (TextView) view.findViewById(R.id.item_order_number);
            viewHolder.itemMoney = (TextView) view.findViewById(R.id.item_order_money);
            viewHolder.itemAllMoney = (TextView) view.findViewById(R.id.item_order_allmoney);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        String name = "" + vListData.get(i).getTitle();
        // State is turned into text as it is, so a null state shows as "null" and any numeric code
        // appears as its digits.
        String sta = "" + vListData.get(i).getState();

        viewHolder.itemName.setText(name);
        viewHolder.itemState.setText("" + sta);
        // Count, price and total each go through Function.cleanZero and are then turned into text
        // by the empty-string concatenation.
        viewHolder.itemNumber.setText("" + Function.cleanZero(vListData.get(i).getCount()));
        viewHolder.itemMoney.setText("" + Function.cleanZero(vListData.get(i).getPrice()));
        viewHolder.itemAllMoney.setText("" + Function.cleanZero(vListData.get(i).getTotalprice()));

        return view;
    }

    /**
     * Caches the five text views found once per inflated row so recycled rows can be filled
     * without new lookups.
     */
    class ViewHolder {
        TextView itemName, itemState, itemNumber, itemMoney, itemAllMoney;
    }
}
