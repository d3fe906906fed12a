package com.dratavex.app;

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
		// "input_method" is Context.INPUT_METHOD_SERVICE. The keyboard is hidden before finishing.
		InputMethodManager inputmethodmanager = (InputMethodManager)activity.getSystemService("input_method");
		inputmethodmanager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		activity.finish();
	}
}
