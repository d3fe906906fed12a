/*
 * Keeps the activity's eventType equal to the spinner position, which SearchEventConfirmListener
 * then saves and returns. When nothing is selected, the previous value stays.
 */
package com.dratavex.device.cam;

import android.view.View;
import android.widget.AdapterView;

class SearchEventSpinnerListener implements AdapterView.OnItemSelectedListener {
    final SearchEventActivity activity;

    SearchEventSpinnerListener(SearchEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id)
    {
        activity.eventType = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        return;
    }
}
