/*
 * Shows the customer reviews for one service entity. The id and score extras from the launching
 * intent are posted to the comment-list endpoint, and a successful reply is parsed into entities
 * and bound through a new adapter. The same request runs once on create and again on every
 * pull-to-refresh. onFinish always ends the refresh animation and hides the loading view.
 */
package com.dratavex.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.FuWuCommentAdapter;
import com.dratavex.entity.FuWuCommentEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 服务评论
 *
 */
public class FuWuCommentActivity extends Activity implements View.OnClickListener {
    private TextView titleView;
    private ImageButton backButton;
    ArrayList<FuWuCommentEntity> comments;
    private FuWuCommentAdapter commentAdapter;
    View loadingView;
    private ListView listView;
    private String entityId;
    private String score;
    private UserPreferences userPreferences;
    PullToRefreshListView refreshListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuwu_comment_list);

        entityId = getIntent().getStringExtra("id");
        score = getIntent().getStringExtra("fen");
        // Must run before the other steps, because it assigns the views that they use.
        initViews();
        showLoadingIfNetwork();
        requestComments();
        bindListeners();
    }

    public void initViews() {
        this.userPreferences = UserPreferences.getInstance(this);
        this.refreshListView = (PullToRefreshListView) this.findViewById(R.id.lv_fuwu_comment);
        listView = this.refreshListView.getRefreshableView();
        // The empty view shows while the list has no adapter or no rows, including before the
        // first reply arrives.
        refreshListView.setEmptyView(findViewById(R.id.fuwu_comment_empty_view));

        loadingView = this.findViewById(R.id.loadingView);

        backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
        titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
        titleView.setText("客户评价");
    }

    /**
     * Without a network the loading view stays hidden, but the request is still sent and its
     * failure shows a toast.
     */
    private void showLoadingIfNetwork() {
        if (NetworkUtils.isNetworkAvailable(FuWuCommentActivity.this))
            loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new adapter on each successful reply, replacing the previous list contents.
     */
    public void bindAdapter() {
        commentAdapter = new FuWuCommentAdapter(this,comments);
        listView.setAdapter(commentAdapter);
    }

    public void bindListeners() {
        backButton.setOnClickListener(this);

        refreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestComments();
            }
        });
    }

    /** 从服务器获取评论列表*/
    public void requestComments() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        // Sends the entity id as jzid and the score as pingfen. Either one is null when its intent
        // extra is missing.
        params.put("jzid", entityId);
        params.put("pingfen", score);
        Logger2.debugLog(params.toString());
        HttpRequestHelper.postRequestWithParams(this, UrlData.FUWU_COMMENT_LIST, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(String content) {
                try {
                    Logger2.debugLog(content);
                    JSONObject object = new JSONObject(content);
                    String success = object.getString("code");
                    // Only code "0" replaces the list; any other code shows a request-error toast
                    // and keeps the current rows.
                    if ("0".equals(success)) {
                        comments = FuWuCommentEntity.parseCommentDataList(object);
                        bindAdapter();
                    } else {
                        ToastUtils.showToast(FuWuCommentActivity.this,
                                R.string.request_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // A network failure keeps whatever rows are already shown.
                ToastUtils.showToast(FuWuCommentActivity.this, R.string.network_error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Only a pull-to-refresh is in the refreshing state; the initial load skips this
                // call.
                if(refreshListView.isRefreshing())
                    refreshListView.onRefreshComplete();
                // Views are left alone once the activity is finishing.
                if (FuWuCommentActivity.this.isFinishing())
                    return;
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                // The back button simply closes this screen.
                finish();
                break;
        }
    }
}
