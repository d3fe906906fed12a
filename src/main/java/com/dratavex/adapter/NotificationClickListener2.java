/*
 * Opens the notification detail activity for the entity captured when the row was bound. It passes
 * only that entity's id under the "id" extra and starts the activity from the adapter's Context.
 */
package com.dratavex.adapter;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.NotiFicationDetailNewActivity;
import com.dratavex.entity.NotificationEntity;

class NotificationClickListener2 implements View.OnClickListener {

    final NotificationEntity entity;
    final NotificationAdapter adapter;

    NotificationClickListener2(NotificationAdapter adapter, NotificationEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(adapter.context, NotiFicationDetailNewActivity.class);
        i.putExtra("id", entity.getId());
        adapter.context.startActivity(i);
    }
}
