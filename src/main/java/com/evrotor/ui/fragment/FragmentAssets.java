/*
 * Shows a wallet screen with a total balance and a list of accounts fetched from the server, with
 * pull-to-refresh. onResume and each refresh post the wallet request (getAssetsCgiHome), whose
 * callback clears and refills vListData, which the inner ListAdapter reads directly. The same
 * triggers run an update check, unless a download dialog is showing. The check compares the
 * server's version code with the installed one; if the user accepts, DownAPKService starts with
 * Contacts.updateUrl and this fragment is registered as its listener for progress, failure and
 * finish. On finish, the APK is installed only if its package name and signatures match the
 * installed app, and then the process is killed.
 */
package com.evrotor.ui.fragment;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evrotor.R;
import com.evrotor.base.BasicFragment;
import com.evrotor.base.Contacts;
import com.evrotor.base.MyApplication;
import com.evrotor.bean.UpdateAppBean;
import com.evrotor.bean.WalletHomeBean;
import com.evrotor.bean.WalletHomeCgiBean;
import com.evrotor.data.UserCache;
import com.evrotor.net.JsonStr;
import com.evrotor.net.OkhttpUtils;
import com.evrotor.ui.ActivityCurrency;
import com.evrotor.ui.ActivityLogin;
import com.evrotor.update.DownAPKService;
import com.evrotor.update.FileUtil;
import com.evrotor.utils.AlertDialog;
import com.evrotor.utils.Function;
import com.evrotor.utils.LoadingDialog;
import com.evrotor.utils.LogCat;
import com.evrotor.utils.PackageUtil;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class FragmentAssets extends BasicFragment implements DownAPKService.DownApk {

    private View view;
    private static final String TAG = "FragmentAssets";
    private SwipeRefreshLayout swiperereshlayout;
    private TextView vTxt_MoneySum;
    /**
     * Account rows shown by ListAdapter, which holds no copy of its own, so every change here must
     * be followed by mAdater.notifyDataSetChanged(). It is cleared and refilled on each successful
     * wallet response and cleared in onDestroy.
     */
    private List<WalletHomeCgiBean.ResultBean.AccountBean> vListData = new ArrayList<>();
    private ListAdapter mAdater;
    /**
     * Download progress dialog, shared by the update dialog's button, downLoading and the download
     * callbacks. While it is non-null, onResume and onRefresh skip the update check.
     * removeAppLoading dismisses it and sets it back to null.
     */
    LoadingDialog appLoading = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView finds its views through getActivity() rather than the fragment's own view. The
        // inflated layout must already be in the activity's hierarchy, and by onActivityCreated it
        // is.
        initView();
    }

    private ListView listView;

    private void initView() {
        vTxt_MoneySum = (TextView) getActivity().findViewById(R.id.wallet_moneysum);
        swiperereshlayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.refreshable_assets_view);
        listView = (ListView) getActivity().findViewById(R.id.list_assets_view);
        listView.setDividerHeight(0);

        // The adapter must be attached before any response callback calls
        // mAdater.notifyDataSetChanged(), or that call would hit a null field.
        setListAdapter();

        //下拉刷新
        swiperereshlayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        swiperereshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogCat.e(TAG,"..............onRefresh..............");
                // Skipping the update check while the download dialog exists keeps a second update
                // prompt from opening over a download already running; the wallet request still
                // runs.
                if (appLoading == null) {
                    getUpdateApp();
                }
                getAssetsCgiHome();
            }
        });
    }

    /**
     * The adapter outlives view recreation because both the fragment's view and mAdater are
     * cached. Both branches attach it to the ListView found in the current initView call.
     */
    private void setListAdapter() {
        if (mAdater == null) {
            mAdater = new ListAdapter(getActivity());
            listView.setAdapter(mAdater);
        } else {
            listView.setAdapter(mAdater);
        }
    }

    public class ListAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater mInflater;

        public ListAdapter(Context mContext) {
            this.mContext = mContext;
            mInflater = LayoutInflater.from(this.mContext);
        }

        @Override
        public int getCount() {
            // Counts the shared list directly, so an empty or null list draws no rows.
            return vListData != null ? vListData.size() : 0;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Standard holder pattern: a new row view is inflated once, its children are looked up
            // and cached in the tag, and a recycled convertView reuses them.
            if (vListData != null) {
                ViewHolder holder;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.item_mainactivity, null);
                    holder.vLin_main = (LinearLayout) convertView.findViewById(R.id.type_main);
                    holder.vLin_copy = (LinearLayout) convertView.findViewById(R.id.type_copy);
                    holder.typeImg = (ImageView) convertView.findViewById(R.id.type_img);
                    holder.typeCnName = (TextView) convertView.findViewById(R.id.type_name_cn);
                    holder.typeMoney = (TextView) convertView.findViewById(R.id.type_money);
                    holder.typeEnName = (TextView) convertView.findViewById(R.id.type_name_en);
                    holder.typeAddress = (TextView) convertView.findViewById(R.id.type_address);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // The symbol is lowercased for icon matching and uppercased again for display. For
                // example, "Btc" becomes "btc" for the check and "BTC" on screen.
                final String nameEn = vListData.get(position).getSymbol().toLowerCase();
                final String nameCn = vListData.get(position).getSymbolCn();
                String amount = vListData.get(position).getAmount();
                final String address = vListData.get(position).getAddress();

                // Icon choice: "btc" → wallet_btc, "ltc" → wallet_ltc. Every other symbol, "lkt"
                // included, falls to wallet_lkc.
                if (nameEn.equals("btc")) {
                    holder.typeImg.setBackgroundResource(R.mipmap.wallet_btc);
                } else if (nameEn.equals("ltc")) {
                    holder.typeImg.setBackgroundResource(R.mipmap.wallet_ltc);
                } else if (nameEn.equals("lkt")) {
                    holder.typeImg.setBackgroundResource(R.mipmap.wallet_lkc);
                } else {
                    holder.typeImg.setBackgroundResource(R.mipmap.wallet_lkc);
                }
                // The "" + prefix turns a null field into the text "null" instead of throwing.
                holder.typeCnName.setText("" + nameCn);
                holder.typeMoney.setText("" + Function.cleanZero(amount));
                holder.typeEnName.setText("" + nameEn.toUpperCase());
                holder.typeAddress.setText("" + address);
                // Listeners are set again on every bind, so a recycled row copies or opens the
                // account it now shows. They capture the final locals of this position.
                holder.vLin_copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTips(getString(R.string.copyok));
                        // The address is copied with the ClipboardManager text API; the tip is
                        // shown before the copy.
                        ClipboardManager clip = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        clip.setText(address);
                    }
                });

                holder.vLin_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ActivityCurrency.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("nameCn", "" + nameCn);
                        bundle.putString("nameEn", "" + nameEn);
                        bundle.putString("address", "" + address);
                        intent.putExtras(bundle);
                        // The screen is started through the host activity with request code 1, so
                        // the result reaches the activity's onActivityResult, not this fragment's.
                        getActivity().startActivityForResult(intent, 1);
                    }
                });
            }
            return convertView;
        }

        public final class ViewHolder {
            public LinearLayout vLin_main;
            public LinearLayout vLin_copy;
            public ImageView typeImg;
            public TextView typeCnName;
            public TextView typeMoney;
            public TextView typeEnName;
            public TextView typeAddress;
        }
    }

    /**
     * Posts to Contacts.WALLETHOME. On code "1" it clears the list and shows the capitalisation to
     * two decimals but adds no rows, so the list ends up empty.
     */
    private void getAssetsHome() {
        Map<String, Object> map = new HashMap<>();
        map.put("headers", JsonStr.headersStr());
        map.put("lang", UserCache.getLang());
        OkhttpUtils.postFromDate(TAG, Contacts.WALLETHOME, map, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Both callbacks stop the loading dialog and the refresh spinner first, so the
                // spinner never stays on, whatever the outcome.
                removeLoading();
                swiperereshlayout.setRefreshing(false);
                showTips(getString(R.string.app_err));
            }

            @Override
            public void onResponse(String json) {
                removeLoading();
                swiperereshlayout.setRefreshing(false);
                try {
                    WalletHomeBean bean = new Gson().fromJson(json, WalletHomeBean.class);
                    if (bean != null) {
                        if (bean.getCode().equals("1")) {
                            if (vListData != null) {
                                vListData.clear();
                            }

                            DecimalFormat fnum = new DecimalFormat("0.00");
                            // DecimalFormat("0.00") pads and rounds to two places; for example,
                            // "12.5" shows as "12.50".
                            vTxt_MoneySum.setText("" + fnum.format(Double.parseDouble(bean.getData().getCapitalisation())));
                            mAdater.notifyDataSetChanged();
                        } else {
                            // Codes 1001 and 1002 are treated as a lost session: the cached user
                            // is cleared, the login screen opens, and the host activity finishes.
                            if (bean.getCode().equals("1001") || bean.getCode().equals("1002")) {
                                showTips(getString(R.string.app_login));
                                UserCache.clear();
                                Intent intent = new Intent(getActivity(), ActivityLogin.class);
                                getActivity().startActivity(intent);
                                getActivity().finish();
                            } else {
                                showTips(bean.getMsg());
                                mAdater.notifyDataSetChanged();
                            }
                        }
                    } else {
                        mAdater.notifyDataSetChanged();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.app_catch));
                    mAdater.notifyDataSetChanged();
                }
            }
        });
    }

    //----------------获取钱包新接口
    private void getAssetsCgiHome() {
        // The request carries a fixed version "1.1", the cached language and the cached token. ""
        // + sends a null token as the text "null".
        Map<String, Object> map = new HashMap<>();
        map.put("version", "1.1");
        map.put("lang", UserCache.getLang());
        map.put("cl", "app");
        map.put("token", "" + UserCache.getToken());
        OkhttpUtils.postFromDate(TAG, Contacts.WALLETHOMECGI, map, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                removeLoading();
                swiperereshlayout.setRefreshing(false);
                showTips(getString(R.string.app_err));
            }

            @Override
            public void onResponse(String json) {
                removeLoading();
                swiperereshlayout.setRefreshing(false);
                try {
                    WalletHomeCgiBean bean = new Gson().fromJson(json, WalletHomeCgiBean.class);
                    if (bean != null) {
                        // Errno "0" is the only success path; it rebuilds the list from the
                        // response.
                        if (bean.getErrno().equals("0")) {
                            if (vListData != null) {
                                vListData.clear();
                            }

                            DecimalFormat fnum = new DecimalFormat("0.00");
                            if (bean.getResult() != null) {
                                // fnum rounds with DecimalFormat's default HALF_EVEN mode; for
                                // example, a balance of "3.456" becomes "3.46". The text then
                                // passes through Function.cleanZero before display.
                                vTxt_MoneySum.setText(Function.cleanZero("" + fnum.format(Double.parseDouble(bean.getResult().getBalance()))));
                                if (bean.getResult().getAccount() != null) {
                                    // Rows are added only when both result and account are
                                    // present. Otherwise the list stays empty after the clear
                                    // above.
                                    vListData.addAll(bean.getResult().getAccount());
                                }
                            }
                            // The list is redrawn even when no rows were added, so the cleared
                            // state shows instead of the old rows.
                            mAdater.notifyDataSetChanged();
                        } else {
                            if (bean.getErrno().equals("1001") || bean.getErrno().equals("1002")) {
                                showTips(getString(R.string.app_login));
                                UserCache.clear();
                                Intent intent = new Intent(getActivity(), ActivityLogin.class);
                                getActivity().startActivity(intent);
                                getActivity().finish();
                            } else {
                                showTips(bean.getErrMsg());
                                mAdater.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // Gson returns null for an empty body, so an empty response lands here and
                        // shows the generic error.
                        showTips(getString(R.string.app_catch));
                        mAdater.notifyDataSetChanged();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.app_catch));
                    mAdater.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Sends the installed version code. The download URL from the reply is stored in the static
     * Contacts.updateUrl before the version comparison, and the download start and onDownFinsh
     * both read it from there later.
     */
    private void getUpdateApp() {
        Map<String, Object> map = new HashMap<>();
        map.put("version", "1.1");
        map.put("cl", "app");
        map.put("lang", UserCache.getLang());
        map.put("code", "" + PackageUtil.getVersionCode(MyApplication.getContext()));
        OkhttpUtils.postFromDate(TAG, Contacts.UPDATEAPP_URL, map, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed update check is silent; it only closes any open dialogs.
                removeLoading();
                removeAppLoading();
                AlertDialog.removeLoading();
            }

            @Override
            public void onResponse(String json) {
                removeLoading();
                AlertDialog.removeLoading();
                removeAppLoading();
                LogCat.e(TAG, "更新接口......" + json);
                try {
                    UpdateAppBean bean = new Gson().fromJson(json, UpdateAppBean.class);
                    if (bean != null) {
                        if (bean.getErrno() == 0) {
                            Contacts.updateUrl = bean.getResult().getUrl();
                            // The prompt appears only when the server's code is strictly greater.
                            // For example, installed 5 with server 5 shows nothing; server 6 opens
                            // the dialog.
                            if (bean.getResult().getVersionCode() > PackageUtil.getVersionCode(MyApplication.getContext())) {
                                AlertDialog dialog = new AlertDialog(getActivity()).builder()
                                        .setCancelable(false)
                                        .setTitle(getString(R.string.reminder))
                                        .setMsg(getString(R.string.haveversionupdate))
                                        .setPositiveButton(getString(R.string.nowupdate), new View.OnClickListener() {
                                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                                            @Override
                                            public void onClick(View v) {
                                                // From Android M on, write access to external
                                                // storage is checked at runtime. If it is missing,
                                                // the activity requests it with code 101 and this
                                                // click ends without downloading, so the user must
                                                // tap again after granting.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                                    boolean missing = false;
                                                    for (String str : mPermissionList) {
                                                        int permission = getActivity().checkSelfPermission(str);
                                                        if (permission != PackageManager.PERMISSION_GRANTED) {
                                                            missing = true;
                                                            break;
                                                        }
                                                    }
                                                    if (missing) {
                                                        getActivity().requestPermissions(mPermissionList, 101);
                                                        return;
                                                    }
                                                }

                                                // The APK is saved to external storage, so the
                                                // download starts only when that storage is mounted;
                                                // otherwise the user sees the notsdcard tip.
                                                if (Environment.getExternalStorageState().equals(
                                                        Environment.MEDIA_MOUNTED)) {
                                                    // The dialog is created before the service starts.
                                                    // That way appLoading is already non-null, which
                                                    // blocks new update checks, and downLoading updates
                                                    // this dialog instead of creating another.
                                                    appLoading = new LoadingDialog(getActivity(), R.style.dialog);
                                                    appLoading.setMessage(getString(R.string.downloads));
                                                    appLoading.setCancelable(false);
                                                    appLoading.show();
                                                    Intent intent = new Intent(getActivity(), DownAPKService.class);
                                                    intent.putExtra("apk_url", Contacts.updateUrl);
                                                    getActivity().startService(intent);
                                                    // The listener is registered on the service class
                                                    // after startService, so the progress, failure and
                                                    // finish callbacks come back to this instance.
                                                    DownAPKService.setDownApk(FragmentAssets.this);
                                                } else {
                                                    showTips(getString(R.string.notsdcard));
                                                }

                                            }
                                        });
                                dialog.show();
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDownErrors() {
        // A detached fragment has no activity to report to. It closed its loading dialogs in
        // onDestroy, and dismissing a dialog whose window went with the activity throws.
        if (getActivity() == null) {
            return;
        }
        // All three dialog kinds are closed because any of them may be open when the download
        // ends.
        removeLoading();
        AlertDialog.removeLoading();
        removeAppLoading();
        showTips(getString(R.string.downloadfailure));
        LogCat.e(TAG, "" + getString(R.string.downloadfailure));
        Intent intent = new Intent(getActivity(), DownAPKService.class);
        // The service is stopped explicitly once the failure has been reported.
        getActivity().stopService(intent);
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
        Intent intent = new Intent(getActivity(), DownAPKService.class);
        getActivity().stopService(intent);
        // The path is rebuilt from Contacts.updateUrl, so that field must still hold the URL the
        // download was started with.
        File apk = new File(Environment.getExternalStorageDirectory() + "/download/" + FileUtil.getNameFromUrl(Contacts.updateUrl));
        // The file is installed only when it passes the signature check. Otherwise the downloaded
        // file is deleted and the failure tip is shown.
        if (!matchesInstalledSignature(apk, getActivity())) {
            apk.delete();
            showTips(getString(R.string.downloadfailure));
            return;
        }
        openFile(apk, getActivity());
    }

    /**
     * Reads the archive's package info with signatures. It returns false when the file can't be
     * parsed, carries no signatures, or names a different package. Otherwise it compares the
     * installed app's signature array with the archive's, in order, with Arrays.equals. For
     * example, the same package name signed with a different key gives false.
     */
    private boolean matchesInstalledSignature(File file, Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            // If this app's own package can't be found, the check returns false, so no install
            // follows.
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Builds an ACTION_VIEW intent with the APK MIME type and a file URI. FLAG_ACTIVITY_NEW_TASK
     * lets it start from a plain Context.
     */
    private void openFile(File file, Context activity) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
        // Kills this process right after the installer is launched, so the running app is not left
        // open while the installer replaces it.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onDownloading(final int progress) {
        // The service may call this off the main thread; downLoading posts the dialog work to the
        // UI thread.
        downLoading(progress);
    }

    /**
     * Shows the progress as a percentage under the downloads text; for example, progress 42 gives
     * "<downloads>\n42%". It creates the dialog when appLoading is null and otherwise updates the
     * message only.
     */
    public void downLoading(final int progress) {
        // A detached fragment has no activity to show the progress in.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // appLoading can be null here if removeAppLoading ran while the download was still
                // going, so a fresh dialog is built.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view may still be attached to a previous parent; detach it before reuse
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.endViewTransition(view);
                parent.removeView(view);
            }
        }

        // Inflates only on the first call, so later calls reuse the same view. attachToRoot is
        // false because the framework adds the returned view to the container itself.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_assets, container, false);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The download dialog goes with this fragment; the download itself goes on.
        removeAppLoading();
        // Clears the shared rows, so an adapter still bound to the list reports zero.
        if (vListData != null) {
            vListData.clear();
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
    public void onResume() {
        super.onResume();
        // Each resume repeats the refresh sequence: an update check unless a download dialog is
        // showing, then the wallet request.
        if (appLoading == null) {
            getUpdateApp();
        }
        getAssetsCgiHome();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // This override only logs; it does not call super, and nothing is written to outState
        // here.
        LogCat.e(TAG, ".............onSaveInstanceState");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogCat.e(TAG, ".............onHiddenChanged" + hidden);
    }

    /**
     * Dismisses the dialog and resets the field to null, which lets onResume and onRefresh run
     * update checks again and makes downLoading build a new dialog.
     */
    private void removeAppLoading() {
        if (appLoading != null && appLoading instanceof LoadingDialog) {
            appLoading.dismiss();
            appLoading = null;
        }
    }
}
