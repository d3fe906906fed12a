package com.dratavex.app.fragment;

import android.content.DialogInterface;

import com.dratavex.entity.MyActivityEntity;

class RemindActivityDeleteClickListener implements
		DialogInterface.OnClickListener {
	final RemindActivityFragment fragment;
	private final MyActivityEntity entity;

	RemindActivityDeleteClickListener(RemindActivityFragment fragment, MyActivityEntity entity) {
		this.fragment = fragment;
		this.entity = entity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the option at index 1 deletes. Any other choice does nothing here.
		if (which == 1) {
			fragment.deleteActivity(entity);
		}
	}

}
