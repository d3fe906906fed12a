package com.dratavex.app;

import android.app.Dialog;
import android.view.View;

class EvaluateSubmitClickListener
	implements android.view.View.OnClickListener
{
	final ShoppingOrderEvaluateActivity activity;
	final Dialog dialog;
	
	EvaluateSubmitClickListener(ShoppingOrderEvaluateActivity shoppingorderevaluateactivity, Dialog dialog1)
	{
		activity = shoppingorderevaluateactivity;
		dialog = dialog1;
	}

	public void onClick(View view)
	{
		// Closes the dialog first, then starts the camera from the activity.
		dialog.dismiss();
		activity.startCamera();
	}
}
