/*
 * Handles the clear-history dialog: only when which is 2 does it blank the stored
 * get_tesco_search_record preference, clear the tag list and hide the history section; other
 * buttons leave everything untouched.
 */
package com.dratavex.app.shopping;

import android.content.DialogInterface;
import android.view.View;

class ClearHistoryDialogListener implements DialogInterface.OnClickListener {
    final TescoSearchGoodsActivity activity;

    ClearHistoryDialogListener(TescoSearchGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (2 == which) {
            activity.userInfo.setPreferenceString("get_tesco_search_record", "");
            activity.tagListview.clearTags();

            activity.llHistorySearch.setVisibility(View.GONE);
        }
    }
}
