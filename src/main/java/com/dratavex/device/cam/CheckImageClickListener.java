/*
 * Toggles the never-alert setting each time the checkbox image is tapped, and swaps the image to
 * match the new state.
 */
package com.dratavex.device.cam;

import android.view.View;
import android.widget.ImageView;

import com.dratavex.R;

class CheckImageClickListener implements View.OnClickListener {
  final ImageView imageView;
  final DeviceItemClickListener3 parent;

  CheckImageClickListener(DeviceItemClickListener3 parent, ImageView imageView) {
    this.parent = parent;
    this.imageView = imageView;
  }

  public void onClick(View view) {
    // icon_mrkuang02 goes with never-alert set and icon_mrkuang01 with it cleared, so the image
    // and the setting always flip together.
    if (this.parent.activity.displayUtil.isNeverAlert()) {
      this.imageView.setImageResource(R.drawable.icon_mrkuang01);
      this.parent.activity.displayUtil.setNeverAlert(false);
    } else {
      this.imageView.setImageResource(R.drawable.icon_mrkuang02);
      this.parent.activity.displayUtil.setNeverAlert(true);
    }
  }
}
