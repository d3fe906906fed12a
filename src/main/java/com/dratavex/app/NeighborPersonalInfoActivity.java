/*
 * Shows a neighbor's profile fetched from the server and offers chat, remind, blacklist or report,
 * remark and dynamic-list actions on it. onCreate builds the views, reads the neighbor's snsid and
 * a password from the launching intent, shows the loading layout and posts the profile request to
 * a response handler given this activity; bindPersonalInfo fills the views from a response. The
 * selected states of remindTaView and reportView act as shared flags that later clicks read to
 * allow or refuse an action. Package-private methods such as showMessageDialog,
 * showReportReasonDialog, addToBlacklist and sendRemindRequest are reachable from the listener and
 * handler classes that receive this activity. Results from RemarkNameActivity (request 0) and
 * PersonalDynamicActivity (request 1) return through onActivityResult, and the latest remark goes
 * back to the caller when the screen is left.
 */
package com.dratavex.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.NeighborPersonalDynamicEntity;
import com.dratavex.entity.NeighborPersonalInfoEntity;
import com.dratavex.entity.NeighborPersonalInfoPictureEntity;
import com.dratavex.entity.NeighborPersonalInfoResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.ActionSheetDialog;
import com.dratavex.widget.dialog.ConfirmDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 描述：邻居个人信息
 */
public class NeighborPersonalInfoActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Made visible in onCreate just before the profile request is sent.
	 */
	LinearLayout loadingLayout;
	/**
	 * Hidden by bindPersonalInfo when the profile's id equals the stored mid2 or when the stored
	 * shield flag is "1".
	 */
	private LinearLayout panelLayout;

	/**
	 * openChat reads the chat extras from this response and does nothing while it is null.
	 */
	NeighborPersonalInfoResponseEntity responseEntity;
	Context context;

	/**
	 * 邻居的snsid、自己的snsid
	 */
	private String friendSnsid, mySnsid;
	/**
	 * Profile part (vo) of the last bound response; it may be null, and the dynamic-row click is
	 * ignored until it is set.
	 */
	private NeighborPersonalInfoEntity userInfo2;
	/**
	 * Stays null until a bound response has at least one picture; it is passed as the image list
	 * to PreviewImageActivity.
	 */
	private ArrayList<String> pictureUrls;

	/**
	 * 加入到黑名单对话框
	 */
	private ActionSheetDialog blacklistDialog;

	/**
	 * 备注按钮
	 */
	private Button remarkButton;
	/**
	 * 邻居号、昵称
	 */
	private TextView neighborNumView, nicknameView;
	/**
	 * 动态数量
	 */
	private TextView personalDynamicNumView;

	/**
	 * 个人资料
	 */
	private TextView constellationView, dynamicTitleView;

	/**
	 * 备注的邻居名称
	 */
	private String remarkName = "";
	/**
	 * Filled from the profile's xingqu, jiaxiang, hangye and qianming fields in bindPersonalInfo.
	 */
	private EditText hobbyEdit, hometownEdit, jobEdit, personalSignEdit;

	/**
	 * 密码
	 */
	private String password;

	/**
	 * 输出日志对象
	 */
	private Logger2 logger = LoggerFactory.getDefaultLogger();

	/**
	 * 提醒Ta对话框
	 */
	private MessageDialog remindDialog;

	/**
	 * Order matters: initViews assigns loadingLayout and every view used later, and
	 * readIntentExtras sets friendSnsid before requestPersonalInfo puts it into the request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_neighbor_personal_info);
		context = this;
		initViews();
		readIntentExtras();

		loadingLayout.setVisibility(View.VISIBLE);
		requestPersonalInfo();
	}

	// 初始化界面控件
	public void initViews() {
		TextView titleView = (TextView) findView(R.id.textView_titleBarTitle);// 标题
		titleView.setText(R.string.title_neighbor_personal_info);
		ImageButton leftBtn = (ImageButton) findView(R.id.imageButton_titleBarLeft);// 返回按钮
		leftBtn.setOnClickListener(this);

		TextView dialogueView = (TextView) findView(R.id.textView_dialogue);
		remindTaView = (TextView) findView(R.id.textView_remindTa);
		reportView = (TextView) findView(R.id.textView_report);
		dialogueView.setOnClickListener(this);
		remindTaView.setOnClickListener(this);
		reportView.setOnClickListener(this);

		// The four picture slots are made visible and clickable only in bindPersonalInfo, one per
		// returned picture.
		pictureView1 = (ImageView) findView(R.id.imageView_image1);
		pictureView2 = (ImageView) findView(R.id.imageView_image2);
		pictureView3 = (ImageView) findView(R.id.imageView_image3);
		pictureView4 = (ImageView) findView(R.id.imageView_image4);

		nicknameView = (TextView) findView(R.id.textView_nickname);// 昵称
		neighborNumView = (TextView) findView(R.id.textView_neighborNum);// 邻居号
		remarkButton = (Button) findView(R.id.button_addRemark);
		remarkButton.setOnClickListener(this);

		personalDynamicNumView = (TextView) findView(R.id.textView_personalDynamicNum); // 个人动态数量
		dynamicPicView = (ImageView) findView(R.id.imageView_dynamicPic);// 动态图片
		dynamicTitleView = (TextView) findView(R.id.textView_title);// 动态标题
		dynamicContentView = (TextView) findView(R.id.textView_content);// 动态内容

		affectiveStateView = (TextView) findView(R.id.textView_affectiveState); // 情感状态
		constellationView = (TextView) findView(R.id.textView_constellation); // 星座
		hobbyEdit = (EditText) findView(R.id.editText_hobby); // 爱好
		hometownEdit = (EditText) findView(R.id.editText_hometown); // 家乡
		jobEdit = (EditText) findView(R.id.editText_job); // 职业
		personalSignEdit = (EditText) findView(R.id.editText_personalSign); // 签名
		personalDynamicLayout = (LinearLayout) findView(R.id.linearLayout_personalDynamic);
		personalDynamicLayout.setOnClickListener(this);
		loadingLayout = (LinearLayout) findView(R.id.linearLayout_loading);
		panelLayout = (LinearLayout) findView(R.id.linearLayoutPanel);
	}

	/**
	 * 
	 * 描述：读取传递过来的信息
	 */
	private void readIntentExtras() {
		// Either extra may be absent and stay null; the three action clicks reject a null or empty
		// friendSnsid, while password is put into the blacklist and remind requests as it is.
		Intent intent = getIntent();
		friendSnsid = intent.getStringExtra("friend_snsid");
		password = intent.getStringExtra("password");
	}

	/**
	 * 
	 * 个人资料
	 **/
	private void requestPersonalInfo() {
		// With no stored snsid no request is sent, so nothing here hides the loading layout that
		// onCreate showed.
		mySnsid = UserPreferences.getInstance(this).getSnsId();
		if (mySnsid != null) {
			// Starts from the common user parameters and adds both snsids; friendSnsid may still
			// be null if the intent lacked it.
			RequestParams rParams = HttpRequestHelper.getUserParams(this);
			rParams.put("my_snsid", mySnsid);
			rParams.put("friend_snsid", friendSnsid);
			HttpRequestHelper.postJsonRequestWithParams(this,
					UrlData.NEIGHBOR_PERSONAL_INFO_URL, rParams,
					new PersonalInfoResponseHandler(this));
		}
	}

	/**
	 * 描述：弹出提示
	 * 
	 * @param tips
	 */
	void showMessageDialog(String tips) {
		// The dialog can't be cancelled by back or an outside touch, so its positive button,
		// handled by FinishActivityClickListener2 with this activity, is the only way to dismiss
		// it.
		MessageDialog dialog = new MessageDialog(this);
		dialog.setCancelable(false);
		dialog.setMessage(tips);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setPositiveButton(R.string.sure,
				new FinishActivityClickListener2(this));
		dialog.build().show();
	}

	/**
	 * 动态图片
	 */
	private ImageView pictureView1, pictureView2, pictureView3, pictureView4,
			dynamicPicView;
	private TextView affectiveStateView, dynamicContentView;

	/**
	 * 填充邻居个人信息
	 * 
	 * @param response
	 */
	void bindPersonalInfo(NeighborPersonalInfoResponseEntity response) {
		// Each section below (trend, profile, pictures) is guarded on its own, so a missing part
		// leaves only its own views untouched.
		userInfo2 = response.getVo();
		ArrayList<NeighborPersonalInfoPictureEntity> picList = response.getPic();

		// 动态
		NeighborPersonalDynamicEntity trendEntity = response.getTrend();
		if (trendEntity != null) {
			// The title is trimmed only for the emptiness check; the untrimmed title is what gets
			// displayed.
			String title = trendEntity.getTitle().trim();
			String content = trendEntity.getContent();
			// The dynamic row is hidden only when both title and content are empty strings; a null
			// content counts as non-empty and keeps the row visible.
			if ("".equals(title) && "".equals(content)) {
				personalDynamicLayout.setVisibility(View.GONE);// 隐藏该项
			} else {
				personalDynamicLayout.setVisibility(View.VISIBLE);
				String picUrl = trendEntity.getImg1();
				// A trend with no img1 falls back to the neighbor's m_comface, or to "" when vo is
				// also null; for example, img1 "" with m_comface "a.jpg" loads SERVER_IMAGE_URL +
				// "a.jpg".
				picUrl = (picUrl == null || "".equals(picUrl)) ? (userInfo2 == null ? ""
						: userInfo2.getM_comface()) : picUrl;
				ImageLoader2.getInstance().display(dynamicPicView,
						UrlData.SERVER_IMAGE_URL + picUrl);
				dynamicTitleView.setText(trendEntity.getTitle());
				dynamicContentView.setText(content);
			}
		}

		// 昵称
		if (userInfo2 != null) {
			// The remark replaces the nickname only when it is non-blank and ismyfriend is "1"; in
			// that case remarkName is kept for RemarkNameActivity and the button switches from add
			// to set.
			if (userInfo2.getRemark() != null
					&& !"".equals(userInfo2.getRemark().trim())
					&& "1".equals(userInfo2.getIsmyfriend())) {
				nicknameView.setText(userInfo2.getRemark());
				remarkButton.setText(R.string.set_remark);
				remarkName = userInfo2.getRemark();
			} else {
				nicknameView.setText(userInfo2.getNickname());
				remarkButton.setText(R.string.add_remark);
			}

			// 动态数量
			if (userInfo2.getTrendnum() != null) {
				// Both a null and an empty trend count display as "0".
				String trendnum = userInfo2.getTrendnum();
				if ("".equals(trendnum)) {
					trendnum = "0";
				}
				personalDynamicNumView.setText(trendnum);
			} else
				personalDynamicNumView.setText("0");

			// snsid
			neighborNumView.setText(userInfo2.getSnsid());

			affectiveStateView.setText(userInfo2.getQinggan());
			constellationView.setText(userInfo2.getXingzuo());
			hobbyEdit.setText(userInfo2.getXingqu());
			hometownEdit.setText(userInfo2.getJiaxiang());
			jobEdit.setText(userInfo2.getHangye());
			personalSignEdit.setText(userInfo2.getQianming());
			// Relies on mySnsid, which requestPersonalInfo reads from preferences before the
			// request goes out.
			if (mySnsid.equals(friendSnsid)) { // 如果snsid相同，则表示为同一个人，所以不显示备注功能
				remarkButton.setVisibility(View.GONE);
			}

			// 已经加入黑名单的话，显示已加入黑名单
			if ("1".equals(userInfo2.getIsmyblack())) {
				// reportView's selected state records the blacklist status; the dialogue and
				// report clicks read it instead of a separate field.
				reportView.setSelected(true);
			}

			// 已经提醒过对方的话，则显示提醒成功
			if ("1".equals(userInfo2.getIsmyfriend())) {
				// remindTaView's selected state marks the neighbor as already reminded and is what
				// unlocks the remark button.
				remindTaView.setSelected(true);
			}

			String id = userInfo2.getId();
			int mid2 = UserPreferences.getInstance(this).getMid2();
			// mid2 is an int, so it is compared as text: an id of "42" matches a mid2 of 42.
			if (id != null && id.equals(mid2 + "")) {
				panelLayout.setVisibility(View.GONE);
			}

			String isShied = UserPreferences.getInstance(this).getIsShield();
			if (isShied != null && "1".equals(isShied)) {
				panelLayout.setVisibility(View.GONE);
			}
		}

		// 个人图片
		if (picList != null) {
			int size = picList.size();
			for (int i = 0; i < size; i++) {
				NeighborPersonalInfoPictureEntity picture = picList.get(i);
				// Only the first four pictures get a slot; each slot's tag is its index, which
				// onClick passes as the preview position into pictureUrls. Slots beyond the
				// returned count keep their layout visibility.
				switch (i) {
				case 0:
					pictureView1.setVisibility(View.VISIBLE);
					pictureView1.setOnClickListener(this);
					pictureView1.setTag(0);
					ImageLoader2.getInstance().display(pictureView1,
							UrlData.SERVER_IMAGE_URL + picture.getPicurl());
					break;
				case 1:
					pictureView2.setVisibility(View.VISIBLE);
					pictureView2.setOnClickListener(this);
					pictureView2.setTag(1);
					ImageLoader2.getInstance().display(pictureView2,
							UrlData.SERVER_IMAGE_URL + picture.getPicurl());
					break;
				case 2:
					pictureView3.setVisibility(View.VISIBLE);
					pictureView3.setOnClickListener(this);
					pictureView3.setTag(2);
					ImageLoader2.getInstance().display(pictureView3,
							UrlData.SERVER_IMAGE_URL + picture.getPicurl());
					break;
				case 3:
					pictureView4.setVisibility(View.VISIBLE);
					pictureView4.setOnClickListener(this);
					pictureView4.setTag(3);
					ImageLoader2.getInstance().display(pictureView4,
							UrlData.SERVER_IMAGE_URL + picture.getPicurl());
					break;
				default:
					break;
				}
			}
		}
		// Called even when picList is null; savePictureUrls handles that case.
		savePictureUrls(picList);// 保存图片url
	}

	/**
	 * 保存图片url
	 * 
	 * @param picList
	 */
	private void savePictureUrls(
			ArrayList<NeighborPersonalInfoPictureEntity> picList) {
		// A null or empty list leaves pictureUrls at its previous value, which starts out null.
		if (picList != null && !picList.isEmpty()) {
			pictureUrls = new ArrayList<String>();
			for (NeighborPersonalInfoPictureEntity pictureEntity : picList) {
				pictureUrls.add(pictureEntity.getPicurl());
			}
		}
	}

	/**
	 * 描述：点击进入对话界面
	 */
	public void openChat() {
		// NeighborChatActivity opens only when nickname, f_id, unread and snsid are all non-null;
		// otherwise a can_not_chat toast is shown.
		if (responseEntity != null) {
			if (responseEntity.getVo() == null) {
				ToastUtils.showToast(this, context.getString(R.string.can_not_chat));
			} else {
				String nickname = responseEntity.getVo().getNickname();
				String fid = responseEntity.getVo().getF_id();
				String unread = responseEntity.getVo().getUnread();
				String neighborSnsid = responseEntity.getVo().getSnsid();
				if (nickname != null && fid != null && unread != null
						&& neighborSnsid != null) {
					Intent intent = new Intent();
					intent.putExtra("name", nickname);
					intent.putExtra("fid", fid);
					intent.putExtra("unread", unread);
					intent.putExtra("snsid", neighborSnsid);
					intent.setClass(this, NeighborChatActivity.class);
					startActivity(intent);
				} else {
					ToastUtils.showToast(context,
							context.getString(R.string.can_not_chat));
				}
			}
		}
	}
	/**
	 * Holds the last remark returned by RemarkNameActivity; it is null until one arrives and is
	 * sent back as the "success" extra when leaving.
	 */
	String resultRemark;
	
	@Override
	public void onBackPressed(){
		// The result code is RESULT_CANCELED even when a new remark is carried in the extras; the
		// title-bar back button in onClick does the same.
		Intent data = new Intent();
		data.putExtra("success", resultRemark);
		setResult(RESULT_CANCELED, data);
		finish();
	}

	private LinearLayout personalDynamicLayout;

	/**
	 * 提醒Ta、举报view
	 */
	TextView remindTaView, reportView;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			Intent data = new Intent();
			data.putExtra("success", resultRemark);
			setResult(RESULT_CANCELED, data);
			finish();
			break;
		case R.id.imageView_image1:
		case R.id.imageView_image2:
		case R.id.imageView_image3:
		case R.id.imageView_image4:
			// The tag is set only in bindPersonalInfo, on slots made visible there, so a clickable
			// slot always carries an Integer index.
			int tag = (Integer) v.getTag();
			Intent intent = new Intent(this, PreviewImageActivity.class);
			intent.putExtra("list", pictureUrls);
			intent.putExtra("position", tag);
			startActivity(intent);
			break;
		case R.id.textView_dialogue:// 对话
			if (friendSnsid == null || "".equals(friendSnsid)) {
				ToastUtils.showToast(NeighborPersonalInfoActivity.this, "操作失败");
				return;
			}
			// Chat is refused while reportView is selected, i.e. once the neighbor is marked as
			// blacklisted.
			if (reportView.isSelected()) {
				ToastUtils.showToast(NeighborPersonalInfoActivity.this, R.string.error_add_blacklist);
			} else {
				openChat();
			}
			break;

		case R.id.textView_remindTa:// 提醒Ta
			if (friendSnsid == null || "".equals(friendSnsid)) {
				ToastUtils.showToast(NeighborPersonalInfoActivity.this,
						"操作失败");
				return;
			}
			if (remindTaView.isSelected()) {
				ToastUtils.showToast(NeighborPersonalInfoActivity.this,
						R.string.tip_is_add);
			} else {
				// A user can't remind themselves; the same self check is repeated for reporting
				// below.
				if (mySnsid.equals(friendSnsid)) {
					ToastUtils.showToast(NeighborPersonalInfoActivity.this,
							R.string.tip_not_remind_yourself);
				} else {
					// A single dialog is created once and reconfigured on each show; confirming
					// goes to PersonalInfoRetryClickListener with this activity.
					if (remindDialog == null) {
						remindDialog = new MessageDialog(this);
					}
					remindDialog.setCancelable(false);
					remindDialog.setMessage(R.string.tip_remind_ta);
					remindDialog.setPositiveButton(R.string.sure, new PersonalInfoRetryClickListener(this));
					remindDialog.build().show();
				}
			}
			break;

		case R.id.textView_report:// 举报
			if (friendSnsid == null || "".equals(friendSnsid)) {
				ToastUtils.showToast(NeighborPersonalInfoActivity.this,
						"操作失败");
				return;
			}

			if (reportView.isSelected()) {
				ToastUtils.showToast(NeighborPersonalInfoActivity.this,
						R.string.tip_is_black);
			} else {
				if (mySnsid.equals(friendSnsid)) {
					ToastUtils.showToast(NeighborPersonalInfoActivity.this,
							R.string.tip_not_black_yourself);
				} else {
					showBlacklistDialog();
				}
			}
			break;
		case R.id.button_addRemark:// 备注
			// Remarks require remindTaView to be selected; the request code 0 result is handled in
			// onActivityResult.
			if (remindTaView.isSelected()) {
				Intent remarkIntent = new Intent(this, RemarkNameActivity.class);
				remarkIntent.putExtra("my_snsid", mySnsid);
				remarkIntent.putExtra("friend_snsid", friendSnsid);
				remarkIntent.putExtra("remarkName", remarkName);
				startActivityForResult(remarkIntent, 0);
			} else {
				ToastUtils.showToast(NeighborPersonalInfoActivity.this,R.string.tip_not_have_add_remind);
			}
			break;
		case R.id.linearLayout_personalDynamic:// 个人动态
			// Ignored until a profile has been bound; request code 1 routes the result to the
			// trend-count reset.
			if (userInfo2 == null) {
				break;
			}
			String fmid = userInfo2.getId();
			Intent dynamicIntent = new Intent(this, PersonalDynamicActivity.class);
			dynamicIntent.putExtra("fmid", fmid);
			startActivityForResult(dynamicIntent, 1);
			break;
		default:
			break;
		}
	}

	/**
	 * Reuses one ActionSheetDialog with blacklist, report and cancel buttons, and passes the
	 * choice to ReportOptionClickListener built with this activity.
	 */
	private void showBlacklistDialog() {
		if (blacklistDialog == null)
			blacklistDialog = new ActionSheetDialog(this);
		blacklistDialog.setTitle(getString(R.string.tip_to_black));
		blacklistDialog.setButtons(R.string.to_black, R.string.report1,
				R.string.cancel, new ReportOptionClickListener(this));
		blacklistDialog.build().show();
	}

	ConfirmDialog reportReasonDialog;

	/**
	 * Reuses one non-cancelable ConfirmDialog with a fixed title; its cancel and confirm buttons
	 * go to ReportReasonCallback built with this activity.
	 */
	final void showReportReasonDialog() {
		if (reportReasonDialog == null) {
			reportReasonDialog = new ConfirmDialog(this);
		}
		reportReasonDialog.setTitle("举报的理由");
		reportReasonDialog.setCancelable(false);
		reportReasonDialog.setButtons(R.string.cancel, R.string.sure, new ReportReasonCallback(this));
		reportReasonDialog.build().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result with null data is ignored, whatever the request code.
		if (data != null) {
			switch (requestCode) {
			case 0:
				// A null "success" extra leaves the shown name and remarkName unchanged.
				String remark3 = data.getStringExtra("success");
				if (remark3 != null) {
					nicknameView.setText(remark3);
					remarkButton.setText(R.string.set_remark);
					remarkName = remark3;
					resultRemark = remark3;
				}
				break;
			case 1:
				// 我的动态 动态数量置为0
				userInfo2.setTrendnum("0");
				personalDynamicNumView.setText("" + userInfo2.getTrendnum());
				break;
			}
		}
	}

	/**
	 * 描述：加入到黑名单
	 */
	void addToBlacklist(String isReport, final String reportReason) {
		// The common user parameters plus both snsids, the intent's password, the is_report flag
		// and the reason; the reason is also given to AddBlacklistResponseHandler.
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("my_snsid", mySnsid);
		params.put("black_snsid", friendSnsid);
		params.put("password", password);
		params.put("is_report", isReport);
		params.put("report_reason", reportReason);
		HttpRequestHelper.postJsonRequestWithParams(this,
				UrlData.ADD_TO_BLACKLIST_URL, params,
				new AddBlacklistResponseHandler(this, reportReason));
	}

	/**
	 * 向目标账号发送提醒请求
	 */
	final void sendRemindRequest() {
		// Uses the same snsid and password parameters as the blacklist request, without the report
		// fields.
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("my_snsid", mySnsid);
		params.put("friend_snsid", friendSnsid);
		params.put("password", password);
		HttpRequestHelper.postJsonRequestWithParams(this,
				UrlData.ADD_NEIGHBOR_REMIND_URL, params,
				new AddRemindResponseHandler(this));
	}

}
