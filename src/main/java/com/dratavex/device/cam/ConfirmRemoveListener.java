/*
 * Removes the selected camera once the user confirms. It shuts the camera's connection down, drops
 * it from the shared static lists, deletes its snapshot image files from disk and refreshes the
 * list UI. It reads all its state from the activity through the DeviceMenuClickListener2 that
 * created it, so selectedCameraDevice and selectedCameraInfo must be set before the dialog is
 * shown.
 */
package com.dratavex.device.cam;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dratavex.R;
import com.dratavex.utils.DBOpenHelper;
import com.dratavex.utils.DBOpenHelperTool;

import java.io.File;

class ConfirmRemoveListener implements DialogInterface.OnClickListener
{
    final DeviceMenuClickListener2 owner;

    ConfirmRemoveListener(DeviceMenuClickListener2 owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        // Channel 0 is stopped before the connection is closed, and then the activity is
        // unregistered so that it gets no further callbacks from this camera.
        owner.activity.selectedCameraDevice.stop(0);
        owner.activity.selectedCameraDevice.disconnect();

        owner.activity.selectedCameraDevice.unregisterIOTCListener(owner.activity);
        CamMainActivity2.cameraDevices.remove(owner.activity.selectedCameraDevice);

        DBOpenHelperTool deviceDao = new DBOpenHelperTool(owner.activity);
        SQLiteDatabase deviceDB = DBOpenHelper.getDatabase(owner.activity);

        // Snapshot rows for this uid are ordered by _id, and the LIMIT inside the order clause
        // means at most ten rows, and so at most ten files, are visited.
        Cursor cursor = deviceDB.query("snapshot", new String[]{"_id", "dev_uid", "file_path", "time"}, "dev_uid = ?", new String[]{owner.activity.selectedCameraInfo.uid}, null, null, "_id LIMIT 10");
        while (cursor.moveToNext())
        {
            String filePath = cursor.getString(2);

            File file = new File(filePath);
            // Files that are already gone are skipped.
            if(file.exists())
                file.delete();
        }
        cursor.close();

        // The info entry is removed from the static list only after its files are handled, and
        // then the adapter is told to redraw.
        CamMainActivity2.cameraInfos.remove(owner.activity.selectedCameraInfo);
        owner.activity.cameraAdapter.notifyDataSetChanged();

        String notificationText;
        // With no cameras left, the app-running text is filled with the app name; otherwise the
        // camera-running text is filled with the count, so two remaining cameras give 2.
        if (CamMainActivity2.cameraDevices.size() == 0)
            notificationText = String.format(owner.activity.getText(R.string.ntfAppRunning).toString(), owner.activity.getText(R.string.app_name).toString());
        else
            notificationText = String.format(owner.activity.getText(R.string.ntfCameraRunning).toString(), CamMainActivity2.cameraDevices.size());

        // The add-camera row is updated after the list has shrunk.
        owner.activity.updateAddCameraRow();
    }
}
