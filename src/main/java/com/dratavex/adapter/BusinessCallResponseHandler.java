/*
 * Receives the reply to the call-record request posted by BusinessListAdapter.callBusiness, parses
 * it into a MessageResponseEntity and checks it for a status of "0".
 */
package com.dratavex.adapter;

import com.dratavex.entity.MessageResponseEntity;
import com.loopj.android.http.AsyncHttpResponseHandler;

class BusinessCallResponseHandler extends AsyncHttpResponseHandler {
    final BusinessListAdapter adapter;

    BusinessCallResponseHandler(BusinessListAdapter aObj) {
        adapter = aObj;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);

        MessageResponseEntity msg = MessageResponseEntity.getInstance(response);

        if (msg != null && "0".equals(msg.getStatus())) {

        }
    }
}
