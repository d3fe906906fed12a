/*
 * Click listener that closes CitizenHomeActivity by calling finish on it whenever the attached
 * view is tapped.
 */
package com.dratavex.app;

import android.view.View;

class BackClickListener implements View.OnClickListener {

  final CitizenHomeActivity activity;

  BackClickListener(CitizenHomeActivity activity) {this.activity = activity;}

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
