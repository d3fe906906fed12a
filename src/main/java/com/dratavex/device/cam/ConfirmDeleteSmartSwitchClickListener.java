/*
 * Positive-button handler for the delete-smart-switch dialog: it removes the selected account's
 * row from the smartswitch table, drops it from the shared in-memory list, refreshes the adapter
 * and shows a success toast.
 */
package com.dratavex.device.cam;

import android.content.DialogInterface;

import com.dratavex.utils.DBOpenHelper;
import com.dratavex.utils.ToastUtils;

class ConfirmDeleteSmartSwitchClickListener implements DialogInterface.OnClickListener
{
    final SmartSwitchMenuClickListener menuListener;
    
    ConfirmDeleteSmartSwitchClickListener(SmartSwitchMenuClickListener menuListener)
    {
        this.menuListener = menuListener;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // selectedSwitch is read when OK is pressed, not when the dialog opened, so it must still
        // be the account the dialog was shown for.
        DBOpenHelper.getDatabase(menuListener.activity).delete("smartswitch",
        		"_id=?",
        		new String[]{""+menuListener.activity.selectedSwitch.getId()});
        
        CamMainActivity2.switchUsers.remove(menuListener.activity.selectedSwitch);
		menuListener.activity.switchAdapter.notifyDataSetChanged();
		
		ToastUtils.showToast(menuListener.activity.getApplicationContext(), "删除成功");
    }
}
