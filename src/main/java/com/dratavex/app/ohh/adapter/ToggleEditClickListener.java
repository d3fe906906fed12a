/*
 * Click handler that only leaves edit mode: if the button adapter is editing it switches editing
 * off; it never turns edit mode on.
 */
package com.dratavex.app.ohh.adapter;

import android.view.View;

class ToggleEditClickListener implements View.OnClickListener {
    final ButtonGroupAdapter adapter;
    final EditableButtonAdapter buttonAdapter;

    ToggleEditClickListener(ButtonGroupAdapter adapter, EditableButtonAdapter buttonAdapter) {
        this.adapter = adapter;
        this.buttonAdapter = buttonAdapter;
    }

    @Override
    public void onClick(View v) {
        if (buttonAdapter.isEditMode())
            buttonAdapter.setEditMode(false);
    }
}
