/*
 * Reloads the camera list into the activity and then notifies the adapter, so the list redraws
 * with the new data.
 */
package com.dratavex.device.cam;

class RefreshListRunnable implements Runnable
{
    final CamMainActivity2 activity;

    RefreshListRunnable(CamMainActivity2 activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Loading must finish before the notify call so that the adapter sees the reloaded
        // entries.
        activity.loadCameras();
        activity.cameraAdapter.notifyDataSetChanged();
    }
}
