/*
 * Timer task that, on each run, asks the web service for all switch information of the activity's
 * current customer, with the activity's uiHandler given to the client.
 */
package com.dratavex.device.cam;

import com.dratavex.utils.RpcClient;

import java.util.TimerTask;

class DeviceRefreshTask extends TimerTask {
  final SmartSwitchHandler handler;

  DeviceRefreshTask(SmartSwitchHandler handler) {
    this.handler = handler;
  }

  @Override
  public void run() {
    new RpcClient("http://203.0.113.10/webservice/", SmartSwitchActivity.serviceUrl, SmartSwitchActivity.getAllKeyInfoMethod,
        SmartSwitchActivity.webServiceUrl, this.handler.activity.uiHandler).saveKeyInfo(this.handler.activity.custId, "*", null, 0, null, 2, -1); //获取开关信息
  }
}
