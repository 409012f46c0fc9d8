/*
 * Hosts the app's six main tabs: a ViewPager of six fragments built in initData and served through
 * MyAdapter, under a bottom bar of six LinearLayout buttons. Tapping a button jumps to the
 * matching page without animation and restyles the bar, and swiping restyles it from the
 * page-scroll callback. setMenuStyle is the one place that maps a page index from 0 to 5 to a
 * highlighted tab, so the fragment order in initData, the cases in onClick and the branches in
 * setMenuStyle must stay aligned. The activity also pins font scale to the default and sends Back
 * to the home screen instead of closing.
 */
package com.evrotor.ui;

import android.animation.ArgbEvaluator;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotor.R;
import com.evrotor.ui.fragment.FragmentContract;
import com.evrotor.ui.fragment.FragmentExchange;
import com.evrotor.ui.fragment.FragmentHome;
import com.evrotor.ui.fragment.FragmentMy;
import com.evrotor.ui.fragment.FragmentPool;
import com.evrotor.ui.fragment.FragmentQuotation;
import com.evrotor.update.DownAPKService;
import com.evrotor.utils.LogCat;
import com.evrotor.view.MyAdapter;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements  View.OnClickListener {


    private LinearLayout mLinearLayoutHome;
    private LinearLayout mLinearLayoutCategory;
    private LinearLayout mLinearLayoutExchange;
    private LinearLayout mLinearLayoutFind;
    private LinearLayout mLinearLayoutContract;
    private LinearLayout mLinearLayoutMine;

    private ImageView mIvAssets;
    private TextView mTvAssets;
    private ImageView mIvQuotation;
    private TextView mTvQuotation;
    private ImageView mIvExchange;
    private TextView mTvExchange;
    private ImageView mIvMining;
    private TextView mTvMining;
    private ImageView mIvContract;
    private TextView mTvContract;
    private ImageView mIvMy;
    private TextView mTvMy;
    private ViewPager mViewPager;
 
    private ArrayList<Fragment> mFragments;
    private ArgbEvaluator mColorEvaluator;
    MyAdapter myAdapter;

    // 字体缩放不是默认值时恢复默认配置
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1) {
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A changed font scale is reset through getResources before the new configuration is
        // passed to the superclass.
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must exist before listeners are attached, and mFragments must
        // be filled before aboutViewpager hands it to the adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initData();
        aboutViewpager();
        setListener();
    }

    private void initData() {

        // The order of insertion fixes the page indexes: 0 home, 1 quotation, 2 exchange, 3 pool,
        // 4 contract, 5 my. These match the onClick cases and the setMenuStyle branches.
        mFragments = new ArrayList<>();
        mFragments.add(new FragmentHome());
        mFragments.add(new FragmentQuotation());
        mFragments.add(new FragmentExchange());
        mFragments.add(new FragmentPool());
        mFragments.add(new FragmentContract());
        mFragments.add(new FragmentMy());
    }

    private void initView() {
        mLinearLayoutHome = (LinearLayout) findViewById(R.id.ll_home);
        mLinearLayoutCategory = (LinearLayout) findViewById(R.id.ll_categroy);
        mLinearLayoutExchange = (LinearLayout) findViewById(R.id.ll_exchange);
        mLinearLayoutFind = (LinearLayout) findViewById(R.id.ll_find);
        mLinearLayoutContract = (LinearLayout) findViewById(R.id.ll_hy);
        mLinearLayoutMine = (LinearLayout) findViewById(R.id.ll_mine);

        mViewPager = (ViewPager) findViewById(R.id.vp);

        mIvAssets = (ImageView) findViewById(R.id.iv1);
        mTvAssets = (TextView) findViewById(R.id.rb1);
        mIvQuotation = (ImageView) findViewById(R.id.iv2);
        mTvQuotation = (TextView) findViewById(R.id.rb2);
        mIvExchange = (ImageView) findViewById(R.id.img_exchange);
        mTvExchange = (TextView) findViewById(R.id.tv_exchange);
        mIvMining = (ImageView) findViewById(R.id.iv3);
        mTvMining = (TextView) findViewById(R.id.rb3);
        mIvContract = (ImageView) findViewById(R.id.ivhy);
        mTvContract = (TextView) findViewById(R.id.rbhy);
        mIvMy = (ImageView) findViewById(R.id.iv4);
        mTvMy = (TextView) findViewById(R.id.rb4);
    }

    private void aboutViewpager() {
        // The adapter receives the list built in initData, so initData must run first.
        myAdapter=new MyAdapter(getSupportFragmentManager(),mFragments);
        mViewPager.setAdapter(myAdapter);
    }

    private void setListener() {
        mLinearLayoutHome.setOnClickListener(this);
        mLinearLayoutCategory.setOnClickListener(this);
        mLinearLayoutExchange.setOnClickListener(this);
        mLinearLayoutFind.setOnClickListener(this);
        mLinearLayoutContract.setOnClickListener(this);
        mLinearLayoutMine.setOnClickListener(this);
        // Keeps up to four pages alive on each side of the current one. With six pages, only page
        // 5 from page 0, or page 0 from page 5, can be torn down.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires repeatedly during a swipe, with position being the leftmost visible page.
                // Dragging from page 1 toward 2 keeps tab 1 lit until page 2 settles, while
                // dragging from 2 back toward 1 lights tab 1 as soon as the drag begins.
                setMenuStyle(position);
            }
            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Sets each of the six tabs on its own: the selected one gets its plain icon and table_txt1,
     * and the others get the icon ending in 1 and table_txt. An index outside 0–5 leaves every tab
     * unselected.
     */
    private void setMenuStyle(int position) {
        if ( position ==0) {
            mIvAssets.setImageResource(R.mipmap.wallet);
            mTvAssets.setTextColor(getResources().getColor(R.color.table_txt1));
        } else {
            mIvAssets.setImageResource(R.mipmap.wallet1);
            mTvAssets.setTextColor(getResources().getColor(R.color.table_txt));
        }
        if( position ==1) {
            mIvQuotation.setImageResource(R.mipmap.quotation);
            mTvQuotation.setTextColor(getResources().getColor(R.color.table_txt1));
        } else {
            mIvQuotation.setImageResource(R.mipmap.quotation1);
            mTvQuotation.setTextColor(getResources().getColor(R.color.table_txt));
        }
        if (position ==2) {
            mIvExchange.setImageResource(R.mipmap.exchange);
            mTvExchange.setTextColor(getResources().getColor(R.color.table_txt1));
        } else {
            mIvExchange.setImageResource(R.mipmap.exchange1);
            mTvExchange.setTextColor(getResources().getColor(R.color.table_txt));
        }
        if (position ==3) {
            mIvMining.setImageResource(R.mipmap.mining);
            mTvMining.setTextColor(getResources().getColor(R.color.table_txt1));
        } else {
            mIvMining.setImageResource(R.mipmap.mining1);
            mTvMining.setTextColor(getResources().getColor(R.color.table_txt));
        }
        if (position ==4) {
            mIvContract.setImageResource(R.mipmap.contract);
            mTvContract.setTextColor(getResources().getColor(R.color.table_txt1));
        } else {
            mIvContract.setImageResource(R.mipmap.contract1);
            mTvContract.setTextColor(getResources().getColor(R.color.table_txt));
        }

        if ( position ==5) {
            mIvMy.setImageResource(R.mipmap.person);
            mTvMy.setTextColor(getResources().getColor(R.color.table_txt1));
        }else {
            mIvMy.setImageResource(R.mipmap.person1);
            mTvMy.setTextColor(getResources().getColor(R.color.table_txt));
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_home:
                // Passing false jumps straight to the page without a smooth scroll, and the bar is
                // restyled directly rather than through the scroll callback.
                mViewPager.setCurrentItem(0,false);
                setMenuStyle(0);
                break;
            case  R.id.ll_categroy:
                mViewPager.setCurrentItem(1,false);
                setMenuStyle(1);
                break;
            case  R.id.ll_exchange:
                mViewPager.setCurrentItem(2,false);
                setMenuStyle(2);
                break;
            case  R.id.ll_find:
                mViewPager.setCurrentItem(3,false);
                setMenuStyle(3);
                break;
            case  R.id.ll_hy:
                mViewPager.setCurrentItem(4,false);
                setMenuStyle(4);
                break;
            case  R.id.ll_mine:
                mViewPager.setCurrentItem(5,false);
                setMenuStyle(5);
                break;
        }
    }

    // ---------------监听返回键------------------
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first stops DownAPKService through the application context, so any running download
        // ends. It then opens the home screen and consumes the key, leaving this activity in the
        // background; other keys get default handling.
        boolean flag;
        Intent homeIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo homeInfo = getPackageManager().resolveActivity(homeIntent, 0);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent downservice = new Intent(getApplicationContext(),DownAPKService.class);
            getApplicationContext().stopService(downservice);
            LogCat.e("onKeyDown", "点击返回关闭下载按钮");
            ActivityInfo info = homeInfo.activityInfo;
            Intent startIntent = new Intent(Intent.ACTION_MAIN);
            startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            startIntent.setComponent(new ComponentName(info.packageName, info.name));
            startActivitySafely(startIntent);
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
    // 启动界面，忽略找不到界面或无权限的异常
    private void startActivitySafely(Intent intent) {
        // NEW_TASK starts the home activity in its own task. A missing activity or a denied
        // permission is ignored, so Back never crashes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
        } catch (SecurityException e) {
        }
    }

}
