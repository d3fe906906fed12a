/*
 * On click, dismisses the given dialog first and then calls startCamera on the evaluation
 * activity.
 */
package com.dratavex.app;

import android.app.Dialog;
import android.view.View;

class EvaluateSubmitClickListener
	implements android.view.View.OnClickListener
{
	final ShoppingOrderEvaluateActivity activity;
	final Dialog dialog;
	
	EvaluateSubmitClickListener(ShoppingOrderEvaluateActivity activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View view)
	{
		dialog.dismiss();
		activity.startCamera();
	}
}
