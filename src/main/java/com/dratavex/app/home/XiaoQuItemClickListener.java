/*
 * Stores the tapped community's name and id in appSession, then either returns to an already
 * registered flow or continues registration with the building screen.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.app.home.entity.XiaoQuEntity;
import com.dratavex.utils.ActivityStack;

class XiaoQuItemClickListener implements AdapterView.OnItemClickListener {

    final RegisterXiaoquDataActivity activity;

    XiaoQuItemClickListener(RegisterXiaoquDataActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

        activity.appSession.setXiaoqu(
                activity.communityList.get(position).getShequ());
        activity.appSession.setEid(activity.communityList.get(position).getId());
        activity.appSession.setXiaoqu(activity.communityList.get(position).getShequ());
        // When registerFlag equals "ok", the choice is marked as a change and this screen is
        // closed through both ActivityStack and finish; otherwise registration continues below.
        if (activity.appSession.getRegisterFlag().equals("ok")) {
            activity.appSession.setXiaoquChanged(true);
            ActivityStack.getInstance().finishActivity(RegisterXiaoquDataActivity.class);
            activity.finish();
        } else {
            // Pushing this activity onto ActivityStack lets it be closed later by class, as the
            // branch above does with finishActivity, while the building screen opens on top of it.
            ActivityStack.getInstance().addActivity(activity);
            Intent intent = new Intent(activity,
                    RegisterBuildingDataActivity.class);

            activity.startActivity(intent);
        }

    }
}
