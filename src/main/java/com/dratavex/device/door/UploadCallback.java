/*
 * HTTP callback whose reply decides what the fragment shows next. With code "200" and isad exactly
 * "true", the ad fields are copied into an Intent for EntranceGuardAdvertActivity. With any other
 * isad value, the prize fields go to showPrizeDialog. Other codes, or a reply that cannot be
 * parsed, show nothing.
 */
package com.dratavex.device.door;

import android.content.Intent;

import com.dratavex.device.door.entiy.EntranceGuardAdvertEntiy;
import com.dratavex.entity.DoorRecordResponseEntity;
import com.loopj.android.http.AsyncHttpResponseHandler;

class UploadCallback extends AsyncHttpResponseHandler {

    UploadCallback(BluetoothChatFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onSuccess(String response) {
        super.onSuccess(response);
        DoorRecordResponseEntity entity = DoorRecordResponseEntity.getInstance(response);
        if (entity != null && "200".equals(entity.getCode()))
            if (entity.getIsad().equals("true")) {
                EntranceGuardAdvertEntiy ad = entity.getAd();
                // If the reply flags an ad but carries no ad object, nothing is shown.
                if (ad != null) {
                    String picture = ad.getPicture();
                    String content = ad.getContent();
                    String linkType = ad.getLinktype();
                    String url = ad.getUrl();
                    String title = ad.getTitle();
                    String contentTitle = ad.getContenttitle();
                    Intent intent = new Intent(fragment.hostActivity, EntranceGuardAdvertActivity.class);
                    intent.putExtra("content", content);
                    intent.putExtra("linkType", linkType);
                    // The extra keys, including "pic_ture", must match the keys the ad activity
                    // reads.
                    intent.putExtra("pic_ture", picture);
                    String shownTitle;
                    // The shown title depends on linkType: "0" uses contenttitle, and any other
                    // value, such as "1", uses title.
                    if (!linkType.equals("0"))
                        shownTitle = title;
                    else
                        shownTitle = contentTitle;
                    intent.putExtra("title", shownTitle);
                    intent.putExtra("url", url);
                    fragment.startActivity(intent);
                }
            } else {
                String prizeName = entity.getPrizeName();
                String prizeVal = entity.getPrizeVal();
                String prizeType = entity.getPrizeType();
                fragment.showPrizeDialog(prizeName, prizeVal, prizeType);
            }
    }

    final BluetoothChatFragment fragment;
}
