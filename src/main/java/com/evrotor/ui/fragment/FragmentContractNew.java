/*
 * Shows a contract screen: a header lets the user pick a coin type from a drop-down grid, and
 * three text tabs highlight one at a time. After the activity is created, initView looks up the
 * header and tab views in the activity's hierarchy and wires them to one click dispatcher. It also
 * builds a pager adapter over three child fragments. Tapping the header opens a popup grid of the
 * typeArr entries. Choosing an entry closes the popup and, if it differs from the current choice,
 * stores its index in titleType and shows its text in the header.
 */
package com.evrotor.ui.fragment;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotor.R;
import com.evrotor.adapter.AdapterTitleType;
import com.evrotor.base.BasicFragment;
import com.evrotor.utils.LogCat;
import com.evrotor.view.IconFontView;

import java.util.ArrayList;
import java.util.List;

public class FragmentContractNew extends BasicFragment {
    private static final String TAG = "FragmentContractNew";

    RelativeLayout relEnter;
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    private FragmentPagerAdapter mAdapter;
    private View view;
    private PopupWindow mTitleWindow;
    private AdapterTitleType vAdapter_Title;
    private GridView gridView_Type;
    /**
     * Index into typeArr of the chosen coin type. It starts at 0, the first entry, and is passed
     * to the grid adapter each time the popup is built.
     */
    private int titleType = 0;
    /**
     * Public and static, so every instance and any outside code share this one array. Its length
     * also sets the popup's column count.
     */
    public static String[] typeArr = new String[]{"BTC", "LKT", "LTC"};
    IconFontView txtEnterName;

    private TextView txtContact, txtOrder, txtProfit;

    public FragmentContractNew() {
        // Required empty public constructor
    }

    /**
     * Dismisses the popup and forgets it. The null check makes this a no-op when nothing is open,
     * so openWindow and the item click can both call it.
     */
    private void closeWindow() {
        if (mTitleWindow != null) {
            mTitleWindow.dismiss();
            mTitleWindow = null;
        }
    }

    /**
     * Fills the popup's grid from typeArr. More than two entries give three columns, otherwise
     * two. With the current three entries (BTC, LKT, LTC) that is a single row of three.
     */
    private void initMoreOperButtonWindow(LinearLayout more_oper) {
        gridView_Type = (GridView) more_oper.findViewById(R.id.title_type_gridView);
        if (typeArr.length > 2)
            gridView_Type.setNumColumns(3);
        else
            gridView_Type.setNumColumns(2);
        vAdapter_Title = new AdapterTitleType(getActivity(), typeArr, titleType);
        gridView_Type.setVerticalSpacing(10);
        gridView_Type.setAdapter(vAdapter_Title);
        // The popup always closes on a tap, but the header text changes only for a new position.
        // For example, tapping position 0 while titleType is already 0 just closes the popup.
        gridView_Type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                closeWindow();
                if (titleType != position) {
                    titleType = position;
                    txtEnterName.setText("" + typeArr[titleType]);
                }
            }
        });
    }

    /**
     * Must run after the activity's content exists, because every view is found through
     * getActivity() rather than this fragment's own view. A missing id gives null, which fails at
     * the setOnClickListener calls below.
     */
    private void initView() {
        txtEnterName = (IconFontView) getActivity().findViewById(R.id.txt_contract_name);
        relEnter = (RelativeLayout) getActivity().findViewById(R.id.rel_contract_title);
        txtContact = (TextView) getActivity().findViewById(R.id.contract_txt);
        txtOrder = (TextView) getActivity().findViewById(R.id.order_txt);
        txtProfit = (TextView) getActivity().findViewById(R.id.profit_txt);

        relEnter.setOnClickListener(new isClicks());
        txtContact.setOnClickListener(new isClicks());
        txtOrder.setOnClickListener(new isClicks());
        txtProfit.setOnClickListener(new isClicks());

        // Page order of the child fragments: FragmentAssets at 0, FragmentMining at 1,
        // FragmentQuotation at 2.
        FragmentAssets fragmentAssets = new FragmentAssets();
        FragmentMining fragmentMining = new FragmentMining();
        FragmentQuotation fragmentQuotation = new FragmentQuotation();

        mFragments.add(fragmentAssets);
        mFragments.add(fragmentMining);
        mFragments.add(fragmentQuotation);

        // Built on the child fragment manager so the pages are nested under this fragment. getItem
        // hands back the prebuilt instances rather than creating new ones, and the count follows
        // the list size.
        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

        };

    }

    /**
     * Closing first keeps at most one popup in mTitleWindow. The window is focusable and
     * dismissable by outside touches, and it drops down below the header row relEnter. The
     * transparent ColorDrawable background is set because older Android versions need a background
     * for outside touches to dismiss a PopupWindow.
     */
    private void openWindow() {
        closeWindow();
        LinearLayout more_oper = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.act_mining_ppw, null);
        initMoreOperButtonWindow(more_oper);
        mTitleWindow = new PopupWindow(more_oper, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置动画
        mTitleWindow.setAnimationStyle(R.style.PopupAnimation);
        mTitleWindow.setBackgroundDrawable(new ColorDrawable(0));
        mTitleWindow.setFocusable(true);
        mTitleWindow.setOutsideTouchable(true);
        mTitleWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        mTitleWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mTitleWindow.showAsDropDown(relEnter);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first inflated view is cached, and every later call returns that same instance. It
        // is detached from its old parent first, because a view can have only one parent; a view
        // still animating out of its parent is only let go by endViewTransition.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.endViewTransition(view);
                parent.removeView(view);
            }
        }
        // Only the first call inflates. attachToRoot is false because the fragment manager adds
        // the returned view to container itself.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_contractnew, container, false);
        } else {
            return view;
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only logs the hidden flag; nothing is refreshed on show or hide.
        LogCat.e(TAG, ".............onHiddenChanged" + hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogCat.e(TAG, ".............onSaveInstanceState");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * A PagerAdapter over a list of activities: its count is the list size, and a page matches its
     * key object only by identity. Its update and restore hooks do nothing, and saveState returns
     * null, so no pager state is saved.
     */
    public class MyPagerAdapter extends PagerAdapter {

        public List<Activity> mActivities;

        public MyPagerAdapter(List<Activity> mActivities) {
            this.mActivities = mActivities;
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return mActivities.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

    }

    /**
     * Routes clicks by view id. The header opens the type popup. Each tab resets all three colors
     * before painting itself home_bac_blue, so exactly one tab is highlighted after any tab tap.
     * Other ids are ignored.
     */
    private class isClicks implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rel_contract_title:
                    openWindow();
                    break;
                case R.id.contract_txt:
                    resetColor();
                    txtContact.setTextColor(getResources().getColor(R.color.home_bac_blue));
                    break;
                case R.id.order_txt:
                    resetColor();
                    txtOrder.setTextColor(getResources().getColor(R.color.home_bac_blue));
                    break;
                case R.id.profit_txt:
                    resetColor();
                    txtProfit.setTextColor(getResources().getColor(R.color.home_bac_blue));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Paints all three tabs txt_black2. The tab clicks call it before highlighting the chosen one.
     */
    public void resetColor() {
        txtContact.setTextColor(getResources().getColor(R.color.txt_black2));
        txtOrder.setTextColor(getResources().getColor(R.color.txt_black2));
        txtProfit.setTextColor(getResources().getColor(R.color.txt_black2));
    }
}
