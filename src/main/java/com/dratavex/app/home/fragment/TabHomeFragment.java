/*
 * Home tab fragment that shows a rotating ad banner, the sign-in and score summary, home modules
 * in a pull-to-refresh list, and door and message-center requests. Views are bound first, then
 * cached ads and home data fill the screen, and network requests follow whose response handlers
 * receive this fragment. The banner is shared by three parties: a background AdsRotator thread
 * advances currentAdIndex, TabSwitchHandler moves the ViewPager on the UI thread, and touches on
 * the pager clear autoScroll to pause it. A broadcast receiver registered in onCreateView and
 * unregistered in onDestroy reloads the message center.
 */
package com.dratavex.app.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.HomeAdsPagerAdapter;
import com.dratavex.app.ChoiceEstateActivity;
import com.dratavex.app.FrameActivity;
import com.dratavex.app.IntegralAuctionActivity;
import com.dratavex.app.home.CallCenterActivity;
import com.dratavex.app.home.SignActivity;
import com.dratavex.app.home.WelfareListActivity;
import com.dratavex.app.home.adapter.HomeModuleAdapter;
import com.dratavex.app.home.entity.HomeModuleResponseEntity;
import com.dratavex.app.home.entity.PhoneEntity;
import com.dratavex.app.mine.MessageCenterActivity;
import com.dratavex.device.door.BluetoothChatFragment;
import com.dratavex.device.door.entiy.OpenDoorHistoryList;
import com.dratavex.device.door.entiy.SmartDoorEntity;
import com.dratavex.device.door.manager.SmartDoorManager;
import com.dratavex.entity.CommonAdsEntity;
import com.dratavex.entity.CommonAdsResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.listener.AdsPageChangeListener;
import com.dratavex.utils.AppPreferences;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.NotificationLinearLayout;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Extends BluetoothChatFragment, which supplies hostActivity, findView and the door-related
 * members used below.
 */
public class TabHomeFragment extends BluetoothChatFragment implements View.OnClickListener, View.OnTouchListener {
	/**
	 * Current banner rotation thread; showAds replaces it and stops the old one so only one thread
	 * posts page changes.
	 */
	public AdsRotator adsRotator;

	ViewPager adsPager;
	private LinearLayout pointsLayout;
	private TextView titleView, welfareTitleView, welfareInfoView, dayOfSignView, totalScoreView;
	private TextView signView;
	TextView moreButton;
	PullToRefreshListView refreshListView;
	private ListView listView;
	LinearLayout notificationHomeLayout;
	NotificationLinearLayout notificationLayout;
	LoadingDialog loadingDialog;
	Handler rotationHandler = new Handler();
	private int adsCount;
	int adsIntervalMillis = 3000;
	Runnable adsRunnable = new TabHomeRepeatingTask(this);

	private UserPreferences userPrefs;
	private AppPreferences userInfoStore;

	HomeModuleAdapter homeAdapter;
	private HomeModuleResponseEntity homeModuleResponse;
	boolean adsPaused = false, adsTouched = false;
	public static final String MESSAGE_CENTER_ACTION = "com.dratavex.requestMessagerCenterDate.action";
	private MessageCenterReceiver messageCenterReceiver;
	
	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the fragment, so
	 * page changes run there and not on the rotator thread.
	 */
	private final Handler scrollHandler=new TabSwitchHandler(this);
	/**
	 * Written by onTouch on the UI thread and read by the rotator thread, hence volatile.
	 */
	private volatile boolean autoScroll=true;
	/**
	 * Index of the banner page to show; shared by the rotator thread, TabSwitchHandler and the
	 * AdsPageChangeListener, so it is atomic.
	 */
	private AtomicInteger currentAdIndex = new AtomicInteger(0);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The header is inflated separately because it is added to the ListView as a header row,
		// not to the fragment layout.
		View view=inflater.inflate(R.layout.fragment_tab_home, null);
		View headerView = inflater.inflate(R.layout.fragment_tab_home_header, null);
		UmengStatistics.recordEventWithLabel(getActivity(), "V50_Home", "0");
		userPrefs = UserPreferences.getInstance(getActivity());
		userInfoStore = AppPreferences.getInstance(getActivity());
		// Must run before the next call, which sets the adapter on the listView that bindViews
		// assigns.
		bindViews(view,headerView);
		// Any exception from loading cached data or starting requests is ignored, so the view is
		// still returned and the receiver still registered.
		try {
			enableBluetooth();
		} catch (Exception e) {
		}
		registerMessageReceiver();
		return view;
	}

	/**
	 * Makes the host window's status and navigation bars translucent.
	 */
	private void initServices() {
		hostActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		hostActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	}

	private void bindViews(View view,View headerView){
		titleView = (TextView) findView(view, R.id.textView_title);
		titleView.setText(userPrefs.getEstateName());
		titleView.setOnClickListener(this);

		refreshListView = (PullToRefreshListView) findView(view, R.id.refreshListView_home);
		refreshListView.setPullToRefreshOverScrollEnabled(false);
		initConnectors();
		
		listView = refreshListView.getRefreshableView();
		// The header is added before enableBluetooth calls setAdapter, which older ListView
		// versions require.
		listView.addHeaderView(headerView);
		
		adsPager = (ViewPager) findView(headerView, R.id.viewPager_adsHome);
		pointsLayout = (LinearLayout) findView(headerView, R.id.linearLayout_pointsLayout);
		welfareTitleView = (TextView) findView(headerView, R.id.textView_welfareTitle);
		welfareInfoView = (TextView) findView(headerView, R.id.textView_welfareInfo);
		dayOfSignView = (TextView) findView(headerView, R.id.textView_dayOfSign);
		totalScoreView = (TextView) findView(headerView, R.id.textView_totalScore);
		signView = (TextView) findView(headerView, R.id.textView_sign);

		notificationHomeLayout = (LinearLayout) findView(headerView, R.id.linearLayout_home_notification);
		notificationLayout = (NotificationLinearLayout) findView(headerView, R.id.linearLayout_notification);
		notificationLayout.setOnClickListener(this);

		findView(headerView, R.id.button_participate).setOnClickListener(this);
		findView(headerView, R.id.view_lifeItem0).setOnClickListener(this);

		findView(headerView, R.id.view_healthyItem1).setOnClickListener(this);
		findView(headerView, R.id.linearLayout_getWelfare).setOnClickListener(this);
		findView(view, R.id.imageButton_call).setOnClickListener(this);
		moreButton = (TextView) findView(view, R.id.imageButton_more);
		moreButton.setOnClickListener(this);

		findView(view, R.id.view_sign).setOnClickListener(this);
	}
	 
	
	
	/**
	 * Creates the module adapter once, fills the screen from cached ads and cached home data, then
	 * requests the door list and fresh home data with a loading dialog.
	 */
	private void enableBluetooth() {
		if (homeAdapter == null) {
			homeAdapter = new HomeModuleAdapter(getActivity(), homeModuleResponse);
			listView.setAdapter(homeAdapter);
		}

		CommonAdsResponseEntity adsResponse = CacheStore.getInstance(getActivity()).getHomeAds();
		if (adsResponse != null) showAds(adsResponse.getAdvList());

		HomeModuleResponseEntity response = CacheStore.getInstance(getActivity()).getTabHomeModule();
		if (response != null) {
			homeAdapter.updateData(response);
			applyHomeData(response);
		}
		matchScannedDoors();
		startDiscovery(true);
	}

	/**
	 * Does nothing offline; the owner flag sent is "1" only when the stored value equals "1", so
	 * null or any other value sends "0".
	 */
	final void loadMessageCenter() {
		if (!NetworkUtils.isNetworkAvailable(getActivity()))
			return;
		String isYezhu = "0";
		// 默认为非业主
		if (userPrefs.getVerifyYezhu() != null) {
			if (userPrefs.getVerifyYezhu().equals("1"))
				isYezhu = "1";
			else
				isYezhu = "0";
		}
		RequestParams params = HttpRequestHelper.getUserParams(getActivity());
		params.put("mid", userPrefs.getMid2() + "");
		params.put("userid", userPrefs.getUserId());
		params.put("is_yezhu", isYezhu);
		HttpRequestHelper.postRequestWithParams(getActivity(), UrlData.URL_HOME_MESSAGE_CENTER, params,
				new MessageCenterResponseHandler(this));
	}


	/**
	 * Offline, the pull-to-refresh spinner is closed before returning so it does not keep
	 * spinning, and a toast is shown.
	 */
	public void startDiscovery(boolean showLoadingDialog) {
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			refreshListView.onRefreshComplete();
			ToastUtils.showToast(getActivity(), R.string.network_is_disabled);
			return;
		}

		RequestParams params = HttpRequestHelper.getUserParams(getActivity());
		params.put("mid", userPrefs.getMid2() + "");
		params.put("city", userPrefs.getCity());
		params.put("lat", userPrefs.getEstateLatitude());
		params.put("lng", userPrefs.getEstateLongitude());
		params.put("nceid", userPrefs.getEstateId() + "");
		params.put("userid", userPrefs.getUserId());
		params.put("snsid", userPrefs.getSnsId());
		// Sent as the string "1" or "0", not as a boolean.
		params.put("is_hezuo", userPrefs.isTeamEstate() ? 1 + "" : 0 + "");
		HttpRequestHelper.postRequestWithParams(getActivity(), UrlData.URL_HOME, params,
				new HomeModuleResponseHandler(this, showLoadingDialog));
	}

	HomeModuleResponseEntity.Sign sign;

	/**
	 * The title is refreshed before the null check, so it updates even when no response is given.
	 */
	void applyHomeData(HomeModuleResponseEntity response) {
		titleView.setText(userPrefs.getEstateName());
		if (response == null) return;
		
		((FrameActivity) getActivity()).checkVersionUpdate(response.getUpdate_version());

		ArrayList<PhoneEntity> phones = response.getCallCenter();
		if (phones != null) {
			// Stores the phone of the first entry whose title contains the phone_tag string; later
			// matches are skipped.
			for (PhoneEntity phone : phones) {
				if (phone.getTitle().contains(getString(R.string.phone_tag))) {
					userPrefs.setGovPhone(phone.getPhone());
					break;
				}
			}
		}

		HomeModuleResponseEntity.Member member = response.getMember();
		if (member != null) {
			userPrefs.setVerifyYezhu(member.getIs_yezhu());
			userInfoStore.setUid(member.getUid());
			userInfoStore.setCttid(member.getCttid());
			userInfoStore.setHid(member.getHid());
		}

		sign = response.getSign();
		// With no sign data, the score and sign views keep their previous text.
		if (sign == null) return;

		String score = "您有 <font color='red'>" + response.getScore() + "</font> 积分";
		totalScoreView.setText(Html.fromHtml(score));

		// Without a member id, placeholder texts replace the score just set and the sign status is
		// not shown.
		if (!userPrefs.hasMid()) {
			signView.setText(R.string.sign);
			dayOfSignView.setText("每日签到得奖励");
			totalScoreView.setText("积分拍卖抢好礼");
			moreButton.setText("签到");
			return;
		}

		// Only status "1" shows the signed-day count; any other status shows today's reward and
		// the sign label.
		if ("1".equals(sign.getSign_status())) {
			signView.setText(R.string.signed_today);
			String s = "您已签到 <font color='red'>" + sign.getSign_count() + "</font> 天";
			dayOfSignView.setText(Html.fromHtml(s));
			moreButton.setText("已签");
		} else {
			signView.setText(R.string.sign);
			String s = "今日签到 <font color='red'> +" + sign.getToday_score() + "</font> 积分";
			Spanned text = Html.fromHtml(s);
			dayOfSignView.setText(text);
			moreButton.setText("签到");
		}
	}

	private void initConnectors() {
		HomeRefreshListener refreshListener = new HomeRefreshListener(this);
		refreshListView.setOnRefreshListener(refreshListener);
	}
	
	/**
	 * Reloads doors and home data and scrolls the list back to the top.
	 */
	public void registerReceivers() {
		if (getActivity() == null) return;
		matchScannedDoors();
		startDiscovery(true);
		listView.setSelection(0);
	}

	/**
	 * Requests banner ads of type "0" for the current member; the response goes to
	 * HomeAdsResponseHandler with this fragment.
	 */
	final void disconnectClassic() {
		RequestParams params = HttpRequestHelper.getUserParams(getActivity());
		params.put("mid", userPrefs.getMid2() + "");
		params.put("type", "0");
		HttpRequestHelper.postRequestWithParams(getActivity(), UrlData.URL_ADVERTISEMENT, params,
				new HomeAdsResponseHandler(this));
	}

	/**
	 * A null list leaves the current banner as is; an empty list sets adsCount to 0, so the index
	 * always wraps to 0.
	 */
	void showAds(final ArrayList<CommonAdsEntity> ads) {
		if (ads == null)
			return;
		adsPager.setAdapter(new HomeAdsPagerAdapter(getActivity(), ads));
		adsCount = ads.size();
		postScanDelayed(ads.size());
		adsPager.setOnPageChangeListener(new AdsPageChangeListener(pointsLayout,currentAdIndex));
		if (adsRotator != null) {
			// Stopping the old thread also resets currentAdIndex to 0, so the new rotation starts
			// at the first page.
			adsRotator.stop();
		}
		adsRotator = new AdsRotator();
		new Thread(adsRotator).start();
		adsPager.setOnTouchListener(this);
	}
	
	/**
	 * Runs on the rotator thread: advances the index, wrapping past the last page, then blocks for
	 * 3 seconds. With 3 ads, index 2 becomes 3, which is above 2, so it is set to 0.
	 */
	private void saveOpenRecord() {
		this.currentAdIndex.incrementAndGet();
		if (this.currentAdIndex.get() > adsCount-1) {
			this.currentAdIndex.set(0);
		}
		
		// Wait before showing the next ad
		try{
			Thread.sleep(3000);
		}catch (InterruptedException e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Each pass while autoScroll is set posts the current index, then advances it and waits 3
	 * seconds, so each page shows about 3 seconds; while paused it only waits 3 seconds.
	 */
	public class AdsRotator implements Runnable {
		private volatile boolean stopped;

		AdsRotator() {
		}

		@Override
		public void run() {
			while (true) {
				if (stopped)
					break;
				if(autoScroll){
					scrollHandler.sendEmptyMessage(currentAdIndex.get());
					saveOpenRecord();
				} else {
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
					}
				}
			}
		}
		/**
		 * The thread sees the flag only at the top of its loop, so it may run up to one more
		 * 3-second wait before exiting.
		 */
		public void stop(){
			this.stopped = true;
			currentAdIndex.set(0);
		}
	}

	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		UmengStatistics.recordEventWithLabel(getActivity(), "V50_Home_Page_AD_Picture", "0");
	    // MOVE and DOWN fall through to default, so every action except UP clears autoScroll and
	    // only lifting the finger resumes rotation.
	    switch (event.getAction()) {
	    case MotionEvent.ACTION_UP:
	        autoScroll = true;
	        break;
	    case MotionEvent.ACTION_MOVE:
	        autoScroll = false;
	    case MotionEvent.ACTION_DOWN:
	        autoScroll = false;
	    default:
	        autoScroll = false;
	        break;
	    }
	    // Returning false lets the ViewPager still handle the touch and swipe pages.
	    return false;
	}



	/**
	 * Only a false argument has an effect: it stops the current rotator; true leaves it running.
	 */
	public void setAdsPaused(boolean paused) {
		if(adsRotator != null && !paused){
			adsRotator.stop();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the rotator thread and removes the receiver registered in onCreateView.
		setAdsPaused(false);
		getActivity().unregisterReceiver(messageCenterReceiver);
	}

	/**
	 * Rebuilds the page indicator: old dots are removed, then one 15 by 15 pixel dot with 8 pixel
	 * side margins is added per ad.
	 */
	private void postScanDelayed(int pageSize) {
		pointsLayout.removeAllViews();
	    for (int i = 0; i < pageSize; i++) {
	        View view = new View(getActivity());
	        view.setBackgroundResource(R.drawable.preview_image_point_backgrond_selector);
	        view.setEnabled(true);
	        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(15,15);
	        p.leftMargin = 8;
	        p.rightMargin = 8;
	        view.setLayoutParams(p);
	        pointsLayout.addView(view);
	    }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_title:
			// Clears the stored room before opening the estate picker.
			AppPreferences.getInstance(hostActivity).setRoom("");
			startActivity(new Intent(getActivity(), ChoiceEstateActivity.class));
			break;

		case R.id.view_lifeItem0:
		case R.id.view_sign:
			// When ensureLoggedIn returns true the click does nothing more.
			if (LoginUtil.ensureLoggedIn(hostActivity))
				return;
			// sign is null until applyHomeData gets sign data, so early taps are ignored.
			if (sign == null)
				return;
			// Status "0" sends a sign request; any other status opens SignActivity.
			if ("0".equals(sign.getSign_status())) { // 签到
				requestSign();
			} else {
				UmengStatistics.recordEventWithLabel(getActivity(), "V50_Sign_Have_Gift", "0");
				startActivity(new Intent(getActivity(), SignActivity.class));
			}
			break;

		case R.id.imageButton_call:
			// 拨打电话
			UmengStatistics.recordEventWithLabel(getActivity(), "V50_Phone_center", "0");
			startActivity(new Intent(getActivity(), CallCenterActivity.class));
			break;

		case R.id.linearLayout_notification:
			// 通知信息
			Intent intent = new Intent(getActivity(), MessageCenterActivity.class);
			getActivity().startActivity(intent);
			break;

		// Same sign flow as the sign views above.
		case R.id.imageButton_more:
			if (LoginUtil.ensureLoggedIn(hostActivity))
				return;
			if (sign == null)
				return;
			if ("0".equals(sign.getSign_status())) { // 签到
				requestSign();
			} else {
				UmengStatistics.recordEventWithLabel(getActivity(), "V50_Sign_Have_Gift", "0");
				startActivity(new Intent(getActivity(), SignActivity.class));
			}
			break;

		case R.id.linearLayout_getWelfare:
		case R.id.button_participate:
			startActivity(new Intent(getActivity(), WelfareListActivity.class));
			break;

		case R.id.view_healthyItem1:
			startActivity(new Intent(getActivity(), IntegralAuctionActivity.class));
			break;
		}
	}

	/**
	 * The network check and request use hostActivity; the result goes to SignInResponseHandler.
	 */
	public void requestSign() {
		if (!NetworkUtils.isNetworkAvailable(hostActivity)) {
			ToastUtils.showToast(hostActivity, R.string.network_is_disabled);
			return;
		}

		RequestParams params = HttpRequestHelper.getUserParams(getActivity());
		params.put("mid", userPrefs.getMid2() + "");
		HttpRequestHelper.postRequestWithParams(hostActivity, UrlData.URL_SIGN, params,
				new SignInResponseHandler(this));
	}

	
	@Override
	public void onPause() {
		super.onPause();
		UmengStatistics.recordPause(getActivity());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		UmengStatistics.recordResume(getActivity());
	}

	/**
	 * Offline shows a toast; otherwise it requests doors only when the user id is non-null and not
	 * blank.
	 */
	final void matchScannedDoors() {
		if (!NetworkUtils.isNetworkAvailable(hostActivity)) {
			ToastUtils.showToast(hostActivity, R.string.network_is_disabled);
			return;
		}
		if (userPrefs.getUserId() != null && !"".equals(userPrefs.getUserId().trim())) {
			RequestParams params = HttpRequestHelper.getUserParams(hostActivity);
			params.put("userid", userPrefs.getUserId());
			HttpRequestHelper.postRequestWithParams(hostActivity, UrlData.URL_SMART_DOOR, params,
					new SmartDoorResponseHandler(this));
		}
	}
	
	/**
	 * Opens the given smart door, or the default door when none is given (the "smart device"
	 * broadcast that FrameActivity passes on).
	 */
	public void updateSmartDoor(SmartDoorEntity door) {
		// Exceptions from opening a door are printed and not passed to the caller.
		try {
			if (door == null) {
				openDefaultDoor();
			} else {
				openDoor(door);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reloads the door list, clears found devices and resets the current door to an empty id
	 * before pruning saved open history.
	 */
	public void refreshDoorList() {
		doorList = loadDoorList();
		clearFoundDevices();
		SmartDoorManager.getInstance(hostActivity).setCurrentDoor("");
		
		SmartDoorManager smartDoorManager = SmartDoorManager.getInstance(hostActivity);
		if (smartDoorManager != null) {
			OpenDoorHistoryList openDoorHistoryList = smartDoorManager.getOpenDoorHistory();
			// With no saved history there is nothing to prune, and the doorHistory init below is
			// skipped too.
			if (openDoorHistoryList == null) {
				return;
			}
			// Drop history entries for doors no longer in the door list
			for(Iterator<SmartDoorEntity> iterator = openDoorHistoryList.iterator(); iterator.hasNext(); ) {
			    SmartDoorEntity s = iterator.next();
			    if (!OpenDoorHistoryList.isContain(doorList , s)) {
					iterator.remove();
				}
			}
	        // The pruned history is saved back so removed doors stay out of it.
	        smartDoorManager.saveOpenDoorHistory(openDoorHistoryList);
		}
		
		if (doorHistory != null) {
			doorHistory.init();
		}
	}
	
	/**
	 * Holds the fragment only weakly, so queued messages do not keep a destroyed fragment alive;
	 * messages then do nothing.
	 */
	private static class TabSwitchHandler extends Handler {
        WeakReference<TabHomeFragment> activityReference;
		TabSwitchHandler(TabHomeFragment activity) {
            activityReference = new WeakReference<TabHomeFragment>(activity);

        }
        @Override
        public void handleMessage(Message msg) {
            TabHomeFragment tabHomeFragment = activityReference.get();
            if (tabHomeFragment != null) {
                // The message value is ignored; the shared index is read and clamped again, since
                // adsCount may have changed after the message was sent.
                if ((tabHomeFragment).currentAdIndex.get() > tabHomeFragment.adsCount-1) {
                	(tabHomeFragment).currentAdIndex.set(0);
                }
                (tabHomeFragment).adsPager.setCurrentItem(tabHomeFragment.currentAdIndex.get());
            }
        }
    }
	
	//注册Receiver
    private void registerMessageReceiver() {
        // Registered on the host activity; onDestroy unregisters the same instance.
        messageCenterReceiver = new MessageCenterReceiver();
        IntentFilter filter = new IntentFilter(MESSAGE_CENTER_ACTION);
        CommonUtils.registerPrivateReceiver(getActivity(), messageCenterReceiver, filter);
    }
    
    class MessageCenterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
           // Each broadcast with MESSAGE_CENTER_ACTION triggers a fresh message center request.
           loadMessageCenter();
        }
    }
}
