/*
 * Shows one post: its author, time, text, up to eight images and up to eight praise avatars,
 * followed by a paged comment list. It also lets the user collect, praise, share and report the
 * post. onCreate reads the "id", "DATA_KEY" and "flag" extras, builds the list header and footer,
 * and calls loadDetail before wiring the listeners. It then registers a receiver so that an
 * ACTION_DETAIL_REFRESH broadcast reloads the first comment page. Requests go through
 * HttpRequestHelper with handler objects that receive this activity, and package-level fields such
 * as post, nextStart and isLoadingMore are open to those classes. On back, the result intent
 * carries the refresh flag, the post, the exception flag and DATA_KEY.
 */
package com.dratavex.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.ImageGridAdapter4;
import com.dratavex.widget.MyGridView;
import com.dratavex.adapter.TieziCommentAdapter;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.neighbor.entity.PostEntity;
import com.dratavex.app.neighbor.entity.PraiseEntity;
import com.dratavex.app.neighbor.entity.PraiseResponseEntity;
import com.dratavex.entity.TieziCommentEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CircularImage;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.ConfirmDialog;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;

public class PostDetailActivity extends BaseActivity implements AbsListView.OnScrollListener {
	/**
	 * Any broadcast with this action reaches DetailRefreshReceiver, which calls refreshComments.
	 */
	public static final String ACTION_DETAIL_REFRESH = "com.dratavex.tiezi.detail";
	
	PostEntity post;
	
	final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
	
	TextView rightTitleView;

	private GridView imageGrid;
	View loadingView;
	
	TextView praiseTextView;
	
	View footerView;
	ProgressBar footerProgress;
	
	TieziCommentAdapter commentAdapter;
	
	LoadingDialog progressDialog;

	TextView commentCountView;
	
	private LinearLayout remindLayout;
	private LinearLayout emptyLayout;
	private ConfirmDialog confirmDialog;
	private MessageDialog alertDialog;
	
	private Dialog loadingDialog = null;
	
	private DetailRefreshReceiver detailReceiver;
	
	/**
	 * Both fields point to this same activity and are used interchangeably as the context for
	 * helpers and dialogs.
	 */
	Activity context = this;
	Activity activity = this;
	
	/**
	 * These eight slots are filled by index in setupPraiseAvatarIfNeed, which gives the upper
	 * limit of eight avatars.
	 */
	CircularImage praiseAvatar0;
	CircularImage praiseAvatar1;
	CircularImage praiseAvatar2;
	CircularImage praiseAvatar3;
	CircularImage praiseAvatar4;
	CircularImage praiseAvatar5;
	CircularImage praiseAvatar6;
	CircularImage praiseAvatar7;
	
	private ImageButton backButton;
	private TextView reportView;
	
	private RelativeLayout collectLayout;
	private RelativeLayout shareLayout;
	private RelativeLayout praiseLayout;
	
	private TextView praiseCountView;
	private TextView praiseCountView2;
	
	ArrayList<TieziCommentEntity> comments;
	ArrayList<String> imageUrls;
	
	/**
	 * If this is true, reaching the bottom of the list does not request another comment page.
	 */
	boolean isLoadingMore;
	int firstVisibleItem;
	/**
	 * This holds the pixel top of the first visible child, recorded each time scrolling stops.
	 */
	int scrollTop;
	/**
	 * This is the comment page index sent by loadMoreComments; refreshComments always sends "0"
	 * and leaves this value alone.
	 */
	int nextStart = 0;
	
	PullToRefreshListView refreshList;
	ListView listView;
	
	/**
	 * It is -1 when the caller passed no "DATA_KEY", and it is returned unchanged in the back
	 * result.
	 */
	private int dataKey;
	/**
	 * While this is true, the next back press goes to the share service instead of finishing.
	 */
	boolean shareOpened;
	
	private String postId;
	private LayoutInflater inflater;
	
	private TextView nameView;
	private TextView timeView;
	private TextView titleView;
	private TextView contentView;
	private ImageView avatarView;
	
	String flag = "";
	/**
	 * It is set when a child activity reports "success" and is returned to the caller as
	 * "isRefresh".
	 */
	boolean needRefresh = false;
	private boolean isException;
	
	// 供图片点击监听打开大图浏览
	static void openPhotoViewer(PostDetailActivity activity, int index, ArrayList list) {
		activity.openPhotoViewer(index, list);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tiezi_detail_layout);
		Intent intent = getIntent();
		postId = intent.getStringExtra("id");
		dataKey = intent.getIntExtra("DATA_KEY", -1);
		flag = intent.getStringExtra("flag");
		comments = new ArrayList<TieziCommentEntity>();
		findViews();
		loadDetail();
		initListeners();
		detailReceiver = new DetailRefreshReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_DETAIL_REFRESH);
		// The matching unregisterReceiver is in onDestroy, so each registration made here is
		// released once.
		CommonUtils.registerPrivateReceiver(this, detailReceiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(detailReceiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			onBackPressed();
			break;
			
		case R.id.relative_shouchang:
			// When ensureLoggedIn returns true, the click ends here, and both the request and
			// super.onClick are skipped.
			if (LoginUtil.ensureLoggedIn(context)) {
				return;
			}
			collectPost();
			break;
			
		case R.id.relative_dianzan:
			if (LoginUtil.ensureLoggedIn(context)) {
				return;
			}
			praisePost();
			break;
			
		default:
			break;
		}
		// Every click that did not return early reaches the base class, including the back button
		// after onBackPressed has run.
		super.onClick(v);
	}
	
	@Override
	public void onBackPressed() {
		// A back press while the share panel is marked open only clears the flag and calls the
		// share service, so the activity stays until the next press.
		if (shareOpened) {
			shareOpened = false;
			shareService.a();
		} else {
			Intent intent = new Intent();
			intent.putExtra("isRefresh", needRefresh);
			intent.putExtra("content", post);
			intent.putExtra("is_exception", isException);
			intent.putExtra("DATA_KEY", dataKey);
			// The result code is always RESULT_CANCELED, so the caller must read the extras to
			// know whether anything changed. "content" is null if the detail never loaded.
			setResult(RESULT_CANCELED, intent);
			finish();
		}
	}
	
	private void praisePost() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.showToast(this, R.string.tips_new_passwords_net_is_unable);
			return;
		}
		// The post is null until the detail response is shown, so a praise tapped before that does
		// nothing without any message.
		if (post == null) {
			return;
		}
		
		RequestParams params = HttpRequestHelper.getUserParams(context);
		// The praise uses the loaded post's id and type, not the postId extra.
		params.put("qid", post.getId());
		params.put("mid", "" + UserPreferences.getInstance(context).getMid2());
		params.put("type", post.getType());
		HttpRequestHelper.postRequestWithParams(context, UrlData.TIEZI_LIST_ZAN_URL, params,
				new PostPraiseResponseHandler(this));
	}
	
	private void reloadDetail() {
		loadDetail();
	}
	
	private void collectPost() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.showToast(this, R.string.tips_new_passwords_net_is_unable);
			return;
		}
		
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", String.valueOf(userInfo.getMid2()));
		// A missing "id" extra is sent as an empty string instead of null.
		params.put("id", postId == null ? "" : postId);
		HttpRequestHelper.postRequestWithParams(this, UrlData.TIEZI_SHOUCHANG, params,
				new PostCollectResponseHandler(this));
	}
	
	final void loadDetail() {
		// Offline, no request is sent; the loading view was not shown in that case by
		// showLoadingIfOnline, so nothing needs hiding.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.showToast(this, R.string.tips_new_passwords_net_is_unable);
			return;
		}
		
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("id", postId == null ? "" : postId);
		params.put("mid", "" + userInfo.getMid2());
		Logger2.log("帖子id---------" + postId);
		HttpRequestHelper.postRequestWithParams(this, UrlData.TIEZI_DETAIL_URL_V5, params,
				new PostDetailResponseHandler(this));
	}
	
	private void findViews() {
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		collectLayout = (RelativeLayout) findViewById(R.id.relative_shouchang);
		collectLayout.setOnClickListener(this);
		rightTitleView = (TextView) collectLayout.findViewById(R.id.textView_titleBarRight);
		TextView titleBarTitle = (TextView) findViewById(R.id.textView_titleBarTitle);
		praiseLayout = (RelativeLayout) findViewById(R.id.relative_dianzan);
		praiseLayout.setOnClickListener(this);
		praiseTextView = (TextView) praiseLayout.findViewById(R.id.view_praise);
		shareLayout = (RelativeLayout) findViewById(R.id.relative_fenxing);
		loadingView = findViewById(R.id.linearLayout_loading);
		// This is called before the list exists, so only the loading view is affected. The online
		// check matches the early return in loadDetail.
		showLoadingIfOnline();
		refreshList = (PullToRefreshListView) findViewById(R.id.tiezi_detail_pull_refresh_list);
		remindLayout = (LinearLayout) findViewById(R.id.linearLayoutRemind);
		reportView = (TextView) findViewById(R.id.textView_jubao);
		listView = refreshList.getRefreshableView();
		listView.setOnScrollListener(this);
		footerView = LayoutInflater.from(this).inflate(R.layout.footer_loading_layout, null);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_load_pb);
		listView.addFooterView(footerView);
		inflater = LayoutInflater.from(this);
		titleBarTitle.setText("详情");
		// This must come after inflater is assigned and remindLayout is found, because initHeader
		// uses both.
		initHeader(listView);
		inflater.inflate(R.layout.item_post_empty_view, null);
	}
	
	private void showLoadingIfOnline() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	private void initListeners() {
		backButton.setOnClickListener(this);
		refreshList.setOnRefreshListener(new PostDetailRefreshListener(this));
		shareLayout.setOnClickListener(new PostShareClickListener(this));
		reportView.setOnClickListener(new PostReportClickListener(this));
	}
	
	/**
	 * 在listview首部添加
	 */
	private void initHeader(ListView list) {
		View headerView = inflater.inflate(R.layout.tiezi_detail_list_header, null);
		praiseCountView = (TextView) headerView.findViewById(R.id.textView_praiseNum);
		praiseCountView2 = (TextView) headerView.findViewById(R.id.textView_praiseNum1);
		praiseAvatar0 = (CircularImage) headerView.findViewById(R.id.imageView_img0);
		praiseAvatar1 = (CircularImage) headerView.findViewById(R.id.imageView_img1);
		praiseAvatar2 = (CircularImage) headerView.findViewById(R.id.imageView_img2);
		praiseAvatar3 = (CircularImage) headerView.findViewById(R.id.imageView_img3);
		praiseAvatar4 = (CircularImage) headerView.findViewById(R.id.imageView_img4);
		praiseAvatar5 = (CircularImage) headerView.findViewById(R.id.imageView_img5);
		praiseAvatar6 = (CircularImage) headerView.findViewById(R.id.imageView_img6);
		praiseAvatar7 = (CircularImage) headerView.findViewById(R.id.imageView_img7);
		titleView = (TextView) headerView.findViewById(R.id.textView_title);
		nameView = (TextView) headerView.findViewById(R.id.textView_name);
		timeView = (TextView) headerView.findViewById(R.id.textView_time);
		commentCountView = (TextView) headerView.findViewById(R.id.tiezi_detail_pinglun_num_tv);
		avatarView = (ImageView) headerView.findViewById(R.id.imageView_head);
		contentView = (TextView) headerView.findViewById(R.id.textView_detail);
		imageGrid = (MyGridView) headerView.findViewById(R.id.gridView_img);
		// The header is added before setAdapter for the same ListView ordering rule that applies
		// to the footer above.
		list.addHeaderView(headerView);
		list.setAdapter(new TieziCommentAdapter(activity, new ArrayList<TieziCommentEntity>()));
		remindLayout.setOnClickListener(new PostReviewClickListener(this));
		list.setOnItemClickListener(new PostCommentItemClickListener(this));
	}
	
	void openPhotoViewer(int index, ArrayList<String> urls) {
		Intent intent = new Intent(this, PhotoViewActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", index);
		startActivity(intent);
	}

    /**
     * 填充点赞人头像列表
     */
	private void setupPraiseAvatarIfNeed(PraiseResponseEntity praiseResponse) {
		// The avatar update has two stages. A null or empty list hides every avatar. A status of
		// "0" hides them all again and then shows up to eight. With any other status and a
		// non-empty list, the avatars keep their previous state.
		if (praiseResponse == null || praiseResponse.getList() == null
				|| praiseResponse.getList().size() == 0) {
			praiseAvatar0.setVisibility(View.GONE);
			praiseAvatar1.setVisibility(View.GONE);
			praiseAvatar2.setVisibility(View.GONE);
			praiseAvatar3.setVisibility(View.GONE);
			praiseAvatar4.setVisibility(View.GONE);
			praiseAvatar5.setVisibility(View.GONE);
			praiseAvatar6.setVisibility(View.GONE);
			praiseAvatar7.setVisibility(View.GONE);
		}
		if (praiseResponse != null && "0".equals(praiseResponse.getStatus())) {
			praiseAvatar0.setVisibility(View.GONE);
			praiseAvatar1.setVisibility(View.GONE);
			praiseAvatar2.setVisibility(View.GONE);
			praiseAvatar3.setVisibility(View.GONE);
			praiseAvatar4.setVisibility(View.GONE);
			praiseAvatar5.setVisibility(View.GONE);
			praiseAvatar6.setVisibility(View.GONE);
			praiseAvatar7.setVisibility(View.GONE);
			ArrayList<PraiseEntity> praises = praiseResponse.getList();
			if (praises != null) {
				// 最多显示8个头像
				int size = praises.size();
				// For example, 11 praises are capped at 8, so only slots 0 to 7 are filled.
				if (size > 8) {
					size = 8;
				}
				for (int i = 0; i < size; i++) {
					PraiseEntity praise = praises.get(i);
					// A null entry leaves its own slot hidden while later entries still use their
					// own indexes, which leaves a gap in the row.
					if (praise == null) {
						continue;
					}
					switch (i) {
					case 0:
						ImageLoader2.getInstance(R.drawable.default_head_circle)
								.display(praiseAvatar0, praise.S_comface());
						praiseAvatar0.setVisibility(View.VISIBLE);
						break;
					case 1:
						ImageLoader2.getInstance(R.drawable.default_head_circle)
								.display(praiseAvatar1, praise.S_comface());
						praiseAvatar1.setVisibility(View.VISIBLE);
						break;
					case 2:
						ImageLoader2.getInstance(R.drawable.default_head_circle)
								.display(praiseAvatar2, praise.S_comface());
						praiseAvatar2.setVisibility(View.VISIBLE);
						break;
					case 3:
						ImageLoader2.getInstance(R.drawable.default_head_circle)
								.display(praiseAvatar3, praise.S_comface());
						praiseAvatar3.setVisibility(View.VISIBLE);
						break;
					case 4:
						ImageLoader2.getInstance(R.drawable.default_head_circle)
								.display(praiseAvatar4, praise.S_comface());
						praiseAvatar4.setVisibility(View.VISIBLE);
						break;
					case 5:
						ImageLoader2.getInstance(R.drawable.default_head_circle)
								.display(praiseAvatar5, praise.S_comface());
						praiseAvatar5.setVisibility(View.VISIBLE);
						break;
					case 6:
						ImageLoader2.getInstance(R.drawable.default_head_circle)
								.display(praiseAvatar6, praise.S_comface());
						praiseAvatar6.setVisibility(View.VISIBLE);
						break;
					case 7:
						ImageLoader2.getInstance(R.drawable.default_head_circle)
								.display(praiseAvatar7, praise.S_comface());
						praiseAvatar7.setVisibility(View.VISIBLE);
						break;
					default:
						break;
					}
				}
			}
		}
	}
	
	final void showDetail() {
		// Any exception in this block sets isException and shows the not-found dialog. Views
		// updated before the failure keep their new values.
		try {
			if (post != null) {
				setupPraiseAvatarIfNeed(post.getZanlist());
				ImageLoader2.getInstance().display(avatarView, post.getS_comface());
				praiseCountView.setText("(" + post.getZan() + ")");
				praiseCountView2.setText("(" + post.getZan() + ")");
				avatarView.setOnClickListener(new PostAuthorClickListener(this));
				titleView.setText(post.getTitle());
				Logger2.log("nickname------------------------" + post.getNickname());
				nameView.setText(post.getNickname());
				contentView.setText(post.getContent());
				// createtime must be a decimal integer string; null or any other text makes
				// Long.parseLong throw, which lands in the catch below.
				timeView.setText("发布时间：" + DateUtils2.formatRelativeTime(Long.parseLong(post.getCreatetime()),
						System.currentTimeMillis(), "MM-dd HH:mm"));
				collectImageUrls(post);
				// collectImageUrls has just replaced imageUrls, so this size reflects only the
				// current post.
				if (imageUrls.size() > 0) {
					imageGrid.setVisibility(View.VISIBLE);
					imageGrid.setAdapter(new ImageGridAdapter4(imageUrls, this, 1));
					imageGrid.setOnItemClickListener(new PostDetailItemClickListener(this));
				} else {
					imageGrid.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			isException = true;
			showNotFoundDialog();
		}
	}
	
	private void showNotFoundDialog() {
		// The dialog object is built once and reused, but create().show() runs on every call.
		if (alertDialog == null) {
			alertDialog = new MessageDialog(activity);
		}
		alertDialog.setTitle(R.string.title_tip);
		alertDialog.setMessage("查询不到该帖子信息");
		alertDialog.setPositiveButton(R.string.i_know, new PostDetailBackListener(this));
		alertDialog.create().show();
	}
	
	private void collectImageUrls(PostEntity entity) {
		imageUrls = new ArrayList<String>();
		// The slots are checked in order from img1 to img8, and null or empty ones are skipped.
		// For example, img1="a.jpg", img2="" and img3="b.jpg" give two URLs, so grid position 1
		// opens img3.
		if (entity.getImg1() != null && !entity.getImg1().equals("")) {
			imageUrls.add(UrlData.SERVER_IMAGE_URL + entity.getImg1());
		}
		if (entity.getImg2() != null && !entity.getImg2().equals("")) {
			imageUrls.add(UrlData.SERVER_IMAGE_URL + entity.getImg2());
		}
		if (entity.getImg3() != null && !entity.getImg3().equals("")) {
			imageUrls.add(UrlData.SERVER_IMAGE_URL + entity.getImg3());
		}
		if (entity.getImg4() != null && !entity.getImg4().equals("")) {
			imageUrls.add(UrlData.SERVER_IMAGE_URL + entity.getImg4());
		}
		if (entity.getImg5() != null && !entity.getImg5().equals("")) {
			imageUrls.add(UrlData.SERVER_IMAGE_URL + entity.getImg5());
		}
		if (entity.getImg6() != null && !entity.getImg6().equals("")) {
			imageUrls.add(UrlData.SERVER_IMAGE_URL + entity.getImg6());
		}
		if (entity.getImg7() != null && !entity.getImg7().equals("")) {
			imageUrls.add(UrlData.SERVER_IMAGE_URL + entity.getImg7());
		}
		if (entity.getImg8() != null && !entity.getImg8().equals("")) {
			imageUrls.add(UrlData.SERVER_IMAGE_URL + entity.getImg8());
		}
	}
	
	/**
	 * This always asks for the first page and leaves nextStart unchanged.
	 */
	final void refreshComments() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", String.valueOf(userInfo.getMid2()));
		params.put("qid", postId == null ? "" : postId);
		params.put("nextstart", "0");
		HttpRequestHelper.postRequestWithParams(this, UrlData.TIEZI_DETAIL_GET_TIEZI_COMMENT_URL, params,
				new PostCommentListResponseHandler(this));
	}
	
	/**
	 * The caller supplies the post id and endpoint; the page index comes from nextStart.
	 */
	private void loadMoreComments(String qid, String url) {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", String.valueOf(userInfo.getMid2()));
		params.put("qid", qid);
		params.put("nextstart", "" + nextStart);
		Logger2.log("" + nextStart);
		HttpRequestHelper.postRequestWithParams(this, url, params, new PostCommentLoadResponseHandler(this));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Work is done only when scrolling stops, so a fling triggers at most one page check.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			ViewGroup firstChild = (ViewGroup) listView.getChildAt(0);
			if (firstChild != null) {
				scrollTop = firstChild.getTop();
			}
			// getCount includes the header and footer. For example, a header, 10 comments and a
			// footer give 12, so loading starts once position 11 is visible. The post must be
			// loaded first, because its id is the "qid".
			if (view.getLastVisiblePosition() == view.getCount() - 1 && !isLoadingMore && post != null) {
				listView.addFooterView(footerView);
				loadMoreComments(post.getId(), UrlData.TIEZI_DETAIL_GET_TIEZI_COMMENT_URL);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result without data returns here, so neither the base class nor the share SSO handler
		// sees it.
		if (data == null) {
			return;
		}
		// Request codes 1 and 2 are handled the same way: on "success", the first comment page is
		// reloaded and the caller is told to refresh on back.
		if (1 == requestCode) {
			String success = data.getStringExtra("success");
			if (success != null && "success".equals(success)) {
				refreshComments();
				needRefresh = true;
			}
		}
		if (2 == requestCode) {
			String success = data.getStringExtra("success");
			if (success != null && "success".equals(success)) {
				refreshComments();
				needRefresh = true;
			}
		}
		// For request 111 the post must already be loaded, because its hd_status is set to "2"
		// directly.
		if (111 == requestCode && data.getBooleanExtra("DATA_KEY", false)) {
			post.setHd_status("2");
		}
		super.onActivityResult(requestCode, resultCode, data);
		// The result is passed on to the share service's SSO handler registered for this request
		// code, if one exists.
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	/**
	 * This is an inner class, so it reaches the outer activity's refreshComments. Registered
	 * receivers are called on the main thread, so the request starts from there.
	 */
	class DetailRefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			PostDetailActivity.this.refreshComments();
		}
	}
}
