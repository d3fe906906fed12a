/*
 * Item-click listener on the building list that passes the tapped building's room list to
 * RegisterRoomDataActivity and closes the building picker.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.utils.ActivityStack;

import java.io.Serializable;

class RegisterBuildingItemClickListener implements AdapterView.OnItemClickListener {

    private final RegisterBuildingDataActivity registerActivity;

    RegisterBuildingItemClickListener(RegisterBuildingDataActivity activity) {
        this.registerActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // position indexes buildingList directly, so this list must be the one behind the adapter;
        // the cast requires the room list to be Serializable for the bundle.
        bundle.putSerializable("rList", (Serializable) registerActivity.buildingList.get(position).getList());
        registerActivity.settingsHelper.setBuildName(registerActivity.buildingList.get(position).getBuild());

        Intent intent = new Intent(registerActivity, RegisterRoomDataActivity.class);
        intent.putExtras(bundle);
        registerActivity.startActivity(intent);
        // The picker is finished through ActivityStack after the room screen starts, so Back from
        // the room screen skips it.
        ActivityStack.getInstance().finishActivity(registerActivity);
    }
}
