package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Unity engine's UnityPlayer, which can't be had: it holds the current activity
 * and logs each message sent to the game, under the tag UnityPlayer, as "object/method: message".
 */
public class UnityPlayer {
	public static Activity currentActivity;

	/**
	 * Only logs; Unity calls that method on the game object.
	 */
	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		Log.i("UnityPlayer", gameObject + "/" + methodName + ": " + message);
	}
}
