/*
 * Handles title-bar taps for ContactPropertyActivity. The left button closes the screen. The right
 * text opens the online repairs list, but only when LoginUtil.checkOwnerVerified called with 2
 * returns true. Any other view id is ignored.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.view.View;

import com.dratavex.R;
import com.dratavex.app.OnlineRepairsListActivity;
import com.dratavex.utils.LoginUtil;

class ContactClickListener implements View.OnClickListener
{
    final ContactPropertyActivity activity;

    ContactClickListener( ContactPropertyActivity activity )
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick( View v )
    {
        if ( v.getId() == R.id.imageButton_titleBarLeft )
        {
            activity.finish();
        }
        else if ( v.getId() == R.id.textView_titleBarRight
        && LoginUtil.checkOwnerVerified( activity.context, 2 ) )
        {
            activity.startActivity( new Intent( activity.context, OnlineRepairsListActivity.class ) );
        }
    }
}
