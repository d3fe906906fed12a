/*
 * Pull-to-refresh layout that sets itself up with the custom animated header and fixed pull
 * settings, whichever constructor is used. finishRefresh and stopRefreshing are aliases that end a
 * refresh.
 */
package com.dratavex.widget.ptrputorefresh;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyPrtPutoRefresh extends PtrFrameLayout {

    public MyPrtPutoRefresh(Context context) {
        super(context);
        initHeader(context);
    }

    public MyPrtPutoRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader(context);
    }

    public MyPrtPutoRefresh(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader(context);
    }

    /**
     * The header is both the header view and a registered UI handler, so it gets the refresh
     * callbacks that start and stop its animation. With pull-to-refresh off, the refresh starts on
     * release after pulling 1.2 times the header height, and the header stays shown while
     * refreshing.
     */
    private void initHeader(Context context) {
        MyPullToRefreshHead ptrClassicHeader = new MyPullToRefreshHead(context);
        addPtrUIHandler(ptrClassicHeader);
        setHeaderView(ptrClassicHeader);
        setResistance(1.7f);
        setRatioOfHeaderHeightToRefresh(1.2f);
        setDurationToClose(200);
        setDurationToCloseHeader(1000);
        setPullToRefresh(false);
        setKeepHeaderWhenRefresh(true);
    }


    /** Ends the running refresh (refreshComplete) under the names some screens use. */
    public void finishRefresh() {
        refreshComplete();
    }

    public void stopRefreshing() {
        refreshComplete();
    }
}
