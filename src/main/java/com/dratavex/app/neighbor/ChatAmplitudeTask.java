/*
 * Reads the recorder's normalized volume and updates the amplitude icon from it. It then schedules
 * hideRecordHintTask on the UI handler 300 ms later.
 */
package com.dratavex.app.neighbor;

class ChatAmplitudeTask implements Runnable {
    final ChatActivity activity;

    ChatAmplitudeTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        double amplitude = activity.voiceRecorder.getNormalizedVolume();
        activity.updateAmplitudeIcon(amplitude);
        activity.uiHandler.postDelayed(activity.hideRecordHintTask, 300);
    }
}
