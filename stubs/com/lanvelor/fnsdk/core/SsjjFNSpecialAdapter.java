package com.lanvelor.fnsdk.core;

import java.util.ArrayList;

/**
 * Stand-in for the channel SDK's listeners of its channel-specific APIs.
 */
public class SsjjFNSpecialAdapter {

	public interface QihooRegRealNameListener {
		void onCompleted(String str);
	}

	public interface QihooQueryAntiAddictionListener {
		void onCompleted(String result);
	}

	public interface UCShowVipPageListener {
		void onExitPage();

		void onFailed();
	}

	public interface MomoFriendListListener {
		void onFriendListSuccess(ArrayList<MomoUserInfo> friendList);

		void onFriendListFailed();
	}

	public interface MomoGetUserInfoListener {
		void onGetInfoSuccess(MomoUserInfo userInfo);

		void onGetInfoFailed();
	}

	public interface MomoShareListener {
		void onShareSuccess();

		void onShareFailed();

		void onShareCancel();
	}

	public static class MomoUserInfo {
		public String name;

		@Override
		public String toString() {
			return name;
		}
	}
}
