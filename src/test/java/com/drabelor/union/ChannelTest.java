/*
 * Drives MainActivity's channel calls after a normal launch and reads what they produced: lines
 * the SDK logs under its tag, the invoke lines picked out by invokes(), and messages sent to the
 * game. The tests cover the silent edition's phone binding, the assistant functions of other
 * editions, the report calls, and the momo friend and user screens.
 */
package com.drabelor.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.lanvelor.fnsdk.core.SsjjFNSpecialAdapter;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ChannelTest extends GameHarness {

	@Test
	public void silentEditionChecksAndBindsThePhone() {
		// Pid 274 takes the bind-info path. The other tests keep the value freshSingletons resets
		// it to, and they take the assistant path instead.
		FNInfo.rawFNPid = "274";
		launch();
		activity.checkBindPhoneAnywhere();
		assertTrue(invokes().contains("invoke 4399SenselessGetBindInfo null"));
		// The first check only asks the SDK. No Phone message reaches the game until answers for
		// both special calls are queued below.
		assertFalse(messages().toString().contains("Phone"));
		SsjjFNSpecial.getInstance().answer("4399SenselessGetBindInfo", 5, "bound", null);
		SsjjFNSpecial.getInstance().answer("4399SenselessAccountSetFunc", 5, "bound", null);
		activity.checkBindPhoneAnywhere();
		activity.userSupports();
		assertTrue(messages().containsAll(
				Arrays.asList("driver/CheckBindPhoneAnywhereOk: ", "driver/BindPhoneSucceed: ")));
	}

	@Test
	public void otherEditionsOpenAssistantFunctions() {
		launch();
		activity.checkBindPhoneAnywhere();
		activity.userSupports();
		activity.customservice();
		// assertEquals on the whole list also proves there are no other invoke lines. So of the
		// three calls only two invoke the SDK, and they do so in this order.
		assertEquals(Arrays.asList("invoke 4399AssiSupportFunc {4399_api_assi_funcs=3001}",
				"invoke 4399AssiSupportFunc {4399_api_assi_funcs=2003}"), invokes());
		assertFalse(messages().toString().contains("Phone"));
	}

	@Test
	public void reportsReachTheSdkWithTheirValues() {
		launch();
		activity.logGiftCode("1001", "r1", "ann", "3", "s1", "S1", "GIFT");
		activity.logLoginFinish("1001");
		activity.logSelectServer("3", "ann", "s1");
		activity.logCreateRole("r1", "ann", "s1", "S1");
		activity.logEnterGame("r1", "ann", "3", "s1", "S1");
		activity.logRoleLevel("4", "s1");
		activity.ucUpdateRoleInfo("r1", "ann", "4");
		// containsAll ignores order. The gift code and the role info go out as invoke maps, and
		// the rest go out as direct calls with their arguments in order.
		assertTrue(logs(SsjjFNSDK.TAG).containsAll(Arrays.asList(
				"invoke logGiftCodeActive {uid=1001, roleId=r1, roleName=ann, roleLevel=3, serverId=s1, serverName=S1, giftCode=GIFT}",
				"logLoginFinish 1001", "logSelectServer 3 ann s1", "logCreateRole r1 ann s1 S1",
				"logEnterGame r1 ann 3 s1 S1", "logRoleLevel 4 s1",
				"invoke ucUpdateRoleInfo {roleId=r1, roleName=ann, roleLevel=4}")));
	}

	@Test
	public void momoFriendListShowsTheFriends() {
		launch();
		activity.momoGetFriendList();
		// The call never reaches the SDK until API_momoGetFriendList is a supported API.
		assertFalse(logs(SsjjFNSDK.TAG).toString().contains("momo"));

		SsjjFNSpecial.getInstance().supportedApis.add(SsjjFNTag.API_momoGetFriendList);
		ArrayList<SsjjFNSpecialAdapter.MomoUserInfo> friends = new ArrayList<SsjjFNSpecialAdapter.MomoUserInfo>();
		for (String name : new String[] { "bo", "cy" }) {
			SsjjFNSpecialAdapter.MomoUserInfo friend = new SsjjFNSpecialAdapter.MomoUserInfo();
			friend.name = name;
			friends.add(friend);
		}
		SsjjFNSpecial.getInstance().friendList = friends;
		activity.momoGetFriendList();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("朋友资料", shadowOf(dialog).getTitle());
		// The dialog lists each friend's name followed by a newline, so two friends give bo\ncy\n.
		assertEquals("bo\ncy\n", shadowOf(dialog).getMessage());
	}

	@Test
	public void momoUserInfoWithoutIdGivesTheHint() {
		launch();
		SsjjFNSpecial.getInstance().supportedApis.add(SsjjFNTag.API_momoGetUserInfo);
		activity.momoGetUserInfo((String) null);
		// idle lets posted main-looper work show the toast before it is read.
		idle();
		assertEquals("请先获取好友列表资料。", ShadowToast.getTextOfLatestToast());
		assertFalse(logs(SsjjFNSDK.TAG).toString().contains("momoGetUserInfo"));
	}

	/**
	 * Keeps only the SDK lines that start with "invoke ", in the order they were logged.
	 */
	private static List<String> invokes() {
		List<String> invokes = new ArrayList<String>();
		for (String log : logs(SsjjFNSDK.TAG)) {
			if (log.startsWith("invoke ")) {
				invokes.add(log);
			}
		}
		return invokes;
	}
}
