/*
 * Button listener that showResultDialog attaches to the result dialog; it keeps the service that
 * created it and switches on the clicked index.
 */
package com.dratavex.device.bloodpressure.util;

import android.content.DialogInterface;

class ResultDialogListener implements DialogInterface.OnClickListener {
    final BluetoothChatService outerService;
    ResultDialogListener(BluetoothChatService service) {
        outerService = service;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            
        } // end of switch
    } // end of onClick
    
}
