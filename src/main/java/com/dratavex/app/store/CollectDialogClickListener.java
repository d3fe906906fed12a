/*
 * Handles clicks from the confirmation dialog on the collected-items list. Only button value 2
 * triggers deletion of the checked items; any other button does nothing.
 */
package com.dratavex.app.store;

import android.content.DialogInterface;

class CollectDialogClickListener implements DialogInterface.OnClickListener {
    final NearStoreCollectItemListActivity activity;

    CollectDialogClickListener(NearStoreCollectItemListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 2:
                activity.deleteSelected();
                break;
        }
    }
}
