/*
 * Routes a tap on a service entry to a screen chosen by the service's name: three fixed names each
 * have their own activity, and every other name opens the business list. Each screen receives the
 * name as its title.
 */
package com.dratavex.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.app.BusinessListActivity;
import com.dratavex.app.GanXiActivity;
import com.dratavex.app.JiaZhengActivity;
import com.dratavex.app.QingXiActivity;

class ServicePageItemClickListener implements AdapterView.OnItemClickListener {

    final ServicePageFragment2 fragment;

    ServicePageItemClickListener(ServicePageFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes services directly, unlike the saved-list listeners, so services must
        // line up with the adapter's rows.
        if (fragment.services.get(position).getName().equals("家政保洁")) {
            //家政
            Intent tIntent = new Intent(fragment.context, JiaZhengActivity.class);
            tIntent.putExtra("title", fragment.services.get(position).getName());
            fragment.startActivity(tIntent);

        } else if (fragment.services.get(position).getName().equals("家电清洗")) {
            //家电
            Intent intent = new Intent(fragment.getActivity(), QingXiActivity.class);
            intent.putExtra("title", fragment.services.get(position).getName());
            fragment.startActivity(intent);

        } else if (fragment.services.get(position).getName().equals("干洗")) {
            //干洗
            Intent intent = new Intent(fragment.getActivity(), GanXiActivity.class);
            intent.putExtra("title", fragment.services.get(position).getName());
            fragment.startActivity(intent);


        } else {
            //其他
            Intent i = new Intent(fragment.context, BusinessListActivity.class);
            i.putExtra("title", fragment.services.get(position).getName());
            // The business list receives the name as both title and type.
            i.putExtra("type", fragment.services.get(position).getName());
            fragment.startActivity(i);

        }
    }

}
