/*
 * One test method loops over screens while a started intent remains and the step count allows;
 * print walks each window's view tree depth first.
 */
package com.dratavex;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: starts the backend stand-in and the app under Robolectric from the manifest's launcher activity,
 * prints what each screen shows, and follows the screens it opens by itself (-Ddratavex.steps, default 3):
 * mvn -q test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

	@Test
	public void run() throws Exception {
		Backend.server();
		Application app = RuntimeEnvironment.getApplication();
		// Null when the package has no launcher activity, in which case the loop never runs.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		int steps = Integer.getInteger("dratavex.steps", 3);
		for (int step = 0; intent != null && step < steps; step++) {
			// The intent's component must name an Activity subclass, or asSubclass throws.
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup takes the activity through create, start and resume until it is visible.
			Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
			System.out.println("== " + screen.getSimpleName());
			print(activity.getWindow().getDecorView());
			// Runs main-looper tasks due within the next five seconds, so work the screen posted
			// with a delay gets the chance to start the next one.
			ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
			// Only the first activity started is followed; null ends the walk.
			intent = shadowOf(activity).getNextStartedActivity();
		}
	}

	private static void print(View view) {
		// A hidden view is skipped together with its whole subtree.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty EditText prints its hint and any other TextView prints its text; an empty
			// result prints nothing.
			CharSequence shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText() : text.getHint();
			if (shown != null && shown.length() > 0) {
				System.out.println("  [" + view.getClass().getSimpleName() + "] " + shown);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
