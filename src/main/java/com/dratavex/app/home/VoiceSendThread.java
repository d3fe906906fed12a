/*
 * Runs a worker thread that waits up to one second on lockKey for the recorder to report it is
 * playing. It then clears recordThread and posts VoiceStopRunnable to the activity's main-thread
 * handler.
 */
package com.dratavex.app.home;

/**
 * Stops a short recording: waits until the recorder has really started (AudioRecorder notifies
 * lockKey), then lets the main thread finish it.
 */
class VoiceSendThread extends Thread {
	final VoiceRecordTouchListener parent;

	VoiceSendThread(VoiceRecordTouchListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		WuyeUnrepairedActivity.recordFinished = false;
		synchronized (WuyeUnrepairedActivity.lockKey) {
			// Skips the wait when the recorder has already started, since a notify sent before
			// this wait began would be missed and the thread would sit out the whole second.
			if (!WuyeUnrepairedActivity.playing) {
				try {
					WuyeUnrepairedActivity.lockKey.wait(1000L);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
		// A thread runs once, so the next short recording gets a new one.
		WuyeUnrepairedActivity.recordThread = null;
		parent.activity.handler.post(new VoiceStopRunnable(this));
	}
}
