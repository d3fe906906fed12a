/*
 * Confirms removal of the selected camera. It stops channel 0, disconnects the device, detaches
 * the activity as its IOTC listener and removes the device from the shared camera list. It then
 * deletes snapshot files recorded for the camera's uid, removes its info entry, refreshes the list
 * adapter and recomputes the footer.
 */
package com.dratavex.device.cam;

import android.content.DialogInterface;
import android.database.Cursor;

import com.dratavex.R;
import com.dratavex.utils.DBOpenHelper;
import com.dratavex.utils.DBOpenHelperTool;

import java.io.File;

class ConfirmRemoveClickListener implements DialogInterface.OnClickListener
{
    final DeviceMenuClickListener menuListener;
    
    ConfirmRemoveClickListener(DeviceMenuClickListener menuListener)
    {
        this.menuListener = menuListener;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        menuListener.activity.selectedDevice.stop(0);
        menuListener.activity.selectedDevice.disconnect();
        menuListener.activity.selectedDevice.unregisterIOTCListener(menuListener.activity);
        CamMainActivity.cameras.remove(menuListener.activity.selectedDevice);

        new DBOpenHelperTool(menuListener.activity);

        // 删除该设备的截图文件
        Cursor cur = DBOpenHelper.getDatabase(
        		menuListener.activity).query("snapshot",
                new String[]{"_id", "dev_uid", "file_path", "time"},
                "dev_uid = ?",
                new String[]{String.valueOf(menuListener.activity.selectedCamera.uid)},
                null, null, "_id" + " LIMIT " + 10);
        
        // The query keeps only the first ten rows ordered by _id, so at most ten snapshot files
        // are deleted per removal; column 2 is file_path.
        while (cur.moveToNext()) {
        	String strFilePath = cur.getString(2);
        	File fsp = new File(strFilePath);
        	
        	// Files already gone are skipped; the snapshot rows themselves stay in the table.
        	if(fsp.exists()){
        		fsp.delete();
        	}
        }
        cur.close();

        CamMainActivity.cameraInfos.remove(menuListener.activity.selectedCamera);
        menuListener.activity.cameraAdapter.notifyDataSetChanged();
        if (CamMainActivity.cameras.size() == 0) {
            String.format(menuListener.activity.getText(R.string.ntfAppRunning).toString(), menuListener.activity.getText(R.string.app_name).toString());
        } else {
            String.format(menuListener.activity.getText(R.string.ntfCameraRunning).toString(), CamMainActivity.cameras.size());
        }
        // Runs last, after both the device list and the info list have shrunk.
        menuListener.activity.updateFooterVisibility();
    }
}
