/*
 * Drives the smart-switch screen from web-service replies. A login result starts a panel query.
 * The panel reply fills the position ids and cover-flow adapter, then starts a 30-second timer
 * that polls switch states. Each switch reply rebuilds three parallel lists and posts code 3,
 * which filters them to the selected position and fills the grid. Codes 4 and 5 repaint one switch
 * after a toggle.
 */
package com.dratavex.device.cam;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.utils.RpcClient;
import com.dratavex.utils.ToastUtils;

import java.util.ArrayList;

class SmartSwitchHandler extends Handler {
  final SmartSwitchActivity activity;

  SmartSwitchHandler(SmartSwitchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message) {
    super.handleMessage(message);
    switch (message.what) {
    default:
      return;
    case 0:
      // Nothing happens when custId is 0.
      if (activity.custId != 0) {
        Toast.makeText(activity.getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
        new RpcClient("http://203.0.113.10/webservice/", SmartSwitchActivity.serviceUrl, SmartSwitchActivity.getPositionInfoMethod,
            SmartSwitchActivity.webServiceUrl, activity.uiHandler).queryDevInfo(activity.custId, "*", null, 0, null, 1); //获取面板信息
      }
      return;
    case 1:
      org.c.a.m panelResponse = (org.c.a.m) message.obj;
      // A null reply means the request failed.
      if (panelResponse == null) {
        ToastUtils.showToast(activity, "获取面板信息异常", Toast.LENGTH_SHORT);
        return;
      }
      String panelResult = panelResponse.b_(0).toString();
      String panelError = panelResponse.b_(1).toString();
      if (panelResult == null || panelResult.equals("") || !panelError.equals("0")) {
        ToastUtils.showToast(activity, "获取面板信息异常", Toast.LENGTH_SHORT);
        return;
      }
      // Text up to the first '*' is dropped. With no '*', indexOf gives -1 and the whole string is
      // kept. For example, "x*7,a,Hall;8,b,Room" yields "7,a,Hall" and "8,b,Room".
      String positionInfo = panelResult.substring(1 + panelResult.indexOf("*"));
      String[] positions = positionInfo.split(";");
      activity.logger.debug("位置信息--->" + positionInfo);
      activity.posIds = new ArrayList();
      ArrayList names = new ArrayList();
      ArrayList<Integer> icons = new ArrayList<Integer>();
      // The loop leaves only through its return, so case 1 never falls into case 2.
      for (int i = 0;; i++) {
        if (i >= positions.length) {
          activity.pageIndicator = new CoverFlowAdapter(
              activity.getApplicationContext(), icons,
              names);
          activity.coverFlow.setAdapter(activity.pageIndicator);
          // With more than two positions, the second one starts selected.
          if (names.size() > 2)
            activity.coverFlow.setSelection(1);
          // poll the switch states every 30 seconds
          activity.refreshTask = new DeviceRefreshTask(this);
          activity.refreshTimer.schedule(
              activity.refreshTask, 0L, 30000L);
          return;
        }
        // Field 0 is the position id and field 2 its name. Position i takes cover image i, so
        // coverImages needs at least as many entries as there are positions.
        String[] fields = positions[i].split(",");
        activity.posIds.add(fields[0]);
        names.add(fields[2]);
        icons.add(Integer.valueOf(activity.coverImages[i]));
        activity.logger.debug("位置id--->" + activity.posIds.get(i));
        activity.logger.debug("名称--->" + (String) names.get(i));
      }
    case 2:
      org.c.a.m switchResponse = (org.c.a.m) message.obj;
      // No reply: this poll failed, and the next one asks again in 30 seconds.
      if (switchResponse == null) {
        return;
      }
      String switchResult = switchResponse.b_(0).toString();
      String switchError = switchResponse.b_(1).toString();
      activity.logger.debug("开关信息--->" + switchResult);
      activity.logger.debug("错误码" + switchError);
      if (switchResult == null || switchResult.equals("") || !switchError.equals("0")) {
        ToastUtils.showToast(activity, "获取开关信息异常", Toast.LENGTH_SHORT);
        return;
      }
      // The same '*' rule as the panel reply applies.
      String switchInfo = switchResult.substring(1 + switchResult.indexOf("*"));
      String[] switches = switchInfo.split(";");
      activity.keyNames = new ArrayList();
      activity.keyPositions = new ArrayList();
      activity.keyLabels = new ArrayList();
      for (int j = 0;; j++) {
        if (j >= switches.length) {
          activity.uiHandler.sendEmptyMessage(3);
          return;
        }
        // The three lists are filled at the same index from fields 28, 5 and 7 of each entry. Case
        // 3 matches field 28 against a position id.
        activity.keyNames.add(switches[j].split(",")[28]);
        activity.keyPositions.add(switches[j].split(",")[5]);
        activity.keyLabels.add(switches[j].split(",")[7]);
        activity.logger.debug("开关对应的位置id-->" + activity.keyNames.get(j));
      }
    case 3:
      // show the switches of the selected position
      String positionId = activity.posIds.get(activity.currentPosIndex);
      activity.keyIds = new ArrayList();
      activity.keyStates = new ArrayList();
      if (activity.keyNames != null && !activity.keyNames.equals("")) {
        for (int k = 0; k < activity.keyNames.size(); k++) {
          // A matching entry adds its fields 5 and 7 to keyIds and keyStates, in list order.
          if ((activity.keyNames.get(k)).equals(positionId)) {
            activity.keyIds.add(activity.keyPositions.get(k));
            activity.keyStates.add(activity.keyLabels.get(k));
          }
        }
        // While busy is set, this pass skips rebuilding the grid and only clears the flag, so the
        // next pass redraws.
        if (!activity.busy) {
          activity.switchGrid.setAdapter(activity.new GridAdapter(
              activity.keyIds, activity.keyStates));
          activity.loadingBar.setVisibility(View.GONE);
        }
        activity.busy = false;
      }
      // initCameraGallery runs only once, on the first pass through this case.
      if (activity.firstLoad) {
        activity.initCameraGallery();
        activity.firstLoad = false;
      }
      return;
    case 4:
      org.c.a.m offResponse = (org.c.a.m) message.obj;
      // arg1 is the tag of the switch view, and a reply item 0 of "0" means success; no reply
      // (null) is a failure. The view may no longer be in the grid, hence the null check.
      int offTag = message.arg1;
      if (offResponse != null && offResponse.b_(0).toString().equals("0")) {
        // findViewWithTag compares tags with equals, so the tag is boxed as an Integer to match.
        if (activity.switchGrid.findViewWithTag(Integer.valueOf(offTag)) != null) {
          activity.switchGrid.findViewWithTag(Integer.valueOf(offTag)).setBackgroundResource(R.drawable.smart_switch_off_bg);
        }
        return;
      }
      ToastUtils.showToast(activity, "切换开关状态出现异常", Toast.LENGTH_SHORT);
      return;
    case 5:
      org.c.a.m onResponse = (org.c.a.m) message.obj;
      int onTag = message.arg1;
      // Works like code 4, but paints the on background.
      if (onResponse != null && onResponse.b_(0).toString().equals("0")) {
        if (activity.switchGrid.findViewWithTag(Integer.valueOf(onTag)) != null) {
          activity.switchGrid.findViewWithTag(Integer.valueOf(onTag)).setBackgroundResource(R.drawable.smart_switch_on_bg);
        }
        return;
      }
      ToastUtils.showToast(activity, "切换开关状态出现异常", Toast.LENGTH_SHORT);
      return;
    case 6:
      // Code 6 only logs item 0 of the reply.
      String positionLog = ((org.c.a.m) message.obj).b_(0).toString();
      activity.logger.debug("位置信息--->" + positionLog);
    }
  }
}
