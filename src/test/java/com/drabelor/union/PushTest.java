/*
 * Checks the push wiring by reading the log lines written under XGPushManager.TAG and
 * "MainActivity". It covers the token registered at launch, account binding, the tag set stored in
 * the "xg_push" preferences, and how the report task picks its line by type.
 */
package com.drabelor.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.c.a_2;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends GameHarness {

	@Test
	public void startRegistersTheInstallOnce() {
		launch();
		// The token is cut from the first XG log line after the "registerPush token " prefix, so
		// the test never needs to know its value.
		String token = logs(XGPushManager.TAG).get(0).substring("registerPush token ".length());
		assertTrue(logs("MainActivity").contains("fnsdk: [demo]: +++ register push sucess. token:" + token));
		launch();
		// The second launch logs at index 1 the same token the first launch logged, so the token
		// stays the same across launches.
		assertEquals("registerPush token " + token, logs(XGPushManager.TAG).get(1));
	}

	@Test
	public void accountBindingRunsTheBindReport() {
		launch();
		activity.registerPush("ann");
		List<String> got = logs(XGPushManager.TAG);
		// Only the last two lines are compared, because launch has already logged lines of its
		// own.
		assertEquals(Arrays.asList("registerPush account ann", "reportSetBBindInfo com.drabelor.union null"),
				got.subList(got.size() - 2, got.size()));
	}

	@Test
	public void tagsAreKept() {
		launch();
		activity.setPushTag("vip");
		activity.setPushTag("s1");
		activity.delPushTag("vip");
		// "vip" is added and then removed, so only "s1" is left in the "tags" string set.
		assertEquals("[s1]", activity.getSharedPreferences("xg_push", Context.MODE_PRIVATE)
				.getStringSet("tags", null).toString());
	}

	@Test
	public void reportTaskReportsByType() {
		Context context = RuntimeEnvironment.getApplication();
		a_2.getInstance().report(context, 2);
		a_2.getInstance().report(context, 7);
		// Type 2 logs a reportXGDB line for the package, and type 7 falls through to the
		// unknown-type line.
		assertEquals(Arrays.asList("reportXGDB com.drabelor.union -1", "SrvMessageManager: unknown report type"),
				logs(XGPushManager.TAG));
	}
}
