package com.dratavex.app.ohh;

import com.dratavex.app.ohh.entity.OhhAddControlGroupEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Response handler for adding a control group. The loading dialog is shown on start and dismissed
 * on both failure and finish.
 */
class SortEditAddGroupResponseHandler
  extends AsyncHttpResponseHandler
{
  final OhhSortEditSettingActivity activity;

  SortEditAddGroupResponseHandler(OhhSortEditSettingActivity paramOhhSortEditSettingActivity)
  {
    this.activity = paramOhhSortEditSettingActivity;
  }
  
  @Override
  public void onFailure(Throwable paramThrowable, String paramString)
  {
    super.onFailure(paramThrowable, paramString);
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
    // The dialog is shown only if the activity has created it.
    if (this.activity.loadingDialog != null) {
      this.activity.loadingDialog.show();
    }
  }
  
  @Override
  public void onSuccess(String paramString)
  {
    super.onSuccess(paramString);
    OhhAddControlGroupEntity localEntity = (OhhAddControlGroupEntity)JsonUtils.fromJson(paramString, OhhAddControlGroupEntity.class);
    // Only status "200" is success. The returned group_id and id are stored before refreshData and
    // the broadcast run. Any other status shows the failure toast.
    if (localEntity.getStatus().equals("200"))
    {
      this.activity.addId = localEntity.getGroup_id();
      this.activity.groupId = localEntity.getId();
      this.activity.refreshData();
      this.activity.sendAddButtonBroadcast();
      ToastUtils.show(this.activity.activity, "添加成功");
      return;
    }
    ToastUtils.show(this.activity.activity, "添加失败，请重试");
  }
}
