/*
 * Acts on the choice made in CommonWebViewActivity's picture-source dialog: take a photo, pick one
 * from the gallery, or anything else. The camera and gallery choices start activities whose
 * results return to the activity under REQUEST_CAMERA or REQUEST_GALLERY. Any other choice answers
 * the pending upload callback with null at once and clears it.
 */
package com.dratavex.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dratavex.widget.dialog.ActionSheetDialog;

import java.io.File;

class CommonWebImageChooserListener implements DialogInterface.OnClickListener {

    final CommonWebViewActivity activity;

    CommonWebImageChooserListener(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == ActionSheetDialog.TAKE_PHOTO) {
            // The path is kept on the activity with a leading slash, and the camera writes to that
            // file under the external storage root. The result handling can therefore find the
            // photo through picturePath.
            activity.picturePath = "/" + CommonWebViewActivity.newPhotoFileName();
            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), activity.picturePath)));
            activity.startActivityForResult(intent, CommonWebViewActivity.REQUEST_CAMERA);
        } else if (which == ActionSheetDialog.PICK_PHOTO) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, CommonWebViewActivity.REQUEST_GALLERY);
        } else {
            activity.uploadCallback.onReceiveValue(null);
            activity.uploadCallback = null;
        }
    }

}
