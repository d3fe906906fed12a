/*
 * Forwards a tap on the photo view to the owning LoadImageFragment's tapListener and drops the tap
 * coordinates; taps are ignored while that listener is null.
 */
package com.dratavex.widget.selectimagehelper.fragment;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 点击图片时通知LoadImageFragment的监听
 */
class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
    final LoadImageFragment fragment;

    PhotoTapListener(LoadImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (fragment.tapListener != null) {
            fragment.tapListener.onPhotoTap();
        }
    }
}
