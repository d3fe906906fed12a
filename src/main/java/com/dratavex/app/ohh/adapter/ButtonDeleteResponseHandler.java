/*
 * Handles the reply to deleting one button from a group in ButtonGroupAdapter. The owner's
 * LoadingDialog is created on first use, shown on start and dismissed on finish. A status of "200"
 * removes the button at index from the group at position, updates the nested EditableButtonAdapter
 * and broadcasts the new order. Any other status shows the server message instead.
 */
package com.dratavex.app.ohh.adapter;

import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ButtonDeleteResponseHandler
  extends AsyncHttpResponseHandler
{
  final ButtonGroupAdapter owner;
  final int position;
  final int index;
  final EditableButtonAdapter adapter;
  final View itemView;

  ButtonDeleteResponseHandler(ButtonGroupAdapter owner, int position, int index, EditableButtonAdapter adapter, View itemView)
  {
    this.owner = owner;
    this.position = position;
    this.index = index;
    this.adapter = adapter;
    this.itemView = itemView;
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
  public void onFinish()
  {
    super.onFinish();
    this.owner.dialog.dismiss();
  }
  
  @Override
  public void onSuccess(String content)
  {
    super.onSuccess(content);
    MessageResponseEntity response = JsonUtils.fromJson(content, MessageResponseEntity.class);
    if (response.getStatus().equals("200"))
    {
      ToastUtils.show(this.owner.activity, R.string.delete_success);
      // The entry is removed from the owner's group data first, and the nested adapter is then
      // told of the removal at the same index.
      this.owner.groups.get(this.position).getButtonlist().remove(this.index);
      this.adapter.toggleItem(this.itemView);
      this.adapter.notifyItemRemoved(this.index);
      this.owner.sendSortBroadcast();
      return;
    }
    // Prefixing "" turns a null message into the text "null" instead of throwing.
    ToastUtils.show(this.owner.activity, "" + response.getMsg());
  }
  
  @Override
  public void onFailure(Throwable error, String content)
  {
    super.onFailure(error, content);
    // A failed request leaves the data untouched and only shows error_delete; onFinish still
    // dismisses the loading dialog.
    ToastUtils.show(this.owner.activity, R.string.error_delete);
  }
}
