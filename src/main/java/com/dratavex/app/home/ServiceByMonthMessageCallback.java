/*
 * Handles the message posted by ServiceByMonthFetchRunnable. It ends any running refresh and
 * parses the JSON into a WoDeShenQingEntity. It then flattens that entity's month groups into
 * activity.entries and installs a new ServiceListAdapter on the list.
 * ServiceRequestItemClickListener later indexes into the entries list built here.
 */
package com.dratavex.app.home;

import android.os.Handler;
import android.os.Message;

import com.dratavex.adapter.ServiceListAdapter;
import com.dratavex.entity.WoDeShenQingEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

class ServiceByMonthMessageCallback implements Handler.Callback {
    final WoDeShenQingActivity activity;

    ServiceByMonthMessageCallback(WoDeShenQingActivity activity) {
        this.activity = activity;
    }

    public boolean handleMessage(Message message) {
        switch (message.arg1) {
            case 0:
                // The refresh is ended before parsing, so the indicator stops even when the JSON
                // is invalid.
                if (activity.refreshListView.isRefreshing())
                    activity.refreshListView.onRefreshComplete();
                String json = (String)message.obj;
                try
                {
                    Gson gson = new Gson();
                    // The parse result is cast to JsonObject. A top-level array or primitive
                    // throws, the empty catch swallows it, and the previous list and adapter stay
                    // in place.
                    JsonObject jsonObject = (JsonObject)(new JsonParser()).parse(json);
                    if (jsonObject != null)
                    {
                        activity.entity = gson.fromJson(jsonObject, WoDeShenQingEntity.class);
                        // A fresh list replaces the old one on each successful parse, so entries
                        // never pile up across refreshes. For example, groups of 2 and 3 items
                        // yield 5 entries, kept in group order.
                        activity.entries = new ArrayList<>();
                        // Flatten the per-month groups into one list
                        for (int i = 0; i < activity.entity.getUser_GetServiceByMonth().size(); i++)
                        {
                            for (int j = 0; j < activity.entity.getUser_GetServiceByMonth().get(i).getList().size(); j++)
                                activity.entries.add(activity.entity.getUser_GetServiceByMonth().get(i).getList().get(j));

                        }

                        activity.adapter = new ServiceListAdapter(activity, activity.entries);
                        activity.listView.setAdapter(activity.adapter);
                    }
                }
                catch (Exception exception) { }
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
