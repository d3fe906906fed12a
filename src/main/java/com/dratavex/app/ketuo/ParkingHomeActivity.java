/*
 * Shows the parking home screen: a gallery of the user's plates, the park's banner and space
 * counts, and one of four panels (add a car, empty, temporary card, month card) chosen from the
 * selected car's data. Each onResume requests the car list. handleCarList refills cars and either
 * builds the gallery or, when there are no cars, asks for parking info with an empty card, and
 * handleParkingInfo then sets parkId, isPass, ruleId, locked and the visible panel. All three
 * requests share one RequestManager and return through onRequestSuccess, routed by request code,
 * while onClick reads the stored state to open detail screens or to ask to lock or unlock the car.
 */
package com.dratavex.app.ketuo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.ketuo.adapter.CarNumberAdapter;
import com.dratavex.app.ketuo.entity.KetuoMineEntity;
import com.dratavex.app.ketuo.entity.KetuoMineResponseEntity;
import com.dratavex.app.ketuo.entity.ParkingHomeCarinfoEntity;
import com.dratavex.app.ketuo.entity.ParkingHomeResponseEntity;
import com.dratavex.app.ketuo.entity.ParkingHomeVoEntity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.StaticData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.DateUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.MyGallery;
import com.dratavex.widget.ShSwitchView;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * onClick overrides a method that reaches this class through BaseActivity, so the activity can
 * register itself as a click listener, as initViews does; RequestCallback makes it the receiver of
 * every network response.
 */
public class ParkingHomeActivity extends BaseActivity implements
		RequestCallback {
	
	@Bind(R.id.imageButton_titleBarLeft)
	ImageButton imageButtonTitleBarLeft;
	@Bind(R.id.textView_titleBarTitle)
	TextView textViewTitleBarTitle;
	@Bind(R.id.imageButton_titleBarRight)
	ImageButton imageButtonTitleBarRight;
	@Bind(R.id.myGallery)
	MyGallery myGallery;
	@Bind(R.id.buttonAddCar)
	Button buttonAddCar;
	
	@Bind(R.id.buttonOrderPlayment)
	Button buttonOrderPlayment;
	@Bind(R.id.buttonMonthCardRenew)
	Button buttonMonthCardRenew;
	
	@Bind(R.id.imageViewBanner)
	ImageView imageViewBanner;
	@Bind(R.id.textViewRemainingCar)
	TextView textViewRemainingCar;
	@Bind(R.id.textViewAllCar)
	TextView textViewAllCar;
	@Bind(R.id.textViewFreeDetail)
	TextView textViewFreeDetail;
    @Bind(R.id.textViewTime)
    TextView textViewTime;
	@Bind(R.id.textViewEmptyClose)
	TextView textViewEmptyClose;
	@Bind(R.id.shswitchviewEmptyClose)
	ShSwitchView shswitchviewEmptyClose;
    @Bind(R.id.textViewTemporarycardClose)
    TextView textViewTemporarycardClose;
    @Bind(R.id.shswitchviewTemporarycardClose)
    ShSwitchView shswitchviewTemporarycardClose;
    @Bind(R.id.textViewMonthcardClose)
    TextView textViewMonthcardClose;
    @Bind(R.id.shswitchviewMonthcardClose)
    ShSwitchView shswitchviewMonthcardClose;
    @Bind(R.id.textViewDotUpdateTime)
    TextView textViewDotUpdateTime;
    @Bind(R.id.textViewDotUpdateTimeTips)
    TextView textViewDotUpdateTimeTips;
    @Bind(R.id.textViewDotNeedPay)
	TextView textViewDotNeedPay;
    @Bind(R.id.textViewDotTimeUpTips)
    TextView textViewDotTimeUpTips;
    @Bind(R.id.linearLayoutDots)
    LinearLayout linearLayoutDots;
    @Bind(R.id.relativeLayoutEntryTime)
    RelativeLayout relativeLayoutEntryTime;
    @Bind(R.id.textViewMonthCardTime)
    TextView textViewMonthCardTime;
    @Bind(R.id.textViewMonthCardDay)
    TextView textViewMonthCardDay;
    @Bind(R.id.textViewDotMonthCardValidTo)
    TextView textViewDotMonthCardValidTo;
    @Bind(R.id.textView_titleBarRight)
    TextView textViewTitleBarRight;
    /**
     * Include roots found by id in initViews rather than bound; every branch of handleParkingInfo
     * that touches them shows one and hides the other three, while handleCarList only turns on the
     * add-car one.
     */
    View addCarLayout;
	View emptyLayout;
	View temporaryCardLayout;
	View monthCardLayout;

	/**
	 * Null until the first car-list response; after that handleCarList clears and refills this
	 * same list instead of replacing it, on success and failure alike.
	 */
	private ArrayList<KetuoMineEntity> cars;
	private CarNumberAdapter adapter;
	
	private RequestManager requestManager;
	/**警示框*/
	private MessageDialog dialog;
	
	/**
	 * Distinct codes let the shared callback route each response. A failed list or index request
	 * shows its message in onRequestRetry; no request is resent automatically.
	 */
	private final static int REQUEST_LIST = 0x111;
	private final static int REQUEST_INDEX = 0x222;
	/**
	 * Has no case in onRequestRetry, so a failed lock or unlock request falls to the default
	 * branch there and shows nothing.
	 */
	private final static int REQUEST_LOCK = 0x333;
	   // 当前选中第一辆车
    int selectedIndex = 0;
    /**
     * Lock state of the selected car as last read from islock, flipped by handleLockToggle after
     * each successful toggle and read by onClick to choose between locking and unlocking.
     */
    private boolean locked = false;
	/**
	 * Stays empty until a parking-info response carries a vo, so detail screens opened before then
	 * receive an empty parkid extra, and so does a lock request.
	 */
	private String parkId = "";
	private String isPass = "0"; //是否授权 0未授权 1授权
	private String card = "";
	private String ruleId = "";
	/**
	 * At most one countdown runs: startCountdown cancels the old timer before replacing it, and
	 * onDestroy cancels and drops the last one.
	 */
	private ParkingHomeCountdownTimer countdownTimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parking_home);
		// Binding must run before initViews, which uses the bound title views.
		ButterKnife.bind(this);
		initViews();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each resume, including the return from the add-car, payment and renew screens,
		// so the car list and panels reload after any of them.
		requestCarList(true, REQUEST_LIST);
	}

	@Override
	protected void onDestroy() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		super.onDestroy();
	}

	/**
	 * 初始化标题栏和各状态布局
	 */
	private void initViews() {
		textViewTitleBarTitle.setText(userInfo.getEstateName());
		// The image button is hidden and the text takes its place; both ids share one case in
		// onClick, so either opens the same screen.
		imageButtonTitleBarRight.setVisibility(View.GONE);
		imageButtonTitleBarRight.setOnClickListener(this);
		textViewTitleBarRight.setText("我的车辆");
		textViewTitleBarRight.setVisibility(View.VISIBLE);
		textViewTitleBarRight.setOnClickListener(this);
		addCarLayout = this.findView(R.id.includeAddcar);
		emptyLayout = this.findView(R.id.includeEmpty);
		temporaryCardLayout = this.findView(R.id.includeTemporarycard);
		monthCardLayout = this.findView(R.id.includeMonthcard);
	
	}
	
	@Override
	@OnClick({R.id.imageButton_titleBarLeft,
			R.id.imageButton_titleBarRight, R.id.buttonAddCar,
			R.id.buttonOrderPlayment, R.id.buttonMonthCardRenew,
			R.id.shswitchviewEmptyClose, R.id.shswitchviewTemporarycardClose,
			R.id.shswitchviewMonthcardClose })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			ParkingHomeActivity.this.finish();
			break;
			
		case R.id.imageButton_titleBarRight:
		case R.id.textView_titleBarRight:
			Intent intent = new Intent(ParkingHomeActivity.this,
					KetuoMineActivity.class);
			intent.putExtra("parkid", parkId);
			ParkingHomeActivity.this.startActivity(intent);
			break;

		case R.id.buttonAddCar: //添加车牌
		    Intent addCarIntent = new Intent(this, KetuoAddCarActivity.class);
            // Started for result with codes 1, 2 and 3 for the add-car, payment and renew screens;
            // the data reloads in onResume when the user comes back.
            ParkingHomeActivity.this.startActivityForResult(addCarIntent, 1);
			break;

		case R.id.shswitchviewEmptyClose:
		case R.id.shswitchviewMonthcardClose:
		case R.id.shswitchviewTemporarycardClose:
		    // With authorization a toggle request is sent, and the switches only change once
		    // handleLockToggle sees status 200; without it the certification dialog opens and no
		    // request is made.
		    if (isPass.equals("1")){ // 如果是授权状态
		        requestLockToggle(true, REQUEST_LOCK, locked);
		    }else{
        		try{
        		    // If cars is null or has no entry at selectedIndex, the lookup throws, the
        		    // catch ignores it and card keeps an earlier value, which the dialog then
        		    // receives.
        		    card = cars.get(selectedIndex).getCard();
        		}catch (Exception e) {
                }
        		showCertificationDialog(card);
		    }
			
			break;

		case R.id.buttonOrderPlayment: // 下单缴费
		    // If cars is null or has no entry at selectedIndex, get throws before
		    // startActivityForResult and the catch drops the tap, so no payment screen opens.
		    try {
		        Intent paymentIntent = new Intent(this, KetuoOrderPlaymentActivity.class);
		        paymentIntent.putExtra("parkid", parkId);
		        card = cars.get(selectedIndex).getCard();
		        paymentIntent.putExtra(StaticData.CARD, card);
	            ParkingHomeActivity.this.startActivityForResult(paymentIntent, 2);
            } catch (Exception e) {
	        }
		    break;

		case R.id.buttonMonthCardRenew: // 月卡续费
		    try {
		        Intent renewIntent = new Intent(this, KetuoMonthCardRenewActivity.class);
		        renewIntent.putExtra("parkid", parkId);
		        renewIntent.putExtra("ruleid", ruleId);
	            // Same rule as the payment case: with no car at selectedIndex nothing opens.
	            // ruleId is set only by the month-card branch of handleParkingInfo, so it is empty
	            // until a month card has been loaded.
	            card = cars.get(selectedIndex).getCard();
	            renewIntent.putExtra(StaticData.CARD, card);
	            ParkingHomeActivity.this.startActivityForResult(renewIntent, 3);
            } catch (Exception e) {
	        }
		    
			break;

		default:
			break;
		}
	}
	
	/**
	 * The dialog is built once and reused; each call resets the message and buttons so the button
	 * listener carries the card passed this time.
	 */
	private void showCertificationDialog(String card) {
	    if (dialog == null) {
	        dialog = new MessageDialog(this);
	        dialog.setTitle(R.string.ketuo_title_tip);
	    }
	    dialog.setMessage(R.string.ketuo_certification_tip);
	    dialog.setButtons(R.string.cancel, R.string.sure,
				new ParkingHomeCardDialogListener(this, card));
	    dialog.create().show();
	}

	/**
	 * All three panels' labels and switches are set together so whichever panel is shown next
	 * already matches; true gives the lock text with every switch on, false the unlock text with
	 * every switch off.
	 */
	private void updateLockViews(boolean lock) {
	    if(lock){
            textViewEmptyClose.setText(R.string.ketuo_lock_car);
            textViewTemporarycardClose.setText(R.string.ketuo_lock_car);
            textViewMonthcardClose.setText(R.string.ketuo_lock_car);
            shswitchviewEmptyClose.setOn(true, true);
            shswitchviewTemporarycardClose.setOn(true, true);
            shswitchviewMonthcardClose.setOn(true, true);
        } else {
            textViewEmptyClose.setText(R.string.ketuo_unlock_car);
            textViewTemporarycardClose.setText(R.string.ketuo_unlock_car);
            textViewMonthcardClose.setText(R.string.ketuo_unlock_car);
            shswitchviewEmptyClose.setOn(false, true);
            shswitchviewTemporarycardClose.setOn(false, true);
            shswitchviewMonthcardClose.setOn(false, true);
        }
	}

	private void startCountdown(long second){
	    // The server gives seconds and the timer takes milliseconds, ticking once a second. For
	    // example, 90 becomes 90000 ms, so 90 ticks. Each call cancels the previous timer and
	    // starts a new one.
	    if (countdownTimer != null) {
	        countdownTimer.cancel();
	    }
	    countdownTimer = new ParkingHomeCountdownTimer(this, second * 1000,
                1000);
        countdownTimer.start();
	}
	
	/**
	 * 车牌列表
	 */
	private void requestCarList(boolean showDialog, int requestCode) {
		/**
		 * 判断网络连接
		 */
		if (!NetworkUtils.isNetworkAvailable(this)) {
			// Without network the toast shows and the activity finishes, so no request is sent;
			// the parking-info and lock requests handle it the same way.
			ToastUtils.showToast(this, R.string.network_is_disabled);
			finish();
		} else {
			RequestParams params = HttpRequestHelper.getBaseParams(this);
			params.put("eid", userInfo.getEid());
			params.put("code", userInfo.getRegCode());
			HttpRequest temp = new HttpRequest(UrlData.URL_KETUO_GETGARDLIST,
					params, showDialog);
			temp.setRequestCode(requestCode);
			if (requestManager == null)
				requestManager = new RequestManager(this, this);
			requestManager.execute(temp);
		}
	}
	
	
	/** 停车主页 */
	void requestParkingInfo(boolean showDialog, int requestCode, int index) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.showToast(this, R.string.network_is_disabled);
			finish();
		} else {
		    String tempCard = "";
		    try {
                tempCard = cars.get(index).getCard();
                LogUtils.log("-tempCard-", tempCard);
            } catch (Exception e) {
            }
			// 停车主页
			RequestParams params = HttpRequestHelper.getBaseParams(this);
			params.put("eid", userInfo.getEid());
			params.put(StaticData.CARD, tempCard);
			params.put("code", userInfo.getRegCode());
			HttpRequest temp = new HttpRequest(UrlData.URL_KETUO_INDEX,
			        params, showDialog);
			temp.setRequestCode(requestCode);
			if (requestManager == null)
				requestManager = new RequestManager(this, this);
			requestManager.execute(temp);
		}
	}
	
	/** 锁车/解锁 */
	private void requestLockToggle(boolean showDialog, int requestCode, boolean unlock) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.showToast(this, R.string.network_is_disabled);
			finish();
		} else {
		    card = cars.get(selectedIndex).getCard();
            // onClick passes locked as this flag, so a locked car gets the unlock URL and an
            // unlocked one the lock URL; parkid, card, eid and code are sent either way.
            String url = unlock?UrlData.URL_KETUO_UNLOCKCARD:UrlData.URL_KETUO_LOCKCARD;
		    // 锁车/解锁
			RequestParams params = HttpRequestHelper.getBaseParams(this);
			params.put("parkid", parkId);
			params.put(StaticData.CARD, card);
			params.put("eid", userInfo.getEid());
			params.put("code", userInfo.getRegCode());
			HttpRequest temp = new HttpRequest(url,
					params, showDialog);
			temp.setRequestCode(requestCode);
			if (requestManager == null)
				requestManager = new RequestManager(this, this);
			requestManager.execute(temp);
		}
	}
	
	/**
	 * Only called from handleCarList with a non-empty list, so cars is non-null here. If
	 * selectedIndex still fits the new list the gallery moves to it; otherwise it becomes 0
	 * without calling setSelection, e.g. index 3 with three cars.
	 */
	private void initCarGallery() {
	    if(cars != null && cars.size() > 0){
	        myGallery.setVisibility(View.VISIBLE);
        }else{
            myGallery.setVisibility(View.GONE);
        }
        //选中的车
	    adapter = new CarNumberAdapter(this, cars);
        myGallery.setAdapter(adapter);
        if(cars.size() > selectedIndex){
            myGallery.setSelection(selectedIndex);
        }else{
            selectedIndex = 0;
        }
        myGallery.setOnItemSelectedListener(new ParkingHomeSpinnerListener(this));
    }
	
	@Override
	public void onRequestRetry(HttpRequest request, String result) {
		switch (request.getRequestCode()) {
		case REQUEST_LIST:
		case REQUEST_INDEX:
			// A failed load is shown, not resent, so a server that is down is not asked again
			// and again.
			ToastUtils.showToast(this, result);
			break;

		default:
			break;
		}
	}

	@Override
	public void onRequestSuccess(HttpRequest request, String result) {
		switch (request.getRequestCode()) {
		case REQUEST_LIST:
			handleCarList(result);
			break;
		case REQUEST_INDEX:
			handleParkingInfo(result);
			break;
		case REQUEST_LOCK:
		    handleLockToggle(result);
		    break;
		}
	}
	
	/** 处理车辆列表 */
	private void handleCarList(String result) {
		try {
			KetuoMineResponseEntity response = JsonUtils.fromJson(result,
					KetuoMineResponseEntity.class);
			if(response != null && "200".equals(response.getStatus())){
			    
			    // The same list object is kept across refreshes and cleared first, so a repeated
			    // response replaces the entries rather than appending to them.
			    if(cars != null){
			        cars.clear();
				}else{
				    cars = new ArrayList<>();
				}
				cars.addAll(response.getVolist());
				//初始化车牌下拉
				
		        if(cars != null && cars.size() > 0){
		            initCarGallery();
		        }else{
		            addCarLayout.setVisibility(View.VISIBLE);
		            requestParkingInfo(true, REQUEST_INDEX, selectedIndex);
		        }
			} else {
			    if(cars != null){
                    cars.clear();
                }else{
                    cars = new ArrayList<>();
                }
			    addCarLayout.setVisibility(View.VISIBLE);
			    requestParkingInfo(true, REQUEST_INDEX, selectedIndex);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 处理停车详情 */
	private void handleParkingInfo(String result) {
	    int day = 0;
		try {
			ParkingHomeResponseEntity response = JsonUtils.fromJson(result,
					ParkingHomeResponseEntity.class);
			if (response != null) {
				if (response != null && "200".equals(response.getStatus())) {
					ParkingHomeVoEntity voEntity = response.getVo();
					if (voEntity != null) {
					    parkId = voEntity.getParkid();
					    isPass = response.getIspass();
						ImageLoader2.getInstance(R.drawable.default_icon_lifesteward)
								.display(imageViewBanner, voEntity.getPicurl());
						// Free and total counts go to separate views, the total with a leading
						// slash: free 5 and total 40 show as "5" and "/40".
						textViewRemainingCar.setText(voEntity.getFreenum());
						textViewAllCar.setText("/" + voEntity.getTotalnum());
						textViewFreeDetail.setText(voEntity.getPayrule());
						// The switches first follow isPass here; when carinfo has an entry, islock
						// below sets them again, unless the left-car branch returns first.
						if(isPass.equals("1")){
						    updateLockViews(true);
						}else{
						    updateLockViews(false);
						}
					}
					
					ArrayList<ParkingHomeCarinfoEntity> carinfo = response.getCarinfo();
					if(carinfo != null && carinfo.size() != 0){
	                    ParkingHomeCarinfoEntity entity = carinfo.get(0); //当前车牌对象
	                    String cardId = entity.getCardId();
	                    // Only the first carinfo entry is read. A non-empty cardId leads to the
	                    // month-card panel with valid-from text, remaining days and due date; an
	                    // empty one goes to the temporary-card checks.
	                    if (!cardId.equals("")) {
	                        ruleId = entity.getRuleId();
	                        // 月卡
	                        if (cardId.equals("")) {
	                            addCarLayout.setVisibility(View.GONE);
	                            emptyLayout.setVisibility(View.VISIBLE);
	                            temporaryCardLayout.setVisibility(View.GONE);
	                            monthCardLayout.setVisibility(View.GONE);
	                        } else {
	                            addCarLayout.setVisibility(View.GONE);
	                            emptyLayout.setVisibility(View.GONE);
	                            temporaryCardLayout.setVisibility(View.GONE);
	                            monthCardLayout.setVisibility(View.VISIBLE);
	                            textViewMonthCardTime.setText(entity.getValidForm());
	                            String day2 = entity.getDay(); //剩余天数
	                            // day starts at 0 and is clamped below at 0: "12" shows 12, "-3"
	                            // shows 0, and text that does not parse also shows 0.
	                            try{
                                    int d = Integer.parseInt(day2);
                                    day = d >= 0 ? d : 0;
                                }catch (Exception e) {
                                }
	                            textViewMonthCardDay.setText(day + "");
	                            // Only the text before the first space is shown, e.g. the date
	                            // part when validTo holds a date followed by a time.
	                            String[] split = entity.getValidTo().split(" ");
	                            textViewDotMonthCardValidTo.setText("到期日：" + split[0]);
	                        }
	                        // 临时卡
	                    } else {

	                        // An empty paytime means not yet paid: the entry time, an update time
	                        // and the amount due are shown with the payment button.
	                        if (entity.getPaytime().equals("")) {
	                            addCarLayout.setVisibility(View.GONE);
	                            emptyLayout.setVisibility(View.GONE);
	                            temporaryCardLayout.setVisibility(View.VISIBLE);
	                            monthCardLayout.setVisibility(View.GONE);
	                            relativeLayoutEntryTime.setVisibility(View.VISIBLE);
	                            textViewTime.setText("入场时间：" + entity.getEntryTime());
	                            String entrytime = entity.getPayTime().replace(" ", "\n");
	                            textViewDotUpdateTimeTips.setText(R.string.ketuo_update_time);
	                            textViewDotUpdateTime.setText(entrytime);
	                            // payable is divided by 100 before formatting, so "1250" becomes
	                            // 12.5 and then the decimal format's text after the ￥ sign.
	                            String temp = CommonUtils.getDecimalFormat().format(Double.parseDouble(entity.getPayable()) /100);
	                            textViewDotNeedPay.setText("￥" + temp);
	                            buttonOrderPlayment.setVisibility(View.VISIBLE);
	                            textViewDotTimeUpTips.setVisibility(View.GONE);
	                            // 缴费
	                            linearLayoutDots.setVisibility(View.VISIBLE);
	                            textViewDotNeedPay.setVisibility(View.VISIBLE);
	                            buttonOrderPlayment.setVisibility(View.VISIBLE);
	                            textViewDotTimeUpTips.setVisibility(View.INVISIBLE);
	                        } else if (!entity.getLeave().equals("1")&&!entity.getPayable().equals("")) { // 有缴费信息
	                            addCarLayout.setVisibility(View.GONE);
	                            emptyLayout.setVisibility(View.GONE);
	                            temporaryCardLayout.setVisibility(View.VISIBLE);
	                            monthCardLayout.setVisibility(View.GONE);
	                            relativeLayoutEntryTime.setVisibility(View.GONE);
	                            String paytime = DateUtils.formatTimestamp(entity.getPaytime(), "yyyy-MM-dd HH:mm:ss");
	                            textViewTime.setText("缴费时间：" + paytime);
	                            buttonOrderPlayment.setVisibility(View.INVISIBLE);
	                            textViewDotUpdateTimeTips.setText(R.string.ketuo_ramaining_time);
	                            String seconds = entity.getSecond();
	                            // A null or "-1" second starts no countdown; any other value must
	                            // parse as a long, e.g. "300" gives 300 one-second ticks.
	                            if (seconds != null && !seconds.equals("-1")) {
	                                long second = Long.parseLong(seconds);
	                                startCountdown(second);
	                            }
	                            linearLayoutDots.setVisibility(View.VISIBLE);
	                            textViewDotNeedPay.setVisibility(View.VISIBLE);
	                            buttonOrderPlayment.setVisibility(View.INVISIBLE);
	                            textViewDotTimeUpTips.setVisibility(View.INVISIBLE);
	                         // 已离场或无应付金额
                            } else {
                                // Left, or nothing payable: the empty panel is shown, and the
                                // early return skips the islock step below, so locked and the
                                // switches keep their earlier state.
                                addCarLayout.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                                temporaryCardLayout.setVisibility(View.GONE);
                                monthCardLayout.setVisibility(View.GONE);
                                return;
                            }
	                    }

	                    // islock "1" marks the car locked and any other value counts as unlocked;
	                    // locked is kept in step for the next switch tap.
	                    if(response.getIslock().equals("1")){
	                        locked = true;
	                        updateLockViews(true);
	                    }else{
	                        locked = false;
	                        updateLockViews(false);
	                    }
	                    
					}else{
					    //无车辆
                        if(cars != null && cars.size() > 0){
                            addCarLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            temporaryCardLayout.setVisibility(View.GONE);
                            monthCardLayout.setVisibility(View.GONE);
                        }else{
                            addCarLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            temporaryCardLayout.setVisibility(View.GONE);
                            monthCardLayout.setVisibility(View.GONE);
                            myGallery.setVisibility(View.GONE);
                        }
					}

				} else {
					ToastUtils.showToast(ParkingHomeActivity.this,
							response.getMsg());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 处理锁车/解锁结果 */
	private void handleLockToggle(String result) {
	    try {
			MessageResponseEntity response = JsonUtils.fromJson(result,
					MessageResponseEntity.class);
			if(response != null && "200".equals(response.getStatus())){
			    if(locked){
                    updateLockViews(false);
                }else{
                    updateLockViews(true);
                }
			    locked = !locked;
            }else{
                ToastUtils.showToast(ParkingHomeActivity.this,
                        response.getMsg());
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

}
