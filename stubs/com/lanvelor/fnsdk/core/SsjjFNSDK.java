package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the channel SDK and its server, which can't be had. It keeps the account that the
 * platform hands over, answers as a server would and logs every call under the tag FNSDK. Its
 * public fields and answer() set what the channel supports and answers; only a test sets them.
 */
public class SsjjFNSDK {
	public static final String TAG = "FNSDK";
	private static SsjjFNSDK instance;

	/** Functions the channel supports. */
	public final Set<String> supportedFuncs = new HashSet<String>(
			Arrays.asList(SsjjFNTag.FUNC_logout, SsjjFNTag.FUNC_switchUser));
	/** Whether the pay server answers paid; unpaid unless a test's own call sets it. */
	public boolean paid = false;
	/** The SsjjFNUpdateListener method that the update check answers with. */
	public String updateAnswer = "onNotNewVersion";

	private final Map<String, Object[]> answers = new HashMap<String, Object[]>();
	private SsjjFNUserListener userListener;
	private SsjjFNUser account;

	public static SsjjFNSDK getInstance() {
		if (instance == null) {
			instance = new SsjjFNSDK();
		}
		return instance;
	}

	public static void log(String msg) {
		Log.i(TAG, msg);
	}

	/** Has invoke answer func with code, msg and data. */
	public void answer(String func, int code, String msg, SsjjFNParams data) {
		answers.put(func, new Object[] { code, msg, data });
	}

	static void answer(Map<String, Object[]> answers, int failCode, String func, SsjjFNParams params,
			SsjjFNListener listener) {
		log("invoke " + func + " " + params);
		Object[] answer = answers.get(func);
		if (answer == null) {
			listener.onCallback(failCode, "unsupported", new SsjjFNParams());
		} else {
			listener.onCallback((Integer) answer[0], (String) answer[1], (SsjjFNParams) answer[2]);
		}
	}

	/** Answers success on the main looper a moment later, as the server's answer would land. */
	public void init(Activity activity, final SsjjFNInitListener listener) {
		log("init");
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				listener.onSucceed();
			}
		}, 300);
	}

	public void setUserListener(SsjjFNUserListener listener) {
		userListener = listener;
	}

	public void setOauthData(Activity activity, String oauthJson) {
		log("setOauthData " + oauthJson);
		try {
			JSONObject json = new JSONObject(oauthJson);
			SsjjFNUser user = new SsjjFNUser();
			user.name = json.getString("name");
			user.uid = json.getString("uid");
			user.ext = json.optString("ext");
			account = user;
		} catch (JSONException e) {
			log("setOauthData " + e);
			account = null;
		}
	}

	public void login(Activity activity) {
		log("login");
		if (account == null) {
			userListener.onLoginFailed("no account");
		} else {
			userListener.onLoginSucceed(account);
		}
	}

	public void logout(Activity activity) {
		log("logout");
		account = null;
		userListener.onLogout();
	}

	public void switchUser(Activity activity) {
		log("switchUser");
		if (account == null) {
			userListener.onLoginFailed("no account");
		} else {
			userListener.onSwitchUser(account);
		}
	}

	public boolean isSurportFunc(String funcTag) {
		return supportedFuncs.contains(funcTag);
	}

	public void pay(Activity activity, SsjjFNProduct product, SsjjFNPayListener listener) {
		log("pay uid=" + product.uid + " productId=" + product.productId + " price=" + product.price
				+ " callbackInfo=" + product.callbackInfo);
		if (paid) {
			listener.onSucceed();
		} else {
			listener.onFailed("unpaid");
		}
	}

	public void exit(SsjjFNExitListener listener) {
		log("exit");
		listener.onCompleted();
	}

	public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {
		log("showPlatformExitDialog");
		listener.onExit();
	}

	public void checkAndUpdateVersion(Activity activity, SsjjFNUpdateListener listener) {
		log("checkAndUpdateVersion " + updateAnswer);
		try {
			SsjjFNUpdateListener.class.getMethod(updateAnswer).invoke(listener);
		} catch (ReflectiveOperationException e) {
			listener.onException(e.toString());
		}
	}

	public void showUserCenter(Activity activity) {
		log("showUserCenter");
	}

	public void showBBS(Activity activity) {
		log("showBBS");
	}

	public void showGameCenter(Activity activity) {
		log("showGameCenter");
	}

	public void showFloatBar(Activity activity) {
		log("showFloatBar");
	}

	public void hideFloatBar(Activity activity) {
		log("hideFloatBar");
	}

	public void invoke(Activity activity, String func, SsjjFNParams params, SsjjFNListener listener) {
		answer(answers, 1, func, params, listener);
	}

	public void logLoginFinish(String uid) {
		log("logLoginFinish " + uid);
	}

	public void logSelectServer(String roleLevel, String userName, String serverId) {
		log("logSelectServer " + roleLevel + " " + userName + " " + serverId);
	}

	public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
		log("logCreateRole " + roleId + " " + roleName + " " + serverId + " " + serverName);
	}

	public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
		log("logEnterGame " + roleId + " " + roleName + " " + roleLevel + " " + serverId + " " + serverName);
	}

	public void logRoleLevel(String roleLevel, String serverId) {
		log("logRoleLevel " + roleLevel + " " + serverId);
	}

	public void onNewIntent(Intent intent) {
		log("onNewIntent " + intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		log("onActivityResult " + requestCode + " " + resultCode);
	}

	public void onStart() {
		log("onStart");
	}

	public void onResume() {
		log("onResume");
	}

	public void onStop() {
		log("onStop");
	}

	public void onRestart() {
		log("onRestart");
	}

	public void onPause() {
		log("onPause");
	}

	public void onDestroy() {
		log("onDestroy");
	}
}
