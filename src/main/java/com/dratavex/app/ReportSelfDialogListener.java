/*
 * Button handler for the cannot-report-yourself dialog built by PostReportClickListener; its click
 * performs no work of its own.
 */
package com.dratavex.app;

import android.content.DialogInterface;

class ReportSelfDialogListener implements DialogInterface.OnClickListener {
	final PostReportClickListener owner;

	ReportSelfDialogListener(PostReportClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {


	}
}
