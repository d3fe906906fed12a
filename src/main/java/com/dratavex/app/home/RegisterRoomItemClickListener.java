/*
 * Item-click listener on the room list that saves the tapped room's name and id in appSession,
 * then opens the house form RegisterFangWuActivity1 with the extra "tag" set to "notNull".
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.utils.ActivityStack;
import com.dratavex.utils.LogUtils;

class RegisterRoomItemClickListener implements AdapterView.OnItemClickListener {

    private final RegisterRoomDataActivity roomActivity;

    RegisterRoomItemClickListener(RegisterRoomDataActivity activity) {
        this.roomActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes roomList directly, so this list must be the one behind the adapter.
        roomActivity.appSession.setRoom(roomActivity.roomList.get(position).getName());
        roomActivity.appSession.setRoomId(roomActivity.roomList.get(position).getId());

        LogUtils.log("RegisterRoomDataActivity类保存了房间HID", roomActivity.roomList.get(position).getId());

        Intent intent = new Intent(roomActivity, RegisterFangWuActivity1.class);
        Bundle bundle = new Bundle();
        bundle.putString("tag", "notNull");
        intent.putExtras(bundle);
        roomActivity.startActivity(intent);

        // Room pickers are finished by class through ActivityStack, and this instance is also
        // finished directly.
        ActivityStack.getInstance().finishActivity(RegisterRoomDataActivity.class);
        roomActivity.finish();
    }
}
