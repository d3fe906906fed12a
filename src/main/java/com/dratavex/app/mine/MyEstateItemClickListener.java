/*
 * Turns a tap on the estate list into a selectEstate call. The item is read through the parent's
 * adapter rather than by indexing a list, and a null item, such as one from a header row, is
 * ignored.
 */
package com.dratavex.app.mine;

import android.view.View;
import android.widget.AdapterView;

import com.dratavex.app.mine.entity.MyEstateEntity;

class MyEstateItemClickListener implements AdapterView.OnItemClickListener {

    final MyEstateActivity activity;

    MyEstateItemClickListener(MyEstateActivity myEstateActivity) {
        activity = myEstateActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyEstateEntity estateEntity = (MyEstateEntity) parent.getItemAtPosition(position);
        if (estateEntity != null) {
            activity.selectEstate(estateEntity);
        }
    }

}
