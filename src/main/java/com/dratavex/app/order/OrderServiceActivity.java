/*
 * Shows a chosen service worker's profile from the launching intent and collects contact name,
 * phone, address and remark to place a service order. onCreate reads the extras, then initViews
 * finds the views and prefills the phone, bindData fills the profile from the entity, and
 * bindListeners wires the clicks; this order matters because each step uses fields set by the one
 * before. Submitting validates the form, serializes a ServicePostEntity to JSON and posts it with
 * an RSA-wrapped token, leaving the reply to ServiceOrderSubmitHandler.
 */
package com.dratavex.app.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.app.ServiceDiscribeActivity;
import com.dratavex.entity.ServicePostEntity;
import com.dratavex.entity.ServicePublicEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.RegexValidator;
import com.dratavex.utils.RsaUtils;
import com.dratavex.utils.UserPreferences;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OrderServiceActivity extends Activity implements OnClickListener{

	DisplayImageOptions imageOptions;
	/**
	 * Worker profile passed as the serializable "data" extra; bindData and submitOrder dereference
	 * it without a null check, so the launching intent must supply it.
	 */
	ServicePublicEntity entity;
	private UserPreferences userManager;

	private TextView titleView;
	private TextView nameView;
	private TextView salaryView;
	private TextView ageView;
	private TextView addressView;
	private TextView timeView;
	private TextView cardView;
	private EditText addressEdit;
	private EditText remarkEdit;
	private EditText contactNameEdit;
	private EditText phoneEdit;
	private Button submitButton;
	private Button infoButton;
	private ImageButton backButton;
	private ImageView headImage;
	private ImageView isYanImage;
	private ImageLoader imageLoader;
	private LinearLayout topLayout;
	
	private String serviceType;
	private String title;
	private String payFlag;

	/**
	 * ImageLoader.getInstance returns the shared singleton, so the field is set before onCreate
	 * and bindData can use it directly.
	 */
	public OrderServiceActivity(){
		imageLoader = ImageLoader.getInstance();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_service);
		entity =(ServicePublicEntity) getIntent().getSerializableExtra("data");
		serviceType = getIntent().getStringExtra("jijia");
		title = getIntent().getStringExtra("title");
		// Only the string "1" counts as paid; submitOrder copies the worker's salary into the
		// order price just in that case.
		payFlag = getIntent().getStringExtra("isPay");
		initViews();
		bindData();
		bindListeners();
	}
	
	
	
	public void initViews(){
		userManager = UserPreferences.getInstance(this);
		topLayout = (LinearLayout) findViewById(R.id.ll_order_service_top);
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_icon_1).showImageForEmptyUri(R.drawable.default_icon_1).showImageOnFail(R.drawable.default_icon_1)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		nameView = (TextView) findViewById(R.id.tv_service_baomu_name);
		salaryView = (TextView) findViewById(R.id.tv_service_baomu_price);
		ageView = (TextView) findViewById(R.id.tv_service_baomu_age);
		addressView = (TextView) findViewById(R.id.tv_service_baomu_address);
		timeView = (TextView) findViewById(R.id.tv_service_baomu_time);
		cardView = (TextView) findViewById(R.id.tv_service_baomu_card);
		headImage = (ImageView) findViewById(R.id.iv_service_baomu_head);
		isYanImage = (ImageView) findViewById(R.id.iv_service_baomu_isyan);
		addressEdit = (EditText) findViewById(R.id.ed_order_service_address);
		submitButton = (Button) findViewById(R.id.btn_order_service_submit);
		infoButton = (Button) findViewById(R.id.btn_service_baomu_info);
		remarkEdit = (EditText) findViewById(R.id.ed_order_service_beizhu);
		contactNameEdit = (EditText) findViewById(R.id.ed_order_service_name);
		phoneEdit = (EditText) findViewById(R.id.ed_order_service_phone);
		titleView  = (TextView) findViewById(R.id.textView_titleBarTitle);
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		// The phone field is prefilled with the stored user id, and submitOrder later sends this
		// field's text as the order's userid.
		phoneEdit.setText(userManager.getUserId());
	}
	
	public void bindData(){
		titleView.setText("预约"+title);
		imageLoader.displayImage(UrlData.SERVER_IMAGE_URL+entity.getPicurl(), headImage,imageOptions);
		addressView.setText(entity.getJiguan());
		if(entity.getOld()!=null&&!entity.getOld().equals("")){
			ageView.setText(entity.getOld()+"岁");
		}
		nameView.setText(entity.getName());
		if(serviceType!=null){
			salaryView.setText(entity.getSalary());
		}else{
			salaryView.setText(entity.getSalary());
		}
		// Masking needs at least six characters for the head and four for the tail; a shorter
		// non-empty value makes substring throw.
		if(entity.getShenfenzheng().length()==0||entity.getShenfenzheng().equals("")){
			cardView.setVisibility(View.GONE);
			isYanImage.setVisibility(View.GONE);
		}else{
			String cardStr = entity.getShenfenzheng();
			String header = cardStr.substring(0,6 );
			String end = cardStr.substring(cardStr.length()-4, cardStr.length());
			// The middle is always replaced by exactly eight asterisks, whatever the input length:
			// an 18-character value keeps characters 1 to 6 and 15 to 18 and still comes out 18
			// long.
			cardStr = header+"********"+end;
			cardView.setText(cardStr);
		}
		
		if(!entity.getYear().equals("")){
			timeView.setText("服务年限:"+entity.getYear()+"年");
		}
		
		
		Logger2.debugLog(entity.getPingjia()+"----------------------评价");
		// The info button appears only when the evaluation text is non-blank, so onClick never
		// opens the description screen with empty text.
		if(entity.getPingjia()==null||entity.getPingjia().trim().equals("")){
			infoButton.setVisibility(View.GONE);
		}else{
			infoButton.setVisibility(View.VISIBLE);
		}
		
		
	}
	
	
	/**
	 * 提交订单
	 */
	public void submitOrder(){
		// Checks run in the order contact name, phone, address, then phone format, and the first
		// failure shows its toast and returns without sending anything; the empty checks compare
		// untrimmed text, so spaces pass them.
		if(contactNameEdit.getText().toString().equals("")){
			Toast.makeText(this, "请输入联系人", 2000).show();
			return;
		}else if(phoneEdit.getText().toString().equals("")){
			Toast.makeText(this, "请输入联系电话", 2000).show();
			return;
		}else if(addressEdit.getText().toString().equals("")){
			Toast.makeText(this, "请输地址", 2000).show();
			return;
		}else{
			if (!new RegexValidator().isPhoneNumber(phoneEdit.getText().toString())) {
				Toast.makeText(this, "请输入正确的联系电话", 2000).show();
				return;
			}
		}
		
		ServicePostEntity entity  = new ServicePostEntity();
		entity.setAddress(addressEdit.getText().toString());
		entity.setContent(remarkEdit.getText().toString());
		// A team estate user sends the estate id as eid, any other user as nceid; the other field
		// stays unset.
		if(userManager.isTeamEstate()){
			entity.setEid(userManager.getEstateId()+"");
		}else{
			entity.setNceid(userManager.getEstateId()+"");
		}
		entity.setJzid(this.entity.getId());
		entity.setMid(userManager.getMid2()+"");
		entity.setName(contactNameEdit.getText().toString());
		if("1".equals(payFlag)){
			entity.setPrice(this.entity.getSalary());
		}
		entity.setUserid(phoneEdit.getText().toString());
		String data = JsonUtils.objectToJson(entity);
		// The JSON is encrypted with CryptoUtils, that result is encrypted with the RSA public key
		// from resources, and the outcome is URL-encoded into the token; the plain JSON is still
		// sent as the data parameter.
		String cryptoData = CryptoUtils.encrypt(data);
		String token = RsaUtils.encryptWithPublicKey(this.getString(R.string.rsa_public_key), cryptoData);
		token = Uri.encode(token);
		// getUserParams supplies the base parameters; data and token are added on top.
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("data", data);
		params.put("token", token);
		Logger2.debugLog(params.toString());
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.JIAZHENG_SUBMIT_DINGDAN, params, new ServiceOrderSubmitHandler(this));
	}
	
	
	public void bindListeners(){
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		infoButton.setOnClickListener(this);
		topLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		case R.id.btn_service_baomu_info:
			Intent intent =new Intent(this,ServiceDiscribeActivity.class);
			// Passes the worker's evaluation text as the "data" extra to the description screen.
			intent.putExtra("data", entity.getPingjia());
			startActivity(intent);
			break;
		case R.id.btn_order_service_submit:
			submitOrder();
			break;
		default:
			break;
		}
	}
	
	
}
