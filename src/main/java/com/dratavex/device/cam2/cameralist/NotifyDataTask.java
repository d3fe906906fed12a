/*
 * Posted by SnapshotTask through the adapter's handler; it calls notifyDataSetChanged so rows
 * rebind and pick up the new snapshot.
 */
package com.dratavex.device.cam2.cameralist;

class NotifyDataTask implements Runnable {
    final SnapshotTask task;

    NotifyDataTask(SnapshotTask task) {
    	this.task = task;
    }

    @Override
    public void run() {
        task.adapter.notifyDataSetChanged();
    }

}
