/*
 * Builds TabHomeFragment1's billRoomList from the room-list response. Gson decodes the status and
 * turns each entry of the "list" array into a BillRoomListEntity.
 */
package com.dratavex.app.home.fragment;

import com.dratavex.entity.BillRoomListEntity;
import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.JsonUtils2;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class RoomListResponseHandler extends AsyncHttpResponseHandler {
    final TabHomeFragment1 homeFragment;

    RoomListResponseHandler(TabHomeFragment1 fragment) {
        this.homeFragment = fragment;
    }

    public void onFinish() {
        super.onFinish();
    }

    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    public void onSuccess(String content) {
        super.onSuccess(content);

        try {
            content = JsonUtils2.trimToJsonStart(content);
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonObject totalObject = (JsonObject)parser.parse(content);
            MsgEntity msg = gson.fromJson(totalObject, MsgEntity.class);
            // The list is replaced before the status check, so a non-zero status leaves it empty
            // rather than keeping the previous rooms.
            this.homeFragment.billRoomList = new ArrayList();
            if(msg.getStatus().equals("0")) {
                JsonArray roomArray = totalObject.getAsJsonArray("list");
                // A missing or empty array also yields an empty list.
                if(roomArray != null && roomArray.size() > 0) {
                    for(int i = 0; i < roomArray.size(); ++i) {
                        BillRoomListEntity room = gson.fromJson(roomArray.get(i), BillRoomListEntity.class);
                        this.homeFragment.billRoomList.add(room);
                    }
                }
            }
        } catch (Exception e) {
            ;
        }

    }
}
