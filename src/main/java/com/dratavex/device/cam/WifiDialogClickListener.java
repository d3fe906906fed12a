/*
 * Opens the dialog for choosing the camera's Wi-Fi network from AdvancedSettingActivity. It fills
 * an SSID spinner from the static wifiApList and wires WifiSelectedListener to show the chosen
 * network's security and signal. It also attaches PasswordVisibilityListener to the show-password
 * box and WifiConfirmListener and WifiCancelListener to the two buttons. wifiApList must already
 * hold the scanned networks, because spinner positions map one to one onto its entries.
 */
package com.dratavex.device.cam;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dratavex.R;
import com.tutk.IOTC.AVIOCTRLDEFs;

class WifiDialogClickListener implements View.OnClickListener {
	WifiDialogClickListener(AdvancedSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ContextThemeWrapper cw = new ContextThemeWrapper(this.activity, R.style.HoloAlertDialog);
		AlertDialog dialog = new AlertDialog.Builder(cw).create();

		dialog.setTitle(this.activity.getText(R.string.dialog_ManagWiFiNetworks));
		dialog.setIcon(android.R.drawable.ic_menu_more);

		LayoutInflater inflater = dialog.getLayoutInflater();
		View view = inflater.inflate(R.layout.manage_device_wifi, null);

		dialog.setView(view);
		Spinner spinSSID = (Spinner) view
				.findViewById(R.id.spinWiFiSSID);
		final TextView txtWiFiSignal = (TextView) view
				.findViewById(R.id.txtWiFiSignal);
		final TextView txtWiFiSecurity = (TextView) view
				.findViewById(R.id.txtWiFiSecurity);
		final EditText edtWiFiPassword = (EditText) view
				.findViewById(R.id.edtWiFiPassword);
		final CheckBox chbShowHiddenPassword = (CheckBox) view
				.findViewById(R.id.chbShowHiddenPassword);
		Button btnOK = (Button) view.findViewById(R.id.btnOK);
		Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
		// Each SSID byte array is converted to text in list order, so spinner position j always
		// refers to wifiApList entry j.
		String[] arrSSID = new String[AdvancedSettingActivity.wifiApList.size()];

		for (int j = 0; j < AdvancedSettingActivity.wifiApList.size(); j++) {
			arrSSID[j] = AdvancedSettingActivity.bytesToString(((AVIOCTRLDEFs.SWifiAp) AdvancedSettingActivity.wifiApList.get(j)).ssid);
		}

		// With an empty list, the spinner, the OK button and the password inputs are disabled so
		// nothing can be submitted; Cancel stays usable.
		if (AdvancedSettingActivity.wifiApList.size() == 0) {
			spinSSID.setEnabled(false);
			btnOK.setEnabled(false);
			chbShowHiddenPassword.setEnabled(false);
			edtWiFiPassword.setEnabled(false);
		}

		ArrayAdapter adapterSSID = new ArrayAdapter<>(this.activity,
				android.R.layout.simple_spinner_item, arrSSID);
		adapterSSID
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinSSID.setAdapter(adapterSSID);
		spinSSID.setOnItemSelectedListener(new WifiSelectedListener(this, txtWiFiSecurity, txtWiFiSignal));

		// Density converts dp to pixels: at density 2.0, the 5 dp offset adds (int)(2.0 × 5) = 10
		// px to the checkbox's existing left padding.
		float rate = this.activity.getResources().getDisplayMetrics().density;

		chbShowHiddenPassword.setPadding((int) (rate * 5.0F) + chbShowHiddenPassword.getPaddingLeft(),
				chbShowHiddenPassword.getPaddingTop(), chbShowHiddenPassword.getPaddingRight(),
				chbShowHiddenPassword.getPaddingBottom());
		chbShowHiddenPassword.setOnCheckedChangeListener(new PasswordVisibilityListener(this, edtWiFiPassword));

		btnOK.setOnClickListener(new WifiConfirmListener(this, edtWiFiPassword, spinSSID, dialog));

		btnCancel.setOnClickListener(new WifiCancelListener(this, dialog));

		dialog.show();
	}

	final AdvancedSettingActivity activity;
}
