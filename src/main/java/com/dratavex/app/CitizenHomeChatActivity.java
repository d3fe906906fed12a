/*
 * Runs a chat screen between the user and the consult person passed in the intent extra "data",
 * keeping history in the SQLite table citizen_chat and syncing with the server over HTTP. On
 * create it reads the newest page of stored rows, shows them, and asks the server for anything
 * newer than lastChatId; new rows are saved and appended. Outgoing text, picture and voice
 * messages are added to the list first and then posted; a success stores the server id in
 * lastChatId and saves the row, and a failure marks the entity's send flag. Broadcasts either
 * resend the message at a list position or trigger another fetch. Pulling the list down pages
 * older rows from the database, tracked by pageIndex and noMoreHistory.
 */
package com.dratavex.app;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dratavex.R;
import com.dratavex.adapter.ChatListAdapter;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.codec.ImageEncoder;
import com.dratavex.entity.ChatDateEntity;
import com.dratavex.entity.CitizenConsultPerson;
import com.dratavex.entity.StaticData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.AudioRecorder;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.DBOpenHelper;
import com.dratavex.utils.DialogHelper;
import com.dratavex.utils.FileDownloader;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.picture.ImageSelection;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 智慧生活聊天界面
 */
public class CitizenHomeChatActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener {

	/**
	 * Wraps listView; pulling from the top calls loadHistory through the refresh listener set in
	 * initListeners.
	 */
	PullToRefreshListView refreshList;// 下拉刷新
	private View loadingView;// 页面加载loadingUI
	private LinearLayout inputBoxLayout;//输入框布局

	private Button voiceModeButton;//语音输入模式按钮
	private Button textModeButton;//文本输入模式按钮
	Button voiceHoldButton;//录音按钮
	private FrameLayout inputEditContainer;//输入框容器
	private Button emojiButton;//表情按钮
	Button addPictureButton;//添加图片按钮

	EditText editText;//输入框
	GridView emojiGrid;//表情网格
	LinearLayout addPictureLayout;//添加图片布局
	private Button takePictureButton;//拍照按钮
	private Button albumButton;//相册按钮
	private Button cancelPictureButton;//取消图片按钮

	Button sendButton;//发送按钮

	private ListView listView;//消息列表
	ChatListAdapter chatAdapter;
	ArrayList<ChatDateEntity> chatList = null;
	/**
	 * Set true by queryChatFromDb once a requested page reaches the first stored row; after that,
	 * pulls no longer query the database.
	 */
	boolean noMoreHistory;//是否还有更多历史消息标记

	private CitizenConsultPerson consultPerson;//进入该活动传递过来的管家对象

	/**
	 * Next page to read, counted back from the newest row; starts at 2 because onCreate has
	 * already read page 1, and queryChatFromDb sets it to the read page plus one after a full
	 * page.
	 */
	private int pageIndex = 2;//当前已经查询到的消息记录页数,初始为2
	private static final int PAGE_SIZE = 10;//每页加载消息条数
	private static final int PAGE_START = 1;//开始页

	/**
	 * Subtracted from the row count in queryChatFromDb before the page window is computed; at 0
	 * the whole count is used.
	 */
	int unreadOffset = 0;//消息数偏移量
	/**
	 * Id of the newest known message, sent as "readid" by fetchNewMessages; it stays "0" when
	 * nothing is stored and is updated after the first database read, after each fetch that
	 * returns rows, and after each successful send.
	 */
	String lastChatId = "0";//最后一条消息id
	
	// 表情
	private int[] emojiIcons = new int[] { R.drawable.kaixin, R.drawable.xihuan,
			R.drawable.feiwen, R.drawable.guilian, R.drawable.lenhan,
			R.drawable.ciya, R.drawable.yinxian, R.drawable.qinqin,
			R.drawable.zhayan, R.drawable.lianhong, R.drawable.haixiu,
			R.drawable.jiujie, R.drawable.nanguo, R.drawable.shiwang,
			R.drawable.xiangxiang, R.drawable.kulian, R.drawable.chijing,
			R.drawable.daku, R.drawable.haipa, R.drawable.zaogao,
			R.drawable.jingkong };

	/**
	 * Parallel to emojiIcons by index (both hold 21 entries); buildEmojiAdapter reads id[i] for
	 * each name, and choosing an item appends this text, not an image, to the input box.
	 */
	String[] emojiNames = new String[] { "开心", "喜欢", "飞吻", "鬼脸", "冷汗", "呲牙",
			"阴险", "亲亲", "眨眼", "脸红", "害羞", "纠结", "难过", "失望", "想想", "苦脸", "吃惊",
			"大哭", "害怕", "糟糕", "惊恐" };

	/** 图片*/
	//音量图标刷新间隔(毫秒)
	private static final int VOICE_HINT_DELAY_MS = 300;

	/**
	 * Request codes that onActivityResult switches on to tell a camera result from an album
	 * result.
	 */
	private static final int REQUEST_TAKE_PICTURE = 101;
	private static final int REQUEST_PICK_ALBUM = 102;

	public static final String FILE_DIR = StaticData.FilePath;


	/** 语音 */

	private static final String LOG_TAG = "chat_voice";

	/**
	 * recordTickRunnable stops rescheduling itself once the count reaches this, so the shown time
	 * ends at "00:60".
	 */
	private static final int MAX_VOICE_SECONDS = 60;
	/**
	 * Only STATE_NORMAL, STATE_RECORDING and STATE_CANCEL have branches in handleVoiceState; the
	 * other values fall to its default case and change nothing.
	 */
	private static final byte STATE_NORMAL = 0x00;//正常状态   按下之前
	private static final byte STATE_RECORDING = 0x01;//录音状态
	private static final byte STATE_STOPPED = 0x02;//停止状态
	private static final byte STATE_CANCEL = 0x03;//取消
	private static final byte STATE_SHORT = 0x04;//录音时间太短
	private static final byte STATE_ERROR = 0x05;//发生错误

	/**
	 * Written into an entity's send flag when a send succeeds; SEND_FAIL_ACTION is written when it
	 * fails, and the adapter is refreshed after either.
	 */
	public static final String SEND_SUCCESS_STATUS = "send_success";// 消息发送成功status

	//发送聊天消息广播
	public static final String SEND_CHAT_ACTION = "com.dratavex.send.chat";
	//发送失败标记
	public static final String SEND_FAIL_ACTION = "send_fail";
	/**
	 * Registered in registerChatReceivers and unregistered in onDestroy; it resends the message
	 * found at the broadcast's "position" extra.
	 */
	private SendChatReceiver sendChatReceiver;

	//推送消息广播接收器
	public static final String OBTAIN_CHAT_ACTION = "com.dratavex.obtain_chat";
	private ObtainChatReceiver obtainChatReceiver;
	/**
	 * Copied into voiceDir on every press of the hold-to-talk button; it ends in "/", which
	 * deleteVoiceFile relies on when it joins the directory and the file name by plain
	 * concatenation.
	 */
	public static final String VOICE_DIR = StaticData.FilePath
			+ "EstateVoice/";//语音路径

	/**
	 * Built as userId + "_" + a yyyyMMddHHmmss timestamp + ".jpg" before the camera starts, then
	 * reused in onActivityResult to save and read the picture; album picks generate a fresh name.
	 */
	private String pictureFileName;
	/**
	 * The camera writes its full-size picture here through EXTRA_OUTPUT, and onActivityResult
	 * decodes it from this path.
	 */
	private File cameraFile;
	
	/**
	 * Set by stopRecording and read when the finished recording is encoded for sending.
	 */
	File voiceFile;

	Logger2 sendLogger = LoggerFactory.getDefaultLogger();
	Logger2 logger = LoggerFactory.getDefaultLogger();
	//表情适配器
	private SimpleAdapter buildEmojiAdapter(String[] name, int[] id) {
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = null;
		for (int i = 0; i < name.length; i++) {
			map = new HashMap<String, Object>();
			map.put("itemImage", id[i]);
			map.put("itemText", name[i]);
			data.add(map);
		}

		// 创建一个SimpleAdapter
		SimpleAdapter adapter = new SimpleAdapter(this, data,
				R.layout.item_kuaiping,
				new String[] { "itemImage", "itemText" }, new int[] {
						R.id.item_image, R.id.item_text });
		return adapter;
	}

	//语音录制
	private LinearLayout recordStatusLayout;//录音状态布局
	LinearLayout recordStatusShowLayout; //话筒 音量动画布局
	FrameLayout voiceRecordingHint;//录音提示正在录音布局
	private RelativeLayout voiceAnimArea;//录音动画布局
	private ImageView voiceAmplitudeIcon;//话筒图片
	private RelativeLayout voiceCancelArea;//取消动画布局
	LinearLayout voiceTooShortHint;//录音太短提示布局
	TextView recordTimeText;//录音计时

	/**
	 * Records into voiceDir/voiceFileName; getNormalizedVolume feeds the amplitude icon while a
	 * recording runs.
	 */
	AudioRecorder voiceRecorder;//音频记录器
	
	String voiceFileName;//录音文件名

	/**
	 * Created in initVoiceViews on the main thread; it runs the amplitude and timer runnables and
	 * the one-second hiding of the too-short hint.
	 */
	Handler uiHandler;//音频界面ui更新handler

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters: views must be bound before listeners are attached and before
		// appendMessages touches listView, and the receivers are registered before the first fetch
		// so a push arriving during the request is not missed.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_activity_layout);

		//数据初始化
		consultPerson = (CitizenConsultPerson) getIntent().getSerializableExtra(
				"data");
		// consultPerson is dereferenced right away, so the intent must carry a
		// CitizenConsultPerson under "data".
		logger.log("fid:" + consultPerson.getF_id());
		logger.log("id" + consultPerson.getId());
		initViews();
		initVoiceViews();
		registerChatReceivers();
		initListeners();

		DialogHelper.showLoading(CitizenHomeChatActivity.this, loadingView);
		
		//查询最近十条消息
		ArrayList<ChatDateEntity> chatList = queryChatFromDb(PAGE_START,
				PAGE_SIZE);
		
		//填充数据
		if (chatList != null && chatList.size() > 0) {
			// The local list shadows the field; appendMessages copies it into the field list and
			// creates the adapter on first use, and lastChatId then takes the id of the newest
			// loaded row.
			appendMessages(chatList);
			lastChatId = chatList.get(chatList.size() - 1).getId();
		}else{
			// With no stored rows appendMessages is not called, so the loading view has to be
			// hidden here instead.
			loadingView.setVisibility(View.GONE);
		}
		
		//获取最新未读消息
		fetchNewMessages(lastChatId, consultPerson.getF_id(),consultPerson.getUnread());

	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// Clears the open-chat markers set in onResume; resetting readMaxId to "-1" means the next
		// screen's first fetchNewMessages call never matches it and always sends a request.
		userInfo.setChatOpen(false);
		userInfo.setCurrentFid("");
		userInfo.setReadMaxId("-1");
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so each call is wrapped and the error ignored.
		try {
			unregisterReceiver(this.sendChatReceiver);
		} catch (Exception exception) {
		}

		try {
			unregisterReceiver(this.obtainChatReceiver);
		} catch (Exception exception) {
		}

	}
	

	@Override
	protected void onStart() {
		
		super.onStart();
				
	}
	
	/**
	 * The literal actions match SEND_CHAT_ACTION and OBTAIN_CHAT_ACTION; both receivers go through
	 * CommonUtils.registerPrivateReceiver.
	 */
	private void registerChatReceivers() {
		sendChatReceiver = new SendChatReceiver();
		IntentFilter sendFilter = new IntentFilter();
		sendFilter.addAction("com.dratavex.send.chat");
		CommonUtils.registerPrivateReceiver(this, sendChatReceiver, sendFilter);
		obtainChatReceiver = new ObtainChatReceiver();
		IntentFilter obtainFilter = new IntentFilter();
		obtainFilter.addAction("com.dratavex.obtain_chat");
		CommonUtils.registerPrivateReceiver(this, obtainChatReceiver, obtainFilter);

	}

	@Override
	protected void onResume() {
		
		super.onResume();
		// Marks this chat as open for the current f_id while the screen is in front; onDestroy
		// reverses both values.
		userInfo.setChatOpen(true);
		userInfo.setCurrentFid(consultPerson.getF_id());
	}

	private ImageButton titleLeftButton;//返回
	private TextView titleText;//标题
	
	private void initViews() {
		titleLeftButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		titleText = (TextView) findViewById(R.id.textView_titleBarTitle);
		loadingView = findViewById(R.id.linearLayout_loading);
		inputBoxLayout = (LinearLayout) findViewById(R.id.chat_input_box_ll);
		textModeButton = (Button) findViewById(R.id.chat_text_btn);

		voiceModeButton = (Button) findViewById(R.id.chat_voice_btn);
		voiceHoldButton = (Button) findViewById(R.id.chat_voice_center_btn);
		emojiButton = (Button) findViewById(R.id.chat_biaoqing_btn);
		sendButton = (Button) findViewById(R.id.chat_send_btn);
		addPictureButton = (Button) findViewById(R.id.chat_add_pic_btn);

		inputEditContainer = (FrameLayout) findViewById(R.id.chat_edittext_fl);
		editText = (EditText) findViewById(R.id.chat_edittext);
		addPictureLayout = (LinearLayout) findViewById(R.id.chat_add_picture_ll);
		takePictureButton = (Button) findViewById(R.id.chat_take_picture_btn);
		albumButton = (Button) findViewById(R.id.chat_get_from_album_btn);
		cancelPictureButton = (Button) findViewById(R.id.chat_cancel_picture_btn);
		emojiGrid = (GridView) findViewById(R.id.chat_biaoqing_gridview);
		// The title is only set when a person was passed; onCreate has already dereferenced it by
		// this point.
		if (consultPerson != null) {
			titleText.setText("与" + consultPerson.getName() + "对话");
		}

		refreshList = (PullToRefreshListView) findViewById(R.id.chat_pull_refresh_list);
		// getLoadingLayoutProxy(true, false) selects only the top (start) loading layout, so these
		// labels apply to pull-down history loading.
		refreshList.getLoadingLayoutProxy(true, false).setPullLabel(
				"下拉获取历史");
		refreshList.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				"正在获取");
		refreshList.getLoadingLayoutProxy(true, false).setReleaseLabel(
				"放开以获取");

		listView = refreshList.getRefreshableView();
		// Feeds onScroll and onScrollStateChanged, which record the first visible position and the
		// top offset of the first child.
		listView.setOnScrollListener(this);

		emojiGrid.setAdapter(buildEmojiAdapter(emojiNames, emojiIcons));

	}

	private void initVoiceViews() {

		// Fills displayMetrics with the screen size of the default display.
		displayMetrics = new DisplayMetrics();// 分辨率
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		recordStatusLayout = (LinearLayout) findViewById(R.id.tweet_pub_record_status);
		recordStatusShowLayout = (LinearLayout) findViewById(R.id.tweet_pub_record_status_show);

		uiHandler = new Handler();
		voiceRecorder = new AudioRecorder();

		voiceRecordingHint = (FrameLayout) findViewById(R.id.tweet_pub_voice_rcd_hint_rcding);

		voiceAnimArea = (RelativeLayout) findViewById(R.id.tweet_pub_voice_rcd_hint_anim_area);
		voiceAmplitudeIcon = (ImageView) findViewById(R.id.tweet_pub_voice_rcd_hint_anim);
		voiceCancelArea = (RelativeLayout) findViewById(R.id.tweet_pub_voice_rcd_hint_cancel_area);
		voiceTooShortHint = (LinearLayout) findViewById(R.id.tweet_pub_voice_rcd_hint_tooshort);
		recordTimeText = (TextView) findViewById(R.id.tweet_pub_record_status_time_mes);

	}

	private void initListeners() {
		titleLeftButton.setOnClickListener(this);
		textModeButton.setOnClickListener(this);
		voiceModeButton.setOnClickListener(this);
		emojiButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		addPictureButton.setOnClickListener(this);
		
		takePictureButton.setOnClickListener(this);
		albumButton.setOnClickListener(this);
		cancelPictureButton.setOnClickListener(this);
		// Recording is driven by raw touch events on the hold-to-talk button rather than by
		// clicks.
		voiceHoldButton.setOnTouchListener(this.voiceTouchListener);
		
		//表情
		emojiGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads "itemText" from the HashMap that buildEmojiAdapter stored at this
				// position.
				String str = (String) ((HashMap) parent
						.getItemAtPosition(position)).get("itemText");
				CitizenHomeChatActivity.this.editText.append(str);
				// Message 1 tells hideHandler to hide the soft keyboard 100 ms later, so the emoji
				// grid stays in view.
				CitizenHomeChatActivity.this.hideHandler.sendEmptyMessageDelayed(1, 100L);
			}
		});

		//编辑框
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable editable) {

			}

			@Override
			public void beforeTextChanged(CharSequence charSequence,
					int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start,
					int before, int count) {

				// 发送按钮和说话按钮切换
				String trim = editText.getText().toString().trim();
				// Whitespace-only text counts as empty, so the send button only shows with real
				// content and the voice button takes its place otherwise.
				if (TextUtils.isEmpty(trim)) {
					sendButton.setVisibility(View.GONE);
					voiceModeButton.setVisibility(View.VISIBLE);
				} else {
					sendButton.setVisibility(View.VISIBLE);
					voiceModeButton.setVisibility(View.GONE);
				}
			}
		});
		editText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {

				// 点击输入框时收起表情和图片布局
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					// Closes both panels as the finger touches the box so the keyboard does not
					// open on top of them.
					emojiGrid.setVisibility(View.GONE);
					addPictureLayout.setVisibility(View.GONE);
				}
				// Returning false lets the EditText handle the touch itself, so focus and cursor
				// placement still work.
				return false;
			}
		});

		//下拉刷新监听
		refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				//如果没有更多历史消息，则不查询
				if(!noMoreHistory){
					// Once noMoreHistory is set, pulls only collapse the header.
					loadHistory();
				}
				// Called whether or not history was loaded, so the header always collapses after a
				// pull.
				refreshList.onRefreshComplete();
				
			}
		});

	}

	/**数据相关*/
	
	/******  发送、接收消息相关 *******/
	void sendMessage(final ChatDateEntity chatData) {
		// Starts from the user parameters; "content" is sent only for text, while "vods" and
		// "vodurl" go only when vod is set, which holds base64 data for voice and picture messages
		// and a file name in vodurl.
		RequestParams params = HttpRequestHelper
				.getUserParams(CitizenHomeChatActivity.this);

		params.put("manage_id", chatData.getManage_id());
		params.put("mid", chatData.getMid());
		if (chatData.getContent() != null) {
			params.put("content", chatData.getContent());
		}
		if (chatData.getVod() != null) {
			params.put("vods", chatData.getVod());
			params.put("vodurl", chatData.getVodurl());
		}
		
		params.put("state", chatData.getState()+"");
		
		params.put("types", chatData.getTypes()+"");
		
		logger.log("manage_id:"+chatData.getManage_id());
		logger.log("mid:"+chatData.getMid());

		//发送消息到服务器
		HttpRequestHelper.postRequestWithParams(
				CitizenHomeChatActivity.this,
				UrlData.CONTACT_SHENGHUO_SEND_MESSAGE_URL, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode,
						org.apache.http.Header[] headers, byte[] responseBody,
						Throwable error) {
						// The entity is the same object held in chatList, so setting its flag and
						// refreshing the adapter shows the failure on that row.
						chatData.setSend_flag(SEND_FAIL_ACTION);
						chatAdapter.notifyDataSetChanged();
						ToastUtils.showToast(CitizenHomeChatActivity.this, "网络不给力", Toast.LENGTH_SHORT);
					}

					@Override
					public void onSuccess(int statusCode,
						org.apache.http.Header[] headers, byte[] responseBody) {

						//设置为发送成功，并保存到数据库
						chatData.setSend_flag(SEND_SUCCESS_STATUS);
						// The response body is parsed as JSON and its "id" becomes both the entity
						// id and lastChatId; the row is written to the database only on this
						// success path.
						chatData.setId(lastChatId = JSON.parseObject(new String(responseBody)).getString("id"));
						saveMessageToDb(chatData);
						chatAdapter.notifyDataSetChanged();

					}

				});

	}

	/**
	 * 向服务器请求最新消息
	 */
	private void fetchNewMessages(final String lastChatId, String fid,
			String readId) {
		// Skips the request when readMaxId already equals lastChatId, and records the id before
		// the request runs. Example: on the first open readMaxId is "-1" and lastChatId is "0", so
		// a request goes out and readMaxId becomes "0"; a push that arrives before lastChatId
		// changes sends nothing.
		if (!userInfo.getReadMaxId().equals(lastChatId)) {
			userInfo.setReadMaxId(lastChatId);
			RequestParams params = HttpRequestHelper
					.getUserParams(CitizenHomeChatActivity.this);
			// With an empty or null f_id the conversation is identified by manage_id and the user
			// id; otherwise f_id alone is sent, and the readId argument travels as "unread".
			if (fid == null || fid.equals("")) {
				params.put("manage_id", consultPerson.getId());
				params.put("mid", userInfo.getUserId()+"");
			} else {
				params.put("f_id", fid);
			}
			params.put("is_member", "1");
			params.put("readid", lastChatId);
			params.put("unread", readId);
			HttpRequestHelper.postRequestWithParams(
					CitizenHomeChatActivity.this,
					UrlData.CONTACT_SHENGHUO_CHAT_GET_MESSAGE_URL, params,
					new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(int statusCode,
								org.apache.http.Header[] headers, byte[] responseBody,
								Throwable error) {
							logger.log("获取消息error：" + error);
						}

						@Override
						public void onSuccess(int statusCode,
								org.apache.http.Header[] headers, byte[] responseBody) {

							// The "info" field holds a JSON array of messages parsed into
							// ChatDateEntity; an empty or missing array changes nothing.
							String jsonStr = new String(responseBody);

							try {

								JSONObject jsonObject = new JSONObject(jsonStr);
								ArrayList<ChatDateEntity> newChatList = (ArrayList<ChatDateEntity>) JSON
										.parseArray(
												jsonObject.optString("info"),
												ChatDateEntity.class);

								if (newChatList != null && newChatList.size() > 0) {
									//保存到数据库
									saveMessagesToDb(newChatList);
									appendMessages(newChatList);
									// The parameter shadows the field, so the field is named
									// through the outer instance to advance it to the last
									// returned message.
									CitizenHomeChatActivity.this.lastChatId = newChatList.get(
											newChatList.size() - 1).getId();
								}
							} catch (JSONException e) {
								// A response that is not a JSON object is only logged; nothing is
								// saved or shown.
								e.printStackTrace();
							}

						}

					});

		}
	
	}

	/**
	 * 填充消息
	 */
	void appendMessages(ArrayList<ChatDateEntity> newChatList) {
		// Any arrival of messages ends the loading state.
		if(loadingView.getVisibility() == View.VISIBLE)
			loadingView.setVisibility(View.GONE);
		if (chatList == null) {
			chatList = new ArrayList<ChatDateEntity>();
		}
		// New rows go at the end, after the existing messages.
		chatList.addAll(newChatList);

		if (chatAdapter == null) {
			// The adapter keeps a reference to chatList, so later changes to the list appear after
			// notifyDataSetChanged.
			chatAdapter = new ChatListAdapter(this, chatList);
			listView.setAdapter(chatAdapter);
		} else {
			chatAdapter.notifyDataSetChanged();
		}

		// Scrolls to the last row so the newest message is in view.
		listView.setSelection(chatAdapter.getCount() - 1);

	}

	/**
	 * 从数据库加载历史消息
	 */
	final void loadHistory() {
		// Reads the page at pageIndex, which queryChatFromDb then advances, and puts it in front
		// of the rows already shown.
		ArrayList<ChatDateEntity> chatList = queryChatFromDb(pageIndex,
				PAGE_SIZE);
		if (this.chatList != null) {
			this.chatList.addAll(0, chatList);
		} else {
			// When the field is null, the query result simply becomes the list, and the empty list
			// created just before is dropped.
			this.chatList = new ArrayList<ChatDateEntity>();
			this.chatList = chatList;
		}
		if (this.chatAdapter == null) {
			this.chatAdapter = new ChatListAdapter(this, this.chatList);
			this.listView.setAdapter(chatAdapter);
		} else {
			this.chatAdapter.notifyDataSetChanged();
		}
		// Selects the newest of the just-loaded older rows, so the view stays near where the user
		// was; with 10 rows loaded the selection is index 9.
		listView.setSelection(chatList.size() - 1);

	}

	/**
	 * 添加到消息到界面
	 * 
	 * @param chatData
	 */
	void addMessageToList(final ChatDateEntity chatData) {
		// Clearing the box also fires the text watcher, which swaps the send button back to the
		// voice button.
		editText.setText("");
		if (chatList == null) {
			chatList = new ArrayList<ChatDateEntity>();
		}
		chatList.add(chatData);

		if (chatAdapter == null) {
			chatAdapter = new ChatListAdapter(this, chatList);
			listView.setAdapter(chatAdapter);
		} else {
			chatAdapter.notifyDataSetChanged();
		}

		listView.setSelection(chatAdapter.getCount() - 1);

	}

	/**
	 * Voice message: types 2, vod holds the base64 recording and vodurl the file name, updatetime
	 * is in seconds and state is 1; the send flag is left unset until sendMessage sets it.
	 */
	ChatDateEntity buildVoiceEntity(String fileName, String filePath) {
		ChatDateEntity chatData = new ChatDateEntity();
		chatData.setManage_id(consultPerson.getId());
		chatData.setMid(String.valueOf(userInfo.getUserId()));
		chatData.setContent(null);
		chatData.setPic(userInfo.getSComFace());

		chatData.setVod(fileName);
		chatData.setVodurl(filePath);

		chatData.setUpdatetime(System.currentTimeMillis() / 1000);
		chatData.setState(1);
		chatData.setTypes(2);
		return chatData;
	}

	/**
	 * Picture message: same layout as the voice entity but with types 3, vod holding the base64
	 * JPEG and vodurl its file name.
	 */
	private ChatDateEntity buildPictureEntity(String fileName, String filePath) {
		ChatDateEntity chatData = new ChatDateEntity();
		chatData.setManage_id(consultPerson.getId());
		chatData.setMid(String.valueOf(userInfo.getUserId()));
		chatData.setContent(null);
		chatData.setPic(userInfo.getSComFace());

		chatData.setVod(fileName);
		chatData.setVodurl(filePath);

		chatData.setUpdatetime(System.currentTimeMillis() / 1000);
		chatData.setState(1);
		chatData.setTypes(3);
		return chatData;
	}

	/**
	 * Text message: types 1 with the trimmed input as content; the flag starts as success and
	 * sendMessage overwrites it with SEND_FAIL_ACTION if the post fails.
	 */
	private ChatDateEntity buildTextEntity() {
		ChatDateEntity chatData = new ChatDateEntity();
		chatData.setManage_id(consultPerson.getId());
		chatData.setMid(String.valueOf(userInfo.getUserId()));
		chatData.setContent(editText.getText().toString().trim());
		chatData.setPic(userInfo.getSComFace());
		chatData.setVod(null);
		chatData.setVodurl(null);
		chatData.setUpdatetime(System.currentTimeMillis() / 1000);
		chatData.setState(1);
		chatData.setTypes(1);
		chatData.setSend_flag(SEND_SUCCESS_STATUS);
		return chatData;
	}
	
	/**消息发送接收广播接收器**/
	class SendChatReceiver extends BroadcastReceiver {
		SendChatReceiver() {

		}

		@Override
		public void onReceive(Context context, Intent intent) {

			// The position defaults to 0 when the extra is missing; a missing list or an
			// out-of-range position is ignored.
			int pos = intent.getIntExtra("position", 0);
			if (chatList == null || pos < 0 || pos >= chatList.size()) {
				return;
			}
			ChatDateEntity chatData = chatList.get(pos);
			resendMessage(chatData, pos);

		}
	}

	/**
	 * Turns an incoming push broadcast into a fetch after the current lastChatId, using the
	 * intent's "f_id" and "unread" extras.
	 */
	class ObtainChatReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			fetchNewMessages(lastChatId,
					intent.getStringExtra("f_id"),
					intent.getStringExtra("unread"));
		}
	}
	//监听事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.imageButton_titleBarLeft:
			finish();
			break;

		// 文本
		case R.id.chat_text_btn: {
			// Text mode: shows the input box and the voice-mode button, hides the hold-to-talk
			// button, both panels and the record status area, then asks hideHandler to hide the
			// keyboard.
			voiceModeButton.setVisibility(View.VISIBLE);
			textModeButton.setVisibility(View.GONE);
			voiceHoldButton.setVisibility(View.GONE);

			inputEditContainer.setVisibility(View.VISIBLE);

			if (emojiGrid.getVisibility() == View.VISIBLE) {
				emojiGrid.setVisibility(View.GONE);
			}
			if (addPictureLayout.getVisibility() == View.VISIBLE) {
				addPictureLayout.setVisibility(View.GONE);
			}

			recordStatusLayout.setVisibility(View.GONE);
			// 请求焦点
			editText.requestFocus();

			hideHandler.sendEmptyMessageDelayed(1, 100);
		}
			break;
		// 录音
		case R.id.chat_voice_btn: {
			voiceModeButton.setVisibility(View.GONE);
			textModeButton.setVisibility(View.VISIBLE);
			voiceHoldButton.setVisibility(View.VISIBLE);

			inputEditContainer.setVisibility(View.GONE);

			if (emojiGrid.getVisibility() == View.VISIBLE) {
				emojiGrid.setVisibility(View.GONE);
			}
			if (addPictureLayout.getVisibility() == View.VISIBLE) {
				addPictureLayout.setVisibility(View.GONE);
			}

			// Voice mode shows the record status area, which text mode hides.
			recordStatusLayout.setVisibility(View.VISIBLE);

			hideHandler.sendEmptyMessageDelayed(1, 100);
		}
			break;
		// 表情
		case R.id.chat_biaoqing_btn:
			// Opening the emoji grid closes the picture panel and hides the keyboard; closing it
			// returns to text mode and shows the keyboard (message 0).
			if (emojiGrid.getVisibility() == View.GONE) {
				emojiGrid.setVisibility(View.VISIBLE);
				addPictureLayout.setVisibility(View.GONE);
				hideHandler.sendEmptyMessageDelayed(1, 100);
			} else {
				emojiGrid.setVisibility(View.GONE);
				addPictureLayout.setVisibility(View.GONE);

				voiceModeButton.setVisibility(View.VISIBLE);
				textModeButton.setVisibility(View.GONE);
				voiceHoldButton.setVisibility(View.GONE);

				inputEditContainer.setVisibility(View.VISIBLE);

				hideHandler.sendEmptyMessageDelayed(0, 100);

			}

			break;

		// 发送
		case R.id.chat_send_btn:
			// Blank input and no network each stop the send with a toast; otherwise the message is
			// shown first and then posted.
			String content = editText.getText().toString().trim();
			if (content.equals("")) {
				ToastUtils.showToast(CitizenHomeChatActivity.this,
						"内容不能为空", 0);
				return;
			}

			if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastUtils.showToast(this, R.string.network_is_disabled,
						0);
				return;
			}

			ChatDateEntity chatData = buildTextEntity();

			addMessageToList(chatData);
			sendMessage(chatData);
			break;

		case R.id.chat_add_pic_btn:
			// Same toggle as the emoji button, but for the picture panel.
			if (addPictureLayout.getVisibility() == View.GONE) {
				emojiGrid.setVisibility(View.GONE);
				addPictureLayout.setVisibility(View.VISIBLE);
				hideHandler.sendEmptyMessageDelayed(1, 100);
			} else {
				emojiGrid.setVisibility(View.GONE);
				addPictureLayout.setVisibility(View.GONE);

				voiceModeButton.setVisibility(View.VISIBLE);
				textModeButton.setVisibility(View.GONE);
				voiceHoldButton.setVisibility(View.GONE);

				inputEditContainer.setVisibility(View.VISIBLE);

				hideHandler.sendEmptyMessageDelayed(0, 100);
			}

			break;
		// 拍照
		case R.id.chat_take_picture_btn:


			// 判断是否有SD卡
			String fileDir = "";
			// The folder is created only when external storage is mounted; otherwise fileDir stays
			// empty and the camera file has no parent directory.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// 创建文件夹
				fileDir = FILE_DIR;
				File file = new File(fileDir);
				if (!file.exists()) {
					file.mkdirs();
				}
			}
			// 文件名
			pictureFileName = userInfo.getUserId()
					+ "_"
					+ new SimpleDateFormat("yyyyMMddHHmmss")
							.format(new Date()) + ".jpg";
			// The file name is built just before so that onActivityResult can find the same file.
			cameraFile = new File(fileDir, pictureFileName);

			// 创建照相机对象
			Intent cameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// 指定文件地址和文件名
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(cameraFile));
			// 返回图片
			startActivityForResult(cameraIntent, REQUEST_TAKE_PICTURE);

			break;
		// 相册
		case R.id.chat_get_from_album_btn:

			// 判断是否有SD卡
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// 创建文件夹
				File file = new File(FILE_DIR);
				if (!file.exists()) {
					file.mkdirs();
				}
			}

			Intent intent = new Intent();
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				intent.setAction(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
			} else {
				intent.setAction(Intent.ACTION_PICK);
				intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			}
			startActivityForResult(intent, REQUEST_PICK_ALBUM);
			break;

		case R.id.chat_cancel_picture_btn:

			addPictureLayout.setVisibility(View.GONE);

			break;

		default:
			break;

		}

	}
	//startActivityForResult(返回)
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// resultCode is not checked, and any exception in decoding, saving, reading or encoding is
		// caught and logged, so nothing is sent in that case.
		switch (requestCode) {
		case REQUEST_TAKE_PICTURE:// 拍照
			Bitmap mBitmap;
			try {
				// The camera output is decoded at reduced size, re-saved under FILE_DIR with the
				// same name, then read back and base64-encoded; the encoded data goes in vod and
				// the file name in vodurl.
				mBitmap = ImageSelection.decodeSampledBitmap(cameraFile.getPath());
				boolean isSuccess = FileDownloader.saveBitmap(mBitmap,
						FILE_DIR, pictureFileName);
				if (isSuccess) {
					File imgFile = new File(
							FILE_DIR,
							pictureFileName);
					String base64 = ImageEncoder.encode(FileDownloader.readFile(imgFile));
					final ChatDateEntity pictureEntity = buildPictureEntity(base64, pictureFileName);
					addMessageToList(pictureEntity);
					sendMessage(pictureEntity);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case REQUEST_PICK_ALBUM:// 从相册获取

			try {
				Bitmap bitmap = null;
				// When the result has no URI, the picture comes from the small bitmap in the
				// "data" extra instead of a file.
				Uri selectedImage = data.getData();
				// uri为空时从extras中取图片
				if (selectedImage == null) {
					bitmap = (Bitmap) data.getExtras().get("data");
				} else {
					String[] filePathColumns = { MediaStore.Images.Media.DATA };
					// Queries the full row and reads the MediaStore DATA column as the file path.
					Cursor c = this.getContentResolver().query(selectedImage,
							null, null, null, null);
					c.moveToFirst();
					int columnIndex = c.getColumnIndex(filePathColumns[0]);
					String imagePath = c.getString(columnIndex);
					c.close();
					// A null path, or the literal text "null", shows a centered toast and returns
					// early, which also skips super.onActivityResult.
					if (imagePath == null || imagePath.equals("null")) {
						Toast toast = Toast
								.makeText(
										CitizenHomeChatActivity.this,
										"找不到图片", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						return;
					}
					bitmap = ImageSelection.decodeSampledBitmap(imagePath);
				}
				// Album picks get a new timestamped name, so they never overwrite the last camera
				// file.
				pictureFileName = userInfo.getUserId() + "_"
						+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";

				boolean saved = FileDownloader.saveBitmap(bitmap,
						FILE_DIR, pictureFileName);
				if (saved) {
					File imgFile = new File(FILE_DIR,
							pictureFileName);
					String base64 = ImageEncoder.encode(FileDownloader.readFile(imgFile));
					ChatDateEntity pictureEntity = buildPictureEntity(base64, pictureFileName);
					addMessageToList(pictureEntity);
					sendMessage(pictureEntity);
					
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	//显示/隐藏输入法
	private Handler hideHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// what 0 focuses the box, moves the caret to the end and forces the keyboard open;
			// what 1 hides it. Callers post these with a 100 ms delay.
			switch (msg.what) {
			case 0:// 显示输入法
				editText.requestFocus();
				editText.setSelection(editText.getText().length());
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
				return false;
			case 1:// 隐藏输入法
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(editText.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
				return false;
			default:
				return false;
			}
		}
	});

	//返回键监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the emoji grid first, then the picture panel, and only then finishes; other
		// keys return false without calling the superclass.
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (emojiGrid.getVisibility() == View.VISIBLE) {
				emojiGrid.setVisibility(View.GONE);
				handled = true;
			} else if (addPictureLayout.getVisibility() == View.VISIBLE) {
				addPictureLayout.setVisibility(View.GONE);
				handled = true;
			} else {
				finish();
				handled = true;
			}
		}
		return handled;
	}

	void handleVoiceState(byte state) {
		switch (state) {
		case STATE_NORMAL:
			// Shows the microphone animation and hides the cancel area; STATE_CANCEL does the
			// reverse when the finger drags above the button.
			voiceAnimArea.setVisibility(View.VISIBLE);
			voiceCancelArea.setVisibility(View.GONE);
			break;

		case STATE_RECORDING:

			voiceRecordingHint.setVisibility(View.GONE);
			recordStatusShowLayout.setVisibility(View.VISIBLE);
			voiceTooShortHint.setVisibility(View.VISIBLE);
			// The too-short hint is shown for one second, then hidden.
			uiHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					voiceTooShortHint.setVisibility(View.GONE);
				}
			}, 1000);

			break;

		case STATE_CANCEL:
			
			voiceAnimArea.setVisibility(View.GONE);
			voiceCancelArea.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}

	}

	void startRecording(String voiceFileName) {
		// Nothing starts when voiceDir is blank; otherwise the folder is created if missing, and
		// isRecording is set before the runnables are posted, since both stop at once when it is
		// false.
		if (!CommonUtils.isBlank(voiceDir)) {
			File voiceFileObject = new File(voiceDir);
			if (!voiceFileObject.exists())
				voiceFileObject.mkdirs();
			voiceRecorder.startRecording(voiceDir, voiceFileName);
			isRecording = true;
			// The amplitude icon updates every 300 ms, and the timer first ticks after one second.
			uiHandler.postDelayed(amplitudeRunnable, VOICE_HINT_DELAY_MS);
			uiHandler.postDelayed(recordTickRunnable, 1000);
		}
	}

	final void stopRecording() {
		recordStatusShowLayout.setVisibility(View.GONE);
		// Both runnables are removed before the recorder stops, so no more icon or timer updates
		// run after the recording ends.
		uiHandler.removeCallbacks(amplitudeRunnable);
		uiHandler.removeCallbacks(recordTickRunnable);
		voiceRecorder.stopRecording();
		// Points voiceFile at the finished recording for the send path in voiceTouchListener.
		voiceFile = new File(voiceDir,
				voiceFileName);
		voiceAmplitudeIcon.setImageResource(R.drawable.tweet_amp1);

	}

	final void deleteVoiceFile() {
		// Joins the folder and file name with plain concatenation; the result is only logged.
		boolean isDelete = new File(voiceDir + voiceFileName).delete();
		Log.i(LOG_TAG, isDelete + "");
	}

	void updateAmplitudeIcon(double maxAmplitude) {
		// The value is truncated to int and pairs map to seven levels: 0–1 is amp1, 2–3 amp2, up
		// to 10–11 amp6, and anything else, including 12 and above or negatives, is amp7. Example:
		// 5.7 becomes 5, giving amp3.
		switch ((int) maxAmplitude) {
		case 0:
		case 1:
			voiceAmplitudeIcon.setImageResource(R.drawable.tweet_amp1);
			break;
		case 2:
		case 3:
			voiceAmplitudeIcon.setImageResource(R.drawable.tweet_amp2);
			break;
		case 4:
		case 5:
			voiceAmplitudeIcon.setImageResource(R.drawable.tweet_amp3);
			break;
		case 6:
		case 7:
			voiceAmplitudeIcon.setImageResource(R.drawable.tweet_amp4);
			break;
		case 8:
		case 9:
			voiceAmplitudeIcon.setImageResource(R.drawable.tweet_amp5);
			break;
		case 10:
		case 11:
			voiceAmplitudeIcon.setImageResource(R.drawable.tweet_amp6);
			break;

		default:
			voiceAmplitudeIcon.setImageResource(R.drawable.tweet_amp7);
			break;
		}
	}

	void saveMessageToDb(ChatDateEntity chatData) {
		
		// Writes one row tagged with the current conversation's f_id; only the file name (vodurl)
		// is stored, not the base64 data in vod. The database is closed after the insert.
		SQLiteDatabase mDatabase = DBOpenHelper.getDatabase(CitizenHomeChatActivity.this);

		ContentValues values = new ContentValues();
		values.put("f_id", consultPerson.getF_id());
		values.put("id", chatData.getId());
		values.put("manage_id", chatData.getManage_id());
		values.put("mid", chatData.getMid());
		values.put("updatetime",
				Long.valueOf(chatData.getUpdatetime()));
		values.put("content", chatData.getContent());
		values.put("pic", chatData.getPic());
		values.put("vodurl", chatData.getVodurl());

		values.put("state", Integer.valueOf(chatData.getState()));
		values.put("types", Integer.valueOf(chatData.getTypes()));

		mDatabase.insert("citizen_chat", null, values);
		values.clear();
		mDatabase.close();
	}

	void saveMessagesToDb(ArrayList<ChatDateEntity> newChatList) {
		SQLiteDatabase mDatabase = DBOpenHelper.getDatabase(CitizenHomeChatActivity.this);

		// One ContentValues is reused and cleared after each insert so no column carries over to
		// the next message; each row is a separate insert with no transaction.
		ContentValues values = new ContentValues();
		for (int i = 0; i < newChatList.size(); i++) {
			ChatDateEntity chatData = newChatList.get(i);
			values.put("f_id", consultPerson.getF_id());
			values.put("id", chatData.getId());
			values.put("manage_id", chatData.getManage_id());
			values.put("mid", chatData.getMid());
			values.put("updatetime",
					Long.valueOf(chatData.getUpdatetime()));
			values.put("content", chatData.getContent());
			values.put("pic", chatData.getPic());
			values.put("vodurl", chatData.getVodurl());

			values.put("state", Integer.valueOf(chatData.getState()));
			values.put("types",
					Integer.valueOf(chatData.getTypes()));

			mDatabase.insert("citizen_chat", null, values);
			values.clear();
		}
		mDatabase.close();
	}

	private ArrayList<ChatDateEntity> queryChatFromDb(int pageIndex, int pageSize) {
		SQLiteDatabase mDatabase = DBOpenHelper.getDatabase(this);

		// Fetches every row for this consult person and user, then pages in memory; with no ORDER
		// BY, the order is whatever SQLite returns.
		Cursor cursor = mDatabase
				.rawQuery(
						"select * from citizen_chat where manage_id=? and mid=?",
						new String[]{consultPerson.getId(),String.valueOf(userInfo.getUserId())});

		ArrayList<ChatDateEntity> arrayList = null;

		if (cursor != null) {

			int count = cursor.getCount()-unreadOffset ;

			// Window for page p is rows [count − p·size, count − (p−1)·size). Example with 25 rows
			// and size 10: page 1 reads rows 15–24, page 2 reads rows 5–14, and page 3 gives
			// offset −5, so the else branch reads rows 0–4.
			int offset = count - pageIndex * pageSize;

			int limit = count - (pageIndex - 1) * pageSize;

			arrayList = new ArrayList<ChatDateEntity>();

			if (offset >= 0) {

				for (int n = offset; n < limit; n++) {

					cursor.moveToPosition(n);

					ChatDateEntity chatLetter = new ChatDateEntity();

					chatLetter.setId(cursor.getString(cursor
							.getColumnIndex("id")));
					chatLetter.setManage_id(cursor.getString(cursor
							.getColumnIndex("manage_id")));
					chatLetter.setMid(cursor.getString(cursor
							.getColumnIndex("mid")));
					chatLetter.setUpdatetime(cursor.getLong(cursor
							.getColumnIndex("updatetime")));

					chatLetter.setContent(cursor.getString(cursor
							.getColumnIndex("content")));
					chatLetter.setPic(cursor.getString(cursor
							.getColumnIndex("pic")));
					// vod is not stored in the table, so loaded rows get an empty string.
					chatLetter.setVod("");
					chatLetter.setVodurl(cursor.getString(cursor
							.getColumnIndex("vodurl")));
					chatLetter.setState(cursor.getInt(cursor
							.getColumnIndex("state")));
					chatLetter.setTypes(cursor.getInt(cursor
							.getColumnIndex("types")));

					arrayList.add(chatLetter);

				}

				// Uses the parameter, not the field, so reading page 1 in onCreate sets the field
				// to 2 and each later full page moves it one page further back.
				this.pageIndex = pageIndex + 1;

			} else {

				// Reads from the first row up to the window's end and marks history as exhausted.
				// With 0 rows limit is 0, giving an empty list; with exactly 20 rows, page 2 has
				// offset 0 and takes the first branch, and the next pull returns empty and sets
				// the flag.
				for (int n = 0; n < limit; n++) {

					cursor.moveToPosition(n);
					ChatDateEntity chatLetter = new ChatDateEntity();

					chatLetter.setId(cursor.getString(cursor
							.getColumnIndex("id")));
					chatLetter.setManage_id(cursor.getString(cursor
							.getColumnIndex("manage_id")));
					chatLetter.setMid(cursor.getString(cursor
							.getColumnIndex("mid")));
					chatLetter.setUpdatetime(cursor.getLong(cursor
							.getColumnIndex("updatetime")));

					chatLetter.setContent(cursor.getString(cursor
							.getColumnIndex("content")));
					chatLetter.setPic(cursor.getString(cursor
							.getColumnIndex("pic")));
					chatLetter.setVod("");
					chatLetter.setVodurl(cursor.getString(cursor
							.getColumnIndex("vodurl")));
					chatLetter.setState(cursor.getInt(cursor
							.getColumnIndex("state")));
					chatLetter.setTypes(cursor.getInt(cursor
							.getColumnIndex("types")));
					
					arrayList.add(chatLetter);

				}
				noMoreHistory = true;
			}
			cursor.close();

		}
		mDatabase.close();
		return arrayList;
	}

	/**
	 * Posts the same parameters as sendMessage; on success the entity gets the server id,
	 * lastChatId moves to it, and the row is saved, while a failure marks it failed again.
	 */
	private void resendMessage(final ChatDateEntity chatData, final int pos) {
		RequestParams params = HttpRequestHelper
				.getUserParams(CitizenHomeChatActivity.this);
		params.put("manage_id", chatData.getManage_id());
		params.put("mid", chatData.getMid());
		if (chatData.getContent() != null) {
			params.put("content", chatData.getContent());
		}
		if (chatData.getVod() != null) {
			params.put("vods", chatData.getVod());
			params.put("vodurl", chatData.getVodurl());
		}
		params.put("state", chatData.getState()+"");
		params.put("types", chatData.getTypes()+"");

		HttpRequestHelper.postRequestWithParams(
				CitizenHomeChatActivity.this,
				UrlData.CONTACT_SHENGHUO_SEND_MESSAGE_URL, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode,
							org.apache.http.Header[] headers, byte[] responseBody,
							Throwable error) {
						chatData.setSend_flag(SEND_FAIL_ACTION);
						chatAdapter.notifyDataSetChanged();
						ToastUtils.showToast(CitizenHomeChatActivity.this,
								"网络不给力", 0);
					}

					@Override
					public void onSuccess(int statusCode,
							org.apache.http.Header[] headers, byte[] responseBody) {

						// 设置为发送成功，并保存到数据库
						chatData.setSend_flag(SEND_SUCCESS_STATUS);
						chatData.setId(lastChatId = JSON.parseObject(new String(responseBody)).getString("id"));
						saveMessageToDb(chatData);
						chatAdapter.notifyDataSetChanged();

					}

				});

	}
	

	// //////////////////語音录音//////////////////////////

	DisplayMetrics displayMetrics;

	/**
	 * Cleared by voiceTouchListener before stopRecording; both runnables check it on every run.
	 */
	boolean isRecording = false; // 是否正在录音
	/**
	 * Set while the finger is above the button's top edge; on release it decides between deleting
	 * and sending.
	 */
	boolean recordCanceled = false;//是否取消录音
	String voiceDir;//语音路径

	// 显示音量振幅
	Runnable amplitudeRunnable = new Runnable() {
		@Override
		public void run() {
			// Reschedules itself every 300 ms only while recording, so clearing isRecording ends
			// the loop even if the callback was not removed.
			if (isRecording) {
				updateAmplitudeIcon(voiceRecorder.getNormalizedVolume());
				uiHandler.postDelayed(this, VOICE_HINT_DELAY_MS);
			}

		}
	};

	// 录音计时
	Runnable recordTickRunnable = new Runnable() {
		// Holds the file name being timed, so the count restarts at zero when a new recording
		// begins.
		private String tickFileName;// 正在计时的录音文件
		private int recordSeconds;// 已录音秒数

		@Override
		public void run() {
			if (!isRecording) {
				return;
			}
			// 新的录音文件从0开始计时
			if (!voiceFileName.equals(tickFileName)) {
				// A new file name means a new recording, so the seconds are reset before counting.
				tickFileName = voiceFileName;
				recordSeconds = 0;
			}
			recordSeconds++;
			// 30 transfer to 00:30, 9 to 00:09
			String time = recordSeconds < 10 ? "00:0" + recordSeconds
					: "00:" + recordSeconds;
			// Shows the elapsed seconds, e.g. 9 as "00:09" and 30 as "00:30".
			recordTimeText.setText(time);

			if (recordSeconds < MAX_VOICE_SECONDS) {
				uiHandler.postDelayed(this, 1000);
			}
		}
	};

	/**
	 * Drives a recording for each press: down starts it, moving above the button arms cancel, and
	 * up or cancel stops it and then either deletes or sends the file.
	 */
	private View.OnTouchListener voiceTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				recordCanceled = false;
				recordStatusShowLayout.setVisibility(View.VISIBLE);
				voiceRecordingHint.setVisibility(View.VISIBLE);
				handleVoiceState(STATE_NORMAL);
				voiceDir = VOICE_DIR;
				// Each press records to a new file named after the current time in milliseconds
				// with an .amr extension.
				voiceFileName = System.currentTimeMillis() + ".amr";
				startRecording(voiceFileName);
				break;

			case MotionEvent.ACTION_MOVE:
				// 手指移出按钮上方时取消发送
				if (event.getY() < 0) {
					// Coordinates are relative to the button, so a negative y means the finger is
					// above its top edge.
					recordCanceled = true;
					handleVoiceState(STATE_CANCEL);
				} else {
					recordCanceled = false;
					handleVoiceState(STATE_NORMAL);
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A release with no recording running, for example when startRecording skipped a
				// blank folder, does nothing.
				if (!isRecording) {
					break;
				}
				// Cleared before stopRecording so the runnables stop at their next check as well
				// as being removed.
				isRecording = false;
				stopRecording();
				// A system ACTION_CANCEL is treated like a user cancel and deletes the file;
				// otherwise the file is base64-encoded, shown and posted, and any read or encode
				// error is only logged.
				if (recordCanceled
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					deleteVoiceFile(); //删除文件
				} else {
					// 发送录音
					try {
						ChatDateEntity voiceEntity = buildVoiceEntity(
								ImageEncoder.encode(FileDownloader.readFile(voiceFile)),
								voiceFileName);
						addMessageToList(voiceEntity);
						sendMessage(voiceEntity);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
			// Returning false lets the button's own touch handling run as well.
			return false;
		}
	};
	
	//列表第一项的顶部位置
	private int listTop;
	
	private int firstVisibleItem;//第一个可见项位置

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Stores the first visible list position on every scroll callback.
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// When scrolling stops, the top pixel offset of the first visible child is stored in
		// listTop.
		if (scrollState == SCROLL_STATE_IDLE) {
			ViewGroup childAt = (ViewGroup) this.listView.getChildAt(0);
			if (childAt != null)
				this.listTop = childAt.getTop();
		}
	}
	
	/**显示本小区未开通服务的提示**/
	private void showServiceClosedTip() {

		// Builds a single state 2 text message showing the consult person's picture and appends it
		// to the list only; it is neither saved to the database nor sent.
		ArrayList<ChatDateEntity> arrayList = new ArrayList<ChatDateEntity>();

		ChatDateEntity chatData = new ChatDateEntity();
		chatData.setManage_id(consultPerson.getId());
		chatData.setMid(String.valueOf(userInfo.getUserId()));
		chatData.setContent("您好，本小区暂未开通此服务，请联系管理处免费开通。");
		chatData.setPic(consultPerson.getPicurl());
		chatData.setVod(null);
		chatData.setVodurl(null);
		chatData.setUpdatetime(System.currentTimeMillis() / 1000);
		chatData.setState(2);
		chatData.setTypes(1);
		chatData.setSend_flag(SEND_SUCCESS_STATUS);

		arrayList.add(chatData);

		appendMessages(arrayList);
	}

}
