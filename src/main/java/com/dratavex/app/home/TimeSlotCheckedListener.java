/*
 * Reacts to a choice in HourlyEmployeeActivity's duration radio group. For whichever of radioType2
 * to radioType8 is checked, it records an analytics event, gives that button the red hollow
 * background and all six others the white one, and copies the checked button's label into
 * priceHint. Because priceHint is the label text, it carries the hour count and the total that
 * HourlyPriceHandler wrote. For example, with a unit price of 30 the three-hour button gives a
 * priceHint ending in 90. An id that matches none of the seven changes nothing.
 */
package com.dratavex.app.home;

import android.widget.RadioGroup;

import com.dratavex.R;
import com.dratavex.utils.UmengStatistics;

class TimeSlotCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final HourlyEmployeeActivity activity;

	TimeSlotCheckedListener(HourlyEmployeeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The checked id is compared with each button's view id in order, and only the first match
		// runs. The seven buttons therefore need distinct ids for the right branch to be taken.
		if (checkedId == activity.radioType2.getId()) {
			// Every branch sends the same event name with the label "0", so the recorded event
			// does not say which duration was chosen.
			UmengStatistics.recordEventWithLabel(activity,
					"V50_PartTime_Waiter_Time_Long", "0");
			// All seven backgrounds are set in every branch, not just the old and new choice. The
			// highlight is therefore correct whatever was checked before, including the first
			// check.
			activity.radioType2.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_red_hollow));
			activity.radioType3.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			activity.radioType4.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			activity.radioType5.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			activity.radioType6.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			activity.radioType7.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			activity.radioType8.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			// priceHint takes the label as it is shown now. If no price reply has been handled
			// yet, or the price failed to parse, this is the button's earlier text and carries no
			// total.
			activity.priceHint = activity.radioType2.getText()
					.toString();
		} else if (checkedId == activity.radioType3.getId()) {
			// The three-hour branch repeats the same steps, with radioType3 highlighted.
			UmengStatistics.recordEventWithLabel(activity,
					"V50_PartTime_Waiter_Time_Long", "0");
			activity.radioType2.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			// Only radioType3 gets the red hollow drawable here; the other six get the white one.
			activity.radioType3.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_red_hollow));
			activity.radioType4.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			activity.radioType5.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			activity.radioType6.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			activity.radioType7.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			activity.radioType8.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			// priceHint now holds radioType3's label, for example three times the unit price.
			activity.priceHint = activity.radioType3.getText()
					.toString();
		} else if (checkedId == activity.radioType4.getId()) {
			// The four-hour branch repeats the same event, background and priceHint steps for
			// radioType4.
			UmengStatistics.recordEventWithLabel(activity,
					"V50_PartTime_Waiter_Time_Long", "0");
			activity.radioType2.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			activity.radioType3.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			// radioType4 alone is highlighted; every other button is reset to white.
			activity.radioType4.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_red_hollow));
			activity.radioType5.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			activity.radioType6.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			activity.radioType7.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			activity.radioType8.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			// priceHint now holds radioType4's label; a unit price of 30 gives a total of 120 in
			// it.
			activity.priceHint = activity.radioType4.getText()
					.toString();
		} else if (checkedId == activity.radioType5.getId()) {
			// The five-hour branch repeats the same steps for radioType5.
			UmengStatistics.recordEventWithLabel(activity,
					"V50_PartTime_Waiter_Time_Long", "0");
			activity.radioType2.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			activity.radioType3.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			activity.radioType4.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			// radioType5 alone gets the red hollow background in this branch.
			activity.radioType5.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_red_hollow));
			activity.radioType6.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			activity.radioType7.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			activity.radioType8.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			// priceHint now holds radioType5's label, which carries five times the unit price.
			activity.priceHint = activity.radioType5.getText()
					.toString();
		} else if (checkedId == activity.radioType6.getId()) {
			// The six-hour branch repeats the same steps for radioType6.
			UmengStatistics.recordEventWithLabel(activity,
					"V50_PartTime_Waiter_Time_Long", "0");
			activity.radioType2.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			activity.radioType3.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			activity.radioType4.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			activity.radioType5.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			// radioType6 alone gets the red hollow background in this branch.
			activity.radioType6.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_red_hollow));
			activity.radioType7.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			activity.radioType8.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			// priceHint now holds radioType6's label, which carries six times the unit price.
			activity.priceHint = activity.radioType6.getText()
					.toString();
		} else if (checkedId == activity.radioType7.getId()) {
			// The seven-hour branch repeats the same steps for radioType7.
			UmengStatistics.recordEventWithLabel(activity,
					"V50_PartTime_Waiter_Time_Long", "0");
			activity.radioType2.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			activity.radioType3.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			activity.radioType4.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			activity.radioType5.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			activity.radioType6.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			// radioType7 alone gets the red hollow background in this branch.
			activity.radioType7.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_red_hollow));
			activity.radioType8.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			// priceHint now holds radioType7's label, which carries seven times the unit price.
			activity.priceHint = activity.radioType7.getText()
					.toString();
		} else if (checkedId == activity.radioType8.getId()) {
			// The eight-hour branch repeats the same steps for radioType8, the last button
			// compared.
			UmengStatistics.recordEventWithLabel(activity,
					"V50_PartTime_Waiter_Time_Long", "0");
			activity.radioType2.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			activity.radioType3.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			activity.radioType4.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			activity.radioType5.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			activity.radioType6.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			activity.radioType7.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_white));
			// radioType8 alone gets the red hollow background in this branch.
			activity.radioType8.setBackground(activity.getResources()
					.getDrawable(R.drawable.selector_common_red_hollow));
			// priceHint now holds radioType8's label; a unit price of 30 gives a total of 240 in
			// it.
			activity.priceHint = activity.radioType8.getText()
					.toString();
		}

	}

}
