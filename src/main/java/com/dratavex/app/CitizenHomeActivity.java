/*
 * Shows a pull-to-refresh list of consult contacts for one category and opens a chat screen for a
 * tapped row. onCreate reads the title and category id from the launching intent, wires the views,
 * then calls loadHomeList. loadHomeList posts the user parameters plus the estate id and category
 * id and passes the reply to ConsultListResponseHandler. The back button and pull-to-refresh are
 * handled by listener objects built with this activity, and a tapped row is looked up in
 * personList.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.CitizenConsultPerson;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class CitizenHomeActivity extends Activity{
	List<CitizenConsultPerson> personList;
	private UserPreferences userSession;
	PullToRefreshListView pullRefreshList;
	View loadingView;
	
	ListView listView;
	private ImageButton titleBarLeftButton;
	
	private String cateId;
	Context activityContext;
	
	private TextView titleView;
	
	Logger2 logger = LoggerFactory.getDefaultLogger();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_citizenhome);
		activityContext = this;
		userSession = UserPreferences.getInstance(this);
		
		titleBarLeftButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		titleBarLeftButton.setOnClickListener(backClickListener);
	    
		titleView = (TextView)findViewById(R.id.textView_titleBarTitle);
		
		// The title and category id come from the launching intent; cateId is later sent as the
		// cateid request parameter.
		try {
			titleView.setText(getIntent().getStringExtra("title"));
			cateId = getIntent().getStringExtra("cateid");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	    pullRefreshList = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView_citizenHome);
	    
	    pullRefreshList.setOnRefreshListener(refreshListener);
	    
	    pullRefreshList.setEmptyView(findViewById(R.id.business_comment_empty_view));
	    
	    listView = pullRefreshList.getRefreshableView();
	    // List positions count the list's header views, so the header count is subtracted before
	    // indexing personList; with one header, position 1 maps to element 0, which is sent to the
	    // chat screen as the "data" extra.
	    listView.setOnItemClickListener((parent, row, position, id) -> startActivity(new Intent(this, CitizenHomeChatActivity.class)
	    		.putExtra("data", personList.get(position - listView.getHeaderViewsCount()))));
	    
	    loadingView = findViewById(R.id.view_loading);
	    
	    // The first load starts as soon as the views and listeners are in place.
	    loadHomeList();
	}
	
	final void loadHomeList() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// The estate id is concatenated with an empty string because the parameter is put as a
		// String.
		params.put("eid", "" + userSession.getEstateId());
		params.put("cateid", cateId);
		HttpRequestHelper.postRequestWithParams(activityContext, UrlData.CONTACT_CITIZEN_HOME_LIST_URL, params,
				new ConsultListResponseHandler(this));
		
	}
    
    /**
     * Both listener fields are initialised when the instance is created, before onCreate runs, so
     * they already exist when onCreate attaches them.
     */
    View.OnClickListener backClickListener = new BackClickListener(this);
    
	PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new CitizenHomeRefreshListener(this);
	
	}
