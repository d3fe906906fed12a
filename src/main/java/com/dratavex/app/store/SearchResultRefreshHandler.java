/*
 * Pull-down refresh handler for goods search results that resets paging and loads the first page.
 */
package com.dratavex.app.store;

import android.content.Context;

import com.dratavex.widget.ptrputorefresh.NetworkRefreshHandler;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 
 * ClassName: SearchResultRefreshHandler 
 * Description:下拉刷新内部类
 */class SearchResultRefreshHandler extends NetworkRefreshHandler {
    final NearStoreSearchGoodsResultActivity activity;
    SearchResultRefreshHandler(NearStoreSearchGoodsResultActivity activity,Context context){
        super(context);
        this.activity = activity;
    }
    @Override
    public void onRefreshStart(PtrFrameLayout frame) {
        //请求第一页
        activity.pageIndex = 0;
        // pageIndex is reset as well, so the next load-more asks for page 1 rather than continuing
        // from the old index.
        activity.loadGoods(false,0);
    }
}
