/*
 * Click handler that sends a broadcast with action tab_legou and the extra tag set to tabShopping,
 * leaving the response to any receiver registered for that action.
 */
package com.dratavex.app.home.adapter;

import android.content.Intent;
import android.view.View;

class ShoppingTabClickListener implements View.OnClickListener {
    Intent intent;
    final StewardModuleAdapter adapter;

    ShoppingTabClickListener(StewardModuleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("tag", "tabShopping");
        intent.setAction("tab_legou");
        adapter.context.sendBroadcast(intent);
    }
}
