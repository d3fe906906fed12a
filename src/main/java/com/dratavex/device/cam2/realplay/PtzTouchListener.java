/*
 * Touch handler for the four PTZ direction buttons and the talkback button. When a direction
 * button is pressed it shows its highlighted background, records the direction and sends a start
 * command through ptzManager. On release it restores ptz_bg and sends the same command with false.
 * The talkback button shows the ring view and turns voice talk on while held, then turns it off
 * and hides the ring on release. Only the down and up actions are handled.
 */
package com.dratavex.device.cam2.realplay;

import android.view.MotionEvent;
import android.view.View;

import com.dratavex.R;

class PtzTouchListener implements View.OnTouchListener {
    final RealPlayActivity activity;

    PtzTouchListener(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // 点下
            case MotionEvent.ACTION_DOWN:
                // Direction codes are top 0, bottom 1, left 2 and right 3. The same code goes to
                // both setPtzDirection and setPtzCommand.
                switch (v.getId()) {
                    case R.id.ptz_top_btn:
                        activity.ptzControlLayout.setBackgroundResource(R.drawable.ptz_up_sel);
                        activity.setPtzDirection(0); // 上
                        // Every direction passes the same constant 3. The boolean true starts the
                        // command, and the matching ACTION_UP branch repeats the call with false.
                        activity.ptzManager.setPtzCommand(activity.cameraInfo, activity.handler,
                                0,
                                3, true);
                        break;
                    case R.id.ptz_bottom_btn:
                        activity.ptzControlLayout.setBackgroundResource(R.drawable.ptz_bottom_sel);
                        activity.setPtzDirection(1); // 下
                        activity.ptzManager.setPtzCommand(activity.cameraInfo, activity.handler,
                                1, 3, true);
                        break;
                    case R.id.ptz_left_btn:
                        activity.ptzControlLayout.setBackgroundResource(R.drawable.ptz_left_sel);
                        activity.setPtzDirection(2); // 左
                        activity.ptzManager.setPtzCommand(activity.cameraInfo, activity.handler,
                                2, 3, true);
                        break;
                    case R.id.ptz_right_btn:
                        activity.ptzControlLayout.setBackgroundResource(R.drawable.ptz_right_sel);
                        activity.setPtzDirection(3); // 右
                        activity.ptzManager.setPtzCommand(activity.cameraInfo, activity.handler,
                                3, 3, true);
                        break;
                    // The ring view is shown before voice talk is turned on. If talkPlayer is null
                    // the ring still appears, but no voice status is set.
                    case R.id.talkback_control_btn:
                        // 显示雷达动画
                        activity.talkbackRingView.setVisibility(View.VISIBLE);
                        // 打开对讲
                        if (activity.talkPlayer != null) {
                            activity.talkPlayer.setVoiceTalkStatus(true);
                        }
                        break;
                    default:
                        break;
                }
                break;
            // 抬起
            case MotionEvent.ACTION_UP:
                switch (v.getId()) {
                    // Each release resets the background to ptz_bg and repeats the press command
                    // with false, so a move that was started is ended only through this up branch.
                    case R.id.ptz_top_btn:
                        activity.ptzControlLayout.setBackgroundResource(R.drawable.ptz_bg);
                        activity.ptzManager.setPtzCommand(activity.cameraInfo, activity.handler,
                                0, 3, false);
                        break;
                    case R.id.ptz_bottom_btn:
                        activity.ptzControlLayout.setBackgroundResource(R.drawable.ptz_bg);
                        activity.ptzManager.setPtzCommand(activity.cameraInfo, activity.handler,
                                1,
                                3, false);
                        break;
                    case R.id.ptz_left_btn:
                        activity.ptzControlLayout.setBackgroundResource(R.drawable.ptz_bg);
                        activity.ptzManager.setPtzCommand(activity.cameraInfo, activity.handler,
                                2,
                                3, false);
                        break;
                    case R.id.ptz_right_btn:
                        activity.ptzControlLayout.setBackgroundResource(R.drawable.ptz_bg);
                        activity.ptzManager.setPtzCommand(activity.cameraInfo, activity.handler,
                                3,
                                3, false);
                        break;
                    // On release voice talk is turned off first and the ring is hidden afterwards,
                    // which reverses the order used on press.
                    case R.id.talkback_control_btn:
                        if (activity.talkPlayer != null) {
                            activity.talkPlayer.setVoiceTalkStatus(false);
                        }
                        // 停止对讲
                        activity.talkbackRingView.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // Returning false passes every event on to the view's own onTouchEvent, including the
        // events this handler has already acted on.
        return false;
    }
}
