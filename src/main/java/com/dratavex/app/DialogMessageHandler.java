/*
 * Applies the results of background requests to DialogActivity's message list, choosing the work
 * by msg.what. Response payloads arrive as byte arrays in msg.obj, are turned into strings,
 * trimmed with JsonUtils2 and parsed with JsonUtils into either a list of records or a Bundle
 * holding "ret" and "msg". The branches read and write the activity's fields directly (messages,
 * pageOffset, the adapter, the list and the progress views), and the list views are used without
 * null checks, so they must exist before any message is handled. The negative codes are failures
 * that dismiss deleteProgress and show an error toast; the non-negative codes carry response data.
 */
package com.dratavex.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.adapter.DetailAdapter;
import com.dratavex.entity.DialogDataEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.ToastUtils;

import java.util.ArrayList;

class DialogMessageHandler implements Handler.Callback {
	final DialogActivity activity;

	DialogMessageHandler(DialogActivity activity) {
		this.activity = activity;
	}

	/**
	 * Every path, including early exits and unknown codes, returns true, so the message is always
	 * treated as handled.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			// 初始化消息对话简介记录列表
			if (activity.deleteProgress != null) {
				activity.deleteProgress.dismiss();
			}
			activity.refreshListView.onRefreshComplete();
			// msg.obj must be a byte array here; new String(byte[]) decodes it with the platform
			// default charset.
			byte[] data = (byte[]) msg.obj;
			String detailJsonData = new String(data);
			activity.logger.debug("detailJsonData--->" + detailJsonData);

			detailJsonData = JsonUtils2.trimToJsonStart(detailJsonData);
			activity.textBuilder = new StringBuilder();

			// The second argument is 0 for the first page; case 2 passes 1 when it parses older
			// pages.
			activity.messages = JsonUtils.parseDialogjson(detailJsonData, 0);
			// 判断有无数据
			if (activity.messages == null || activity.messages.size() == 0) {
				ToastUtils.showToast(activity, "暂时没有数据", Toast.LENGTH_SHORT);
				// An empty result returns early, leaving loadingFlag, resultFlag and the pull
				// labels unchanged.
				return true;
			}
			activity.messageAdapter = new DetailAdapter(activity, activity.messages, activity.messageListView,
					activity.goalId);
			activity.messageListView.setAdapter(activity.messageAdapter);
			// Selecting count - 1 scrolls the list to its last row.
			activity.messageListView.setSelection(activity.messageListView.getAdapter().getCount() - 1);
			// 第一页的码表索引值
			activity.pageOffset = activity.messages.get(0).getId();

			activity.messageAdapter = new DetailAdapter(activity, activity.messages, activity.messageListView,
					activity.goalId);
			activity.messageListView.setAdapter(activity.messageAdapter);
			activity.messageListView.setSelection(activity.messageListView.getAdapter().getCount() - 4);// -1为历史消息最后一条在列表顶部，-2为看见头部倒数第二条......
			activity.loadingFlag = true;
			activity.refreshListView.setPullLabel("下拉加载更早");
			activity.refreshListView.setReleaseLabel("松开加载更早");
			activity.resultFlag = 1;
			break;
		}

		case -1: {
			// 网络异常错误
			if (activity.deleteProgress != null) {
				activity.deleteProgress.dismiss();
			}
			if (activity.loadingBar != null) {
				activity.loadingBar.setVisibility(View.GONE);
			}
			// An arg1 of -1 means no list row belongs to the message. Any other value is the row's
			// position, and it also builds the view tags: for arg1 = 5 the lookups use "5pbar" and
			// "5iv".
			if (msg.arg1 != -1) {
				activity.logger.debug("arg1--->" + msg.arg1);
				activity.logger.debug("lv size--->" + activity.messageListView.getAdapter().getCount());
				DialogDataEntity item = (DialogDataEntity) activity.messageListView.getItemAtPosition(msg.arg1);
				// 标识移除发送表识
				item.setFlag(-1);
			}
			activity.refreshListView.onRefreshComplete();
			ToastUtils.showToast(activity, R.string.network_is_disabled, Toast.LENGTH_SHORT);
			break;
		}
		// This case resets the row like case -1 and also swaps its progress bar for the status
		// icon, but it leaves loadingBar as it is.
		case -2: {
			if (activity.deleteProgress != null) {
				activity.deleteProgress.dismiss();
			}
			// 获取数据异常
			if (msg.arg1 != -1) {
				DialogDataEntity item = (DialogDataEntity) activity.messageListView.getItemAtPosition(msg.arg1);
				// 标识移除发送表识
				item.setFlag(-1);
				ProgressBar pb = (ProgressBar) activity.messageListView.findViewWithTag(msg.arg1 + "pbar");
				ImageView iv = (ImageView) activity.messageListView.findViewWithTag(msg.arg1 + "iv");
				// A row off screen has no views; it shows its flag when it is drawn again.
				if (pb != null) {
					pb.setVisibility(View.GONE);
					iv.setVisibility(View.VISIBLE);
				}
			}
			activity.refreshListView.onRefreshComplete();
			ToastUtils.showToast(activity, R.string.getdata_exception, Toast.LENGTH_SHORT);
			break;
		}
		// This case is the same as case -2 except for the toast text.
		case -3: {
			if (activity.deleteProgress != null) {
				activity.deleteProgress.dismiss();
			}
			if (msg.arg1 != -1) {
				DialogDataEntity item = (DialogDataEntity) activity.messageListView.getItemAtPosition(msg.arg1);
				// 标识移除发送表识
				item.setFlag(-1);
				ProgressBar pb = (ProgressBar) activity.messageListView.findViewWithTag(msg.arg1 + "pbar");
				ImageView iv = (ImageView) activity.messageListView.findViewWithTag(msg.arg1 + "iv");
				// A row off screen has no views; it shows its flag when it is drawn again.
				if (pb != null) {
					pb.setVisibility(View.GONE);
					iv.setVisibility(View.VISIBLE);
				}
			}
			activity.refreshListView.onRefreshComplete();
			ToastUtils.showToast(activity, R.string.network_is_busy, Toast.LENGTH_SHORT);
			break;
		}
		// This case handles the outcome of sending one message. It does not complete the pull
		// refresh.
		case 1: {
			byte[] data = (byte[]) msg.obj;
			String detailJsonData = new String(data);
			activity.logger.debug("detailJsonData--->" + detailJsonData);
			detailJsonData = JsonUtils2.trimToJsonStart(detailJsonData);

			activity.savedState = JsonUtils.parseRetjson(detailJsonData);
			if (activity.savedState == null) {
				ToastUtils.showToast(activity, ("获取数据异常"));
				return true;
			}
			// Bundle.getInt returns 0 when the key is missing, so a reply without "ret" counts as
			// success.
			int ret = activity.savedState.getInt("ret");

			// 发送表识
			if (msg.arg1 != -1) {
				View view = activity.messageListView.getChildAt(10);
				if (view == null) {
					activity.logger.debug("view is null");
				}
				DialogDataEntity item = (DialogDataEntity) activity.messageListView.getItemAtPosition(msg.arg1);
				// 标识发送状态
				item.setFlag(0);
				ProgressBar pb = (ProgressBar) activity.messageListView.findViewWithTag(msg.arg1 + "pbar");
				ImageView iv = (ImageView) activity.messageListView.findViewWithTag(msg.arg1 + "iv");
				// A row off screen has no views; it shows its flag when it is drawn again.
				if (pb != null) {
					pb.setVisibility(View.GONE);
				}
				// 如果发送过程出错
				if (ret != 0) {
					// 标识发送状态
					item.setFlag(-1);
					if (iv != null) {
						iv.setVisibility(View.VISIBLE);
					}
				} else {
					// 标识发送状态
					item.setFlag(0);
					if (iv != null) {
						iv.setVisibility(View.GONE);
					}
				}
			}

			break;
		}
		// This case handles an older page that is merged onto the top of the current list.
		case 2: {
			activity.refreshListView.onRefreshComplete();
			byte[] data = (byte[]) msg.obj;
			String detailJsonData = new String(data);
			activity.logger.debug("detailJsonData--->" + detailJsonData);
			detailJsonData = JsonUtils2.trimToJsonStart(detailJsonData);
			activity.textBuilder = new StringBuilder();
			activity.cachedMessages = JsonUtils.parseDialogjson(detailJsonData, 1);

			if (activity.cachedMessages == null || activity.cachedMessages.size() == 0) {
				// An empty page leaves the list untouched; the refresh indicator was already
				// completed above.
				return true;
			}
			// messages is still null if case 0 never stored a list.
			if (activity.messages == null) {
				activity.messages = new ArrayList<DialogDataEntity>();
			}

			// A pageOffset of 0 is treated as unset, so the first prepended id always replaces it.
			// For example, with ids 40, 38 and 39 it goes from MAX_VALUE to 40, then 38, then
			// stays at 38.
			if (activity.pageOffset == 0) {
				activity.pageOffset = Integer.MAX_VALUE;
			}
			for (int i = 0; i < activity.cachedMessages.size(); i++) {
				DialogDataEntity dialogData = activity.cachedMessages.get(i);

				// Inserting each record at index 0 reverses the page's order at the head: cached
				// [a, b, c] becomes [c, b, a, old...].
				activity.messages.add(0, dialogData);

				if (dialogData.getId() < activity.pageOffset) {
					activity.pageOffset = dialogData.getId();
				}
			}
			activity.messageAdapter = new DetailAdapter(activity, activity.messages, activity.messageListView,
					activity.goalId);
			activity.messageListView.setAdapter(activity.messageAdapter);
			// 定位到原first item的位置
			activity.messageListView.setSelectionFromTop(activity.pendingCount, activity.pendingIndex);
			activity.logger.debug("listPos=" + activity.pendingCount + "  offsetY=" + activity.pendingIndex);

			activity.resultFlag = 1;
			break;
		}
		// This case handles the reply to a delete request for the entry at activity.sendIndex.
		case 3: {
			if (activity.deleteProgress != null) {
				activity.deleteProgress.dismiss();
			}
			byte[] data = (byte[]) msg.obj;
			String detailJsonData = new String(data);
			activity.logger.debug("detailJsonData--->" + detailJsonData);
			detailJsonData = JsonUtils2.trimToJsonStart(detailJsonData);
			Bundle bundle = JsonUtils.parseRetjson(detailJsonData);
			if (bundle != null) {
				int retFlag = bundle.getInt("ret");
				if (retFlag == 0) {
					// The entry leaves the backing list only on ret 0. notifyDataSetChanged then
					// redraws the existing adapter instead of building a new one.
					activity.messages.remove(activity.sendIndex);
					activity.messageAdapter.notifyDataSetChanged();
					ToastUtils.showToast(activity, bundle.getString("msg"), Toast.LENGTH_SHORT);
				} else if (retFlag == 401) {
					ToastUtils.showToast(activity, bundle.getString("msg"), Toast.LENGTH_SHORT);
				} else {
					// 返回未知错误
					ToastUtils.showToast(activity, bundle.getString("msg"), Toast.LENGTH_SHORT);
				}
			} else {
				// A reply that cannot be parsed gets a fixed failure toast.
				ToastUtils.showToast(activity, "删除失败", Toast.LENGTH_SHORT);
			}
			break;
		}

		case 4: {
			// The progress bar is hidden before parsing, so it disappears even when the reply is
			// unusable.
			activity.progressBar.setVisibility(View.GONE);
			byte[] data = (byte[]) msg.obj;
			String detailJsonData = new String(data);
			activity.logger.debug("detailJsonData--->" + detailJsonData);
			detailJsonData = JsonUtils2.trimToJsonStart(detailJsonData);
			Bundle bundle = JsonUtils.parseRetjson(detailJsonData);
			if (bundle == null) {
				ToastUtils.showToast(activity, "获取数据异常");
				return true;
			}

			// Here the row comes from activity.sendIndex, not msg.arg1. The single statusImageView
			// is toggled instead of per-row tagged views.
			DialogDataEntity item = (DialogDataEntity) activity.messageListView.getItemAtPosition(activity.sendIndex);

			int ret = bundle.getInt("ret");
			if (ret == 0) {
				activity.statusImageView.setVisibility(View.GONE);
				item.setFlag(0);

			} else {
				activity.statusImageView.setVisibility(View.VISIBLE);
				item.setFlag(-1);
			}
			break;
		}

		// Unknown codes are ignored but still consumed.
		default:
			break;

		}
		return true;
	}
}
