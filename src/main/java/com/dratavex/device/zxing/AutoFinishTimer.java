/*
 * Finishes the given Activity after five minutes unless restartTimer is called again first. The
 * constructor arms the timer. Each restart cancels the pending task and schedules a fresh
 * ActivityFinisher on a single-thread scheduler whose threads are daemons. shutdown cancels the
 * task and stops the executor.
 */
package com.dratavex.device.zxing;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 自定义计时器
 * 
 */
public final class AutoFinishTimer {

	private static final int TIMEOUT_SECONDS = 5 * 60;

	private final Activity activity;
	private final ScheduledExecutorService executor;
	private ScheduledFuture<?> task;

	public AutoFinishTimer(Activity activity) {
		this.activity = activity;
		executor = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
		task = null;
		restartTimer(); // 启动计时器
	}

	public void restartTimer() {
		cancelTask(); // 取消之前的计时任务
		// With TIMEOUT_SECONDS at 300, a restart at minute four pushes the finish to minute nine.
		task = executor.schedule(new ActivityFinisher(activity), TIMEOUT_SECONDS, TimeUnit.SECONDS);
	}

	private void cancelTask() {
		if (task != null) {
			task.cancel(true);
			task = null;
		}
	}

	/**
	 * 关闭任务
	 */
	public void shutdown() {
		cancelTask();
		executor.shutdown();
	}

	private static final class DaemonThreadFactory implements ThreadFactory {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r);
			thread.setDaemon(true);
			return thread;
		}
	}

}
