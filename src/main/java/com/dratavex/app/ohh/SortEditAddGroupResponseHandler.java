/*
 * Handles the server reply to an add-group request from the sort-edit screen. The activity's
 * shared loading dialog is shown on start and dismissed on finish or failure. A status of "200"
 * stores the returned ids on the activity before it refreshes, broadcasts and shows a success
 * toast.
 */
package com.dratavex.app.ohh;

import com.dratavex.app.ohh.entity.OhhAddControlGroupEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class SortEditAddGroupResponseHandler
  extends AsyncHttpResponseHandler
{
  final OhhSortEditSettingActivity activity;

  SortEditAddGroupResponseHandler(OhhSortEditSettingActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onFailure(Throwable error, String content)
  {
    super.onFailure(error, content);
    this.activity.loadingDialog.dismiss();
  }
  
  @Override
  public void onFinish()
  {
    super.onFinish();
    this.activity.loadingDialog.dismiss();
  }
  
  @Override
  public void onStart()
  {
    super.onStart();
    if (this.activity.loadingDialog != null) {
      this.activity.loadingDialog.show();
    }
  }
  
  @Override
  public void onSuccess(String content)
  {
    super.onSuccess(content);
    OhhAddControlGroupEntity response = JsonUtils.fromJson(content, OhhAddControlGroupEntity.class);
    // Any status other than the string "200" falls through to the failure toast, and the activity
    // keeps the ids it had.
    if (response.getStatus().equals("200"))
    {
      // The reply's group_id goes into addId and its id into groupId; both are set before
      // refreshData runs, so the refresh sees the new values.
      this.activity.addId = response.getGroup_id();
      this.activity.groupId = response.getId();
      this.activity.refreshData();
      this.activity.sendAddButtonBroadcast();
      ToastUtils.show(this.activity.activity, "添加成功");
      return;
    }
    ToastUtils.show(this.activity.activity, "添加失败，请重试");
  }
}
