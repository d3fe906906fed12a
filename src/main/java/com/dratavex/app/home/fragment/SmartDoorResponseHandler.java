/*
 * Stores the door list from a status-0 response in SmartDoorManager as raw text, then asks
 * TabHomeFragment to refresh its doors; failures and other statuses leave the saved list
 * untouched.
 */
package com.dratavex.app.home.fragment;

import com.dratavex.device.door.entiy.SmartDoorResponseEntity;
import com.dratavex.device.door.manager.SmartDoorManager;
import com.loopj.android.http.AsyncHttpResponseHandler;

class SmartDoorResponseHandler extends AsyncHttpResponseHandler {
    final TabHomeFragment homeFragment;

    SmartDoorResponseHandler(TabHomeFragment fragment) {
        this.homeFragment = fragment;
    }

    public void onSuccess(String content) {
        super.onSuccess(content);
        SmartDoorResponseEntity entity = SmartDoorResponseEntity.getInstance(content);
        if(entity != null && "0".equals(entity.getStatus())) {
            // The save comes first, so the refresh runs after the new list has been stored.
            SmartDoorManager.getInstance(this.homeFragment.hostActivity).saveDoorList(content);
            this.homeFragment.refreshDoorList();
        }

    }

    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    public void onFinish() {
        super.onFinish();
    }
}
