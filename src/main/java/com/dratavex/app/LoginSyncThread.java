/*
 * A background thread started after a successful login. It calls DBOpenHelper.changeEstateTable
 * with the estate screen as context, off the main thread.
 */
package com.dratavex.app;

import com.dratavex.utils.DBOpenHelper;

class LoginSyncThread extends Thread {
   final LoginResponseHandler2 owner;

   LoginSyncThread(LoginResponseHandler2 owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      DBOpenHelper.changeEstateTable(this.owner.activity);
   }
}
