/*
 * Gesture callbacks for the player view, which route each gesture either to PTZ commands or to
 * local scaling of the view. Zoom and drag are allowed only while playStatus is 3, and a drag also
 * needs the camera to report PTZ support for that axis. A pinch goes to ptzZoom when the camera
 * supports PTZ zoom; otherwise onZoomChange scales the view locally. onEnd clears dragging and
 * stops PTZ zoom.
 */
package com.dratavex.device.cam2.realplay;

import android.view.MotionEvent;

import com.videogo.util.LogUtil;
import com.videogo.widget.CustomRect;
import com.videogo.widget.CustomTouchListener;

/**
 * 手势
 */
class PlayerGestureListener extends CustomTouchListener {
    final RealPlayActivity activity;

    PlayerGestureListener(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canZoom(float sc) {
        return (activity.playStatus == 3);
    }

    @Override
    public boolean canDrag(int orientation) {
        boolean canDrag = false;
        if (activity.playStatus == 3) {
            if (activity.cameraInfo != null) {
                // Orientations 0 and 1 check left/right support and 2 and 3 check top/bottom
                // support. Any other value, or a null cameraInfo, leaves canDrag false.
                if (orientation == 0
                        || 1 == orientation) {
                    // 左、右
                    if (activity.cameraInfo.getSupportPtzLeftRight() == 1) {
                        canDrag = true;
                    }
                } else if (2 == orientation
                        || 3 == orientation) {
                    // 上、下
                    if (activity.cameraInfo.getSupportPtzTopBottom() == 1) {
                        canDrag = true;
                    }
                }
            }
        }
        return canDrag;
    }

    @Override
    public void onSingleClick() {
        activity.onPlayerClick();
    }

    /**
     * Double taps do nothing.
     */
    @Override
    public void onDoubleClick(MotionEvent e) {
    }

    @Override
    public void onZoom(float s) {
        LogUtil.debugLog("RealPlayerActivity", "onZoom:" + s);
        if (activity.cameraInfo != null && activity.cameraInfo.getSupportPtzZoom() == 1) {
            // 如果设备有云台控制则直接走云台变倍
            activity.ptzZoom(s);
        }
    }

    @Override
    public void onDrag(int orientation, float distance, float angle) {
        LogUtil.debugLog("RealPlayerActivity", "onDrag:" + orientation);
        if (activity.cameraInfo != null) {
            activity.dragPtz(orientation, distance, angle);
        }
    }

    @Override
    public void onEnd(int orientation) {
        LogUtil.debugLog("RealPlayerActivity", "onEnd:" + orientation);

        // Dragging is cleared at the end of every gesture once a camera is known, whatever the
        // orientation.
        if (activity.cameraInfo != null) {
            activity.setDragging(false);
        }

        if (activity.cameraInfo != null && activity.cameraInfo.getSupportPtzZoom() == 1) {
            activity.stopPtzZoom();
        }
    }

    @Override
    public void onZoomChange(float percent, CustomRect oRC, CustomRect nRC) {
        LogUtil.debugLog("RealPlayerActivity", "onZoomChange:" + percent);
        // Local scaling runs only when PTZ zoom is missing or no camera is known, which is the
        // opposite of onZoom's condition, so one pinch never drives both paths.
        if ((activity.cameraInfo == null || activity.cameraInfo.getSupportPtzZoom() != 1) && activity.playStatus == 3) {
            // Scales strictly between 1 and 1.1 are raised to 1.1, so 1.05 becomes 1.1, while
            // exactly 1 or less passes through unchanged.
            if (percent > 1 && percent < 1.1) {
                percent = 1.1f;
            }
            activity.scalePlayView(percent, oRC, nRC);
        }
    }
}
