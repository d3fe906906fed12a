/*
 * Finishes setup on the handler's thread when the image scan sends its message, whatever its
 * content: grid and listeners first, then it hides the progress bar and builds the adapter and
 * folder popup.
 */
package com.dratavex.widget.selectimagehelper.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 图片扫描完成后初始化界面
 */
class ImageHandler extends Handler {

    final SelectImageFragment fragment;

    ImageHandler(SelectImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.initViews();
        fragment.progressBar.setVisibility(View.GONE);
        fragment.initAdapter();
        fragment.initPopup();
    }
}
