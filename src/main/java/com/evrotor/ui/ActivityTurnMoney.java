/*
 * Lets the user send an amount of one coin to an address. onCreate reads the coin name and an
 * optional address from the launching intent. It binds the views and fills them with field
 * defaults, then loads the balance, fee and miner-cost range, after which initDate redraws the
 * screen. The address can be typed, scanned by camera, or decoded from an album picture, and
 * onActivityResult and onRequestPermissionsResult feed those results back into the address field.
 * A six-digit SMS code is requested first, and its countdown starts only once the send succeeds.
 * Confirm runs turnListener, asks for confirmation, then posts the transfer with the fee shown on
 * the seek bar.
 */
package com.evrotor.ui;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.evrotor.R;
import com.evrotor.base.BaseActivity;
import com.evrotor.base.Ini;
import com.evrotor.base.MyApplication;
import com.evrotor.cgibean.HometransBean;
import com.evrotor.cgibean.SendmsgBean;
import com.evrotor.cgibean.TransferBean;
import com.evrotor.data.UserCache;
import com.evrotor.net.OkhttpUtils;
import com.evrotor.scan.ScanActivity;
import com.evrotor.utils.ActionSheetDialog;
import com.evrotor.utils.AlertDialog;
import com.evrotor.utils.Function;
import com.evrotor.utils.LoadingDialog;
import com.evrotor.utils.LogCat;
import com.evrotor.utils.MyWatcher;
import com.evrotor.utils.PackageUtil;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 *  转账
 *
 */
public class ActivityTurnMoney extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback{
	/**
	 * Used as the log tag and as the first argument of every OkhttpUtils request made here.
	 */
	private final static String TAG = "ActivityTurnMoney";
	//控件 
	private LinearLayout vLin_Back;
	private LinearLayout vLin_Scan;
	private EditText edit_Address;
	private EditText edit_Number;
	private EditText edit_Code;
	
	private TextView vTxt_Centen;
	private TextView vTxt_NameEn;
	private TextView vTxt_Money;
	private TextView vTxt_SendCode;
	private TextView vTxt_Prompt;
	private Button bt_Confirm;
	private Button bt_Cancel;
	/**
	 * initDate sets this to 4 when the coin name is LKT and to 8 for any other coin, then hands it
	 * to the amount field's MyWatcher.
	 */
	private int DECIMAL_DIGITS = 8; //小数位数
	//变量
	private String name ="";
	/**
	 * Balance text from the HOMETRANS reply, already passed through cleanZero. It stays empty
	 * until a successful reply arrives.
	 */
	private String Money ="";
	
	/**
	 * Started only after the SMS send succeeds, and cancelled and cleared in onDestroy.
	 */
	CountDownTime mTime; //验证码倒计时得类
	int defaultNum =100000000;
	/**
	 * Default fee shown in the prompt until getTurnData replaces it with the server value.
	 */
	private String fee="0.001";

	/**
	 * Request code used only for the camera permission. Scan results arrive under the scanner's
	 * own request code and take the default branch of onActivityResult.
	 */
	public final static int CAMERA_OK = 1;
	/**
	 * Serves both as the storage-permission request code and as the album result code.
	 */
	public static final int CHOOSE_PHOTO = 2;
	String photo_path = "";
	
	private SeekBar mSeekBar1;
	private TextView mSeekBarTxt;
	/**
	 * Miner-cost default, maximum and minimum, kept as text. initDate and the seek-bar listener
	 * parse them with Double.parseDouble, so server values must stay numeric after cleanZero.
	 */
	private String CostDefault = "1";
	private String CostMax = "100";
	private String CostMin = "0";
	private String Decimal="0.0000";
	
	/**
	 * Filled from the intent extra and later replaced by a camera-scan result. It is copied into
	 * the address field by each initDate call.
	 */
	private String address = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_turnmoney);
		// A key that is missing leaves the matching field at its empty default.
		Bundle bundle = getIntent().getExtras();
		if (bundle.containsKey("nameCn")) {
			name = bundle.getString("nameCn");
		}
		if (bundle.containsKey("address")) {
			address = bundle.getString("address");
		}

		// initView must run before the CountDownTime is built, because that needs vTxt_SendCode to
		// be bound. initView also calls initDate, so the screen first shows the defaults and
		// getTurnData replaces them later.
		initView();
		// The countdown lasts 59000 ms and ticks every 1000 ms, on the send-code view.
		mTime = new CountDownTime(59000, 1000, vTxt_SendCode);
		//获取交易数据
		mLoading = new LoadingDialog(this, com.evrotor.R.style.dialog);
		mLoading.setMessage("加载中...");
		mLoading.show();
		getTurnData();
	}
	
	/**
	 *  金额转换：整数部分不大于0时，小数部分最多保留4位
	 * @param NumberStr 转账数字
	 * @return
	 */
	private String MoneyListener(String NumberStr){
		// When the integer part is zero or negative, the fraction is cut, not rounded, to at most
		// 4 digits. "0.123456" becomes "0.1234", and "1.23456" is returned unchanged. The integer
		// part is dropped when this happens, so "-0.5" comes back as "0.5". An empty integer part
		// counts as 0, so ".5" comes back as "0.5" and "." as "0.".
		String amount = NumberStr.startsWith(".") ? "0" + NumberStr : NumberStr;
		// The dot is escaped because split takes a regex. Trailing empty pieces are dropped, so
		// "5." gives one part and is returned unchanged.
		String []parts = amount.split("\\.");
		double integerPart =Double.parseDouble(parts[0]);
		if(integerPart <= 0){
			if(parts.length > 1){
				// A fraction of four digits or fewer is kept whole. Longer fractions are cut, not
				// rounded.
				if(parts[1].length() < 5) {
					amount = "0." + parts[1];
				}
				else
				{
					amount = "0." + parts[1].substring(0, 4);
				}
			}
		}
		return amount;
	}
	/**
	 * 获取输入的地址
	 */
	private String getAddress()
	{
		return edit_Address.getText().toString().trim();
	}
	/**
	 * 获取输入的手机验证码
	 */
	private String getCode()
	{
		return edit_Code.getText().toString().trim();
	}
	/**
	 * 获取转账数量
	 */
	private String getNumber()
	{
		return edit_Number.getText().toString().trim();
	}
	
	/**
	 * 将file类型的Uri转换成媒体库里的content uri
	 * @param mUri
	 * @return
	 */
	private Uri getFileUri(Uri mUri) {
		// The input is returned unchanged when its scheme is not "file", when no media row
		// matches, or when any exception is swallowed below. A null scheme also lands in the
		// catch.
		Uri resultUri = mUri;
		try {
			if (mUri.getScheme().equals("file")) {
				String uripath = mUri.getEncodedPath();
				if (uripath != null) {
					String imagePath  = Uri.decode(uripath);
					ContentResolver mContentResolver = getContentResolver();
					StringBuffer buff = new StringBuffer();
					buff.append("(")
							.append(MediaStore.Images.ImageColumns.DATA)
							.append("=?")
							.append(")");
					// Looks up the image's _ID by matching its decoded file path against the DATA
					// column of external images.
					Cursor cur = mContentResolver.query(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							new String[] { MediaStore.Images.ImageColumns._ID },
							buff.toString(), new String[] { imagePath }, null);
					int index = 0;
					int dataIdx = 0;
					// When several rows match, the id of the last row wins.
					for (cur.moveToFirst(); !cur.isAfterLast(); cur
							.moveToNext()) {
						index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
						index = cur.getInt(index);
						dataIdx = index;
					}
					cur.close();
					// An id of 0 counts as not found, and the original URI is kept.
					if (index != 0) {
						Uri contentUri = Uri.parse("content://media/external/images/media/" + dataIdx);
						if (contentUri != null) {
							resultUri = contentUri;
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return resultUri;
	}
	
	/**
	 * 去转账
	 */
	private void goTurnMoneyCgi()
	{
		// The amount is sent as the trimmed raw text, not the cut value that turnListener checked.
		// The symbol is lowercased here, while getTurnData sends the name as given.
		Map<String, String> params = new HashMap<String, String>();
		params.put("version", "1.1");
		params.put("cl", "app");
		params.put("token", "" + UserCache.getToken());
		params.put("phone", "" + UserCache.getPhone());
		params.put("symbol", name.toLowerCase());
		params.put("address", getAddress());
		params.put("amount", getNumber());
		params.put("msgcode", getCode());
		// The miner cost sent is the seek bar's label text, so it equals exactly what the user
		// sees.
		params.put("minercost", getString(mSeekBarTxt));
		OkhttpUtils.getInstance().postFromDate(TAG, Ini.TRANSFER, params, new OkhttpUtils.RequestCallBack() {
			@Override
			public void onFailure(Call call, IOException e) {
				// Dismisses the dialog that the confirm button opened before calling this method.
				removeLoading();
				showTips(getString(R.string.app_err));
			}

			@Override
			public void onResponse(String response) {
				removeLoading();
				LogCat.e(TAG, "转账"+response);
				try {
					TransferBean bean = new Gson().fromJson(response, TransferBean.class);
					if (null != bean) {
						// Errno 0 means success, and the screen closes. Errno 1001 or 1002 signs
						// the user out. Any other errno shows the server's message.
						if (bean.getErrno() == 0) {
							showTips(getString(R.string.turnyes));
							finish();
						} else {
							if (bean.getErrno() == 1001 || bean.getErrno() == 1002) {
								Signout();
							} else {
								showTips(bean.getErr_msg());
							}
						}
					}else {
						showTips(getString(R.string.app_catch));
						return;
					}
				} catch (JsonSyntaxException e) {
					showTips(getString(R.string.app_catch));
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 初始化数据
	 */
	private void initDate()
	{
		// Runs once from initView with the field defaults, then again after each non-null
		// HOMETRANS reply. Every label is rebuilt from the current name, fee and Money.
		vTxt_Centen.setText(name+getString(R.string.transferaccounts));
		edit_Number.setHint(name + getString(R.string.amountmoney));
		edit_Address.setText(""+address);
		vTxt_NameEn.setText(name.toUpperCase());
		vTxt_Prompt.setText(getString(R.string.collect)+fee+getString(R.string.feede));
		vTxt_Money.setText(getString(R.string.accountbalance) + " " + Function.cleanZero("" + Money) + " " + name.toUpperCase());
		if(name.toUpperCase().equals("LKT")){
			DECIMAL_DIGITS = 4;
		}else{
			DECIMAL_DIGITS = 8;
		}
		// Each call attaches a new MyWatcher, passing 8 and the decimal count chosen just above.
		edit_Number.addTextChangedListener(new MyWatcher(8, DECIMAL_DIGITS));

		mSeekBar1.setMax(100);
		// Puts the default on a 0–100 scale relative to the maximum. Default 1 with max 100 gives
		// 1, and default 0.5 with max 2 gives 25.
		double d = (Double.parseDouble(CostDefault)/Double.parseDouble(CostMax))*100;

		mSeekBar1.setProgress((int) d);
		mSeekBarTxt .setText(Function.cleanZero("" + CostDefault));

		mSeekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
				// Updates the label on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						double d;
						// Formats with at least eight fraction digits before cleanZero gets the
						// text.
						DecimalFormat df = new DecimalFormat("###############0.00000000#");
						// At the two ends the label shows the stored min or max text as it is,
						// without going through the formula.
						if(progress == 0){
							mSeekBarTxt.setText(""+CostMin);
						}else if(progress == 100){
							mSeekBarTxt.setText(""+CostMax);
						}else{
							// Between the ends the value is CostMax/100*progress, never below
							// CostMin. With max 100, progress 37 shows 37. With min 5 and max
							// 100, progress 1 shows 5.
							d = Math.max(Double.parseDouble(CostMin), (Double.parseDouble(CostMax)/100)*progress);
							mSeekBarTxt.setText("" + Function.cleanZero(df.format(d)));
						}
					}
				});
			}

		});
	}
	/**
	 * 初始化布局
	 */
	private void initView() {
		vLin_Back =(LinearLayout)findViewById(R.id.top_back);
		vLin_Scan =(LinearLayout)findViewById(R.id.top_scan);
		vTxt_Centen= (TextView) findViewById(R.id.top_centen);
		edit_Address = (EditText) findViewById(R.id.turn_address);
		edit_Number = (EditText) findViewById(R.id.turn_number);
		vTxt_NameEn = (TextView) findViewById(R.id.turn_nameen);
		vTxt_Money= (TextView) findViewById(R.id.turn_balance);
		edit_Code = (EditText) findViewById(R.id.turn_phonecode);
		vTxt_SendCode =(TextView) findViewById(R.id.turn_sendcode);
		vTxt_Prompt =(TextView) findViewById(R.id.turn_prompt);
		
		bt_Confirm = (Button) findViewById(R.id.confirm_bt);
		bt_Cancel = (Button) findViewById(R.id.cancel_bt);
		
		mSeekBar1 = (SeekBar) findViewById(R.id.turn_seekbar);
		mSeekBarTxt= (TextView) findViewById(R.id.seekbar_txt);
		
		vLin_Back.setOnClickListener(this);
		vLin_Scan.setOnClickListener(this);
		vTxt_SendCode.setOnClickListener(this);
		bt_Confirm.setOnClickListener(this);
	    bt_Cancel.setOnClickListener(this);
	    
	    // This must come last, because initDate writes to every view bound above.
	    initDate();
	}
	

	/**
	 * 打開相冊...
	 */
	private void openAlbum(){
		// Reports under CHOOSE_PHOTO with ACTION_GET_CONTENT. The album menu item calls
		// goToPhotoAlbum instead, which uses ACTION_PICK under the same code.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, CHOOSE_PHOTO);
	}
	/**
	 * 发送手机验证码
	 */
	private void sedPhoneCodeCgi()
	{
		// Action "2" is sent with the app's version code, the phone and the token.
		Map<String, String> params = new HashMap<String, String>();
		params.put("version", "1.1");
		params.put("cl", "app");
		params.put("app", "android");
		params.put("code", "" + PackageUtil.getVersionCode(MyApplication.getContext()));
		params.put("phone", "" + UserCache.getPhone());
		params.put("token", "" + UserCache.getToken());
		params.put("action", "2");
		OkhttpUtils.getInstance().postFromDate(TAG, Ini.SENDMSG, params, new OkhttpUtils.RequestCallBack() {
			@Override
			public void onFailure(Call call, IOException e) {
				removeLoading();
				showTips(getString(R.string.app_err));
			}

			@Override
			public void onResponse(String response) {
				removeLoading();
				LogCat.e(TAG, "发送短信验证码"+response);
				try {
					SendmsgBean bean = new Gson().fromJson( response, SendmsgBean.class);
					if (null != bean) {
						if (bean.getErrno() == 0) {
							// The countdown starts only when the server accepts the send. A failed
							// request or an error reply leaves the button idle.
							mTime.start();
							showTips(getString(R.string.sendok));
						} else {
							showTips(bean.getErr_msg());
						}
					}else {
						showTips(getString(R.string.app_catch));
						return;
					}
				} catch (JsonSyntaxException e) {
					showTips(getString(R.string.app_catch));
					e.printStackTrace();
				}
			}
		});
	}

	
	/**
	 * 交易前监听
	 * @return
	 */
	private boolean turnListener()
	{
		// Checks run in order: address, then amount, then code. Only the first failing check shows
		// its tip, and true comes back only when all three pass.
		boolean isOk =false;
		String address= getString(edit_Address);
		String amount = getString(edit_Number);
		String code = getString(edit_Code);
		if( ! address.equals("") && address.length() != 0 ){
			if( ! amount.equals("") && amount.length() != 0 ){
				// Amount check: the value goes through MoneyListener and is scaled by 100, so the
				// floor is 0.0001. "0.00009" becomes "0.0000" and is rejected, while "0.00019"
				// becomes "0.0001" and passes. An empty integer part (".5") counts as 0.
				double num = Double.parseDouble(MoneyListener(amount))*100;
				if(num < 0.01){
					showTips(getString(R.string.moneymin));
				} else if(! code.equals("") && code.length() == 6){
					//验证码判断
					isOk = true;
				} else {
					showTips(getString(R.string.sixcode));
				}
			} else {
				showTips(getString(R.string.numbernull));
			}
		} else {
			showTips(getString(R.string.addressnull));
		}
		return isOk;
	}
	
	/**
	 * 交易数据请求
	 */
	private void getTurnData()
	{
		// Only the loading dialog from onCreate is removed on failure, and the screen keeps the
		// field defaults.
		Map<String, String> params = new HashMap<String, String>();
		params.put("version", "1.1");
		params.put("cl", "app");
		params.put("app", "android");
		params.put("code", "" + PackageUtil.getVersionCode(MyApplication.getContext()));
		params.put("phone", "" + UserCache.getPhone());
		params.put("symbol", "" + name);
		params.put("token", "" + UserCache.getToken());
		OkhttpUtils.getInstance().postFromDate(TAG, Ini.HOMETRANS, params, new OkhttpUtils.RequestCallBack() {
			@Override
			public void onFailure(Call call, IOException e) {
				removeLoading();
			}

			@Override
			public void onResponse(String response) {
				LogCat.e(TAG, "转账信息..............."+response);
				removeLoading();
				// All five values are overwritten together from a successful reply, so the fee
				// prompt, the balance and the seek-bar range all change at once.
				HometransBean bean = new Gson().fromJson(response, HometransBean.class);
				if(bean!=null) {
					if (bean.getErrno() == 0) {
						//账户金额，手续费
						Money = Function.cleanZero(""+bean.getResult().getBalance());
						fee = Function.cleanZero(""+bean.getResult().getFee());
						CostDefault = Function.cleanZero("" + bean.getResult().getMinerCostDefault());
						CostMax = Function.cleanZero("" + bean.getResult().getMinerCostMax());
						CostMin = Function.cleanZero("" + bean.getResult().getMinerCostMin());
						initDate();
					} else {
						if (bean.getErrno() == 1001 || bean.getErrno() == 1002) {
							Signout();
						} else {
							showTips(bean.getErr_msg());
						}
					}
					// Runs for every non-null bean, so on success initDate is called twice, above
					// and here. On a failed request it is not called again, and the defaults from
					// the fields stay.
					initDate();
				}
			}
		});
	}


	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so it does not keep ticking on the send-code view after the screen
		// is gone.
		if (mTime != null) {
			mTime.cancel();
			mTime = null;
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	public void onClick(View v) {
		   switch (v.getId()) {
		      case R.id.top_back: //返回
		    	  finish();
		    	  break;
		      case R.id.turn_sendcode: //发送手机验证码
					// Each tap creates a new dialog in mLoading. The request callback dismisses it
					// through removeLoading.
					mLoading = new LoadingDialog(this, com.evrotor.R.style.dialog);
					mLoading.setMessage(getString(R.string.sendcodeing));
					mLoading.show();
					sedPhoneCodeCgi();
		    	break;
		      case R.id.confirm_bt: //转账
		    	// The transfer is posted only from the dialog's positive button. The negative
		    	// button just closes the dialog.
		    	if(turnListener()){
		    		new AlertDialog(ActivityTurnMoney.this).builder()
					.setTitle(""+getString(R.string.transferaccounts))
					.setMsg(getString(R.string.suretransfer))
					.setPositiveButton(getString(R.string.transferaccounts), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Uses the AlertDialogStyle theme instead of the dialog style used
							// elsewhere.
							mLoading = new LoadingDialog(ActivityTurnMoney.this, R.style.AlertDialogStyle);
							mLoading.setMessage(getString(R.string.transing));
							mLoading.show();
							goTurnMoneyCgi();
						}
					}).setNegativeButton(getString(R.string.think), new View.OnClickListener() {
						@Override
						public void onClick(View v) {

						}
					}).show();
		    	}
		    	  break;
		      // Clears only the three text fields, and the miner-cost seek bar keeps its position.
		      case R.id.cancel_bt: //重置
		    	  edit_Number.setText("");
		    	  edit_Address.setText("");
		    	  edit_Code.setText("");
		    	  break;
		      case R.id.top_scan: //扫描二维码
					//选择框
					new ActionSheetDialog(this)
							.builder()
							.setCancelable(false)
							.setCanceledOnTouchOutside(false)
							.addSheetItem("扫一扫", ActionSheetDialog.SheetItemColor.Blue,
									new ActionSheetDialog.OnSheetItemClickListener() {
										@Override
										public void onClick(int which) {
											goScan();
										}
									}).addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
									new ActionSheetDialog.OnSheetItemClickListener() {
										@Override
										public void onClick(int which) {
											if (ContextCompat.checkSelfPermission(ActivityTurnMoney.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
													!= PackageManager.PERMISSION_GRANTED) {
												ActivityCompat.requestPermissions(ActivityTurnMoney.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CHOOSE_PHOTO);
											} else {
												goToPhotoAlbum();
											}
										}
									}).show();
					break;
				default:
					break;
			}
	}


	private void goScan(){
		// Runtime permission checks apply from Android 6.0 up. Below that, only the cameraIsCanUse
		// probe decides.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
				if (ContextCompat.checkSelfPermission(application, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					LogCat.e(TAG, "打開相機...先判斷有没有权限 ，没有就在这里进行权限的申请");
					// After a denial a rationale is due: the tip says why, and the request is made
					// again either way.
					if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
						showTips(getString(R.string.prompt1) +application.getString(R.string.app_name)+getString(R.string.prompt2));
					}
					// The grant arrives in onRequestPermissionsResult under CAMERA_OK, which
					// starts the scanner directly without probing the camera.
					ActivityCompat.requestPermissions(ActivityTurnMoney.this, new String[]{Manifest.permission.CAMERA}, CAMERA_OK);
				} else {
					if(cameraIsCanUse()){
						IntentIntegrator integrator = new IntentIntegrator(ActivityTurnMoney.this);
						//设置要扫描的条码类型，ONE_D_CODE_TYPES：一维码，QR_CODE_TYPES-二维码
						integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
						integrator.setCaptureActivity(ScanActivity.class);
						// The newlines after the prompt text push it further down the capture
						// screen.
						integrator.setPrompt(getString(R.string.aim) + "\n\n\n\n\n\n");//提示语
						integrator.setCameraId(0);//摄像头编号
						// 是否锁定屏幕方向
						integrator.setOrientationLocked(false);
						// 是否发出声音
						integrator.setBeepEnabled(false);
						//开始扫描
						integrator.initiateScan();
					}
				}
			} catch (Exception e) {
				LogCat.e(TAG, "打開相機...检查是否已经授权该权限");
				e.printStackTrace();
			}
		} else {
			if(cameraIsCanUse())
			{
				LogCat.e(TAG, "打開相機...系统版本在6.0之下有这个权限");
				try {
					LogCat.e(TAG, "打開相機...系统版本在6.0之下有这个权限.....trycatch");
					IntentIntegrator integrator = new IntentIntegrator(ActivityTurnMoney.this);
					//设置要扫描的条码类型，ONE_D_CODE_TYPES：一维码，QR_CODE_TYPES-二维码
					integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
					integrator.setCaptureActivity(ScanActivity.class);
					integrator.setPrompt(getString(R.string.aim) + "\n\n\n\n\n\n");//提示语
					integrator.setCameraId(0);//摄像头编号
					// 是否锁定屏幕方向
					integrator.setOrientationLocked(false);
					// 是否发出声音
					integrator.setBeepEnabled(true);
					//开始扫描
					integrator.initiateScan();
				} catch (Exception e) {
					showTips(getString(R.string.prompt1) +application.getString(R.string.app_name)+getString(R.string.prompt2));
					e.printStackTrace();
				}
			}
			else {
				LogCat.e(TAG, "打開相機...系统版本在6.0之下没有这个权限");
				showTips(getString(R.string.prompt1) +application.getString(R.string.app_name)+getString(R.string.prompt2));
			}
		}
	}

	/**
	 * Checks the camera by opening the default camera and writing back its own parameters. Any
	 * exception there returns false and shows the permission tip.
	 */
	public  boolean cameraIsCanUse() {
		boolean isCanUse = true;
		Camera mCamera = null;
		try {
			mCamera = Camera.open();
			Camera.Parameters mParameters = mCamera.getParameters();
			mCamera.setParameters(mParameters);
		} catch (Exception e) {
			isCanUse = false;  // 摄像头不能进行使用
			showTips(getString(R.string.prompt1) +application.getString(R.string.app_name)+getString(R.string.prompt2));
		}
		// The probe camera is released so that the scanner can open it afterwards.
		if(mCamera != null){
			try {
				mCamera.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isCanUse;
	}
	/**
	 * Opens the picker with ACTION_PICK, and onActivityResult handles the result under
	 * CHOOSE_PHOTO.
	 */
	public void goToPhotoAlbum() {
		Intent intent = new Intent();// 创建Intent对象
		intent.setType("image/*");//"image/*"意味着选择所有进入昂系统中的图片
		intent.setAction(Intent.ACTION_PICK);// 设置Action动作
		startActivityForResult(intent,CHOOSE_PHOTO);// 启动相册
	}

	/**
	 * 相册选择及扫一扫的结果回调
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Album results are handled under CHOOSE_PHOTO. Every other code goes to
		// IntentIntegrator.parseActivityResult, which returns null for codes that are not its own.
		switch (requestCode){
			case CHOOSE_PHOTO:
				if (resultCode == RESULT_OK) {
					LogCat.e(TAG, "onActivityResult。。相册。。。-1");
					try{
						// A missing data intent or image fails in the outer catch, which clears
						// the address field and asks for a new upload.
						Uri originalUri = data.getData();  //获得图片的uri
						String[] filePathColumn = { MediaStore.Images.Media.DATA };
						LogCat.e(TAG, "onActivityResult...filePathColumn.length="+filePathColumn.length);
						if(filePathColumn != null){
							Uri mOriginalUri = getFileUri(originalUri);  //转换为媒体库的uri
							// Queries the media-store URI and reads its DATA column to get the
							// file path that the QR decoder needs.
							Cursor cursor = getContentResolver().query(mOriginalUri, null, null, null, null);
							cursor.moveToFirst();

							String path;
							try {
								path = ""+cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
							} finally {
								cursor.close();
							}
							String qrText = "" + cn.bingoogolapple.qrcode.zxing.QRCodeDecoder.syncDecodeQRCode(path);
							LogCat.e(TAG, "二维码识别的..............."+qrText);
							//是不是二维码标记
							boolean  isTwoStyle =true;
							// The decoder's result is concatenated with "", so a null result
							// arrives as the text "null". The field is then cleared and the tip
							// is shown.
							if(qrText.equals("null") || qrText.equals("NULL")){
								isTwoStyle =false;
							}
							// The text after any "?" is dropped, then the rest is split on ":".
							// "bitcoin:ADDR?amount=1" gives deal ["bitcoin","ADDR"], so ADDR is
							// used, and only when the coin is BTC. A plain "ADDR?x" has no colon,
							// so the whole text, "?x" included, is used.
							String []match = qrText.split("\\?");
							String processAfter ="";
							String []deal =match[0].split("\\:");
							if(deal.length > 1){
								LogCat.e(TAG, "bitcoin.............."+"BTC"+"..............");
								if ("BTC".equals(name.toUpperCase())) {
									processAfter = "" + deal[1];
								} else {
									processAfter = "";
									showTips("当前地址非"+name+"地址");
								}

							}else{
								LogCat.e(TAG, ".............."+"其他"+"..............");
								processAfter ="" + qrText;
							}
							// When the decode failed, the field is cleared whatever processAfter
							// holds.
							edit_Address.setText(isTwoStyle ? ""+processAfter : "");
							if(!isTwoStyle ){
								showTips("无效地址,请重新扫描");
							}
						}




					}catch (Exception e){
						e.printStackTrace();
						edit_Address.setText("");
						showTips("识别不到二维码,请重新上传");
					}


				}

				break;
			default:
				try {
					IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
					if (result != null) {
						// Prefixing "" turns a null result into "null", so the null check below
						// uses getContents directly. A cancelled scan therefore leaves the field
						// unchanged.
						String contents = "" + result.getContents();
						if(result.getContents() != null){
							LogCat.e(TAG, "扫一扫返回的数据:"+contents);
							String []match =contents.split("\\?");
							String processAfter ="";
							String []deal =match[0].split("\\:");
							if(deal.length > 1){
								LogCat.e(TAG, "bitcoin.............."+"BTC"+"..............");
								if ("BTC".equals(name.toUpperCase())) {
									processAfter = "" + deal[1];
								} else {
									processAfter = "";
									showTips("当前地址非"+name+"地址");
								}

							}else{
								LogCat.e(TAG, ".............."+"其他"+"..............");
								processAfter ="" + contents;
							}
							// Unlike the album branch, this one also updates the address field, so
							// a later initDate call puts the scanned value back.
							address = processAfter;
							edit_Address.setText(""+processAfter);

						}
					}
				} catch (Exception e){
					e.printStackTrace();
					// Any exception here clears the field and shows the invalid-address tip.
					edit_Address.setText("");
					LogCat.e(TAG, "");
					showTips("无效地址,请重新扫描");
				}
				break;
		}

	}


	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// A camera grant starts the scanner straight away. A denial shows the permission tip.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode){
			case CAMERA_OK://权限申请结果，授权后打开扫一扫
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					LogCat.e(TAG, "onRequestPermissionsResult...这里已经获取到了摄像头的权限，想干嘛干嘛了可以");
					IntentIntegrator integrator = new IntentIntegrator(ActivityTurnMoney.this);
					//设置要扫描的条码类型，ONE_D_CODE_TYPES：一维码，QR_CODE_TYPES-二维码
					integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
					integrator.setCaptureActivity(ScanActivity.class);
					integrator.setPrompt(getString(R.string.aim) + "\n\n\n\n\n\n");//提示语
					integrator.setCameraId(0);//摄像头编号
					// 是否锁定屏幕方向
					integrator.setOrientationLocked(false);
					// 是否发出声音
					integrator.setBeepEnabled(true);
					//开始扫描
					integrator.initiateScan();
				} else {
					LogCat.e(TAG, "onRequestPermissionsResult..." +getString(R.string.prompt1) +application.getString(R.string.app_name)+getString(R.string.prompt2));
					showTips(getString(R.string.prompt1) +application.getString(R.string.app_name)+getString(R.string.prompt2));
				}
				break;
			case CHOOSE_PHOTO://相册权限申请结果，授权后打开相册
				// A storage denial shows nothing, and the album stays closed.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					goToPhotoAlbum();
				}
				break;
			default:
		}
	}
}
