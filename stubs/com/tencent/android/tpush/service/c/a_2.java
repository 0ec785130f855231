package com.tencent.android.tpush.service.c;

import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.XGPushManager;

/**
 * Stand-in for the push service's shared report manager: it runs ReportTask and logs each report
 * under the tag XGPush.
 */
public class a_2 {
	private static a_2 instance;

	public static a_2 getInstance() {
		if (instance == null) {
			instance = new a_2();
		}
		return instance;
	}

	/** Runs the report of reportType: 1 the account binding, 2 the database. */
	public void report(Context context, int reportType) {
		new ReportTask(this, context, reportType).run();
	}

	void reportSetBBindInfo(Context context, String info) {
		Log.i(XGPushManager.TAG, "reportSetBBindInfo " + context.getPackageName() + " " + info);
	}

	void reportXGDB(Context context, long id) {
		Log.i(XGPushManager.TAG, "reportXGDB " + context.getPackageName() + " " + id);
	}
}
