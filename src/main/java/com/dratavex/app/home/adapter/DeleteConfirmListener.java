/*
 * Handles the buttons of the delete confirmation dialog: for button code 2 it builds a delete
 * request with the user parameters and the entity id and passes it to the adapter's
 * RequestManager; any other code does nothing.
 */
package com.dratavex.app.home.adapter;

import android.content.DialogInterface;

import com.dratavex.entity.UrlData;
import com.dratavex.http.HttpRequest;
import com.dratavex.utils.HttpRequestHelper;
import com.loopj.android.http.RequestParams;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    
    final ExpressDeleteClickListener parent;
    
    DeleteConfirmListener(ExpressDeleteClickListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 2) {
            String action = UrlData.URL_DELETE_EXPRESS;
            RequestParams params = HttpRequestHelper.getUserParams(parent.adapter.context);
            params.put("id", String.valueOf(parent.entity.getId()));
            HttpRequest request = new HttpRequest(action, params);
            // The row position travels on the request together with its parameters.
            request.setPosition(parent.position);
            parent.adapter.callback.sendRequest(request);
        }
    }
    
}
