/*
 * Runnable that reloads the activity's device list from the database when executed.
 */
package com.dratavex.device.cam;

class RefreshRunnable implements Runnable
{
    final CamMainActivity activity;
    
    RefreshRunnable(CamMainActivity activity)
    {
        this.activity = activity;
    }
    
    public void run()
    {
        activity.loadDevicesFromDb();
    }
}
