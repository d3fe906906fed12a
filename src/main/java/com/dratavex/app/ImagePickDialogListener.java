/*
 * Starts the camera or the gallery picker from the image action sheet. In both cases it stores a
 * timestamped photo path on the activity and launches for a result with the matching request code.
 */
package com.dratavex.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dratavex.widget.dialog.ActionSheetDialog;

import java.io.File;

class ImagePickDialogListener implements DialogInterface.OnClickListener {
    final MicroShopAdsActivity activity;

    ImagePickDialogListener(MicroShopAdsActivity microShopAdsActivity) {
        this.activity = microShopAdsActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent;
        if (which == ActionSheetDialog.FIRST_ITEM) {
            this.activity.photoPath = "/" + MicroShopAdsActivity.getTimeStampFileName();
            intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The "output" extra tells the camera app to write the full image to this file under
            // the external storage root, at the path just kept in photoPath.
            intent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory(), this.activity.photoPath)));
            this.activity.startActivityForResult(intent, MicroShopAdsActivity.REQUEST_CAMERA);
        } else if (which == ActionSheetDialog.SECOND_ITEM) {
            this.activity.photoPath = "/" + MicroShopAdsActivity.getTimeStampFileName();
            intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            this.activity.startActivityForResult(intent, MicroShopAdsActivity.REQUEST_GALLERY);
        }
    }
}
