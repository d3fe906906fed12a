/*
 * Keeps the seven radio buttons radioType2 to radioType8 in step with the group's checked ID. The
 * checked button gets the red hollow background, the other six get the white one, and the checked
 * button's label text is stored in the activity's priceHint. Every branch also records the same
 * analytics event with the label "0", so the event does not tell which button was picked. An ID
 * that matches none of the seven buttons leaves the backgrounds and priceHint as they were.
 */
package com.dratavex.app.home;

import android.widget.RadioGroup;

import com.dratavex.R;
import com.dratavex.utils.UmengStatistics;

class RadioTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final HourlyEmployeeActivity1 activity;

    RadioTypeCheckedListener(HourlyEmployeeActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Branches compare checkedId against each button's view ID in order, and the first match
        // wins. Exactly one background becomes red hollow per matched change.
        if (checkedId == activity.radioType2.getId()) {
            UmengStatistics.recordEventWithLabel(activity, "V50_PartTime_Waiter_Time_Long", "0");
            // All seven backgrounds are set on every change, not only the old and new choice, so
            // the highlight stays right even though the previous choice is never looked up.
            activity.radioType2.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_red_hollow));
            activity.radioType3.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType4.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType5.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType6.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType7.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType8.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            // priceHint takes the button's visible label, not its ID or position. If radioType2 is
            // checked, priceHint becomes whatever text radioType2 shows.
            activity.priceHint = activity.radioType2.getText().toString();
        } else if (checkedId == activity.radioType3.getId()) {
            UmengStatistics.recordEventWithLabel(activity, "V50_PartTime_Waiter_Time_Long", "0");
            activity.radioType2.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType3.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_red_hollow));
            activity.radioType4.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType5.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType6.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType7.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType8.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.priceHint = activity.radioType3.getText().toString();
        } else if (checkedId == activity.radioType4.getId()) {
            UmengStatistics.recordEventWithLabel(activity, "V50_PartTime_Waiter_Time_Long", "0");
            activity.radioType2.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType3.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType4.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_red_hollow));
            activity.radioType5.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType6.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType7.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType8.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.priceHint = activity.radioType4.getText().toString();
        } else if (checkedId == activity.radioType5.getId()) {
            UmengStatistics.recordEventWithLabel(activity, "V50_PartTime_Waiter_Time_Long", "0");
            activity.radioType2.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType3.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType4.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType5.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_red_hollow));
            activity.radioType6.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType7.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType8.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.priceHint = activity.radioType5.getText().toString();
        } else if (checkedId == activity.radioType6.getId()) {
            UmengStatistics.recordEventWithLabel(activity, "V50_PartTime_Waiter_Time_Long", "0");
            activity.radioType2.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType3.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType4.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType5.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType6.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_red_hollow));
            activity.radioType7.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType8.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.priceHint = activity.radioType6.getText().toString();
        } else if (checkedId == activity.radioType7.getId()) {
            UmengStatistics.recordEventWithLabel(activity, "V50_PartTime_Waiter_Time_Long", "0");
            activity.radioType2.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType3.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType4.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType5.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType6.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType7.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_red_hollow));
            activity.radioType8.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.priceHint = activity.radioType7.getText().toString();
        } else if (checkedId == activity.radioType8.getId()) {
            // The event name and label "0" are the same as in every other branch.
            UmengStatistics.recordEventWithLabel(activity, "V50_PartTime_Waiter_Time_Long", "0");
            activity.radioType2.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType3.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType4.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType5.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType6.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType7.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_white));
            activity.radioType8.setBackground(activity.getResources().getDrawable(R.drawable.selector_common_red_hollow));
            activity.priceHint = activity.radioType8.getText().toString();
        }
    }
}
