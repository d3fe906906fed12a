/*
 * Turns the questionnaire reply requested by AdClickListener into navigation, reaching the adapter
 * through the listener. onStart creates a loading dialog and onFinish dismisses it, so the two
 * share the adapter's loadingDialog field. The parsed reply is kept in the adapter's questionnaire
 * field. Exactly one questionnaire opens it directly, any other list size opens the list screen,
 * and a missing list shows a toast.
 */
package com.dratavex.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dratavex.app.YouJiangWenDaActivity;
import com.dratavex.app.mine.DaJuanListActivity;
import com.dratavex.entity.YouJiangWenDaBEntity;
import com.dratavex.entity.YouJiangWenDaListEntity;
import com.dratavex.utils.DialogHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class AdQuestionnaireHandler extends AsyncHttpResponseHandler {
	private final AdClickListener listener;

	AdQuestionnaireHandler(AdClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onStart() {
		super.onStart();
		// A fresh dialog is built on every request, replacing whatever the field held before.
		this.listener.adapter.loadingDialog = DialogHelper.createLoadingDialog(
				this.listener.adapter.activity, "正在加载...");
		this.listener.adapter.loadingDialog.show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		this.listener.adapter.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		try {
			Gson gson = new Gson();
			JsonParser jsonParser = new JsonParser();
			// The cast expects the reply to be a JSON object. Any parse or cast failure is
			// swallowed by the empty catch below, and the tap then has no visible result beyond
			// the dialog.
			JsonObject jo = (JsonObject) jsonParser.parse(response);
			if (jo != null) {
				this.listener.adapter.questionnaire = ((YouJiangWenDaBEntity) gson
						.fromJson(jo, YouJiangWenDaBEntity.class));
				if (this.listener.adapter.questionnaire.getQlist() != null)
					if (this.listener.adapter.questionnaire.getQlist().size() == 1) {
						Intent intent = new Intent(
								this.listener.adapter.activity,
								YouJiangWenDaActivity.class);
						intent.putExtra("id",
								((YouJiangWenDaListEntity) this.listener.adapter.questionnaire
										.getQlist().get(0)).getId());
						intent.putExtra("sid",
								((YouJiangWenDaListEntity) this.listener.adapter.questionnaire
										.getQlist().get(0)).getId());
						if ((((YouJiangWenDaListEntity) this.listener.adapter.questionnaire
								.getQlist().get(0)).getSubtitle() == null)
								|| (((YouJiangWenDaListEntity) this.listener.adapter.questionnaire
										.getQlist().get(0)).getSubtitle()
										.equals(""))) {
							intent.putExtra("title", "问卷");
						} else {
							intent.putExtra(
									"title",
									((YouJiangWenDaListEntity) this.listener.adapter.questionnaire
											.getQlist().get(0)).getSubtitle());
						}
						this.listener.adapter.activity.startActivity(intent);
					} else {
						Intent intent = new Intent(
								this.listener.adapter.activity,
								DaJuanListActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("data",
								this.listener.adapter.questionnaire);
						intent.putExtras(bundle);
						this.listener.adapter.activity.startActivity(intent);
					}
				else {
					// Reached only when qlist is null; an empty list takes the list-screen branch
					// above.
					Toast.makeText(this.listener.adapter.activity, "暂无答卷",
							2000).show();
				}
			}
		} catch (Exception e) {
		}
	}
}
