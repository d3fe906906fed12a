/*
 * Calls DBOpenHelper.getDatabase with WelcomeActivity as context on its own thread, so that work
 * stays off the thread that starts it.
 */
package com.dratavex.app;

import com.dratavex.utils.DBOpenHelper;

/**
 * WelcomeActivity的私有类
 *
 */
class WelcomeDataThread extends Thread {
	final WelcomeActivity activity;

	WelcomeDataThread(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		DBOpenHelper.getDatabase(activity);
	}
}
