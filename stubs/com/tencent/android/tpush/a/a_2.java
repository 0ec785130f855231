package com.tencent.android.tpush.a;

import android.util.Log;

import com.tencent.android.tpush.XGPushManager;

/**
 * Stand-in for the push service's logger: logs under the tag XGPush.
 */
public class a_2 {
	public static void h(String tag, String msg) {
		Log.i(XGPushManager.TAG, tag + ": " + msg);
	}
}
