/*
 * Handles the question-list reply requested from a banner tap, reaching the fragment through the
 * click listener. onStart shows a loading dialog and onFinish dismisses it. The reply is parsed
 * into the fragment's questionEntity; a single question opens the answer screen directly, any
 * other non-null list is handed whole to the questionnaire list screen, and a null list shows a
 * toast.
 */
package com.dratavex.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dratavex.app.YouJiangWenDaActivity;
import com.dratavex.app.mine.DaJuanListActivity;
import com.dratavex.entity.YouJiangWenDaBEntity;
import com.dratavex.utils.DialogHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class YouJiangWenDaHandler extends AsyncHttpResponseHandler {

    final ServiceImageClickListener clickListener;

    YouJiangWenDaHandler(ServiceImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Created anew for each request and stored on the fragment so onFinish can dismiss it.
        clickListener.fragment.loadingDialog = DialogHelper.createLoadingDialog(clickListener.fragment.getActivity(),
                "正在加载...");
        clickListener.fragment.loadingDialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        clickListener.fragment.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // Any exception during parsing or navigation is caught and ignored; the dialog is still
        // dismissed in onFinish.
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonObject jobj = (JsonObject) parser.parse(content);
            if (jobj != null) {
                clickListener.fragment.questionEntity = gson.fromJson(jobj, YouJiangWenDaBEntity.class);

                if (clickListener.fragment.questionEntity.getQlist() != null) {
                    // Exactly one entry goes straight to the answer screen; an empty list takes
                    // the else branch and opens the list screen.
                    if (clickListener.fragment.questionEntity.getQlist().size() == 1) {
                        Intent intent = new Intent(clickListener.fragment.getActivity(), YouJiangWenDaActivity.class);
                        // The same question id is sent as both id and sid.
                        intent.putExtra("id", clickListener.fragment.questionEntity.getQlist().get(0).getId());
                        intent.putExtra("sid", clickListener.fragment.questionEntity.getQlist().get(0).getId());
                        // The subtitle becomes the title when present and non-empty; otherwise a
                        // fixed questionnaire label is used.
                        if (clickListener.fragment.questionEntity.getQlist().get(0).getSubtitle() != null
                                && !clickListener.fragment.questionEntity.getQlist().get(0).getSubtitle().equals("")) {
                            intent.putExtra("title", clickListener.fragment.questionEntity.getQlist().get(0)
                                    .getSubtitle());
                        } else {
                            intent.putExtra("title", "问卷");
                        }
                        clickListener.fragment.getActivity().startActivity(intent);
                    } else {
                        Intent intent = new Intent(clickListener.fragment.getActivity(), DaJuanListActivity.class);
                        Bundle mBundle = new Bundle();
                        // The whole entity travels as a Serializable extra under data.
                        mBundle.putSerializable("data", clickListener.fragment.questionEntity);
                        intent.putExtras(mBundle); // 发送数据
                        clickListener.fragment.getActivity().startActivity(intent);
                    }
                } else {
                    Toast.makeText(clickListener.fragment.getActivity(), "暂无答卷", 2000).show();
                }

            }
        } catch (Exception e) {
        }
    }
}
