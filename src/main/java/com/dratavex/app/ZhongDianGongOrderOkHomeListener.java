package com.dratavex.app;

import android.content.Intent;
import android.view.View;

class ZhongDianGongOrderOkHomeListener implements View.OnClickListener {

	final ZhongDianGongOrderOkActivity activity;

	ZhongDianGongOrderOkHomeListener(ZhongDianGongOrderOkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Same routing as back. This screen finishes, and CLEAR_TOP drops activities above an
		// existing target instance.
		activity.finish();
		// type must be non-null. Anything but ganxi or qingxi opens JiaZhengActivity.
		if (activity.type.equals("ganxi")) {
			Intent i = new Intent(activity, GanXiActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(i);
		} else if (activity.type.equals("qingxi")) {
			Intent i = new Intent(activity, QingXiActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(i);
		} else {
			Intent i = new Intent(activity, JiaZhengActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(i);
		}
	}

}
