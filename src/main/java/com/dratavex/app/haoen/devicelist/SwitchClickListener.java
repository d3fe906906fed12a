/*
 * Turns a tap on a defend switch into an immediate animated flip plus a PUT through the adapter's
 * postDefendState, using the adapter's current mode as the defend state. The flip is optimistic:
 * SwitchResponseHandler later keeps or reverts it based on the server's reply.
 */
package com.dratavex.app.haoen.devicelist;

import android.view.View;

import com.dratavex.app.haoen.entity.HaoenDevicePartChildEntity;
import com.dratavex.widget.ShSwitchView;

class SwitchClickListener implements View.OnClickListener {
    final HaoenDeviceAdapter adapter;
    final ShSwitchView switchView;
    final HaoenDevicePartChildEntity entity;

    SwitchClickListener(HaoenDeviceAdapter adapter, ShSwitchView switchView, HaoenDevicePartChildEntity entity) {
        this.adapter = adapter;
        this.switchView = switchView;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The new value is the inverse of the switch's current state, and the same value is passed
        // as openFlag so the response handler knows what to restore when the request fails.
        if (adapter.mode.equals("1")) {
            if (switchView.isOn()) {
                switchView.setOn(false, true);
                adapter.postDefendState(1, entity.getPartId(), false, entity, switchView);
            } else {
                switchView.setOn(true, true);
                adapter.postDefendState(1, entity.getPartId(), true, entity, switchView);
            }
        } else if (adapter.mode.equals("2")) {
            if (switchView.isOn()) {
                //在家防御关闭状态
                switchView.setOn(false, true);
                adapter.postDefendState(2, entity.getPartId(), false, entity, switchView);
            } else {
                //在家防御开启状态
                switchView.setOn(true, true);
                adapter.postDefendState(2, entity.getPartId(), true, entity, switchView);
            }
        } else if (adapter.mode.equals("3")) {
            //撤防状态,不能进行开启或者关闭状态假的
            if (switchView.isOn()) {
                //打开状态变为关闭
                switchView.setOn(false, true);
                // In mode "3" both branches turn the switch off and send state 3 with openFlag
                // false, so a tap never turns the switch on here.
                adapter.postDefendState(3, entity.getPartId(), false, entity, switchView);
            } else {
                switchView.setOn(false, true);
                adapter.postDefendState(3, entity.getPartId(), false, entity, switchView);
            }
        }
    }
}
