/*
 * Keeps the left category list in step with the right goods list as it scrolls. It maps the first
 * visible goods position to its group index and selects that category on the left.
 */
package com.dratavex.app.store;

import android.support.v7.widget.RecyclerView;

class GoodsListScrollListener extends RecyclerView.OnScrollListener {
    final NearStoreGoodsListActivity activity;

    GoodsListScrollListener(NearStoreGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Any scroll clears the scrolling-by-tab flag, so the activity can tell user scrolling
        // apart from scrolling it started from a category tap.
        activity.scrollingByTab = false;
        //左列表跟随右侧条目滑动
        int position = activity.rightLayoutManager.findFirstVisibleItemPosition();
        int groupIndex = activity.groupIndexes.get(position);//返回跳转到指定位置所对应的组
        activity.selectLeftCategory(groupIndex);
    }
}
