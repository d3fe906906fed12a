/*
 * Handles the reply to deleting a whole group in ButtonGroupAdapter. It shares the owner's lazily
 * created LoadingDialog with the button-delete handler, showing it on start and dismissing it on
 * finish. A status of "200" removes the group and updates the list; a failed request or any other
 * status only shows a toast.
 */
package com.dratavex.app.ohh.adapter;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class GroupDeleteResponseHandler
  extends AsyncHttpResponseHandler
{
  final ButtonGroupAdapter owner;
  final int position;

  GroupDeleteResponseHandler(ButtonGroupAdapter owner, int position)
  {
    this.owner = owner;
    this.position = position;
  }
  
  @Override
  public void onFailure(Throwable error, String content)
  {
    super.onFailure(error, content);
    ToastUtils.show(this.owner.activity, R.string.delete_failed);
  }
  
  @Override
  public void onFinish()
  {
    super.onFinish();
    this.owner.dialog.dismiss();
  }
  
  @Override
  public void onStart()
  {
    super.onStart();
    if (this.owner.dialog == null) {
      this.owner.dialog = new LoadingDialog(this.owner.activity);
    }
    this.owner.dialog.show();
  }
  
  @Override
  public void onSuccess(String content)
  {
    super.onSuccess(content);
    MessageResponseEntity response = JsonUtils.fromJson(content, MessageResponseEntity.class);
    if (response.getStatus().equals("200"))
    {
      ToastUtils.show(this.owner.activity, R.string.delete_success);
      this.owner.groups.remove(this.position);
      // adapter positions are shifted by one against the group list
      this.owner.notifyItemRemoved(this.position + 1);
      // Rows after the removed one are rebound so they show their new positions; when the last
      // group was removed, nothing follows it and this step is skipped. For example, 5 groups with
      // position 2 leave 4, and the range starts at adapter position 3 with a count of 4 - 2 + 1 =
      // 3.
      if (this.position != this.owner.groups.size()) {
        this.owner.notifyItemRangeChanged(this.position + 1, this.owner.groups.size() - this.position + 1);
      }
      this.owner.sendSortBroadcast();
    }
    else
    {
      // Prefixing "" shows a null message as the text "null" instead of throwing.
      ToastUtils.show(this.owner.activity, "" + response.getMsg());
    }
  }
}
