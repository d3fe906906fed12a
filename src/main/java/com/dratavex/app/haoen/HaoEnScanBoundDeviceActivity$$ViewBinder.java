/*
 * Looks up the device-binding form's views in the source view and stores them in the activity's
 * fields: device name, MAC, Wi-Fi name, Wi-Fi password, back button, confirm button and title.
 * Only the back button and the confirm button get click listeners; the four form fields are bound
 * as plain views. unbind clears all seven fields. Each lookup is required, so a missing id fails
 * during bind.
 */
package com.dratavex.app.haoen;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;

public class HaoEnScanBoundDeviceActivity$$ViewBinder<T extends HaoEnScanBoundDeviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.haoenScanDeviceName = finder.castView(finder.findRequiredView(source, R.id.haoen_scan_device_name, "field 'haoenScanDeviceName'"), R.id.haoen_scan_device_name, "field 'haoenScanDeviceName'");
    target.haoenScanDeviceMac = finder.castView(finder.findRequiredView(source, R.id.haoen_scan_device_mac, "field 'haoenScanDeviceMac'"), R.id.haoen_scan_device_mac, "field 'haoenScanDeviceMac'");
    target.haoenScanWifiName = finder.castView(finder.findRequiredView(source, R.id.haoen_scan_wifi_name, "field 'haoenScanWifiName'"), R.id.haoen_scan_wifi_name, "field 'haoenScanWifiName'");
    target.haoenScanWifiPassword = finder.castView(finder.findRequiredView(source, R.id.haoen_scan_wifi_password, "field 'haoenScanWifiPassword'"), R.id.haoen_scan_wifi_password, "field 'haoenScanWifiPassword'");
    // The back button and the confirm button each get their own listener instance, which receives
    // this binder and the target.
    view = finder.findRequiredView(source, R.id.imageButton_titleBarLeft, "field 'imageButtonTitleBarLeft' and method 'onClick'");
    target.imageButtonTitleBarLeft = finder.castView(view, R.id.imageButton_titleBarLeft, "field 'imageButtonTitleBarLeft'");
    view.setOnClickListener(new HaoEnScanBoundDeviceFirstClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_repair_queren, "field 'btnRepairQueren' and method 'onClick'");
    target.btnRepairQueren = finder.castView(view, R.id.btn_repair_queren, "field 'btnRepairQueren'");
    view.setOnClickListener(new HaoEnScanBoundDeviceSecondClickListener(this, target));
    // The title field keeps its underscore name, textView_titleBarTitle, which must match the
    // field declared in the activity.
    target.textView_titleBarTitle = finder.castView(finder.findRequiredView(source, R.id.textView_titleBarTitle, "field 'textView_titleBarTitle'"), R.id.textView_titleBarTitle, "field 'textView_titleBarTitle'");
  }

  /**
   * Clears the same seven fields that bind set. The listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.haoenScanDeviceName = null;
    target.haoenScanDeviceMac = null;
    target.haoenScanWifiName = null;
    target.haoenScanWifiPassword = null;
    target.imageButtonTitleBarLeft = null;
    target.btnRepairQueren = null;
    target.textView_titleBarTitle = null;
  }
}
