/*
 * Posted to the refresh view to end DiscoveryActivity's pull-to-refresh animation when no request
 * callback will end it.
 */
package com.dratavex.app;

class DiscoveryRefreshCompleteTask implements Runnable {
   final DiscoveryRefreshListener owner;

   DiscoveryRefreshCompleteTask(DiscoveryRefreshListener owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      this.owner.activity.refreshList.onRefreshComplete();
   }
}
