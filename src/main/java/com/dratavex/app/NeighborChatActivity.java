/*
 * Runs a one-to-one neighbour chat screen. It reads the partner's name, fid and sns id from the
 * launching intent, shows locally stored rows of the neighbor_chat table a page at a time, and
 * asks the server for newer messages on every resume and whenever an OBTAIN_CHAT_ACTION broadcast
 * arrives. Text and picture messages are added to the shared messageList at once and then posted
 * through HttpRequestHelper, with helper classes taking the server replies, the emoji grid, the
 * pull-to-refresh gesture and the hold-to-talk button. Voice recording is driven by an
 * AudioRecorder, two timed runnables on uiHandler and that touch listener. maxReadId, historyPage
 * and historyOffset are the state that links database paging to server fetches.
 */
package com.dratavex.app;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
import android.view.inputmethod.InputMethodManager;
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

import com.dratavex.Manifest;
import com.dratavex.adapter.ChatAdapter;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.codec.ImageEncoder;
import com.dratavex.entity.ChatDataEntity;
import com.dratavex.entity.ChatDateEntity;
import com.dratavex.entity.StaticData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.AudioRecorder;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.DBOpenHelper;
import com.dratavex.utils.DialogHelper;
import com.dratavex.utils.EmojiUtils;
import com.dratavex.utils.FileDownloader;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.SmileyParser;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.picture.ImageSelection;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Handles clicks on its own buttons and scrolling of the message list; its package-visible fields
 * are shared with the helper listeners and runnables, which are each handed this activity.
 */
public class NeighborChatActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {

    /**
     * Partner's sns id from the "snsid" extra; it is sent as get_snsid and stored as user_b.
     */
    private String friendSnsId;
    /**
     * Conversation id from the "fid" extra; it selects rows in neighbor_chat and is sent as f_id,
     * and an empty value makes fetchMessages query by the two sns ids instead.
     */
    String friendFid;
    Context context;
    Handler uiHandler;
    /**
     * Set true once startRecording hands a directory and file name to the recorder.
     */
    boolean recording = false;
    boolean cancelled = false;
    File voiceFile;
    SmileyParser voiceRecorderHelper;
    private String friendName, mySnsId;
    private ImageButton backButton;
    private TextView titleTextView;
    private LinearLayout inputBoxLayout;// 输入框的根layout
    private Button textModeButton, voiceModeButton, emojiButton, takePictureButton, getPictureFromAlbumButton,
            cancelPictureLayoutButton;
    LinearLayout addPictureLayout;
    EditText messageEditText;
    private FrameLayout editTextLayout;
    private LinearLayout recordStatusLayout;
    LinearLayout recordStatusShowLayout;
    private RelativeLayout recordAnimArea;
    private ImageView recordAnimImage;
    private int pendingIndex;
    private int pendingCount;
    TextView recordTimeText;
    FrameLayout recordingHintLayout;
    private RelativeLayout recordCancelArea;
    GridView emojiGridView;
    LinearLayout recordTooShortHint;
    private String pendingName;
    private String pendingTag;

    DisplayMetrics displayMetrics;
    /**
     * Unread count given by the launcher as a string and forwarded unchanged as the unread
     * parameter on each resume.
     */
    private String unreadCount = "0";
    PullToRefreshListView pullToRefreshListView;
    private ListView msgListView;
    private boolean pendingFlag;
    private int firstVisibleItem;
    private int listTopOffset;
    /**
     * Rows per page for queryMessages, both for the first screen and for each history load.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Page the next loadHistoryMessages call reads; page 1 is the block at the end of the cursor.
     */
    private int historyPage = 2;
    /**
     * Rows at the end of the cursor left out of every page window; with 25 rows and an offset of
     * 3, page 1 covers positions 12 to 21.
     */
    int historyOffset = 0;
    /**
     * Set by queryMessages once a page window reaches position 0 of the cursor, so no earlier rows
     * remain.
     */
    boolean historyExhausted;
    /**
     * Request codes matched in onActivityResult to tell a camera result from an album pick.
     */
    private static final int REQUEST_TAKE_PICTURE = 101;
    private static final int REQUEST_PICK_ALBUM = 102;
    private File photoFile;
    private String photoName;
    /**
     * Directory where taken or picked pictures are saved under photoName before they are encoded
     * and sent.
     */
    public static final String FILE_PATH = StaticData.FilePath;
    /**
     * Ends with a slash, so a file name can be joined to it by plain concatenation, the way
     * deleteVoiceFile joins voiceDir and voiceFileName.
     */
    public static final String VOICE_PATH = FILE_PATH + "EstateVoice/";
    String voiceDir;

    AudioRecorder voiceRecorder;
    String voiceFileName;

    private SendChatReceiver sendChatReceiver;

    private ObtainChatReceiver obtainChatReceiver;

    /**
     * Action registered for SendChatReceiver.
     */
    public static final String SEND_CHAT_ACTION = "com.dratavex.send.chat";
    public static final String SEND_SUCCESS = "send_success";
    public static final String SEND_FAIL = "send_fail";
    /**
     * Action that makes ObtainChatReceiver fetch messages using the f_id and unread extras of the
     * broadcast.
     */
    public static final String OBTAIN_CHAT_ACTION = "com.dratavex.obtain_chat_neighbor";

    ChatAdapter chatlistadapter;

    private View loadingView;

    // 按住说话层
    Button voiceCenterButton;
    /**
     * Log tag for the result of deleteVoiceFile.
     */
    private static final String TAG_VOICE = "chat_voice";
    // 显示录音动画区域
    private static final byte STATE_IDLE = 0;
    // 显示录音过短的布局
    private static final byte STATE_RECORDING = 1;
    /**
     * Values 2, 4 and 5 reach the default branch of updateRecordState and change no view.
     */
    private static final byte STATE_LEVEL_TWO = 2;
    // 显示上滑取消发送的布局
    private static final byte STATE_CANCEL = 3;
    private static final byte STATE_LEVEL_FOUR = 4;
    private static final byte STATE_LEVEL_FIVE = 5;
    private static final int MIN_RECORD_SECONDS = 1;
    private static final int MAX_RECORD_SECONDS = 60;
    /**
     * Milliseconds before voiceCheckRunnable first runs after recording starts.
     */
    private static final int VOICE_CHECK_DELAY = 300;

    // 表情
    private int emojiIcons[] = {com.dratavex.R.drawable.kaixin, com.dratavex.R.drawable.xihuan, com.dratavex.R.drawable.feiwen, com.dratavex.R.drawable.guilian,
            com.dratavex.R.drawable.lenhan, com.dratavex.R.drawable.ciya, com.dratavex.R.drawable.yinxian, com.dratavex.R.drawable.qinqin, com.dratavex.R.drawable.zhayan,
            com.dratavex.R.drawable.lianhong, com.dratavex.R.drawable.haixiu, com.dratavex.R.drawable.jiujie, com.dratavex.R.drawable.nanguo, com.dratavex.R.drawable.shiwang,
            com.dratavex.R.drawable.xiangxiang, com.dratavex.R.drawable.kulian, com.dratavex.R.drawable.chijing, com.dratavex.R.drawable.daku, com.dratavex.R.drawable.haipa,
            com.dratavex.R.drawable.zaogao, com.dratavex.R.drawable.jingkong,};
    // 文本集合
    String emojiNames[] =
            {"开心", "喜欢", "飞吻", "鬼脸", "冷汗", "呲牙", "阴险", "亲亲", "眨眼", "脸红", "害羞", "纠结", "难过", "失望", "想想", "苦脸", "吃惊", "大哭", "害怕", "糟糕",
                    "惊恐",};

    Logger2 logger = LoggerFactory.getDefaultLogger();
    /**
     * The list handed to ChatAdapter; showMessages, loadHistoryMessages and appendMessage change
     * it in place and then refresh the adapter.
     */
    List<ChatDataEntity> messageList;
    Button sendButton;
    Button addPicButton;



    /**
     * Reads the chat partner from the intent extras, binds views and receivers, then shows the
     * newest page from the local database before any server reply arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dratavex.R.layout.chat_activity_layout);

        this.context = this;
        // 获取传递过来的数据
        friendName = getIntent().getStringExtra("name");
        friendFid = getIntent().getStringExtra("fid");
        unreadCount = getIntent().getStringExtra("unread");
        friendSnsId = getIntent().getStringExtra("snsid");
        mySnsId = userInfo.getSnsId();
        logger.info("我的snsid" + mySnsId);
        logger.info("对话人snsid：" + friendSnsId);
        logger.info("fid:" + friendFid);
        logger.info("unread:" + unreadCount);
        // A chat with one's own sns id is closed at once with a toast.
        if (mySnsId.equals(friendSnsId)) {
            finish();
            ToastUtils.showToast(context, "不能和自己对话");
        }
        // Order matters: setListener uses views found by initViews and initVoiceViews, and the
        // receivers are registered before the first fetch in onResume.
        initViews();
        initVoiceViews();
        registerChatReceivers();
        setListener();
        DialogHelper.showLoading(this, loadingView);

        ArrayList<ChatDataEntity> list = null;

        // 初始查询数据库
        list = queryMessages(1, PAGE_SIZE);
        // Page 2 is the block of PAGE_SIZE rows just before page 1, since queryMessages counts
        // pages back from the end of the cursor.
        historyPage = 2;
        logger.info("数据库中查询结果：" + list.size());
        if (list != null && list.size() > 0) {
            showMessages(list);
            // The id of the last row of the first page becomes maxReadId, which onResume and
            // ObtainChatReceiver send as readid; it stays "0" when this fid has no stored rows.
            maxReadId = list.get(list.size() - 1).getId();

            logger.info("数据库中聊天记录条数：" + list.size());
        } else {
            loadingView.setVisibility(View.GONE);
        }
        logger.info("id最大的一条已读信息：" + maxReadId);

    }

    /**
     * Id of the newest locally shown message, kept as a string and starting at "0".
     */
    String maxReadId = "0";

    /**
     * Marks this chat as open with its fid, cancels all notifications this app has shown, and asks
     * the server for messages past maxReadId each time the screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        userInfo.setNeighborChatOpen(true);
        logger.info("onResume 保存当前fid：" + friendFid);

        userInfo.setCurrentFid(friendFid);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        fetchMessages(friendFid, maxReadId, "" + unreadCount);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        userInfo.setNeighborChatOpen(false);
        userInfo.setCurrentFid("");
        userInfo.setCurrentFid("-1");
        logger.info("onDestroy销毁当前fid");
        setResult(1111);

        try {
            unregisterReceiver(sendChatReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unregisterReceiver(obtainChatReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        userInfo.setNeighborChatOpen(false);
        userInfo.setCurrentFid("");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 初始化广播
     */
    private void registerChatReceivers() {

        // One receiver per action, both registered through registerAppReceiver and both
        // unregistered in onDestroy.
        sendChatReceiver = new SendChatReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(SEND_CHAT_ACTION);
        registerAppReceiver(sendChatReceiver, filter);

        obtainChatReceiver = new ObtainChatReceiver();
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(OBTAIN_CHAT_ACTION);
        registerAppReceiver(obtainChatReceiver, filter1);
    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From Android 13, a runtime receiver can be given an export flag. RECEIVER_NOT_EXPORTED
        // keeps these two actions from being delivered by other apps. Older versions take no flag,
        // so there a sender must hold the app's signature permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter, Manifest.permission.INTERNAL_BROADCAST, null);
        }
    }

    /**
     * 初始化
     */
    private void initViews() {
        // Looks up every view of chat_activity_layout; the title uses friendName, so the intent
        // extras must be read before this runs.
        backButton = (ImageButton) findViewById(com.dratavex.R.id.imageButton_titleBarLeft);
        titleTextView = (TextView) findViewById(com.dratavex.R.id.textView_titleBarTitle);
        loadingView = findViewById(com.dratavex.R.id.linearLayout_loading);
        inputBoxLayout = (LinearLayout) findViewById(com.dratavex.R.id.chat_input_box_ll);
        textModeButton = (Button) findViewById(com.dratavex.R.id.chat_text_btn);
        voiceModeButton = (Button) findViewById(com.dratavex.R.id.chat_voice_btn);
        voiceCenterButton = (Button) findViewById(com.dratavex.R.id.chat_voice_center_btn);
        emojiButton = (Button) findViewById(com.dratavex.R.id.chat_biaoqing_btn);
        sendButton = (Button) findViewById(com.dratavex.R.id.chat_send_btn);
        addPicButton = (Button) findViewById(com.dratavex.R.id.chat_add_pic_btn);
        editTextLayout = (FrameLayout) findViewById(com.dratavex.R.id.chat_edittext_fl);
        messageEditText = (EditText) findViewById(com.dratavex.R.id.chat_edittext);
        addPictureLayout = (LinearLayout) findViewById(com.dratavex.R.id.chat_add_picture_ll);
        takePictureButton = (Button) findViewById(com.dratavex.R.id.chat_take_picture_btn);
        getPictureFromAlbumButton = (Button) findViewById(com.dratavex.R.id.chat_get_from_album_btn);
        cancelPictureLayoutButton = (Button) findViewById(com.dratavex.R.id.chat_cancel_picture_btn);
        emojiGridView = (GridView) findViewById(com.dratavex.R.id.chat_biaoqing_gridview);
        titleTextView.setText("与" + friendName + "对话");
        pullToRefreshListView = (PullToRefreshListView) findViewById(com.dratavex.R.id.chat_pull_refresh_list);
        // Labels are set only on the start end of the list, where pulling down loads older
        // history.
        pullToRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉获取历史");
        pullToRefreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在获取");
        pullToRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以获取");
        // Scroll events come from the inner ListView rather than the pull-to-refresh wrapper.
        msgListView = pullToRefreshListView.getRefreshableView();
        msgListView.setOnScrollListener(this);
        emojiGridView.setAdapter(getAdapter(emojiNames, emojiIcons));
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 初始化语音功能
     */
    private void initVoiceViews() {
        // Screen metrics are read once here, when the voice views are set up.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // 录音状态面板区域
        recordStatusLayout = (LinearLayout) findViewById(com.dratavex.R.id.tweet_pub_record_status);
        recordStatusShowLayout = (LinearLayout) findViewById(com.dratavex.R.id.tweet_pub_record_status_show);

        // uiHandler is created on the main thread and runs the recording runnables and the
        // too-short hint timeout there.
        uiHandler = new Handler();
        voiceRecorder = new AudioRecorder();
        // 正在录音提示层
        recordingHintLayout = (FrameLayout) findViewById(com.dratavex.R.id.tweet_pub_voice_rcd_hint_rcding);
        // 录音提示动画区域
        recordAnimArea = (RelativeLayout) findViewById(com.dratavex.R.id.tweet_pub_voice_rcd_hint_anim_area);
        // 录音提示动画
        recordAnimImage = (ImageView) findViewById(com.dratavex.R.id.tweet_pub_voice_rcd_hint_anim);
        // 取消发送提示区域
        recordCancelArea = (RelativeLayout) findViewById(com.dratavex.R.id.tweet_pub_voice_rcd_hint_cancel_area);
        // 录音过短提示
        recordTooShortHint = (LinearLayout) findViewById(com.dratavex.R.id.tweet_pub_voice_rcd_hint_tooshort);

        recordTimeText = (TextView) findViewById(com.dratavex.R.id.tweet_pub_record_status_time_mes);
    }

    /**
     * UI事件绑定
     */
    private void setListener() {
        // All buttons share onClick, which switches on the view id; the grid, text field and list
        // get helper listeners that are handed this activity.
        backButton.setOnClickListener(this);
        textModeButton.setOnClickListener(this);
        voiceModeButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        addPicButton.setOnClickListener(this);
        takePictureButton.setOnClickListener(this);
        getPictureFromAlbumButton.setOnClickListener(this);
        cancelPictureLayoutButton.setOnClickListener(this);
        // 按住说话
        voiceCenterButton.setOnTouchListener(voiceTouchListener);
        emojiGridView.setOnItemClickListener(new NeighborChatItemClickListener(this));
        messageEditText.addTextChangedListener(new ChatInputTextWatcher(this));

        messageEditText.setOnTouchListener(new ChatTouchDismissListener2(this));
        pullToRefreshListView.setOnRefreshListener(new ChatRefreshListener2(this));
    }

    /**
     * Receives what 1 when onClick opens a panel or switches input mode and what 0 when a panel is
     * closed, each after 100 ms; KeyboardVisibilityCallback decides what each value does.
     */
    private Handler handler = new Handler(new KeyboardVisibilityCallback(this));

    /**
     * Builds one row map per title, pairing title[i] with iconids[i] under the keys bound to
     * item_image and item_text; iconids must be at least as long as title, and emojiIcons and
     * emojiNames, 21 entries each, are matched by position, so their order must agree.
     */
    private SimpleAdapter getAdapter(String[] title, int[] iconids) {
        ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < title.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("itemImage", iconids[i]);
            map.put("itemText", title[i]);
            data.add(map);
        }
        SimpleAdapter sim_adapter =
                new SimpleAdapter(this, data, com.dratavex.R.layout.item_kuaiping, new String[] { "itemImage", "itemText"}, new int[] { com.dratavex.R.id.item_image,
                        com.dratavex.R.id.item_text});
        return sim_adapter;
    }

    /**
     * 向服务器发送数据
     * 
     * @param entity
     */
    void sendMessage(ChatDataEntity entity) {
        // Fills in routing fields on the entity before posting, so the same object already shown
        // in the list also carries f_id and both sns ids.
        entity.setF_id(friendFid);
        entity.setUser_a(mySnsId);
        entity.setUser_b(friendSnsId);
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("get_snsid", friendSnsId);
        params.put("send_snsid", mySnsId);

        String content = entity.getContent();
        // Content is optional: picture entities have null content and send only vods and vodurl.
        // Content containing the fixed sequence checked below is refused with a toast and nothing
        // is posted.
        if (content != null) {
            Log.e("this is the msg ----- ", content);
            if (content.contains("\u9a6c\ufffd")) {
                ToastUtils.showToast(this, com.dratavex.R.string.unable_contains_emoji);
                return;
            } else {
                params.put("content", content);
            }
        }
        if (entity.getVod() != null) {
            params.put("vods", entity.getVod());
            params.put("vodurl", entity.getVodurl());
        }
        // types goes out as text: "1" for typed messages and "3" for pictures built in
        // onActivityResult.
        params.put("types", String.valueOf(entity.getTypes()));
        String sendUrl = UrlData.DIALOGUE_SEND_MESSAGE;
        logger.info("接受人snsid：" + friendSnsId);
        logger.info("发送人snsid：" + userInfo.getSnsId());
        logger.info("发送内容：" + entity.getContent());
        logger.info("vods:" + entity.getVod());
        logger.info("vod_url:" + entity.getVodurl());
        logger.info("消息类型：" + entity.getTypes());
        logger.info("请求地址：" + sendUrl);
        // The response handler is given this entity together with the server reply.
        HttpRequestHelper.postRequestWithParams(this, sendUrl, params, new SendMessageResponseHandler2(this, entity));

    }

    /**
     * 从服务器上获取数据
     * 
     * @param friendsFid
     * @param maxReadId
     * @param unreadCount
     */
    private void fetchMessages(String friendsFid, String maxReadId, String unreadCount) {
        // The branch is chosen by the field friendFid, not by the friendsFid argument: an empty
        // fid asks by the two sns ids, otherwise f_id, readid and unread come from the arguments.
        // LoadMessagesResponseHandler takes the reply.
        RequestParams params = HttpRequestHelper.getUserParams(this);
        if (friendFid.equals("")) {
            params.put("my_snsid", mySnsId);
            params.put("friend_snsid", friendSnsId);
        } else {
            params.put("my_snsid", mySnsId);
            params.put("f_id", friendsFid);
            params.put("readid", maxReadId);
            params.put("unread", unreadCount);
            logger.info("obtain message fid:" + friendsFid);
            logger.info("obtain message max readid:" + maxReadId);
            logger.info("obtian message  unread:" + unreadCount);
        }

        HttpRequestHelper.postRequestWithParams(this, UrlData.DIALOGUE_GET_MSG_DETAIL, params, new LoadMessagesResponseHandler(this));
    }

    /**
     * 展示消息
     * 
     * @param list
     */
    void showMessages(List<ChatDataEntity> list) {
        // Appends a batch to the end, creates the adapter on first use and jumps to the last row
        // so the newest message is visible.
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
        if (messageList == null) {
            messageList = new ArrayList<ChatDataEntity>();
        }
        messageList.addAll(list);
        if (chatlistadapter == null) {
            chatlistadapter = new ChatAdapter(this, messageList);
            msgListView.setAdapter(chatlistadapter);
        } else {
            chatlistadapter.notifyDataSetChanged();
        }
        // With 12 rows the selection is index 11, the bottom of the list.
        msgListView.setSelection(chatlistadapter.getCount() - 1);
    }

    /**
     * 从数据库加载更早的聊天记录
     */
    final void loadHistoryMessages() {
        // Reads page historyPage, which queryMessages then advances unless the page was the last,
        // and puts those rows in front of the current ones.
        ArrayList<ChatDataEntity> moreMsg = queryMessages(historyPage, PAGE_SIZE);

        if (messageList != null) {
            messageList.addAll(0, moreMsg);
        } else {
            messageList = moreMsg;
        }
        if (chatlistadapter == null) {
            chatlistadapter = new ChatAdapter(this, messageList);
            msgListView.setAdapter(chatlistadapter);
        } else {
            chatlistadapter.notifyDataSetChanged();
        }
        // Selecting the last inserted row keeps the view at the seam: after 10 older rows are
        // added the list shows index 9, just above the row that was on top before.
        msgListView.setSelection(moreMsg.size() - 1);
    }

    /**
     * 动态添加消息
     * 
     * @param entity
     */
    void appendMessage(ChatDataEntity entity) {
        // Clears the input box first; callers build the entity from the text before calling, so
        // the text has already been captured.
        messageEditText.setText("");
        if (messageList == null) {
            messageList = new ArrayList<ChatDataEntity>();
        }
        messageList.add(entity);
        if (chatlistadapter == null) {
            chatlistadapter = new ChatAdapter(this, messageList);
            msgListView.setAdapter(chatlistadapter);
        } else {
            // An existing adapter is refreshed through setItems with the same list.
            chatlistadapter.setItems(messageList);
            logger.info("list refresh");
        }
        msgListView.setSelection(chatlistadapter.getCount() - 1);

    }

    /**
     * 根据voice生成ChatDataEntity对象
     * 
     * @param voice
     * @return
     */
    ChatDataEntity createVoiceEntity(String voice, String voiceUrl) {
        // Voice entity with types "2", no text and no send flag; updatetime is whole Unix seconds,
        // so 3500 ms becomes "3".
        ChatDataEntity entity = new ChatDataEntity();
        entity.setContent(null);
        entity.setVod(voice);
        entity.setVodurl(voiceUrl);
        entity.setTypes("2");
        entity.setPic(userInfo.getSComFace());
        entity.setUpdatetime("" + System.currentTimeMillis() / 1000);
        entity.setUser_a(userInfo.getSnsId());
        return entity;
    }

    private ChatDataEntity createSentVoiceEntity(String voice, String voiceUrl) {
        // Same shape as createVoiceEntity but with types "3" and marked SEND_SUCCESS;
        // onActivityResult uses it for pictures, with the encoded image as vod and the file name
        // as vodurl.
        ChatDataEntity entity = new ChatDataEntity();
        entity.setContent(null);
        entity.setVod(voice);
        entity.setVodurl(voiceUrl);
        entity.setTypes("3");
        entity.setSend_flag(SEND_SUCCESS);
        entity.setPic(userInfo.getSComFace());
        entity.setUpdatetime("" + System.currentTimeMillis() / 1000);
        entity.setUser_a(userInfo.getSnsId());
        return entity;
    }

    /**
     * 根据输入框创建ChatDataEntity对象
     * 
     * @return
     */
    private ChatDataEntity createTextEntity() {
        // Takes the trimmed input text as content with types "1"; it must run before
        // appendMessage, which clears the input box.
        ChatDataEntity entity = new ChatDataEntity();
        entity.setContent((messageEditText.getText().toString()).trim());
        entity.setVod(null);
        entity.setVodurl(null);
        entity.setTypes("1");
        entity.setSend_flag(SEND_SUCCESS);
        entity.setPic(userInfo.getSComFace());
        entity.setUpdatetime("" + System.currentTimeMillis() / 1000);
        entity.setUser_a(userInfo.getSnsId());
        return entity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回按钮
            case com.dratavex.R.id.imageButton_titleBarLeft:
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
                // The keyboard is hidden twice, once for the input field's window and once for
                // whatever view holds focus, before the screen finishes.
                View focusView = getCurrentFocus();
                if (focusView != null) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focusView.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
                break;
            // 当点击信息输入栏图标时，信息输入栏变为键盘输入方式
            case com.dratavex.R.id.chat_text_btn:
                // Text mode shows the input field and the voice toggle, hides the hold-to-talk
                // button, both panels and the record status area, then focuses the field.
                voiceModeButton.setVisibility(View.VISIBLE);
                textModeButton.setVisibility(View.GONE);
                voiceCenterButton.setVisibility(View.GONE);
                editTextLayout.setVisibility(View.VISIBLE);
                if (emojiGridView.getVisibility() == View.VISIBLE) {
                    emojiGridView.setVisibility(View.GONE);
                }
                if (addPictureLayout.getVisibility() == View.VISIBLE) {
                    addPictureLayout.setVisibility(View.GONE);
                }
                recordStatusLayout.setVisibility(View.GONE);
                messageEditText.requestFocus();
                handler.sendEmptyMessageDelayed(1, 100);
                break;
            // 当点击信息输入栏图标时，信息输入栏变为语音输入方式
            case com.dratavex.R.id.chat_voice_btn:
                // Voice mode is the mirror of text mode and also shows the record status area.
                voiceModeButton.setVisibility(View.GONE);
                textModeButton.setVisibility(View.VISIBLE);
                voiceCenterButton.setVisibility(View.VISIBLE);
                editTextLayout.setVisibility(View.GONE);
                if (emojiGridView.getVisibility() == View.VISIBLE) {
                    emojiGridView.setVisibility(View.GONE);
                }
                if (addPictureLayout.getVisibility() == View.VISIBLE) {
                    addPictureLayout.setVisibility(View.GONE);
                }
                recordStatusLayout.setVisibility(View.VISIBLE);
                handler.sendEmptyMessageDelayed(1, 100);
                break;
            // 用于显示和隐藏表情显示区域
            case com.dratavex.R.id.chat_biaoqing_btn:
                // Toggles the emoji grid; closing it also restores text mode and posts what 0.
                if (emojiGridView.getVisibility() == View.GONE) {
                    emojiGridView.setVisibility(View.VISIBLE);
                    addPictureLayout.setVisibility(View.GONE);
                    handler.sendEmptyMessageDelayed(1, 100);
                } else {
                    emojiGridView.setVisibility(View.GONE);
                    addPictureLayout.setVisibility(View.GONE);
                    voiceModeButton.setVisibility(View.VISIBLE);
                    textModeButton.setVisibility(View.GONE);
                    voiceCenterButton.setVisibility(View.GONE);
                    editTextLayout.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(0, 100);
                }
                break;
            // 发送按钮
            case com.dratavex.R.id.chat_send_btn:
                // Checks run in order: blank text, no network, emoji in the text; only when all
                // pass is the message shown and posted.
                if (messageEditText.getText().toString().trim().equals(""))
                    ToastUtils.showToast(this, "内容不能为空", Toast.LENGTH_SHORT);
                else if (!NetworkUtils.isNetworkAvailable(this))
                    ToastUtils.showToast(this, com.dratavex.R.string.network_is_disabled, Toast.LENGTH_SHORT);
                else if (EmojiUtils.containsEmoji(messageEditText.getText().toString()))
                    ToastUtils.showToast(this, com.dratavex.R.string.unable_contains_emoji);
                else {
                    // The entity is added to the list before the request, so the message appears
                    // at once whatever the server replies.
                    ChatDataEntity entity = createTextEntity();
                    appendMessage(entity);
                    sendMessage(entity);
                }
                break;
            // 添加图片按钮
            case com.dratavex.R.id.chat_add_pic_btn:
                // Toggles the picture panel the same way the emoji button toggles the grid.
                if (addPictureLayout.getVisibility() == View.GONE) {
                    emojiGridView.setVisibility(View.GONE);
                    addPictureLayout.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(1, 100);
                } else {
                    emojiGridView.setVisibility(View.GONE);
                    addPictureLayout.setVisibility(View.GONE);
                    voiceModeButton.setVisibility(View.VISIBLE);
                    textModeButton.setVisibility(View.GONE);
                    voiceCenterButton.setVisibility(View.GONE);
                    editTextLayout.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(0, 100);
                }
                break;
            // 拍摄图片按钮
            case com.dratavex.R.id.chat_take_picture_btn:
                // If external storage is not mounted, filePath stays empty and the photo file is
                // named relative to it.
                String filePath = "";
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    filePath = FILE_PATH;
                    File file = new File(filePath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                }

                // The name is the user id, an underscore, a yyyyMMddHHmmss timestamp and .jpg, so
                // two shots in the same second get the same name.
                photoName = userInfo.getUserId() + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
                // photoFile and photoName are read back in onActivityResult for
                // REQUEST_TAKE_PICTURE, so both are set before the camera starts.
                photoFile = new File(filePath, photoName);
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 指定照片的保存位置
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(intentFromCapture, REQUEST_TAKE_PICTURE);
                break;
            // 从相册选择照片按钮
            case com.dratavex.R.id.chat_get_from_album_btn:
                String albumPath = "";
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    albumPath = FILE_PATH;
                    File albumDir = new File(albumPath);
                    if (!albumDir.exists()) {
                        albumDir.mkdirs();
                    }
                }
                Intent intent;
                // Below KitKat a GET_CONTENT picker for any image type is used; from KitKat on, a
                // pick is opened on the media store's external images.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                } else {
                    // 4.4以上版本的解决方法
                    intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                startActivityForResult(intent, REQUEST_PICK_ALBUM);
                break;
            // 取消添加图片区域显示按钮
            case com.dratavex.R.id.chat_cancel_picture_btn:
                addPictureLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Turns a captured or picked image into a picture message: decode a sampled bitmap, save
        // it under FILE_PATH, read the file back, encode it, then show and send it. Any exception
        // is printed and swallowed.
        Bitmap bitmap = null;
        try {
            switch (requestCode) {

                case REQUEST_TAKE_PICTURE:
                    // Reads the file the camera wrote to photoFile; nothing is sent when
                    // saveBitmap reports failure.
                    bitmap = ImageSelection.decodeSampledBitmap(photoFile.getPath());
                    if (FileDownloader.saveBitmap(bitmap, FILE_PATH, photoName)) {

                        File file = new File(FILE_PATH, photoName);
                        String photostrBase64 = ImageEncoder.encode(FileDownloader.readFile(file));
                        ChatDataEntity entity = createSentVoiceEntity(photostrBase64, photoName);
                        appendMessage(entity);
                        sendMessage(entity);
                    }

                    break;
                case REQUEST_PICK_ALBUM:
                    // Without a data URI the bitmap in the "data" extra is used.
                    Uri originalUri = data.getData();
                    if (originalUri == null) {
                        bitmap = (Bitmap) data.getExtras().get("data");
                    } else {
                        ContentResolver resolver = getContentResolver();
                        Cursor cursor = resolver.query(originalUri, null, null, null, null);
                        cursor.moveToFirst();
                        // The path comes from the "_data" column of the first row; a null path or
                        // the text "null" shows a centred toast and returns before
                        // super.onActivityResult.
                        String imgPath = cursor.getString(cursor.getColumnIndex("_data"));
                        cursor.close();
                        if (imgPath == null || imgPath.equals("null")) {
                            Toast toast = Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }
                        bitmap = ImageSelection.decodeSampledBitmap(imgPath);
                    }
                    // A fresh timestamped name is made, so the picked image is sent from a copy
                    // saved under FILE_PATH.
                    photoName = userInfo.getUserId() + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
                    if (FileDownloader.saveBitmap(bitmap, FILE_PATH, photoName)) {
                        File picFile = new File(FILE_PATH, photoName);
                        String photostrBase64 = ImageEncoder.encode(FileDownloader.readFile(picFile));
                        ChatDataEntity entity = createSentVoiceEntity(photostrBase64, photoName);
                        appendMessage(entity);
                        sendMessage(entity);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the emoji grid, else the picture panel, else the screen, and is always
        // consumed; other keys return false without calling super.
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            flag = true;
            if (emojiGridView.getVisibility() == View.VISIBLE)
                emojiGridView.setVisibility(View.GONE);
            else if (addPictureLayout.getVisibility() == View.VISIBLE)
                addPictureLayout.setVisibility(View.GONE);
            else {
                finish();
            }
        }
        return flag;
    }

    // 设置录音状态
    void updateRecordState(byte state) {
        // STATE_RECORDING swaps the recording hint for the too-short hint and posts
        // ToggleViewsRunnable to run one second later; STATE_IDLE and STATE_CANCEL switch between
        // the animation area and the cancel area.
        switch (state) {
            case STATE_IDLE:
                recordAnimArea.setVisibility(View.VISIBLE);
                recordCancelArea.setVisibility(View.GONE);
                break;
            // 显示录音过短布局
            case STATE_RECORDING:
                recordingHintLayout.setVisibility(View.GONE);
                recordStatusShowLayout.setVisibility(View.VISIBLE);
                recordTooShortHint.setVisibility(View.VISIBLE);

                // 停留1秒，恢复正常
                uiHandler.postDelayed(new ToggleViewsRunnable(this), 1000);
                break;
            // 上滑手指，取消发送
            case STATE_CANCEL:
                recordAnimArea.setVisibility(View.GONE);
                recordCancelArea.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Called when the prompt sound before a voice message has played: starts recording into
     * fileName.
     */
    static void playVoiceFile(NeighborChatActivity activity, String fileName) {
        activity.startRecording(fileName);
    }

    private void startRecording(String fileName) {
        // Does nothing when voiceDir is blank; otherwise it creates the directory, starts the
        // recorder and schedules voiceCheckRunnable after VOICE_CHECK_DELAY and voiceTickRunnable
        // after one second.
        if (!CommonUtils.isBlank(voiceDir)) {
            File dir = new File(voiceDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            voiceRecorder.startRecording(voiceDir, fileName);
            recording = true;
            uiHandler.postDelayed(voiceCheckRunnable, VOICE_CHECK_DELAY);
            uiHandler.postDelayed(voiceTickRunnable, 1000);
        }
    }

    final void finishRecording() {
        // Both scheduled runnables are removed before the recorder stops, so neither runs after
        // it; voiceFile then names the recorded file and the level image goes back to its lowest
        // step.
        recordStatusShowLayout.setVisibility(View.GONE);
        uiHandler.removeCallbacks(voiceCheckRunnable);
        uiHandler.removeCallbacks(voiceTickRunnable);
        voiceRecorder.stopRecording();
        voiceFile = new File(voiceDir, voiceFileName);
        recordAnimImage.setImageResource(com.dratavex.R.drawable.tweet_amp1);
    }

    final void deleteVoiceFile() {
        // Joins voiceDir and voiceFileName by concatenation, so voiceDir needs a trailing
        // separator to name the same file that finishRecording builds with File(voiceDir,
        // voiceFileName); the delete result is only logged.
        boolean deleted = new File(voiceDir + voiceFileName).delete();
        Log.i(TAG_VOICE, "" + deleted);
    }

    // 声音振幅
    void updateAmplitude(double amplitude) {
        // The level is truncated to int and grouped in pairs: 0 and 1 show amp1, 2 and 3 amp2, up
        // to 10 and 11 for amp6; 5.8 becomes 5 and shows amp3, and any truncated value below 0 or
        // above 11 shows amp7.
        switch ((int) amplitude) {
            case 0:
            case 1:
                recordAnimImage.setImageResource(com.dratavex.R.drawable.tweet_amp1);
                break;
            case 2:
            case 3:
                recordAnimImage.setImageResource(com.dratavex.R.drawable.tweet_amp2);
                break;
            case 4:
            case 5:
                recordAnimImage.setImageResource(com.dratavex.R.drawable.tweet_amp3);
                break;
            case 6:
            case 7:
                recordAnimImage.setImageResource(com.dratavex.R.drawable.tweet_amp4);
                break;
            case 8:
            case 9:
                recordAnimImage.setImageResource(com.dratavex.R.drawable.tweet_amp5);
                break;
            case 10:
            case 11:
                recordAnimImage.setImageResource(com.dratavex.R.drawable.tweet_amp6);
                break;
            default:
                recordAnimImage.setImageResource(com.dratavex.R.drawable.tweet_amp7);
                break;
        }
    }

    /**
     * Posted VOICE_CHECK_DELAY ms after recording starts and removed in finishRecording.
     */
    Runnable voiceCheckRunnable = new ScrollToBottomRunnable(this);

    /**
     * 将单个的消息保存到数据库
     * 
     * @param data
     */
    void saveMessage(ChatDataEntity data) {
        // Inserts one row into neighbor_chat; user_a and user_b come from the current user and
        // this chat's partner rather than from the entity, and only vodurl is stored, not vod.
        // insert returns the new row id, or -1 on failure, which is only logged.
        SQLiteDatabase db = DBOpenHelper.getDatabase(this);
        ContentValues values = new ContentValues();
        values.put("f_id", data.getF_id());
        values.put("id", data.getId());
        values.put("user_a", userInfo.getSnsId());
        values.put("user_b", friendSnsId);
        values.put("updatetime", data.getUpdatetime());
        values.put("content", data.getContent());
        values.put("pic", data.getPic());
        values.put("vodurl", data.getVodurl());
        values.put("types", data.getTypes());

        long single = db.insert("neighbor_chat", null, values);
        logger.info("插入单条：" + single);
        logger.info("插入的f_id：" + data.getF_id());
        logger.info("插入的id：" + data.getId());
        logger.info("插入的user_a:" + userInfo.getSnsId());
        logger.info("插入的user_b:" + friendSnsId);
        logger.info("插入的updatetime:" + data.getUpdatetime());
        logger.info("插入的content：" + data.getContent());
        logger.info("插入的pic：" + data.getPic());
        logger.info("插入的vodurl：" + data.getVodurl());
        logger.info("插入的types：" + data.getTypes());
        values.clear();
    }

    /**
     * 将一组消息保存的数据库
     * 
     * @param datas
     */
    void saveMessages(List<ChatDataEntity> datas) {
        // Inserts a batch in one transaction, reusing one ContentValues that is cleared after each
        // row; unlike saveMessage it takes user_a and user_b from each entity, and only the first
        // three rows are logged.
        SQLiteDatabase db = DBOpenHelper.getDatabase(this);
        ContentValues values = new ContentValues();
        db.beginTransaction(); // 手动设置开始事务
        for (int i = 0; i < datas.size(); i++) {
            ChatDataEntity data = datas.get(i);
            values.put("f_id", data.getF_id());
            values.put("id", data.getId());
            values.put("user_a", data.getUser_a());
            values.put("user_b", data.getUser_b());
            values.put("updatetime", data.getUpdatetime());
            values.put("content", data.getContent());
            values.put("pic", data.getPic());
            values.put("vodurl", data.getVodurl());
            values.put("types", data.getTypes());

            if (i < 3) {
                logger.info("批量插入");
                logger.info("插入f_id:" + data.getF_id());
                logger.info("插入id：" + data.getId());
                logger.info("插入user_a:" + data.getUser_a());
                logger.info("插入user_b:" + data.getUser_b());
                logger.info("插入updatetime:" + data.getUpdatetime());
                logger.info("插入content:" + data.getContent());
                logger.info("插入pic：" + data.getPic());
                logger.info("插入vodurl：" + data.getVodurl());
                logger.info("插入types：" + data.getTypes());
            }
            db.insert("neighbor_chat", null, values);
            values.clear();
        }

        db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
        db.endTransaction(); // 处理完成
    }

    /**
     * 从数据库中查询聊天记录
     * 
     * @param page
     * @param pageSize
     * @return
     */
    private ArrayList<ChatDataEntity> queryMessages(int page, int pageSize) {
        // Loads every row for friendFid and copies out one window counted back from the end: page
        // p covers positions count-p*pageSize up to, not including, count-(p-1)*pageSize. With 25
        // rows and a page size of 10, page 1 is 15..24, page 2 is 5..14, and page 3 would start at
        // -5.
        ArrayList<ChatDataEntity> list = null;
        SQLiteDatabase db = DBOpenHelper.getDatabase(this);
        String sql = "select * from neighbor_chat where f_id = ?";
        Cursor cursor = db.rawQuery(sql, new String[] { friendFid});
        logger.info("cursor count:" + cursor.getCount());
        if (cursor != null) {
            // historyOffset removes rows from the end of the cursor before the window is worked
            // out.
            int count = cursor.getCount() - historyOffset;
            int minPage = count - page * pageSize;
            int maxPage = count - (page - 1) * pageSize;

            list = new ArrayList<ChatDataEntity>();

            // A negative lower bound is clamped to position 0, historyExhausted is set and
            // historyPage is left unchanged; when maxPage is 0 or less the list comes back empty.
            if (minPage < 0) {
                historyExhausted = true;
                for (int i = 0; i < maxPage; i++) {
                    cursor.moveToPosition(i);
                    ChatDataEntity data = new ChatDataEntity();
                    data.setId(cursor.getString(cursor.getColumnIndex("id")));
                    data.setUser_a(cursor.getString(cursor.getColumnIndex("user_a")));
                    data.setUser_b(cursor.getString(cursor.getColumnIndex("user_b")));
                    data.setUpdatetime("" + cursor.getLong(cursor.getColumnIndex("updatetime")));
                    data.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    data.setPic(cursor.getString(cursor.getColumnIndex("pic")));
                    // vod is not stored in the table, so loaded rows get an empty vod and keep
                    // only vodurl; updatetime and types are read as numbers and turned back into
                    // strings.
                    data.setVod("");
                    data.setVodurl(cursor.getString(cursor.getColumnIndex("vodurl")));
                    data.setTypes("" + cursor.getInt(cursor.getColumnIndex("types")));
                    list.add(data);
                }
            } else {
                for (int i = minPage; i < maxPage; i++) {
                    cursor.moveToPosition(i);
                    ChatDataEntity data = new ChatDataEntity();
                    data.setId(cursor.getString(cursor.getColumnIndex("id")));
                    data.setUser_a(cursor.getString(cursor.getColumnIndex("user_a")));
                    data.setUser_b(cursor.getString(cursor.getColumnIndex("user_b")));
                    data.setUpdatetime("" + cursor.getLong(cursor.getColumnIndex("updatetime")));
                    data.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    data.setPic(cursor.getString(cursor.getColumnIndex("pic")));
                    data.setVod("");
                    data.setVodurl(cursor.getString(cursor.getColumnIndex("vodurl")));
                    data.setTypes("" + cursor.getInt(cursor.getColumnIndex("types")));
                    list.add(data);
                }
                // Every call that returns a full page advances historyPage by one; onCreate sets it
                // back to 2 after its page-1 call.
                historyPage = historyPage + 1;
            }

            cursor.close();
        }

        return list;
    }

    /**
     * 发送给物业消息
     * 
     * @param entity
     * @param position
     */
    private void sendChatDate(ChatDateEntity entity, final int position) {
        // Posts a property-management message built from a ChatDateEntity: manage_id, mid, content
        // when present, the vods and vodurl pair when vod is present, then state and types;
        // SendChatDateResponseHandler takes the reply.
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("manage_id", entity.getManage_id());
        params.put("mid", entity.getMid());

        if (entity.getContent() != null) {
            params.put("content", entity.getContent());
        }
        if (entity.getVod() != null) {
            params.put("vods", entity.getVod());
            params.put("vodurl", entity.getVodurl());
        }
        params.put("state", String.valueOf(entity.getState()));
        params.put("types", String.valueOf(entity.getTypes()));
        HttpRequestHelper.postRequestWithParams(this, UrlData.CONTACT_WUYE_CHAT_SEND_MESSAGE_URL, params, new SendChatDateResponseHandler(this));

    }

    /**
     * Registered for SEND_CHAT_ACTION; it reads the position extra with a default of 0.
     */
    class SendChatReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getIntExtra("position", 0);
        }
    }

    /**
     * Fetches with the f_id and unread of the broadcast but this screen's maxReadId; fetchMessages
     * still picks its branch from this screen's friendFid.
     */
    class ObtainChatReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            logger.info("获取新消息：f_id:" + intent.getStringExtra("f_id") + "unread:" + intent.getStringExtra("unread"));
            fetchMessages(intent.getStringExtra("f_id"), maxReadId, intent.getStringExtra("unread"));

        }
    }

    /**
     * Posted one second after recording starts; finishRecording removes it.
     */
    Runnable voiceTickRunnable = new RecordCountdownTask2(this);

    /**
     * Set on the hold-to-talk button by setListener.
     */
    private View.OnTouchListener voiceTouchListener = new VoiceTouchListener2(this);


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Keeps the index of the first visible row from each scroll callback.
        this.firstVisibleItem = firstVisibleItem;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Once scrolling stops, records the top of the first child in pixels, which is negative
        // when that row is partly out of view; an empty list keeps the previous value.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            ViewGroup child = (ViewGroup) msgListView.getChildAt(0);

            if (child != null) {
                listTopOffset = child.getTop();
            }
        }
    }

}
