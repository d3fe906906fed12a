/*
 * Lets the user type a remark name for a friend and post it to the server. onCreate builds the
 * loading dialog, then initViews wires the title bar, the clear button and the text field, and
 * fills the field from the "remarkName" extra. The save view in the title bar refuses
 * whitespace-only input; otherwise submitRemark reads both sns ids from the launching intent and
 * hands the reply to RemarkNameSaveHandler with the remark. The text watcher shows the clear
 * button only while the field holds something other than whitespace.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

public class RemarkNameActivity extends Activity implements TextWatcher,
		View.OnClickListener {

	private EditText remarkNameEdit;
	private Button deleteButton;

	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_remark_name);
		loadingDialog = new LoadingDialog(this);
		initViews();
	}

	/**
	 * The cast is unchecked, so V is taken from the type of the variable receiving the result; a
	 * mismatched view type only fails, with ClassCastException, at that assignment.
	 */
	@SuppressWarnings("unchecked")
	public <V extends View> V findView(int idRes) {
		return (V) findViewById(idRes);
	}

	private void initViews() {

		TextView rightView = findView(R.id.textView_titleBarRight);
		rightView.setText(R.string.save);
		rightView.setTextSize(19);
		rightView.setTextColor(Color.parseColor("#2B90CD"));
		rightView.setVisibility(View.VISIBLE);
		rightView.setOnClickListener(this);

		ImageButton leftButton = findView(R.id.imageButton_titleBarLeft);
		leftButton.setOnClickListener(this);
		TextView titleView = findView(R.id.textView_titleBarTitle);
		titleView.setText(R.string.remark_name);

		deleteButton = findView(R.id.button_delete);
		deleteButton.setOnClickListener(this);
		remarkNameEdit = findView(R.id.editText_remarkName);
		remarkNameEdit.addTextChangedListener(this);
		// The watcher is attached before the text is set, so prefilling fires onTextChanged and
		// the clear button starts out visible or hidden to match the prefilled text.
		String remarkname = getIntent().getStringExtra("remarkName");
		if (remarkname != null) {
			remarkNameEdit.setText(remarkname);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// The soft keyboard is hidden against the field's window token before finish, so it
			// does not stay open over the screen behind.
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(remarkNameEdit.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			finish();
			break;
		case R.id.button_delete:
			remarkNameEdit.setText("");
			break;
		case R.id.textView_titleBarRight:
			// The check trims, but submitRemark sends the untrimmed text, so "  Tom " is accepted
			// and posted with its spaces.
			if ("".equals(remarkNameEdit.getText().toString().trim())) {
				ToastUtils.showToast(this,"请输入备注名");
			} else {
				submitRemark();
			}

			break;
		default:
			break;
		}
	}

	private void submitRemark() {
		Intent intent = getIntent();

		String myid = intent.getStringExtra("my_snsid");
		String friendid = intent.getStringExtra("friend_snsid");
		String remark = remarkNameEdit.getText().toString();

		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("my_snsid", myid);
		params.put("friend_snsid", friendid);
		params.put("remark", remark);

		HttpRequestHelper.postRequestWithParams(this,
				UrlData.ADD_NEIGHBOR_REMARK_URL, params,
				new RemarkNameSaveHandler(this, remark));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the field rather than s; both hold the same text here, and "   " counts as empty.
		if ("".equals(remarkNameEdit.getText().toString().trim())) {
			deleteButton.setVisibility(View.GONE);
		} else {
			deleteButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
