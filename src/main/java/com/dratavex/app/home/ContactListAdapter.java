/*
 * Binds the contact list for ContactPropertyActivity through PropertyAdapter, reaching the
 * activity through the handler that created it.
 */
package com.dratavex.app.home;

import android.content.Context;
import android.widget.ListView;

import com.dratavex.adapter.PropertyAdapter;

import java.util.List;

/**
 * Forwards the PropertyAdapter callbacks onStop and release to the activity's openVerifyInfo and
 * openCompleteUserInfo.
 */
class ContactListAdapter extends PropertyAdapter {
    /**
     * Kept so the overrides can reach handler.activity, since the adapter holds no activity field
     * of its own.
     */
    final ContactDataHandler handler;

    ContactListAdapter(ContactDataHandler handler, Context context, ListView listView, List list) {
        super(context, listView, list);
        this.handler = handler;
    }

    @Override
    public void onStop() {
        handler.activity.openVerifyInfo();
    }

    @Override
    public void release() {
        handler.activity.openCompleteUserInfo();
    }
}
