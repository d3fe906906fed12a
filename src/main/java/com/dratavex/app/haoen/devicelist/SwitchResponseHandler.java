/*
 * Completes a defend-switch change after the PUT returns: result "1" keeps the switch at the
 * requested value and flips the matching defend flag on the entity, while any other result, or a
 * transport failure, sets the switch to the opposite value and shows the set_failure toast.
 */
package com.dratavex.app.haoen.devicelist;

import com.dratavex.R;
import com.dratavex.app.haoen.entity.HaoenDevicePartChildEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.ShSwitchView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class SwitchResponseHandler extends AsyncHttpResponseHandler {
    final HaoenDeviceAdapter adapter;
    final ShSwitchView switchView;
    /**
     * The value the click listener already put on the switch; any failure path restores !turnOn.
     */
    final boolean turnOn;
    final HaoenDevicePartChildEntity entity;

    SwitchResponseHandler(HaoenDeviceAdapter adapter, ShSwitchView switchView, boolean turnOn, HaoenDevicePartChildEntity entity) {
        this.adapter = adapter;
        this.switchView = switchView;
        this.turnOn = turnOn;
        this.entity = entity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        try {
            JSONObject obj = new JSONObject(content);
            if (obj.getString("result").equals("1")) {
                // The entity flag is toggled rather than set to turnOn, so it matches the switch
                // only if it matched before the tap; mode "3" updates no flag at all.
                switchView.setOn(turnOn, true);
                if (adapter.mode.equals("1")) {//外出防御状态传入数据
                    if (entity.isAwayDefend()) {
                        entity.setAwayDefend(false);
                    } else {
                        entity.setAwayDefend(true);
                    }
                } else if (adapter.mode.equals("2")) {//在家防御
                    if (entity.isHomeDefend()) {
                        entity.setHomeDefend(false);
                    } else {
                        entity.setHomeDefend(true);
                    }
                }
                ToastUtils.showToast(adapter.activity, R.string.set_succeed);
            } else {
                switchView.setOn(!turnOn, true);
                ToastUtils.showToast(adapter.activity, R.string.set_failure);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        switchView.setOn(!turnOn, true);
        ToastUtils.showToast(adapter.activity, R.string.set_failure);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
