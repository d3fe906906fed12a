/*
 * Handles a tap in the emoji picker dialog. It closes the dialog, wraps the emoji name at that
 * position in square brackets, converts it with SmileyParser and appends the result to the
 * activity's input field.
 */
package com.dratavex.app;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.utils.SmileyParser;

class DialogItemClickListener2 implements AdapterView.OnItemClickListener {
   final AlertDialog dialog;
   final DialogActivity activity;

   DialogItemClickListener2(DialogActivity activity, AlertDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      this.dialog.dismiss();
      SmileyParser parser = new SmileyParser(this.activity);
      // position indexes emojiNames directly, so the dialog's item order must match that array.
      this.activity.inputEditText.append(parser.replaceSmileys("[" + this.activity.emojiNames[position] + "]"));
   }
}
