/*
 * Runs the coin transfer screen, which takes its coin names, balance, address and fee bounds from
 * the launching intent's extras in onCreate and then builds the form in initView. The address can
 * be typed or scanned from a QR code of the form SYMBOL_address. The send-code link posts to the
 * SMS endpoint and starts a 59-second countdown when that succeeds. Confirm runs turnListener,
 * asks in a dialog, then posts the transfer with the fee shown beside the seek bar. Errno 1001 or
 * 1002 from either request clears UserCache and opens the login screen.
 */
package com.evrotor.ui.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.evrotor.R;
import com.evrotor.base.BaseActivity;
import com.evrotor.base.Ini;
import com.evrotor.bean.SendSmsCgiBean;
import com.evrotor.bean.TurnMoneyBean;
import com.evrotor.data.UserCache;
import com.evrotor.net.OkhttpUtils;
import com.evrotor.scan.ScanActivity;
import com.evrotor.ui.ActivityLogin;
import com.evrotor.utils.AlertDialog;
import com.evrotor.utils.Function;
import com.evrotor.utils.LoadingDialog;
import com.evrotor.utils.LogCat;
import com.evrotor.utils.MyWatcher;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 转账页面
 */
public class ActivityHomeSacn extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
	/**
	 * Request code passed with the camera permission request and matched again in
	 * onRequestPermissionsResult.
	 */
	public static final int CAMERA_OK = 0x01;
	private static final String TAG = "ActivityHomeSacn";
	/**
	 * Countdown on the send-code text; created in onCreate after initView has bound vTxt_SendCode,
	 * started only after a successful SMS reply, and cancelled in onDestroy.
	 */
	CountDownTime mTime;
	private EditText edit_Address, edit_Number, edit_Code;
	private Button bt_Confirm, bt_Cancel;
	private LinearLayout vLin_Back, vLin_Scan;
	private TextView vTxt_Centen, vTxt_NameEn, vTxt_Money, vTxt_SendCode;
	/**
	 * Filled from intent extras in onCreate; initView parses CostDefault and CostMax as doubles,
	 * so the launching intent must supply both as numbers.
	 */
	private String nameCn = "", nameEn = "", Money = "", address = "",
			CostDefault = "",
			CostMax = "",
			CostMin = "",
			Decimal ="0.0000";//手续费初始化
	int defaultNum= 100000000;
	private SeekBar mSeekBar1;
	private TextView mSeekBarTxt;

	/**
	 * Set in initView to 4 for LKT and 8 otherwise, then passed as MyWatcher's second argument on
	 * the amount field.
	 */
	private int DECIMAL_DIGITS = 8;
	// 截取数据
	private String MoneyListener(String monum) {
		// Keeps at most 4 fractional digits, and only when the integer part is 0 or less. For
		// example "0.123456" becomes "0.1234", "0.12" stays "0.12", and "3.123456" is returned
		// unchanged. An empty integer part counts as 0, so ".5" becomes "0.5" and "." becomes "0.".
		monum = monum.startsWith(".") ? "0" + monum : monum;
		String[] split = monum.split("\\.");
		if (Double.parseDouble(split[0]) <= 0) {
			if (split.length > 1) {
				if (split[1].length() < 5) {
					monum = "0." + split[1];
				} else {
					monum = "0." + split[1].substring(0, 4);
				}
			}
		}

		return monum;
	}

	private String getAddress() {
		return edit_Address.getText().toString().trim();
	}

	private String getCode() {
		return edit_Code.getText().toString().trim();
	}

	private String getNumber() {
		return edit_Number.getText().toString().trim();
	}

	/**
	 * On Android 6.0 and above a missing camera permission is requested and the scan resumes in
	 * onRequestPermissionsResult. With permission, or below 6.0, cameraIsCanUse probes the camera
	 * first. The scanner then opens ScanActivity for QR codes on the rear camera, and its result
	 * comes back in onActivityResult.
	 */
	private void goScan() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
				if (ContextCompat.checkSelfPermission(application, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					//打開相機...先判斷有没有权限 ，没有就在这里进行权限的申请
					LogCat.e(TAG, "打開相機...先判斷有没有权限 ，没有就在这里进行权限的申请");
					// After a denial a rationale is due: the tip says why, and the request is made
					// again either way. The answer arrives in onRequestPermissionsResult under CAMERA_OK.
					if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
						showTips(getString(R.string.prompt1) + application.getString(R.string.app_name) + getString(R.string.prompt2));
					}
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},CAMERA_OK);
				} else {
					// cameraIsCanUse opens and releases the camera and shows its own tip on
					// failure, so nothing more is needed here when it returns false.
					if (cameraIsCanUse()) {
						IntentIntegrator intentIntegrator = new IntentIntegrator(ActivityHomeSacn.this);
						intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
						intentIntegrator.setCaptureActivity(ScanActivity.class);
						intentIntegrator.setPrompt(getString(R.string.aim) + "\n\n\n\n\n\n");
						intentIntegrator.setCameraId(0);//前置還是後置，0爲後置，1爲前置
						intentIntegrator.setOrientationLocked(false);
						// Beep is off on this launch path; the other two launch paths turn it on.
						intentIntegrator.setBeepEnabled(false);//是否發出聲音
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
				//這裏可能會出現不能打開相機的錯誤
				try {
					LogCat.e(TAG, "打開相機...系统版本在6.0之下有这个权限.....trycatch");
					IntentIntegrator intentIntegrator = new IntentIntegrator(this);
					intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
					intentIntegrator.setCaptureActivity(ScanActivity.class);
					intentIntegrator.setPrompt(getString(R.string.aim) + "\n\n\n\n\n\n");
					intentIntegrator.setCameraId(0);//前置還是後置，0爲後置，1爲前置
					intentIntegrator.setOrientationLocked(false);
					intentIntegrator.setBeepEnabled(true);//是否發出聲音
					intentIntegrator.initiateScan();
				} catch (Exception e) {
					showTips(getString(R.string.prompt1) + application.getString(R.string.app_name) + getString(R.string.prompt2));
					e.printStackTrace();
				}
			} else {
				LogCat.e(TAG, "打開相機...系统版本在6.0之下没有这个权限");
				showTips(getString(R.string.prompt1) + application.getString(R.string.app_name) + getString(R.string.prompt2));
			}
		}
	}



	// 转账接口
	private void goTurnMoneyCgi() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", "1.1");
		map.put("cl", "app");
		map.put("token", "" + UserCache.getToken());
		map.put("phone", "" + UserCache.getPhone());
		map.put("symbol", nameEn);
		map.put("address", getAddress());
		map.put("amount", getNumber());
		map.put("smsCode", getCode());
		map.put("lang",UserCache.getLang());
		map.put("minerCost", getString(mSeekBarTxt));
		OkhttpUtils.getInstance().postFromDate(TAG, Ini.TRANSFER, map, new OkhttpUtils.RequestCallBack() {
			@Override
			public void onFailure(Call call, IOException e) {
				removeLoading();
				showTips(getString(R.string.app_err));
			}

			@Override
			public void onResponse(String string) {
				removeLoading();
				LogCat.e(TAG, "转账" + string);
				try {
					TurnMoneyBean bean = new Gson().fromJson(string, TurnMoneyBean.class);
					if (bean != null) {
						// Errno 0 means the transfer was accepted, and the screen closes; 1001 and
						// 1002 are treated as an ended session.
						if (bean.getErrno() == 0) {
							showTips(getString(R.string.turnyes));
							finish();
						} else if (bean.getErrno() == 1001 || bean.getErrno() == 1002) {
							showTips(getString(R.string.app_login));
							UserCache.clear();
							Intent intent = new Intent(ActivityHomeSacn.this, ActivityLogin.class);
							startActivity(intent);
							finish();
						} else {
							showTips(bean.getErrMsg());
						}
					} else {
						// Gson returns null for an empty body, which lands here.
						showTips(getString(R.string.app_catch));
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					showTips(getString(R.string.app_catch));
				}
			}
		});
	}

	/**
	 * Binds the views, routes clicks to onClick, and fills the title, hint, balance and address
	 * from the extras. It must run after onCreate has read them.
	 */
	private void initView() {
		vLin_Back = (LinearLayout) findViewById(R.id.home_back);
		vLin_Scan = (LinearLayout) findViewById(R.id.top_scan);
		vTxt_Centen = (TextView) findViewById(R.id.top_centen);
		edit_Address = (EditText) findViewById(R.id.turn_address);
		edit_Number = (EditText) findViewById(R.id.turn_number);
		vTxt_NameEn = (TextView) findViewById(R.id.turn_nameen);
		vTxt_Money = (TextView) findViewById(R.id.turn_balance);
		edit_Code = (EditText) findViewById(R.id.turn_phonecode);
		vTxt_SendCode = (TextView) findViewById(R.id.turn_sendcode);
		bt_Confirm = (Button) findViewById(R.id.confirm_bt);
		bt_Cancel = (Button) findViewById(R.id.cancel_bt);
		mSeekBar1 = (SeekBar) findViewById(R.id.turn_seekbar);
		mSeekBarTxt = (TextView) findViewById(R.id.seekbar_txt);
		vLin_Back.setOnClickListener(this);
		vLin_Scan.setOnClickListener(this);
		vTxt_SendCode.setOnClickListener(this);
		bt_Confirm.setOnClickListener(this);
		bt_Cancel.setOnClickListener(this);
		vTxt_Centen.setText(nameCn + getString(R.string.transferaccounts));
		edit_Number.setHint(nameCn + getString(R.string.amountmoney));
		vTxt_NameEn.setText(nameEn.toUpperCase());
		vTxt_Money.setText(getString(R.string.accountbalance) + Money + " " + nameEn.toUpperCase());
		edit_Address.setText("" + address);
		//LKT保留4位小数
		if(nameEn.toUpperCase().equals("LKT"))
		{
			DECIMAL_DIGITS = 4;
		}else
		{
			DECIMAL_DIGITS = 8;
		}
		edit_Number.addTextChangedListener(new MyWatcher(8,DECIMAL_DIGITS));
		mSeekBar1.setMax(100);

		// Places the thumb at the default fee's share of the maximum, truncated to an int; for
		// example default 0.002 and max 0.01 give progress 20.
		mSeekBar1.setProgress((int) (Double.parseDouble(CostDefault) / Double.parseDouble(CostMax) * 100));
		// The label starts at the exact default fee, not the value progress 20 would map to, and
		// only changes once the bar moves.
		mSeekBarTxt.setText(Function.cleanZero("" + CostDefault));
		mSeekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// 当拖动条的滑块位置发生改变时触发该方法
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Formats with at least 8 and at most 9 fraction digits before cleanZero
						// is applied.
						DecimalFormat format = new DecimalFormat("###############0.00000000#");
						// The two ends show the CostMin and CostMax strings as received, so the
						// label matches the bounds without formatting.
						if (progress == 0) {
							mSeekBarTxt.setText("" + CostMin);
						} else if (progress == 100) {
							mSeekBarTxt.setText("" + CostMax);
						} else {
							// The fee grows linearly from 0 to CostMax, never below CostMin. For
							// example CostMax 0.01 at progress 25 gives 0.0025.
							Double cost = Math.max(Double.parseDouble(CostMin), Double.parseDouble(CostMax) / 100 * progress);
							mSeekBarTxt.setText("" + Function.cleanZero(format.format(cost)));
						}
					}
				});
			}
			@Override
			// 当拖动条开始拖动的时候触发该方法
			public void onStartTrackingTouch(SeekBar arg0) {
			}
			@Override
			// 当拖动条停止拖动的时候触发该方法
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
	}

	// 验证短信验证码接口,获取验证码
	private void sedPhoneCodeCgi() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", "1.1");
		map.put("cl", "app");
		map.put("lang", UserCache.getLang());
		map.put("token", "" + UserCache.getToken());
		map.put("phone", "" + UserCache.getPhone());
		map.put("action", "2");
		OkhttpUtils.getInstance().postFromDate(TAG, Ini.SENDMSG, map, new OkhttpUtils.RequestCallBack() {
			@Override
			public void onFailure(Call call, IOException e) {
				removeLoading();
				showTips(getString(R.string.app_err));
			}

			@Override
			public void onResponse(String string) {
				removeLoading();
				LogCat.e(TAG, "发送短信验证码" + string);
				try {
					SendSmsCgiBean bean = new Gson().fromJson(string, SendSmsCgiBean.class);
					if (bean != null) {
						if (bean.getErrno() == 0) {
							// The countdown starts only on success, so after a failure the link
							// can be tapped again right away.
							mTime.start();
							showTips(getString(R.string.sendok));
						} else if (bean.getErrno() == 1001 || bean.getErrno() == 1002) {
							showTips(getString(R.string.app_login));
							UserCache.clear();
							Intent intent = new Intent(ActivityHomeSacn.this, ActivityLogin.class);
							startActivity(intent);
							finish();
						} else {
							showTips(bean.getErrMsg());
						}
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					showTips(getString(R.string.app_catch));
				}
			}
		});
	}

	/**
	 * Checks the fields in order and stops at the first failure, showing its tip and returning
	 * false. For the amount, MoneyListener cuts "0.00005" to "0.0000", which parses to 0, and 0 *
	 * 100 < 0.01, so that amount is rejected while "0.5" passes. The code must be exactly 6
	 * characters.
	 */
	private boolean turnListener() {
		boolean turn = false;
		// This local shadows the address field that was filled from the extras.
		String address = getString(edit_Address);
		String number = getString(edit_Number);
		String code = getString(edit_Code);
		if (address.equals("") || address.length() == 0) {
			showTips(getString(R.string.addressnull));
		} else if (number.equals("") || number.length() == 0) {
			showTips(getString(R.string.numbernull));
		} else if (Double.parseDouble(MoneyListener(number)) * 100 < 0.01) {
			showTips(getString(R.string.moneymin));
		} else if (code.equals("") || code.length() != 6) {
			showTips(getString(R.string.sixcode));
		} else {
			turn = true;
		}
		return turn;
	}


	/**
	 * Opens the default camera and writes its own parameters back, so a camera that opens but
	 * cannot be configured also counts as unusable. Any exception gives false and shows the
	 * permission tip. An opened camera is released before returning so the scanner can open it.
	 */
	public boolean cameraIsCanUse() {
		boolean isCanUse = true;
		Camera mCamera = null;
		Camera.Parameters mParameters = null;
		try {
			mCamera = Camera.open();
			mParameters = mCamera.getParameters();
			mCamera.setParameters(mParameters);
		} catch (Exception e) {
			isCanUse = false;
			showTips(getString(R.string.prompt1) + application.getString(R.string.app_name) + getString(R.string.prompt2));
		}

		if (mCamera != null) {
			try {
				mCamera.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isCanUse;
	}

	/**
	 * Parsing returns null for results that are not from the scanner, and the contents are null
	 * when the scan is cancelled; both clear the address. Contents must split on "_" into exactly
	 * two parts whose first matches the coin symbol: on an LKT screen "LKT_abc123" fills "abc123",
	 * while an address that itself holds "_" is rejected.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
			if (scanResult != null) {
				String contents = scanResult.getContents();
				if (scanResult.getContents() != null) {
					LogCat.e(TAG, "扫一扫返回的数据:" + contents);
					String[] parts = contents.split("_");
					if (parts.length == 2 && parts[0].equals(nameEn.toUpperCase())) {
						edit_Address.setText("" + parts[1]);
					} else {
						showTips("无效地址,请重新扫描");
					}
				} else {
					edit_Address.setText("");
				}
			} else {
				edit_Address.setText("");
			}
		} catch (Exception e) {
			e.printStackTrace();
			edit_Address.setText("");
			showTips("二维码不存在数据");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.home_back: {
				finish();
				break;
			}
			case R.id.top_scan: {
				goScan();
				break;
			}
			case R.id.turn_sendcode: {
				// The dialog is shown before the request and removed in sedPhoneCodeCgi's
				// callbacks.
				mLoading = new LoadingDialog(this, R.style.dialog);
				mLoading.setMessage(getString(R.string.sendcodeing));
				mLoading.show();
				// 发送短信验证码
				sedPhoneCodeCgi();
				break;
			}
			case R.id.confirm_bt: {
				// Nothing is sent unless the form passes turnListener and the user then presses
				// the positive button.
				if (turnListener()) {
					new AlertDialog(this).builder().setTitle("" + getString(R.string.transferaccounts))
							.setMsg(getString(R.string.suretransfer))
							.setPositiveButton(getString(R.string.transferaccounts), new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									mLoading = new LoadingDialog(ActivityHomeSacn.this, R.style.AlertDialogStyle);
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
			}
			case R.id.cancel_bt: {
				// Clears the form but keeps the screen open.
				edit_Number.setText("");
				edit_Address.setText( "");
				edit_Code.setText( "");
				break;
			}
			default:
				break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hometurn);
		// The extras bundle must be present; keys that are missing keep the field defaults.
		Bundle extras = getIntent().getExtras();
		if (extras.containsKey("money")) {
			Money = extras.getString("money");
		}
		if (extras.containsKey("nameCn")) {
			nameCn = extras.getString("nameCn");
		}
		if (extras.containsKey("address")) {
			address = extras.getString("address");
		}
		if (extras.containsKey("nameEn")) {
			nameEn = extras.getString("nameEn");
		}
		if (extras.containsKey("costdefault")) {
			CostDefault = extras.getString("costdefault");
		}
		if (extras.containsKey("costmax")) {
			CostMax = extras.getString("costmax");
		}
		if (extras.containsKey("costmin")) {
			CostMin = extras.getString("costmin");
		}
		if (extras.containsKey("Decimal")) {
			Decimal = extras.getString("Decimal");
		}
		initView();
		// Counts down 59 seconds in 1-second ticks on the send-code text, which initView must
		// already have bound.
		mTime = new BaseActivity.CountDownTime(59 * 1000, 1000, vTxt_SendCode);
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops the countdown from ticking after the screen is gone.
		super.onDestroy();
		if (mTime != null) {
			mTime.cancel();
			mTime = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen directly and consumes the key.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		// Other keys, such as volume, get the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case CAMERA_OK:
				// On grant the scanner opens without the cameraIsCanUse probe that goScan uses; an
				// empty result array, as when the request is interrupted, counts as a denial.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					LogCat.e(TAG, "onRequestPermissionsResult...这里已经获取到了摄像头的权限，想干嘛干嘛了可以");

					IntentIntegrator intentIntegrator = new IntentIntegrator(this);
					intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
					intentIntegrator.setCaptureActivity(ScanActivity.class);
					intentIntegrator.setPrompt(getString(R.string.aim) + "\n\n\n\n\n\n");
					intentIntegrator.setCameraId(0);//前置还是后置，0为后置，1为前置
					intentIntegrator.setOrientationLocked(false);
					intentIntegrator.setBeepEnabled(true);//是否发出声音
					intentIntegrator.initiateScan();
				} else {
					LogCat.e(TAG, "onRequestPermissionsResult..." + getString(R.string.prompt1) + application.getString(R.string.app_name) + getString(R.string.prompt2));
					showTips(getString(R.string.prompt1) + application.getString(R.string.app_name) + getString(R.string.prompt2));
				}
				break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
