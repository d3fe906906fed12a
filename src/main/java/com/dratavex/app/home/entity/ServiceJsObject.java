/*
 * Holds one ServiceBusinessListEntry for a WebView page. Java code sets it with setBusinessList,
 * and JavaScript reads it through the annotated getBusinessList, which returns null until a value
 * has been set.
 */
package com.dratavex.app.home.entity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.JavascriptInterface;

@SuppressLint("SetJavaScriptEnabled")
public class ServiceJsObject {
    public final static String NAME = "service_object";
    private ServiceBusinessListEntry businessList;

    public ServiceJsObject(Activity activity) {
    }

    @JavascriptInterface
    public ServiceBusinessListEntry getBusinessList() {
        return businessList;
    }

    public void setBusinessList(ServiceBusinessListEntry businessList) {
        this.businessList = businessList;
    }


}
