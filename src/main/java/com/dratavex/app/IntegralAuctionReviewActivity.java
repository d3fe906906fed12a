/*
 * Takes a comment or reply, shows a live character count against MAX_LENGTH and posts the text
 * when 发送 is tapped. onCreate reads the extras and sets the title, hint and counter, and onClick
 * sends the back button to finish and the send text to sendComment. sendComment trims the text,
 * checks its length, adds the reply prefix and posts mid, eid, id and content to the comment URL.
 */
package com.dratavex.app;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

/**
 * 积分拍卖评论：对拍卖（extra "id"）发表评论（reviewOrReply 0），或回复一条评论（reviewOrReply 1，
 * 回复对象的昵称在 extra "nickname"）。发表结果由 PublishCommentResponseHandler 处理。
 */
public class IntegralAuctionReviewActivity extends Activity implements View.OnClickListener {

	/**
	 * The limit is in characters and is checked on the trimmed text, before any reply prefix is
	 * added.
	 */
	static final int MAX_LENGTH = 140;

	LoadingDialog loadingDialog;
	EditText contentEdit;
	TextView wordCountText;
	String id;
	String nickname;
	int reviewOrReply;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_review);
		id = getIntent().getStringExtra("id");
		nickname = getIntent().getStringExtra("nickname");
		// A missing reviewOrReply extra defaults to 0, so the screen acts as a new comment.
		reviewOrReply = getIntent().getIntExtra("reviewOrReply", 0);
		loadingDialog = new LoadingDialog(this);

		TextView titleText = (TextView) findViewById(R.id.textView_titleBarTitle);
		titleText.setText(reviewOrReply == 1 ? "回复" : "发表评论");
		TextView sendText = (TextView) findViewById(R.id.textView_titleBarRight);
		sendText.setText("发送");
		sendText.setOnClickListener(this);
		((ImageButton) findViewById(R.id.imageButton_titleBarLeft)).setOnClickListener(this);
		wordCountText = (TextView) findViewById(R.id.textView_wordCount);
		contentEdit = (EditText) findViewById(R.id.editText_reviewContent);
		// The reply hint is set only when replying with a known nickname; a null nickname keeps
		// the layout's default hint.
		if (reviewOrReply == 1 && nickname != null) {
			contentEdit.setHint("回复" + nickname + "：");
		}
		wordCountText.setText("0/" + MAX_LENGTH);
		contentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The counter uses the raw length, spaces included, while sendComment checks the
				// trimmed length, so text showing 141/140 that ends in a space is still accepted.
				wordCountText.setText(s.length() + "/" + MAX_LENGTH);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		case R.id.textView_titleBarRight:
			sendComment();
			break;
		default:
			break;
		}
	}

	void sendComment() {
		String content = contentEdit.getText().toString().trim();
		if (content.length() == 0) {
			ToastUtils.showToast(this, "请输入评论内容");
			return;
		}
		// For example, 150 trimmed characters are refused with a toast and no request is made.
		if (content.length() > MAX_LENGTH) {
			ToastUtils.showToast(this, "评论不能超过" + MAX_LENGTH + "字");
			return;
		}
		if (reviewOrReply == 1 && nickname != null) {
			// The prefix is added after the length check, so a 140-character reply to nickname abc
			// is sent as 回复abc： followed by all 140 characters.
			content = "回复" + nickname + "：" + content;
		}
		UserPreferences preferences = UserPreferences.getInstance(this);
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", preferences.getMid2() + "");
		params.put("eid", preferences.getEstateId() + "");
		params.put("id", id);
		params.put("content", content);
		HttpRequestHelper.postRequestWithParams(this, UrlData.INTEGRAL_AUCTION_COMMENT_URL, params,
				new PublishCommentResponseHandler(this));
	}
}
