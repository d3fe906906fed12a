// Stand-in for the JPush SDK: there is no push server, so setting an alias and tags always succeeds at once.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	/** Reports success (code 0) with the alias and tags given. */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		// The callback is called at once on the caller's thread and never with a failure code,
		// whereas the JPush SDK answers later through the callback and can report non-zero codes.
		callback.gotResult(0, alias, tags);
	}
}
