/*
 * Edits a nickname. The "name" extra pre-fills the field, the clear icon empties it, and back
 * finishes with no result. Confirm returns the typed text in the "success" extra, but only when it
 * has non-blank content; otherwise a toast asks for a nickname.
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
import com.dratavex.utils.ToastUtils;

/**
 * 昵称
 */
public class UserNicknameActivity extends Activity implements View.OnClickListener {
	private ImageView clearView;
	private EditText nameEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_notifation_name);
		
		initViews();
	}
	
	public void initViews() {
		ImageButton btnLeft = (ImageButton) findViewById(R.id.imageButton_titleBarLeft); // 标题栏左侧按钮
		nameEdit = (EditText) findViewById(R.id.editText_name); // 显示用户名编辑框
		clearView = (ImageView) findViewById(R.id.imageView_clear); // 显示用户名清除
		TextView btnRight = (TextView) findViewById(R.id.textView_titleBarRight);// 标题栏右侧按钮
		TextView titleView = (TextView) findViewById(R.id.textView_titleBarTitle);// 标题栏中间标题
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("昵称");
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText("确认");
		
		Intent intent = getIntent();
		String name = intent.getStringExtra("name");
		// A null or empty extra leaves the field blank.
		if (name != null && !"".equals(name)) {
			nameEdit.setText(name);
		}
		
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		clearView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_clear: // 点击清除按钮，清除编辑文本
			nameEdit.setText("");
			break;
		case R.id.imageButton_titleBarLeft: // 标题栏左侧按钮
			finish();
			break;
		case R.id.textView_titleBarRight: // 标题栏右侧按钮
			Editable edit = nameEdit.getText();
			// Text such as "   " trims to empty and shows the toast. Otherwise the untrimmed text
			// is returned.
			if(edit != null && !"".equals(edit.toString().trim())){
				Intent intent = new Intent();
				intent.putExtra("success", edit.toString());
				// The text travels in the "success" extra with result code RESULT_CANCELED.
				setResult(RESULT_CANCELED, intent);
				finish();
			} else {
				ToastUtils.showToast(this, "请输入昵称");
			}
			break;
		default:
			break;
		}
		
	}
}
