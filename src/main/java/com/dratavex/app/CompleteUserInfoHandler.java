/*
 * Loads the floor and room choices for CompleteUserInfoActivity and decides whether authentication
 * is enabled. onStart shows a shared LoadingDialog. onSuccess parses the JSON reply, fills
 * floorRoomList from its "volist" array and passes the list to applyFloorRooms. onFinish dismisses
 * the dialog. Both onFailure and onFinish append the "select other" string to floorNames, creating
 * the list if needed.
 */
package com.dratavex.app;

import com.dratavex.R;
import com.dratavex.entity.MsgEntity;
import com.dratavex.entity.RegFloorRoomEntity;
import com.dratavex.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class CompleteUserInfoHandler extends AsyncHttpResponseHandler {

    final CompleteUserInfoActivity activity;

    CompleteUserInfoHandler(CompleteUserInfoActivity activity) {
        this.activity = activity;
    }

    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();

        // This library calls onFinish after onSuccess or onFailure, so this entry goes after
        // whatever those callbacks added to floorNames.
        if (activity.floorNames == null) {
            activity.floorNames = new ArrayList<>();
        }

        activity.floorNames.add(activity.getString(R.string.select_other));
    };

    public void onStart() {
        super.onStart();
        if (activity.loadingDialog == null) {
            activity.loadingDialog = new LoadingDialog(activity);
        }

        activity.loadingDialog.show();
    };

    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);

        if (activity.floorNames == null) {
            activity.floorNames = new ArrayList<>();
        }

        activity.floorNames.add(activity.getString(R.string.select_other));
    };

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            // A reply that is not a JSON object throws here, before floorRoomList is touched. A
            // null status throws on equals after floorRoomList has been reset to empty. The catch
            // below logs both, and authenticationEnabled stays unchanged.
            JsonObject obj = (JsonObject) parser.parse(content);
            MsgEntity msgEntity = gson.fromJson(obj, MsgEntity.class);

            activity.floorRoomList = new ArrayList<>();
            // Only status "0" with a non-empty volist enables authentication. For example, three
            // entries yield three RegFloorRoomEntity objects. Any other status, or an empty or
            // missing array, disables it and leaves floorRoomList empty.
            if (msgEntity.getStatus().equals("0")) {
                JsonArray volist = obj.getAsJsonArray("volist");
                if (volist != null && volist.size() > 0) {
                    for (int i = 0; i < volist.size(); i++) {
                        RegFloorRoomEntity floorRoomEntity = gson.fromJson(
                                volist.get(i), RegFloorRoomEntity.class);
                        activity.floorRoomList.add(floorRoomEntity);
                    }

                    activity.applyFloorRooms(activity.floorRoomList);

                    activity.authenticationEnabled = true;
                } else {
                    activity.authenticationEnabled = false;
                }

            } else {
                activity.authenticationEnabled = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
