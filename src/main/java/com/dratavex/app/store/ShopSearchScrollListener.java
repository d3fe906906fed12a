package com.dratavex.app.store;

import android.view.View;
import android.widget.AbsListView;

/**
 * 
 * ClassName: ShopSearchScrollListener
 * Description:滚动监听，加载更多 
 */class ShopSearchScrollListener implements AbsListView.OnScrollListener {
    final NearStoreSearchShopResultActivity activity;
    ShopSearchScrollListener(NearStoreSearchShopResultActivity activity){
        this.activity = activity;
    }
    /**
     * Fires only when scrolling stops and the last visible position is the list's last row (the footer).
     * Each trigger shows the footer and requests the next page.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //滚动到最后一个条目
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount() - 1)) {
            //加载下一页数据
            activity.footerProgress.setVisibility(View.VISIBLE);
            ++activity.pageIndex;
            activity.loadShops(false,activity.pageIndex);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
    }
}
