/*
 * Keeps the sex radio buttons and PersonalDataActivity.sex in step. The checked button gets the
 * checked drawable and the other gets the unchecked one, and sex takes the checked button's label
 * text. The listener also fires when UserInfoResponseHandler calls setChecked, so loaded data
 * updates the drawables too.
 */
package com.dratavex.device.yunchen;

import android.widget.RadioGroup;

import com.dratavex.R;

class SexCheckedListener implements RadioGroup.OnCheckedChangeListener {

	SexCheckedListener(PersonalDataActivity personalDataActivity) {
		super();
		this.activity = personalDataActivity;
	}

	private final PersonalDataActivity activity;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any id other than the two buttons changes nothing.
		if (checkedId == activity.maleRadioButton.getId()) {
			activity.maleRadioButton.setButtonDrawable(activity.getResources().getDrawable(
					R.drawable.radiobutton_checked));
			activity.femaleRadioButton.setButtonDrawable(activity.getResources().getDrawable(
					R.drawable.radiobutton_unchecked));
			activity.sex=activity.maleRadioButton.getText().toString();
		} else if (checkedId == activity.femaleRadioButton.getId()) {
			activity.maleRadioButton.setButtonDrawable(activity.getResources().getDrawable(
					R.drawable.radiobutton_unchecked));
			activity.femaleRadioButton.setButtonDrawable(activity.getResources().getDrawable(
					R.drawable.radiobutton_checked));
			activity.sex = activity.femaleRadioButton.getText().toString();
		}
	}

}
