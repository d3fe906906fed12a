/*
 * Toggles whether the Wi-Fi password field in the dialog built by WifiDialogClickListener shows
 * its text: when checked it shows plain characters, and when unchecked it masks them again.
 */
package com.dratavex.device.cam;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener{
    PasswordVisibilityListener(WifiDialogClickListener owner, EditText edtWiFiPassword) {
        this.owner = owner;
        this.edtWiFiPassword = edtWiFiPassword;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Swapping the transformation method changes only how the text is displayed; the typed
        // password itself stays the same.
        if (!isChecked)
            this.edtWiFiPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        else
            this.edtWiFiPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }
    final WifiDialogClickListener owner;
    final EditText edtWiFiPassword;
}
