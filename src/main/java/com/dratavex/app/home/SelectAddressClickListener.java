/*
 * Opens AddressListOfServiceActivity for a result with request code 10, so any result returns to
 * the confirmation activity's onActivityResult under that code.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.view.View;

    class SelectAddressClickListener implements View.OnClickListener {
        final WuyeRepairQuerenActivity activity;

        SelectAddressClickListener(WuyeRepairQuerenActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity.getApplicationContext(), AddressListOfServiceActivity.class);
            activity.startActivityForResult(intent, 10);
        }
    }
