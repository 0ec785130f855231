package com.iflytek.cloud;

import android.os.Bundle;

/**
 * Stand-in for the speech service's recognition answers.
 */
public interface RecognizerListener {
	void onVolumeChanged(int level);

	void onResult(RecognizerResult result, boolean isLast);

	void onEndOfSpeech();

	void onBeginOfSpeech();

	void onError(SpeechError error);

	void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
