// Stand-in for DiDi's web activity: the ride page is not served here, so the activity shows nothing and closes.
package com.sdu.didi.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

public class DiDiWebActivity extends Activity {
	public static void registerApp(String appId, String secretKey) {
	}

	/** Opens this activity with the given page parameters as extras. */
	public static void showDDPage(Context context, HashMap<String, String> params) {
		Intent intent = new Intent(context, DiDiWebActivity.class);
		intent.putExtra("params", params);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
