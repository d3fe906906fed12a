/*
 * Fills TabHomeFragment's notification strip from the message-center response, one
 * NotificationItemView per message, and hides the strip when the reply fails or has no messages.
 * It also starts the strip's timed rotation through the fragment's rotationHandler and
 * adsRunnable. adsPaused serves as a flag that rotation has already been scheduled, so a later
 * response does not schedule it twice.
 */
package com.dratavex.app.home.fragment;

import android.view.View;

import com.dratavex.app.home.entity.HomeMessageCenterResponseEntity;
import com.dratavex.app.mine.entity.MessageCenterEntity;
import com.dratavex.widget.NotificationItemView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Iterator;

class MessageCenterResponseHandler extends AsyncHttpResponseHandler {
    final TabHomeFragment homeFragment;

    MessageCenterResponseHandler(TabHomeFragment fragment) {
        this.homeFragment = fragment;
    }

    public void onStart() {
        super.onStart();
    }

    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    public void onSuccess(String content) {
        super.onSuccess(content);
        HomeMessageCenterResponseEntity entity = HomeMessageCenterResponseEntity.getInstance(content);
        if(entity != null && "0".equals(entity.getStatus())) {
            ArrayList list = entity.getMessage().getData();
            // Old items are removed before the list check, so an empty list leaves the strip empty
            // as well as hidden.
            this.homeFragment.notificationLayout.removeAllViews();
            int size;
            if(list != null && list.size() != 0) {
                Iterator iterator = list.iterator();

                while(iterator.hasNext()) {
                    MessageCenterEntity message = (MessageCenterEntity)iterator.next();
                    NotificationItemView itemView = new NotificationItemView(this.homeFragment.getActivity());
                    itemView.setName(message.getMessage_type_name());
                    itemView.setMsg(message.getMessage_content());
                    this.homeFragment.notificationLayout.addView(itemView);
                }

                // Start the scrolling only once there is more than one message to rotate through
                if(!this.homeFragment.adsPaused) {
                    // Example: three messages on a first response give count 3, so adsRunnable is
                    // posted after adsIntervalMillis and both flags become true; a later response
                    // with three messages posts nothing more.
                    int count = this.homeFragment.notificationLayout.getChildCount();
                    if(count > 1) {
                        this.homeFragment.rotationHandler.postDelayed(this.homeFragment.adsRunnable, this.homeFragment.adsIntervalMillis);
                        this.homeFragment.adsPaused = true;
                        this.homeFragment.adsTouched = true;
                    }
                } else {
                    // Dropping to one message clears both flags, so the next multi-message
                    // response schedules rotation again; the count cannot be zero here since the
                    // list was non-empty.
                    size = this.homeFragment.notificationLayout.getChildCount();
                    if(size == 1) {
                        this.homeFragment.adsTouched = false;
                        this.homeFragment.adsPaused = false;
                    }
                }

                this.homeFragment.notificationHomeLayout.setVisibility(View.VISIBLE);
            } else {
                this.homeFragment.notificationHomeLayout.setVisibility(View.GONE);
            }
        } else {
            this.homeFragment.notificationHomeLayout.setVisibility(View.GONE);
        }

    }

    public void onFinish() {
        super.onFinish();
    }
}
