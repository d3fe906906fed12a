/*
 * Opens FuWuCommentActivity for the shown service, with its id and a fen extra of "5". The sibling
 * listeners differ only in sending "3" and "4".
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

class ServiceUserInfoComment5Listener implements View.OnClickListener {
    final ServiceUserInFoActivity activity;

    ServiceUserInfoComment5Listener(ServiceUserInFoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FuWuCommentActivity.class);
        intent.putExtra("id", activity.serviceEntity.getId());
        intent.putExtra("fen", "5");
        activity.startActivity(intent);
    }
}
