/*
 * Shows the current user's system messages in a pull-to-refresh list with a loading footer, and
 * lets the user open, delete or clear them. loadMessages posts the user's mid and the current
 * page. Taps, refresh, scroll paging and long-press deletes are delegated to listener and handler
 * classes. Each of these receives this activity and can reach its package-visible fields. The
 * clear button starts hidden and asks for confirmation before clearAllMessages posts.
 */
package com.dratavex.app.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.mine.adapter.SystemmessageAdapter;
import com.dratavex.app.mine.entity.SystemMessageEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 系统消息界面
 *
 */
public class SystemmessageActivity extends BaseActivity{
    
    Activity activity = this;
    ListView listView;
    TextView clearButton;
    LoadingDialog loadingDialog;
    /**显示列表的列表视图*/
    PullToRefreshListView refreshListView;
    /**显示列表的适配器*/
    SystemmessageAdapter adapter;
    /**
     * 显示页脚
     */
    private View footerView;
    /**
     * 页脚进度条
     */
    ProgressBar footerProgress;
    
    /**适配器显示的消息*/
    ArrayList<SystemMessageEntity> pageItems;
    
    /**
     * initViews points this at the same list as pageItems, which the adapter also holds. A change
     * made through either name is therefore seen by the other and by the adapter.
     */
    ArrayList<SystemMessageEntity> messages;

    private TextView titleView;
    private Intent intent;
    /**
     * 当前页
     */
    int page = 0;

    /**
     * 列表中总共有多少数据
     */
    int totalCount;

    /**
     * 初始化ListView时是否需要显示Loading
     */
    boolean hasMore = true;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_systemmessage);
        // The intent is saved before initViews, which reads the "title" extra from it.
        intent = getIntent();
        initViews();
        // initViews must come first because it creates the list, refresh view and adapter that the
        // listeners attach to.
        loadMessages();
        setListeners();
    }

    private void setListeners() {
        listView.setOnItemClickListener(new SystemMessageItemClickListener(this));
        //刷新数据监听器
        refreshListView.setOnRefreshListener(new SystemMessageRefreshListener(this));
        
        //ListView滚动时加载更多
        listView.setOnScrollListener((new SystemMessageScrollListener(this)));
        //长按删除
        listView.setOnItemLongClickListener(new SystemMessageLongClickListener(this));

    }

    /**
     * 删除指定消息
     * @param msg
     */
    void deleteMessage(SystemMessageEntity msg){
        // Sends the user's mid and the message id. The reply handler gets the message as well as
        // the activity.
        RequestParams params = HttpRequestHelper.getUserParams(activity);
        params.put("mid", ""+ userInfo.getMid2());
        params.put("id", msg.getId());
        HttpRequestHelper.postRequestWithParams(activity, UrlData.URL_DELETE_SYSTEM_MESSAGE, params, new SystemMessageDeleteResponseHandler(this, msg));
    }

    final void loadMessages() {
        RequestParams params = HttpRequestHelper.getUserParams(activity);
        params.put("mid", "" + userInfo.getMid2());
        // page is sent as text. Whoever changes page before calling this chooses which page is
        // fetched.
        params.put("page", String.valueOf(page));
        HttpRequestHelper.postRequestWithParams(activity, UrlData.URL_MESSAGE_SYSTEM, params, new SystemMessageListResponseHandler(this));
    }


    private void initViews() {
        this.findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
        clearButton = (TextView) this.findView(R.id.textView_titleBarRight);
        clearButton.setText("清空");
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(this);
        
        titleView = (TextView) this.findView(R.id.textView_titleBarTitle);
        titleView.setText(intent.getStringExtra("title"));
        
        refreshListView = (PullToRefreshListView) this.findView(R.id.refreshListView_ststemmessage);
		// Items, footer and adapter go on the inner ListView returned by the pull-to-refresh view,
		// not on the wrapper.
		listView = refreshListView.getRefreshableView();
		
        // The footer is added before setAdapter, made neither clickable nor focusable, and starts
        // with its progress bar hidden.
        footerView = LayoutInflater.from(activity).inflate(R.layout.footer_loading_layout, null);
        footerView.setClickable(false);
        footerView.setFocusable(false);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_load_pb);
        footerProgress.setVisibility(View.GONE);
        listView.addFooterView(footerView);
        
        pageItems = new ArrayList<SystemMessageEntity>();
        messages = pageItems;
        adapter = new SystemmessageAdapter(activity, pageItems);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.imageButton_titleBarLeft:
            finish();
            break;
        case R.id.textView_titleBarRight:
            // An empty list is refused with a toast before any dialog is built.
            if(pageItems.size() == 0){
                ToastUtil.showToast(this, "没有消息要清空");
                return;
            }
            
            MessageDialog dialog = new MessageDialog(activity);
            dialog.setTitle("清空系统消息");
            dialog.setMessage("清空所有系统消息？");
            // Confirming is handled by SystemMessageClearDialogListener, which is given this
            // activity.
            dialog.setButtons(R.string.cancel, R.string.confirm, new SystemMessageClearDialogListener(this));
            dialog.create().show();
            break;
        }
    }

    /**
     * 清空当前用户的系统消息
     */
    final void clearAllMessages(){
        // Clears by user: only the mid is sent, with no message ids.
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("mid", "" + userInfo.getMid2());
        HttpRequestHelper.postRequestWithParams(this, UrlData.URL_EMPTY_SYSTEM_MESSAGE, params, new SystemMessageClearResponseHandler(this));
    }

}
