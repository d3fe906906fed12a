/*
 * Handles the question-list reply requested through the home image click listener, sending the
 * user to one questionnaire or to a list of them. onStart creates and shows a loading dialog
 * stored on owner.fragment, and onFinish dismisses that same dialog, so onFinish relies on onStart
 * having run first. onSuccess maps the reply into the fragment's questionEntity and opens the next
 * screen from it.
 */
package com.dratavex.app.fragment;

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

class QuestionListResponseHandler extends AsyncHttpResponseHandler {
    final HomeImageClickListener owner;

    QuestionListResponseHandler(HomeImageClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        super.onStart();
        owner.fragment.loadingDialog = DialogHelper.createLoadingDialog(owner.fragment.getActivity(), "\u6B63\u5728\u52A0\u8F7D...");
        owner.fragment.loadingDialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        owner.fragment.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        try {
            // A reply that is not a JSON object, or that fails to map, throws; the catch below
            // returns quietly, so the user sees neither a new screen nor a message.
            JsonObject jsonObject = (JsonObject) parser.parse(content);
            if (jsonObject != null) {
                owner.fragment.questionEntity = gson.fromJson(jsonObject, YouJiangWenDaBEntity.class);
                if (owner.fragment.questionEntity.getQlist() != null) {
                    // Exactly one question opens it directly; zero or several questions both take
                    // the else branch and open the list screen with the whole entity.
                    if (owner.fragment.questionEntity.getQlist().size() == 1) {
                        Intent intent = new Intent(owner.fragment.getActivity(), YouJiangWenDaActivity.class);
                        intent.putExtra("id", ((YouJiangWenDaListEntity) owner.fragment.questionEntity.getQlist().get(0)).getId());
                        intent.putExtra("sid", ((YouJiangWenDaListEntity) owner.fragment.questionEntity.getQlist().get(0)).getId());
                        // The title falls back to a fixed default when the first question's
                        // subtitle is null or empty.
                        if (((YouJiangWenDaListEntity) owner.fragment.questionEntity.getQlist().get(0)).getSubtitle() != null && !((YouJiangWenDaListEntity) owner.fragment.questionEntity.getQlist().get(0)).getSubtitle().equals("")) {
                            intent.putExtra("title", ((YouJiangWenDaListEntity) owner.fragment.questionEntity.getQlist().get(0)).getSubtitle());
                        } else {
                            intent.putExtra("title", "\u95EE\u5377");
                        }
                        owner.fragment.getActivity().startActivity(intent);
                    } else {
                        Intent intent = new Intent(owner.fragment.getActivity(), DaJuanListActivity.class);
                        Bundle bundle = new Bundle();
                        // The whole entity travels as a Serializable under the key "data" for the
                        // list screen to read.
                        bundle.putSerializable("data", owner.fragment.questionEntity);
                        intent.putExtras(bundle);
                        owner.fragment.getActivity().startActivity(intent);
                    }
                } else {
                    Toast.makeText(owner.fragment.getActivity(), "\u6682\u65E0\u7B54\u5377", 2000).show();
                }
            }
        } catch (Exception e) {
            return;
        }
    }
}
