/*
 * Drives the home screen: each resume first asks the server for the latest version, and only when
 * no newer build exists, or that check fails, does it load the home data into ListData and
 * transData for the tiles and the transaction list. A newer build starts DownAPKService after a
 * storage check; the service reports back through the DownApk callbacks, which show progress in
 * appLoading and, when done, install the APK only if its signatures match the installed package.
 * Tile clicks open detail activities, and the transfer tile stores a coin symbol in nameCodeCn
 * before a QR scan whose result onActivityResult checks against it. Views are looked up in
 * onActivityCreated, so that setup precedes the first onResume request.
 */
package com.evrotor.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.evrotor.R;
import com.evrotor.base.BasicFragment;
import com.evrotor.base.Contacts;
import com.evrotor.base.Ini;
import com.evrotor.base.MyApplication;
import com.evrotor.cgibean.HomePageBean;
import com.evrotor.cgibean.VersionBean;
import com.evrotor.data.UserCache;
import com.evrotor.net.OkhttpUtils;
import com.evrotor.scan.ScanActivity;
import com.evrotor.ui.ActivityCurrencyDetails;
import com.evrotor.ui.ActivityReceivables;
import com.evrotor.ui.ActivityTurnMoney;
import com.evrotor.ui.home.ActivityHomeAssets;
import com.evrotor.ui.home.ActivityHomeContract;
import com.evrotor.ui.home.ActivityHomeH5;
import com.evrotor.ui.home.ActivityHomeMore;
import com.evrotor.ui.home.ActivityHomeRecord;
import com.evrotor.ui.home.ActivityNewNotice;
import com.evrotor.update.DownAPKService;
import com.evrotor.update.FileUtil;
import com.evrotor.utils.ActionSheetDialog;
import com.evrotor.utils.AlertDialog;
import com.evrotor.utils.DialogUtils;
import com.evrotor.utils.Function;
import com.evrotor.utils.HashUtil;
import com.evrotor.utils.LoadingDialog;
import com.evrotor.utils.LogCat;
import com.evrotor.utils.PackageUtil;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Implements DownApk so the download service can report progress, completion and errors to this
 * fragment once it is registered through the static DownAPKService.setDownApk.
 */
public class FragmentHome extends BasicFragment implements DownAPKService.DownApk {

  /**
   * Request code for the camera permission request in goScan; onRequestPermissionsResult only acts
   * on this code.
   */
  public static final int CAMERA_OK = 1;//打開相機的狀態
  /**
   * Request code used when ActivityReceivables is started from the receive sheet; since that start
   * goes through the activity, the result returns to the activity rather than to this fragment.
   */
  public static final int REQUEST_CODE_SCAN = 2;
  private static final String TAG = "FragmentHome";
  /**
   * Coin symbol chosen in the transfer sheet, read back when the scan result arrives; being static
   * it is shared by all instances and keeps its last value until the next choice.
   */
  public static String nameCodeCn;
  /**
   * Cached root view, reused by onCreateView so the same inflated layout survives view recreation.
   */
  private View view;
  /**
   * Kept so onDestroyView can remove the same listener instance that initView registered.
   */
  private ViewTreeObserver.OnScrollChangedListener scrollListener;
  private LinearLayout vLinScan, vLinBtcContract, vLinEthContract
          , vLinReceivables, vLinAssets, vLinBtcMills, vLinEthMills,
          vLinReceivablesRecord, vLinTransferRecord, vLinJiaJiaBao, vLinMore;
  private LinearLayout btcProfit, ethProfit;
  private TextView tvBtcTime, tvBtcMoney;
  private TextView tvEthTime, tvEthMoney;
  private ListView incomeList;
  /**
   * Created once in setListAdapter and reattached on later view setups; it reads transData
   * directly, so that list object must be cleared and refilled, never replaced.
   */
  private ListAdapter mAdater;
  /**
   * Holds at most one home result: it is cleared at the start of every home response and gets the
   * result only on errno 0. Click handlers read index 0 and show a tip while it is empty.
   */
  private List<HomePageBean.ResultBean> ListData = new ArrayList<>();
  /**
   * Rows of the transaction list; refilled from the home response and read by ListAdapter by
   * position.
   */
  private List<HomePageBean.ResultBean.TransDataBean> transData = new ArrayList<>();
  /**
   * Order of this array fixes the order of items in both the receive and transfer sheets, and the
   * tapped index maps back to a symbol here.
   */
  private String[] typeArr = {"BTC", "LKT", "LTC", "ETH", "ETC", "ZEC"};
  private SwipeRefreshLayout homeSwipe;
  private TextView jiajiaTxt;
  private ImageView jiajiaImg;
  private LinearLayout jiajiaLin;
  /**
   * Download progress dialog, created when a download starts or on the first progress report, and
   * dismissed and nulled only through removeAppLoading.
   */
  LoadingDialog appLoading = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Returns the cached view when one exists, after detaching it from its old parent, since a view
   * can have only one parent. endViewTransition first ends any pending removal animation so
   * removeView really takes the view out. First call inflates; later calls hand back the same
   * view.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {

    if (view != null) {
      ViewGroup parent = (ViewGroup) view.getParent();
      if (parent != null) {
        parent.endViewTransition(view);
        parent.removeView(view);
      }
    }
    if (view == null) {
      view = inflater.inflate(R.layout.fragment_home, container, false);
    } else {
      return view;
    }
    return view;
  }

  /**
   * Every resume runs the version check, which in turn loads the home data, so the screen
   * refreshes each time it comes back to the front.
   */
  @Override
  public void onResume() {
    super.onResume();
    getUpdateApp();
  }


  /**
   * Looks views up through getActivity().findViewById, which finds them only once this fragment's
   * view is attached to the activity; that is why it runs from onActivityCreated.
   */
  private void initView() {
    homeSwipe = (SwipeRefreshLayout) getActivity().findViewById(R.id.home_swipe);
    vLinScan = (LinearLayout) getActivity().findViewById(R.id.lin_scan);
    vLinScan.setOnClickListener(new isClicks());
    //收款
    vLinReceivables = (LinearLayout) getActivity().findViewById(R.id.lin_receivables);
    vLinReceivables.setOnClickListener(new isClicks());
    vLinAssets = (LinearLayout) getActivity().findViewById(R.id.lin_assets);
    vLinAssets.setOnClickListener(new isClicks());
    vLinReceivablesRecord = (LinearLayout) getActivity().findViewById(R.id.receivables_record);
    vLinReceivablesRecord.setOnClickListener(new isClicks());
    vLinTransferRecord = (LinearLayout) getActivity().findViewById(R.id.transfer_record);
    vLinTransferRecord.setOnClickListener(new isClicks());
    vLinJiaJiaBao = (LinearLayout) getActivity().findViewById(R.id.jiajiabao);
    vLinJiaJiaBao.setOnClickListener(new isClicks());
    vLinBtcMills = (LinearLayout) getActivity().findViewById(R.id.btcmills);
    vLinBtcMills.setOnClickListener(new isClicks());
    vLinBtcContract = (LinearLayout) getActivity().findViewById(R.id.btccontract);
    vLinBtcContract.setOnClickListener(new isClicks());
    vLinEthContract = (LinearLayout) getActivity().findViewById(R.id.ethcontract);
    vLinEthContract.setOnClickListener(new isClicks());
    vLinEthMills = (LinearLayout) getActivity().findViewById(R.id.ethmills);
    vLinEthMills.setOnClickListener(new isClicks());
    vLinMore = (LinearLayout) getActivity().findViewById(R.id.more);
    vLinMore.setOnClickListener(new isClicks());
    //收益
    tvBtcTime = (TextView) getActivity().findViewById(R.id.btc_time);
    tvBtcMoney = (TextView) getActivity().findViewById(R.id.btc_profit);
    tvEthTime = (TextView) getActivity().findViewById(R.id.eth_time);
    tvEthMoney = (TextView) getActivity().findViewById(R.id.eth_profit);
    btcProfit = (LinearLayout) getActivity().findViewById(R.id.btc_profitlin);
    btcProfit.setOnClickListener(new isClicks());
    ethProfit = (LinearLayout) getActivity().findViewById(R.id.eth_profitlin);
    ethProfit.setOnClickListener(new isClicks());
    //加加宝
    vLinJiaJiaBao = (LinearLayout) getActivity().findViewById(R.id.jiajiabao_lin);
    vLinJiaJiaBao.setOnClickListener(new isClicks());
    jiajiaTxt = (TextView) getActivity().findViewById(R.id.jiajiabao_txt);
    jiajiaImg = (ImageView) getActivity().findViewById(R.id.jiajiabao_img);
    //列表
    incomeList = (ListView) getActivity().findViewById(R.id.incomelist);
    incomeList.setDividerHeight(0);
    //listview嵌套在scrollview中,不让listview获得焦点
    incomeList.setFocusable(false);
    setListAdapter();
    final ScrollView scrollView = (ScrollView) getActivity().findViewById(R.id.home_scrollview);
    // The pull-to-refresh gesture is enabled only while the scroll view sits exactly at the top,
    // so a downward pull elsewhere scrolls the content instead of starting a refresh.
    scrollView.smoothScrollTo(0, 20);
    // Added on each view creation and removed again in onDestroyView.
    scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
      @Override
      public void onScrollChanged() {
        homeSwipe.setEnabled(scrollView.getScrollY() == 0);
      }
    });
    homeSwipe.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
            android.R.color.holo_orange_light);
    homeSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        LogCat.e(TAG, "..............onRefresh..............");
        // A manual refresh runs the same version check then home data chain as onResume; the
        // spinner is stopped in getHomeDate's callbacks.
        getUpdateApp();
      }
    });
    PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity());
    header.setPadding(0, PtrLocalDisplay.dp2px(15.0F), 0, 0);
    PtrClassicDefaultFooter footer = new PtrClassicDefaultFooter(getActivity());
    footer.setPadding(0, 0, 0, PtrLocalDisplay.dp2px(15.0F));
  }

  /**
   * Builds the adapter only once, so its state and the data lists it reads persist across view
   * setups; later calls just attach the existing instance to the new ListView.
   */
  private void setListAdapter() {
    if (mAdater == null) {
      mAdater = new ListAdapter(getActivity());
      incomeList.setAdapter(mAdater);
    } else {
      incomeList.setAdapter(mAdater);
    }
  }

  /**
   * Posts the app version code, phone and token to Ini.HOMEPAGE. Both callbacks stop the refresh
   * spinner and close every loading dialog before anything else, so a failed or odd response never
   * leaves a dialog up. The response fills ListData and transData, may open a notice dialog, and
   * always ends by notifying the adapter.
   */
  private void getHomeDate() {
    Map map = new HashMap<>();
    map.put("version", "1.1");
    map.put("cl", "app");
    map.put("app", "android");
    map.put("code", PackageUtil.getVersionCode(MyApplication.getContext()));
    map.put("phone", "" + UserCache.getPhone());
    map.put("token", "" + UserCache.getToken());
    OkhttpUtils.getInstance().postFromDate(TAG, Ini.HOMEPAGE, map, new OkhttpUtils.RequestCallBack() {
      @Override
      public void onFailure(Call call, final IOException e) {
        homeSwipe.setRefreshing(false);
        removeLoading();
        removeAppLoading();
        AlertDialog.removeLoading();
        // On failure the lists are not cleared, so the rows from the last good response stay on
        // screen.
        mAdater.notifyDataSetChanged();
        showTips(getString(R.string.app_err));
      }

      @Override
      public void onResponse(String result) {
        LogCat.e(TAG, "首页" + result);
        homeSwipe.setRefreshing(false);
        removeLoading();
        removeAppLoading();
        AlertDialog.removeLoading();
        // Clearing before parsing means a response that fails to parse leaves both lists empty,
        // and the list shows no rows.
        if (ListData != null) {
          ListData.clear();
        }
        if (transData != null) {
          transData.clear();
        }
        try {
          final HomePageBean homeBean = new Gson().fromJson(result, HomePageBean.class);
          if (homeBean != null) {
            if (homeBean.getErrno() == 0) {
              //加加宝图标
              try {
                // The memory cache is cleared and disk caching is off, so the icon is fetched
                // fresh each time. If the result or its jiajiabao block is null, the resulting
                // exception is caught here and the error image is set as background instead.
                Glide.get(getActivity()).clearMemory();
                Glide.with(getActivity()).load(homeBean.getResult().getJiajiabao_data().getUrl_picture()).error(R.mipmap.imgbigerr).diskCacheStrategy(DiskCacheStrategy.NONE).into(jiajiaImg);
              } catch (Exception e) {
                e.printStackTrace();
                LogCat.e(TAG, " Glide.with.......................................加载失败");
                jiajiaImg.setBackgroundResource(R.mipmap.imgbigerr);
              }
              // A missing result only shows a tip; the code below still runs and finds nothing to
              // add.
              if (homeBean.getResult() != null) {
                ListData.add(homeBean.getResult());
              } else {
                showTips(getString(R.string.app_catch));
              }
              if (homeBean.getResult() != null && homeBean.getResult().getTrans_data() != null) {
                transData.addAll(homeBean.getResult().getTrans_data());
              }
              // The dialog appears only when the notify block is present, hasNotify is 1 and title,
              // content and date are all non-null.
              if (homeBean.getResult() != null
                      && homeBean.getResult().getNotify_Data() != null
                      && homeBean.getResult().getNotify_Data().getHasNotify() == 1
                      && homeBean.getResult().getNotify_Data().getTitle() != null
                      && homeBean.getResult().getNotify_Data().getContent() != null
                      && homeBean.getResult().getNotify_Data().getDate() != null) {
                // The notice dialog's details button passes title, content and date on to
                // ActivityNewNotice; the values are read from homeBean again at click time.
                new DialogUtils(getActivity()).builder().setTitle("" + homeBean.getResult().getNotify_Data().getTitle())
                        .setMsg("" + homeBean.getResult().getNotify_Data().getContent(), true)
                        .setFindButton("查看详情", new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), ActivityNewNotice.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("content", "" + homeBean.getResult().getNotify_Data().getContent());
                            bundle.putString("date", "" + homeBean.getResult().getNotify_Data().getDate());
                            bundle.putString("title", "" + homeBean.getResult().getNotify_Data().getTitle());
                            intent.putExtras(bundle);
                            startActivity(intent);
                          }
                        }).show();
              }
            } else if (homeBean.getErrno() == 1001 || homeBean.getErrno() == 1002) {
              Signout();
            } else {
              showTips(homeBean.getErr_msg());
            }
          }
        } catch (JsonSyntaxException e) {
          e.printStackTrace();
        }
        mAdater.notifyDataSetChanged();
      }
    });
  }


  /**
   * Sets up views, then shows the loading dialog; the first onResume request that follows closes
   * it in its callbacks through removeLoading.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initView();
    mLoading = new LoadingDialog(getActivity(), R.style.dialog);
    mLoading.setMessage("" + getString(R.string.loging));
    mLoading.show();
  }

  /**
   * Posts the language and installed version code to Ini.VERSION. Every outcome except a newer
   * version on the server ends in getHomeDate, so home data loads after the check. A newer version
   * starts the download instead and skips the home request. If Gson yields null, as it does for an
   * empty body, neither follows.
   */
  private void getUpdateApp() {
    Map map = new HashMap<>();
    map.put("version", "1.1");
    map.put("cl", "app");
    map.put("lang", UserCache.getLang());
    map.put("code", "" + PackageUtil.getVersionCode(MyApplication.getContext()));
    OkhttpUtils.getInstance().postFromDate(TAG, Ini.VERSION, map, new OkhttpUtils.RequestCallBack() {
      @Override
      public void onFailure(Call call, final IOException e) {
        removeLoading();
        removeAppLoading();
        AlertDialog.removeLoading();
        showTips(getString(R.string.app_err));
        getHomeDate();
      }

      @Override
      public void onResponse(String result) {
        removeLoading();
        AlertDialog.removeLoading();
        removeAppLoading();
        LogCat.e(TAG, "更新接口......" + result);
        try {
          VersionBean versionBean = new Gson().fromJson(result, VersionBean.class);
          if (versionBean != null) {
            if (versionBean.getErrno() == 0) {
              // Stored for every successful response, not only when updating; onDownFinsh later
              // derives the local file name from this value.
              Contacts.updateUrl = versionBean.getResult().getUrl();
              // Example: server code 12 against installed 11 takes the update path; 11 against 11
              // falls through to getHomeDate.
              if (versionBean.getResult().getVersionCode() > PackageUtil.getVersionCode(MyApplication.getContext())) {
                UserCache.setLoginNum(0);
                //需要更新版本
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
                  String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                  for (String str : mPermissionList) {
                    if (getActivity().checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {//先判断有没有权限 ，没有就在这里进行权限的申请
                      // The request goes through the activity, so its result reaches the
                      // activity's callback with code 101, not this fragment's
                      // onRequestPermissionsResult, and this call ends with neither the download
                      // nor the home request.
                      getActivity().requestPermissions(mPermissionList, 101);
                      return;//申请权限后return
                    }
                  }
                }
                //可以读写 ,开始更新
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                  appLoading = new LoadingDialog(getActivity(), R.style.dialog);
                  appLoading.setMessage(getString(R.string.downloads));
                  appLoading.setCancelable(false);
                  appLoading.show();
                  Intent intent = new Intent(getActivity(), DownAPKService.class);
                  intent.putExtra("apk_url", Contacts.updateUrl);
                  getActivity().startService(intent);
                  // Registers this fragment as the callback target right after the service starts,
                  // so progress reports come back here.
                  DownAPKService.setDownApk(FragmentHome.this);
                } else {
                  showTips(getString(R.string.notsdcard));
                }
              } else {
                //不需要更新版本
                getHomeDate();
              }
            } else {
              //错误
              showTips(versionBean.getErrno() + ":" + versionBean.getErr_msg());
              getHomeDate();
            }
          }
        } catch (JsonSyntaxException e) {
          e.printStackTrace();
          showTips(getString(R.string.app_err));
          getHomeDate();
        }
      }
    });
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

  /**
   * Removes the scroll listener added in initView so the next view setup, which adds a new one,
   * does not leave the old one registered.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    view.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The download dialog goes with this fragment; the download itself goes on.
    removeAppLoading();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // super is not called, so no fragment state is saved
  }

  /**
   * Adds one sheet item per entry of typeArr. The loop index is copied into a final local because
   * the listener class can only capture final variables. Example: tapping the second item opens
   * ActivityReceivables with nameCn "LKT".
   */
  private void goReceivables() {
    ActionSheetDialog sheetDialog = new ActionSheetDialog(getActivity());
    sheetDialog.builder();
    sheetDialog.setCancelable(false);
    sheetDialog.setCanceledOnTouchOutside(true);
    for (int i = 0; i < typeArr.length; i++) {
      final int index = i;
      sheetDialog.addSheetItem(typeArr[i] + " 收款", ActionSheetDialog.SheetItemColor.Blue,
              new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                  //跳转读取收款码页面
                  Intent intent = new Intent(getActivity(), ActivityReceivables.class);
                  Bundle bundle = new Bundle();
                  bundle.putString("nameCn", "" + typeArr[index]);
                  intent.putExtras(bundle);
                  getActivity().startActivityForResult(intent, REQUEST_CODE_SCAN);
                }
              });
    }
    sheetDialog.show();
  }

  /**
   * On Android 6.0 and later the camera permission is checked at runtime; when missing it is
   * requested with CAMERA_OK and the grant callback starts the scan itself. When granted, or below
   * 6.0, cameraIsCanUse probes the camera first. IntentIntegrator.forSupportFragment makes the
   * scan result come back to this fragment's onActivityResult.
   */
  private void goScan() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      try {
        // 先判断是否已经授权该权限
        if (ContextCompat.checkSelfPermission(application, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
          LogCat.e(TAG, "打開相機...先判斷有没有权限 ，没有就在这里进行权限的申请");
          //用户之前拒绝过且需要二次提醒时,先提示再申请
          if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            showTips(getString(R.string.prompt1) + application.getString(R.string.app_name) + getString(R.string.prompt2));
          }
          //申请相机权限
          requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_OK);
        } else {
          // 已经授权该权限
          if (cameraIsCanUse()) {
            IntentIntegrator intentIntegrator = IntentIntegrator.forSupportFragment(this);
            intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
            intentIntegrator.setCaptureActivity(ScanActivity.class);
            intentIntegrator.setPrompt(getString(R.string.aim) + "\n\n\n\n\n\n");//扫描框下文字
            intentIntegrator.setCameraId(0);
            intentIntegrator.setOrientationLocked(false);
            intentIntegrator.setBeepEnabled(false);
            intentIntegrator.initiateScan();
          }
        }
      } catch (Exception e) {
        LogCat.e(TAG, "打開相機...检查是否已经授权该权限");
        e.printStackTrace();
      }
    } else {
      if (cameraIsCanUse()) {
        LogCat.e(TAG, "打開相機...系统版本在6.0之下有这个权限");
        try {
          LogCat.e(TAG, "打開相機...系统版本在6.0之下有这个权限.....trycatch");
          IntentIntegrator intentIntegrator = IntentIntegrator.forSupportFragment(this);
          intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
          intentIntegrator.setCaptureActivity(ScanActivity.class);
          intentIntegrator.setPrompt(getString(R.string.aim) + "\n\n\n\n\n\n");//扫描框下文字
          intentIntegrator.setCameraId(0);
          intentIntegrator.setOrientationLocked(false);
          intentIntegrator.setBeepEnabled(false);
          intentIntegrator.initiateScan();
        } catch (Exception e) {
          //启动失败,请授权相机权限!
          showTips(getString(R.string.prompt1) + application.getString(R.string.app_name) + getString(R.string.prompt2));
          e.printStackTrace();
        }
      } else {
        LogCat.e(TAG, "打開相機...系统版本在6.0之下没有这个权限");
        showTips(getString(R.string.prompt1) + application.getString(R.string.app_name) + getString(R.string.prompt2));
      }
    }
  }

  /**
   * Same sheet as goReceivables, but the tap stores the symbol in nameCodeCn and opens the
   * scanner; onActivityResult checks the scanned address against that symbol.
   */
  private void goTurn() {
    ActionSheetDialog sheetDialog = new ActionSheetDialog(getActivity());
    sheetDialog.builder();
    sheetDialog.setCancelable(false);
    sheetDialog.setCanceledOnTouchOutside(true);
    for (int i = 0; i < typeArr.length; i++) {
      final int index = i;
      sheetDialog.addSheetItem(typeArr[i] + " 转账", ActionSheetDialog.SheetItemColor.Blue,
              new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                  //记下币种后扫码
                  nameCodeCn = "" + typeArr[index];
                  goScan();
                }
              });
    }
    sheetDialog.show();
  }


  /**
   * One listener class dispatched by view id; every tile gets its own instance. Tiles are started
   * through getActivity(), so their results go to the hosting activity, not to onActivityResult
   * here.
   */
  private class isClicks implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      closeShoftInputMode();
      switch (v.getId()) {
        case R.id.lin_scan://点击转账
          goTurn();
          break;
        case R.id.lin_receivables:
          goReceivables();
          break;
        case R.id.lin_assets:
          Intent intent = new Intent(getActivity(), ActivityHomeAssets.class);
          getActivity().startActivityForResult(intent, 1);
          break;
        case R.id.receivables_record:
          Intent receivablesIntent = new Intent(getActivity(), ActivityHomeRecord.class);
          Bundle receivablesBundle = new Bundle();
          // ActivityHomeRecord opens with txtype "0" here and "1" for the transfer record tile
          // below.
          receivablesBundle.putString("txtype", "0");
          receivablesIntent.putExtras(receivablesBundle);
          getActivity().startActivityForResult(receivablesIntent, 3);
          break;
        case R.id.transfer_record:
          Intent transfersIntent = new Intent(getActivity(), ActivityHomeRecord.class);
          Bundle transfersBundle = new Bundle();
          transfersBundle.putString("txtype", "1");
          transfersIntent.putExtras(transfersBundle);
          getActivity().startActivityForResult(transfersIntent, 33);
          break;
        case R.id.jiajiabao:
          // Works only after a successful home response; the page URL is the jiajiabao URL with
          // HashUtil.HashStr() appended.
          if (ListData.size() > 0
                  && ListData.get(0).getJiajiabao_data() != null
                  ) {
            Intent jiajiabaoIntent = new Intent(getActivity(), ActivityHomeH5.class);
            Bundle jiajiabaoBundle = new Bundle();
            jiajiabaoBundle.putString("content", "" + getString(R.string.jiajiabao));
            jiajiabaoBundle.putString("pagUrl", (ListData.get(0).getJiajiabao_data().getUrl() + HashUtil.HashStr()));
            LogCat.e(TAG, "url.............." + (ListData.get(0).getJiajiabao_data().getUrl() + HashUtil.HashStr()));
            jiajiabaoIntent.putExtras(jiajiabaoBundle);
            getActivity().startActivityForResult(jiajiabaoIntent, 723);
          } else {
            showTips(getString(R.string.app_catch));
          }
          break;
        case R.id.btcmills:
          if (ListData.size() > 0 && ListData.get(0).getBTC_machine_data() != null) {
            Intent btcMillsIntent = new Intent(getActivity(), ActivityHomeH5.class);
            Bundle btcMillsBundle = new Bundle();
            btcMillsBundle.putString("content", "BTC矿机");
            btcMillsBundle.putString("pagUrl", ListData.get(0).getBTC_machine_data().getUrl() + "");
            btcMillsIntent.putExtras(btcMillsBundle);
            getActivity().startActivityForResult(btcMillsIntent, 73);
          } else {
            showTips(getString(R.string.app_catch));
          }
          break;
        case R.id.btccontract:
          Intent btcContractIntent = new Intent(getActivity(), ActivityHomeContract.class);
          Bundle btcContractBundle = new Bundle();
          btcContractBundle.putString("txtype", "BTC");
          // Contract tiles pass dateType 2 and the profit tiles below pass 3 to the same activity.
          btcContractBundle.putInt("dateType", 2);
          btcContractIntent.putExtras(btcContractBundle);
          getActivity().startActivityForResult(btcContractIntent, 5);
          break;
        case R.id.ethmills:
          if (ListData.size() > 0 && ListData.get(0).getETH_machine_data() != null) {
            Intent ethMillsIntent = new Intent(getActivity(), ActivityHomeH5.class);
            Bundle ethMillsBundle = new Bundle();
            ethMillsBundle.putString("content", "ETH矿机");
            ethMillsBundle.putString("pagUrl", ListData.get(0).getETH_machine_data().getUrl() + "");
            ethMillsIntent.putExtras(ethMillsBundle);
            getActivity().startActivityForResult(ethMillsIntent, 7);
          } else {
            showTips(getString(R.string.app_err));
          }
          break;
        case R.id.ethcontract:
          Intent ethContractIntent = new Intent(getActivity(), ActivityHomeContract.class);
          Bundle ethContractBundle = new Bundle();
          ethContractBundle.putString("txtype", "ETH");
          ethContractBundle.putInt("dateType", 2);
          ethContractIntent.putExtras(ethContractBundle);
          getActivity().startActivityForResult(ethContractIntent, 55);
          break;
        case R.id.more:
          Intent moreIntent = new Intent(getActivity(), ActivityHomeMore.class);
          getActivity().startActivityForResult(moreIntent, 7333);
          break;
        case R.id.btc_profitlin:
          Intent btcProfitIntent = new Intent(getActivity(), ActivityHomeContract.class);
          Bundle btcProfitBundle = new Bundle();
          btcProfitBundle.putString("txtype", "BTC");
          btcProfitBundle.putInt("dateType", 3);
          btcProfitIntent.putExtras(btcProfitBundle);
          getActivity().startActivityForResult(btcProfitIntent, 5);
          break;
        case R.id.eth_profitlin:
          Intent ethProfitIntent = new Intent(getActivity(), ActivityHomeContract.class);
          Bundle ethProfitBundle = new Bundle();
          ethProfitBundle.putString("txtype", "ETH");
          ethProfitBundle.putInt("dateType", 3);
          ethProfitIntent.putExtras(ethProfitBundle);
          getActivity().startActivityForResult(ethProfitIntent, 7);
          break;
        case R.id.jiajiabao_lin://加加宝
          if (ListData.size() > 0 && ListData.get(0).getJiajiabao_data() != null) {
            Intent jiajiabaoIntent = new Intent(getActivity(), ActivityHomeH5.class);
            Bundle jiajiabaoBundle = new Bundle();
            jiajiabaoBundle.putString("content", "" + getString(R.string.jiajiabao));
            jiajiabaoBundle.putString("pagUrl", ListData.get(0).getJiajiabao_data().getUrl() + HashUtil.HashStr());
            jiajiabaoIntent.putExtras(jiajiabaoBundle);
            getActivity().startActivityForResult(jiajiabaoIntent, 722);
          } else {
            showTips(getString(R.string.app_err));
          }
          break;
      }
    }
  }

  /**
   * Reads the fragment's transData directly, so the row count follows that list and
   * notifyDataSetChanged after each refill redraws it. getItem and getItemId return placeholders,
   * so callers cannot rely on them.
   */
  public class ListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;

    public ListAdapter(Context context) {
      this.mContext = context;
      mInflater = LayoutInflater.from(mContext);
    }

    public final class ViewHolder {
      public LinearLayout vLin_main;
      public ImageView img;
      public TextView amount, symbol;
      public TextView prompt;
      public TextView time;
    }

    @Override
    public int getCount() {
      return transData != null ? transData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
      return null;
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      if (transData != null) {
        final ViewHolder holder;
        if (convertView == null) {
          holder = new ViewHolder();
          convertView = mInflater.inflate(R.layout.item_homelist, null);
          holder.vLin_main = (LinearLayout) convertView.findViewById(R.id.item_lin);
          holder.img = (ImageView) convertView.findViewById(R.id.item_img);
          holder.amount = (TextView) convertView.findViewById(R.id.item_money);
          holder.symbol = (TextView) convertView.findViewById(R.id.item_symbol);
          holder.prompt = (TextView) convertView.findViewById(R.id.item_prompt);
          holder.time = (TextView) convertView.findViewById(R.id.item_time);

          convertView.setTag(holder);
        } else {
          holder = (ViewHolder) convertView.getTag();
        }
        final String amountTxt = "" + transData.get(position).getTrans_amount();
        final String symbolTxt = "" + transData.get(position).getTrans_symbol();
        final String timeTxt = "" + transData.get(position).getTrans_time();
        final String stateTxt = "" + transData.get(position).getTrans_state();
        String image = "" + transData.get(position).getPictureurl();

        try {
          // Clears Glide's memory cache on every row bind, and disk caching is off, so each row
          // image is loaded anew.
          Glide.get(getActivity()).clearMemory();
          Glide.with(getActivity()).load("" + image).error(R.mipmap.imgerr).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.img);
        } catch (Exception e) {
          e.printStackTrace();
        }
        holder.amount.setText("" + Function.cleanZero(amountTxt));
        holder.symbol.setText(" " + symbolTxt);
        holder.prompt.setText("" + getState(stateTxt));
        holder.time.setText("" + timeTxt);

        holder.vLin_main.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent(getActivity(), ActivityCurrencyDetails.class);
            Bundle bundle = new Bundle();
            bundle.putString("state", "" + stateTxt);
            bundle.putString("txid", "" + transData.get(position).getTrans_id());
            bundle.putString("symbol", "" + transData.get(position).getTrans_symbol());
            bundle.putString("txType", "" + transData.get(position).getTxtype());
            intent.putExtras(bundle);
            // Started from the fragment, so the result arrives in onActivityResult, where
            // parseActivityResult yields null for request codes other than the scanner's and
            // nothing happens.
            startActivityForResult(intent, 1);
          }
        });
      }
      return convertView;
    }
  }

  /**
   * 查看摄像头权限是否可用（6.0之前权限撤销就不能用）
   */
  public boolean cameraIsCanUse() {
    boolean isCanUse = true;
    Camera mCamera = null;
    try {
      mCamera = Camera.open();
      Camera.Parameters mParameters;
      mParameters = mCamera.getParameters();
      mCamera.setParameters(mParameters);
    } catch (Exception e) {
      isCanUse = false;
      showTips(getString(R.string.prompt1) + application.getString(R.string.app_name) + getString(R.string.prompt2));
    }

    // Releasing the probe's camera lets the scanner open it afterwards; a failed release still
    // returns the probe result.
    if (mCamera != null) {
      try {
        mCamera.release();
      } catch (Exception e) {
        e.printStackTrace();
        return isCanUse;
      }
    }
    return isCanUse;
  }


  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    LogCat.e(TAG, "onRequestPermissionsResult.................................");
    switch (requestCode) {
      case CAMERA_OK: {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          LogCat.e(TAG, "onRequestPermissionsResult...这里已经获取到了摄像头的权限，想干嘛干嘛了可以");
          IntentIntegrator intentIntegrator = IntentIntegrator.forSupportFragment(this);
          intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
          intentIntegrator.setCaptureActivity(ScanActivity.class);
          intentIntegrator.setPrompt(getString(R.string.aim) + "\n\n\n\n\n\n");//扫描框下文字
          intentIntegrator.setCameraId(0);
          intentIntegrator.setOrientationLocked(false);
          // Unlike the scans started from goScan, this one enables the beep.
          intentIntegrator.setBeepEnabled(true);
          intentIntegrator.initiateScan();
        } else {
          //显示权限不可用，没有相机权限
          //启动失败,请授权相机权限!
          LogCat.e(TAG, "onRequestPermissionsResult..." + getString(R.string.prompt1) + application.getString(R.string.app_name) + getString(R.string.prompt2));
          showTips(getString(R.string.prompt1) + application.getString(R.string.app_name) + getString(R.string.prompt2));
        }
        break;
      }
      default:
        break;
    }
  }

  /**
   * Only scanner results are handled: getContents is null when the user backs out without
   * scanning. The text before any '?' is split at ':'. Example: "bitcoin:1Abc?amount=1" gives
   * ["bitcoin","1Abc"], so with BTC chosen the address is "1Abc", and with any other coin a tip
   * appears and nothing opens. With no colon, as in "abc?x=1", the whole string "abc?x=1" is
   * passed on as the address for any coin.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    try {
      //扫码返回扫码内容
      IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
      if (scanResult != null) {
        String result = scanResult.getContents();
        if (scanResult.getContents() != null) {
          boolean scanState = true;
          LogCat.e(TAG, "扫一扫返回的数据:" + result);
          String address = "" + result;
          String[] parts = result.split("\\?");
          parts = parts[0].split("\\:");
          if (parts.length > 1) {
            if ("BTC".equals(nameCodeCn.toUpperCase())) {
              address = "" + parts[1];
            } else {
              showTips("当前地址非" + nameCodeCn + "地址");
              scanState = false;
            }
          }
          if (scanState) {
            Intent turnIntent = new Intent(getActivity(), ActivityTurnMoney.class);
            Bundle bundle = new Bundle();
            bundle.putString("nameCn", "" + nameCodeCn.toUpperCase());
            bundle.putString("address", "" + address);
            turnIntent.putExtras(bundle);
            startActivityForResult(turnIntent, 1);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      showTips("无效地址,请重新扫描");
    }
  }

  /**
   * Nulling the field lets downLoading create a fresh dialog on the next progress report.
   */
  private void removeAppLoading() {
    if (appLoading != null && appLoading instanceof LoadingDialog) {
      appLoading.dismiss();
      appLoading = null;
    }
  }

  /**
   * Asks the system installer to open the APK through a file Uri, then ends this app's own process
   * right away, so no code after this call runs.
   */
  private void openFile(File file, Context context) {
    Intent intent = new Intent();
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setAction(Intent.ACTION_VIEW);
    Uri uri = Uri.fromFile(file);
    intent.setDataAndType(uri, "application/vnd.android.package-archive");
    context.startActivity(intent);
    android.os.Process.killProcess(android.os.Process.myPid());
  }

  /**
   * Returns true only when the archive can be read, is signed, has this app's package name and
   * carries the same signature set as the installed package. Sets are compared, so order does not
   * matter. Any exception, such as a missing package, returns false.
   */
  private boolean isSignedLikeThisApp(File file, Context context) {
    try {
      PackageManager pm = context.getPackageManager();
      PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
      if (archive == null || archive.signatures == null || archive.signatures.length == 0
              || !context.getPackageName().equals(archive.packageName)) {
        return false;
      }
      PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
      if (installed.signatures == null) {
        return false;
      }
      // Example: an archive with one signature equal to the installed one yields two one-element
      // sets that are equal, so true; an extra or different signature makes the sets differ.
      return new HashSet<Signature>(Arrays.asList(archive.signatures))
              .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  @Override
  public void onDownloading(int progress) {
    downLoading(progress);
  }

  /**
   * Creates the dialog when none exists, as after removeAppLoading, otherwise only updates its
   * text. Example: progress 42 shows the downloads text, a newline, then "42%".
   */
  public void downLoading(final int progress) {
    // Posted to the UI thread because dialogs may only be touched there, whatever thread the
    // service reports from. A detached fragment has no activity to show the progress in.
    if (getActivity() == null) {
      return;
    }
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (appLoading == null) {
          appLoading = new LoadingDialog(getActivity(), R.style.dialog);
          appLoading.setMessage(getString(R.string.downloads) + "\n" + progress + "%");
          appLoading.setCancelable(false);
          appLoading.show();
        } else {
          appLoading.setMessage(getString(R.string.downloads) + "\n" + progress + "%");
        }
      }
    });
  }

  @Override
  public void onDownFinsh() {
    // A detached fragment has no activity to install from. It closed its loading dialogs in
    // onDestroy, and dismissing a dialog whose window went with the activity throws.
    if (getActivity() == null) {
      return;
    }
    removeLoading();
    AlertDialog.removeLoading();
    removeAppLoading();
    LogCat.e(TAG, "onDownFinsh...........下载完成");
    //下载完成
    Intent intent = new Intent(getActivity(), DownAPKService.class);
    getActivity().stopService(intent);
    File apkFile = new File(Environment.getExternalStorageDirectory() + "/download/" + FileUtil.getNameFromUrl(Contacts.updateUrl));
    if (isSignedLikeThisApp(apkFile, getActivity())) {
      openFile(apkFile, getActivity());
    } else {
      apkFile.delete();
      showTips(getString(R.string.downloadfailure));
    }
  }

  @Override
  public void onDownErrors() {
    // A detached fragment has no activity to report to. It closed its loading dialogs in
    // onDestroy, and dismissing a dialog whose window went with the activity throws.
    if (getActivity() == null) {
      return;
    }
    removeLoading();
    AlertDialog.removeLoading();
    removeAppLoading();
    showTips(getString(R.string.downloadfailure));
    LogCat.e(TAG, "" + getString(R.string.downloadfailure));
    //下载失败
    Intent intent = new Intent(getActivity(), DownAPKService.class);
    getActivity().stopService(intent);
  }
}
