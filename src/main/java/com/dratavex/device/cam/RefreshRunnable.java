package com.dratavex.device.cam;

/**
 * Reloads the activity's devices from the database when run, so the reload can be posted to a
 * handler.
 */
class RefreshRunnable implements Runnable
{
    final CamMainActivity activity;
    
    RefreshRunnable(CamMainActivity am)
    {
        activity = am;
    }
    
    public void run()
    {
        activity.loadDevicesFromDb();
    }
}
