/*
 * Lets the user pick proof images and send them for an order. Each pick from the gallery is copied
 * into the cache directory and appended to vImgData, and the grid shows those files plus a final
 * add cell. The order number comes from the extras, and the submit button shows a loading dialog
 * and calls upload, which posts every file in vImgData with the order number. The upload callback
 * removes the dialog, then finishes on success, signs out on 1001 or 1002, or shows a tip.
 */
package com.evrotor.ui.pool;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evrotor.R;
import com.evrotor.base.BaseActivity;
import com.evrotor.base.Contacts;
import com.evrotor.bean.UploadImgBean;
import com.evrotor.data.UserCache;
import com.evrotor.net.OkhttpUtils;
import com.evrotor.utils.LoadingDialog;
import com.evrotor.utils.LogCat;
import com.evrotor.view.IconFontView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 重新上传转账凭证
 */
public class ActivityOrderUploadEdit extends BaseActivity {
    private static final String TAG = "ActivityOrderUploadEdit";
    /**
     * Request code that ties the gallery result back to onActivityResult; other codes are ignored
     * there.
     */
    private static final int PICK_IMG = 1;
    @BindView(R.id.orderedit_back)
    LinearLayout ordereditBack;
    @BindView(R.id.orderedit_title)
    IconFontView ordereditTitle;
    @BindView(R.id.upload_gridview)
    GridView uploadGridview;
    @BindView(R.id.orderedit_goto)
    Button ordereditGoto;
    //订单号
    private String order = "";
    //选中的凭证图片，最后一格为添加
    private List<File> vImgData = new ArrayList<>();
    /**
     * Reads vImgData directly, so every change to the list must be followed by
     * notifyDataSetChanged.
     */
    private GridAdapter vAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderuploadedit);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // A missing key keeps order at "", which is then sent as an empty order_num.
        if (bundle.containsKey("order")) order = bundle.getString("order");

        vAdapter = new GridAdapter();
        uploadGridview.setAdapter(vAdapter);
        uploadGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //最后一格：从相册选图
                if (position == vImgData.size()) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMG);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a content uri all stop here,
        // leaving the list unchanged.
        if (requestCode != PICK_IMG || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The picked image is copied into the cache, since postImg sends files.
        File file = new File(getCacheDir(), "proof" + System.currentTimeMillis() + ".png");
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            // The nested finally blocks close the output before the input, and both close even
            // when a read or write throws.
            try {
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            // Reached only after the whole copy finished, so a failed copy never adds an entry to
            // the grid.
            vImgData.add(file);
            vAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            showTips(getString(R.string.app_catch));
        }
    }

    //上传凭证
    private void upload() {
        Map<String, String> map = new HashMap<>();
        map.put("version", "1.1");
        map.put("cl", "app");
        map.put("lang", UserCache.getLang());
        map.put("token", "" + UserCache.getToken());
        map.put("order_num", "" + order);
        // All picked files are handed over together under the one part name "file".
        OkhttpUtils.postImg(Contacts.UPLOAD, map, "file", vImgData, new OkhttpUtils.RequestCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                removeLoading();
                showTips(getString(R.string.app_err));
            }

            @Override
            public void onResponse(String string) {
                LogCat.e(TAG, "上传凭证" + string);
                removeLoading();
                try {
                    UploadImgBean bean = new Gson().fromJson(string, UploadImgBean.class);
                    if (bean == null) {
                        showTips(getString(R.string.app_catch));
                    } else if (bean.getErrno() == 0) {
                        showTips(getString(R.string.orderedit_done));
                        // Success closes this screen, returning to the order page behind it.
                        finish();
                    } else if (bean.getErrno() == 1001 || bean.getErrno() == 1002) {
                        Signout();
                    } else {
                        showTips(bean.getErrMsg());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showTips(getString(R.string.app_catch));
                }
            }
        });
    }

    @OnClick({R.id.orderedit_back, R.id.orderedit_goto})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.orderedit_back:
                finish();
                break;
            case R.id.orderedit_goto:
                // A fresh dialog is made on each press and must be shown before upload, whose
                // callbacks remove it.
                mLoading = new LoadingDialog(this, R.style.dialog);
                mLoading.setMessage("" + getString(R.string.loging));
                mLoading.show();
                upload();
                break;
        }
    }

    public class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The extra one is the add cell, so even an empty list shows one cell.
            return vImgData.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            return i < vImgData.size() ? vImgData.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertview, ViewGroup viewGroup) {
            final ViewHolder viewHolder;
            if (convertview == null) {
                // The holder sits on a frame round the image, since Glide keeps its request in the
                // image's own tag.
                viewHolder = new ViewHolder();
                viewHolder.img = new ImageView(ActivityOrderUploadEdit.this);
                viewHolder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                convertview = new FrameLayout(ActivityOrderUploadEdit.this);
                // Cells are 300 pixels tall, since AbsListView.LayoutParams takes raw pixels.
                convertview.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
                ((FrameLayout) convertview).addView(viewHolder.img);
                convertview.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertview.getTag();
            }
            // Picture cells load their file through Glide; the last cell shows the add icon.
            if (i < vImgData.size()) {
                Glide.with(ActivityOrderUploadEdit.this).load(vImgData.get(i)).into(viewHolder.img);
            } else {
                // Clearing first cancels any load left from the cell's earlier use as a picture,
                // which could otherwise replace the add icon when it finishes.
                Glide.clear(viewHolder.img);
                viewHolder.img.setImageResource(android.R.drawable.ic_input_add);
            }
            return convertview;
        }

        public final class ViewHolder {
            ImageView img;
        }
    }
}
