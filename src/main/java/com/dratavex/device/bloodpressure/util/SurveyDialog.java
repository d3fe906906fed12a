/*
 * Shows the blood pressure measuring dialog from bp_surveying_dialog and feeds each reading into
 * its my_progress ProgressView. showScore fixes the scale at 300, so the arc sweeps score / 300 of
 * a circle, capped at a full circle, and the number is drawn in the center. Both dismiss and
 * onClick close the dialog only while autoDismiss is true.
 */
package com.dratavex.device.bloodpressure.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.dratavex.R;

/**
 * 血压测量中对话框
 * 
 */
public class SurveyDialog implements View.OnClickListener {
	private Context context;
	private Dialog dialog;
	private DialogInterface.OnClickListener cancelListener;
	private ProgressView progressView;

	public SurveyDialog(Context context) {
		this.context = context;
		this.dialog = new Dialog(context, R.style.TipDialog);
		this.dialog.setContentView(R.layout.bp_surveying_dialog);
		
		progressView = findView(R.id.my_progress);
	}
	
	public SurveyDialog showScore(float score) {
		// The maximum has to be set before the count, because setCurrentCount clamps against it.
		// For example, a score of 150 then draws half a circle.
		progressView.setMaxCount(300);
		progressView.setCurrentCount(score);
		progressView.setScore(score);
		return this;
	}
	
	public SurveyDialog setCancelable(boolean flag) {
		this.dialog.setCancelable(flag);
		return this;
	}

	public Dialog getDialog() {
		return this.dialog;
	}

	public void dismiss() {
		if (autoDismiss)
			dialog.dismiss();
	}

	private String resolveText(Object obj) {
		if (obj instanceof Integer) {
			return this.context.getString(((Integer) obj).intValue());
		} else if (obj instanceof String) {
			return obj.toString();
		}
		return null;
	}

	private boolean autoDismiss = true;

	public SurveyDialog setAutoDismiss(boolean autoDismiss) {
		this.autoDismiss = autoDismiss;
		return this;
	}

	@Override
	public void onClick(View v) {
		if (autoDismiss)
			dialog.dismiss();
		if (this.cancelListener == null)
			return;
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V findView(int id) {
		// The cast is unchecked; the caller's expected view type decides V.
		return (V) dialog.findViewById(id);
	}
}
