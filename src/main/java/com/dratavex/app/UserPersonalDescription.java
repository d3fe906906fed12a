/*
 * A single-field text editor configured by extras: "type" sets the title, "hint" the starting
 * text, "buttom" a description line, and "length" the maximum length, which is 24 when absent.
 * onCreate binds views and opens the soft keyboard, attaches clear, close and submit listeners
 * that each receive this activity, and then binds a TextLengthLimiter that shows the remaining
 * count in inputHintView. editText is package-visible, unlike most fields.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.utils.CommonUtils2;
import com.dratavex.utils.TextLengthLimiter;

public class UserPersonalDescription extends Activity {
	private ImageButton backButton;
	EditText editText;
	private TextView titleView,descView, inputHintView;
	private TextView confirmView;
	private ImageView clearView;
	private String title, hint;
	private String buttonText;
	private int maxLength;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_notifation_public_big);
		Intent intent = getIntent();
		title = intent.getStringExtra("type");
		hint = intent.getStringExtra("hint");
		buttonText = intent.getStringExtra("buttom");
		// Defaults to 24 characters when the caller passes no "length".
		maxLength = intent.getIntExtra("length", 24);
		initViews();
		setListeners();
		setupLimit();
	}

	public void initViews() {
		clearView = (ImageView) findViewById(R.id.imageView_clear);
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		inputHintView = (TextView) findViewById(R.id.tv_mine_notifation_public_input);
		descView = (TextView) findViewById(R.id.tv_mine_notifation_public);
		editText = (EditText) findViewById(R.id.ed_mine_notifation_public);
		confirmView = (TextView) findViewById(R.id.textView_titleBarRight);
		titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
		// The starting text comes from the "hint" extra rather than a hint attribute, and the
		// cursor is then moved after its last character.
		editText.setText(hint);
		Editable text = editText.getText();  //获取文本框的内容
		editText.setSelection(text.toString().length());   //光标移到文字末尾
		descView.setText(buttonText); 
		confirmView.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		confirmView.setText(R.string.confirm);
		titleView.setText(title);
		CommonUtils2.toggleSoftInput(this, editText, true);
	}

	public void setListeners() {
		clearView.setOnClickListener(new UserPersonalClearListener(this));
		backButton.setOnClickListener(new UserPersonalCloseListener(this));
		confirmView.setOnClickListener(new UserPersonalSubmitListener(this));
	}

	//限制输入字符
	public void setupLimit() {
		TextLengthLimiter limiter = new TextLengthLimiter();
		limiter.bind(editText, maxLength, inputHintView);
		Editable edit = editText.getText();
		if(edit != null) {
			int length = edit.toString().length();
			length = length >= maxLength ? maxLength : length;
			limiter.updateCounter(maxLength - length);
		}
	}
}
