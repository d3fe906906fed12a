/*
 * Opens OhhSceneModeSettingActivity for one scene row. It passes the adapter's smartHome as a
 * Parcelable under "entity" and the row position, as a string, under the key "+".
 */
package com.dratavex.app.ohh.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dratavex.app.ohh.OhhSceneModeSettingActivity;

class SceneModeClickListener implements View.OnClickListener {
    final       SceneListAdapter adapter;
    final       int              position;

    SceneModeClickListener(SceneListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, OhhSceneModeSettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("entity", adapter.smartHome);
        // The position is stored as a String, so the receiving screen must read it with getString
        // and parse it.
        bundle.putString("+", position + "");
        intent.putExtras(bundle);
        adapter.activity.startActivity(intent);
    }
}
