package com.drabelor.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends GameHarness {
	private static final String ANN = "{\"name\":\"ann\",\"uid\":\"1001\",\"ext\":\"vip\"}";

	@Test
	public void toastsShowOnlyInDebug() {
		launch();
		activity.setDebug("no");
		activity.checkUpdate();
		idle();
		assertEquals(0, ShadowToast.shownToastCount());
		activity.setDebug("TRUE");
		activity.checkUpdate();
		idle();
		assertEquals("未发现新版本", ShadowToast.getTextOfLatestToast());
		assertTrue(messages().contains("driver/FnSdkNotNewVersion: 未发现新版本"));
	}

	@Test
	public void supportedFunctionsListEachTag() {
		launch();
		SsjjFNSDK.getInstance().supportedFuncs.add(SsjjFNTag.FUNC_showBBS);
		activity.initSupportFuncCallBackUnity();
		assertEquals("driver/FnSdkInitSupprotFunction: hideFloatBar\u0001false\u0001logout\u0001true\u0001showBBS\u0001true"
				+ "\u0001showFloatBar\u0001false\u0001showGameCenter\u0001false\u0001showPlatformExitDialog\u0001false"
				+ "\u0001showUserCenter\u0001false\u0001switchUser\u0001true", last());
	}

	@Test
	public void loginSendsTheAccountThePlatformHandedOver() {
		FNInfo.syChannel = "sy";
		FNInfo.rawFNPid = "274";
		FNInfo.rawFNPTag = "tag";
		FNInfo.fnPid = "9";
		launch();
		activity.setOauth(ANN);
		activity.login();
		List<String> got = messages();
		assertTrue(got.contains("driver/SetOauthSucceedCallback: succeed"));
		assertTrue(got.get(got.size() - 4).startsWith("driver/BackDeviceInfo: "));
		assertEquals("driver/BackPackageInfo: 1.3|13|@#false|@#sy", got.get(got.size() - 3));
		assertEquals("driver/BackUserName: ann", got.get(got.size() - 2));
		assertEquals("driver/LoginComplete: 1001|@#vip|@#274|@#tag|@#9", last());
	}

	@Test
	public void loginWithoutAccountFails() {
		launch();
		activity.login();
		assertEquals("driver/LoginError: no account", last());
	}

	@Test
	public void switchUserLogsOutThenIn() {
		launch();
		activity.setOauth(ANN);
		activity.switchUser();
		List<String> got = messages();
		assertEquals("driver/LoginOutSuccess: 注销成功", got.get(got.size() - 5));
		assertTrue(last().startsWith("driver/LoginComplete: 1001|@#vip"));

		SsjjFNSDK.getInstance().supportedFuncs.remove(SsjjFNTag.FUNC_switchUser);
		activity.switchUser();
		got = logs(SsjjFNSDK.TAG);
		assertEquals("logout", got.get(got.size() - 2));
		assertEquals("login", got.get(got.size() - 1));
		assertEquals("driver/LoginError: no account", last());
	}

	@Test
	public void payGoesToTheSdkWithTheUid() {
		launch();
		activity.UpdateUid("u7");
		koutou();
		assertTrue(logs(SsjjFNSDK.TAG).contains("pay uid=u7 productId=p1 price=6 callbackInfo=order-1"));
		assertFalse(last().contains("FnSdkPaySuccess"));
		SsjjFNSDK.getInstance().paid = true;
		koutou();
		assertEquals("driver/FnSdkPaySuccess: order-1", last());
	}

	private void koutou() {
		activity.koutou("gems", "60 gems", "6", "60", 10, "p1", "gem", "s1", "ann", "r1", "3", "order-1");
	}

	private static String last() {
		List<String> got = messages();
		return got.get(got.size() - 1);
	}
}
