/*
 * Loads the questionnaire for YouJiangWenDaActivity. A loading dialog is created on first use,
 * shown on start and dismissed on finish. A successful body is parsed once into a JSON tree. That
 * tree is read first as MsgEntity for its status and, on "0", again as WenDaBQuestionEntity, which
 * is stored on the activity and shown with the next button.
 */
package com.dratavex.app;

import android.view.View;
import android.widget.Toast;

import com.dratavex.entity.MsgEntity;
import com.dratavex.entity.WenDaBQuestionEntity;
import com.dratavex.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class QuestionnaireLoadResponseHandler extends AsyncHttpResponseHandler {
    final YouJiangWenDaActivity activity;

    QuestionnaireLoadResponseHandler(YouJiangWenDaActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Created lazily and kept on the activity, so repeated loads reuse one dialog.
        if(activity.loadingDialog==null) {
            activity.loadingDialog = new LoadingDialog(activity);
        }
        activity.loadingDialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity. loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        JsonParser parser; //声明解析器
        JsonObject jsonObj; //声明jsonObject对象
        parser = new JsonParser();//创建解析对象
        Gson gson = new Gson();
        try {
            //将json字符串作为一个jsonobject对象在来解析
            jsonObj = (JsonObject) parser.parse(content);
            if (jsonObj != null) {
                MsgEntity msgEntity = gson.fromJson(jsonObj, MsgEntity.class);
                // Status "402" means the questionnaire was already submitted; any other non-zero
                // status means there is no questionnaire.
                if (msgEntity.getStatus().equals("0")) {
                    activity.questionData = gson.fromJson(jsonObj, WenDaBQuestionEntity.class);
                    activity. nextButton.setVisibility(View.VISIBLE);
                    // With only one question, the first button already submits: a one-item volist
                    // shows the submit label instead of next.
                    if (activity.questionData.getVolist().size() == 1) {
                        activity.nextButton.setText("提交");
                    }
                    activity.showQuestion();
                } else if (msgEntity.getStatus().equals("402")) {
                    Toast.makeText(activity, "您已提交过问卷", 2000).show();
                } else {
                    Toast.makeText(activity, "暂无答卷", 2000).show();
                }
            } else {
                Toast.makeText(activity, "暂无题目", 2000).show();
            }
        } catch (Exception e) {

        }
    }
}
