/*
 * Runs the account tab: it builds the views, shows either the signed-in layout or the visitor
 * layout, fetches the user's info from the server and routes taps to other screens. Data flows
 * from fetchMineInfo through UserInfoCallback into userInfo7, then updateView calls saveUserInfo
 * to copy it into UserPreferences before every label reads back from those preferences.
 * Pull-to-refresh, the broadcasts handled by MineInfoReceiver and refreshData all end in
 * fetchMineInfo or updateView. The avatar flow runs from ImageSourceListener to the camera or
 * gallery, then cropImage, then saveCroppedAvatar, which uploads the file.
 */
package com.dratavex.app.mine.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.AppErWeiMaActivity;
import com.dratavex.app.FrameActivity;
import com.dratavex.app.LoginActivity;
import com.dratavex.app.MyActivitysActivity;
import com.dratavex.app.MyBalanceActivity;
import com.dratavex.app.SettingActivity;
import com.dratavex.app.UserInfoActivity;
import com.dratavex.app.VipShopActivity;
import com.dratavex.app.base.BaseFragment;
import com.dratavex.app.home.AddressListOfServiceActivity;
import com.dratavex.app.mine.AdviseFeedBackActivity;
import com.dratavex.app.mine.AskJoinActivity;
import com.dratavex.app.mine.CreateShopActivity;
import com.dratavex.app.mine.MessageCenterActivity;
import com.dratavex.app.mine.MyEstateActivity;
import com.dratavex.app.mine.MyScoreWebViewActivity;
import com.dratavex.app.mine.MyVoucherListActivity;
import com.dratavex.app.order.MyOrderActivity;
import com.dratavex.app.selfget.SellVegetableWebViewActivity;
import com.dratavex.app.store.NearStoreCollectActivity;
import com.dratavex.utils.UMengHelper;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.UserInfoEntity;
import com.dratavex.entity.UserInfoResponseEntity;
import com.dratavex.entity.UserOtherInfoEntity;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.BitmapUtils;
import com.dratavex.utils.CircularImage;
import com.dratavex.utils.GradeHelper;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.ActionSheetDialog;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.z;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Tab - [我的]
 */
public class TabMineFragment extends BaseFragment implements View.OnClickListener {
	
	/****************************************************************************
	 * Children
	 ****************************************************************************/
	private MineInfoReceiver mineReceiver;
	
	/****************************************************************************
	 * Variables
	 ****************************************************************************/
	private static double cachedBalance;
	
	/**
	 * Compared in onActivityResult against the result code; a true isRefresh extra then sets the
	 * pull view refreshing.
	 */
	public static final int REQUEST_USER_INFO = 0x06;
	
	/**
	 * Request codes of the camera, gallery and crop screens, as onActivityResult checks them.
	 */
	public static final int REQUEST_CAMERA = 0x01;
	public static final int REQUEST_PICK_IMAGE = 0x02;
	public static final int REQUEST_CROP = 0x03;
	
	// Tag to indicate any image type.
	public static final String MIME_IMAGE_ANY = "image/*";
	/**
	 * Created in onCreateView before the first fetch, because UserInfoCallback shows it at start
	 * and dismisses it at finish.
	 */
	LoadingDialog loadingDialog;
	/**
	 * Set true only by UserInfoCallback after a status "0" reply and cleared by scrollToTop;
	 * reloadIfNotLoaded fetches only while it is false.
	 */
	boolean dataLoaded;
	
	/****************************************************************************
	 * Controls
	 ****************************************************************************/
	private ImageView grade1Icon;
	private ImageView grade2Icon;
	private ImageView grade3Icon;
	
	CircularImage headImage;
	
	private TextView nameText;
	private TextView levelText;
	/**
	 * Static so the static addBalance can write to it; it holds the label of the most recently
	 * created view and stays null until onCreateView has run.
	 */
	private static TextView balanceText;
	private TextView scoreText;
	private TextView scoreOrderText;
	private CircularImage visitorHeadImage;
	//优惠卷的
	private TextView voucherText;
	 
	private TextView neighborNumText;
	
	/**
	 * Package-visible so PullRefreshListener, RefreshCompleteTask and UserInfoCallback can end the
	 * pull animation.
	 */
	PullToRefreshScrollView refreshView;
	private ScrollView scrollView;
	
	private View userView;
	private View visitorView;
	private TextView visitorNameText;
	private TextView unreadCountText;
	private ImageView unreadIcon;
	private RelativeLayout unreadLayout;
	public boolean pendingRefresh;
	private ActionSheetDialog imageDialog;
	File avatarFile;
	File cameraFile;
	/**
	 * A slash plus a timestamp name, set by ImageSourceListener before the camera starts and
	 * appended to the external storage path in onActivityResult to find the photo.
	 */
	String cameraFileName;
	/**
	 * Latest reply with status "0"; saveUserInfo copies it into preferences, and the add-score
	 * broadcast changes its score in place.
	 */
	UserInfoResponseEntity userInfo7;
	public final int REQUEST_MY_ORDER = 9;
	public static final int REQUEST_CODE_EXTRA = 0x555;
	public static final int REQUEST_CODE_SPARE = 0x005;
	/**
	 * Makes setUserVisibleHint redraw only the first time the tab becomes visible after its view
	 * exists.
	 */
	private boolean firstLoad = true;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// getView() is null before onCreateView, so an early hint leaves firstLoad true and the
		// redraw waits for a later call.
		if (isVisibleToUser && firstLoad && getView() != null) {
			firstLoad = false;
			if (userInfo == null) {
				userInfo = UserPreferences.getInstance(hostActivity);
			}
			updateView();
			if (refreshView != null) {
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tab_mine, null);

		// refreshView must be set before fetchMineInfo, whose offline branch calls
		// refreshView.onRefreshComplete.
		refreshView = findViewIn(view, R.id.pull_refresh_scrollView);
		refreshView.setPullToRefreshOverScrollEnabled(false);
		scrollView = refreshView.getRefreshableView();
		
        loadingDialog = new LoadingDialog(hostActivity);

		// initViews must run before updateView, which writes to the views it finds, and before
		// registerReceivers, which needs the mineReceiver it creates.
		initViews(view);
		updateView();
		fetchMineInfo(true);
		registerReceivers();
		setRefreshListener();

		return view;
	}

	public void scrollToTop() {
		if (scrollView != null) {
			scrollView.scrollTo(0, 0);
			// Clearing the flag makes the next reloadIfNotLoaded call fetch again.
			dataLoaded = false;
		}
	}
	
	private void initViews(View view) {
		// Title bar
		TextView titleText = findViewIn(view, R.id.textView_titleBarTitle);
		titleText.setText(R.string.tab_mine);
		
		// Left action
		ImageButton leftBtn = findViewIn(view, R.id.imageButton_titleBarLeft);
		leftBtn.setVisibility(View.GONE);
		
		
		mineReceiver = new MineInfoReceiver();
		// Right action
		ImageButton rightBtn = findViewIn(view, R.id.imageButton_titleBarRight);
		rightBtn.setImageResource(R.drawable.selector_icon_message_center);
		rightBtn.setOnClickListener(this);
		
		userInfo = UserPreferences.getInstance(getActivity());
		
		balanceText = (TextView) findViewIn(view, R.id.tv_mine_balance);
		scoreText = (TextView) findViewIn(view, R.id.tv_mine_score);
		

		levelText = (TextView) findViewIn(view, R.id.tv_main_mine_lv);
    	
    	grade1Icon = (ImageView) findViewIn(view, R.id.imageView_grade1);
    	grade2Icon = (ImageView) findViewIn(view, R.id.imageView_grade2);
    	grade3Icon = (ImageView) findViewIn(view, R.id.imageView_grade3);
    	
    	visitorNameText = (TextView) findViewIn(view, R.id.textView_visitorName);
    	
    	neighborNumText = (TextView) findViewIn(view, R.id.textView_neighborNum);
    	
    	// Visitor layout
    	View loginOrRegisterBtn = findViewIn(view, R.id.button_loginOrRegister);
    	loginOrRegisterBtn.setOnClickListener(this);
    	
    	scoreOrderText = (TextView) findViewIn(view, R.id.tv_main_mine_paiming);
    	scoreOrderText.setOnClickListener(this);
    	
    	userView = findViewIn(view, R.id.view_user);
    	visitorView = findViewIn(view, R.id.view_visitor);
    	userView.setOnClickListener(this);
    	
    	nameText = (TextView) findViewIn(view, R.id.tv_main_mine_name);
    	headImage = (CircularImage) findViewIn(view, R.id.imageView_head);
    	visitorHeadImage = (CircularImage) findViewIn(view, R.id.imageView_headVisitor);
    	//优惠卷的
    	RelativeLayout dhjLayout = (RelativeLayout) findViewIn(view, R.id.rl_daijinjuan);
    	//voucher
    	voucherText = (TextView) findViewIn(view, R.id.voucher);

    	unreadCountText = (TextView) findViewIn(view, R.id.fragment_mine_tiezi_lv_item_no_read_big_tv);
    	unreadIcon = (ImageView) findViewIn(view, R.id.fragment_mine_tiezi_lv_item_no_read_iv);
    	unreadLayout = (RelativeLayout) findViewIn(view, R.id.fragment_mine_tiezi_lv_item_unread_rl);
    	
    	findViewIn(view, R.id.relativeLayout_vipCard).setOnClickListener(this);
    	
    	findViewIn(view, R.id.relativeLayoutMyPosts).setOnClickListener(this);
    	
    	findViewIn(view, R.id.rl_myshop).setOnClickListener(this);
    	findViewIn(view, R.id.rl_address_manage).setOnClickListener(this);
    	findViewIn(view, R.id.rl_ask_join).setOnClickListener(this);
    	findViewIn(view, R.id.rl_erweima).setOnClickListener(this);
    	
    	findViewIn(view, R.id.relativeLayout_feedback).setOnClickListener(this);
    	findViewIn(view, R.id.relativeLayout_setting).setOnClickListener(this);
    	findViewIn(view, R.id.relativeLayout_redPacket).setOnClickListener(this);
    	findViewIn(view, R.id.relativeLayout_myOrder).setOnClickListener(this);
    	findViewIn(view, R.id.relativeLayout_myCollect).setOnClickListener(this);
    	findViewIn(view, R.id.btn_main_mine_chongzhi).setOnClickListener(this);
    	findViewIn(view, R.id.button_sign).setOnClickListener(this);
    	
    	findViewIn(view, R.id.relativeLayout_estate).setOnClickListener(this);
    	
    	findViewIn(view, R.id.relativelayout_mine_score).setOnClickListener(this);
    	dhjLayout.setOnClickListener(this);
	}

	public void reloadIfNotLoaded() {
		if (!dataLoaded) {
			fetchMineInfo(true);
		}
	}
	/**
	 * Same as reloadIfNotLoaded(), but the caller chooses whether the loading dialog shows.
	 */
	public void reloadIfNotLoaded(boolean isLoad){
		if (!dataLoaded){
			fetchMineInfo(isLoad);
		}
	}
	/**
	 * Called when the main screen is brought back: with refreshServerApi the user info is fetched
	 * again without the loading dialog, otherwise the views are redrawn from what is stored.
	 */
	public void refreshData(boolean refreshServerApi) {
		// Without refreshServerApi no request is made, so dataLoaded keeps its value.
		if (refreshServerApi) {
			fetchMineInfo(false);
		} else {
			updateView();
		}
	}

	public void fetchMineInfo(final boolean showLoadingDialog) {
		// When offline, shows a toast, stops any running pull animation and returns without a
		// request, so dataLoaded is unchanged.
		if(!NetworkUtils.isNetworkAvailable(hostActivity)){
			ToastUtils.showToast(hostActivity, R.string.network_is_disabled);
			refreshView.onRefreshComplete();
			return;
		}
		
		RequestParams params = HttpRequestHelper.getUserParams(getActivity());
		// mid is sent as text built from getMid2; the reply goes to UserInfoCallback, which
		// receives showLoadingDialog for its onStart.
		params.put("mid", ""+UserPreferences.getInstance(hostActivity).getMid2());
		
		HttpRequestHelper.postRequestWithParams(getActivity(), UrlData.MAIN_MINE_INFO, params, new UserInfoCallback(this, showLoadingDialog));
	}

	private void saveUserInfo() {
		// Nothing is written unless the reply and both its vo and data parts exist, so updateView
		// then shows what the preferences already held.
		if (userInfo7 != null) {
			UserInfoEntity vo = userInfo7.getVo();
			UserOtherInfoEntity data = userInfo7.getData();
			if (vo != null && data != null) {
				UserPreferences pref = UserPreferences.getInstance(hostActivity);
				
				pref.setPreferenceString("is_set_pay_pwd",vo.getIsSetPaypwd());
				
				pref.setMComFaceValue(vo.getM_comface());
				pref.setNickNameValue(vo.getNickname());
				//vip等级
				pref.setGradeTextValue(userInfo7.getLevel());
				pref.setBalanceValue(data.getBalance());
				pref.setSnsId(userInfo7.getSnsid());
				pref.setScoreValue(data.getScore());
				pref.setScoreRankValue(data.getScore_rank());
				pref.setPreferenceString("personalSign",vo.getQianming());
				//优惠卷
				pref.setVoucherValue(userInfo7.getVoucher_num());

				// After the preference writes, cachedBalance takes the same balance;
				// Double.valueOf throws NumberFormatException on a non-numeric balance, which
				// leaves cachedBalance as it was while the preferences are already written.
				updateUnreadBadges();
				// Update global user info variable.
				cachedBalance = Double.valueOf(userInfo7.getData().getBalance());
			}
		}
	}
	
	/**
	 * Updates the view with user information.
	 */
	final void updateView() {
		// Stores the latest server values first so the labels below read fresh preferences; with
		// no stored reply they show earlier values.
		saveUserInfo();
		
		// A stored mid selects the signed-in layout; without one the visitor layout shows the
		// stored nickname and avatar.
		if (userInfo.hasMid()) {
    		visitorView.setVisibility(View.GONE);
    		userView.setVisibility(View.VISIBLE);

    		ImageLoader2.getInstance(R.drawable.default_head_circle).display(headImage, userInfo.getMComFace());
    	} else {
    		visitorView.setVisibility(View.VISIBLE);
    		userView.setVisibility(View.GONE);
    		
    		visitorNameText.setText(userInfo.getNickName());
    		ImageLoader2.getInstance(R.drawable.default_head_circle).display(visitorHeadImage, userInfo.getMComFace());
    	}
    	
    	UserPreferences pref = UserPreferences.getInstance(hostActivity);
    	
    	nameText.setText(pref.getNickName());
    	scoreOrderText.setText(hostActivity.getString(R.string.score_order) + pref.getScoreRank());
    	scoreText.setText(pref.getScore());
        showLevel(pref.getGradeText());
 
    	// Uses the same prefix as addBalance, so both writers format the label alike.
    	balanceText.setText("\uffe5"+pref.getBalance());
    	voucherText.setText(pref.getVoucher());
    	
    	neighborNumText.setText("邻里号:"+pref.getSnsId());
	}

	/**
	 * Shows the level information of the user.
	 * @param level The current level value of the user.
	 */
    private void showLevel(String level) {
    	
		// GradeHelper maps the same level text to a display name and an icon resource; only
		// grade1Icon receives the icon.
		String lv = GradeHelper.getGradeName(level);
		int lv_bg = GradeHelper.getGradeIcon(level);
    	levelText.setVisibility(View.VISIBLE);
    	levelText.setText(lv);
   
		grade1Icon.setBackgroundResource(lv_bg);
    }

    private void updateUnreadBadges(){
    	updateUnreadBadge(unreadCountText, unreadIcon, unreadLayout, userInfo.getPreferenceValue("num27"));
    }
    
	public void updateUnreadBadge(TextView unreadCountText, ImageView unreadIcon, RelativeLayout unreadLayout, String unreadCount) {
    	if(unreadCount==null||unreadCount.equals("0")){
    		unreadLayout.setVisibility(View.GONE);
    	}else{
    		unreadLayout.setVisibility(View.GONE);
    	}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.relativeLayout_estate:
			// Identity level 1 sends the user to complete their profile first; otherwise the
			// estate screen opens only when ensureLoggedIn returns false, which is how every
			// guarded case below reads it.
			if (LoginUtil.getIdentityLevel(hostActivity, userInfo)==1) {
				LoginUtil.openCompleteUserInfoActivity(hostActivity);
			}  else if (!LoginUtil.ensureLoggedIn(hostActivity)){
				Intent intent = new Intent(hostActivity,MyEstateActivity.class);
				intent.putExtra("title", getResources().getString(R.string.my_estate));
				startActivity(intent);
			}
		    break;
			
		case R.id.btn_main_mine_chongzhi:
			if (!LoginUtil.ensureLoggedIn(hostActivity)) {

				// Network is checked only after the login check, and the balance passed on comes
				// from the stored preferences, not cachedBalance.
				if(!NetworkUtils.isNetworkAvailable(hostActivity)){
					ToastUtils.showToast(hostActivity, R.string.network_is_disabled);
					return ;
				}
				Intent intent = new Intent(hostActivity,MyBalanceActivity.class);
				
				intent.putExtra("balance", userInfo.getBalance());
				startActivity(intent);
			}
			
			break;
		case R.id.imageButton_titleBarRight:
			if (!LoginUtil.ensureLoggedIn(hostActivity)) {
				startActivity(new Intent(hostActivity, MessageCenterActivity.class));
			}
			
			break;
			
		case R.id.rl_daijinjuan:
			if (!LoginUtil.ensureLoggedIn(hostActivity)) {
				
			
			    // Request code 0 matches none of the codes that onActivityResult checks by name.
			    startActivityForResult(new Intent(hostActivity, MyVoucherListActivity.class),0);
			   
			}
			
			break;
		
		case R.id.view_user:
			if (!LoginUtil.ensureLoggedIn(hostActivity))
				startActivityForResult(new Intent(hostActivity, UserInfoActivity.class), REQUEST_USER_INFO);
			break;
		case R.id.relativelayout_mine_score:
			if (!LoginUtil.ensureLoggedIn(hostActivity)) {
				startActivity(new Intent(hostActivity, MyScoreWebViewActivity.class));
				
			}
		    break;
		case R.id.relativeLayout_redPacket:
			if (!LoginUtil.ensureLoggedIn(hostActivity)) {
				// The red packet page opens in a web view with the user id as the phone query
				// value and the panel hidden.
				String url = UrlData.SHOPPING_SELF_GET_MY_RED_POCKET + "?phone=" + userInfo.getUserId();
				WebIntentEntity webIntentEntity = new WebIntentEntity(url);
				Intent intent = new Intent(hostActivity,SellVegetableWebViewActivity.class);
				intent.putExtra("webIntentEntity", webIntentEntity);
				intent.putExtra("isHidePanel",true);
				startActivity(intent);
			} 
			break;
		case R.id.relativeLayout_myOrder:
			if (!LoginUtil.ensureLoggedIn(hostActivity)) {
			    startActivityForResult(new Intent(hostActivity, MyOrderActivity.class),REQUEST_MY_ORDER);
			}
			break;
		case R.id.relativeLayout_myCollect:
			if (!LoginUtil.ensureLoggedIn(hostActivity))
				startActivity(new Intent(hostActivity, NearStoreCollectActivity.class));
			break;
			
		case R.id.relativeLayout_vipCard:
			if (!LoginUtil.ensureLoggedIn(hostActivity)) {
				Intent intent=new Intent(hostActivity, VipShopActivity.class);
				intent.putExtra("title", getResources().getString(R.string.my_membership_card));
			    startActivity(intent);
			}
			break;
			
		case R.id.relativeLayoutMyPosts:
			if (!LoginUtil.ensureLoggedIn(hostActivity))
				startActivity(new Intent(hostActivity, MyActivitysActivity.class));
			break;
			
		case R.id.rl_myshop:
	    	  if(!LoginUtil.ensureLoggedIn(hostActivity)){
					startActivity(new Intent(hostActivity, CreateShopActivity.class)); //我的店铺
					
		       }
		    break;
			
		case R.id.rl_address_manage://地址管理
			// Address management, the QR code screen, settings and login open without the login
			// check.
			Intent addressIntent = new Intent(hostActivity,AddressListOfServiceActivity.class);
			addressIntent.putExtra("123", true);
			addressIntent.putExtra("title", hostActivity.getResources().getString(R.string.address_manage));
			startActivity(addressIntent);
			break;
			
		case R.id.rl_ask_join://商家入驻
			
			if (!LoginUtil.ensureLoggedIn(hostActivity)){
				startActivity(new Intent(hostActivity, AskJoinActivity.class));
			}
			
			break;
			
		case R.id.rl_erweima://手机扫描APP二维码
			
			startActivity(new Intent(hostActivity, AppErWeiMaActivity.class));
			
			break;
		case R.id.relativeLayout_feedback:
			if (!LoginUtil.ensureLoggedIn(hostActivity)) {
				startActivity(new Intent(hostActivity, AdviseFeedBackActivity.class));
				
				// 统计意见反馈
				HashMap<String, String> map = new HashMap<String, String>();
				// Logs the feedback event with the estate name after the feedback screen has been
				// started.
				map.put("estate", userInfo.getEstateName());
				UMengHelper.onEvent(hostActivity, "advise feedback", map);
			}
		    break;

		case R.id.relativeLayout_setting:
			startActivity(new Intent(hostActivity, SettingActivity.class));
			break;
			
		case R.id.button_loginOrRegister:
			startActivity(new Intent(hostActivity, LoginActivity.class));
			break;
		
		}
	}

	public void setRefreshListener() {
		// The listener keeps this fragment, so each pull redraws and fetches without the dialog.
		refreshView.setOnRefreshListener(new PullRefreshListener(this));
	}
	
	public void registerReceivers() {
		// Three actions are registered: update fetches again, logout.mine redraws, and add.score
		// adds points before fetching.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dratavex.update");
		filter.addAction("com.dratavex.logout.mine");
		filter.addAction("com.dratavex.add.score");
		CommonUtils.registerPrivateReceiver(this.getActivity(), mineReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made by registerReceivers in onCreateView.
		this.getActivity().unregisterReceiver(mineReceiver);
	}

	class MineInfoReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any exception, such as a null userInfo7 or a non-numeric score, is printed and
			// swallowed, which also skips the fetch that follows the score update.
			try {
				String action = intent.getAction();
				String score;
				if (action != null) {
					if (action.equals("com.dratavex.update")) {
						fetchMineInfo(false);
					} else if (action.equals("com.dratavex.logout.mine")) {
						// Scrolls to the top and redraws from preferences; with no stored mid the
						// visitor layout shows.
						scrollView.scrollTo(0, 0);
						updateView();
					} else if (action.equals("com.dratavex.add.score")) {
						// Adds the broadcast score to the stored one before the fetch: a stored
						// "100" and an extra "20" show 120 at once, and the server reply then
						// replaces it.
						score = intent.getStringExtra("score");
						if (score != null) {
							int userScore = Integer.valueOf(userInfo7.getData().getScore());
							int addScore = Integer.valueOf(score);
							userScore += addScore;
							scoreText.setText("" + userScore);
							userInfo7.getData().setScore("" + userScore);
						}
						fetchMineInfo(false);
					} else if (action.equals("com.dratavex.app.neighbor.fragment.circlefragment.update_mcomface")) {	
						ImageLoader2.getInstance(R.drawable.default_head_circle).display(visitorHeadImage, userInfo.getMComFace());
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	
	private void showImageSourceDialog(){
		// One dialog is reused across calls; choices go to ImageSourceListener, which starts the
		// camera or the gallery.
		if(imageDialog == null)
			imageDialog = new ActionSheetDialog(hostActivity);
		imageDialog.setTitle(R.string.please_select_the_style_of_adding_image);
		imageDialog.addItems(R.string.take_a_picture, R.string.select_picture_from_gallery, R.string.cancel, new ImageSourceListener(this));
		
		imageDialog.build().show();
	}
	
	//充值
	//更新余额
	public static void addBalance(String balance){
		// Example: a cachedBalance of 10.5 and a balance of "2" give 12.5, shown after the prefix;
		// a whole sum like 12 shows as 12.0. Double.valueOf throws on null or non-numeric input,
		// and balanceText is null before any onCreateView.
		cachedBalance += Double.valueOf(balance);
		balanceText.setText("\uffe5"+cachedBalance);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An order result carrying page switches the host's pager to that page without animation;
		// the cast requires the host to be a FrameActivity.
		if(requestCode == REQUEST_MY_ORDER && data!=null && data.hasExtra("page")){
			int page = data.getIntExtra("page", 0);
			FrameActivity frameActivity = (FrameActivity) getActivity();
			frameActivity.viewPager.setCurrentItem(page, false);
		}else if (resultCode==REQUEST_USER_INFO) {
			if (data != null && data.hasExtra("isRefresh")) {
				boolean isRefresh = data.getBooleanExtra("isRefresh", false);
				if (isRefresh) {
					refreshView.setRefreshing(true);
				}
			}
		} else {
			if (requestCode==REQUEST_CAMERA) {
				// cameraFileName starts with a slash, so plain concatenation gives the path;
				// File.length is 0 when nothing was written or the file is missing, and then the
				// crop step is skipped.
				cameraFile = new File(Environment.getExternalStorageDirectory()+cameraFileName);
				if (cameraFile.length() == 0) {
					return;
				}
				cropImage(Uri.fromFile(cameraFile));
			}
			
			// Gallery and crop results need the returned intent; the camera result above does not,
			// since its photo is in the file.
			if(data!=null){
				if (requestCode==REQUEST_PICK_IMAGE) {
					cropImage(data.getData());
				}
				if (requestCode==REQUEST_CROP) {
					saveCroppedAvatar(data.getExtras());
				}
				
				z ssoHandler = shareService.b().a(requestCode);
				if(ssoHandler != null){
					ssoHandler.a(requestCode, resultCode, data);
				}
			}

		}
	}
	
	private void saveCroppedAvatar(Bundle bundle){
		// Network is checked before anything is written, so an offline crop result is dropped with
		// only a toast.
		if(!NetworkUtils.isNetworkAvailable(hostActivity)){
			ToastUtils.showToast(hostActivity, R.string.network_is_disabled);
			return;
		}
		if(bundle==null)
			return;
				
		// The data extra holds the bitmap that the crop screen returns because cropImage asks for
		// return-data.
		Bitmap photo = bundle.getParcelable("data");
		photo = BitmapUtils.compressBitmap(photo);
		
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		FileOutputStream fileOutputStream = null;
		
		try {
			String fileName = createTimestampName();
			// Each upload gets a fresh timestamp name, separate from cameraFileName.
			avatarFile = new File(Environment.getExternalStorageDirectory() + "/" + fileName);
			fileOutputStream = new FileOutputStream(avatarFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			ToastUtils.showToast(hostActivity, R.string.error_update);
			return;
		}

		if (photo == null) {
			ToastUtils.showToast(hostActivity, R.string.error_update);
		} else {
			// Written as JPEG at quality 100 before the same file is attached as comface; if
			// attaching throws, the request still goes out without the file.
			photo.compress(format, 100, fileOutputStream);
			
			RequestParams params = HttpRequestHelper.getUserParams(getActivity());
			params.put("mid", userInfo.getMid2() + "");
			
			try {
				params.put("comface", avatarFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			
			// AvatarUploadResponseHandler receives the compressed bitmap along with this fragment.
			HttpRequestHelper.postRequestWithParams(hostActivity, UrlData.UPDATE_USER_HEAD_IMG, params, new AvatarUploadResponseHandler(this, photo));
		}
	}

	
	/*
	 * 打开系统剪裁，结果以 REQUEST_CROP 返回
	 */
	public void cropImage(Uri uri) {
		// 开启系统缩放
		Intent intent= new Intent("com.android.camera.action.CROP");
		// Asks the crop screen for a 1:1 square scaled to 320 by 320 and returned inside the
		// result intent, which saveCroppedAvatar then reads.
		intent.setDataAndType(uri, "image/*");
		 
		// 存到intent里面
		intent.putExtra("crop", "true");
		// 剪裁框比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 剪裁框的大小
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		
		startActivityForResult(intent, REQUEST_CROP);
	}
	
	/**
	 * 得到当前时间戳命名
	 * 
	 * @return 当前时间戳命名
	 */
	public static String createTimestampName() {
		Date date = new Date();
		// The pattern gives 17 digits from year to millisecond, then .jpg is added; two calls
		// within the same millisecond return the same name.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String timeString = dateFormat.format(date);
		timeString += ".jpg";

		return timeString;
	}
	
	// 第三方分享SDK
	public final UMSocialService shareService = com.umeng.socialize.controller.a_2.a("com.umeng.share");
}
