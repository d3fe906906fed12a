// Stand-in for the Umeng analytics agent under its other name: records nothing.
package com.umeng.a;

import android.content.Context;

import java.util.Map;

public class f {
	/** A screen resumes. */
	public static void b(Context context) {
	}

	/** A screen pauses. */
	public static void a(Context context) {
	}

	/** An event happens. */
	public static void b(Context context, String eventId) {
	}

	public static void b(Context context, String eventId, String label) {
	}

	public static void a(Context context, String eventId, Map<String, String> values) {
	}

	/** A page starts. */
	public static void c(Context context, String page) {
	}

	/** A page ends. */
	public static void d(Context context, String page) {
	}

	/** Session timeout. */
	public static void a(long millis) {
	}
}
