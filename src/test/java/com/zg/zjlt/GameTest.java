/*
 * Drives MainActivity under Robolectric and checks what the game engine and the player see: the
 * start screen, carrier choice from the SIM operator, the exit dialog, purchases through the three
 * billing stubs, billing reports, and music and sound handling. ShadowPublicclass replaces the
 * engine callbacks buyBack and finishGame, so each call is recorded as text in engine instead of
 * reaching the engine. Tests steer the stubs through their static fields, start an activity with
 * start, and drain the main looper with idle before asserting.
 */
package com.zg.zjlt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.egame.terminal.paysdk.EgamePay;

import com.unicom.dcLoader.Utils;
import com.zg.jni.publicclass;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameTest.ShadowPublicclass.class)
public class GameTest {
	// 引擎收到的调用
	static final List<String> engine = new ArrayList<String>();

	/**
	 * isInAndroidSdk is false because publicclass is game code and not an Android class. Each
	 * method appends one entry, such as "buyBack 1 5".
	 */
	@Implements(value = publicclass.class, isInAndroidSdk = false)
	public static class ShadowPublicclass {
		@Implementation
		protected static void buyBack(int result, int buystatus) {
			engine.add("buyBack " + result + " " + buystatus);
		}

		@Implementation
		protected static void finishGame() {
			engine.add("finishGame");
		}
	}

	/**
	 * Game and stub state lives in static fields that otherwise carry over between tests. Each
	 * test starts with no order in progress, MM answering 401, Egame cancelling and not
	 * initialised, Unicom answering 3, and music on with no player.
	 */
	@Before
	public void reset() {
		engine.clear();
		publicclass.isBilling = false;
		MuAuPlayer.muauStatus = MUAU.DIS;
		MuAuPlayer.lastId = -1;
		MuAuPlayer.IS_SoundMU = true;
		MuAuPlayer.mup = null;
		Purchase.billingCode = Purchase.FAIL;
		Purchase.billingData = null;
		Purchase.lastPaycode = null;
		EgamePay.answer = EgamePay.CANCEL;
		EgamePay.inited = false;
		Utils.resultCode = 3;
		// Gives every data source a 1000 ms duration and no preparation delay, so the game's
		// players are ready at once.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	static ActivityController<MainActivity> start(String operator) {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		// The operator is set before setup, so the whole lifecycle that setup runs already sees
		// it.
		shadowOf((TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE))
				.setSimOperator(operator);
		controller.setup();
		// Runs the work posted to the main looper during startup before any test looks at toasts
		// or players.
		idle();
		return controller;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// 引擎发起购买，返回引擎收到的结果与提示
	static String buy(int status) {
		// Clears the previous record and toasts, so the result reflects only this purchase.
		engine.clear();
		ShadowToast.reset();
		publicclass.Buy(status);
		idle();
		// Gives, for example, "[buyBack 1 5] 购买成功!", or "[] null" when the engine got no call and
		// no toast appeared.
		return engine + " " + ShadowToast.getTextOfLatestToast();
	}

	static int track() {
		assertTrue(MuAuPlayer.mup.isPlaying());
		// Returns the raw resource id the background player was loaded from, after checking that
		// it is playing.
		return shadowOf(MuAuPlayer.mup).getSourceResId();
	}

	@Test
	public void startsTheGame() {
		MainActivity activity = start("46000").get();
		assertSame(Cocos2dxGLSurfaceView.getInstance(),
				((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals("初始化结果：初始化成功", ShadowToast.getTextOfLatestToast());
		// Startup plays background track 0 with no request from the engine.
		assertEquals(R.raw.music_0, track());
	}

	@Test
	public void simOperatorChoosesCarrier() {
		String[] operators = { "46000", "46002", "46001", "46003", "31026", "" };
		// The carriers match the operators by index: 46000 and 46002 give 0, 46001 gives 1, 46003
		// gives 2, and an unknown or empty operator falls back to 0.
		int[] carriers = { 0, 0, 1, 2, 0, 0 };
		for (int i = 0; i < operators.length; i++) {
			assertEquals(operators[i], carriers[i], start(operators[i]).get().whichsim);
		}
	}

	@Test
	public void backKeyAsksBeforeLeaving() {
		MainActivity activity = start("46000").get();
		// NEGATIVE comes first, so the activity is still running when POSITIVE is tried on it.
		for (int button : new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE }) {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("退出提示", shadowOf(dialog).getTitle());
			assertEquals("确定退出？", shadowOf(dialog).getMessage());
			dialog.getButton(button).performClick();
			idle();
			boolean leave = button == DialogInterface.BUTTON_POSITIVE;
			assertEquals(leave, activity.isFinishing());
			assertEquals(leave ? "[finishGame]" : "[]", engine.toString());
		}
	}

	@Test
	public void buysThroughChinaMobile() {
		start("46000");
		Purchase.billingCode = 102;
		Purchase.billingData = new HashMap();
		// Code 102 with non-null data counts as paid. Status 5 is sent to the SDK as the two-digit
		// suffix "05".
		assertEquals("[buyBack 1 5] 购买成功!", buy(5));
		assertEquals("YOUR_APP_ID05", Purchase.lastPaycode);
		assertFalse(publicclass.isBilling);
	}

	@Test
	public void chinaMobilePaysOnlyFor102Or104WithData() {
		start("46000");
		Purchase.billingCode = 104;
		// Code 104 with null data gives neither an engine call nor a toast.
		assertEquals("[] null", buy(12));
		assertEquals("YOUR_APP_ID12", Purchase.lastPaycode);
		// Cleared by hand, so the next Buy is not refused as a second order.
		publicclass.isBilling = false;
		Purchase.billingCode = Purchase.FAIL;
		assertEquals("[buyBack 2 3] 购买失败!", buy(3));
		assertFalse(publicclass.isBilling);
	}

	@Test
	public void noSecondOrderWhileBilling() {
		start("46000");
		publicclass.isBilling = true;
		// With an order in progress, Buy returns before order is reached, so lastPaycode stays
		// null.
		assertEquals("[] null", buy(3));
		assertNull(Purchase.lastPaycode);
	}

	@Test
	public void buysThroughChinaUnicom() {
		start("46001");
		Utils.resultCode = 1;
		assertEquals("[buyBack 1 3] 支付成功", buy(3));
		// Unicom gets the status as a three-digit code: 3 becomes "003" and 12 becomes "012".
		assertEquals("003", Utils.lastCode);
		Utils.resultCode = 2;
		assertEquals("[buyBack 2 12] 支付失败", buy(12));
		assertEquals("012", Utils.lastCode);
		Utils.resultCode = 3;
		// Failure and cancel both report 2 to the engine; only the toast text tells them apart.
		assertEquals("[buyBack 2 12] 支付取消", buy(12));
	}

	@Test
	public void buysThroughChinaTelecom() {
		start("46003");
		EgamePay.answer = EgamePay.SUCCESS;
		// This succeeds only because starting with 46003 initialised the Egame stub, which fails
		// any pay made before init.
		assertEquals("[buyBack 1 4] 购买成功!", buy(4));
		assertEquals("5163430", EgamePay.lastParams.get("toolsAlias"));
		EgamePay.answer = EgamePay.FAILED;
		assertEquals("[buyBack 2 4] 购买失败!", buy(4));
		EgamePay.answer = EgamePay.CANCEL;
		// Cancel is reported exactly like failure, with the same result code and toast.
		assertEquals("[buyBack 2 4] 购买失败!", buy(4));
	}

	@Test
	public void printsQueryAndUnsubscribeReports() {
		start("46000");
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("LeftDay", "3");
		data.put("OrderId", "A1");
		data.put("Paycode", "P9");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// The autoflushing stream captures what the listener prints.
		System.setOut(new PrintStream(out, true));
		try {
			publicclass.mListener.onQueryFinish(101, data);
			publicclass.mListener.onQueryFinish(Purchase.FAIL, null);
			publicclass.mListener.onUnsubscribeFinish(Purchase.FAIL);
		} finally {
			// Restored in finally, so a throwing callback cannot leave System.out redirected for
			// later tests.
			System.setOut(console);
		}
		// Code 101 with data prints LeftDay, OrderId and Paycode; 401 prints the reason from
		// Purchase.getReason.
		assertEquals("查询成功,该商品已购买,剩余时间 ： 3,OrderID ： A1,Paycode:P9\n"
				+ "查询结果：未付费，错误码 401\n退订结果：未付费，错误码 401\n", out.toString());
	}

	@Test
	public void playsAndSwitchesMusic() {
		start("46000");
		// Switches the running background player to track 1.
		MuAuPlayer.mupStart(1);
		assertEquals(R.raw.music_1, track());
		MuAuPlayer.mupStop();
		// Stopping drops the player reference as well as the sound.
		assertNull(MuAuPlayer.mup);
	}

	@Test
	public void soundOffSilencesUntilOn() {
		start("46000");
		// Turning sound off stops the music, and later mupStart calls leave mup null.
		MuAuPlayer.makeSound(false);
		assertNull(MuAuPlayer.mup);
		MuAuPlayer.mupStart(1);
		assertNull(MuAuPlayer.mup);
		MuAuPlayer.makeSound(true);
		// Turning sound back on plays track 0, not track 1, which was requested while off.
		assertEquals(R.raw.music_0, track());
	}

	@Test
	public void playsSoundEffects() {
		start("46000");
		// Effects use the separate aup player, so the background track is unaffected.
		MuAuPlayer.aupStart(3, false);
		assertTrue(shadowOf(MuAuPlayer.aup).wasResourcePlayed(R.raw.sound_3));
		assertFalse(shadowOf(MuAuPlayer.aup).wasResourcePlayed(R.raw.sound_4));
		// Checked only to run without throwing, including stopAll after one effect was already
		// stopped.
		MuAuPlayer.aupStop(3);
		MuAuPlayer.aupStopAll();
	}

	@Test
	public void pauseFreesAndResumeRestoresSound() {
		ActivityController<MainActivity> controller = start("46000");
		MuAuPlayer.mupStart(1);
		// Pausing frees the player and marks the state unloaded.
		controller.pause();
		assertEquals(MUAU.DIS, MuAuPlayer.muauStatus);
		assertNull(MuAuPlayer.mup);
		controller.resume();
		assertEquals(MUAU.LOAD, MuAuPlayer.muauStatus);
		// Resuming reloads the track that was playing before the pause, track 1, rather than the
		// startup track.
		assertEquals(R.raw.music_1, track());
		controller.pause().stop().destroy();
		assertEquals(MUAU.DIS, MuAuPlayer.muauStatus);
	}
}
