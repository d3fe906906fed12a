/*
 * Parses the save-key response on the parts screen into a HaoEnResultEntity. When a key is
 * present, it is stored in userInfo and then submitPart is called, so the part is submitted only
 * after a key arrives.
 */
package com.dratavex.app.haoen;

import com.dratavex.app.haoen.entity.HaoEnResultEntity;
import com.dratavex.utils.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class HaoEnScanBoundPartsSaveKeyHandler extends AsyncHttpResponseHandler {
    final HaoEnScanBoundPartsDeviceActivity activity;

    HaoEnScanBoundPartsSaveKeyHandler(HaoEnScanBoundPartsDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        HaoEnResultEntity obj = JsonUtils.fromJson(response, HaoEnResultEntity.class);
        // A null key stores nothing and skips submitPart; a failed request also ends here without
        // a message.
        if (obj.getKey() != null) {
            activity.userInfo.setSecretKey(obj.getKey());
            activity.submitPart();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

}
