package com.lanvelor.fnsdk.core.listener;

/**
 * Stand-in for the channel SDK's init answer.
 */
public interface SsjjFNInitListener {
	void onSucceed();

	void onFailed(String msg);
}
