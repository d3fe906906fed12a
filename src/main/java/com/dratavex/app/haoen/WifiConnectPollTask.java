/*
 * One timeout tick. It increments the activity's attempt count, and only on exactly the 30th tick
 * stops connecting, posts the scan task once more and shows error dialog 1000, so later ticks do
 * not repeat this.
 */
package com.dratavex.app.haoen;

class WifiConnectPollTask implements Runnable {
  final WifiConnectMessageHandler handler;

  WifiConnectPollTask(WifiConnectMessageHandler handler) {
    this.handler = handler;
  }

  @Override
  public void run() {
    handler.activity.attemptCount++;
    if (handler.activity.attemptCount == 30) {
      // (1000*30MS)s time out,send timeout error report message 1000
      handler.activity.connecting = false;
      // connecting is already false at this point, so this run of the scan task skips its body and
      // schedules no further pass, which ends the scan loop.
      handler.activity.handler.post(handler.activity.scanTask);
      handler.activity.showErrorDialog(1000);
    }
  }
}
