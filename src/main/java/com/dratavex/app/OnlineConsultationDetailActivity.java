/*
 * Shows one consultation question with the answers loaded for it, and offers actions to ask a
 * follow-up or close the question. onCreate sets the image loader options and reads the
 * QuestionListEntity passed as "entity". initViews then builds the header from that entity and
 * wires the list and buttons, and loadDetail posts the question id. The follow-up action opens
 * OnlineRepairsActivity, and the screen reloads on success. The close action asks for confirmation
 * through a MessageDialog whose listener gets this activity, and closeQuestion posts the close
 * request.
 */
package com.dratavex.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.ContinueQuestionAdapter;
import com.dratavex.entity.QuestionListDetailEntity;
import com.dratavex.entity.QuestionListEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.DialogHelper;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * 咨询详情
 * 
 */
public class OnlineConsultationDetailActivity extends Activity implements
		View.OnClickListener {

	/* ---------- 界面UI变量 ---------- */
	List<QuestionListDetailEntity> details;
	ContinueQuestionAdapter adapter;
	PullToRefreshListView pullToRefreshListView;
	ListView listView;
	private TextView titleView;
	private ImageButton backButton;
	View loadingView;
	LinearLayout bottomView;
	private RelativeLayout continueAskLayout, closeQuestionLayout;

	/* ---------- 自定义UI变量 ---------- */
	QuestionListEntity question = null;
	DisplayImageOptions displayOptions;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	Dialog submitDialog = null;
	private UserPreferences userInfo;
	private MessageDialog confirmDialog = null;
	
	private View footerView; // 底部视图	
	private String questionId; // 问题Id
	/**
	 * curPage is never assigned in this class, so loadDetail always sends its default 0 as
	 * curpage.
	 */
	private int curPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onlineconsulationdetail_layout);
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// The same placeholder is used while loading, for an empty URL and on failure. RGB_565
		// uses 2 bytes per pixel instead of 4, so a 100x100 picture takes 20,000 bytes in memory
		// rather than 40,000.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_icon_1)
				.showImageForEmptyUri(R.drawable.default_icon_1)
				.showImageOnFail(R.drawable.default_icon_1).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		userInfo = UserPreferences.getInstance(this);
		// A missing entity extra leaves question null. buildHeader checks for that, but initViews
		// and loadDetail use it without a check, so callers must always pass the entity.
		try {
			question = (QuestionListEntity) this.getIntent()
					.getSerializableExtra("entity");
		} catch (Exception e) {

			e.printStackTrace();
		}
		initViews();
		loadDetail();
	}

	private void initViews() {
		backButton = (ImageButton) OnlineConsultationDetailActivity.this
				.findViewById(R.id.imageButton_titleBarLeft);
		titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
		titleView.setText("咨询详情");
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.questioninfo_pull_refresh_list);
		loadingView = findViewById(R.id.linearLayout_loading);
		listView = pullToRefreshListView.getRefreshableView();
		// The header and footer are added while the adapter is null; older ListView versions
		// require headers and footers to be added before setAdapter.
		listView.setAdapter(null);
		showLoading();

		buildHeader();
		bottomView = (LinearLayout) findViewById(R.id.linearLayout_bottomView);
		footerView = LayoutInflater.from(this).inflate(R.layout.footer_layout,
				null);

		// State "2" hides the bottom action bar and the footer; any other state shows both.
		// Removing a footer that was never added leaves the list unchanged.
		if (question.getState().equals("2")) {
			bottomView.setVisibility(View.GONE);
			listView.removeFooterView(footerView);	
		} else {
			bottomView.setVisibility(View.VISIBLE);
			listView.addFooterView(footerView);
		}

		continueAskLayout = (RelativeLayout) findViewById(R.id.relativeLayout_continueAsk);
		closeQuestionLayout = (RelativeLayout) findViewById(R.id.relativeLayout_closeQuestion);
		continueAskLayout.setOnClickListener(this);
		closeQuestionLayout.setOnClickListener(this);

		pullToRefreshListView.setOnRefreshListener(new DetailRefreshListener(this));
		backButton.setOnClickListener(new CloseClickListener3(this));
	}

	private void buildHeader() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.tousu_detail_head, null);
		// 留言内容
		TextView contentString = (TextView) view
				.findViewById(R.id.square_detail_item_content);
		TextView timeText = (TextView) view.findViewById(R.id.square_detail_time);
		TextView markText = (TextView) view.findViewById(R.id.square_detail_review);
		ImageView userImg = (ImageView) view
				.findViewById(R.id.square_detail_portrait);
		ImageView textItemImg = (ImageView) view
				.findViewById(R.id.square_detail_item_ib);

		if (question != null) {
			// 留言内容
			contentString.setText(question.getContent());
			// createtime must be a numeric string in milliseconds, since it is compared with
			// currentTimeMillis. Long.parseLong sits outside the try, so a bad value throws
			// NumberFormatException out of onCreate.
			timeText.setText("发布时间："
					+ DateUtils2.formatRelativeTime(Long.parseLong(question.getCreatetime()),
							System.currentTimeMillis(), "MM-dd HH:mm"));
			try {
				// A null or empty picurl hides the picture; otherwise the path is appended to
				// SERVER_IMAGE_URL.
				if (question.getPicurl() != null
						&& !question.getPicurl().equals("")) {
					imageLoader.displayImage(UrlData.SERVER_IMAGE_URL
							+ question.getPicurl(), textItemImg, displayOptions);
				} else {
					textItemImg.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		listView.addHeaderView(view);
	}

	/**
	 * Offline, only a toast is shown and the loading view is hidden. Online, the question id goes
	 * in the request body and the page number in the query string.
	 */
	final void loadDetail() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.showToast(this, R.string.network_is_disabled);
			loadingView.setVisibility(View.GONE);
		} else {
			RequestParams params = HttpRequestHelper.getUserParams(this);
			params.put("id", question.getId());
			Logger2.debugLog(params.toString());
			HttpRequestHelper.postRequestWithParams(OnlineConsultationDetailActivity.this,
					UrlData.QuestiondetailUrl + "?curpage=" + curPage, params,
					new ConsultationDetailHandler(this));
		}
	}

	private void showLoading() {
		// The loading view is shown only when online, because loadDetail hides it at once and
		// sends nothing when offline.
		if (NetworkUtils.isNetworkAvailable(OnlineConsultationDetailActivity.this)) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relativeLayout_continueAsk: // 继续提问（评论）
			Intent intent = new Intent(OnlineConsultationDetailActivity.this,
					OnlineRepairsActivity.class);
			intent.putExtra("flag", "咨询详情");
			// The question's id and govid go with the follow-up request; request code 0 is the one
			// onActivityResult checks before reloading.
			intent.putExtra("cid", question.getId());
			intent.putExtra("gov_id", question.getGovid());
			startActivityForResult(intent, 0);
			break;
		case R.id.relativeLayout_closeQuestion: // 关闭
			confirmDialog = new MessageDialog(this);
			confirmDialog.setTitle("提示");
			confirmDialog.setMessage("确定要关闭该问题吗？");
			confirmDialog.setButtons(R.string.cancel, R.string.sure,
					new ConsultationDialogClickListener(this));
			confirmDialog.build().show();
			break;
		}
	}

	final void closeQuestion() {
		// The loading dialog is created on the first close and kept for later presses. The close
		// request sends the question id under gmid, and its response goes to a RateServiceHandler
		// given this activity.
		if (submitDialog == null) {
			submitDialog = DialogHelper.createLoadingDialog(this, "正在提交中...");
		}

		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("gmid", question.getId());
		HttpRequestHelper.postRequestWithParams(OnlineConsultationDetailActivity.this,
				UrlData.CloseQuestionUrl, params, new RateServiceHandler(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// A reload happens only for RESULT_OK from request 0 with ret == 1. The returned data
		// Intent must not be null, because it is read without a check.
		if (resultCode == Activity.RESULT_OK) {
			if (userInfo == null) {
				return;
			}
			switch (requestCode) {
			case 0:
				// 继续提问后刷新详情
				if (intent.getIntExtra("ret", 0) == 1) {
					loadDetail();
				}
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, intent);
	}

}
