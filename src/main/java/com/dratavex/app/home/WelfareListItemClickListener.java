/*
 * Per-row click handler created by WelfareListActivity's adapter with a fixed position. It
 * branches on the row entity's stage. Stage 1 opens WelfareDetailActivity for a result. Stage 2
 * sets or cancels a reminder depending on is_noti. Any other stage does nothing.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.home.entity.WelfaresEntity;
import com.dratavex.utils.LogUtils;

class WelfareListItemClickListener implements android.view.View.OnClickListener {
    final com.dratavex.app.home.WelfareListActivity.WelfareAdapter adapter;
    final int position;

    WelfareListItemClickListener(com.dratavex.app.home.WelfareListActivity.WelfareAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        WelfaresEntity entity = (WelfaresEntity)adapter.getItem(position);
        if (entity.getStage() == 1)
        {
            Intent intent = new Intent(adapter.activity, WelfareDetailActivity.class);
            intent.putExtra("id", entity.getId());
            intent.putExtra("stage", entity.getStage());
            intent.putExtra("is_noti", entity.getIs_noti());
            LogUtils.log("--entity.getId()--", (new StringBuilder()).append("").append(entity.getId()).toString());
            // The screen is started for a result, so its outcome comes back to the list activity
            // under request code 0.
            adapter.activity.startActivityForResult(intent, 0);
        } else
        if (entity.getStage() == 2)
        {
            // is_noti 0 asks through a dialog before setting a reminder. A value of 1 cancels the
            // reminder straight away, and other values do nothing.
            if (entity.getIs_noti() == 0)
                adapter.activity.showReminderSetDialog(entity);
            else
            if (entity.getIs_noti() == 1)
                adapter.activity.cancelReminder(entity);
        }
    }
}
