/*
 * Handles the GET_TOKEN reply requested by ControlCardAdapter.fetchToken. The body is parsed with
 * Gson into a TokenEntity. Code 200 records an analytics event and opens the control panel URL
 * with the returned token. Codes 401 and 403 show the server's message, and any other code does
 * nothing. A transport failure shows a fixed failure toast.
 */
package com.dratavex.adapter;

import com.dratavex.app.home.entity.TokenEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class TokenResponseHandler extends AsyncHttpResponseHandler {
    final ControlCardAdapter adapter;

    TokenResponseHandler(ControlCardAdapter controlCardAdapter) {
        adapter=controlCardAdapter;
    }
    @Override
    public void onSuccess(String responseBody) {
        super.onSuccess(responseBody);
        Gson gson = new Gson();
        JsonParser jsonParser = new JsonParser();
        JsonObject jsonObject = null;
        try {
            // A body that is not valid JSON, or whose top level is not an object, is caught here
            // and leaves jsonObject null, so nothing further happens.
            jsonObject = (JsonObject) jsonParser.parse(responseBody);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("数据转换异常");
        }
        if (jsonObject != null) {
            TokenEntity tokenEntity = gson.fromJson(jsonObject, TokenEntity.class);
            if (tokenEntity.getCode() == 200) {
                UmengStatistics.recordEventWithLabel(adapter.context, "V50_XLC_Home_Settings", "0");
                // The token in getData() is appended to URL_XHC_CONTROL as a query parameter by
                // openControlPanel.
                adapter.openControlPanel(UrlData.URL_XHC_CONTROL, tokenEntity.getData());

            } else if (tokenEntity.getCode() == 401) {
                ToastUtils.showToast(adapter.context, tokenEntity.getMessage());
            } else if (tokenEntity.getCode() == 403) {
                ToastUtils.showToast(adapter.context, tokenEntity.getMessage());
            }
        }

    }
    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(adapter.context, "登陆失败");
    }
    @Override
    public void onStart() {
        super.onStart();
    }
}
