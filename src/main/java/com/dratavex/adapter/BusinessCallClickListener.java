/*
 * Handles a tap on a business row's call button. It opens the dialer with the entity's phone
 * number, then asks the adapter to record the call and logs a statistics event; an empty or null
 * phone does nothing.
 */
package com.dratavex.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dratavex.entity.BusinessItemEntity;
import com.dratavex.utils.UmengStatistics;

class BusinessCallClickListener implements View.OnClickListener {
    final BusinessListAdapter adapter;
    final BusinessItemEntity entity;

    BusinessCallClickListener(BusinessListAdapter aObj, BusinessItemEntity aEntity) {
        adapter = aObj;
        entity = aEntity;
    }

    public void onClick(View v) {
        if (entity.getPhone() == null || entity.getPhone().equals("")) {
            return;
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + entity.getPhone()));
            // Starting an activity from a context that is not an Activity requires a new task, and
            // the adapter's context is not guaranteed to be one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.context.startActivity(intent);

            adapter.callBusiness(entity);
            UmengStatistics.recordEventWithLabel(adapter.context, "V45_service_call", "0");
        }
    }
};
