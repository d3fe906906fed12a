/*
 * Configures the pull-to-refresh list so that both ends can be pulled, while the loading header
 * and footer show no labels and no images.
 */
package com.dratavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 支持上拉和下拉的ListView，不显示加载提示文字和图标
 */
public class BoundListView extends PullToRefreshListView {

    public BoundListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoadingLayout();
    }

    public void initLoadingLayout() {
        // BOTH turns on the pull gesture at the top and at the bottom of the list.
        setMode(Mode.BOTH);
        // The two true flags return one proxy that covers both header and footer, so each setting
        // below applies at both ends.
        ILoadingLayout proxy = getLoadingLayoutProxy(true, true);
        proxy.setPullLabel("");
        proxy.setRefreshingLabel("");
        proxy.setReleaseLabel("");
        proxy.setLoadingDrawable(null);
        proxy.setPullDrawable(null);
        proxy.setRefreshingDrawable(null);
        proxy.setReleaseLabel(null);
        proxy.setLoadingDrawableVisibility(View.GONE);
    }
}
