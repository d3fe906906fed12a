package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.View;

class UserPersonalSubmitListener implements View.OnClickListener {
	final UserPersonalDescription activity;

	UserPersonalSubmitListener(UserPersonalDescription activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Editable editable = activity.editText.getText();
		if (editable != null) {
			Intent intent = new Intent();
			intent.putExtra("success", editable.toString());
			// The result is RESULT_CANCELED. The text travels in the
			// "success" extra and may be empty.
			activity.setResult(Activity.RESULT_CANCELED, intent);
			activity.finish();
		}
	}
}
