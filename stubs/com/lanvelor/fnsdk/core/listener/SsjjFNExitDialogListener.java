package com.lanvelor.fnsdk.core.listener;

/**
 * Stand-in for the channel SDK's exit dialog answer.
 */
public interface SsjjFNExitDialogListener {
	void onExit();

	void onCancel();
}
