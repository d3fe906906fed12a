/*
 * Opens FuWuCommentActivity for the shown service, with its id and a fen extra of "3". The sibling
 * listeners differ only in sending "4" and "5".
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

class ServiceUserInfoComment3Listener implements View.OnClickListener {
    final ServiceUserInFoActivity activity;

    ServiceUserInfoComment3Listener(ServiceUserInFoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FuWuCommentActivity.class);
        intent.putExtra("id", activity.serviceEntity.getId());
        intent.putExtra("fen", "3");
        activity.startActivity(intent);
    }
}
