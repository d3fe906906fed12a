/*
 * Handles the confirm dialog for deleting an ad image. On the right button it removes the image
 * from the activity's parallel URL and file lists, refreshes the grid and updates the footer
 * count.
 */
package com.dratavex.app;

import android.content.DialogInterface;

import com.dratavex.R;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.MessageDialog;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final MicroShopAdsActivity activity;
    final String item;
    final int position;

    DeleteConfirmListener(MicroShopAdsActivity microShopAdsActivity, String item, int position) {
        this.activity = microShopAdsActivity;
        this.item = item;
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (which == MessageDialog.RIGHT_BUTTON) {
            // The URL is removed by value but the file by position, so position must index the
            // same entry in imageFiles. When the URL is absent, neither list changes and an error
            // toast is shown.
            if (this.activity.imageUrls.contains(this.item)) {
                this.activity.imageUrls.remove(this.item);
                this.activity.imageFiles.remove(this.position);
                this.activity.imageAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.showToast(this.activity.context, com.dratavex.R.string.error_delete);
            }
            // Runs on both paths, so the footer shows the current URL count, for example 2 after
            // deleting one of three.
            this.activity.updateFooter(this.activity.imageUrls.size());
        }
    }
}
