/*
 * A thread that runs DBOpenHelper.changeEstateTable once with its context. saveLoginResult starts
 * it during login.
 */
package com.dratavex.utils;

import android.content.Context;

final class UserInfoSyncThread extends Thread {
    final Context context;

    UserInfoSyncThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        DBOpenHelper.changeEstateTable(context);
    }
}
