/*
 * Dialog button listener used by VerifyStatusHandler. When the right button is pressed, it points
 * the supplied Intent at RegisterFangWuActivity1 and starts it from the handler's parent context;
 * other buttons do nothing.
 */
package com.dratavex.listener;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.app.home.RegisterFangWuActivity1;
import com.dratavex.widget.dialog.MessageDialog;

class RegisterRedirectListener implements DialogInterface.OnClickListener{

	final VerifyStatusHandler handler;
	final Intent intent;
	RegisterRedirectListener(VerifyStatusHandler handler,Intent intent) {
		this.handler = handler;
		this.intent = intent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        if (which == MessageDialog.RIGHT_BUTTON) {
            intent.setClass(handler.parent.context, RegisterFangWuActivity1.class);
            handler.parent.context.startActivity(intent);
        }
	}

}
