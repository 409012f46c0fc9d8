/*
 * Hosts four tab pages (assets, quotation, mining, my) in one container and switches between them
 * inside a single fragment transaction per tap: first hide every page that exists, then show the
 * chosen one or add it the first time. Pages are created lazily and carry tags, so initView can
 * find pages the fragment manager restored and reuse them. initView must run before clickMenu,
 * because it fills the manager and the tab views that clickMenu uses. The back key sends the user
 * to the home launcher and leaves this screen alive.
 */
package com.evrotor.ui;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotor.R;
import com.evrotor.ui.fragment.FragmentAssets;
import com.evrotor.ui.fragment.FragmentMining;
import com.evrotor.ui.fragment.FragmentMy;
import com.evrotor.ui.fragment.FragmentQuotation;

public class MainDemoActivity extends FragmentActivity {
    private static final String TAG = "MainDemoActivity";

    /* 资产 */
    private FragmentAssets fragment_assets;
    /* 行情 */
    private FragmentQuotation fragment_quotation;
    /* 挖矿模块 */
    private FragmentMining fragment_mining;
    /* 我的 */
    private FragmentMy fragment_my;

    /**
     * Set only in initView; it stays null until then, so clickMenu must not run earlier.
     */
    private FragmentManager fManager;

    /* 资产按钮 */
    private ImageView ImgAssets;
    /* 行情按钮 */
    private ImageView ImgQuotation;
    /* 挖矿按钮 */
    private ImageView ImgMining;
    /* 我的按钮 */
    private ImageView ImgMy;

    /* 按钮文字 */
    private TextView TxtAssets;
    /* 按钮文字 */
    private TextView TxtQuotation;
    /* 按钮文字 */
    private TextView TxtMining;
    /* 按钮文字 */
    private TextView TxtMy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this line comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_maindemo);
        initView();
        // 初始化时选中行情
        clickMenu(findViewById(R.id.rl_quotation));
    }

    private void initView() {
        fManager = getSupportFragmentManager();
        // 恢复时取回已有的Fragment，不再重复添加
        fragment_assets = (FragmentAssets) fManager.findFragmentByTag("assets");
        // On a fresh launch all four lookups return null; after recreation they return the
        // restored pages, so setFragment shows these instead of adding a second copy on top.
        fragment_quotation = (FragmentQuotation) fManager.findFragmentByTag("quotation");
        fragment_mining = (FragmentMining) fManager.findFragmentByTag("mining");
        fragment_my = (FragmentMy) fManager.findFragmentByTag("my");
        // Tab icons and labels that setMenuStyle recolours on every tap.
        ImgAssets = (ImageView) findViewById(R.id.image_assets);
        ImgQuotation = (ImageView) findViewById(R.id.image_quotation);
        ImgMining = (ImageView) findViewById(R.id.image_mining);
        ImgMy = (ImageView) findViewById(R.id.image_my);

        TxtAssets = (TextView) findViewById(R.id.txt_assets);
        TxtQuotation = (TextView) findViewById(R.id.txt_quotation);
        TxtMining = (TextView) findViewById(R.id.txt_mining);
        TxtMy = (TextView) findViewById(R.id.txt_my);
    }

    /**
     * The tapped view's id selects the tab. Example: the first tap on mining while quotation is
     * visible hides quotation, creates a mining page and adds it with tag "mining", all in one
     * commit. An id that matches no tab turns every tab inactive and hides every page, and nothing
     * is shown.
     */
    public void clickMenu(View view) {
        FragmentTransaction transaction = fManager.beginTransaction();
        int id = view.getId();
        // 设置按钮背景样式
        setMenuStyle(id);
        // 隐藏所有Fragment
        hideFrament(transaction);
        // 设置需要添加的Fragment
        setFragment(id, transaction);
        transaction.commit();// 提交
    }

    /**
     * 隐藏所有Fragment
     *
     * @param transaction
     */
    private void hideFrament(FragmentTransaction transaction) {

        // Each null check skips pages that have not been visited yet, since they have no instance
        // to hide.
        if (fragment_assets != null) {
            transaction.hide(fragment_assets);
        }
        if (fragment_quotation != null) {
            transaction.hide(fragment_quotation);
        }

        if (fragment_mining != null) {
            transaction.hide(fragment_mining);
        }
        if (fragment_my != null) {
            transaction.hide(fragment_my);
        }
    }

    /**
     * 控制图标与字体的颜色
     *
     * @param id
     */
    private void setMenuStyle(int id) {
        // Each tab is decided on its own: a match gets the active icon and colour table_txt1,
        // anything else gets the inactive pair. At most one tab ends up highlighted.
        if (id == R.id.rl_assets) {
            ImgAssets.setImageResource(R.mipmap.wallet);
            TxtAssets.setTextColor(getResources().getColor(R.color.table_txt1));
        } else {
            ImgAssets.setImageResource(R.mipmap.wallet1);
            TxtAssets.setTextColor(getResources().getColor(R.color.table_txt));
        }

        if (id == R.id.rl_quotation) {
            ImgQuotation.setImageResource(R.mipmap.quotation);
            TxtQuotation.setTextColor(getResources().getColor(R.color.table_txt1));
        } else {
            ImgQuotation.setImageResource(R.mipmap.quotation1);
            TxtQuotation.setTextColor(getResources().getColor(R.color.table_txt));
        }

        if (id == R.id.rl_mining) {
            ImgMining.setImageResource(R.mipmap.mining);
            TxtMining.setTextColor(getResources().getColor(R.color.table_txt1));
        } else {
            ImgMining.setImageResource(R.mipmap.mining1);
            TxtMining.setTextColor(getResources().getColor(R.color.table_txt));
        }

        if (id == R.id.rl_my) {
            ImgMy.setImageResource(R.mipmap.person);
            TxtMy.setTextColor(getResources().getColor(R.color.table_txt1));
        } else {
            ImgMy.setImageResource(R.mipmap.person1);
            TxtMy.setTextColor(getResources().getColor(R.color.table_txt));
        }

    }

    /**
     * Because hideFrament has already queued a hide for every existing page, the show or add
     * queued here leaves only the selected page visible once the transaction commits.
     */
    private void setFragment(int id, FragmentTransaction transaction) {
        switch (id) {
            /* 资产 */
            case R.id.rl_assets:
                if (fragment_assets == null) {
                    fragment_assets = new FragmentAssets();
                    // The tag must stay equal to the string initView searches for, or restored
                    // pages would not be found and would be added again.
                    transaction.add(R.id.content_layout, fragment_assets, "assets");
                } else {
                    transaction.show(fragment_assets);
                }
                break;
            /* 行情 */
            case R.id.rl_quotation:
                if (fragment_quotation == null) {
                    fragment_quotation = new FragmentQuotation();
                    transaction.add(R.id.content_layout, fragment_quotation, "quotation");
                } else {
                    transaction.show(fragment_quotation);
                }
                break;
            /* 挖矿 */
            case R.id.rl_mining:
                if (fragment_mining == null) {
                    fragment_mining = new FragmentMining();
                    transaction.add(R.id.content_layout, fragment_mining, "mining");
                } else {
                    transaction.show(fragment_mining);
                }
                break;
            /*
             * 我的
             */
            case R.id.rl_my:
                if (fragment_my == null) {
                    fragment_my = new FragmentMy();
                    transaction.add(R.id.content_layout, fragment_my, "my");
                } else {
                    transaction.show(fragment_my);
                }
                break;
            // Unknown ids add nothing, so the container stays empty apart from the hidden pages.
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The home activity is resolved on every key press, including keys other than back.
        Intent homeIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo homeInfo = getPackageManager().resolveActivity(homeIntent, 0);
        // 返回键时回到桌面而不是关闭页面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The launcher intent points directly at the resolved home component, so the user
            // lands on the home screen.
            ActivityInfo activity = homeInfo.activityInfo;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(activity.packageName, activity.name);
            intent.setComponent(cn);
            startActivitySafely(intent);
            // Returning true consumes back even if the launch fails, so the activity is never
            // finished by this key.
            return true;
        }
        // All other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }
    /**
     * NEW_TASK is added because the home activity belongs to another task. If the home activity is
     * missing or cannot be started, the exception is caught and ignored, and the user simply stays
     * on this screen.
     */
    private void startActivitySafely(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
        } catch (SecurityException e) {
        }
    }
}
