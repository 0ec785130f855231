package com.drabelor.union;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.lanvelor.fnsdk.core.share.FNShare;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

/** Launches MainActivity as the launcher does and reads what the game and the stand-ins got. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	/** Singletons keep their state across tests in one sandbox: each test starts afresh. */
	@Before
	public void freshSingletons() throws Exception {
		for (Class<?> type : new Class<?>[] { SsjjFNSDK.class, SsjjFNSpecial.class, FNShare.class,
				AndroidCallbackUnity.class }) {
			for (Field field : type.getDeclaredFields()) {
				// A field of the class's own type is taken to be its static instance. set with a
				// null owner works only on static fields.
				if (field.getType() == type) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
		// Reset so that a pid set by one test does not carry over into the next.
		FNInfo.rawFNPid = "";
	}

	/** Launches MainActivity as the launcher does; the SDK's init answer is still to come. */
	protected MainActivity start() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.drabelor.union");
		// setup() runs the activity through resume, so receivers registered on resume are in
		// place.
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		activity = controller.get();
		return activity;
	}

	protected MainActivity launch() {
		start();
		// Lets the SDK's init answer, posted to the main looper, arrive before the test goes on.
		idle();
		return activity;
	}

	/** Waits for a message that a thread sends to the game. */
	protected static String await(String prefix) throws InterruptedException {
		// Polls up to 100 × 50 ms, about five seconds. The message comes from another thread,
		// which idle() does not wait for.
		for (int i = 0; i < 100; i++) {
			for (String message : messages()) {
				if (message.startsWith(prefix)) {
					return message;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + prefix + " in " + messages());
	}

	/** The receivers registered now, by class name. */
	protected static List<String> receivers() {
		List<String> names = new ArrayList<String>();
		for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			// Simple names are used, so an anonymous receiver shows as an empty string.
			names.add(wrapper.broadcastReceiver.getClass().getSimpleName());
		}
		return names;
	}

	protected static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** Runs the main looper for a second, so that answers posted with a delay land too. */
	protected static void idle() {
		// Advances the looper's clock rather than waiting in real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** What reached the game, as "object/method: message". */
	protected static List<String> messages() {
		// Messages to the game are logged under the "UnityPlayer" tag.
		return logs("UnityPlayer");
	}

	protected static List<String> logs(String tag) {
		List<String> list = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			list.add(item.msg);
		}
		return list;
	}
}
