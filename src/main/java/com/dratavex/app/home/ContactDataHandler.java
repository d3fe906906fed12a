/*
 * Loads the property contact list into ContactPropertyActivity. onSuccess reads the old-complaint
 * switch and the owner-verification flag into the activity and mirrors the flag into userInfo. It
 * then deserializes "list" through ContactListTypeToken, passes the contacts to forwardToChat and,
 * when there are any, installs a ContactListAdapter. onFinish hides the loading view and ends the
 * pull-to-refresh. onFailure also hides the loading view and shows a toast.
 */
package com.dratavex.app.home;

import android.view.View;

import com.dratavex.R;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;
import org.json.JSONTokener;

class ContactDataHandler extends AsyncHttpResponseHandler
{
    final ContactPropertyActivity activity;

    ContactDataHandler( ContactPropertyActivity activity )
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure( Throwable error, String content )
    {
        super.onFailure( error, content );
        activity.loadingView.setVisibility( View.GONE );
        ToastUtils.showToast( activity, R.string.get_data_failure );
    }

    @Override
    public void onFinish()
    {
        super.onFinish();
        activity.loadingView.setVisibility( View.GONE );
        activity.refreshView.onRefreshComplete();
    }

    @Override
    public void onSuccess( String content )
    {
        super.onSuccess( content );
        String json = null;
        try
        {
            // The body passes through JsonUtils2.trimToJsonStart before tokenizing. nextValue must
            // return a JSONObject; otherwise the cast throws ClassCastException, which the catch
            // below prints and ignores.
            json = JsonUtils2.trimToJsonStart( content );
            JSONTokener tokener = new JSONTokener( json );
            JSONObject jsonObject = (JSONObject) tokener.nextValue();
            // optString returns an empty string for a missing key, so these two fields are never
            // null after a parsed reply.
            activity.pendingMessage = jsonObject.optString( "is_open_oldcomplain" );
            activity.verifyState = jsonObject.optString( "is_yezhu" );
            activity.userInfo.setVerifyYezhu( activity.verifyState );
            activity.logger.info( "contact--------------" + activity.verifyState );
            Gson gson = new Gson();
            Type type = new ContactListTypeToken( this ).getType();
            ArrayList contacts = null;
            if ( !jsonObject.isNull( "list" ) )
            {
                contacts
                = (ArrayList) gson.fromJson( jsonObject.getString( "list" ), type );
                activity.forwardToChat( contacts );
            }
            activity.logger.info( "size:" + contacts.size() );
            if ( contacts.size() > 0 )
            {
                ContactListAdapter adapter =
                new ContactListAdapter( this, activity, activity.listView, contacts );
                activity.listView.setAdapter( adapter );
            }
        }
        catch ( Exception exception )
        {
            exception.printStackTrace();
        }
    }
}
