/*
 * Process-wide registry of activities opened during a multi-step flow, so the flow can close them
 * all at its end. Every method synchronizes on the single instance, so activities can be added,
 * removed and finished from several threads.
 */
package com.dratavex.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 多步流程（注册、选图等）中打开的界面，流程结束时一并关闭。
 */
public class ActivityStack {

	private static ActivityStack instance;

	private final List<Activity> activities = new ArrayList<Activity>();

	private ActivityStack() {
	}

	/**
	 * Created lazily on first use; synchronizing on the class stops two threads from creating
	 * separate instances.
	 */
	public static synchronized ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		// Null and duplicate entries are ignored, so each activity is finished at most once by
		// finishAll.
		if (activity != null && !activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public synchronized void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 关闭并移除该界面
	 */
	public synchronized void finishActivity(Activity activity) {
		if (activity != null) {
			activities.remove(activity);
			// Skipping activities already finishing avoids a second finish call.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 关闭并移除该类的所有界面
	 */
	public synchronized void finishActivity(Class<? extends Activity> cls) {
		// The iterator allows removal during the loop; a for-each over the list would fail on
		// removal.
		Iterator<Activity> iterator = activities.iterator();
		while (iterator.hasNext()) {
			Activity activity = iterator.next();
			// Exact class match, so subclasses of cls are left open.
			if (activity.getClass().equals(cls)) {
				iterator.remove();
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}
		}
	}

	/**
	 * 关闭并移除所有界面
	 */
	public synchronized void finishAll() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// The list is cleared after the loop rather than during it, so the iteration is not
		// disturbed.
		activities.clear();
	}
}
