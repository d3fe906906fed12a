/*
 * Records on each entity whether its row's swipe menu is open, setting the flag and showing a
 * short toast ("打开" when opened, "关闭" when closed) only once a swipe has fully settled; the start,
 * layout and release callbacks do nothing.
 */
package com.dratavex.app.haoen.devicelist;

import com.dratavex.app.haoen.entity.HaoenDevicePartChildEntity;
import com.dratavex.swipe.SwipeLayout;
import com.dratavex.utils.ToastUtils;

class SwipeStateListener implements SwipeLayout.SwipeListener {
    final HaoenDeviceAdapter adapter;
    final HaoenDevicePartChildEntity entity;

    SwipeStateListener(HaoenDeviceAdapter adapter, HaoenDevicePartChildEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onStartOpen(SwipeLayout layout) {
    }

    @Override
    public void onOpened(SwipeLayout layout) {

        ToastUtils.showToast(adapter.activity, "打开");
        // The flag is kept on the entity because the adapter replaces this listener object every
        // time the row is rebound.
        entity.setSwipeOpen(true);
    }

    @Override
    public void onStartClose(SwipeLayout layout) {
    }

    @Override
    public void onClosed(SwipeLayout layout) {
        ToastUtils.showToast(adapter.activity, "关闭");
        entity.setSwipeOpen(false);
    }

    @Override
    public void onLayout(SwipeLayout layout, int left, int top) {
    }

    @Override
    public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
    }
}
