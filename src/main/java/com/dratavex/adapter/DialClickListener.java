/*
 * Handles a click on a saved business row's call button. When the entity has a non-empty phone, it
 * shows the button and opens the dialer prefilled with a tel: URI; otherwise it hides the button.
 */
package com.dratavex.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dratavex.entity.MySaveEntity;

/**
 * 拨打电话监听
 */
class DialClickListener implements View.OnClickListener {

    final SavedBusinessAdapter adapter;
    final MySaveEntity entity;
    final SavedBusinessAdapter.BusinessViewHolder holder;

    DialClickListener(SavedBusinessAdapter adapter, MySaveEntity o, SavedBusinessAdapter.BusinessViewHolder holder) {
        this.adapter = adapter;
        entity=o;
        this.holder=holder;
    }

    @Override
    public void onClick(View v) {
        if (entity.getPhone() != null && !entity.getPhone().equals("")) {
            holder.callButton.setVisibility(View.VISIBLE);
            Intent phoneIntent = new Intent("android.intent.action.DIAL",
                    Uri.parse("tel:" + entity.getPhone()));
            // NEW_TASK lets startActivity work when the adapter's Context is not an Activity.
            phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            adapter.context.startActivity(phoneIntent);
        } else {
            holder.callButton.setVisibility(View.GONE);

        }
    }
}
