/*
 * Shows a list of contract result beans in a list widget, one row per bean, through the standard
 * BaseAdapter callbacks. The constructor keeps the caller's list, so getCount, getItem and getView
 * all read that one list and see any later changes to it. getView inflates a row only when no
 * recycled view is passed in. It stores the row's child views in a ViewHolder kept as the view's
 * tag, so reused rows skip the findViewById lookups.
 */
package com.evrotor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotor.R;
import com.evrotor.bean.ContractListBean;
import com.evrotor.utils.Function;

import java.util.ArrayList;
import java.util.List;

public class AdapterContract extends BaseAdapter {
    private static final String TAG = "AdapterContract";
    private List<ContractListBean.ResultBean> vListData = new ArrayList<>();
    private Context mContext;

    /**
     * The given list replaces the empty initial list and is kept by reference; a null list makes
     * getCount throw.
     */
    public AdapterContract(Context mContext, List<ContractListBean.ResultBean> list) {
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
        // The position doubles as the id, so ids only match items while the list order stays the
        // same.
        return i;
    }

    @SuppressLint({"InflateParams", "ResourceAsColor"})
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_contract, null);

            viewHolder.itemMain = (LinearLayout) view.findViewById(R.id.item_contract_lin);
            viewHolder.itemImg = (ImageView) view.findViewById(R.id.item_contract_img);
            viewHolder.itemName = (TextView) view.findViewById(R.id.item_contract_name);
            viewHolder.itemNumber = (TextView) view.findViewById(R.id.item_contract_number);
            viewHolder.itemMoney = (TextView) view.findViewById(R.id.item_contract_money);

            view.setTag(viewHolder);
        } else {
            // A recycled view always carries the ViewHolder set when it was inflated, so the tag
            // cast holds as long as this adapter is the only one producing these rows.
            viewHolder = (ViewHolder) view.getTag();
        }


        // Concatenating with an empty string turns a null name into the text "null" instead of
        // throwing.
        String name = "" + vListData.get(i).getName();
        viewHolder.itemName.setText(name);
        viewHolder.itemNumber.setText("" + Function.cleanZero(vListData.get(i).getInventory()));
        viewHolder.itemMoney.setText("" + Function.cleanZero(vListData.get(i).getPrice()));

        return view;
    }

    class ViewHolder {
        LinearLayout itemMain;
        ImageView itemImg;
        TextView itemName, itemNumber, itemMoney;

    }
}
