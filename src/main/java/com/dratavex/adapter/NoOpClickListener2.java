/*
 * Click listener holding a ConversationAdapter reference; its onClick body is empty, so clicks
 * have no effect.
 */
package com.dratavex.adapter;

import android.view.View;

class NoOpClickListener2 implements View.OnClickListener {

    final ConversationAdapter adapter;

    NoOpClickListener2(ConversationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
