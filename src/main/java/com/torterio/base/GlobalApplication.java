/*
 * Application startup that runs the base setup, starts Bugly crash reporting with the application
 * context, then switches LogUtils into debug mode.
 */
package com.torterio.base;

import base.kit.NSApplication;
import base.kit.utils.LogUtils;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Extension of {@link NSApplication}.
 *
 */
public class GlobalApplication extends NSApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        CrashReport.initCrashReport(getApplicationContext());
        init();
    }


    private void init() {
        LogUtils.DEBUG_MODE = true;
    }

}
