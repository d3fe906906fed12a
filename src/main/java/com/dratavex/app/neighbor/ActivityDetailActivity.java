/*
 * Shows one neighborhood activity. onCreate builds the views, prepares the slide animations and
 * posts a detail request for the "id" extra. showDetail renders the returned entity into labels,
 * an image and an HTML body in the WebView. The zan, remind and apply buttons keep their selected
 * state as the record of what the user has already done. Zan and remind post requests keyed by
 * memberId, which loadDetail reads from UserPreferences. When the screen closes by the back key or
 * the title-bar button, the tagInterest and tagApply flags go back to the caller as extras.
 */
package com.dratavex.app.neighbor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.IApplyActivity;
import com.dratavex.app.PhotoViewActivity;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.ActivityDetailEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ShareImageTask;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.UserPreferences;
import com.dratavex.utils.helper.ApplyHelper;
import com.loopj.android.http.RequestParams;
import com.mato.sdk.proxy.Proxy;

import java.lang.reflect.Method;
import java.util.ArrayList;

// 活动详情
public class ActivityDetailActivity extends BaseActivity implements View.OnClickListener {
	Animation slideUpAnimation;
	Animation slideDownAnimation;
	/**
	 * Read from the "id" extra in initViews. It is sent as "id" in the detail request and as "qid"
	 * for zan and remind. Where it is joined with "" (the detail request and the apply form
	 * extra), a missing extra becomes the string "null".
	 */
	private String activityId;
	/**
	 * The image, apply and share clicks read this and return early while it is null; showDetail
	 * does not assign it.
	 */
	ActivityDetailEntity activityEntity;
	private TextView titleBarTitle;
    
    private TextView detailTitle;
    private TextView detailAddress;
    private TextView detailDate;
    private TextView joinCountText;
    private TextView fromText;
    private WebView detailWebView;
    private ImageView detailImage;
          
    /**
     * Starts true so the first onPageStarted leaves the overlay as initViews set it. Once any page
     * finishes it becomes false, and every later page start shows the overlay again.
     */
    private boolean pageLoading;//内容页是否有加载
	private RelativeLayout loadLayout;
	/**
	 * Zero until loadDetail reads it from UserPreferences. requestZan treats zero as not logged
	 * in, and the value is sent as "mid" in every request.
	 */
	private int memberId;
	TextView tipText;
	TextView zanButton;
	TextView remindButton;
	private TextView applyButton;
	/**
	 * Server flags are strings, and only an exact "1" counts as set; null or any other value
	 * counts as not set.
	 */
	private static final String TRUE_VALUE = "1";
	/**
	 * Compared with the "success" extra that the apply form returns.
	 */
	public static final String YES_VALUE = "1";
	
	private boolean tagInterest;
	/**
	 * Set true when the apply form reports success, and returned as the "tagApply" extra on close.
	 */
	private boolean tagApply;
	boolean enabled = true;
	boolean hidden;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
	 setContentView(R.layout.activity_activitydetail);	  	
	 // Must be set before any page loads, because onPageStarted reads it to decide whether to show
	 // the overlay.
	 pageLoading = true;
	 // Order matters: loadDetail touches loadLayout, so initViews must have run first.
	 initViews();
	 initAnimations();
	 loadDetail();
	 
  }

	public void initViews() {
		tipText = (TextView) findView(R.id.textView_tip);
		findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
		titleBarTitle = (TextView) findView(R.id.textView_titleBarTitle);
		TextView shareButton = (TextView) findView(R.id.textView_titleBarRight);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setText(R.string.share);
		shareButton.setOnClickListener(this);
		
		// When present, type is shown as the title until showDetail replaces it with the entity's
		// type title.
		String type = getIntent().getStringExtra("type");
		activityId = getIntent().getStringExtra("id");
		
		if (type != null) {
			titleBarTitle.setText(type);
		}		
		
		
		loadLayout = (RelativeLayout) findView(R.id.loadLayout);				
		
        detailTitle = (TextView) findView(R.id.detail_title);
        detailAddress = (TextView) findView(R.id.detail_address);
        detailDate = (TextView) findView(R.id.detail_date);
        joinCountText = (TextView) findView(R.id.canyu_s);
        fromText = (TextView) findView(R.id.from);        
        detailImage = (ImageView) findView(R.id.detail_image);
        detailImage.setOnClickListener(this);
        zanButton = (TextView) findView(R.id.dian_zan);
        applyButton = (TextView) findView(R.id.iapply);
        remindButton = (TextView) findView(R.id.remind_me);
        zanButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        remindButton.setOnClickListener(this);
        // The overlay stays visible until the WebView finishes its first page or loadDetail finds
        // no network.
        loadLayout.setVisibility(View.VISIBLE);
                        
        detailWebView = (WebView) findView(R.id.activity_web);
        Proxy.supportWebview(this);
        WebSettings webSettings = detailWebView.getSettings();
        configureWebSettings(webSettings);
        detailWebView.setWebChromeClient(new WebChromeClient()); 
        detailWebView.setWebViewClient(new LoadingWebViewClient());       
        
        
	}


	public void showDetail(ActivityDetailEntity entity) {

		if (entity != null) {		
			// The base URL lets relative paths in the HTML body resolve against SERVER_IMAGE_URL.
			detailWebView.loadDataWithBaseURL(UrlData.SERVER_IMAGE_URL, entity.getHdContent(), "text/html", "utf-8", null); 
			titleBarTitle.setText(entity.getTypeTitle());
			detailDate.setText(entity.getStartDate() + "-" + entity.getEndDate() + " " + entity.getDateInfo());
			// Appends the address to whatever the label already shows, keeping that text as a
			// prefix.
			String address = detailAddress.getText() + entity.getAddress();
			detailAddress.setText(address);			
			joinCountText.setText(entity.getCanYus());
			fromText.setText(entity.getFrom());
			detailTitle.setText(entity.getTitle());
			ImageLoader2.getInstance().displayImage(detailImage, entity.getImageUrl01());
			
			// A tid of "2" relabels the button as buy. getTid() must not be null here, since
			// equals is called on it.
			if (entity.getTid().equals("2")) {
				applyButton.setText(R.string.buy);	
			} else {
				applyButton.setText(R.string.apply);	
			}
			
			// Selected marks an action already taken. Nothing in this method clears a selection,
			// so each flag can only turn a button on.
			if (TRUE_VALUE.equals(entity.getYiZan())) {
				zanButton.setSelected(true);
			}
			if (TRUE_VALUE.equals(entity.getYiBaoming())) {
				applyButton.setSelected(true);
			}
			if (TRUE_VALUE.equals(entity.getYiRemind())) {
				remindButton.setSelected(true);
			}
			
			// 如果不是参与预约人员
			// 设置不可用
			if (!TRUE_VALUE.equals(entity.getIsBaoming())) {
				applyButton.setSelected(false);
				applyButton.setEnabled(false);
				applyButton.setTextColor(Color.parseColor("#C3C3C3"));
			}
			
			if (!TRUE_VALUE.equals(entity.getIsGuanzhu())) {
				remindButton.setSelected(false);
				remindButton.setEnabled(false);
				remindButton.setTextColor(Color.parseColor("#C3C3C3"));
			}
		}
	}
  

    @SuppressLint("NewApi") 
	private void configureWebSettings(WebSettings webSettings) {
    	// Enables JavaScript, DOM storage and database storage for the HTML body. Built-in zoom
    	// stays usable by pinch while the on-screen zoom buttons are hidden.
    	webSettings.setJavaScriptEnabled(true);
    	// Enable zooming controls
    	webSettings.setBuiltInZoomControls(true);
    	webSettings.setDisplayZoomControls(false);
    	webSettings.setSupportZoom(true);

    	webSettings.setDomStorageEnabled(true);
    	webSettings.setDatabaseEnabled(true); 
    	webSettings.setLoadWithOverviewMode(true);
    	
    	webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    	
    }

    @Override
    protected void onPause() {
       super.onPause();
       try {
           // Looks up the WebView's onPause by name at runtime and invokes it so the WebView
           // pauses with the activity. Any failure to find or call it is printed and ignored, so
           // the lifecycle continues.
           Method m = detailWebView.getClass().getMethod("onPause");
           m.invoke(detailWebView, (Object[]) null);
       } catch (Exception ignored) {
           ignored.printStackTrace();
       }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The reflective mirror of onPause resumes the WebView; failures are printed and
            // ignored.
            Method m = detailWebView.getClass().getMethod("onResume");
            m.invoke(detailWebView, (Object[]) null);
        } catch (Exception ignored) {
        	ignored.printStackTrace();
        }
    }

	/**
	 * 初始化动画
	 */
	private void initAnimations() {

		slideDownAnimation = AnimationUtils.loadAnimation(
				ActivityDetailActivity.this, R.anim.top_down);
		// setFillAfter keeps the view at the animation's end state instead of snapping back when
		// it finishes.
		slideDownAnimation.setFillAfter(true);

		slideUpAnimation = AnimationUtils.loadAnimation(
				ActivityDetailActivity.this, R.anim.top_up);
		slideUpAnimation.setFillAfter(true);

		slideDownAnimation.setAnimationListener(new NeighborAnimHost(this));
	}
	
	@Override
	public void onBackPressed() {		
        finishWithResult();
	}
	
	private void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra("tagInterest", tagInterest);
		intent.putExtra("tagApply", tagApply);
		// The result code is always RESULT_CANCELED, so callers learn what changed only from the
		// two boolean extras.
		setResult(RESULT_CANCELED, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_image:
			if (activityEntity == null) {
				break;
			}
			// Opens the full-screen viewer with a one-image list, starting at index 0.
			Intent intent = new Intent(this, PhotoViewActivity.class);
			ArrayList<String> urlList = new ArrayList<String>();
			urlList.add(activityEntity.getImageUrl01());
			intent.putExtra("image_urls", urlList);
			intent.putExtra("image_index", 0);
			startActivity(intent);
			break;
		case R.id.dian_zan:
			requestZan();
			break;
		case R.id.iapply:
			// The apply branch runs only when ensureLoggedIn returns false. Inside it, a selected
			// button means an apply is already recorded, so only a toast is shown.
			if (!LoginUtil.ensureLoggedIn(this)) {
				if (applyButton.isSelected()) {
					ToastUtil.showToast(this, R.string.had_baoming);
					break;
				}
				if (activityEntity == null) {
					break;
				}
				// tid "2" opens the goods screen with the entity's pid. Any other tid opens the
				// apply form for result, which onActivityResult reads.
				if (activityEntity.getTid().equals("2")) {
					ApplyHelper.openGoodsDetail(this, activityEntity.getPid());
					
				} else {
					Intent applyActivity = new Intent(this, IApplyActivity.class);
					applyActivity.putExtra("id", "" + activityId);
					startActivityForResult(applyActivity, 0);
				}
			}
			
			break;
		case R.id.remind_me:
			// As with apply, remind runs only when ensureLoggedIn returns false.
			if (!LoginUtil.ensureLoggedIn(this)) {
				remind();
			}
			
			break;
		case R.id.imageButton_titleBarLeft:
			finishWithResult();
			break;
        case R.id.textView_titleBarRight:
            if(activityEntity == null){
                ToastUtil.showToast(this, R.string.error_share);
                break;
            }
            // Example: an activity with title T and id 7 shares the title resource plus a newline
            // plus T, the URL SHARE_ACTIVITY + "7", and the text T + " 详情" + that URL.
            String shareTitle = getResources().getString(R.string.title_local_activity) + "\n" + activityEntity.getTitle();
            String shareUrl = UrlData.SHARE_ACTIVITY + activityEntity.getId();
            String shareContent = activityEntity.getTitle()+" 详情"+shareUrl;
            new ShareImageTask(this, shareTitle, shareContent, shareUrl, activityEntity.getImageUrl01()).execute();
            break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The apply form reports through RESULT_CANCELED with a "success" extra. A value of "1"
		// marks the button selected and sets tagApply so the caller is told on close. Any request
		// code is accepted.
		if (resultCode == RESULT_CANCELED && data != null) {
			String result = data.getStringExtra("success");

			if (YES_VALUE.equals(result)) {
				applyButton.setSelected(true);
				tagApply = true;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void remind() {
		// Offline, no request is sent. Unlike requestZan, memberId is not checked, so a zero id is
		// posted as "0".
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtil.showToast(this, R.string.network_is_disabled);
			return;
		}
		
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", "" + memberId);
		params.put("qid", activityId);
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.REMIND_ACTIVITY, params, new ActivityDetailStatusHandler(this));
	}

	/**
	 * 从服务器加载活动详情
	 */
	private void loadDetail() {
		// With no network the overlay is hidden and nothing is requested, so the details stay
		// empty and memberId stays zero.
		if(!NetworkUtils.isNetworkAvailable(this)){
		       ToastUtil.showToast(this, R.string.network_is_disabled);
		       loadLayout.setVisibility(View.GONE);
		       return;
		  }
		
		// memberId is refreshed on each load, and later zan and remind requests use this value.
		memberId = UserPreferences.getInstance(this).getMid2();
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("id", "" + activityId);
		params.put("mid", "" + memberId);
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.DETAIL_ACTIVITY, params, new ActivityDetailLoadHandler(this));
	}
	
	/**
	 * 执行顶的动作
	 */
	public void requestZan() {
		// 判断是否已经顶过
		if (zanButton.isSelected()){
			// 提示已顶
			ToastUtil.showToast(this, R.string.had_zan);
			return;
		}
		
		if(!NetworkUtils.isNetworkAvailable(this)){
            ToastUtil.showToast(this, R.string.network_is_disabled);
            return;
        }
		
		if (memberId == 0) {
			ToastUtil.showToast(this, R.string.tip_not_login);
			return;
		}
		
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", "" + memberId);
		params.put("qid", activityId);
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.ZAN_ACTIVITY, params, new ActivityDetailZanHandler(this));
	}
	
	
	private class LoadingWebViewClient extends WebViewClient {
		
		@Override
		public void onPageFinished(WebView view, String url) {
			// 加载完成
			loadLayout.setVisibility(View.GONE);			
			pageLoading = false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The overlay reappears only for loads after the first has finished. With no network
			// it is hidden at once, since the page cannot load.
			if (!pageLoading) {
				loadLayout.setVisibility(View.VISIBLE);
			}
			
			if (!NetworkUtils.isNetworkAvailable(ActivityDetailActivity.this)) {
				loadLayout.setVisibility(View.GONE);
			}

		}

	}

}
