/*
 * Lists profit records for a contract in the item_pooldetails row layout, one row per record,
 * using the same recycled-view and ViewHolder pattern as the other adapters. Each row shows
 * profit, symbol, a combined hashrate-and-coin-unit string and a time. The caller's list is kept
 * by reference and read by every callback.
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
import com.evrotor.bean.ContractProfitListBean;

import java.util.ArrayList;
import java.util.List;

public class AdapterContractProfit extends BaseAdapter {
    private List<ContractProfitListBean.ResultBean.DataBean> vListData = new ArrayList<>();
    private Context mContext;

    /**
     * The list is stored as given, not copied, so the caller's later changes are seen by getCount
     * and getView.
     */
    public AdapterContractProfit(Context mContext, List<ContractProfitListBean.ResultBean.DataBean> list) {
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
            view = LayoutInflater.from(mContext).inflate(R.layout.item_pooldetails, null);

            viewHolder.number = (TextView) view.findViewById(R.id.details_number);
            viewHolder.unit = (TextView) view.findViewById(R.id.details_unit);
            viewHolder.stress = (TextView) view.findViewById(R.id.details_stress);
            viewHolder.date = (TextView) view.findViewById(R.id.details_date);
            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        String itemnumber = "" + vListData.get(i).getProfit();

        // Unlike the other fields, hashrate gets no empty-string prefix; the concatenation below
        // still makes a null show as "null".
        String stress = vListData.get(i).getHashrate();

        String stressunit = "" + vListData.get(i).getCoinUnit();
        String date = "" + vListData.get(i).getTime();
        viewHolder.number.setText("" + itemnumber);
        viewHolder.unit.setText("" + vListData.get(i).getSymbol());
        // Value and unit are joined with one space; for example, hashrate "100" and coin unit "T"
        // give "100 T".
        viewHolder.stress.setText(stress + " " + stressunit);
        viewHolder.date.setText("" + date);

        return view;
    }

    class ViewHolder {
        TextView number, unit, stress, date;
    }
}
