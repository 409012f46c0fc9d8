/*
 * Shows the account page: the stored phone number passed through Function.addXing, the user id,
 * four rows that open other screens, and a sign-out action. onActivityCreated calls initView,
 * which binds the views, fills both texts from UserCache and gives each clickable view its own
 * isClicks listener. isClicks dispatches on the view id; sign-out clears UserCache, starts
 * ActivityLogin and calls MyApplication.finishAll.
 */
package com.evrotor.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotor.R;
import com.evrotor.base.BasicFragment;
import com.evrotor.base.MyApplication;
import com.evrotor.data.UserCache;
import com.evrotor.ui.ActivityLogin;
import com.evrotor.ui.my.ActivityAbout;
import com.evrotor.ui.my.ActivityHelp;
import com.evrotor.ui.my.ActivityNotice;
import com.evrotor.ui.my.ActivityPersonal;
import com.evrotor.utils.Function;

public class FragmentMy extends BasicFragment {

    private static final String TAG="FragmentMy";
    /**
     * Cached root view, reused across onCreateView calls.
     */
    private View view;

    ImageView myImg;
    TextView myMobile,myUid;
    LinearLayout myPersonal,myNotice,myHelp,myAbout;
    TextView mySignout;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        //判断view是否依赖父view
        if (view != null) {
            // A View can have only one parent, and adding one that already has a parent throws
            // IllegalStateException, so the cached view is detached from its old container before
            // it is returned again.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent!= null) {
                parent.removeView(view);
            }
        }
        // Inflates only on first use; both branches return the same field.
        if (view == null) {
            //如果view为null就加载布局
            view = inflater.inflate(R.layout.fragment_my, container, false);
            return view;
        } else {
            return view;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Finds views through the activity's hierarchy, so it runs from onActivityCreated. The phone
     * and UID texts are read from UserCache only here, not on resume.
     */
    private void initView() {
        myImg=(ImageView)getActivity().findViewById(R.id.my_img);
        myMobile=(TextView)getActivity().findViewById(R.id.my_mobile);
        myUid=(TextView)getActivity().findViewById(R.id.my_uid);
        myPersonal=(LinearLayout)getActivity().findViewById(R.id.my_personal);
        myNotice=(LinearLayout)getActivity().findViewById(R.id.my_notice);
        myHelp=(LinearLayout)getActivity().findViewById(R.id.my_help);
        myAbout=(LinearLayout)getActivity().findViewById(R.id.my_about);
        mySignout=(TextView)getActivity().findViewById(R.id.my_signout);

        myMobile.setText(""+Function.addXing(UserCache.getPhone(),3,4));
        myUid.setText("UID: "+UserCache.getId());

        myPersonal.setOnClickListener(new isClicks());
        myNotice.setOnClickListener(new isClicks());
        myHelp.setOnClickListener(new isClicks());
        myAbout.setOnClickListener(new isClicks());
        mySignout.setOnClickListener(new isClicks());
    }

    /**
     * Empty override: nothing is saved.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * One instance is created for each clickable view, but every instance dispatches the same way
     * on v.getId().
     */
    private class isClicks implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            closeShoftInputMode();
            switch (v.getId()) {
                case R.id.my_personal://账户信息
                    Intent intent_personal=new Intent(getContext(), ActivityPersonal.class);
                    getActivity().startActivity(intent_personal);
                    break;
                case R.id.my_notice://网站公告
                    Intent intent_notice=new Intent(getContext(), ActivityNotice.class);
                    getActivity().startActivity(intent_notice);
                    break;
                case R.id.my_help://帮助中心
                    Intent intent_help=new Intent(getContext(), ActivityHelp.class);
                    getActivity().startActivity(intent_help);
                    break;
                case R.id.my_about://关于我们
                    Intent intent_about=new Intent(getContext(), ActivityAbout.class);
                    getActivity().startActivity(intent_about);
                    break;
                case R.id.my_signout://退出登录
                    // The cache is cleared before ActivityLogin starts and the other activities
                    // are finished, so no stored user data carries into the login screen.
                    UserCache.clear();
                    Intent intent_login=new Intent(getContext(), ActivityLogin.class);
                    getActivity().startActivity(intent_login);
                    MyApplication.finishAll();
                    break;
                default:
                    break;
            }
        }
    }
}
