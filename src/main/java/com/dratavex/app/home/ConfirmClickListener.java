/*
 * Dialog button handler that asks the DryCleanActivity to show its time picker, whichever button
 * was pressed.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

	    	ConfirmClickListener(DryCleanActivity activity) {
	    		this.activity=activity;
			}
	        final DryCleanActivity activity;

			@Override
			public void onClick(DialogInterface dialog, int which) {
				 activity.showTimePicker();
				
			}

	    }
