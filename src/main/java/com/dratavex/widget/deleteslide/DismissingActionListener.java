/*
 * Click handler that runs an ActionClickListener and then closes the dialog it was built with.
 */
package com.dratavex.widget.deleteslide;

import android.app.Dialog;
import android.view.View;

final class DismissingActionListener implements View.OnClickListener {
	
	ActionSheet.ActionClickListener listener;
	Dialog dialog;
  DismissingActionListener(ActionSheet.ActionClickListener listener,
			Dialog dialog) {
	  this.listener=listener;
	  this.dialog=dialog;
  }

  /**
   * The action runs before dismiss.
   */
  public void onClick(View v) {
	  listener.onClick();
	  dialog.dismiss();
  }
}
