/*
 * Shows the signed-in user's estates in a pull-to-refresh list, with a header for the current
 * estate, and lets the user switch to another estate. onCreate must build the views before it
 * wires listeners and before it calls loadMyEstates, whose MyEstateDataHandler gets this activity
 * so that it can call setEstateList and updateCurestate. A tapped row goes through selectEstate to
 * enterEstate, which posts a login for the chosen estate id. saveLoginResponse then copies the
 * returned estate, user, area and address data into UserPreferences and AppPreferences and reloads
 * the list. Every step reads from and writes to the same shared preference singletons.
 */
package com.dratavex.app.mine;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.mine.adapter.EstateListAdapter;
import com.dratavex.app.mine.entity.MyEstateEntity;
import com.dratavex.app.shopping.entity.LeGouDefaultAddress;
import com.dratavex.entity.LogAreaEntity;
import com.dratavex.entity.LogEstateEntity;
import com.dratavex.entity.LogMemberEntity;
import com.dratavex.entity.LoginResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.AppPreferences;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.PushTagManager;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的小区, 小区切换功能
 */
public class MyEstateActivity extends BaseActivity{

	private Drawable verifyDrawable;//小区验证图标
	private Drawable verifiedDrawable;//小区已经验证图标
	protected TextView titleView;
	UserPreferences userPrefs;
	LoadingDialog loadingDialog;
	PullToRefreshListView refreshListView;
	private ListView listView;
	private EstateListAdapter estateAdapter = null;
	MyEstateEntity estateEntity;
	List<MyEstateEntity> estateList;
	
	private AppPreferences accountStore;
	
	private String cachedKey;
	private String cachedEstateId;
	
	private Button verifyButton;
	private ImageView estateImageView;
	private TextView estateNameView;
	private TextView estateAddressView;
	TextView verifiedEstateView;
	private TextView cooperationLabel; // 是否合作商家字样
	
	private MessageDialog progressDialog;

	
	/**
	 * Same object as this; it is passed as the Context to the toast and request helpers.
	 */
	MyEstateActivity self = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_estate_main);
		
		estateEntity = new MyEstateEntity();
		estateList = new ArrayList<MyEstateEntity>();
		userPrefs = UserPreferences.getInstance(this);
		loadingDialog = new LoadingDialog(this);
		accountStore = AppPreferences.getInstance(this);
		
		// setListeners dereferences refreshListView, listView and verifyButton, which only
		// initViews assigns, so these two calls must stay in this order.
		initViews();
		setListeners();
		
		loadMyEstates(true);
	}
	
	private void initViews() {
		initLeftButton();
		// The header is inflated without a parent and is not part of the content view, so its
		// children are looked up on headView rather than with the activity's findViewById.
		View headView = LayoutInflater.from(this).inflate(R.layout.myestate_lv_header, null);
		titleView = (TextView) findViewById(R.id.textView_titleBarTitle);		
		try {
			// A failure while reading the "title" extra only prints the trace and leaves the title
			// text unchanged.
			titleView.setText(getIntent().getStringExtra("title"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		estateImageView = (ImageView) headView.findViewById(R.id.current_estate_iv);
		estateNameView = (TextView) headView.findViewById(R.id.estate_name_tv);
		estateAddressView = (TextView) headView.findViewById(R.id.estate_address_tv);
		verifyButton = (Button) headView.findViewById(R.id.verifyVoucher_bt);
		verifiedEstateView = (TextView) headView.findViewById(R.id.verifyedEstate_tv);
		cooperationLabel = (TextView) headView.findViewById(R.id.is_hezuo_tv);

		
		refreshListView = (PullToRefreshListView) findViewById(R.id.my_estate_lv);
		listView = refreshListView.getRefreshableView();
		// The header is added here, before setEstateList sets any adapter, and every later adapter
		// swap keeps it.
		listView.addHeaderView(headView);
	}
	
	private void setListeners() {
		refreshListView.setOnRefreshListener(new MyEstateRefreshListener(this));
		// The verify button's clicks go to this activity's onClick override.
		verifyButton.setOnClickListener(this);
		
		listView.setOnItemClickListener(new MyEstateItemClickListener(this));//列表条目被点击监听器
	}
	
	/**
	 * 点击item进入该小区
	 * @param entity
	 */
	void selectEstate(final MyEstateEntity entity) {
		// A null row is ignored.
		if (entity == null) {
			return;
		}
		
	    // getCureId() is dereferenced, so it must not be null. Tapping the estate the user is
	    // already in only shows a toast and sends no request.
	    if (userPrefs.getCureId().equals(entity.getId())) {
	    	ToastUtil.showToast(self, "您已经在" + userPrefs.getEstateName() + "了");
		    return;
	    }

	    enterEstate(entity, true);
	}
	
	/**
	 * entity must be non-null. The stored user id and password are sent with the chosen estate id,
	 * and isRefresh is handed to MyEstateLoginHandler unchanged.
	 */
	public void enterEstate(final MyEstateEntity entity, final boolean isRefresh) {
		String estateId = entity.getId();
		RequestParams params = HttpRequestHelper.getBaseParams(this);
		params.put("userid", userPrefs.getUserId());
		params.put("password", userPrefs.getPassword());
		params.put("eid", estateId);
		HttpRequestHelper.postRequestWithParams(self, UrlData.DO_LOG, params,
				new MyEstateLoginHandler(this,isRefresh));
	}
	
	/**
	 * A null response does nothing. The whole body sits in one try, so an exception such as a
	 * non-numeric id in parseInt stops the remaining writes, the list reload and the success
	 * toast, leaving preferences partly updated.
	 */
	public void saveLoginResponse(LoginResponseEntity response){
		if (response != null) {
			try {
				
				// The password is read before any writes so that the userInfo block can store it
				// again.
				String password = userPrefs.getPassword();
				
				// Both first-enter flags are read before resetKeepingOrderInfo and written back
				// after it, normalised so that 1 stays 1 and any other value, for example 2,
				// becomes 0.
				int first_entry_intelligent = userPrefs.getFirstEnterIntelligent();
				int firstIntelligent = 0;
				if (first_entry_intelligent == 1) {
					firstIntelligent = 1;
				}
				
				int first_entry_circle = userPrefs.getFirstEnterCircle();
				int firstCircle = 0;
				if (first_entry_circle == 1) {
					firstCircle = 1;
				}
				
				userPrefs.resetKeepingOrderInfo();
				
				userPrefs.setFirstOpen(1);
				userPrefs.setLastVersionFirstOpen(1);
				userPrefs.setFirstEnterIntelligent(firstIntelligent);
				userPrefs.setFirstEnterCircle(firstCircle);
				
				// The cache-clearing thread runs at the same time as the preference writes below.
				new MyEstateClearCacheThread(this).start();
				
				LogEstateEntity estate = response.getEstate();
				LogEstateEntity UnTeamEstate = response.getUnTeamEstate();
				LogMemberEntity userInfo = response.getUserInfo();
				ArrayList<LogAreaEntity> area =response.getArea();
				LeGouDefaultAddress address = response.getAddress();
				
				//企业小区的小区数据保存
				if (estate != null) {
					
					// Company-estate data. The estate name is stored both as the estate name and
					// as the user name.
					userPrefs.setOnSquare(estate.getOn_square());
					userPrefs.setCompany(estate.getCompany());
					userPrefs.setEstateId(Integer.parseInt(estate.getId()));
					userPrefs.setMComFace(estate.getM_comface());
					userPrefs.setEsComFace(estate.getS_comface());
					userPrefs.setRegCode(estate.getRegcode());
					userPrefs.setEstateTel(estate.getTel());
					userPrefs.setCity(estate.getCity());
					userPrefs.setEstateName(estate.getName());
					userPrefs.setEstateLongitude(estate.getLng());
					userPrefs.setEstateLatitude(estate.getLat());
					userPrefs.setTeamEstate(true);
					userPrefs.setIsJzy(estate.getIs_jzy());
					userPrefs.setOrgId(estate.getOrgID());
					userPrefs.setUserName(estate.getName());//小区名字
					
					LogUtils.log("登录后是否是示例小区is_jzy==》", userPrefs.getIsJzy()+"  orgID==》"+userPrefs.getOrgId()+"  name(小区名字)"+estate.getName()+"  是不是该小区业主(请求结果是非业主)，在请求主页刷新业主数据"+userPrefs.getVerifyYezhu());
				}
				
				//非企业小区
				if (UnTeamEstate != null) {
					
					// This block runs after the company block. If both estates are present, it
					// overwrites the city, estate id, name and coordinates, and leaves the team
					// flag false.
					userPrefs.setCity(UnTeamEstate.getCity());
					userPrefs.setEstateId(Integer.parseInt(UnTeamEstate.getId()));
					userPrefs.setEstateName(UnTeamEstate.getName());
					userPrefs.setEstateLongitude(UnTeamEstate.getLng());
					userPrefs.setEstateLatitude(UnTeamEstate.getLat());
					
					userPrefs.setTeamEstate(false);
				}
				
				//用户信息
				if (userInfo != null) {
					// The estate id is set a third time from cureid, so when userInfo is present
					// it overrides the ids written by both estate blocks. A non-numeric cureid
					// throws and is caught by the outer try.
					userPrefs.setUserId(userInfo.getUserid());
					userPrefs.setPassword(password);
					userPrefs.setSnsId(userInfo.getSnsid());
					userPrefs.setMid(Integer.parseInt(userInfo.getId()));
					userPrefs.setNickNameValue(userInfo.getNickname());
					userPrefs.setSurName(userInfo.getName());
					userPrefs.setMComFaceValue(userInfo.getM_comface());
					userPrefs.setSComFace(userInfo.getS_comface());
					userPrefs.setHomeAddress(userInfo.getAddress());
					userPrefs.setBalcony(userInfo.getBalcony());
					userPrefs.setCureId(userInfo.getCureid());
					userPrefs.setSex(userInfo.getSex());
					userPrefs.setIsShield(userInfo.getIsshield());
					
					accountStore.setUid(userInfo.getUid());
					accountStore.setHid(userInfo.getHid());
			        userPrefs.setEstateId(Integer.valueOf(userInfo.getCureid()).intValue());//设置小区
			        String uid= userInfo.getUid();
			        String hid= userInfo.getHid();
			        String Eid= userInfo.getCureid();
			        
			        LogUtils.log("换小区后保存的uid=>", uid +"   hid=>"+hid+"   Eid(cureid)=>"+Eid+"  是不是示例小区"+userPrefs.getIsJzy()+"  是不是该小区业主(等首页刷新后才能知道是不是业主)"+userPrefs.getVerifyYezhu());
				}
				
				//住址数据保存
				if (area != null) {
					// The area names are joined with a trailing comma, so ["A","B"] is stored as
					// "A,B,". An empty list stores "" in both branches, and a null list leaves the
					// old value.
					StringBuilder sb = new StringBuilder();
					for(LogAreaEntity bean: area) {
						sb.append(bean.getName()).append(",");
					}
					if (!"".equals(sb.toString())) {
						userPrefs.setXiaoqu(sb.toString());
					} else {
						userPrefs.setXiaoqu("");
					}
				}
				
				//默认收货地址保存
				if (address != null) {
					// The default shipping address's province, city and area are stored under
					// plain string keys, and the name, phone and street go through typed setters.
					userPrefs.setPreferenceString("shopping_province", address.getProvince());
					userPrefs.setPreferenceString("shopping_city", address.getCity());
					userPrefs.setPreferenceString("shopping_area", address.getArea());
					
					userPrefs.setConsignee(address.getName());
					userPrefs.setPhone(address.getPhone());
					userPrefs.setAddress(address.getAddress());
				}
				
				// Runs only after every preference write above has finished.
				PushTagManager.getInstance(self).updateUserAliasAndTags();
				 
                // The list is reloaded in refresh mode so that it reflects the estate just
                // switched to.
                loadMyEstates(true);//重新加载小区列表
				ToastUtil.showToast(self, "切换小区成功");
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.verifyVoucher_bt: // 根据用户身份进行引导
			// Level 0 opens registration, 1 opens profile completion, and 2 routes by
			// owner-verification status and the is_jzy flag. Any other level does nothing.
			int level = LoginUtil.getIdentityLevel(self, userPrefs);
			if (level == 0) {
				LoginUtil.openReg2Activity(self);
			} else if (level == 1) {
				LoginUtil.openCompleteUserInfoActivity(self);
			} else if (level == 2){
				LoginUtil.routeByVerifyStatus(self, userPrefs.getVerifyYezhu(),userPrefs.getIsJzy());
			}

			break;
		}
	}
	
	/*
	 * 我的小区列表
	 */
	void loadMyEstates(boolean isRefresh) {
		// Uses getUserParams, whereas enterEstate starts from getBaseParams.
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("userid", userPrefs.getUserId());
		
		HttpRequestHelper.postRequestWithParams(self, UrlData.URL_GET_MY_ESTATE,
				params, new MyEstateDataHandler(this,isRefresh));
	}
	
	/**
	 * 设置我的小区列表数据
	 * @param entities
	 */
	void setEstateList(List<MyEstateEntity> entities) {
		// A new adapter is built on each call instead of updating the old one. The header added in
		// initViews stays in place.
		estateAdapter = new EstateListAdapter(this, entities);
		listView.setAdapter(estateAdapter);
	}
	
	/**
	 * 显示选择小区的详情
	 * @param entity
	 */
	void updateCurestate(MyEstateEntity entity) {
		
		// The image URL is the server image prefix with the estate's s_comface appended.
		ImageLoader2.getInstance().displayImage(estateImageView, UrlData.SERVER_IMAGE_URL + entity.getS_comface());
		estateNameView.setText(entity.getName());
		estateAddressView.setText(entity.getAddress());
		
		//设置文字右侧的icon
		verifyDrawable = self.getResources().getDrawable(R.drawable.estate_verify);
		// setCompoundDrawables draws a drawable at its own bounds, so the bounds are set to the
		// minimum size first. Both drawables are fetched again on every call.
		verifyDrawable.setBounds(0, 0, verifyDrawable.getMinimumWidth(), verifyDrawable.getMinimumHeight());
		
		verifiedDrawable = self.getResources().getDrawable(R.drawable.estate_verifyed);
		verifiedDrawable.setBounds(0, 0, verifiedDrawable.getMinimumWidth(), verifiedDrawable.getMinimumHeight());
		
		// An is_yezhu of 1 shows the verified icon and hides the verify button. Any other value
		// shows the unverified icon and the button.
		if (entity.getIs_yezhu() == 1) {
			estateNameView.setCompoundDrawables(null, null, verifiedDrawable, null);
			verifyButton.setVisibility(View.GONE);
		} else {
			estateNameView.setCompoundDrawables(null, null, verifyDrawable, null);
			verifyButton.setVisibility(View.VISIBLE);
		}
		
		// is_hezuo 是否是合作商家: 为 1 代表 是合作商家
		if (Integer.parseInt(entity.getIs_hezuo()) == 1) {// 是合作商家
			cooperationLabel.setVisibility(View.VISIBLE);
		} else {// 不是合作商家
			cooperationLabel.setVisibility(View.INVISIBLE);
		}
		
		
	}

	
}
