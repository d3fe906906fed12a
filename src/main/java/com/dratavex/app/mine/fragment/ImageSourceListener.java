/*
 * Handles the choice made in the avatar source sheet: the camera choice stores a timestamp file
 * name on the fragment and starts a capture that writes there, and the gallery choice starts an
 * image pick. Both results come back to TabMineFragment.onActivityResult under REQUEST_CAMERA or
 * REQUEST_PICK_IMAGE, and any other choice, such as cancel, does nothing.
 */
package com.dratavex.app.mine.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dratavex.widget.dialog.ActionSheetDialog;

import java.io.File;

class ImageSourceListener implements DialogInterface.OnClickListener
{
    final TabMineFragment fragment;

    ImageSourceListener(TabMineFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (which == ActionSheetDialog.CHOICE_CAMERA)
        {
            // The leading slash matters because onActivityResult rebuilds the path by plain string
            // concatenation with the storage directory.
            this.fragment.cameraFileName =  "/" + TabMineFragment.createTimestampName();
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory(), this.fragment.cameraFileName)));
            this.fragment.startActivityForResult(intent, TabMineFragment.REQUEST_CAMERA);
        }
        else if (which == ActionSheetDialog.CHOICE_GALLERY)
        {
            Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            this.fragment.startActivityForResult(intent, TabMineFragment.REQUEST_PICK_IMAGE);
        }
    }
}
