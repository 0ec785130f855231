package com.iflytek.cloud;

/**
 * Stand-in for the speech service's init answer.
 */
public interface InitListener {
	void onInit(int code);
}
