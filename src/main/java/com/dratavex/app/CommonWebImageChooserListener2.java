/*
 * Acts on the picture-source choice for CommonWebViewActivity2. The choices are a camera capture
 * into a new file under external storage, a gallery pick, or dismissal. Camera and gallery results
 * return to the activity under REQUEST_FILE_CAMERA and REQUEST_FILE_CHOOSER, and the photo's
 * relative path is kept in cameraFilePath.
 */
package com.dratavex.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.dratavex.widget.dialog.ActionSheetDialog;

import java.io.File;

class CommonWebImageChooserListener2 implements DialogInterface.OnClickListener {

    final CommonWebViewActivity2 activity;

    CommonWebImageChooserListener2(CommonWebViewActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == ActionSheetDialog.TAKE_PHOTO) {
            activity.cameraFilePath = "/" + CommonWebViewActivity2.newPhotoFileName();
            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), activity.cameraFilePath)));
            activity.startActivityForResult(intent, CommonWebViewActivity2.REQUEST_FILE_CAMERA);
        } else if (which == ActionSheetDialog.PICK_PHOTO) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, CommonWebViewActivity2.REQUEST_FILE_CHOOSER);
        } else {
            // On dismissal, the callback that matches the platform is answered. Lollipop and later
            // get an empty Uri array through filePathCallbackLollipop, and earlier versions get
            // null through uploadMessage. The branch follows the SDK level, not which field is
            // set, so the matching field must be non-null here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.filePathCallbackLollipop.onReceiveValue(new Uri[]{});
                activity.filePathCallbackLollipop = null;
            } else {
                activity.uploadMessage.onReceiveValue(null);
                activity.uploadMessage = null;
            }
        }
    }

}
