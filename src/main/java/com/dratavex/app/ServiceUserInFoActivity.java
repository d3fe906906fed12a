/*
 * Shows one service worker's profile so the user can book them. onCreate reads the worker entity,
 * the price unit and the title text from the launching intent, then binds the views. It then
 * starts a rating request, whose reply goes to ServiceUserInfoHandler, and fills the views from
 * the entity. Three comment rows, the back button and the order button each get their own listener
 * object holding this activity. The extras must be read before initViews, because the title bar
 * text is built from titlePrefix there.
 */
package com.dratavex.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.ServicePublicEntity;
import com.dratavex.entity.ServiceUserPingFenEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.UserPreferences;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

public class ServiceUserInFoActivity extends Activity{
	DecimalFormat priceFormat;
	private ImageButton backButton;
	private Button orderButton;	
	TextView goodText;
	TextView veryGoodText;
	TextView normalText;
	TextView badText;
	private ImageView headImage;
	private ImageView guaranteeImage;
	private TextView nameText;
	private TextView addressText;
	private TextView priceText;
	private TextView ageText;
	private TextView cardText;
	private RatingBar ratingBar;
	private TextView titleText;
	private LinearLayout commentLayout3; 
	private LinearLayout commentLayout4; 
	private LinearLayout commentLayout5; 
	
	/**
	 * Worker record passed as the serializable "data" extra; loadPingFen and bindData both
	 * dereference it, so the activity expects this extra to be present.
	 */
	ServicePublicEntity serviceEntity;
	String salaryUnit;
	private String titlePrefix;
	
	String balance;
	String payFlag;
	private UserPreferences userHelper;
	ServiceUserPingFenEntity pingFenEntity;
	/**
	 * Shared image loader singleton, used by bindData with imageOptions to load the worker's head
	 * image.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions imageOptions;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_service_zhongdiangong_info);
		
		serviceEntity=(ServicePublicEntity)getIntent().getSerializableExtra("data");
		salaryUnit = getIntent().getStringExtra("jijia");
		titlePrefix = getIntent().getStringExtra("title");
		
		initViews();
		balance = getIntent().getStringExtra("balance");
		payFlag = getIntent().getStringExtra("isPay");
		loadPingFen();
		bindData();
		bindClickListeners();
	}

	public void initViews(){
		priceFormat = new DecimalFormat("#.00");
		commentLayout3 = (LinearLayout) findViewById(R.id.ll_service_userinfo_comment_3);
		commentLayout4 = (LinearLayout) findViewById(R.id.ll_service_userinfo_comment_4);
		commentLayout5 = (LinearLayout) findViewById(R.id.ll_service_userinfo_comment_5);
		
		userHelper = UserPreferences.getInstance(this);
		
		// One default icon shows while loading, for an empty URI and on failure. Images are cached
		// in memory and on disk. RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888,
		// halving bitmap memory but dropping alpha.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_icon_1)
				.showImageForEmptyUri(R.drawable.default_icon_1)
				.showImageOnFail(R.drawable.default_icon_1).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		
		goodText = (TextView)findViewById(R.id.tv_service_zhongdiangong_info_haoping);
		veryGoodText = (TextView)findViewById(R.id.tv_service_zhongdiangong_info_feichangmanyi);
		normalText = (TextView)findViewById(R.id.tv_service_zhongdiangong_info_yiban);
		badText = (TextView)findViewById(R.id.tv_service_zhongdiangong_info_cha);
		headImage = (ImageView) findViewById(R.id.iv_service_zhongdiangong_info_head);
		guaranteeImage=(ImageView)findViewById(R.id.iv_service_zhongdiangong_bao);
		nameText = (TextView) findViewById(R.id.tv_service_zhongdiangong_info_name);
		addressText = (TextView) findViewById(R.id.tv_service_zhongdiangong_info_address);
		priceText = (TextView) findViewById(R.id.tv_service_zhongdiangong_info_price);
		ageText = (TextView) findViewById(R.id.tv_service_zhongdiangong_info_age);
		cardText = (TextView) findViewById(R.id.tv_service_zhongdiangong_info_card);
		ratingBar = (RatingBar) findViewById(R.id.rb_service_zhongdiangong_info_rb);
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		orderButton =(Button) findViewById(R.id.btn_zhongdiangong_order);
		titleText = (TextView) findViewById(R.id.textView_titleBarTitle);
		// The title reads "预约" followed by the "title" extra, which is why that extra must already
		// be read in onCreate.
		titleText.setText("预约"+titlePrefix);
	}
	
	public void loadPingFen(){
		// Starts from the shared user parameters and adds the worker id; the response goes to
		// ServiceUserInfoHandler, which is given this activity so it can update its views.
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("id", serviceEntity.getId());
		Logger2.log(serviceEntity.getId());
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.SERVICE_USER_PINGFEN, params, new ServiceUserInfoHandler(this));
	}
	
	public void bindData(){
		addressText.setText(serviceEntity.getJiguan());
		// Age is shown only when present and non-empty, with 岁 appended, so "35" becomes "35岁";
		// otherwise the layout's own text stays.
		if (serviceEntity.getOld()!=null&&!serviceEntity.getOld().equals("")){
			ageText.setText(serviceEntity.getOld()+"岁");
		}
		// A non-empty ID number is masked to its first 6 and last 4 characters around eight
		// asterisks, so the shown text is always 18 characters long; for an 18-character value,
		// characters 7 to 14 are hidden. An empty value hides both the number and the guarantee
		// badge.
		if(serviceEntity.getShenfenzheng().length()!=0){
			String card=serviceEntity.getShenfenzheng();
			String newCard=card.substring(0,6)+"********"+card.substring(card.length()-4, card.length());
			cardText.setText(newCard);
		}else{
			cardText.setVisibility(View.GONE);
			guaranteeImage.setVisibility(View.GONE);
		}
		nameText.setText(serviceEntity.getName());
		// Price is the salary followed by the unit extra, e.g. "80" plus the unit text; a missing
		// or empty salary clears the field rather than leaving the layout text.
		if (serviceEntity.getSalary()!=null&&!serviceEntity.getSalary().equals("")){
			priceText.setText(serviceEntity.getSalary()+salaryUnit);
		}else{
			priceText.setText("");
		}
		// A present rating must be a numeric string, since Float.parseFloat throws
		// NumberFormatException otherwise; null leaves the bar at its layout value.
		if (serviceEntity.getPingfen()!=null){
			ratingBar.setRating(Float.parseFloat(serviceEntity.getPingfen()));
		}
		// The image URL is the server image prefix joined with the entity's picture path.
		imageLoader.displayImage(UrlData.SERVER_IMAGE_URL+serviceEntity.getPicurl(), headImage,imageOptions);
	}
	
	public void bindClickListeners(){
		// Each listener receives this activity so it can reach its fields and views when tapped.
		commentLayout3.setOnClickListener(new ServiceUserInfoComment3Listener(this));
		commentLayout4.setOnClickListener(new ServiceUserInfoComment4Listener(this));
		commentLayout5.setOnClickListener(new ServiceUserInfoComment5Listener(this));
		backButton.setOnClickListener(new ServiceUserInfoBackListener(this));
		orderButton.setOnClickListener(new ServiceUserInfoOrderListener(this));
	}
}
