package com.drabelor.union;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.lanvelor.fnsdk.core.share.FNShare;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
				if (field.getType() == type) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
		FNInfo.rawFNPid = "";
	}

	protected MainActivity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.drabelor.union");
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		activity = controller.get();
		idle();
		return activity;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What reached the game, as "object/method: message". */
	protected static List<String> messages() {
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
