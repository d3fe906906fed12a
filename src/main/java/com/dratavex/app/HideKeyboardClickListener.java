/*
 * On click, hides the soft keyboard using the clicked view's window token. It then finishes
 * ShopServiceDescribeActivity without setting a result.
 */
package com.dratavex.app;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardClickListener implements View.OnClickListener
{
	final ShopServiceDescribeActivity activity;
	
	HideKeyboardClickListener(ShopServiceDescribeActivity shopServiceDescribeActivity)
	{
		activity = shopServiceDescribeActivity;
	}

	public void onClick(View view)
	{
		// The keyboard is hidden before finishing.
		InputMethodManager inputManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flags of 0 set neither hide-only-implicit nor hide-not-always, so the keyboard is hidden
		// even if it was shown explicitly.
		inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		activity.finish();
	}
}
