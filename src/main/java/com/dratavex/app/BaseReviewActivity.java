/*
 * Builds a review-writing screen with a content box capped at 140 characters and a live count,
 * plus a grid of 21 named emoticons that a button toggles. Creation either finishes at once, when
 * LoginUtil.ensureLoggedIn returns true, or inflates the layout and runs initViews, which wires
 * every listener, filter and adapter. Clicks route through onClick: the publish button strips a
 * trailing partial bracket tag and passes the text to onContentSubmit, an empty hook that
 * subclasses override, as they may override setTitleText. The grid's tag carries its shown state
 * between clicks of the face button.
 */
package com.dratavex.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class BaseReviewActivity extends BaseActivity implements
		TextWatcher ,View.OnClickListener {

	protected TextView wordCountView;
	public EditText contentEdit;
	protected GridView emoticonGrid;
	/**
	 * Parallel to emoticonNames: index i of each array describes the same emoticon, and
	 * buildEmoticonAdapter reads both by that index, so the two arrays need matching lengths (21
	 * each here).
	 */
	protected int[] emoticonIcons = new int[] { R.drawable.kaixin,
			R.drawable.xihuan, R.drawable.feiwen, R.drawable.guilian,
			R.drawable.lenhan, R.drawable.ciya, R.drawable.yinxian,
			R.drawable.qinqin, R.drawable.zhayan, R.drawable.lianhong,
			R.drawable.haixiu, R.drawable.jiujie, R.drawable.nanguo,
			R.drawable.shiwang, R.drawable.xiangxiang, R.drawable.kulian,
			R.drawable.chijing, R.drawable.daku, R.drawable.haipa,
			R.drawable.zaogao, R.drawable.jingkong };

	public String[] emoticonNames = new String[] { "开心", "喜欢", "飞吻", "鬼脸",
			"冷汗", "呲牙", "阴险", "亲亲", "眨眼", "脸红", "害羞", "纠结", "难过", "失望", "想想",
			"苦脸", "吃惊", "大哭", "害怕", "糟糕", "惊恐" };
	public LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When this returns true the activity finishes with no content view, so initViews never
		// runs and none of the view fields are set.
		if(LoginUtil.ensureLoggedIn(this)){
			finish();
		}else{
			setContentView(R.layout.activity_review);
			initViews();
		}


	}

	@Override
	public <V extends View> V findView(int id) {
		// Unchecked cast whose type is inferred from the assignment, so asking for the wrong
		// widget type fails with ClassCastException at the caller.
		return (V) findViewById(id);
	}

	public void initViews() {
		// 标题栏的右边按钮
		TextView titleBarRightText = findView(R.id.textView_titleBarRight);
		titleBarRightText.setText(R.string.btn_publish);
		titleBarRightText.setVisibility(View.VISIBLE);
		titleBarRightText.setOnClickListener(this);

		// 标题栏的左边按钮
		ImageButton titleBarLeftImage = findView(R.id.imageButton_titleBarLeft);
		titleBarLeftImage.setOnClickListener(this);

		TextView titleBarTitleText = findView(R.id.textView_titleBarTitle);

		setTitleText(titleBarTitleText);

		// 评论字数统计
		wordCountView = findView(R.id.textView_wordCount);

		// 内容
		contentEdit = findView(R.id.editText_reviewContent);
		contentEdit.addTextChangedListener(this);
		// The filter is built with 141 and stores 140 as its limit, the same 140 that
		// afterTextChanged checks.
		contentEdit.setFilters(new InputFilter[] { new LengthLimitFilter(141) });
		contentEdit.setOnClickListener(this);

		// 表情
		Button faceImageView = findView(R.id.button_face);
		faceImageView.setOnClickListener(this);

		// 表情GridView
		emoticonGrid = (GridView) findViewById(R.id.emoticonGridView);

		// 表情GridView显隐Tag
		emoticonGrid.setTag(false);

		// 新建表情适配器
		SimpleAdapter faceAdapter = this.buildEmoticonAdapter(emoticonNames,
				emoticonIcons);

		emoticonGrid.setAdapter(faceAdapter);

		emoticonGrid.setOnItemClickListener(new ReviewItemClickListener(this));

		loadingDialog = new LoadingDialog(this);


	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			// 标题栏的左边按钮
			case R.id.imageButton_titleBarLeft:
			finish();
			break;

			// 标题栏的右边按钮
			case R.id.textView_titleBarRight:

				emoticonGrid.setTag(false);
				emoticonGrid.setVisibility(View.GONE);

				// The emptiness check uses the trimmed text, but the untrimmed text is what gets
				// stripped and submitted.
				if (!contentEdit.getText().toString().trim().equals("")) {

					onContentSubmit(stripTrailingTag(contentEdit.getText().toString()));
				} else {
					ToastUtils.showToast(this, R.string.tip_please_input);
				}

				break;

			case R.id.editText_reviewContent:

				// Resetting the tag along with the visibility keeps the face button's toggle in
				// step, so its next click shows the grid again.
				emoticonGrid.setTag(false);
				emoticonGrid.setVisibility(View.GONE);

				break;

			// 表情
			case R.id.button_face:

				// The tag holds the grid's shown state as a Boolean. It is set to false in
				// initViews before any click can arrive, and unboxing fails if it is ever
				// null.
				boolean isShown = (boolean) emoticonGrid.getTag();

				emoticonGrid.setTag(!isShown);
				emoticonGrid.setVisibility(isShown ? View.GONE : View.VISIBLE);

				InputMethodManager inputManager = (InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE);

				inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

				break;
		}

	}

	protected void onContentSubmit(String content){}

	/****
	 * 去除评论末尾不完整的[表情]编码
	 * 
	 * @param originContent
	 *            原始编码
	 */
	public String stripTrailingTag(String originContent) {

		if (originContent.contains("[")) {
			int left = originContent.lastIndexOf("[");
			// Counts the characters after the last '['. For example, "hi[ab" has its last '[' at
			// index 2 and length 5, so endLength is 5 - 1 - 2 = 2, which is below 3, and the
			// result is "hi". For "hi[abc" endLength is 3 and the text is kept whole. Only the
			// last '[' is examined.
			int endLength = originContent.length() - 1 - left;
			if (endLength < 3) {
				originContent = originContent.substring(0, left);
			}
		}

		return originContent;
	}

	/****
	 * 评论字数限制
	 */
	private Toast limitToast = null;

	class LengthLimitFilter implements InputFilter {
		public LengthLimitFilter(int max) {
			// Each new filter replaces the activity's shared limitToast, and the filter then shows
			// that one instance on every overflow.
			this.max = max - 1;
			limitToast = Toast.makeText(BaseReviewActivity.this,
					R.string.input_limit_tip, Toast.LENGTH_SHORT);
		}

		private int max;

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {

			// left is how many characters still fit once the replaced range dend - dstart is
			// removed. For example, 138 characters with no selection and a 5-character paste give
			// left = 140 - 138 = 2, so the toast shows and only the first 2 pasted characters are
			// kept.
			int left = max - (dest.length() - (dend - dstart));

			if (left < end - start)
				limitToast.show();
			// Returning "" rejects the whole insertion, while returning null tells the InputFilter
			// contract to accept source unchanged.
			if (left <= 0)
				return "";
			if (left >= end - start)
				return null;

			return source.subSequence(start, left + start);
		}

	}

	/****
	 * 统计评论字数
	 */
	@Override
	public void afterTextChanged(Editable s) {

		int number = s.toString().length();

		// Counts above 140 leave the label unchanged; the length filter normally keeps the text
		// from getting there.
		if (number <= 140) {
			String str = getResources()
					.getString(R.string.input_word_number_tip);
			// replace swaps every '0' character in the template, so the template must hold '0'
			// only as the placeholder.
			str = str.replace("0", "" + number);
			wordCountView.setText(str);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public SimpleAdapter buildEmoticonAdapter(String[] names, int[] icons) {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

		// Throws ArrayIndexOutOfBoundsException if icons is shorter than names; extra icons beyond
		// names.length are ignored.
		for (int i = 0; i < names.length; i++) {

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", icons[i]);
			map.put("itemText", names[i]);

			data.add(map);
		}

		// The key array and the id array pair up by position: itemImage fills item_image and
		// itemText fills item_text.
		SimpleAdapter adapter = new SimpleAdapter(this, data,
				R.layout.item_kuaiping, new String[] { "itemImage", "itemText" },
				new int[] { R.id.item_image, R.id.item_text });

		return adapter;
	}

	protected void setTitleText(TextView titleBarTitleText){
		titleBarTitleText.setText(R.string.title_review);
	}

}
