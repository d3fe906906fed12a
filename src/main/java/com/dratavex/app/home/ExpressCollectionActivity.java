/*
 * Shows the user's express collection records in a pull-to-refresh list and fills it page by page
 * from a POST request. onCreate wires the views, reads user preferences and requests page 0, then
 * listens for a private broadcast that starts a refresh and vibrates the phone. Deletions use the
 * RequestManager handed to the adapter, which is built from this activity as its RequestCallback,
 * so their results arrive in onDeleteSuccess and onDeleteFailed. The page counter, the records
 * list and recordTotal are shared between loading and deleting.
 */
package com.dratavex.app.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.EstateApplication;
import com.dratavex.app.home.adapter.ExpressCollectionAdapter;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.ExpressCollectionEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class ExpressCollectionActivity extends Activity implements RequestCallback{
    LinearLayout loadingLayout;
    TextView noDataMsgView;
    ListView listView;
    PullToRefreshListView refreshListView;
    int recordTotal;
    /**
     * Index of the next page to request. It stays 0 until a non-empty page arrives, and
     * onRecordsLoaded treats 0 as a first load.
     */
    int page = 0;
    int visibleItemCount;
    int firstVisibleItem;
    int firstChildTop;
    int totalItemCount;
    private TextView titleView;
    private ImageButton backButton;
    private UserPreferences userInfo;

    private ArrayList<ExpressCollectionEntity> records;
    private ExpressCollectionAdapter adapter;
    private CollectionMsgReceiver collectionReceiver;
	public static final String ACTION_COLLECTION_MSG = "action_collection_msg";

    /**
     * Counts successful deletions since creation and is compared with recordTotal to decide when
     * the list is empty.
     */
    int deleteCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_collection);
        initViews();
        // initData must run before loadRecords because it assigns userInfo, which loadRecords
        // reads for the estate and user ids.
        initData();
        loadRecords();
        registerCollectionReceiver();
    }

    private void registerCollectionReceiver() {
        collectionReceiver = new CollectionMsgReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_COLLECTION_MSG);
        CommonUtils.registerPrivateReceiver(this, collectionReceiver, filter);
    }

    private void initViews(){
    	findViewById(R.id.public_top_bar_left_btn).setOnClickListener(new BackClickListener(this));
        titleView = (TextView)findViewById(R.id.public_top_bar_title);
        
        loadingLayout = (LinearLayout)findViewById(R.id.linearLayout_loading);
        noDataMsgView = (TextView)findViewById(R.id.textView_no_data_msg);
        refreshListView = (PullToRefreshListView)findViewById(R.id.express_collection_record);
        listView = refreshListView.getRefreshableView();

        records = new ArrayList<>();
        RequestManager requestManager = new RequestManager(this, this);
        adapter = new ExpressCollectionAdapter(this, records, requestManager);
        listView.setAdapter(adapter);
    }

    private void initData(){
        userInfo = UserPreferences.getInstance(this);

        titleView.setText("记录");
        
        setScrollListener();
        setRefreshListener();
    }

    private void setScrollListener(){
        listView.setOnScrollListener(new ExpressScrollListener(this));
    }

    private void setRefreshListener(){
        refreshListView.setOnRefreshListener(new ExpressRefreshListener(this));
    }

    /**
     * page only advances in onRecordsLoaded, so calls made before a result arrives ask for the
     * same page again.
     */
    final void loadRecords(){
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("eid", String.valueOf(userInfo.getEstateId()));
        params.put("code", userInfo.getUserId());
        params.put("page", String.valueOf(page));
        HttpRequestHelper.postRequestWithParams(this, UrlData.URL_EXPRESS_COLLECTION, params, new ExpressCollectionHandler(this));
    }

    /**
     * Example: on page 0, a result of 20 items clears the list, appends them and sets page to 1. A
     * later empty result only hides the loading view and ends a running refresh. A null result
     * shows the no-data text on page 0 and a toast otherwise.
     */
    final void onRecordsLoaded(ArrayList<ExpressCollectionEntity> records){
        if(records == null) {
            if(page == 0) {
                noDataMsgView.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.showToast(this, R.string.no_more_data);
            }
        } else {
            if(records.isEmpty()){
                loadingLayout.setVisibility(View.GONE);
                if(refreshListView.isRefreshing()) {
                    refreshListView.onRefreshComplete();
                }
            }else {
                if (page == 0) {
                    // The parameter shadows the field, so the qualified name is needed to reach
                    // the list the adapter shows.
                    ExpressCollectionActivity.this.records.clear();
                }
                page++;
                ExpressCollectionActivity.this.records.addAll(records);
                adapter.notifyDataSetChanged();
            }

            loadingLayout.setVisibility(View.GONE);
        }

    }

	@Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(collectionReceiver);
    }

    @Override
    public void onDeleteFailed(HttpRequest request, String msg) {
        ToastUtils.showToast(this, "删除失败，请稍后再试");
    }

    @Override
    public void onDeleteSuccess(HttpRequest request, String msg) {
        deleteCount++;
        // The index comes from the request, and removing one row shifts every later row in records
        // down by one.
        int deleteIndex = request.getPosition();
        records.remove(deleteIndex);
        adapter.notifyDataSetChanged();
        // Example: with recordTotal 3, the third successful delete makes deleteCount 3 and reveals
        // the no-data text.
        if(deleteCount == recordTotal){
            noDataMsgView.setVisibility(View.VISIBLE);
        }
    }
    
    @Override 
    protected void onResume() { 
     super.onResume(); 
     // flagP on the application object is true only between onResume and onPause of this activity.
     EstateApplication.getApplicationInstance().flagP=true;
    } 
    
    @Override 
    protected void onPause() {
     super.onPause(); 
     EstateApplication.getApplicationInstance().flagP=false;
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so broadcasts are handled even while
     * the activity is paused.
     */
    class CollectionMsgReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action){
                case ACTION_COLLECTION_MSG:
                    // Starts the list's refresh state as if the user had pulled the list, using
                    // the listener set in setRefreshListener.
                    refreshListView.setRefreshing();
                    vibrate2();
                    break;
                default:
                    break;
            }

        }
    }
    /**
     * 两次震动
     */
    private void vibrate2() {
        // Times are in milliseconds: wait 100, buzz 400, wait 100, buzz 400, about one second in
        // total.
        Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
        long[] pattern = new long[]{100, 400, 100, 400}; // 停止 开启 停止 开启
        vibrator.vibrate(pattern, -1); // -1 表示不重复
    }

}
