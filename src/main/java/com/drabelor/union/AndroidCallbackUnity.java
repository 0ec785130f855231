/*
 * Lazily created singleton that forwards calls to one Unity game object, "driver" until Init
 * changes it; each Callback uses the current name.
 */
package com.drabelor.union;

import com.unity3d.player.UnityPlayer;

/**
 * 回调Unity
 *
 */
public class AndroidCallbackUnity {
	
	private static AndroidCallbackUnity mAndroidCallbackUnity = null;
	
	private String mGameObjectName = "driver";

	public static AndroidCallbackUnity getInstance() {
		if (mAndroidCallbackUnity == null) {
			mAndroidCallbackUnity = new AndroidCallbackUnity();
		}
		return mAndroidCallbackUnity;
	}
	
	public void Init(String gameObjectName) {
		mGameObjectName = gameObjectName;
	}
	
	public void Callback(String functionName, String params) {
		UnityPlayer.UnitySendMessage(mGameObjectName, functionName, params);
	}
}
