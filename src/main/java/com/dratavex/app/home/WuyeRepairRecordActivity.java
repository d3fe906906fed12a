/*
 * Shows the signed-in user's repair records as a paged pull-to-refresh list. loadRecords posts the
 * current pageIndex and the user's mid, and showRecords takes a returned page, clears the list
 * when pageIndex is 0, appends the rows and advances the index. The scroll and refresh listeners
 * get the activity so they can start further loads. Tapping a row opens RecordDatailsActivity for
 * its id, and a result with isRefresh=true reloads from page 0.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.adapter.WuyeRepairRecordAdapter;
import com.dratavex.app.home.entity.WuyeRepairRecordListEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 描述：物业报修记录页面
 *
 */
public class WuyeRepairRecordActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    // 返回按钮
    private ImageButton backButton;
    // 标题
    private TextView titleView;
    // 详情请求码
    private static final int REQUEST_DETAIL = 110;
    // 列表数据
    PullToRefreshListView refreshListView;
    /**
     * The inner ListView of refreshListView, which the adapter and the item-click listener attach
     * to.
     */
    ListView listView;
    private ArrayList<WuyeRepairRecordListEntity> records;
    private WuyeRepairRecordListEntity selectedEntity;
    private WuyeRepairRecordAdapter adapter;
    // 页码索引
    int pageIndex;
    int firstVisibleItem;
    int visibleItemCount;
    int totalItemCount;
    int firstChildTop;
    // 消息提示
    TextView emptyView;
    LinearLayout loadingLayout;
    // 进度提示
    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initData, because initData sets the adapter on listView and
        // adds listeners to it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repairs_record);
        initViews();
        initData();
        loadRecords();
        initListeners();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        progressDialog = new LoadingDialog(this);
        backButton = (ImageButton) findViewById(R.id.public_top_bar_left_btn);
        refreshListView = (PullToRefreshListView) findViewById(R.id.wuye_repair_recode);
        titleView = (TextView) findViewById(R.id.public_top_bar_title);
        loadingLayout = (LinearLayout) findViewById(R.id.linearLayout_loading);
        emptyView = (TextView) findViewById(R.id.textView_no_data_msg);
        listView = refreshListView.getRefreshableView();
        listView.setOnItemClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        titleView.setText("报修记录");
        titleView.setVisibility(View.VISIBLE);
        // A pageIndex of 0 means the next returned page replaces the current rows instead of being
        // appended.
        pageIndex = 0;
        records = new ArrayList<WuyeRepairRecordListEntity>();
        adapter = new WuyeRepairRecordAdapter(this, records);
        listView.setAdapter(adapter);
        initScrollListener();
        initRefreshListener();
    }

    /**
     * 请求报修记录数据
     */
    final void loadRecords() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("page", pageIndex + "");
        params.put("mid", userInfo.getMid2() + "");
        HttpRequestHelper.postJsonRequestWithParams(this,
                UrlData.URL_online_repair_record, params,
                new RepairRecordResponseHandler(this));
    }

    /**
     * 接口返回数据后显示数据
     */
    void showRecords(ArrayList<WuyeRepairRecordListEntity> records) {
        // An empty page hides the loading layout and ends any running refresh. It leaves pageIndex
        // and the existing rows as they are, so the next load asks for the same page again.
        if (records.isEmpty()) {
            loadingLayout.setVisibility(View.GONE);
            if (refreshListView.isRefreshing()) {
                refreshListView.onRefreshComplete();
            }
        } else {
            // For example, a reload from onActivityResult sets pageIndex to 0; a reply with 10
            // rows then clears the old rows, adds the 10 and sets pageIndex to 1 for the next
            // request.
            if (pageIndex == 0) {
                this.records.clear();
            }
            pageIndex++;
            this.records.addAll(records);
            adapter.notifyDataSetChanged();
        }
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * 下拉刷新
     */
    private void initRefreshListener() {
        refreshListView
                .setOnRefreshListener(new RecordRefreshListener(this));

    }

    /**
     * 滚动翻页时的监听事件
     */
    private void initScrollListener() {
        listView.setOnScrollListener(new RecordScrollListener(
                this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * listview点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
            long key) {
        // 判断网络情况，方便进行之后的操作
        if (!NetworkUtils.isNetworkAvailable(this)
                && !NetworkUtils.isWifiConnected(this)) {
            // The toast appears only when both network checks fail.
            ToastUtils.showToast(this, R.string.network_is_disabled,
                    Toast.LENGTH_LONG);
        } else {
            // Position records.size() + 1 is the slot just after the last record, and a tap there
            // opens nothing; with 10 records, a tap at position 11 is ignored. The entity is read
            // through getItemAtPosition, so any header offset is accounted for.
            if (records.size() + 1 != position) {
                Intent intent = new Intent(this, RecordDatailsActivity.class);
                selectedEntity = (WuyeRepairRecordListEntity) adapterView
                        .getItemAtPosition(position);
                intent.putExtra("id", selectedEntity.getId());
                startActivityForResult(intent, REQUEST_DETAIL);
            }
        }
    }

    /**
     * 初始化所有的监听器
     */
    private void initListeners() {
        // 控件事件监听器
        backButton.setOnClickListener(new RecordBackClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload from page 0 depends only on the isRefresh extra, whatever the request code.
        if (data != null
                && data.getBooleanExtra("isRefresh", false)) {
            if (refreshListView != null) {
                pageIndex = 0;
                loadRecords();
            }
        }
    }

}
