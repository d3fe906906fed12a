/*
 * Lets a logged-in user write a comment on a notice or activity, or a reply to one, add emoticons,
 * and post it. onCreate closes the screen when LoginUtil.ensureLoggedIn returns true. Otherwise
 * initViews wires the title bar, the text watcher that keeps the character count, and the emoticon
 * grid, whose shown or hidden state is kept in its view tag. Publishing calls submitReview, which
 * builds request parameters from intent extras and stored user data and posts them.
 * handleReviewResult then acts on the status in the parsed server response.
 */
package com.dratavex.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.NotificationReviewResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 公告、活动发表评论
 * 
 */
public class NotificationReviewActivity extends Activity implements
		TextWatcher, View.OnClickListener {

	/* ---------- 界面UI变量 ---------- */
	private TextView wordCountView; // 字数统计看板
	private GridView emoticonGrid; // 表情列表

	/* ---------- 自定义变量 ---------- */
	private int reviewOrReply; // 是评论还是回复的标识
	/**
	 * faceImages and faceNames are parallel arrays: index i of each describes the same emoticon.
	 * createFaceAdapter reads faceImages[i] for every index of faceNames, so both must keep the
	 * same order, and faceImages must be at least as long (each has 21 entries).
	 */
	private int[] faceImages = { R.drawable.kaixin, R.drawable.xihuan, R.drawable.feiwen,
			R.drawable.guilian, R.drawable.lenhan, R.drawable.ciya,
			R.drawable.yinxian, R.drawable.qinqin, R.drawable.zhayan, R.drawable.lianhong,
			R.drawable.haixiu, R.drawable.jiujie, R.drawable.nanguo, R.drawable.shiwang,
			R.drawable.xiangxiang, R.drawable.kulian, R.drawable.chijing,
			R.drawable.daku, R.drawable.haipa, R.drawable.zaogao,
			R.drawable.jingkong };
	String[] faceNames = { "开心", "喜欢", "飞吻", "鬼脸", "冷汗", "呲牙", "阴险", "亲亲",
			"眨眼", "脸红", "害羞", "纠结", "难过", "失望", "想想", "苦脸", "吃惊", "大哭", "害怕",
			"糟糕", "惊恐" };
	EditText contentEditText;
	LoadingDialog dialog;

	/*
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 判断是否登陆
		if (LoginUtil.ensureLoggedIn(this)) {
			// When the login check returns true the activity ends before setContentView; the
			// return keeps initViews from touching views that were never inflated.
			finish();
			return;
		}
		setContentView(R.layout.activity_review);
		initViews();
	}

	/**
	 * The unchecked cast lets callers assign the result to any View subtype without writing a
	 * cast; a mismatched type fails with ClassCastException at the caller's assignment.
	 */
	@SuppressWarnings("unchecked")
	public <V extends View> V findView(int id) {
		return (V) findViewById(id);
	}

	/**
	 * 初始化views
	 */
	@SuppressLint("NewApi")
	public void initViews() {
		TextView rightText = findView(R.id.textView_titleBarRight);
		rightText.setText(R.string.btn_publish);
		rightText.setVisibility(View.VISIBLE);
		// setBackground exists only from API level 16, which the NewApi suppression on this method
		// covers; a null background drops the default drawable behind the publish text.
		rightText.setBackground(null);
		rightText.setOnClickListener(this);
		
		ImageButton backButton = findView(R.id.imageButton_titleBarLeft);
		backButton.setOnClickListener(this);
		
		TextView title = findView(R.id.textView_titleBarTitle);
		setTitle(title);
		
		/* ------字数统计- */
		wordCountView = findView(R.id.textView_wordCount);
		contentEditText = findView(R.id.editText_reviewContent);
		contentEditText.addTextChangedListener(this);
		contentEditText.setOnClickListener(this);
		
		/* ------表情列表- */
		// 添加表情面板
		findView(R.id.button_face).setOnClickListener(this);
		emoticonGrid = (GridView) findViewById(R.id.emoticonGridView);
		// The tag is the "emoticon panel shown" flag. onClick unboxes it with a Boolean cast, so
		// it must be set here before any click, or unboxing null would throw.
		emoticonGrid.setTag(false);
		emoticonGrid.setAdapter(createFaceAdapter(faceNames, faceImages));
		emoticonGrid.setOnItemClickListener(new EmoticonItemClickListener(this));
		
		dialog = new LoadingDialog(this);
	}
	
	/**
	 * This private overload sets the title bar TextView, not the window title. The reviewOrReply
	 * extra defaults to 0, which selects the review title; any other value selects the reply
	 * title, and submitReview treats 1 as a reply.
	 */
	private void setTitle(TextView title) {
		// 是评论还是回复的判断
		reviewOrReply = 0;
		reviewOrReply = this.getIntent().getIntExtra("reviewOrReply", reviewOrReply);
		if (reviewOrReply == 0) {
			title.setText(R.string.title_review);
		} else {
			title.setText(R.string.title_review_reply);
		}
	}

	/**
	 * 点击处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		case R.id.textView_titleBarRight:
			emoticonGrid.setTag(false);
			emoticonGrid.setVisibility(View.GONE);
			// The emptiness check uses the trimmed text, but the untrimmed text is sent: "  ok "
			// is posted with its spaces, while "   " only shows the tip. Publishing also closes
			// the emoticon panel and resets its flag, so the next press of the face button opens
			// it.
			if (contentEditText.getText().toString().trim().equals("")) {
				ToastUtils.showToast(this, R.string.tip_please_input);
			} else {
				submitReview(contentEditText.getText().toString());
			}			
			break;
		case R.id.editText_reviewContent :
			emoticonGrid.setTag(false);
			emoticonGrid.setVisibility(View.GONE);
			break;
			
		case R.id.button_face:
			// bool is the state before this press. If it is true (shown), the grid is hidden and
			// false is stored; if false, the grid is shown and true is stored. The soft keyboard
			// is hidden either way.
			boolean bool = (Boolean) emoticonGrid.getTag();
			emoticonGrid.setTag(!bool);
			emoticonGrid.setVisibility(bool ? View.GONE : View.VISIBLE);
			// 隐藏软键盘
			InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		default:
			break;
		}
	}

	/**
	 * 实现TextWatcher接口中的方法
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// 字数统计
		int wordCount = s.toString().length();
		// The count is the String length in UTF-16 chars, so an emoji stored as a surrogate pair
		// counts as 2. Every '0' in the template is replaced, so with 7 characters each "0"
		// becomes "7".
		String wordCountLayout = getResources().getString(
				R.string.input_word_number_tip);
		wordCountView.setText(wordCountLayout.replace("0", "" + wordCount));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * 设置表情列表
	 */
	private SimpleAdapter createFaceAdapter(String iconName[], int iconId[]) {
		// Each map pairs an image resource id with its name under the keys that SimpleAdapter
		// maps, by position, onto item_image and item_text. An Integer bound to an ImageView is
		// applied as an image resource.
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < iconName.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", iconId[i]);
			map.put("itemText", iconName[i]);
			data.add(map);
		}
		return new SimpleAdapter(this, data, R.layout.item_kuaiping,
				new String[] { "itemImage", "itemText" }, new int[] {
						R.id.item_image, R.id.item_text });
	}

	/*---------- 提交评论 ----------*/
	private void submitReview(String review) {
		UserPreferences data = UserPreferences.getInstance(this);
		Intent intent = getIntent();
		String cid = intent.getStringExtra("cid");
		String type = intent.getStringExtra("rvtype");
		// Both the cid and rvtype extras are required; if either is missing, nothing is posted and
		// no message is shown. eid and mid are appended to "" so they are sent as strings.
		if (cid != null && type!= null) {
			RequestParams params = HttpRequestHelper.getUserParams(this);
			params.put("eid", data.getEstateId() + "");
			params.put("mid", data.getMid2() + "");
			params.put("rvtype", type);
			params.put("cid", cid);
			
			if (reviewOrReply == 1) {
				String nickName = intent.getStringExtra("nickname");
				// For a reply, the "*" in the reply_prefix string is replaced by the nickname
				// extra and the result is put before the text. That extra must be present, because
				// String.replace throws NullPointerException on a null replacement.
				review = getResources().getString(R.string.reply_prefix).replace("*",
						nickName) + review;
				params.put("content", review);
			} else if (reviewOrReply == 0) {
				params.put("content", review);
			}
			
			HttpRequestHelper.postRequestWithParams(this, UrlData.NOTIFICATION_REVIEW_URL, params, new NotificationReviewHandler(this));
		}
	}
	
	/**
	 * A null result does nothing. Status "0" reports success, returns the successReview extra and
	 * closes the screen. "401" and "402" only show the server message and keep the screen open
	 * with the text. Any other status is ignored.
	 */
	void handleReviewResult(NotificationReviewResponseEntity result) {
		if (result != null) {
			String status = result.getStatus();
			if ("0".equals(status)) {
				//评论成功之后的处理
				ToastUtils.showToast(this, result.getMsg());
				Intent intent = new Intent();
				intent.putExtra("successReview", "successReview");
				// With RESULT_CANCELED a caller has to look for the
				// successReview extra rather than RESULT_OK.
				setResult(RESULT_CANCELED, intent);
				// The score broadcast and its toast happen only for replies (reviewOrReply 1)
				// whose response carries a score; a plain review finishes without them.
				if (null != result.getScore() && reviewOrReply == 1) {
					Intent scoreIntent = new Intent();
					scoreIntent.putExtra("score", result.getScore());
					scoreIntent.setAction("com.dratavex.add.score");
					sendBroadcast(scoreIntent);
					ToastUtils.showToast(this, "增加" + result.getScore() + "积分");
				} 
				
				this.finish();
			} else if ("401".equals(status)) {
				ToastUtils.showToast(this, result.getMsg());
			} else if ("402".equals(status)) {
				ToastUtils.showToast(this, result.getMsg());
			}
		}
	}
	
}
