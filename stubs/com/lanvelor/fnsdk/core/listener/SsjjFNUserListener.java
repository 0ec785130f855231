package com.lanvelor.fnsdk.core.listener;

import com.lanvelor.fnsdk.core.entity.SsjjFNUser;

/**
 * Stand-in for the channel SDK's account answers.
 */
public interface SsjjFNUserListener {
	void onLoginSucceed(SsjjFNUser user);

	void onLoginFailed(String msg);

	void onLoginCancel();

	void onSwitchUser(SsjjFNUser user);

	void onLogout();

	void onLogoutException(String msg);
}
