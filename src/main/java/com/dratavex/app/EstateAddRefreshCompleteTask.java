/*
 * Posted to the estate grid to end its pull-to-refresh animation when no request callback will end
 * it.
 */
package com.dratavex.app;

class EstateAddRefreshCompleteTask implements Runnable {
   final EstateAddRefreshListener owner;

   EstateAddRefreshCompleteTask(EstateAddRefreshListener owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      this.owner.activity.refreshGrid.onRefreshComplete();
   }
}
