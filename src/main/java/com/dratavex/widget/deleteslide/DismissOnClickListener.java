/*
 * Click handler that only closes its dialog, used for the titled sheet's cancel view.
 */
package com.dratavex.widget.deleteslide;

import android.app.Dialog;
import android.view.View;

final class DismissOnClickListener implements View.OnClickListener {
	Dialog dialog;
  DismissOnClickListener(Dialog dialog) {
	  this.dialog=dialog;
  }

  public void onClick(View v) {
	  dialog.dismiss();
  }
}
