/*
 * Click listener whose onClick does nothing, so a view given it answers taps with no action.
 */
package com.dratavex.app;

import android.view.View;

class AdapterEmptyClickListener implements View.OnClickListener {

  final ChoiceEstateActivity.EstateListAdapter adapter;

  AdapterEmptyClickListener(ChoiceEstateActivity.EstateListAdapter adapter) {this.adapter = adapter;}

  @Override
  public void onClick(View v) {
  }
}
