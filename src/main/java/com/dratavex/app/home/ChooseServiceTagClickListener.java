/*
 * Service business adapter whose item button click reads the row position from the clicked view's
 * tag and passes it to navigateToService. The tag must hold an Integer, or the cast fails.
 */
package com.dratavex.app.home;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.dratavex.app.home.adapter.ServiceBusinessAdapter;

import java.util.List;

class ChooseServiceTagClickListener extends ServiceBusinessAdapter {

    private final ChooseServiceActivity activity;

    ChooseServiceTagClickListener(ChooseServiceActivity activity, Context context,
            ListView listView, List businessList) {
        super(context, listView, businessList);
        this.activity = activity;
    }

    @Override
    public void onItemButtonClick(View view) {
        int position = (Integer) view.getTag();

        activity.navigateToService(position);

    }

}
