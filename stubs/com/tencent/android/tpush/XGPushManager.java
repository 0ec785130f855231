package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.tencent.android.tpush.service.c.a_2;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the push service, which can't be had. It gives the install one token, kept in
 * SharedPreferences with the bound account and the tag set, has the report manager run the bind
 * report, and logs every call under the tag XGPush.
 */
public class XGPushManager {
	public static final String TAG = "XGPush";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
	}

	public static void registerPush(Context context, XGIOperateCallback callback) {
		String token = prefs(context).getString("token", null);
		if (token == null) {
			// Unlike XG, whose server issues the token, this makes a local UUID and calls back at
			// once.
			token = UUID.randomUUID().toString();
			prefs(context).edit().putString("token", token).commit();
		}
		Log.i(TAG, "registerPush token " + token);
		callback.onSuccess(token, 0);
	}

	public static void registerPush(Context context, String account) {
		Log.i(TAG, "registerPush account " + account);
		prefs(context).edit().putString("account", account).commit();
		a_2.getInstance().report(context, 1);
	}

	public static void setTag(Context context, String tag) {
		Set<String> tags = new HashSet<String>(prefs(context).getStringSet("tags", new HashSet<String>()));
		tags.add(tag);
		prefs(context).edit().putStringSet("tags", tags).commit();
		Log.i(TAG, "setTag " + tag + " tags " + tags);
	}

	public static void deleteTag(Context context, String tag) {
		Set<String> tags = new HashSet<String>(prefs(context).getStringSet("tags", new HashSet<String>()));
		tags.remove(tag);
		prefs(context).edit().putStringSet("tags", tags).commit();
		Log.i(TAG, "deleteTag " + tag + " tags " + tags);
	}
}
