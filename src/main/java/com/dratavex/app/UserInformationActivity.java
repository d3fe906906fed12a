/*
 * Shows another member's profile: onCreate reads the member id from the "mid" extra, binds the
 * views, posts a profile request answered by UserInformationDataHandler, then wires the close and
 * photo-grid listeners. Tapping the remind view posts a remind request for the same member,
 * answered by UserInformationMsgHandler. openPhotoViewer is package-visible and opens
 * PhotoViewActivity at a given index of a URL list. The back key empties the shared static
 * ImageSelection.selectedBitmaps list before finishing, so the next screen that reads it starts
 * with nothing selected.
 */
package com.dratavex.app;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.widget.MyGridView;
import com.dratavex.adapter.UserInfoPicAdapter;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.MineInformationEntity;
import com.dratavex.entity.MineInformationPicEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.picture.ImageSelection;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class UserInformationActivity extends BaseActivity implements View.OnClickListener {
	private UserPreferences userSession;
	
	private ImageButton titleBarLeftButton;

	private TextView neighborNumView;
	TextView affectiveView;
	TextView jobView;
	TextView addressView;
	MineInformationEntity mineInfo;
	/**
	 * Id of the profile being shown, from the "mid" extra. It is sent as "me_id" in the profile
	 * request and as "mid" in the remind request, and it is null if the extra is missing.
	 */
	String memberId;
	TextView homeView;             //家乡
	TextView personalDescView;
	TextView nicknameView;
	TextView hobbyView;
	View loadingView;
	MyGridView gridView;
	LinearLayout listLayout;
	ArrayList<MineInformationPicEntity> picEntities;
	UserInfoPicAdapter picGridAdapter;
	private TextView dialogueView,remindView,reportView;
	private TextView titleView;
	TextView starView;      //星座
	TextView signatureView;      //个性签名
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_information);
		// initViews must run before setListeners and showTitle, because both use view fields that
		// are null until initViews assigns them.
		memberId = getIntent().getStringExtra("mid");
		initViews();
		loadUserInfo(memberId);
		setListeners();
		showTitle();

	}
	/**
	 * Besides binding views, this registers the activity as click listener for the dialogue,
	 * remind and report views, so onClick dispatches on the view id.
	 */
	public void initViews(){
		userSession = UserPreferences.getInstance(this);
		mineInfo = new MineInformationEntity();
		dialogueView = (TextView)findViewById(R.id.textView_dialogue);                 //会话
		remindView = (TextView)findViewById(R.id.textView_remindTa);                    //提醒 他
		reportView = (TextView)findViewById(R.id.textView_report);                    //举报
		dialogueView.setOnClickListener(this);
		remindView.setOnClickListener(this);
		reportView.setOnClickListener(this);
		loadingView = findViewById(R.id.load_myself_information);
		titleBarLeftButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		neighborNumView = (TextView) findViewById(R.id.textView_neighborNum);
		affectiveView = (TextView) findViewById(R.id.textView_affective);
		titleView = (TextView) findViewById(R.id.textView_titleBarTitle);     
		
		homeView = (TextView) findViewById(R.id.textView_home);
		jobView = (TextView) findViewById(R.id.textView_job);
		addressView = (TextView) findViewById(R.id.textView_address);
		starView = (TextView)findViewById(R.id.textView_star);
		nicknameView = (TextView) findViewById(R.id.textView_nickname);
		signatureView = (TextView) findViewById(R.id.textView_signature);		
		hobbyView = (TextView) findViewById(R.id.textView_hobby);
		personalDescView = (TextView) findViewById(R.id.textView_personalDescription);
		gridView = (MyGridView) findViewById(R.id.noScrollgridview);
		// A transparent selector removes the default highlight drawn behind a pressed grid cell.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); 
		listLayout = (LinearLayout) findViewById(R.id.listlinear);
	}
	public void showTitle(){
		titleView.setVisibility(View.VISIBLE);              
		  titleView.setText("个人信息");
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On back, the shared selection list is cleared only when it exists and has items, and
		// then the activity finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(ImageSelection.selectedBitmaps != null && ImageSelection.selectedBitmaps.size() > 0) {
				ImageSelection.selectedBitmaps.clear();
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void setListeners() {
		titleBarLeftButton.setOnClickListener(new UserInformationCloseListener(this));
		gridView.setOnItemClickListener(new UserInformationPicClickListener(this));
	}
	
	/**
	 * The URL list travels as "image_urls" and the start index as "image_index", so position
	 * should lie within photos.
	 */
	void openPhotoViewer(int position, ArrayList<String> photos) {
		Intent intent = new Intent(this, PhotoViewActivity.class);
		intent.putExtra("image_urls", photos);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

	/**
	 * Starts from the common user parameters from HttpRequestHelper, adds the member id as
	 * "me_id", and posts to MainMineInfo. The handler receives this activity to deliver the
	 * result.
	 */
	private void loadUserInfo(String id) {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("me_id", id);
		HttpRequestHelper.postJsonRequestWithParams(this,
				UrlData.MainMineInfo, params, new UserInformationDataHandler(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_remindTa:
			sendRemind();
			break;
		default:
			break;
		}
		
	}
	/**
	 * Sends the target member as "mid" together with the signed-in user's snsid and password from
	 * UserPreferences to URL_ADD_REMIND.
	 */
	private void sendRemind(){
		RequestParams params = HttpRequestHelper.getUserParams(this);		
		params.put("mid",memberId);
		params.put("my_snsid", userSession.getSnsId());	
		params.put("password", userSession.getPassword());		
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.URL_ADD_REMIND, params, 
				new UserInformationMsgHandler(this));
	}
}
