/*
 * Runs the chat screen between the signed-in user and one management-office contact passed in the
 * intent, combining a local SQLite table named wuyechat with server requests. onCreate either
 * shows one locally built notice when the intent type is 2, or reads the newest page of stored
 * rows, shows them, and asks the server for messages newer than the last shown id. Text, image and
 * voice messages are built as ChatDateEntity objects, added to messageList at once, and then
 * posted. The listener, handler and task classes are each given this activity, and many fields are
 * left package-private rather than private. Two broadcast receivers, registered in onCreate and
 * unregistered in onDestroy, trigger resending by list position and fetching of new messages.
 */
package com.dratavex.app.neighbor;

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
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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

import com.dratavex.R;
import com.dratavex.adapter.ChatListAdapter;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.mine.fragment.TabMineFragment;
import com.dratavex.codec.ImageEncoder;
import com.dratavex.entity.ChatDateEntity;
import com.dratavex.entity.ContactWuYeData;
import com.dratavex.entity.StaticData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.AudioRecorder;
import com.dratavex.utils.BitmapUtils;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.DBOpenHelper;
import com.dratavex.utils.DialogHelper;
import com.dratavex.utils.EmojiUtils;
import com.dratavex.utils.FileDownloader;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.picture.ImageSelection;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 与管理处对话界面
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {
	private ImageButton titleBarLeftButton;
	private TextView titleTextView;
	/**
	 * Shown by DialogHelper.showLoading in onCreate and hidden either by appendMessages or
	 * directly when the database holds no rows.
	 */
	private View loadingView;
	/**
	 * Hidden entirely when chatType is 2, so nothing can be typed, picked or recorded in that
	 * mode.
	 */
	private LinearLayout inputBoxLayout;

	private Button textModeButton;// 切换为打字模式按钮
	private Button voiceModeButton;// 切换为语音模式按钮
	private Button emojiButton;// 表情按钮
	Button sendButton;// 发送文本按钮
	Button addPictureButton;// 发送图片按钮
	private FrameLayout editTextContainer;// 消息内容
	EditText editText;// 消息编辑内容
	LinearLayout addPictureLayout;// 发送图片结构控件
    /**
     * 按住说话控件
     */
    Button voiceCenterButton;
    /**
     * 聊天类型，为2时表示未开通此服务
     */
    private int chatType;
    
    /**
     * Built during field initialization with this activity and attached to voiceCenterButton in
     * setListeners.
     */
    private View.OnTouchListener voiceTouchListener = new VoiceButtonTouchListener(this);

	private Button takePictureButton;// 拍照

	private Button getFromAlbumButton;// 从相册获取
	private Button cancelPictureButton;// 取消发送图片
	PullToRefreshListView refreshListView;// 下拉刷新控件
	private ListView messageListView;// 消息内容ListView
	/**
	 * Created by whichever of appendMessages, loadMoreHistory or addLocalMessage runs first,
	 * always from messageList; later calls only change messageList and notify this adapter.
	 */
	ChatListAdapter messageAdapter;// 消息内容适配器
	private ObtainChatReceiver obtainChatReceiver;// 监听接收新消息广播
	GridView emojiGridView;// 支持的表情图标
	/**
	 * History pages are inserted at index 0 and every other message is appended at the end, so
	 * positions shift each time older history loads; ChatSendReceiver looks entries up by index
	 * here.
	 */
	ArrayList<ChatDateEntity> messageList = null;// 消息数组列表
	/**
	 * This starts at 1 and is advanced when onCreate reads page 1. Pull-to-refresh therefore
	 * continues from the next older page.
	 */
	private int historyPage = 1;// 历史消息分页页数,在数据库中获取时用到，下拉获取数据库中数据
	/**
	 * Subtracted from the row count in queryHistoryMessages, so the last historyOffset rows in
	 * cursor order are skipped when paging; with 25 rows and an offset of 3, page 1 reads
	 * positions 12 to 21.
	 */
	int historyOffset = 0;// 分页时从数据库查询数据偏移量
	/**
	 * Sent as readid by loadMessages and compared there with the stored read-max id; it stays "0"
	 * when the local table has no rows for this contact.
	 */
	String latestMessageId = "0";// 最新消息的ID

	/**
	 * Set to true only by queryHistoryMessages, when a page reaches cursor position 0; nothing in
	 * this class sets it back to false.
	 */
	boolean hasMoreHistory;// 历史消息是否已全部加载

	/**
	 * Set in onClick just before the camera intent starts and read in onActivityResult for
	 * REQUEST_CAMERA; pendingPhotoName is also reassigned by the album branch and becomes the
	 * saved file name and the message's vodurl.
	 */
	private File pendingPhotoFile;
	private String pendingPhotoName;

	// 拍照获取图片请求码
	private static final int REQUEST_CAMERA = 101;
	// 从相册获取图片请求码
	private static final int REQUEST_ALBUM = 102;

	/**
	 * Read from the Serializable extra "ContactWuYeData"; apart from the title code, every use
	 * dereferences it directly.
	 */
	private ContactWuYeData contact;// 联系人,当用户点击管理处时由前一界面传过来

	/**
	 * Parallel to emojiNames: index i of each array describes the same emoji, and both hold 21
	 * entries, which buildEmojiAdapter relies on.
	 */
	private int[] emojiImageIds = new int[] { R.drawable.kaixin, R.drawable.xihuan, R.drawable.feiwen,
			R.drawable.guilian, R.drawable.lenhan, R.drawable.ciya, R.drawable.yinxian, R.drawable.qinqin,
			R.drawable.zhayan, R.drawable.lianhong, R.drawable.haixiu, R.drawable.jiujie, R.drawable.nanguo,
			R.drawable.shiwang, R.drawable.xiangxiang, R.drawable.kulian, R.drawable.chijing, R.drawable.daku,
			R.drawable.haipa, R.drawable.zaogao, R.drawable.jingkong };

	String[] emojiNames = new String[] { "开心", "喜欢", "飞吻", "鬼脸", "冷汗", "呲牙", "阴险", "亲亲", "眨眼", "脸红", "害羞", "纠结",
			"难过", "失望", "想想", "苦脸", "吃惊", "大哭", "害怕", "糟糕", "惊恐" };

	/**
	 * 延时消息处理
	 */
	private Handler messageHandler = new Handler(new ChatKeyboardHandler(this));

	/**
	 * Client-side send states stored through setSend_flag; createTextEntity and
	 * showServiceNotOpenTip set SEND_SUCCESS.
	 */
	public static final String SEND_FAIL = "send_fail";// 消息发送失败状态-----------逻辑设计需要，不是接口字段
	public static final String SEND_SUCCESS = "send_success"; // 消息发送成功状态-----------

	/**
	 * Action handled by ChatSendReceiver, whose broadcast carries the list index to resend in the
	 * "position" extra.
	 */
	public static final String SEND_CHAT_ACTION = "com.dratavex.send.chat";// 广播接收者--用于重新发送消息

	/**
	 * Action handled by ObtainChatReceiver, whose "f_id" and "unread" extras are passed on to
	 * loadMessages.
	 */
	public static final String OBTAIN_CHAT_ACTION = "com.dratavex.obtain_chat";// 广播接收者--用于接收广播消息

	private ChatSendReceiver sendChatReceiver;// 重发消息广播接收者

     private static final String LOG_TAG_VOICE = "chat_voice";
     /**
      * Directory for photos taken or picked here; each image is saved there again before its bytes
      * are encoded.
      */
     public static final String FILE_PATH = StaticData.FilePath;
	public static final String VOICE_PATH = StaticData.FilePath + "EstateVoice/";
     /**
      * 录音状态布局
      */
     private LinearLayout recordStatusLayout;
     LinearLayout recordStatusShowLayout;

     /**
      * 开始录制语音提示控件
      */
     FrameLayout recordingHintLayout;
     private RelativeLayout recordAnimArea;
     private ImageView recordAmplitudeImage;
     /**
      * 手指上滑，取消发送布局
      */
     private RelativeLayout recordCancelArea;

     /**
      * 录音时间太短时的提示
      */
     LinearLayout recordTooShortHint;
     TextView recordTimeText;

     /**
      * Record-state codes passed to updateRecordState; its switch acts on STATE_RECORDING,
      * TYPE_CANCEL_HINT and STATE_SHORT, and any other value changes nothing.
      */
     private static final byte TYPE_CANCEL_HINT = 3;
     private static final byte TYPE_TOO_SHORT = 4;
     private static final byte TYPE_AMPLITUDE_HINT = 5;
     private static final byte STATE_RECORDING = 0;
     private static final byte STATE_SHORT = 1;
     private static final byte STATE_CANCEL = 2;
     private static final int MIN_RECORD_SECONDS = 1;
     private static final int MAX_RECORD_SECONDS = 60;
     /**
      * Delay in milliseconds before hideRecordHintTask runs after recording starts.
      */
     private static final int RECORD_WARNING_MILLIS = 300;

     AudioRecorder voiceRecorder;
     /**
      * Set by stopVoiceRecording from voiceDirPath and voiceFileName.
      */
     File recordedVoiceFile;
     /**
      * startVoiceRecording does nothing while this is blank.
      */
     String voiceDirPath;
     String voiceFileName;
     /**
      * Created in initRecordViews during onCreate, on the main thread, so the recording tasks and
      * the reset task posted to it run on the UI thread.
      */
     Handler uiHandler;
     DisplayMetrics displayMetrics;
    com.dratavex.utils.Logger2 logger = LoggerFactory.getDefaultLogger();
    /** 聊天消息每页显示数 */
    private static final int REQUEST_PAGE_SIZE = 10;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_activity_layout);
		// 获取联系人
		contact = (ContactWuYeData) getIntent().getSerializableExtra("ContactWuYeData");
		// The type extra defaults to -1 when absent; only the value 2 changes the layout below.
		chatType = getIntent().getIntExtra("type",-1);
		// The order matters. setListeners uses views found by both initViews and
		// initRecordViews, and both receivers must exist before onDestroy unregisters them.
		initViews();
		initRecordViews();
		registerChatReceivers();
		setListeners();
		//根据聊天类型决定页面结构
		if(chatType == 2){
			// In this mode nothing is read from the database and no request is sent; the locally
			// built notice is the only message.
			inputBoxLayout.setVisibility(View.GONE);
			showServiceNotOpenTip();
		}else{
		    // 刚加载完页面
            DialogHelper.showLoading(this, loadingView);
            // 获取数据库中与当前联系人通信消息
            ArrayList<ChatDateEntity> chatList = queryHistoryMessages(1, REQUEST_PAGE_SIZE);
            // Both branches leave the loading view hidden before the request below, since
            // appendMessages hides it whenever it is visible.
            if (chatList != null && chatList.size() > 0) {
                // The id of the last row returned becomes the read marker for the server request
                // that follows.
                appendMessages(chatList);
                //请求最新的消息
                latestMessageId = chatList.get(chatList.size() - 1).getId();
            } else {// 数据库无好友消息
                // 隐藏住数据加载中ProgressBar
                loadingView.setVisibility(View.GONE);
            }
            // 发送网络获取消息请求
            loadMessages(latestMessageId, contact.getF_id(), contact.getUnread());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// These resets undo what onResume and loadMessages stored; setting the read-max id to "-1"
		// lets the next screen's first loadMessages call pass its equality check even when
		// latestMessageId is still "0".
		userInfo.setChatOpen(false);// 设置为不在聊天状态
		userInfo.setCurrentFid("");// 与当前人聊天--该ID为空
		userInfo.setReadMaxId("-1");// 清空最后一个已读窗口ID

		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; each call is wrapped on its own so a failure on the first does not skip the
		// second.
		try {
			unregisterReceiver(sendChatReceiver);
		} catch (Exception e) {
		}
		try {
			unregisterReceiver(obtainChatReceiver);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	// 注册重发消息及新消息广播接收者
	private void registerChatReceivers() {
		// Both receivers are kept in fields because onDestroy must pass the same instances to
		// unregisterReceiver.
		sendChatReceiver = new ChatSendReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(SEND_CHAT_ACTION);
		CommonUtils.registerPrivateReceiver(this, sendChatReceiver, filter);
		// 有新信息广播接收
		obtainChatReceiver = new ObtainChatReceiver();
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction(OBTAIN_CHAT_ACTION);
		CommonUtils.registerPrivateReceiver(this, obtainChatReceiver, filter2);
	}

	@Override
	protected void onResume() {
		super.onResume();
		userInfo.setChatOpen(true);// 设置正在聊天状态
		// contact must be non-null here. Only the title code in initViews checks for null.
		userInfo.setCurrentFid(contact.getF_id());// 正在与谁聊天，此时ID不为空
	}

	/**
	 * 标题栏及聊天控件初始化
	 */
	private void initViews() {
		titleBarLeftButton = (ImageButton) findView(R.id.imageButton_titleBarLeft);
		titleTextView = (TextView) findView(R.id.textView_titleBarTitle);
		loadingView = findView(R.id.linearLayout_loading);// 消息内容加载中
		inputBoxLayout = (LinearLayout) findView(R.id.chat_input_box_ll); // 发送消息布局

		textModeButton = (Button) findView(R.id.chat_text_btn);
		voiceModeButton = (Button) findView(R.id.chat_voice_btn);
		voiceCenterButton =  (Button) findView(R.id.chat_voice_center_btn);
		emojiButton = (Button) findView(R.id.chat_biaoqing_btn);
		sendButton = (Button) findView(R.id.chat_send_btn);
		addPictureButton = (Button) findView(R.id.chat_add_pic_btn);
		editTextContainer = (FrameLayout) findView(R.id.chat_edittext_fl);
		editText = (EditText) findView(R.id.chat_edittext);
		addPictureLayout = (LinearLayout) findView(R.id.chat_add_picture_ll);
		takePictureButton = (Button) findView(R.id.chat_take_picture_btn);
		getFromAlbumButton = (Button) findView(R.id.chat_get_from_album_btn);
		cancelPictureButton = (Button) findView(R.id.chat_cancel_picture_btn);
		emojiGridView = (GridView) findView(R.id.chat_biaoqing_gridview);
		
		if (contact != null) {
			String titleString = "与" + contact.getName() + "对话";
			titleTextView.setText(titleString);
		}

		refreshListView = (PullToRefreshListView) findView(R.id.chat_pull_refresh_list);
		// Labels are set on the start (header) loading layout only, matching the pull down from
		// the top that fetches history.
		refreshListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉获取历史");
		refreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在获取");
		refreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以获取");

		messageListView = refreshListView.getRefreshableView();
		// The activity itself gets the scroll callbacks, which record the first visible item and
		// its top offset.
		messageListView.setOnScrollListener(this);

		emojiGridView.setAdapter(buildEmojiAdapter(emojiNames, emojiImageIds));
	}
	/**
	 * 录制语音相关初始化方法
	 */
	private void initRecordViews() {
	    displayMetrics = new DisplayMetrics();
	    // Fills displayMetrics once with the default display's size and density.
	    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	    recordStatusLayout =  (LinearLayout) findView(R.id.tweet_pub_record_status);
	    recordStatusShowLayout = (LinearLayout) findView(R.id.tweet_pub_record_status_show);
	    
	    uiHandler = new Handler();
        voiceRecorder = new AudioRecorder();
        recordingHintLayout =  (FrameLayout) findView(R.id.tweet_pub_voice_rcd_hint_rcding);
        recordAnimArea =  (RelativeLayout) findView(R.id.tweet_pub_voice_rcd_hint_anim_area);
        recordAmplitudeImage =  (ImageView) findView(R.id.tweet_pub_voice_rcd_hint_anim);
        recordCancelArea =  (RelativeLayout) findView(R.id.tweet_pub_voice_rcd_hint_cancel_area);
        recordTooShortHint =  (LinearLayout) findView(R.id.tweet_pub_voice_rcd_hint_tooshort);
        recordTimeText =  (TextView) findView(R.id.tweet_pub_record_status_time_mes);
	}
	/**
	 * 设置监听器
	 */
	private void setListeners() {
		titleBarLeftButton.setOnClickListener(this);
		textModeButton.setOnClickListener(this);
		voiceModeButton.setOnClickListener(this);
		emojiButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		addPictureButton.setOnClickListener(this);
		takePictureButton.setOnClickListener(this);
		getFromAlbumButton.setOnClickListener(this);
		cancelPictureButton.setOnClickListener(this);
		voiceCenterButton.setOnTouchListener(voiceTouchListener);
		// 表情网格单击
		emojiGridView.setOnItemClickListener(new EmojiItemClickListener(this));
		// 文本输入框编辑监听
		editText.addTextChangedListener(new ChatInputWatcher(this));
		// 编辑输入框触摸监听
		editText.setOnTouchListener(new ChatDismissTouchListener(this));

		// ListView下拉刷新监听
		refreshListView.setOnRefreshListener(new ChatRefreshListener(this));

	}

	/**
	 * @param arr
	 *            表情名
	 * @param iconRes
	 *            表情图片数组
	 * @return 表情适配器
	 */
	private SimpleAdapter buildEmojiAdapter(String[] arr, int[] iconRes) {

		// Builds one row map per emoji; SimpleAdapter binds the itemImage Integer as an image
		// resource id to R.id.item_image and itemText to R.id.item_text. iconRes must be at least
		// as long as arr, or the loop throws ArrayIndexOutOfBoundsException.
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < arr.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();

			map.put("itemImage", iconRes[i]);
			map.put("itemText", arr[i]);

			data.add(map);
		}
		// 表情适配器
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, data, R.layout.item_kuaiping, new String[] { "itemImage",
				"itemText" }, new int[] { R.id.item_image, R.id.item_text });

		return simpleAdapter;
	}

	/**
	 * 发送聊天信息
	 * 
	 */
	void sendChatMessage(ChatDateEntity entity) {
		// Text messages carry content and a null vod, while image and voice messages carry vod and
		// vodurl with null content, so each request holds only the fields of its type;
		// resendMessage builds the same parameter set.
		RequestParams requestParams = HttpRequestHelper.getUserParams(this);
		requestParams.put("manage_id", entity.getManage_id());
		requestParams.put("mid", entity.getMid());
		// 发送文本,文字内容
		if (entity.getContent() != null) {
			requestParams.put("content", entity.getContent());
		}
		// 发送语音或图片,特有信息
		if (entity.getVod() != null) {
			requestParams.put("vods", entity.getVod());// 文件内容
			requestParams.put("vodurl", entity.getVodurl());// 文件名
		}
		requestParams.put("state", String.valueOf(entity.getState()));// 状态值
		requestParams.put("types", String.valueOf(entity.getTypes()));// 消息类型（1=文字，2=语音，3=图片）
		// The response handler receives the same entity object that onClick or onActivityResult
		// has already placed in messageList.
		HttpRequestHelper.postRequestWithParams(this, UrlData.CONTACT_WUYE_CHAT_SEND_MESSAGE_URL, requestParams,
				new SendMessageResponseHandler(this, entity));
	}

	/**
	 * 与管理处聊天时，需要不断的获取新消息，以刷新回话窗口
	 * 
	 */
	private void loadMessages(String latestId, String f_id, String unread) {
		// A request goes out only when latestId differs from the stored read-max id, and that id
		// is stored before posting; two calls with the same latestId send one request. For
		// example, after onDestroy stores "-1", opening with an empty table passes "0" and the
		// request is sent.
		String id = userInfo.getReadMaxId();
		if (!id.equals(latestId)) {
			userInfo.setReadMaxId(latestId);
			RequestParams requestParams = HttpRequestHelper.getUserParams(this);
			requestParams.put("f_id", f_id);// 聊天对象id
			requestParams.put("is_member", "1");
			requestParams.put("readid", latestId);// 已读消息最后一个id
			requestParams.put("unread", unread);// 未读数
			HttpRequestHelper.postRequestWithParams(this, UrlData.CONTACT_WUYE_CHAT_GET_MESSAGE_URL, requestParams,
					new ChatLoadHandler(this));
		}
	}

	/**
	 * 将获取的消息追加到消息列表
	 * 
	 * @param arrayList
	 */
	void appendMessages(ArrayList<ChatDateEntity> arrayList) {
		// Fetched messages go to the end of messageList and the list scrolls to its last row; an
		// empty argument still hides the loading view and scrolls to the end.
		if (loadingView.getVisibility() == View.VISIBLE) {
			loadingView.setVisibility(View.GONE);
		}

		if (messageList == null) {
			messageList = new ArrayList<ChatDateEntity>();
		}
		messageList.addAll(arrayList);

		if (messageAdapter == null) {
			messageAdapter = new ChatListAdapter(this, messageList);
			messageListView.setAdapter(messageAdapter);
		} else {
			messageAdapter.notifyDataSetChanged();
		}
		// 列表选择区域变动,选择最后一项
		messageListView.setSelection(messageAdapter.getCount() - 1);
	}

	/**
	 * 下拉后处理更新UI方法
	 */
	final void loadMoreHistory() {
		// 分页获取历史记录
		ArrayList<ChatDateEntity> arrayList = queryHistoryMessages(historyPage, REQUEST_PAGE_SIZE);

		// The page read uses historyPage, which queryHistoryMessages advances itself, so each pull
		// reads the block just older than the last; with 25 rows, the first pull after onCreate
		// reads positions 5 to 14.
		if (messageList != null) {// 不是第一次下拉刷新
			// 历史消息插入到列表最前面
			messageList.addAll(0, arrayList);
		} else {
			messageList = new ArrayList<ChatDateEntity>();
			messageList = arrayList;
		}

		if (messageAdapter == null) {
			messageAdapter = new ChatListAdapter(this, messageList);
			messageListView.setAdapter(messageAdapter);
		} else {
			messageAdapter.notifyDataSetChanged();
		}
		// Selecting the last of the inserted rows puts the previously first message just below it;
		// an empty page passes -1.
		messageListView.setSelection(arrayList.size() - 1);
	}

	/**
	 * 添加本地消息
	 * 
	 */
	void addLocalMessage(ChatDateEntity chatDateEntity) {
		// Clears the input box for every local message, image ones included, so onClick must build
		// the text entity before calling this, as it does.
		editText.setText("");// 清空消息编辑框
		if (messageList == null) {
			messageList = new ArrayList<ChatDateEntity>();
		}
		messageList.add(chatDateEntity);

		if (messageAdapter == null) {
			messageAdapter = new ChatListAdapter(this, messageList);
			messageListView.setAdapter(messageAdapter);
		} else {
			messageAdapter.notifyDataSetChanged();
		}
		messageListView.setSelection(messageAdapter.getCount() - 1);
	}

	/**
	 * 创建本地语音消息
	 * 
	 * @param vod
	 *            消息内容
	 * @param vodurl
	 *            消息名字
	 * @return 消息对象
	 */
	ChatDateEntity createVoiceEntity(String vod, String vodurl) {
		// Same fields as createImageEntity except types, which is 2 here; updatetime is in
		// seconds, so 12,345 ms becomes 12.
		ChatDateEntity chatDateEntity = new ChatDateEntity();
		chatDateEntity.setManage_id(contact.getId());
		chatDateEntity.setMid(String.valueOf(userInfo.getUserId()));
		chatDateEntity.setContent(null);// 文本信息为空
		chatDateEntity.setPic(userInfo.getSComFace());
		chatDateEntity.setVod(vod);// 内容
		chatDateEntity.setVodurl(vodurl);// 名字
		chatDateEntity.setUpdatetime(System.currentTimeMillis() / 1000);
		chatDateEntity.setState(1);// 消息状态为1
		chatDateEntity.setTypes(2);// 语音类型为2
		return chatDateEntity;
	}
	
	/**
	 * 创建本地图片消息
	 * 
	 * @param vod
	 *            消息内容
	 * @param vodurl
	 *            消息名字
	 * @return 消息对象
	 */
	private ChatDateEntity createImageEntity(String vod, String vodurl) {
		// Unlike createTextEntity, send_flag is left unset here.
		ChatDateEntity chatDateEntity = new ChatDateEntity();
		chatDateEntity.setManage_id(contact.getId());
		chatDateEntity.setMid(String.valueOf(userInfo.getUserId()));
		chatDateEntity.setContent(null);// 文本信息为空
		chatDateEntity.setPic(userInfo.getSComFace());
		chatDateEntity.setVod(vod);// 内容
		chatDateEntity.setVodurl(vodurl);// 名字
		chatDateEntity.setUpdatetime(System.currentTimeMillis() / 1000);
		chatDateEntity.setState(1);// 消息状态为1
		chatDateEntity.setTypes(3);// 图片类型为3
		return chatDateEntity;
	}

	/**
	 * 创建本地文本消息对象
	 * 
	 */
	private ChatDateEntity createTextEntity() {
		ChatDateEntity chatDateEntity = new ChatDateEntity();
		chatDateEntity.setManage_id(contact.getId());
		chatDateEntity.setMid(String.valueOf(userInfo.getUserId()));
		// Content is trimmed, while the emoji check in onClick runs on the untrimmed text.
		chatDateEntity.setContent(editText.getText().toString().trim());
		chatDateEntity.setPic(userInfo.getSComFace());
		chatDateEntity.setVod(null);
		chatDateEntity.setVodurl(null);
		chatDateEntity.setUpdatetime(System.currentTimeMillis() / 1000);
		chatDateEntity.setState(1);// 消息状态为1
		chatDateEntity.setTypes(1);// 文本类型为1
		// The text message is flagged SEND_SUCCESS as it is created, before sendChatMessage posts
		// it.
		chatDateEntity.setSend_flag(SEND_SUCCESS);// 发送状态为成功状态
		return chatDateEntity;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft// 返回
		:
			finish();
			break;
		case R.id.chat_text_btn:// 打字
			// 切换软键盘
			voiceModeButton.setVisibility(View.VISIBLE);
			textModeButton.setVisibility(View.GONE);
			voiceCenterButton.setVisibility(View.GONE);
			editTextContainer.setVisibility(View.VISIBLE);
			// 收起表情
			if (emojiGridView.getVisibility() == View.VISIBLE) {
				emojiGridView.setVisibility(View.GONE);
			}
			// 收起放入图片
			if (addPictureLayout.getVisibility() == View.VISIBLE) {
				addPictureLayout.setVisibility(View.GONE);
			}
			//语音控制布局
			recordStatusLayout.setVisibility(View.GONE);
			
			editText.requestFocus();// 获取光标
			// Message 1, delayed 100 ms, goes to ChatKeyboardHandler; only the branches that close
			// the emoji grid or the picture panel post 0 instead.
			messageHandler.sendEmptyMessageDelayed(1, 100);
			break;
		case R.id.chat_voice_btn:// 语音模式
			// 切换软键盘
			voiceModeButton.setVisibility(View.GONE);
			textModeButton.setVisibility(View.VISIBLE);
			//语音控制布局 和 按住说话 
			recordStatusLayout.setVisibility(View.VISIBLE);
			voiceCenterButton.setVisibility(View.VISIBLE);
			editTextContainer.setVisibility(View.GONE);
			// 收起表情
			if (emojiGridView.getVisibility() == View.VISIBLE) {
				emojiGridView.setVisibility(View.GONE);
			}
			// 收起放入图片
			if (addPictureLayout.getVisibility() == View.VISIBLE) {
				addPictureLayout.setVisibility(View.GONE);
			}

			messageHandler.sendEmptyMessageDelayed(1, 100);
			break;
		case R.id.chat_biaoqing_btn:// 表情
			// The emoji button toggles: showing the grid hides the picture panel, and hiding the
			// grid also switches the input back to text mode.
			if (emojiGridView.getVisibility() == View.GONE) {// 显示表情
				emojiGridView.setVisibility(View.VISIBLE);
				addPictureLayout.setVisibility(View.GONE);

				messageHandler.sendEmptyMessageDelayed(1, 100);
			} else {// 收起表情
				emojiGridView.setVisibility(View.GONE);
				addPictureLayout.setVisibility(View.GONE);
				// 切换为文本输入模式
				voiceModeButton.setVisibility(View.VISIBLE);
				textModeButton.setVisibility(View.GONE);
				//语音按住说话模式隐藏,文本输入模式显示
				voiceCenterButton.setVisibility(View.GONE);
				editTextContainer.setVisibility(View.VISIBLE);

				messageHandler.sendEmptyMessageDelayed(0, 100);
			}
			break;
		case R.id.chat_send_btn: // 文本发送消息

			// Checks run in the order empty text, network, emoji characters, so only the first
			// failing one shows a toast.
			if (editText.getText().toString().trim().equals("")) {// 输入内容为空
				ToastUtils.showToast(ChatActivity.this, "内容不能为空", Toast.LENGTH_SHORT);
			} else if (!NetworkUtils.isNetworkAvailable(ChatActivity.this)) {// 无网络提示
				ToastUtils.showToast(ChatActivity.this, R.string.network_is_disabled, Toast.LENGTH_SHORT);
			} else if (EmojiUtils.containsEmoji(editText.getText().toString())) {// 是否含有表情字符
				ToastUtils.showToast(ChatActivity.this, R.string.unable_contains_emoji);
			} else {
				// 本地控制的文本消息实体，
				ChatDateEntity chatDateEntity = createTextEntity();
				addLocalMessage(chatDateEntity);
				sendChatMessage(chatDateEntity);// 发送聊天消息
			}
			break;
		case R.id.chat_add_pic_btn:// 发送图片
			// Toggles like the emoji button: showing the panel hides the grid, and hiding it
			// returns the input to text mode.
			if (addPictureLayout.getVisibility() == View.GONE) {// 显示图片布局
				emojiGridView.setVisibility(View.GONE);
				addPictureLayout.setVisibility(View.VISIBLE);

				messageHandler.sendEmptyMessageDelayed(1, 100);
			} else {// 收起图片布局
				emojiGridView.setVisibility(View.GONE);
				addPictureLayout.setVisibility(View.GONE);
				// 切换为文本输入模式
				voiceModeButton.setVisibility(View.VISIBLE);
				textModeButton.setVisibility(View.GONE);
				//语音按住说话模式隐藏,文本输入模式显示
				voiceCenterButton.setVisibility(View.GONE);
				editTextContainer.setVisibility(View.VISIBLE);

				messageHandler.sendEmptyMessageDelayed(0, 100);
			}
			break;
		case R.id.chat_take_picture_btn: // 拍照发送
		{
			// When external storage is not mounted the directory stays empty, and File with an
			// empty parent resolves the name against the system default directory.
			String dir = "";
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				dir = FILE_PATH;
				File file = new File(dir);
				if (!file.exists()) {
					file.mkdirs();
				}
			}
			// The name joins the user id and a timestamp name from TabMineFragment;
			// onActivityResult saves the processed image under the same name.
			pendingPhotoName = userInfo.getUserId() + "_" + TabMineFragment.createTimestampName();// 设置按时间命名
			pendingPhotoFile = new File(dir, pendingPhotoName);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 拍照，返回结果
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pendingPhotoFile));
			this.startActivityForResult(intent, REQUEST_CAMERA);
		}
			break;
		case R.id.chat_get_from_album_btn:// 从相册获取
		{
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String dir = FILE_PATH;
				File file = new File(dir);
				if (!file.exists()) {
					file.mkdirs();
				}
			}
			Intent albumIntent;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
				albumIntent.setType("image/*");
			} else {
				albumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			}
			this.startActivityForResult(albumIntent, REQUEST_ALBUM);
		}
			break;
		case R.id.chat_cancel_picture_btn:// 隐藏图片布局
			// Cancel only hides the picture panel and leaves the input mode as it was.
			addPictureLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * @param requestCode
	 *            请求码
	 * @param resultCode
	 *            结果码
	 * @param data
	 *            返回数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each branch catches every Exception and prints it, so a failure at any step shows and
		// sends nothing.
		switch (requestCode) {
		case REQUEST_CAMERA:// 拍照后发送图片

			try {
				// The camera wrote the full photo to pendingPhotoFile; it is decoded with
				// sampling, compressed, saved again under pendingPhotoName in FILE_PATH, then read
				// back and encoded as the vod string.
				Bitmap srcBitmap = BitmapUtils.loadSampledBitmap(pendingPhotoFile.getPath());
				Bitmap compressBitmap = BitmapUtils.compressBitmap(srcBitmap);// 图片压缩
				// Only a successful save leads to a message; otherwise nothing is listed or
				// posted.
				if (FileDownloader.saveBitmap(compressBitmap, FILE_PATH, pendingPhotoName)) {
					// 获取图片文件编码内容
					String vod = ImageEncoder.encode(FileDownloader.readFile(new File(FILE_PATH, pendingPhotoName)));
					ChatDateEntity chatDateEntity = createImageEntity(vod, pendingPhotoName);
					addLocalMessage(chatDateEntity);// 界面显示该消息
					sendChatMessage(chatDateEntity);// 发送聊天消息
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case REQUEST_ALBUM:// 从相册选定后发送

			try {
				Uri selectedImage = data.getData();
				Bitmap bitmap;
				// Without a Uri the bitmap comes from the "data" extra and is used without
				// compression; with a Uri the file path is looked up in the MediaStore DATA
				// column.
				if (selectedImage == null) {
					Bundle extras = data.getExtras();
					bitmap = (Bitmap) extras.get("data");
				} else {
					// 通过ContentResolver查询图片
					Cursor cursor = getContentResolver().query(selectedImage, null,
							null, null, null);
					// 把游标移动到首位
					cursor.moveToFirst();
					// MediaStore.Images.Media.DATA列为图片文件路径
					int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					String filePath = cursor.getString(columnIndex);
					// 像操作结束后在cursor上调用close()
					cursor.close();

					// A missing path, or the literal text "null", shows a centered toast and
					// returns before super.onActivityResult is called.
					if (filePath == null || filePath.equals("null")) {
						Toast toast = Toast.makeText(ChatActivity.this, "找不到图片", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();

						return;
					}

					bitmap = ImageSelection.decodeSampledBitmap(filePath);
					bitmap = BitmapUtils.compressBitmap(bitmap);
				}
				// A fresh name is made because the album branch does not go through the camera
				// code that sets it.
				pendingPhotoName = userInfo.getUserId() + "_" + TabMineFragment.createTimestampName();
				if (FileDownloader.saveBitmap(bitmap, FILE_PATH, pendingPhotoName)) {
					// 获取图片文件编码内容
					String vod = ImageEncoder.encode(FileDownloader.readFile(new File(FILE_PATH, pendingPhotoName)));
					ChatDateEntity chatDateEntity = createImageEntity(vod, pendingPhotoName);
					addLocalMessage(chatDateEntity);// 界面显示该消息
					sendChatMessage(chatDateEntity);// 发送聊天消息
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the emoji grid first, then the picture panel, and finishes only when neither
		// is open; any other key returns false without calling super.
		boolean bol = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 按下返回键
			if (emojiGridView.getVisibility() == View.VISIBLE) {
				emojiGridView.setVisibility(View.GONE);
			} else if (addPictureLayout.getVisibility() == View.VISIBLE) {
				addPictureLayout.setVisibility(View.GONE);
			} else {
				finish();
			}
			bol = true;
		}
		return bol;
	}

	/**
	 * 更新录音状态
	 * 
	 * @param state
	 */
	
	void updateRecordState(byte state) {
		// STATE_RECORDING and TYPE_CANCEL_HINT swap the animation area and the cancel area;
		// STATE_SHORT hides the recording hint, shows the too-short hint and posts
		// ChatVoiceResetTask to run after 1000 ms.
		switch (state) {
		case STATE_RECORDING:// 正在录制
			recordAnimArea.setVisibility(View.VISIBLE);
			recordCancelArea.setVisibility(View.GONE);
			
			break;
		case TYPE_CANCEL_HINT:// 取消
			recordAnimArea.setVisibility(View.GONE);
			recordCancelArea.setVisibility(View.VISIBLE);
			break;
		case STATE_SHORT:// 录制时间短
			// 隐藏正在录制，显示录制时间短状态
			recordingHintLayout.setVisibility(View.GONE);
			recordStatusShowLayout.setVisibility(View.VISIBLE);

			recordTooShortHint.setVisibility(View.VISIBLE);

			uiHandler.postDelayed(new ChatVoiceResetTask(this), 1000);
			break;

		}
	}

	
	void startVoiceRecording(String fileName) {
        // A blank directory returns before isRecording is set, so no task is posted and no
        // recording starts.
        if (CommonUtils.isBlank(voiceDirPath)) {
            return;
        }
        File file = new File(voiceDirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        voiceRecorder.startRecording(voiceDirPath, fileName);
        isRecording = true;

        // hideRecordHintTask runs after RECORD_WARNING_MILLIS and recordTimerTask after 1000 ms;
        // stopVoiceRecording removes both, dropping any pending run.
        uiHandler.postDelayed(hideRecordHintTask, RECORD_WARNING_MILLIS);
        uiHandler.postDelayed(recordTimerTask, 1000);
    }
    
    final void stopVoiceRecording() {
        // Hides the status, cancels both pending tasks, stops the recorder, records the file from
        // voiceDirPath and voiceFileName, and resets the amplitude image to its lowest step.
        recordStatusShowLayout.setVisibility(View.GONE);
        uiHandler.removeCallbacks(hideRecordHintTask);
        uiHandler.removeCallbacks(recordTimerTask);
        voiceRecorder.stopRecording();
        recordedVoiceFile = new File(voiceDirPath, voiceFileName);
        recordAmplitudeImage.setImageResource(R.drawable.tweet_amp1);
    }
    
    final void deleteVoiceFile() {
        // The path is built by plain string joining, unlike File(voiceDirPath, voiceFileName) in
        // stopVoiceRecording, so both name the same file only when voiceDirPath ends with a
        // separator, as VOICE_PATH does; the delete result is only logged.
        File file = new File(voiceDirPath + voiceFileName);
        boolean isDelete = file.delete();
        Log.i(LOG_TAG_VOICE, "" + isDelete);
    }
    
    /**
     * Created at field initialization with this activity; startVoiceRecording posts it after
     * RECORD_WARNING_MILLIS.
     */
    Runnable hideRecordHintTask = new ChatAmplitudeTask(this);
    /** 是否正在录音 */
    boolean isRecording = false;
    boolean isRecordCanceled = false;
    Runnable recordTimerTask = new ChatRecordCountdownTask(this);
    
    void updateAmplitudeIcon(double amplitude) {
            // The amplitude is truncated, then each pair of integers picks one image: 0–1 gives
            // tweet_amp1 up to 10–11 for tweet_amp6, and any value truncating to 12 or more, or
            // below 0, gives tweet_amp7. For example 5.8 truncates to 5 and shows tweet_amp3.
            int db = (int) amplitude;
            switch (db) {
            case 0:
            case 1:
            	recordAmplitudeImage.setImageResource(R.drawable.tweet_amp1);
                break;
            case 2:
            case 3:
            	recordAmplitudeImage.setImageResource(R.drawable.tweet_amp2);
                break;
            case 4:
            case 5:
            	recordAmplitudeImage.setImageResource(R.drawable.tweet_amp3);
                break;
            case 6:
            case 7:
            	recordAmplitudeImage.setImageResource(R.drawable.tweet_amp4);
                break;
            case 8:
            case 9:
            	recordAmplitudeImage.setImageResource(R.drawable.tweet_amp5);
                break;
            case 10:
            case 11:
            	recordAmplitudeImage.setImageResource(R.drawable.tweet_amp6);
                break;
            default:
            	recordAmplitudeImage.setImageResource(R.drawable.tweet_amp7);
                break;
            }
    }
    /**
     * 添加聊天实体至DB
     * 
     * @param mChatDateEntity
     *            聊天实体
     */
	void saveMessageToDb(ChatDateEntity mChatDateEntity) {
		// Opens the database for one insert and closes it again; f_id comes from the contact
		// rather than the entity, and vod is not stored, which is why rows read back get an empty
		// vod.
		SQLiteDatabase db = DBOpenHelper.getDatabase(this);
		ContentValues values = new ContentValues();
		values.put("f_id", contact.getF_id());
		values.put("id", mChatDateEntity.getId());
		values.put("manage_id", mChatDateEntity.getManage_id());
		values.put("mid", mChatDateEntity.getMid());
		values.put("updatetime", mChatDateEntity.getUpdatetime());
		values.put("content", mChatDateEntity.getContent());
		values.put("pic", mChatDateEntity.getPic());
		values.put("vodurl", mChatDateEntity.getVodurl());
		values.put("state", mChatDateEntity.getState());
		values.put("types", mChatDateEntity.getTypes());
		db.insert("wuyechat", null, values);
		values.clear();
		db.close();
	}

	/**
	 * 批量添加聊天实体至DB
	 * 
	 * @param mChatList
	 *            聊天实体列表
	 */
	void saveMessagesToDb(ArrayList<ChatDateEntity> mChatList) {
		// Reuses one ContentValues, clearing it after each row, and closes the database once after
		// the loop; no transaction is opened, so each insert stands alone. An empty list only
		// opens and closes the database.
		SQLiteDatabase db = DBOpenHelper.getDatabase(this);
		ContentValues values = new ContentValues();

		for (int i = 0; i < mChatList.size(); i++) {
			ChatDateEntity mChatDateEntity = mChatList.get(i);
			values.put("f_id", contact.getF_id());
			values.put("id", mChatDateEntity.getId());
			values.put("manage_id", mChatDateEntity.getManage_id());
			values.put("mid", mChatDateEntity.getMid());
			values.put("updatetime", mChatDateEntity.getUpdatetime());
			values.put("content", mChatDateEntity.getContent());
			values.put("pic", mChatDateEntity.getPic());
			values.put("vodurl", mChatDateEntity.getVodurl());
			values.put("state", mChatDateEntity.getState());
			values.put("types", mChatDateEntity.getTypes());
			db.insert("wuyechat", null, values);
			values.clear();
		}
		db.close();
	}

	/**
	 * 查询历史消息
	 * 
	 * @param page
	 *            当前页数
	 * @param pagnum
	 *            每页显示条数
	 * @return
	 */
	private ArrayList<ChatDateEntity> queryHistoryMessages(int page, int pagnum) {

		ArrayList<ChatDateEntity> cdes = null;
		// 查询条件
		SQLiteDatabase db = DBOpenHelper.getDatabase(this);
		// Rows are filtered by manage_id and mid only, with no ORDER BY, so pages follow the
		// cursor's row order.
		String sql = "select * from wuyechat where manage_id=? and mid=?";
		String[] args = { contact.getId(), String.valueOf(userInfo.getUserId()) };
		Cursor cursor = db.rawQuery(sql, args);
		if (cursor != null) {

			// Pages count back from the end: with 25 rows, offset 0 and 10 per page, page 1 reads
			// positions 15 to 24, page 2 reads 5 to 14, and page 3 has startPos -5, so the else
			// branch reads 0 to 4.
			int count = cursor.getCount() - historyOffset;// 聊天记录数量减去offset
															// 为历史消息数量
			int startPos = count - page * pagnum;
			int endPos = count - (page - 1) * pagnum;
			cdes = new ArrayList<ChatDateEntity>();
			// A full page advances historyPage; a partial page reaching position 0 sets
			// hasMoreHistory instead and leaves historyPage unchanged. If endPos is 0 or less the
			// partial branch returns an empty list.
			if (startPos >= 0) {

				for (int pos = startPos; pos < endPos; pos++) {

					cursor.moveToPosition(pos);
					ChatDateEntity mChatDateEntity = new ChatDateEntity();
					mChatDateEntity.setId(cursor.getString(cursor.getColumnIndex("id")));
					mChatDateEntity.setManage_id(cursor.getString(cursor.getColumnIndex("manage_id")));
					mChatDateEntity.setMid(cursor.getString(cursor.getColumnIndex("mid")));
					mChatDateEntity.setUpdatetime(cursor.getLong(cursor.getColumnIndex("updatetime")));
					mChatDateEntity.setContent(cursor.getString(cursor.getColumnIndex("content")));
					mChatDateEntity.setPic(cursor.getString(cursor.getColumnIndex("pic")));
					// vod is not kept in the table, so rows read back get an empty, non-null vod.
					mChatDateEntity.setVod("");
					mChatDateEntity.setVodurl(cursor.getString(cursor.getColumnIndex("vodurl")));
					mChatDateEntity.setState(cursor.getInt(cursor.getColumnIndex("state")));
					mChatDateEntity.setTypes(cursor.getInt(cursor.getColumnIndex("types")));
					cdes.add(mChatDateEntity);

				}
				historyPage++;
				
			} else {
				for (int pos = 0; pos < endPos; pos++) {

					cursor.moveToPosition(pos);
					ChatDateEntity mChatDateEntity = new ChatDateEntity();
					mChatDateEntity.setId(cursor.getString(cursor.getColumnIndex("id")));
					mChatDateEntity.setManage_id(cursor.getString(cursor.getColumnIndex("manage_id")));
					mChatDateEntity.setMid(cursor.getString(cursor.getColumnIndex("mid")));
					mChatDateEntity.setUpdatetime(cursor.getLong(cursor.getColumnIndex("updatetime")));
					mChatDateEntity.setContent(cursor.getString(cursor.getColumnIndex("content")));
					mChatDateEntity.setPic(cursor.getString(cursor.getColumnIndex("pic")));
					mChatDateEntity.setVod("");
					mChatDateEntity.setVodurl(cursor.getString(cursor.getColumnIndex("vodurl")));
					mChatDateEntity.setState(cursor.getInt(cursor.getColumnIndex("state")));
					mChatDateEntity.setTypes(cursor.getInt(cursor.getColumnIndex("types")));
					cdes.add(mChatDateEntity);
				}
				hasMoreHistory = true;
			}
			cursor.close();
		}

		// cdes stays null only if rawQuery returned a null cursor.
		db.close();
		return cdes;

	}

	/**
	 * 重新发送消息
	 * 
	 * @param chatDateEntity
	 * @param position
	 */
	private void resendMessage(ChatDateEntity chatDateEntity, int position) {
		// Builds the same parameters as sendChatMessage but gives ChatSendHandler the list
		// position along with the entity; entities loaded from history have vod set to "", so the
		// vods and vodurl branch runs for them too.
		RequestParams requestParams = HttpRequestHelper.getUserParams(this);
		requestParams.put("manage_id", chatDateEntity.getManage_id());
		requestParams.put("mid", chatDateEntity.getMid());

		// 发送文本
		if (chatDateEntity.getContent() != null) {
			requestParams.put("content", chatDateEntity.getContent());
		}
		// 发送语音或图片
		if (chatDateEntity.getVod() != null) {
			requestParams.put("vods", chatDateEntity.getVod());
			requestParams.put("vodurl", chatDateEntity.getVodurl());
		}

		requestParams.put("state", String.valueOf(chatDateEntity.getState()));
		requestParams.put("types", String.valueOf(chatDateEntity.getTypes()));

		HttpRequestHelper.postRequestWithParams(this, UrlData.CONTACT_WUYE_CHAT_SEND_MESSAGE_URL, requestParams,
				new ChatSendHandler(this, position, chatDateEntity));
	}

	/**
	 * ListView监听
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only the first visible index is kept.
		scrollFirstVisibleItem = firstVisibleItem;
	}

	private int scrollFirstVisibleItem;
	private int scrollTopOffset;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// When scrolling stops, the first child's top edge in pixels is stored; with the first
		// visible index from onScroll it describes where the list came to rest.
		if (scrollState == SCROLL_STATE_IDLE) {
			ViewGroup firstVisibleItemLayout = (ViewGroup) messageListView.getChildAt(0);
			if (firstVisibleItemLayout != null) {
				scrollTopOffset = firstVisibleItemLayout.getTop();
			}
		}

	}

	/**
	 * 重发消息广播
	 * 
	 */
	class ChatSendReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// A missing position extra defaults to 0; a null list or an index outside messageList
			// is ignored.
			int position = intent.getIntExtra("position", 0);
			if (messageList == null || position < 0 || position >= messageList.size()) {
				return;
			}
			ChatDateEntity chatDateEntity = messageList.get(position);
			resendMessage(chatDateEntity, position);
		}

	}

	/**
	 * 新消息广播
	 * 
	 */
	class ObtainChatReceiver extends BroadcastReceiver {

		/**
		 * Passes the f_id and unread from the broadcast, not from the open contact, together with
		 * latestMessageId; loadMessages drops the call when latestMessageId equals the stored
		 * read-max id.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {

			// 聊天对象及未读数
			loadMessages(latestMessageId, intent.getStringExtra("f_id"), intent.getStringExtra("unread"));
		}

	}

	/**
	 * 当未开通该服务时，状态下的内容
	 */
	private void showServiceNotOpenTip() {

		// The notice is built locally with state 2 and the contact's picture, shown through
		// appendMessages only, and neither saved to the database nor sent.
		ArrayList<ChatDateEntity> arrayList = new ArrayList<ChatDateEntity>();

		ChatDateEntity chatDateEntity = new ChatDateEntity();
		chatDateEntity.setManage_id(contact.getId());
		chatDateEntity.setMid(String.valueOf(userInfo.getUserId()));
		chatDateEntity.setContent("您好，本小区暂未开通此服务，请联系管理处免费开通。");
		chatDateEntity.setPic(contact.getPicurl());// 头像
		chatDateEntity.setVod(null);
		chatDateEntity.setVodurl(null);
		chatDateEntity.setUpdatetime(System.currentTimeMillis() / 1000);
		chatDateEntity.setState(2);// 消息状态为2
		chatDateEntity.setTypes(1);// 文本类型为1
		chatDateEntity.setSend_flag(SEND_SUCCESS);// 发送状态为成功状态
		arrayList.add(chatDateEntity);

		appendMessages(arrayList);
	}
}
