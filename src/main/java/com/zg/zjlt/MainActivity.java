/*
 * Cocos2dx host activity that also picks the payment SDK and drives music. onCreate stores itself
 * in the static activity field, builds the exit dialog and reads the SIM operator into whichsim.
 * It then initialises the mobile SDK through initSMS or calls EgamePay.init; whichsim 1
 * initialises nothing here. The three handlers are entry points for publicclass: mHandler shows
 * the exit dialog, handler shows a purchase toast and buyhandler dispatches an order by carrier.
 * Lifecycle methods load, restart and release MuAuPlayer's audio.
 */
package com.zg.zjlt;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;

import com.zg.jni.IAPHandler;
import com.zg.jni.IAPListener;
import com.zg.jni.publicclass;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MainActivity extends Cocos2dxActivity {
	// 关闭窗口对话框
	private static AlertDialog mDialog = null;

	// 显示窗口dialog
	public static Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// msg.obj must be a String array of at least two entries, title then message, as
			// exitGame sends, and mDialog must already exist from onCreate.
			String[] str = (String[]) msg.obj;
			mDialog.setTitle(str[0]);
			mDialog.setMessage(str[1]);
			mDialog.show();
			return true;
		}
	});

	public static Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// msg.what is passed straight to showResult: 0 for success, anything else for failure.
			activity.showResult(msg.what);
			return true;
		}
	});

	private static final String PAYCODE = "Paycode";
	/**
	 * Set in onCreate and used by publicclass and MuAuPlayer as their Context.
	 */
	public static MainActivity activity;

	// SIM卡运营商类型
	public int whichsim = 0; // 0 移动 1联通 2电信

	// 游戏的appid
	private static final String APPID = "YOUR_APP_ID";
	// 游戏的appkey
	private static final String APPKEY = "YOUR_APP_KEY";


	
	public Handler buyhandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				publicclass.orderMM();
				break;
			case 1:
				publicclass.orderLT();
				break;
			case 2:
				publicclass.orderDX();
				break;
			default:
				break;
			}
			return true;
		}
	});

	static {
		// Loads the native game library so the native methods in publicclass can be resolved.
		System.loadLibrary("cocos2dcpp");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// 屏幕不锁屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mDialog = new AlertDialog.Builder(this).create();
		mDialog.setIcon(R.drawable.icon);
		// 确定监听
		mDialog.setButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Lets native code finish first, then closes the activity.
				publicclass.finishGame();
				finish();
			}
		});
		// 取消监听
		mDialog.setButton2("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		// Must run before the branch below, which chooses the SDK to initialise from whichsim.
		checkSIM();

		if (whichsim == 0)
			initSMS();
		else if (whichsim == 1) {

		} else {
			EgamePay.init(this);
		} // 电信SDK初始化
	}

	// 验证SIM卡运营商
	public void checkSIM() {

		TelephonyManager telManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = telManager.getSimOperator();
		// Reset to 0, so a missing or unlisted operator code takes the mobile path; for example
		// "46001" selects 1 and "46003" selects 2.
		whichsim = 0;
		if (operator != null) {
			if (operator.equals("46000") || operator.equals("46002")) {
				/** 中国移动 **/
				whichsim = 0;

			} else if (operator.equals("46001")) {
				/** 中国联通 **/
				whichsim = 1;

			} else if (operator.equals("46003")) {
				/** 中国电信 **/
				whichsim = 2;

			}
		}

	}

	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Asks for 5/6/5-bit RGB with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			publicclass.exitGame();
			// The back key only posts the exit dialog request; super.onKeyUp is skipped for it.
			return false;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads sounds and restarts the last music track only when sound is enabled.
		if (MuAuPlayer.IS_SoundMU) {
			MuAuPlayer.loadMAData();
			MuAuPlayer.mupStart(MuAuPlayer.lastId);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MuAuPlayer.mupStop();
		MuAuPlayer.aupStopAll();
		MuAuPlayer.disMAData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MuAuPlayer.disMAData();
	}

	public static void openUrl() {

	}

	/**
	 * Returns the Paycode entry from the "data" preferences, or value when none is stored.
	 */
	private String readPaycode(String value) {
		String code;

		SharedPreferences pref = this.getSharedPreferences("data", MODE_PRIVATE);
		code = pref.getString(PAYCODE, value);

		return code;
	}

	private void initSMS() {

		IAPHandler iapHandler = new IAPHandler(this);
		publicclass.mListener = new IAPListener(this, iapHandler);

		// SDK初始化过程
		publicclass.purchase = Purchase.getInstance();
		// Each step has its own try, so init still runs if setAppInfo throws.
		try {
			publicclass.purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			publicclass.purchase.init(this, publicclass.mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showResult(int result) {
		// 0 shows success; 1 and any other value show failure.
		switch (result) {
		case 0:
			Toast.makeText(MainActivity.this, "购买成功!", Toast.LENGTH_SHORT).show();
			break;
		case 1:
		default:
			Toast.makeText(MainActivity.this, "购买失败!", Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
