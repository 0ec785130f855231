package com.lanvelor.fnsdk.core.share;

import android.app.Activity;

import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.share.weibo.FNShareConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the channel SDK's share service, which can't be had. Its one plugin is the one that
 * FNShareConfig configures; a share goes to the first target, and fails when there is none or when
 * the item's image is not a file. Calls are logged under the tag FNSDK.
 */
public class FNShare {
	private static FNShare instance;

	public static FNShare getInstance() {
		if (instance == null) {
			instance = new FNShare();
		}
		return instance;
	}

	public void init(Activity activity) {
		SsjjFNSDK.log("FNShare init " + FNShareConfig.fn_pluginTag);
	}

	public List<String> getSurportList() {
		List<String> list = new ArrayList<String>();
		list.add(FNShareConfig.fn_pluginTag);
		return list;
	}

	public void share(Activity activity, List<String> targets, FNShareItem item, FNShareListener listener) {
		SsjjFNSDK.log("FNShare share " + targets + " " + item.title + " " + item.link + " " + item.imagePath);
		if (targets == null || targets.isEmpty()) {
			listener.onFail(item, "no share target");
			return;
		}
		item.shareTo = targets.get(0);
		if (item.imagePath != null && !new File(item.imagePath).isFile()) {
			listener.onFail(item, "not a file: " + item.imagePath);
		} else {
			listener.onSucceed(item);
		}
	}

	public void release(Activity activity) {
		SsjjFNSDK.log("FNShare release");
	}
}
