/*
 * Checks the device side of MainActivity after a launch: battery and Wi-Fi broadcasts, the
 * receivers tied to resume and pause, the network kind, photo capture and crop, the chat input
 * field, the clipboard, restart, the QQ group call, lifecycle forwarding to the SDK and several
 * static helpers. Each test acts through the activity, its controller or Robolectric shadows. It
 * then reads the messages sent to the game or the lines the SDK logged.
 */
package com.drabelor.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lanvelor.fnsdk.core.SsjjFNSDK;

import java.io.File;
import java.security.Permission;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

public class DeviceTest extends GameHarness {
	/**
	 * Simple class names of the receivers that must be registered only while the activity is
	 * resumed, in the form receivers() reports them.
	 */
	private static final List<String> RECEIVERS = Arrays.asList("BatteryReceiver", "WifiStateListener",
			"NetWorkStateReceiver");

	@Test
	public void batteryAndWifiReachTheGame() {
		launch();
		// A sticky broadcast stays available. So SetBatteryCreated can still report level 45 of
		// 100, sent before it, and then it reports Wi-Fi as not connected.
		activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 100));
		idle();
		activity.SetBatteryCreated("battery");
		assertEquals(Arrays.asList("BatteryWifiMsgReceiver/OnReturnBatteryMsg: 45",
				"BatteryWifiMsgReceiver/OnReturnWifiState: false"), lastMessages(2));
		activity.sendBroadcast(new Intent("android.net.wifi.supplicant.CONNECTION_CHANGE").putExtra("connected", true));
		// Level 3 of scale 5 is reported as a percentage: 3 * 100 / 5 = 60. The Wi-Fi message
		// comes first because its broadcast was sent first.
		activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 3).putExtra("scale", 5));
		idle();
		assertEquals(Arrays.asList("BatteryWifiMsgReceiver/OnReturnWifiState: true",
				"BatteryWifiMsgReceiver/OnReturnBatteryMsg: 60"), lastMessages(2));
	}

	@Test
	public void receiversAreOnOnlyWhileResumed() {
		launch();
		assertTrue(receivers().containsAll(RECEIVERS));
		controller.pause();
		for (String receiver : RECEIVERS) {
			assertFalse(receiver, receivers().contains(receiver));
		}
		controller.resume();
		assertTrue(receivers().containsAll(RECEIVERS));
	}

	@Test
	public void networkKindIsSent() {
		launch();
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int i = 0; i < 3; i++) {
			// Each pass connects one kind. Pass 0 connects Wi-Fi and expects 1, pass 1 connects
			// mobile and expects 2, and pass 2 connects neither and expects (2 + 1) % 3 = 0.
			shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, i == 0));
			shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, i == 1));
			activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			idle();
			assertEquals("driver/SetInternetType: " + (i + 1) % 3, lastMessages(1).get(0));
		}
	}

	@Test
	public void photoIsTakenCroppedAndSaved() {
		// Storage is marked mounted before launch because the photo files checked below live under
		// the external files directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		launch();
		ShadowActivity shadow = shadowOf(activity);
		activity.TakePhoto("takePhoto");
		ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// A camera result without data still leads on to a crop request for photo/photoImage.jpg.
		shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertTrue(crop.intent.getData().getPath().endsWith("photo/photoImage.jpg"));
		Bitmap cropped = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
		// The crop result carries its bitmap in the data extra. The activity then writes
		// cropImage.jpg and reports success.
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertEquals("driver/PhotoHelperCallback: success", lastMessages(1).get(0));
		assertTrue(new File(activity.getExternalFilesDir(null), "photo/cropImage.jpg").length() > 0);
		List<String> sdk = logs(SsjjFNSDK.TAG);
		// The SDK also gets the result, as its last line, with request code PHOTORESULT and
		// RESULT_OK, whose value is -1.
		assertEquals("onActivityResult " + PhotoHelper.PHOTORESULT + " -1", sdk.get(sdk.size() - 1));

		activity.TakePhoto("album");
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		// A picked album image is handed to the crop request as its data Uri.
		assertEquals(picked, shadow.getNextStartedActivityForResult().intent.getData());

		activity.TakePhoto("takePhoto");
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		// A cancelled camera result is reported as noCameraPermission.
		assertEquals("driver/PhotoHelperCallback: noCameraPermission", lastMessages(1).get(0));
	}

	@Test
	public void chatInputReportsTypingSendAndTouchOutside() throws Exception {
		launch();
		activity.ShowInputMethod(10, 100, 24, "", 1, "#FFFFFF", 300);
		Object chat = field(activity, "mChatInputField");
		EditText edit = (EditText) field(chat, "mEditText");
		edit.setText("hi");
		// Setting the text alone already sends OnSubmit with that text.
		assertEquals("ChatInputFieldManager/OnSubmit: hi", lastMessages(1).get(0));
		edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
		// The send action submits, hides and sends, in that order.
		assertEquals(Arrays.asList("ChatInputFieldManager/OnSubmit: hi", "ChatInputFieldManager/OnHideText: ",
				"ChatInputFieldManager/OnSend: hi"), lastMessages(3));

		// A touch down inside the layout hides the field and submits its text. After that the
		// layout reference is cleared.
		activity.ShowInputMethod(10, 100, 24, "yo", 1, "#FFFFFF", 300);
		((View) field(chat, "mLayout")).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(Arrays.asList("ChatInputFieldManager/OnHideText: ", "ChatInputFieldManager/OnSubmit: yo"),
				lastMessages(2));
		assertNull(field(chat, "mLayout"));

		activity.ShowInputMethod(10, 100, 24, "bye", 1, "#FFFFFF", 300);
		// Pausing also submits the shown text and clears the layout.
		controller.pause();
		assertEquals("ChatInputFieldManager/OnSubmit: bye", lastMessages(1).get(0));
		assertNull(field(chat, "mLayout"));
	}

	@Test
	public void textIsCopiedToTheClipboard() {
		launch();
		activity.copyToClipboard("CODE42");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("CODE42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void restartSchedulesTheLaunchIntentThenExits() {
		launch();
		SecurityManager before = System.getSecurityManager();
		// System.exit is turned into a SecurityException so that reStart cannot end the test JVM.
		// checkPermission allows everything else, and the old manager is put back in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			activity.reStart();
		} finally {
			System.setSecurityManager(before);
		}
		// reStart catches the exit failure and logs it with status 0. The alarm it scheduled
		// before exiting holds the launch intent of MainActivity.
		assertTrue(logs("MainActivity").contains("fnsdk: [demo]: -----reStartError-----java.lang.SecurityException: exit 0"));
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		Intent relaunch = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
	}

	@Test
	public void joinQQGroupWithoutQQFails() {
		launch();
		// With activity checking on, starting an intent that nothing resolves throws, so
		// joinQQGroup reports JoinQQFailed.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity.joinQQGroup("abc");
		assertEquals("driver/JoinQQFailed: ", lastMessages(1).get(0));
	}

	@Test
	public void lifecycleIsHandedToTheSdk() {
		launch();
		controller.newIntent(new Intent("again"));
		controller.pause().stop().restart().resume().pause().stop().destroy();
		List<String> sdk = logs(SsjjFNSDK.TAG);
		// The new intent is the ninth line from the end, followed by the eight lifecycle calls.
		// restart brings onRestart and then onStart.
		assertTrue(sdk.get(sdk.size() - 9).startsWith("onNewIntent Intent { act=again"));
		assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume", "onPause", "onStop",
				"onDestroy"), sdk.subList(sdk.size() - 8, sdk.size()));
	}

	@Test
	public void libraryCallsKeepTheirRules() throws Exception {
		NotificationItem item = new NotificationItem("1", "08:30", "c", "t", "x");
		assertEquals(1, item.flag);
		// 08:30 becomes milliseconds since midnight: (8 * 60 + 30) * 60 * 1000 = 30600000.
		assertEquals(30600000L, item.time);
		assertEquals("客服", SpecialApi4399.AssiFunc.getNameById(2003));
		// An id with no name gives the fallback text.
		assertEquals("新东西?", SpecialApi4399.AssiFunc.getNameById(9));

		Bitmap qr = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		qr.eraseColor(Color.WHITE);
		Bitmap icon = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		icon.eraseColor(Color.RED);
		Bitmap merged = MainActivity.addQRCodeIcon(qr, icon);
		// The red and white probes bound the icon's area inside the 400-pixel code. Column 150 and
		// row 249 lie inside it, while column 149 and row 250 lie outside.
		assertEquals(Color.RED, merged.getPixel(150, 249));
		assertEquals(Color.WHITE, merged.getPixel(149, 200));
		assertEquals(Color.WHITE, merged.getPixel(200, 250));
		// With scale 1.5 the code bitmap itself is returned, not a new one.
		assertSame(qr, MainActivity.addQRCodeIcon(qr, icon, 1.5f));

		Bitmap decoded = MainActivity.base64ToBitmap(Base64.encodeToString(ShareTest.png(Color.BLUE, 12), Base64.DEFAULT));
		// A PNG encoded with Base64.DEFAULT decodes back to a bitmap that keeps its colour at (11,
		// 11).
		assertEquals(Color.BLUE, decoded.getPixel(11, 11));

		launch();
		MainActivity.copyFileFromAssets(activity, "prefabs/share/share_bg.png", "/bg.png");
		// The target path is taken relative to the external storage root, so /bg.png lands there
		// as bg.png.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "bg.png").length() > 0);
	}

	private static NetworkInfo network(int type, boolean connected) {
		// The detailed state and the plain state always agree: both connected or both
		// disconnected.
		return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}

	private static List<String> lastMessages(int count) {
		List<String> got = messages();
		// Returns the last count messages as a view; a count larger than the list size throws.
		return got.subList(got.size() - count, got.size());
	}
}
