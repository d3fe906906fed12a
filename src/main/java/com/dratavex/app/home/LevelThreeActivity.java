/*
 * Shows a paged, pull-to-refresh grid of photos for one category and opens a detail screen for a
 * tapped photo. onCreate reads the category from the intent, builds the grid with an adapter over
 * the entities list, and asks for page 0 through loadPage. HouseholdListHandler receives the
 * response. onDataLoaded appends each non-empty page to the same list the adapter shows and
 * advances pageNumber, so the next loadPage asks for the following page.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.adapter.HouseholdPhotoAdapter;
import com.dratavex.app.home.entity.HouseholdClassEntity;
import com.dratavex.app.home.entity.HouseholdEntity;
import com.dratavex.app.home.entity.HouseholdResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.Logger2;
import com.dratavex.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 
 * 精致软装
 */
public class LevelThreeActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private HouseholdClassEntity classEntity;
	private int initialPage;
	
	LinearLayout loadingLayout;
	PullToRefreshGridView refreshGrid;
	GridView gridView;
	private View loadingView;
	
	private LoadingDialog loadingDialog;
	
	private ArrayList<HouseholdEntity> entities;
	private HouseholdPhotoAdapter adapter;
	
	private HouseholdResponseEntity response;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level_three_frame);
		
		// Must run before initViews, which reads the title from classEntity.
		readIntentExtras();
		loadingDialog = new LoadingDialog(this);
		initViews();
		
		// initViews has already created the adapter, so here only loadPage runs.
		loadAdapter();
	}
	
	private void readIntentExtras() {
		// The "data" extra is required, because initViews and loadPage both read classEntity.
		classEntity = (HouseholdClassEntity) getIntent().getSerializableExtra("data");
		initialPage = getIntent().getIntExtra("page", 0);
	}

	private void initViews() {
		TextView textView_title = (TextView) findView(R.id.textView_titleBarTitle);
		textView_title.setText(classEntity.getTitle());
		findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
		
		loadingLayout = (LinearLayout) findView(R.id.linearLayout_loading);
		refreshGrid = (PullToRefreshGridView) findView(R.id.refreshListView_decorate_plan_list);
		gridView = refreshGrid.getRefreshableView();
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setOnItemClickListener(this);
		
		setScrollListener();
		setRefreshListener();
		
		View footerView = LayoutInflater.from(this).inflate(R.layout.footer_loading_layout, null);
		// The progress bar comes from a footer layout inflated here, and it is hidden once an
		// empty page arrives.
		footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_load_pb);
		
		entities = new ArrayList<HouseholdEntity>();
		// The adapter holds this same list, so onDataLoaded only has to fill it and notify.
		adapter = new HouseholdPhotoAdapter(this, entities);
		gridView.setAdapter(adapter);
		
		loadingView = findView(R.id.linearLayout_loading);
	}

	private void loadAdapter() {
		if (adapter == null) {
			adapter = new HouseholdPhotoAdapter(this, response.getRes());
			refreshGrid.setAdapter(adapter);
		}
		loadPage();
	}
	
	/**
	 * Starts at 0 as an int field and counts the non-empty pages received so far.
	 */
	int pageNumber;
	/** True while a page is being fetched, so the scroll listener asks for no second copy. */
	boolean isLoading;
	final void loadPage() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("id", "" + classEntity.getId());
		LogUtils.debug("-精美软装-", classEntity.getId()+"");
		// After two loaded pages, pageNumber is 2, so the next request sends page "2".
		params.put("page", "" + pageNumber);
		HttpRequestHelper.postJsonRequestWithParams(this,
				UrlData.URL_HOME_HOMEDECO_PIC_LIST, params, new HouseholdListHandler(
						this));
	}
	
	void onDataLoaded(ArrayList<HouseholdEntity> entities) {
		// An empty page is treated as the end of the data: the refresh indicator and the footer
		// progress are hidden, and pageNumber stays the same.
		if (entities.isEmpty()) {
			loadingLayout.setVisibility(View.GONE);
			if (refreshGrid.isRefreshing()) {
				refreshGrid.onRefreshComplete();
			}
			footerProgress.setVisibility(View.GONE);
		} else {
			// Page 0 clears anything shown before, and later pages append. For example, a first
			// page of 10 photos leaves 10 items and pageNumber 1.
			if (pageNumber == 0) {
				this.entities.clear();
			}
			pageNumber++;
			this.entities.addAll(entities);
			adapter.notifyDataSetChanged();
		}
		loadingLayout.setVisibility(View.GONE);
	}
	
	int totalItemCount;
	int firstVisibleItem;
	int firstChildTop;
	int visibleItemCount;
	ProgressBar footerProgress;
	private void setScrollListener() {
		gridView.setOnScrollListener(new ListScrollListener(LevelThreeActivity.this));
	}
	
	private void setRefreshListener() {
		refreshGrid.setOnRefreshListener(new GridRefreshListener(LevelThreeActivity.this));
	}
	
	private HouseholdEntity selectedEntity;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, DecoratePlanDetailActivity.class);
		// The item is read through the parent view, using the position the grid reports.
		selectedEntity = (HouseholdEntity) parent.getItemAtPosition(position);
		intent.putExtra("id", selectedEntity.getId());
		intent.putExtra("title", "精美软装--详情");
		Logger2.debugLog(selectedEntity.getId() + "");
		// The detail screen receives the photo's id and a fixed title.
		startActivityForResult(intent, 0);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		}
	}
	
	
	
}
