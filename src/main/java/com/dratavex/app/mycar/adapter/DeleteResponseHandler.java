/*
 * Handles the HTTP reply to a delete request for one pay record. When the reply parses and its
 * status is "200", it drops that record from the owning adapter's list and refreshes the list.
 * Once the list becomes empty, it also sends a refresh broadcast.
 */
package com.dratavex.app.mycar.adapter;

import com.dratavex.app.mycar.entity.ParkMonthPayRecordEntity;
import com.dratavex.entity.MessageResponseEntity;
import com.loopj.android.http.AsyncHttpResponseHandler;

class DeleteResponseHandler extends AsyncHttpResponseHandler {
    private final ParkMonthPayRecordEntity entity;
    final ParkMonthPayRecordAdapter owner;

    DeleteResponseHandler(ParkMonthPayRecordAdapter parkMonthPayRecordAdapter, ParkMonthPayRecordEntity parkMonthPayRecordEntity) {
        this.owner = parkMonthPayRecordAdapter;
        this.entity = parkMonthPayRecordEntity;
    }

    @Override
    public void onSuccess(String content) {
        MessageResponseEntity entity1 = MessageResponseEntity.getInstance(content);
        // A null parse result or any other status leaves the list and the view untouched.
        if (entity1 != null && "200".equals(entity1.getStatus())) {
            this.owner.records.remove(this.entity);
            this.owner.notifyDataSetChanged();
            if (this.owner.records.isEmpty()) {
                this.owner.sendRefreshBroadcast();
            }
        }
    }
}
