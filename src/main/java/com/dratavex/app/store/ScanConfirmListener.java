/*
 * When the dialog reports button 2, it sets scanLocked, so ScanResultDismissListener skips its
 * restart. The screen then leaves for the scanned merchant's goods list, unless the scan screen
 * was opened with that same merchant id, in which case it only finishes.
 */
package com.dratavex.app.store;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.utils.CommonUtils;

class ScanConfirmListener implements DialogInterface.OnClickListener {
    final NearStoreScanActivity activity;
    ScanConfirmListener(NearStoreScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 2) {
            activity.scanLocked = true;
            // A blank intent id, or one that differs from scannedMerchantId, opens the goods list
            // for the scanned merchant.
            String intentIn = activity.getIntent().getStringExtra("merchant_id");
            boolean blank = CommonUtils.isBlank(intentIn);
            if (blank || !intentIn.equals(activity.scannedMerchantId)) {
                Intent intent = new Intent(activity.activity, NearStoreGoodsListActivity.class);
                intent.putExtra("merchant_id", activity.scannedMerchantId);
                activity.startActivity(intent);

                // Only when a caller passed an id does activity.activity get RESULT_CANCELED with
                // is_finish set to true before finishing.
                if (!blank) {
                    Intent result = new Intent();
                    result.putExtra("is_finish", true);
                    activity.activity.setResult(Activity.RESULT_CANCELED, result);
                }
                activity.finish();
            } else {
                activity.finish();
            }
        }
    }
}
