package com.lanvelor.fnsdk.core.listener;

/**
 * Stand-in for the channel SDK's pay answer.
 */
public interface SsjjFNPayListener {
	void onFailed(String msg);

	void onCancel();

	void onSucceed();
}
