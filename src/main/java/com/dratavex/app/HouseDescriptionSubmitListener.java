/*
 * On submit, copies the six description fields from the activity's edit boxes into a broadcast
 * with action com.dratavex.house.description, then finishes the activity. The values are sent as
 * plain strings, so an empty box sends an empty string.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

class HouseDescriptionSubmitListener implements
		View.OnClickListener {
	
	HouseDescriptionSubmitListener(HouseDescriptionActivity activity){
		this.activity=activity;
	}
	
	final HouseDescriptionActivity activity;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(
				"com.dratavex.house.description");
		
		System.out.println("HouseDescriptionActivity"
				+ "-------------year:"
				+ activity.yearEdit.getText()
						.toString().length()
				+ "    "
				+ activity.yearEdit.getHint()
						.toString());
		
		intent.putExtra("year", activity.yearEdit.getText().toString());
		intent.putExtra("houseDescription",
				activity.descriptionEdit.getText().toString());
		intent.putExtra("lighting", activity.lightingEdit.getText()
				.toString());

		// The extra key is spelled "descorate"; receivers must read that exact key.
		intent.putExtra("descorate", activity.decorateEdit.getText()
				.toString());

		intent.putExtra("schooling", activity.schoolingEdit.getText()
				.toString());

		intent.putExtra("advantage", activity.advantageEdit.getText()
				.toString());

		activity.sendBroadcast(intent);
		activity.finish();

	}

}
