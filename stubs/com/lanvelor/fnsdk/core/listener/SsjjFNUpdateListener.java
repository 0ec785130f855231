package com.lanvelor.fnsdk.core.listener;

/**
 * Stand-in for the channel SDK's update check answers.
 */
public interface SsjjFNUpdateListener {
	void onCancelForceUpdate();

	void onCancelNormalUpdate();

	void onCheckVersionFailure();

	void onException(String exception);

	void onForceUpdateLoading();

	void onNetWorkError();

	void onNormalUpdateLoading();

	void onNotNewVersion();

	void onNotSDCard();
}
