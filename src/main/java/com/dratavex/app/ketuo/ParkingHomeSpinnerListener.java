/*
 * Reloads parking information whenever the spinner selection changes.
 */
package com.dratavex.app.ketuo;

import android.view.View;
import android.widget.AdapterView;

class ParkingHomeSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ParkingHomeActivity activity;

    ParkingHomeSpinnerListener(ParkingHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position is stored on the activity before the request, so requestParkingInfo and
        // later code both see the new index.
        activity.selectedIndex = position;
        activity.requestParkingInfo(true, 546, activity.selectedIndex);
    }

    /**
     * When nothing is selected, the stored index and the loaded data are left as they are.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
