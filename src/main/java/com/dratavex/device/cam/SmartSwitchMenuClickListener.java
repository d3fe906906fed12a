/*
 * Handles the smart-switch account menu. Item 6 opens SmartSwitchEditActivity with the selected
 * account for result 4; item 7 shows a delete confirmation whose buttons are
 * ConfirmDeleteSmartSwitchClickListener and CancelDeleteSmartSwitchClickListener. Other ids are
 * ignored.
 */
package com.dratavex.device.cam;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.dratavex.R;

class SmartSwitchMenuClickListener implements ContextMenuDialog.MenuItemClickListener
{
    final CamMainActivity2 activity;
    
    SmartSwitchMenuClickListener(CamMainActivity2 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(int menuId)
    {
        Intent intent;
        Bundle bundle;
        switch(menuId) {
            case 6: // 编辑智能开关账户
    			intent = new Intent(activity,
    					SmartSwitchEditActivity.class);
				//添加对象给intent
				bundle = new Bundle();
				bundle.putSerializable("data", activity.selectedSwitch);
				intent.putExtras(bundle);
            	// Request code 4 marks the edit result for the activity's onActivityResult.
            	activity.startActivityForResult(intent, 4);  
            	
            	 break;
                
            case 7: // 删除智能开关账户
                // Deletion is left to the confirm listener, which reads activity.selectedSwitch
                // when OK is tapped.
                new AlertDialog.Builder(activity)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(activity.getText(R.string.tips_warning))
                .setMessage("是否删除该智能开关账户")
                .setPositiveButton(activity.getText(R.string.ok),
                		new ConfirmDeleteSmartSwitchClickListener(this))
                .setNegativeButton(activity.getText(R.string.cancel),
                		new CancelDeleteSmartSwitchClickListener(this))
                .show();
                break;
        }
    }
}
