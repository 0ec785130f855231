/*
 * Runs one log-report job, usually on another thread: the report type given at construction picks
 * which report method of the shared manager runs with the stored context.
 */
package com.tencent.android.tpush.service.c;

import android.content.Context;

/**
 * 日志上报线程
 */
class ReportTask implements Runnable {
    final a_2 manager;
    Context context;
    int reportType;

    public ReportTask(a_2 manager, Context context, int reportType) {
        this.manager = manager;
        this.context = context;
        this.reportType = reportType;
    }

    @Override
    public void run() {
        // Type 1 and type 2 each call one manager report with a fixed second argument (null or
        // -1L); any other value only logs "unknown report type" and sends nothing.
        switch (reportType) {
            case 1:
                manager.reportSetBBindInfo(context, null);
                break;
            case 2:
                manager.reportXGDB(context, -1L);
                break;
            default:
                com.tencent.android.tpush.a.a_2.h("SrvMessageManager", "unknown report type");
                break;
        }
    }
}
