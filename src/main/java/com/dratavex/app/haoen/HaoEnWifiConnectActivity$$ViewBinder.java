/*
 * Binds the three views that HaoEnWifiConnectActivity reads, and releases them again: the title
 * text, the progress image whose drawable is animated, and the text showing the device name.
 */
package com.dratavex.app.haoen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;

public class HaoEnWifiConnectActivity$$ViewBinder<T extends HaoEnWifiConnectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout, naming the quoted field in the
    // message. castView then converts the view to the type of the field.
    view = finder.findRequiredView(source, R.id.textView_titleBarTitle, "field 'textViewTitleBarTitle'");
    target.textViewTitleBarTitle = finder.castView(view, R.id.textView_titleBarTitle, "field 'textViewTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.haoen_connection_progress, "field 'haoenConnectionProgress'");
    target.haoenConnectionProgress = finder.castView(view, R.id.haoen_connection_progress, "field 'haoenConnectionProgress'");
    view = finder.findRequiredView(source, R.id.haoen_device_connection_text, "field 'haoenDeviceConnectionText'");
    // The activity sets the device name into this field only when deviceName is not empty.
    target.haoenDeviceConnectionText = finder.castView(view, R.id.haoen_device_connection_text, "field 'haoenDeviceConnectionText'");
  }

  /**
   * Setting the fields to null stops the activity from keeping references to the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.textViewTitleBarTitle = null;
    target.haoenConnectionProgress = null;
    target.haoenDeviceConnectionText = null;
  }
}
