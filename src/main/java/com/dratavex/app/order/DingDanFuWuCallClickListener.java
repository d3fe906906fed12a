package com.dratavex.app.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DingDanFuWuCallClickListener implements DialogInterface.OnClickListener{

	private final DingDanFuWuActivity activity;
	
	DingDanFuWuCallClickListener(DingDanFuWuActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which){
		case 2:
			// The service phone is read at click time; only which == 2 places the call.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ activity.userManager.getJzPhone()));
			activity.startActivity(intent);
			break;
		}
	}
}
