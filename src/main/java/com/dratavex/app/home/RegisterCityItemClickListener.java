/*
 * Item-click listener on the city list that saves the tapped city's name in appSession and opens
 * RegisterXiaoquDataActivity with that city's community list under the key "xlist".
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.utils.ActivityStack;

import java.io.Serializable;

class RegisterCityItemClickListener implements AdapterView.OnItemClickListener {

    private final RegisterCityDataActivity cityActivity;

    RegisterCityItemClickListener(RegisterCityDataActivity activity) {
        this.cityActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        cityActivity.appSession.setCity(cityActivity.cityList.get(position).getCity());
        Bundle bundle = new Bundle();
        bundle.putSerializable("xlist", (Serializable) cityActivity.cityList.get(position).getxList());
        // The city picker is finished through ActivityStack before the next screen is started;
        // startActivity still works from an activity that is finishing, and the picker is not left
        // on the back stack.
        ActivityStack.getInstance().finishActivity(cityActivity);
        Intent intent = new Intent(cityActivity, RegisterXiaoquDataActivity.class);
        intent.putExtras(bundle);
        cityActivity.startActivity(intent);
    }
}
