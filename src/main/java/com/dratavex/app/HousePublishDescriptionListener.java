/*
 * Opens the house description screen, passing the activity's mode as "sign" and the publish entity
 * when the mode is "修改". It also passes either the six saved description values with
 * flagDescription set to true, or just flagDescription set to false.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

class HousePublishDescriptionListener implements View.OnClickListener {


	HousePublishDescriptionListener(HousePublishActivity activity){
		this.activity=activity;
	}
	
	final HousePublishActivity activity;

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(activity,
				HouseDescriptionActivity.class);
		intent.putExtra("sign", activity.mode);
		if (activity.mode.equals("修改")) {
			intent.putExtra("entity", activity.publishEntity);
		}
		if (activity.hasDescription) {
			intent.putExtra("flagDescription", true);
			intent.putExtra("year", activity.year);
			intent.putExtra("houseDescription",
					activity.houseDescription);
			intent.putExtra("lighting", activity.lighting);
			// The decoration value travels under the key "descorate", the same key the submit
			// broadcast uses.
			intent.putExtra("descorate", activity.decoration);
			intent.putExtra("schooling", activity.schooling);
			intent.putExtra("advantage", activity.advantage);
		} else {
			intent.putExtra("flagDescription", false);
		}
		activity.startActivity(intent);

	}

}
