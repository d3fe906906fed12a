/*
 * Runs when a dialog over the scan screen closes. It restarts scanning if a scan handler exists
 * and scanEnabled is false, then clears the paused flag.
 */
package com.dratavex.app.store;

import android.content.DialogInterface;

/**
 * 
 * ClassName: ScanDismissListener
 * Description:处理scan页面关闭的事件
 */class ScanDismissListener implements DialogInterface.OnDismissListener{
    final NearStoreScanActivity activity;
    
    ScanDismissListener(NearStoreScanActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        //重新启动扫描工具类
        if (null != activity.handler && !activity.scanEnabled) {
            activity.handler.restartScan();
        }
        // Cleared even when no restart happens, so the screen is not left marked paused once the
        // dialog is gone.
        activity.scanPaused = false;
    }
    
}
