/*
 * Toggles the user's acceptance of the agreement on the publish screen. Each click flips
 * activity.agreed and changes three things to match it: the check image, the color of the
 * agreement text, and whether the publish button is enabled.
 */
package com.dratavex.app;

import android.graphics.Color;
import android.view.View;

import com.dratavex.R;

class AgreementToggleListener implements View.OnClickListener {
	final PublishInfoActivity activity;
	AgreementToggleListener(PublishInfoActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.agreed) {
			activity.checkImage.setBackgroundResource(R.drawable.xuanze1);
			activity.agreeText.setTextColor(Color.parseColor("#D6D5D4"));
			activity.agreed = false;
			activity.publishButton.setEnabled(false);
		} else {
			activity.checkImage.setBackgroundResource(R.drawable.xuanze);
			activity.agreeText.setTextColor(Color.parseColor("#646464"));
			activity.agreed = true;
			activity.publishButton.setEnabled(true);
		}
	}
}
