/*
 * Checks the messages that launch sends to the game, and that setAndroidCallbackUnityObjectName
 * changes the object name at the start of each later message.
 */
package com.drabelor.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends GameHarness {

	@Test
	public void launchSendsPackageInfoOnceTheSdkAnswers() {
		launch();
		assertTrue(logs("XGPush").get(0).startsWith("registerPush token "));
		assertTrue(messages().contains("driver/BackPackageInfo: 1.3|13|@#false"));
		// Passing the message list as the assertion text shows every received message if the check
		// fails.
		assertTrue(messages().toString(), messages().contains("driver/SetInternetType: 0"));
	}

	@Test
	public void messagesGoToTheNamedGameObject() {
		launch();
		activity.setAndroidCallbackUnityObjectName("GameRoot");
		activity.initSupportFuncCallBackUnity();
		String last = messages().get(messages().size() - 1);
		// The prefix shows the message was addressed to "GameRoot" after the name was changed.
		assertTrue(last, last.startsWith("GameRoot/FnSdkInitSupprotFunction: "));
	}
}
