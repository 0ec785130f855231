package com.lanvelor.fnsdk.core.share;

/**
 * Stand-in for the channel SDK's share answers.
 */
public interface FNShareListener {
	void onSucceed(FNShareItem item);

	void onFail(FNShareItem item, String err);

	void onCancel(FNShareItem item);
}
