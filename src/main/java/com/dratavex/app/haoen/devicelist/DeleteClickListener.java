/*
 * Sends a DELETE request for one part when its row's delete area is tapped, keeping the adapter,
 * item and bound position so the response handler can update the list afterwards.
 */
package com.dratavex.app.haoen.devicelist;

import android.view.View;

import com.dratavex.app.haoen.entity.HaoenDevicePartChildEntity;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.entity.UrlData;

class DeleteClickListener implements View.OnClickListener {
    final HaoenDeviceAdapter adapter;
    final HaoenDevicePartChildEntity entity;
    /**
     * Index captured when the row was bound; DeleteResponseHandler removes this index from the
     * adapter's list.
     */
    final int position;

    DeleteClickListener(HaoenDeviceAdapter adapter, HaoenDevicePartChildEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String endUrl = UrlData.SERVER_URL + "parts/" + entity.getPartId();
        HttpRequestHelper.deleteRequest(true, adapter.activity, endUrl, new DeleteResponseHandler(this));
    }
}
