package com.dratavex.app;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardClickListener implements View.OnClickListener
{
	final ShopServiceDescribeActivity activity;
	
	HideKeyboardClickListener(ShopServiceDescribeActivity shopservicedescribeactivity)
	{
		activity = shopservicedescribeactivity;
	}

	public void onClick(View view)
	{
		// The keyboard is hidden before finishing.
		InputMethodManager inputmethodmanager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputmethodmanager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		activity.finish();
	}
}
