/*
 * A FragmentPagerAdapter that serves pages straight from a list of fragments.
 */
package com.evrotor.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 首页ViewPager的适配器: one page per fragment of the list, in its order.
 */
public class MyAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> list;

    public MyAdapter(FragmentManager fm, ArrayList<Fragment> list) {
        super(fm);
        // The list is kept, not copied, so changes to it show up in getCount and getItem.
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
