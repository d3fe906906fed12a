/*
 * Adds a preference store, set in onCreate, and a findViewById wrapper that returns a plain View
 * to the shared base activity.
 */
package com.dratavex.app;

import android.os.Bundle;
import android.view.View;

import com.dratavex.utils.MyPreference;

/**
 * The older base of some screens: the app's base activity plus the preference store under
 * {@code pref} and {@code getView}, the lookup these screens use.
 */
public abstract class BaseActivity extends com.dratavex.app.base.BaseActivity {

	public MyPreference pref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// pref stays null until this line runs, so subclasses may use it only after calling
		// super.onCreate.
		pref = MyPreference.getInstance(this);
	}

	public View getView(int id) {
		return findViewById(id);
	}
}
