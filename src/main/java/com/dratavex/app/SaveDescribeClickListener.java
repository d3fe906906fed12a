package com.dratavex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SaveDescribeClickListener implements View.OnClickListener
{
	final ShopServiceDescribeActivity activity;
	
	SaveDescribeClickListener(ShopServiceDescribeActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		String body = activity.contentEdit.getText().toString();
		Intent intent = new Intent();
		intent.putExtra("body", body);
		// RESULT_CANCELED carries the edited text under "body". It is set before finish so the
		// caller receives it.
		activity.setResult(Activity.RESULT_CANCELED, intent);
		InputMethodManager inputManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
		InputMethodManager focusInputManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard again from whichever view has focus, with
		// InputMethodManager.HIDE_NOT_ALWAYS.
		if (activity.getCurrentFocus() != null)
			focusInputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		activity.finish();
	}
}
