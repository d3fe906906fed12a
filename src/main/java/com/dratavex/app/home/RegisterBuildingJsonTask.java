/*
 * Runnable that parses a building-list response. When the status read through MsgEntity is "0", it
 * deserializes the "list" array into the activity's buildingList and sends message 0 to the
 * activity's handler, which updates the views.
 */
package com.dratavex.app.home;

import com.dratavex.entity.MsgEntity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.List;

class RegisterBuildingJsonTask implements Runnable {
    private final String json;
    private final RegisterBuildingDataActivity registerActivity;

    RegisterBuildingJsonTask(RegisterBuildingDataActivity activity, String json) {
        this.registerActivity = activity;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            Gson gson = new Gson();
            JsonObject obj = (JsonObject) new JsonParser().parse(json);
            if (gson.fromJson(obj, MsgEntity.class).getStatus().equals("0")) {
                JsonArray array = obj.getAsJsonArray("list");

                // The TypeToken subclass keeps the ArrayList<BuildingEntity> type argument at
                // runtime, which erasure would otherwise lose.
                Type type = new RegisterBuildingTypeToken(this).getType();

                registerActivity.buildingList = (List) gson.fromJson(array, type);

                registerActivity.handler.sendMessage(registerActivity.handler.obtainMessage(0));
            }
        } catch (Exception e) {
            // Any failure, such as a missing "list" or a body that is not an object, is printed,
            // and no message is sent.
            e.printStackTrace();

        }
    }
}
