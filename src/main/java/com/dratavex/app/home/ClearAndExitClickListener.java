/*
 * Clears the repair form and closes WuyeUnrepairedActivity. It stops any attached voice playback,
 * empties the text and the recording, clears the shared selected-image lists and refreshes the
 * picture adapter, then finishes the activity.
 */
package com.dratavex.app.home;

import android.view.View;

import com.dratavex.utils.SelectedImages;

/**
 * 清除并退出
 */
class ClearAndExitClickListener implements View.OnClickListener {
    final WuyeUnrepairedActivity activity;

    ClearAndExitClickListener(WuyeUnrepairedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // voiceAttached is a "true"/"false" string. Only for "true" are the player and animation
        // stopped, and frame 0 puts the speaker icon back to its rest image.
        if (activity.voiceAttached.equals("true")) {
            activity.mediaPlayer.stop();
            activity.voiceAttached = "false";
            activity.speakerAnimation.stop();
            activity.speakerAnimation.selectDrawable(0);
        }
        activity.contentEdit.setText("");
        activity.resetRecording();
        // SelectedImages holds static lists that outlive this activity, so both are cleared
        // together to keep paths and bitmaps index-aligned.
        SelectedImages.paths.clear();
        SelectedImages.bitmaps.clear();
        activity.pictureAdapter.notifyDataSetChanged();
        activity.finish();
    }
}
