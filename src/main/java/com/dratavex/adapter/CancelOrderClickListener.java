/*
 * Sends the cancel-order request once the user confirms the dialog built in
 * DryCleaningOrderAdapter.handleDeleteOrCancel. The request carries the id of the adapter's
 * selectedOrder and the mid from preferences. Its reply goes to CancelOrderResponseHandler, which
 * copies that order when it is built.
 */
package com.dratavex.adapter;

import android.content.DialogInterface;

import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

class CancelOrderClickListener implements DialogInterface.OnClickListener{
    final DryCleaningOrderAdapter adapter;
    CancelOrderClickListener( DryCleaningOrderAdapter adapter )
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only which == RIGHT_BUTTON sends the request, and every other button value does nothing here.
        if(which == MessageDialog.RIGHT_BUTTON )
        {
            RequestParams params =  HttpRequestHelper.getUserParams(adapter.activity);
            // selectedOrder is read when the dialog button is pressed, not when the dialog was
            // built.
            params.put("id",adapter.selectedOrder.getId());
            params.put("mid",adapter.prefs.getMid2()+"");
            Logger2.debugLog( params.toString() );
            HttpRequestHelper.postRequestWithParams(adapter.activity, UrlData.QINGXI_QUXIAO_DINGDAN, params, new CancelOrderResponseHandler(this));
        }
    }
}
