/*
 * Shows the user's shake prize records as a paged pull-to-refresh list. loadRecords posts the
 * current page number, the user id and a fixed type to URL_GET_PRIZE_RECORD with a
 * MyShakeRecordHandler. appendRecords merges each returned page into the records list that backs
 * the adapter. The page counter is the shared state: it starts at 0, rises by one for each
 * non-empty page, and onRestart resets it to 0 so the next non-empty reply replaces the rows.
 * initViews must run before any load, because appendRecords uses the views and the adapter it
 * creates.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.adapter.MyShakeRecordListAdapter;
import com.dratavex.app.home.entity.MyShakeRecordEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * Paged list of the user's shake prize records, loaded from URL_GET_PRIZE_RECORD and shown through
 * MyShakeRecordListAdapter.
 */
public class MyShakeRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private final static String TAG = MyShakeRecordActivity.class.getSimpleName();
    private LoadingDialog loadingDialog;

    LinearLayout loadingLayout;
    TextView noRecordText;
    PullToRefreshListView refreshListView;
    ListView listView;
    ProgressBar footerProgressBar;

    /**
     * Next page to request; an int field starts at 0, and appendRecords advances it only when a
     * page brings rows.
     */
    int page;
    private ArrayList<MyShakeRecordEntity> records;
    private MyShakeRecordListAdapter adapter;

    int firstVisibleItem, firstChildTop, visibleItemCount, totalItemCount;
    private MyShakeRecordEntity selectedRecord;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_my_shake_record);
        loadingDialog = new LoadingDialog(this);

        initViews();
        // The footer spinner stays hidden and the full-screen loading layout shows until the first
        // response reaches appendRecords, which hides the layout whatever the result.
        footerProgressBar.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadRecords();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resetting page before loading makes appendRecords clear the old rows when a non-empty
        // first page arrives; if the reply is empty, the old rows stay on screen.
        page = 0;
        loadRecords();
    }


    /**
     * 获取摇门禁列表
     */
    final void loadRecords() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        // Every value goes in as a string built by concatenation, and type is always 1 for this
        // screen.
        params.put("page", "" + page);
        params.put("userid", "" + userInfo.getUserId());
        params.put("type", "" + 1);

        HttpRequestHelper.postRequestWithParams(this, UrlData.URL_GET_PRIZE_RECORD,
                params, new MyShakeRecordHandler(this));
    }

    /**
     * 增加数据
     *
     * @param records
     */
    void appendRecords(ArrayList<MyShakeRecordEntity> records) {
        // An empty page dismisses the loading views and leaves page unchanged, so a later load
        // asks for the same page number again.
        if (records.isEmpty()) {
            loadingLayout.setVisibility(View.GONE);
            if (refreshListView.isRefreshing()) {
                refreshListView.onRefreshComplete();
            }
            footerProgressBar.setVisibility(View.GONE);
        } else {
            // Example: page is 0 and 10 rows arrive, so the list is cleared, page becomes 1 and
            // the list holds 10 rows; the next request sends page 1, its 10 rows are appended and
            // page becomes 2.
            if (page == 0) {
                this.records.clear();
            }
            page++;
            this.records.addAll(records);
            adapter.notifyDataSetChanged();
        }

        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * listView滚动监听
     */
    private void bindScrollListener() {
        listView.setOnScrollListener(new MyShakeRecordScrollListener(this));
    }

    /**
     * 刷新监听
     */
    private void setupRefreshListener() {
        refreshListView.setOnRefreshListener(new MyShakeRecordRefreshListener(this));
    }


    private void initViews() {
        TextView titleTextView = (TextView) findView(R.id.textView_titleBarTitle);
        titleTextView.setText("摇门禁中奖记录");
        findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);

        loadingLayout = (LinearLayout) findView(R.id.linearLayout_loading);
        noRecordText = (TextView) findView(R.id.textView_no_record_msg);
        refreshListView = (PullToRefreshListView) findView(R.id.refreshListView_my_shake_list);
        listView = refreshListView.getRefreshableView();
        listView.setOnItemClickListener(this);

        bindScrollListener();
        setupRefreshListener();

        listView.setOnItemClickListener(this);
        View footLayout = LayoutInflater.from(this).inflate(R.layout.footer_loading_layout, null);
        footerProgressBar = (ProgressBar) footLayout.findViewById(R.id.footer_load_pb);
        // The footer is added before setAdapter, which older Android versions require for ListView
        // header and footer views.
        listView.addFooterView(footLayout);
        records = new ArrayList<MyShakeRecordEntity>();
        adapter = new MyShakeRecordListAdapter(this, records);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // With 5 records, position 6 equals records.size() + 1 and is treated as the footer row,
        // so the tap is ignored.
        if (records.size() + 1 == position) {
            return;
        } else {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is emptied and the adapter notified before the reload, so the screen is blank
        // until the reply arrives; page keeps its value here, unlike onRestart.
        records.clear();
        adapter.notifyDataSetChanged();
        loadRecords();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.imageButton_titleBarLeft:
                finish();
                break;
            default:
                break;
        }
    }
}
