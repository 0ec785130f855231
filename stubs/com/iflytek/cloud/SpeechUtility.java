package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the speech service's set-up; it only logs under the tag Speech.
 */
public class SpeechUtility {
	public static SpeechUtility createUtility(Context context, String params) {
		Log.i(SpeechRecognizer.TAG, "createUtility " + params);
		return new SpeechUtility();
	}
}
