/*
 * Handles the delete-review response messages posted to ReviewAdapter2's Handler. Codes -1, -2 and
 * -3 dismiss the progress dialog and show an error toast. Code 0 dismisses it, parses the JSON
 * body, and on ret 0 removes the row at adapter.position and refreshes the list; otherwise it
 * shows a failure toast. It returns false in every case.
 */
package com.dratavex.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.JsonUtils2;

class ReviewHandlerCallback implements Handler.Callback{
final ReviewAdapter2 adapter;

ReviewHandlerCallback(ReviewAdapter2 adapter){
	this.adapter=adapter;
}

@Override
public boolean handleMessage(Message msg) {
	switch (msg.what) {
	case -2:
		if (adapter.progressDialog != null) {
			adapter.progressDialog.dismiss();
		}
		Toast.makeText(adapter.context, "获取数据失败", Toast.LENGTH_SHORT).show();
		break;

	case -1:
		if (adapter.progressDialog != null) {
			adapter.progressDialog.dismiss();
		}					
		Toast.makeText(adapter.context, "网络不可用", Toast.LENGTH_SHORT).show();
		break;

	case -3:
		if (adapter.progressDialog != null) {
			adapter.progressDialog.dismiss();
		}
				
		Toast.makeText(adapter.context, "网络连接异常", Toast.LENGTH_SHORT).show();
		break;

	case 0:// 请求成功
		if (adapter.progressDialog != null) {
			adapter.progressDialog.dismiss();
		}					
		byte[] byteArray = (byte[]) msg.obj;
		// Bytes are decoded with the platform default charset, then trimmed to where the JSON
		// starts before parsing.
		String jsonString = JsonUtils2.trimToJsonStart(new String(
				byteArray));
		int result = JsonUtils.parseRetjson(jsonString).getInt("ret");
		if (result == 0) {
			adapter.reviews.remove(adapter.position);
			adapter.listView.invalidate();
			adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(adapter.context, "删除失败", Toast.LENGTH_SHORT).show();
		}
		break;

	}
	return false;
}
}
