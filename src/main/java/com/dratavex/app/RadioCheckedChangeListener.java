/*
 * Checked-change listener for the questionnaire's radio groups; its handler has an empty body, so
 * a selection changes nothing here.
 */
package com.dratavex.app;

import android.widget.RadioGroup;

class RadioCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final YouJiangWenDaActivity activity;

    RadioCheckedChangeListener(YouJiangWenDaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }
}
