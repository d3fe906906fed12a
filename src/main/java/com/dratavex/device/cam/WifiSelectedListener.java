/*
 * When an SSID is chosen, updates the Wi-Fi dialog's security and signal labels from the
 * wifiApList entry at the same position.
 */
package com.dratavex.device.cam;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tutk.IOTC.AVIOCTRLDEFs;

class WifiSelectedListener implements AdapterView.OnItemSelectedListener {
    WifiSelectedListener(WifiDialogClickListener owner, TextView txtWiFiSecurity, TextView txtWiFiSignal) {
        this.owner = owner;
        this.txtWiFiSecurity = txtWiFiSecurity;
        this.txtWiFiSignal = txtWiFiSignal;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        String strEncrypt = "";
        AVIOCTRLDEFs.SWifiAp pWifiAp = (AVIOCTRLDEFs.SWifiAp)AdvancedSettingActivity.wifiApList.get(pos);
        // enctype values 0 through 6 map to fixed labels, and any other value shows "Unknown"; for
        // example, 3 gives "WPA TKIP" and 7 gives "Unknown".
        if (pWifiAp.enctype == 0)
            strEncrypt = "Invalid";
        else if (pWifiAp.enctype == 1)
            strEncrypt = "None";
        else if (pWifiAp.enctype == 2)
            strEncrypt = "WEP";
        else if (pWifiAp.enctype == 6)
            strEncrypt = "WPA2 AES";
        else if (pWifiAp.enctype == 5)
            strEncrypt = "WPA2 TKIP";
        else if (pWifiAp.enctype == 4)
            strEncrypt = "WPA AES";
        else if (pWifiAp.enctype == 3)
            strEncrypt = "WPA TKIP";
        else
            strEncrypt = "Unknown";

        this.txtWiFiSecurity.setText(strEncrypt);
        // The signal is cast to int and shown with a trailing percent sign, so a value of 78
        // becomes "78 %".
        this.txtWiFiSignal.setText((int)pWifiAp.signal + " %");
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterview){}
    final WifiDialogClickListener owner;
    final TextView txtWiFiSecurity;
    final TextView txtWiFiSignal;
}
