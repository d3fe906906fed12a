/*
 * Handles a tap on a scene row and opens OhhSceneModeSettingActivity with the home entity. It does
 * this only from the last row and only when some control group holds more than one entry;
 * otherwise a toast asks for a control group first.
 */
package com.dratavex.app.ohh.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dratavex.R;
import com.dratavex.app.ohh.OhhSceneModeSettingActivity;
import com.dratavex.utils.ToastUtils;

class AddSceneClickListener implements View.OnClickListener {
    final SceneListAdapter adapter;
    final int position;

    AddSceneClickListener(SceneListAdapter sceneListAdapter, int i) {
        this.adapter = sceneListAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // The position was captured at bind time, and any row other than the last index is
        // ignored; with 4 scenes only position 3 goes on.
        if (adapter.scenes.size() - 1 != position) {
            return;
        }
        if (adapter.smartHome.getGroup().isEmpty()) {
            ToastUtils.showToast(adapter.activity, R.string.first_add_controlGroup);
            return;
        }
        // A button list of size one counts like an empty group; the first group with any other
        // size opens the editor and returns, and if none qualifies the loop falls through to the
        // same toast.
        for (int i = 0; i < adapter.smartHome.getGroup().size(); i++) {
            if (adapter.smartHome.getGroup().get(i).getButtonlist().size() != 1) {
                Intent intent = new Intent(adapter.activity, OhhSceneModeSettingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("entity", adapter.smartHome);
                bundle.putString("+", position + "");
                intent.putExtras(bundle);
                adapter.activity.startActivity(intent);
                return;
            }
        }
        ToastUtils.showToast(adapter.activity, R.string.first_add_controlGroup);
    }
}
