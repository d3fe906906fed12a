/*
 * Shows one user's dynamic posts in a pull-to-refresh list and loads them one page at a time.
 * onCreate builds the views and shows the loading layout. It takes the current user id from
 * preferences and the target user from the "fmid" extra, then calls loadDynamicList. That method
 * posts the page index nextStart, and the response handler passes results back through
 * appendEntities, which fills the list shared with the adapter. The title-bar back button and the
 * system back key both finish with result code 1 and the extra "success"="clearTrendNum".
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.PersonalDynamicAdapter;
import com.dratavex.entity.PersonalDynamicEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 个人动态
 */
public class PersonalDynamicActivity extends Activity implements View.OnClickListener {
	
	/**
	 * This is a page counter, not an item offset: appendEntities adds one for each non-empty page
	 * it receives. While it is 0, the next non-empty result replaces the list instead of being
	 * appended to it.
	 */
	int nextStart = 0; // 用于请求下一页数据

    PullToRefreshListView refreshList;
    ListView listView;
    LinearLayout loadingLayout;	    // 加载提示布局
    ProgressBar footerProgress; 	// 加载更多进度条
    
    int totalCount;
    int pageSize;
    
    private String userId;
    private String targetUserId;
    
    private PersonalDynamicAdapter adapter;
	private ArrayList<PersonalDynamicEntity> entities;

	// 供响应处理器回传加载到的数据
	static void appendEntities(PersonalDynamicActivity activity, ArrayList list) {
		// The raw list is passed on without a check, so its elements must be PersonalDynamicEntity
		// objects, or the adapter will fail when it reads them.
		activity.appendEntities(list);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_dynamic);

        initViews();
        loadingLayout.setVisibility(View.VISIBLE);
        // Concatenating with "" turns the stored id into the text form that is sent as "mid".
        userId = "" + UserPreferences.getInstance(this).getMid2();
        
        Intent intent = getIntent();
        // This is null if the caller did not set "fmid", and it is then sent in the request
        // unchanged.
        targetUserId = intent.getStringExtra("fmid");

        loadDynamicList();
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        return (V) findViewById(id);
    }

    public void initViews() {
        ((ImageButton) findView(R.id.imageButton_titleBarLeft)).setOnClickListener(this);
        TextView tv = findView(R.id.textView_titleBarTitle);
        tv.setText(R.string.personal_dynamic);
        
        loadingLayout = findView(R.id.linearLayout_loading);
        refreshList = findView(R.id.refreshView_personalDynamic);
        initRefreshListener();
        listView = refreshList.getRefreshableView();
        initScrollListener();

        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_loading_layout, null);
        footerProgress = (ProgressBar)footerView.findViewById(R.id.footer_load_pb);
        // The footer is added before setAdapter below, because older ListView versions reject
        // addFooterView after an adapter is set.
        listView.addFooterView(footerView);
        
        // The adapter keeps this same list, so changes made in appendEntities followed by
        // notifyDataSetChanged update the screen without a new adapter.
        entities = new ArrayList<PersonalDynamicEntity>();
        adapter = new PersonalDynamicAdapter(this, entities);
        listView.setAdapter(adapter);
    }
    
    private void initScrollListener() {
    	listView.setOnScrollListener(new PersonalDynamicScrollListener(this));
    }
    
    private void initRefreshListener() {
    	refreshList.setOnRefreshListener(new PersonalDynamicRefreshListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
            	finishWithResult();
                break;
            default:
                break;
        }
    }
    
	private void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra("success", "clearTrendNum");
		setResult(1, intent);
		
		finish();
	}
	
	@Override
	public void onBackPressed() {
		finishWithResult();
	}
	
	final void loadDynamicList() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			// 网络未开启
			loadingLayout.setVisibility(View.GONE);
			ToastUtils.showToast(this, R.string.network_is_disabled);
			return;
		}
		
		// 提交请求
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", userId);
		params.put("fmid", targetUserId);
		params.put("order", "2");
		params.put("type", "动态");
		params.put("nextstart", nextStart + "");
		
		HttpRequestHelper.postRequestWithParams(this,
				UrlData.NEIGHBOR_PERSONAL_DYNAMIC_LIST_URL, params,
				new PersonalDynamicResponseHandler(this));
	}
	
	void appendEntities(ArrayList<PersonalDynamicEntity> pde) {
		// A null page means no more data, so the footer is hidden and a toast is shown. An empty
		// page changes nothing: the footer stays visible and nextStart is not advanced. For
		// example, a first page of 10 moves nextStart from 0 to 1, and the next request then asks
		// for page 1 and appends to the list.
		if (pde == null) {
			// 没有更多数据
			footerProgress.setVisibility(View.GONE);
			ToastUtils.showToast(this, R.string.no_more_data);
		} else if (!pde.isEmpty()){
			if (nextStart == 0) {
				entities.clear();
			}
			entities.addAll(pde);
			nextStart++;
			adapter.notifyDataSetChanged();
			footerProgress.setVisibility(View.GONE);
		}
	}
}
