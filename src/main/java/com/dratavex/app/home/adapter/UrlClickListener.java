/*
 * Click handler that reads its row's data from the StewardModuleAdapter when tapped and passes
 * that row's URL, with the adapter's context, to ApplyHelper.openUrl.
 */
package com.dratavex.app.home.adapter;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.home.entity.Data;
import com.dratavex.utils.helper.ApplyHelper;

class UrlClickListener implements View.OnClickListener {
    Intent intent;
    final StewardModuleAdapter adapter;
    final int position;

    UrlClickListener(StewardModuleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Data data = adapter.getData(position);
        ApplyHelper.openUrl(adapter.context, data.getUrl());
    }
}
