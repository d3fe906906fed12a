/*
 * Turns a questionnaire reply into navigation for ServiceAdsPagerAdapter, using that adapter's
 * activity, loadingDialog and questionEntity fields. onStart shows a loading dialog and onFinish
 * dismisses it. onSuccess parses the reply, stores it on the adapter, and opens either the single
 * questionnaire or the list screen.
 */
package com.dratavex.adapter;

import android.content.Intent;
import android.os.Bundle;

import com.dratavex.app.YouJiangWenDaActivity;
import com.dratavex.app.mine.DaJuanListActivity;
import com.dratavex.entity.YouJiangWenDaBEntity;
import com.dratavex.entity.YouJiangWenDaListEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ServiceAdsResponseHandler extends AsyncHttpResponseHandler {

	final ServiceAdsPagerAdapter adapter;

	ServiceAdsResponseHandler(ServiceAdsPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The dialog is created only once per adapter and reused by later requests.
		if (this.adapter.loadingDialog == null) {
			this.adapter.loadingDialog = new LoadingDialog(
					this.adapter.activity);
		}

		this.adapter.loadingDialog.show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		this.adapter.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);

		try {
			String json = response;
			Gson gson = new Gson();
			JsonParser parser = new JsonParser();
			// The cast expects a JSON object. A parse or cast failure is caught below, where only
			// its stack trace is printed.
			JsonObject object = (JsonObject) parser.parse(json);
			if (object == null) {
				return;
			}

			this.adapter.questionEntity = gson.fromJson(
					object, YouJiangWenDaBEntity.class);
			if (this.adapter.questionEntity.getQlist() != null) {
				// A single entry opens YouJiangWenDaActivity with its id as both id and sid and
				// its subtitle as title. For example, a one-item qlist whose subtitle is "" gets
				// the title "问卷".
				if (this.adapter.questionEntity.getQlist().size() == 1) {
					Intent intent = new Intent(this.adapter.activity,
							YouJiangWenDaActivity.class);
					intent.putExtra("id",
							((YouJiangWenDaListEntity) this.adapter.questionEntity
									.getQlist().get(0)).getId());
					intent.putExtra("sid",
							((YouJiangWenDaListEntity) this.adapter.questionEntity
									.getQlist().get(0)).getId());
					if (((YouJiangWenDaListEntity) this.adapter.questionEntity
							.getQlist().get(0)).getSubtitle() != null
							&& !((YouJiangWenDaListEntity) this.adapter.questionEntity
									.getQlist().get(0)).getSubtitle().equals("")) {
						intent.putExtra(
								"title",
								((YouJiangWenDaListEntity) this.adapter.questionEntity
										.getQlist().get(0)).getSubtitle());
					} else {
						intent.putExtra("title", "问卷");
					}

					this.adapter.activity.startActivity(intent);
				} else {
					// Zero or several entries open DaJuanListActivity with the whole reply as the
					// serializable data extra.
					Intent listIntent = new Intent(this.adapter.activity,
							DaJuanListActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("data", this.adapter.questionEntity);
					listIntent.putExtras(bundle);
					this.adapter.activity.startActivity(listIntent);
				}
			} else {
				// Shown only when qlist is null; an empty list opens the list screen instead.
				ToastUtils.showToast(this.adapter.activity, "暂无答卷");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
