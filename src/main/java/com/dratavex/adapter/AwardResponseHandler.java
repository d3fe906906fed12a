/*
 * Handles the response to the request that AdsClickListener sends, and shows the adapter's loading
 * dialog while the request runs. onStart creates the dialog if needed and shows it, and onFinish
 * dismisses it. onSuccess parses the body into YouJiangWenDaBEntity and stores it in the adapter's
 * shared surveyEntity field. It then opens either the single-survey screen or the survey list
 * screen, or shows a toast when the list is absent.
 */
package com.dratavex.adapter;

import android.content.Intent;
import android.os.Bundle;

import com.dratavex.app.YouJiangWenDaActivity;
import com.dratavex.app.mine.DaJuanListActivity;
import com.dratavex.entity.YouJiangWenDaBEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class AwardResponseHandler extends AsyncHttpResponseHandler {
    final AdsClickListener parent;

    AwardResponseHandler(AdsClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is created only once per adapter and stored there, so repeated clicks reuse
        // the same instance.
        if (this.parent.adapter.dialog == null) {
            this.parent.adapter.dialog = new LoadingDialog(this.parent.adapter.activity);
        }
        this.parent.adapter.dialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // This depends on onStart having run first to set adapter.dialog.
        this.parent.adapter.dialog.dismiss();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        try {
            // A body that is valid JSON but not an object fails this cast. A body that cannot be
            // parsed throws too. Both land in the empty catch, so such a response opens no screen
            // and shows no message.
            JsonObject object = (JsonObject) parser.parse(content);

            if (object != null) {
                parent.adapter.surveyEntity = gson.fromJson(object, YouJiangWenDaBEntity.class);
                if (parent.adapter.surveyEntity.getQlist() != null) {
                    Intent intent;
                    // Exactly one entry opens that survey directly. Zero entries or two or more go
                    // to DaJuanListActivity with the whole entity, so an empty list still opens
                    // the list screen.
                    if(parent.adapter.surveyEntity.getQlist().size() == 1){
                        intent = new Intent(parent.adapter.activity, YouJiangWenDaActivity.class);
                        intent.putExtra("id", parent.adapter.surveyEntity.getQlist().get(0).getId());
                        // "id" and "sid" both receive the first entry's id.
                        intent.putExtra("sid", parent.adapter.surveyEntity.getQlist().get(0).getId());
                        // A null or empty subtitle falls back to the fixed "问卷" title.
                        if(parent.adapter.surveyEntity.getQlist().get(0).getSubtitle() != null && !parent.adapter.surveyEntity.getQlist().get(0).getSubtitle().equals("")){
                            intent.putExtra("title", parent.adapter.surveyEntity.getQlist().get(0).getSubtitle());

                        }else{
                            intent.putExtra("title", "问卷");
                        }
                        parent.adapter.activity.startActivity(intent);
                    }else{
                        intent = new Intent(parent.adapter.activity, DaJuanListActivity.class);
                        Bundle bundle = new Bundle();
                        // putSerializable accepts only a Serializable value, so
                        // YouJiangWenDaBEntity must implement it for this line to compile.
                        bundle.putSerializable("data", parent.adapter.surveyEntity);

                        intent.putExtras(bundle);
                        parent.adapter.activity.startActivity(intent);
                    }
                }else{
                    // Only a null qlist reaches this toast. An empty list goes to the list screen
                    // instead.
                    ToastUtils.showToast(parent.adapter.activity, "暂无答卷");
                }
            }
        } catch (Exception e) {

        }
    }
}
