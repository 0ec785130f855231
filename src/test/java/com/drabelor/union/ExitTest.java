/*
 * Checks that the screen calls reach the SDK and that each exit path ends the same way, as
 * assertExited checks. The paths are the activity's own dialog, the platform's dialog and a
 * cancelled forced update.
 */
package com.drabelor.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

public class ExitTest extends GameHarness {

	@Test
	public void screensAreAskedOfTheSdk() {
		launch();
		activity.showUserCenter();
		activity.showBBS();
		activity.showGameCenter();
		activity.showFloatBar();
		activity.hideFloatBar();
		assertTrue(logs(SsjjFNSDK.TAG).containsAll(
				Arrays.asList("showUserCenter", "showBBS", "showGameCenter", "showFloatBar", "hideFloatBar")));
	}

	@Test
	public void ownExitDialogExitsOnlyOnExit() {
		launch();
		activity.showExitDialog();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出吗？", shadowOf(dialog).getMessage());
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		// Cancel only closes the dialog: no exit reaches the SDK and the activity keeps running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(logs(SsjjFNSDK.TAG).contains("exit"));
		assertFalse(activity.isFinishing());

		activity.showExitDialog();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertExited();
	}

	@Test
	public void platformExitDialogExits() {
		launch();
		// Once the platform exit dialog is supported, showExitDialog hands over to it instead of
		// building its own.
		SsjjFNSDK.getInstance().supportedFuncs.add(SsjjFNTag.FUNC_showPlatformExitDialog);
		activity.showExitDialog();
		idle();
		assertTrue(logs(SsjjFNSDK.TAG).contains("showPlatformExitDialog"));
		assertExited();
	}

	@Test
	public void cancelledForcedUpdateExits() {
		launch();
		// The SDK answers the update check with onCancelForceUpdate, which exits the game.
		SsjjFNSDK.getInstance().updateAnswer = "onCancelForceUpdate";
		activity.checkUpdate();
		idle();
		assertExited();
	}

	/**
	 * An exit counts as done only when four things hold: the SDK logged exit and the share
	 * release, the network receiver is unregistered, the activity is finishing, and its process
	 * was killed.
	 */
	private void assertExited() {
		assertTrue(logs(SsjjFNSDK.TAG).containsAll(Arrays.asList("exit", "FNShare release")));
		assertFalse(receivers().toString(), receivers().contains("NetWorkStateReceiver"));
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
