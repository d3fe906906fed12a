/*
 * Handles the reply to the sort-save request that was sent with the given id and mid buffers. The
 * activity's loading dialog is shown on start and dismissed on finish and on failure. A network
 * failure opens the reusable lockDialog, which offers a retry. A status of "200" broadcasts the
 * change, shows the server message as a toast and closes the activity.
 */
package com.dratavex.app.ohh;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class SortEditSaveResponseHandler
  extends AsyncHttpResponseHandler
{
  final OhhSortEditSettingActivity activity;
  /**
   * These buffers are kept with the handler so that a retry from the failure dialog sends exactly
   * the values of this request.
   */
  final StringBuffer idBuffer;
  final StringBuffer midBuffer;

  SortEditSaveResponseHandler(OhhSortEditSettingActivity activity, StringBuffer idBuffer, StringBuffer midBuffer)
  {
    this.activity = activity;
    this.idBuffer = idBuffer;
    this.midBuffer = midBuffer;
  }
  
  @Override
  public void onFailure(Throwable error, String content)
  {
    super.onFailure(error, content);
    this.activity.loadingDialog.dismiss();
    // The error dialog is built once and then reused. Each failure hands it its own handler, so a
    // retry resends the buffers of the save that failed last.
    if (this.activity.lockDialog == null)
    {
      this.activity.lockDialog = new MessageDialog(this.activity.activity);
      this.activity.lockDialog.setTitle(R.string.error_save);
      this.activity.lockDialog.setMessage(R.string.continue_save_error);
    }
    this.activity.lockDialog.setButtons(R.string.cancel, R.string.ok, new SortEditSaveDialogListener(this));
    this.activity.lockDialog.create().show();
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
    MessageResponseEntity response = JsonUtils.fromJson(content, MessageResponseEntity.class);
    // A reply with any other status leaves the screen open and shows nothing to the user.
    if (response.getStatus().equals("200"))
    {
      this.activity.sendAddButtonBroadcast();
      ToastUtils.show(this.activity.activity, response.getMsg());
      // The activity closes only on a "200" reply, so after a rejected save the user stays on the
      // edit screen with the current order.
      this.activity.finish();
    }
  }
}
