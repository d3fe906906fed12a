/*
 * Drives paging for the order list. When scrolling stops with the last row visible, it asks the
 * fragment for the next page, and it records scroll positions into the fragment's fields.
 */
package com.dratavex.app.lifeSteward.fragment;

import android.view.ViewGroup;
import android.widget.AbsListView;

class OrderScrollListener implements AbsListView.OnScrollListener {
    final LifeStewardServiceOrderFragment fragment;

    OrderScrollListener(LifeStewardServiceOrderFragment f) {
        this.fragment = f;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //判断滚动条是否到底底部的监听
        if (scrollState == SCROLL_STATE_IDLE) {
            ViewGroup listChild = (ViewGroup) fragment.listView.getChildAt(0);
            if (listChild != null) {
                fragment.scrollTop = listChild.getTop();//保存列表首项的当前位置
            }
            // getCount includes the footer view, so this matches once the loading footer row is
            // reached. requestOrders itself also refuses while loading is set.
            if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                //说明滚动条已经到达底部了，需要去加载新的数据
                if (!fragment.loading) {
                    fragment.requestOrders(false, fragment.orderType, fragment.orderCategory);
                }
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        fragment.firstVisibleItem = firstVisibleItem;
    }
}
