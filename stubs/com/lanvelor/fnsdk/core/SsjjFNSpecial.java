package com.lanvelor.fnsdk.core;

import android.app.Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the channel SDK's channel-specific APIs, which can't be had. It supports the APIs
 * in supportedApis (none at first), answers invoke and the momo queries with what a test set, and
 * logs every call under the tag FNSDK.
 */
public class SsjjFNSpecial {
	private static SsjjFNSpecial instance;

	public final Set<String> supportedApis = new HashSet<String>();
	/** The momo friend list and user info; null answers the failure callback. */
	public ArrayList<SsjjFNSpecialAdapter.MomoUserInfo> friendList;
	public SsjjFNSpecialAdapter.MomoUserInfo userInfo;

	private final Map<String, Object[]> answers = new HashMap<String, Object[]>();

	public static SsjjFNSpecial getInstance() {
		if (instance == null) {
			instance = new SsjjFNSpecial();
		}
		return instance;
	}

	/** Has invoke answer func with code, msg and data. */
	public void answer(String func, int code, String msg, SsjjFNParams data) {
		answers.put(func, new Object[] { code, msg, data });
	}

	/** Answers 0 (failed) with "unsupported" for a function nobody set. */
	public void invoke(Activity activity, String func, SsjjFNParams params, SsjjFNListener listener) {
		SsjjFNSDK.answer(answers, 0, func, params, listener);
	}

	public boolean isSurportApi(String apiTag) {
		return supportedApis.contains(apiTag);
	}

	public void qihooRegRealName(Activity activity, SsjjFNSpecialAdapter.QihooRegRealNameListener listener) {
		SsjjFNSDK.log("qihooRegRealName");
	}

	public void qihooQueryAntiAddiction(Activity activity,
			SsjjFNSpecialAdapter.QihooQueryAntiAddictionListener listener) {
		SsjjFNSDK.log("qihooQueryAntiAddiction");
	}

	public void ucShowVipPage(Activity activity, SsjjFNSpecialAdapter.UCShowVipPageListener listener) {
		SsjjFNSDK.log("ucShowVipPage");
	}

	public void momoGetFriendList(int authType, SsjjFNSpecialAdapter.MomoFriendListListener listener) {
		SsjjFNSDK.log("momoGetFriendList " + authType);
		if (friendList == null) {
			listener.onFriendListFailed();
		} else {
			listener.onFriendListSuccess(friendList);
		}
	}

	public void momoGetUserInfo(SsjjFNSpecialAdapter.MomoGetUserInfoListener listener) {
		momoGetUserInfo(null, listener);
	}

	public void momoGetUserInfo(String userId, SsjjFNSpecialAdapter.MomoGetUserInfoListener listener) {
		SsjjFNSDK.log("momoGetUserInfo " + userId);
		if (userInfo == null) {
			listener.onGetInfoFailed();
		} else {
			listener.onGetInfoSuccess(userInfo);
		}
	}

	public void momoGetShareWithUiItent(Activity activity, int type, String content, String imageUrl,
			String callbackId, SsjjFNSpecialAdapter.MomoShareListener listener) {
		SsjjFNSDK.log("momoGetShareWithUiItent " + type + " " + content + " " + imageUrl + " " + callbackId);
		listener.onShareSuccess();
	}

	public void momoShareToFeed(Activity activity, String content, File imageFile, String callbackId,
			SsjjFNSpecialAdapter.MomoShareListener listener) {
		SsjjFNSDK.log("momoShareToFeed " + content + " " + imageFile + " " + callbackId);
		listener.onShareSuccess();
	}

	public void momoShareToFriend(Activity activity, String friendId, String content, String callbackId,
			SsjjFNSpecialAdapter.MomoShareListener listener) {
		SsjjFNSDK.log("momoShareToFriend " + friendId + " " + content + " " + callbackId);
		listener.onShareSuccess();
	}

	public void momoShowUserCenterLogo(Activity activity, int position) {
		SsjjFNSDK.log("momoShowUserCenterLogo " + position);
	}

	public void momoHideUserCenterLogo(Activity activity) {
		SsjjFNSDK.log("momoHideUserCenterLogo");
	}

	public void momoShowUserCenter(Activity activity) {
		SsjjFNSDK.log("momoShowUserCenter");
	}

	public void momoFeedback(Activity activity) {
		SsjjFNSDK.log("momoFeedback");
	}
}
