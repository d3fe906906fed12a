/*
 * Edits a free-text shop description of up to 100 characters. The "signature" extra sets whether
 * it is titled as a service description or an owner discount note. onCreate reads the extras,
 * finds the views, sets the title and prefilled text, attaches the length counter and then the
 * listeners. setupView must run after findViews, and initCounter after setupView so the counter
 * counts the prefilled text.
 */
package com.dratavex.app;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.utils.TextLengthLimiter;

public class ShopServiceDescribeActivity extends Activity {
	EditText contentEdit;
	private TextView countText;
	private TextView titleText;
	private TextView saveText;
	private String signature;
	private ImageButton backButton;
	private String data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_shop_service_describe);
		
		readIntent();
		findViews();
		setupView();
		initCounter();
		bindListeners();
	}
	
	public void readIntent(){
		signature = getIntent().getStringExtra("signature");
		data = getIntent().getStringExtra("data");
	}
	
	public void setupView(){
		saveText.setVisibility(View.VISIBLE);
		saveText.setText("完成");
		// signature must be non-null, since equals is called on it; values other than the two
		// known ones keep the layout's title.
		if (signature.equals("servicedescribe")) {
			titleText.setText("服务描述");
		}else if(signature.equals("yezhuyouhui")){
			titleText.setText("优惠说明");
			contentEdit.setHint("请填写业主凭业主会员卡获得的优惠");
			contentEdit.setHintTextColor(Color.parseColor("#D4D4D4"));
		}
		if(data!=null && !data.equals("")){
			contentEdit.setText(data);
		}
	}
	
	public void findViews(){
		titleText = (TextView)findViewById(R.id.textView_titleBarTitle);
		backButton = (ImageButton)findViewById(R.id.imageButton_titleBarLeft);
		saveText = (TextView)findViewById(R.id.textView_titleBarRight);
		contentEdit = (EditText)findViewById(R.id.ed_shop_service_describe);
		// Turning single-line mode off lets the description span several lines.
		contentEdit.setSingleLine(false);
		countText= (TextView)findViewById(R.id.tv_shop_service_describe);
	}
	
	public void bindListeners(){
		backButton.setOnClickListener(new HideKeyboardClickListener(this));
		saveText.setOnClickListener(new SaveDescribeClickListener(this));
	}

	public void initCounter(){
		TextLengthLimiter limiter = new TextLengthLimiter();
		limiter.bind(contentEdit, 100, countText);
		Editable text = contentEdit.getText();
		if (text != null) {
			// The remaining count is 100 minus the current length, e.g. 30 prefilled characters
			// show 70.
			limiter.updateCounter(100 - text.toString().length());
		}
	}
}
