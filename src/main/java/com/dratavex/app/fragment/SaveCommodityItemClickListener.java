/*
 * Opens the detail web page of a tapped saved commodity, unless the fragment's dialog is on
 * screen.
 */
package com.dratavex.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.app.shopping.WebViewActivity;
import com.dratavex.entity.SaveCommodityData;
import com.dratavex.entity.UrlData;

class SaveCommodityItemClickListener implements AdapterView.OnItemClickListener {

    final SaveCommodityFragment fragment;

    SaveCommodityItemClickListener(SaveCommodityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.dialog != null && fragment.dialog.getDialog().isShowing())
            return;
        // The tapped position is one ahead of the list index, so tapping position 3 opens
        // commodities.get(2); position 0 becomes -1 and is ignored.
        position -= 1;
        if (position >= 0 && position < fragment.commodities.size() && fragment.commodities.size() + 1 != position) {
            SaveCommodityData data = fragment.commodities.get(position);
            Intent tIntent = new Intent();
            tIntent.setClass(fragment.getActivity(), WebViewActivity.class);
            // The detail URL is the GOODS_DETAIL prefix with the item's collect id appended.
            tIntent.putExtra("url", UrlData.GOODS_DETAIL + data.getCollectid());
            tIntent.putExtra("slide_available", "11");
            fragment.getActivity().startActivity(tIntent);
        }
    }

}
