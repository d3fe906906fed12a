/*
 * Lists the property contacts for the user's estate in a pull-to-refresh list and runs the
 * complete-info and verification prompts. onCreate attaches a ContactRefreshListener and a
 * ContactClickListener, each given this activity, sets the title from the "title" extra, then
 * calls loadContacts, which posts the request to a ContactDataHandler. openVerifyInfo reads
 * verifyState to choose between a tip dialog and the verification screen, and onActivityResult
 * sets it to "2" after verification. forwardToChat opens a chat straight away when the intent asks
 * for forwarding and names a contact.
 */
package com.dratavex.app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.CompleteUserInfoActivity;
import com.dratavex.app.VerifyInfoActivity;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.neighbor.ChatActivity;
import com.dratavex.entity.ContactWuYeData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.widget.dialog.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class ContactPropertyActivity extends BaseActivity {
    /**
     * Request codes for the screens started for a result. onActivityResult compares them against
     * the returned result code.
     */
    public static final int REQUEST_COMPLETE_INFO = 1;
    public static final int REQUEST_VERIFY = 2;

    Context context;

    private TextView titleView;

    private ImageButton backButton;

    private TextView rightView;

    PullToRefreshListView refreshView;

    ListView listView;

    View loadingView;

    /**
     * "2" means verification is pending and "3" means it was refused; any other value lets the
     * verification screen open. It must be non-null before openVerifyInfo runs.
     */
    String verifyState;

    Logger2 logger = LoggerFactory.getDefaultLogger();

    String pendingMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_property);
        context = this;
        refreshView = (PullToRefreshListView) findView(R.id.pullToRefreshListView_property);
        refreshView.setOnRefreshListener(refreshListener);
        loadingView = findView(R.id.view_loading);
        backButton = (ImageButton) findView(R.id.imageButton_titleBarLeft);
        backButton.setOnClickListener(clickListener);

        rightView = (TextView) findView(R.id.textView_titleBarRight);
        // The repairs link is fully set up but hidden, so showing it only needs a visibility
        // change.
        rightView.setVisibility(View.GONE);
        rightView.setText(context.getString(R.string.repairs));
        rightView.setTextColor(getResources().getColor(R.color.common_red));
        rightView.setOnClickListener(clickListener);

        titleView = (TextView) findView(R.id.textView_titleBarTitle);
        try {
            titleView.setText(getIntent().getStringExtra("title"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        listView = refreshView.getRefreshableView();

        loadContacts();
    }

    /**
     * Field initializers run when the object is constructed, before onCreate, so this listener and
     * clickListener already exist when onCreate attaches them.
     */
    PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new ContactRefreshListener(
            this);

    /**
     * An estate id equal to "" is sent as "0"; the member id is always sent.
     */
    final void loadContacts() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        if ("".equals(userInfo.getEstateId())) {
            params.put("eid", "0");
        } else {
            params.put("eid", "" + userInfo.getEstateId());
        }

        params.put("mid", "" + userInfo.getMid2());
        HttpRequestHelper.postRequestWithParams(this,
                UrlData.CONTACT_WUYE_LIST_URL, params, new ContactDataHandler(this));
    }

    View.OnClickListener clickListener = new ContactClickListener(this);

    public void openCompleteUserInfo() {
        startActivityForResult(new Intent(context,
                CompleteUserInfoActivity.class), REQUEST_COMPLETE_INFO);
    }

    public void openVerifyInfo() {
        if (verifyState.equals("2"))
            showTipDialog(context.getString(R.string.verifying));
        else if (verifyState.equals("3"))
            showTipDialog(getString(R.string.verify_refused));
        else {
            startActivityForResult(new Intent(context, VerifyInfoActivity.class),
                    REQUEST_VERIFY);
        }
    }

    /**
     * Branches on resultCode, not requestCode. The started screen must therefore finish with
     * result 1 to go on to verification, or with result 2 to mark verification as pending and show
     * the wait tip.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == REQUEST_COMPLETE_INFO) {
            startActivity(new Intent(context, VerifyInfoActivity.class));
        } else if (resultCode == REQUEST_VERIFY) {
            verifyState = "2";
            showTipDialog(context.getString(R.string.please_wait_to_verify));
        }
    }

    /**
     * A new dialog is built on every call, with a single confirm button whose EmptyDialogListener
     * receives this activity.
     */
    public void showTipDialog(String message) {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setTitleText(context.getString(R.string.title_tip));
        messageDialog.setMessage(message);
        messageDialog.setPositiveButton(context.getString(R.string.sure),
                new EmptyDialogListener(this));
        messageDialog.create().show();
    }

    /**
     * Does nothing unless the "isForward" extra is true and "f_id" is non-empty. The first contact
     * whose f_id matches opens a chat, with its types passed as "type"; when none match, nothing
     * opens. For example, with f_id "7", only a contact whose getF_id() returns "7" is opened.
     */
    void forwardToChat(ArrayList<ContactWuYeData> data) {
        boolean isForward = getIntent().getBooleanExtra("isForward", false);
        if (isForward) {
            String fid = getIntent().getStringExtra("f_id");
            if (fid == null || "".equals(fid))
                return;

            for (ContactWuYeData contactWuYeData : data) {
                if (fid.equals(contactWuYeData.getF_id())) {
                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("ContactWuYeData", contactWuYeData);
                    intent.putExtra("type", contactWuYeData.getTypes());
                    context.startActivity(intent);
                    return;
                }
            }
        }
    }
}
