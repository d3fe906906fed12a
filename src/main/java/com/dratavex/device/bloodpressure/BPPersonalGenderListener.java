/*
 * Keeps the male and female radio buttons of a BPPersonalDataActivity in step with the checked id
 * by swapping their checked and unchecked drawables, and copies the chosen button's label into the
 * activity's sex field.
 */
package com.dratavex.device.bloodpressure;

import android.widget.RadioGroup;

import com.dratavex.R;

/**
 * ===============================性别的Listener================================
 * 1,更新radioButton
 * 2,设置性别;
 **/
class BPPersonalGenderListener implements RadioGroup.OnCheckedChangeListener {
    final BPPersonalDataActivity activity;

    BPPersonalGenderListener(BPPersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id that matches neither button changes nothing and leaves sex as it was.
        if (checkedId == activity.maleRadioButton.getId()) {
            activity.maleRadioButton.setButtonDrawable(activity.getResources().getDrawable(R.drawable.radiobutton_checked));
            activity.femaleRadioButton.setButtonDrawable(activity.getResources().getDrawable(R.drawable.radiobutton_unchecked));
            // Stores the label text; the load handler writes "男" or "女" directly, so these labels
            // need to be those strings for sex to agree after either path.
            activity.sex = activity.maleRadioButton.getText().toString();
        } else if (checkedId == activity.femaleRadioButton.getId()) {
            activity.maleRadioButton.setButtonDrawable(activity.getResources().getDrawable(R.drawable.radiobutton_unchecked));
            activity.femaleRadioButton.setButtonDrawable(activity.getResources().getDrawable(R.drawable.radiobutton_checked));
            activity.sex = activity.femaleRadioButton.getText().toString();
        }
    }
}
