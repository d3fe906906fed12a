/*
 * Stores the door list fetched by AutoOpenDoorService. A parsed reply with status "0" becomes
 * service.doorResponse, and any other reply clears it to null. A failed request makes the service
 * request the list again.
 */
package com.dratavex.device.door;

import com.dratavex.device.door.entiy.SmartDoorResponseEntity;
import com.loopj.android.http.AsyncHttpResponseHandler;

    class DoorStatusHandler extends AsyncHttpResponseHandler {

        private final AutoOpenDoorService service;

        DoorStatusHandler(AutoOpenDoorService service) {
            this.service = service;
        }

        @Override
        public void onSuccess(String responseString) {
            super.onSuccess(responseString);
            SmartDoorResponseEntity doorResponse = SmartDoorResponseEntity.getInstance(responseString);
            if (doorResponse != null && "0".equals(doorResponse.getStatus())) {//请求成功
                service.doorResponse = doorResponse;
            } else {
                // Clearing on an unparsable or non-"0" reply means an earlier list is not kept
                // after a bad answer.
                service.doorResponse = null;
            }
        }

        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            service.requestDoorList();//自动获取开门列表
        }
    };
