/*
 * Click handler for an option sheet's confirm view: reports index 0, then dismisses.
 */
package com.dratavex.widget.deleteslide;

import android.app.Dialog;
import android.view.View;

final class ConfirmOptionListener implements View.OnClickListener {
    ActionSheet.IndexedClickListener listener;
  Dialog dialog;
  ConfirmOptionListener(ActionSheet.IndexedClickListener listener, Dialog dialog) {
	  this.listener=listener;
	  this.dialog=dialog;
  }
  /**
   * The listener runs first, while the dialog is still showing.
   */
  public void onClick(View v) {
	  listener.onClick(0);
	  dialog.dismiss();
  }
}
