package com.lanvelor.fnsdk.core.listener;

/**
 * Stand-in for the channel SDK's answer once it has released its resources.
 */
public interface SsjjFNExitListener {
	void onCompleted();
}
