/*
 * Shows the member's welfare items as a paged pull-to-refresh list and opens
 * MyWelfareDetailActivity for a tapped item. loadWelfares posts the page number and member id to
 * URL_MY_WELFARE_LIST with a WelfareListResponseHandler. appendWelfares merges each returned page
 * into the records list behind MyWelfareListAdapter. The page counter links the two: it advances
 * on each non-empty page, and onRestart resets it to 0 so the next non-empty page replaces the
 * rows. onActivityResult instead empties the list at once and reloads without touching page.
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
import com.dratavex.app.home.adapter.MyWelfareListAdapter;
import com.dratavex.app.home.entity.MyWelfaresEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class MyWelfareListActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private final static String TAG = MyWelfareListActivity.class.getSimpleName();
    private LoadingDialog loadingDialog;

    LinearLayout loadingLayout;
    TextView noDataText;
    PullToRefreshListView refreshListView;
    ListView listView;
    ProgressBar footerProgressBar;

    /**
     * Next page to request; it starts at 0, and only appendWelfares increments it.
     */
    int page;
    // Scroll state recorded by WelfareListScrollListener.
    int firstChildTop;
    int firstVisibleItem;
    int visibleItemCount;
    int totalItemCount;
    private ArrayList<MyWelfaresEntity> records;
    private MyWelfareListAdapter adapter;

    private String unusedText;
    int unusedCounterJ, unusedCounterK, unusedCounterL, unusedCounterM;

    private MyWelfaresEntity selectedWelfare;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_my_welfare_list);
        loadingDialog = new LoadingDialog(this);

        initViews();
        footerProgressBar.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadWelfares();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        page = 0;
        // With page back at 0, the first non-empty reply replaces the rows; an empty reply leaves
        // the old ones on screen.
        loadWelfares();
    }


    /**
     * 我的福利列表
     */
    final void loadWelfares() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("page", "" + page);
        // The member id, not the user id, goes under mid.
        String userid = "" + userInfo.getMemberId();
        params.put("mid", userid);
        HttpRequestHelper.postRequestWithParams(this, UrlData.URL_MY_WELFARE_LIST,
                params, new WelfareListResponseHandler(this));
    }

    /**
     * 增加数据
     *
     * @param records
     */
    void appendWelfares(ArrayList<MyWelfaresEntity> records) {
        // An empty page dismisses the spinner, the refresh header and the loading layout, and page
        // stays as it is, so the next load asks for the same page again.
        if (records.isEmpty()) {
            loadingLayout.setVisibility(View.GONE);
            if (refreshListView.isRefreshing()) {
                refreshListView.onRefreshComplete();
            }
            footerProgressBar.setVisibility(View.GONE);
        } else {
            // Example: 8 rows arrive while page is 0, so the list is cleared and filled with them
            // and page becomes 1; the next batch is requested with page 1 and appended.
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
        listView.setOnScrollListener(new WelfareListScrollListener(this));
    }

    /**
     * 刷新监听
     */
    private void setupRefreshListener() {
        refreshListView.setOnRefreshListener(new WelfareListRefreshListener(this));
    }


    private void initViews() {
        TextView titleTextView = (TextView) findView(R.id.textView_titleBarTitle);
        titleTextView.setText(R.string.my_welfare);
        findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);

        loadingLayout = (LinearLayout) findView(R.id.linearLayout_loading);
        noDataText = (TextView) findView(R.id.textView_no_data_msg);
        refreshListView = (PullToRefreshListView) findView(R.id.refreshListView_my_welfarelist);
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
        records = new ArrayList<MyWelfaresEntity>();
        adapter = new MyWelfareListAdapter(this, records);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The row just past the records, at position records.size() + 1, is the footer and is
        // ignored; with 3 records that is position 4.
        if (records.size() + 1 == position) {
            return;
        } else {
            Intent intent = new Intent(this, MyWelfareDetailActivity.class);
            // The item is read through parent, whose adapter counts the header and footer rows, so
            // the raw click position maps to the right record.
            selectedWelfare = (MyWelfaresEntity) parent.getItemAtPosition(position);
            // Only the record id is passed on; the detail screen fetches everything else itself in
            // loadDetail.
            intent.putExtra("id", selectedWelfare.getId());
            Logger2.log("" + selectedWelfare.getId());
            startActivityForResult(intent, RESULT_OK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clearing before the reload leaves the list blank until the reply arrives; page is not
        // reset here, unlike onRestart.
        records.clear();
        adapter.notifyDataSetChanged();
        loadWelfares();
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
