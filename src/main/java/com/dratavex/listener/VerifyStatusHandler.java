/*
 * Handles the async HTTP response of a status request for a HomeOptionClickListener, using that
 * listener's context for every toast, dialog and activity start. A failure shows a data-failure
 * toast. A success parses the body and branches on its status: "0" opens WuyeComplainActivity,
 * "401" shows a dialog leading to registration, and anything else shows a verifying toast.
 */
package com.dratavex.listener;

import android.content.Intent;

import com.dratavex.R;
import com.dratavex.app.WuyeComplainActivity;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.MessageDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class VerifyStatusHandler extends AsyncHttpResponseHandler{
    final HomeOptionClickListener parent;

    VerifyStatusHandler(HomeOptionClickListener cls){
        this.parent = cls;
    }

    @Override
    public void onFailure(Throwable error, String context) {
        super.onFailure(error, context);
        ToastUtil.showToast(this.parent.context, R.string.get_data_failure);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onSuccess(String context){
        super.onSuccess(context);
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        // A body that is not a JSON object makes this cast throw ClassCastException.
        JsonObject object = (JsonObject)parser.parse(context);
        // String.valueOf on a JsonElement gives its JSON text, so a string status 0 becomes
        // "\"0\"" with quotes, which the comparisons below expect. A numeric 0 gives "0" and
        // matches neither case. A missing field gives "null", which still passes the blank check.
        String verifyStatus = String.valueOf(object.get("status"));
        String msg = String.valueOf(object.get("msg"));
        if(!CommonUtils.isBlank(verifyStatus) && !CommonUtils.isBlank(msg)){
            Intent  intent = new Intent();
            if(verifyStatus.equals("\"0\"")){
                intent.setClass(this.parent.context, WuyeComplainActivity.class);
                this.parent.context.startActivity(intent);
            }else{
                if(verifyStatus.equals("\"401\"")){
                    MessageDialog dialog = new MessageDialog(this.parent.context);
                    dialog.setTitle(R.string.title_tip);
                    dialog.setMessage(R.string.visitor_msg);
                    // The empty Intent is only given its target class inside
                    // RegisterRedirectListener when confirm is pressed.
                    dialog.setButtons("取消", "确定", new RegisterRedirectListener(this, intent));
                    dialog.create().show();
                }else{
                    ToastUtil.showToast(this.parent.context, R.string.verifying);
                }
            }
        }

    }
}
