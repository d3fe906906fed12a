/*
 * Shows a private-message conversation between the logged-in user and one other user, whose id
 * arrives as the "goalid" extra: it loads history, sends text and shows pushed messages. onCreate
 * wires views and listeners, then initData reads the intent and issues the first history request.
 * Every network call goes through RequestManager with the single responseHandler, which is built
 * over DialogMessageHandler. Sent messages are added to the list before their request leaves, and
 * private-letter broadcasts are added as they arrive, both through addMessage. While the screen is
 * resumed, UserPreferences records that a dialog is open and with which id; onStop and onDestroy
 * reset these to false and -1.
 */
package com.dratavex.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.adapter.DetailAdapter;
import com.dratavex.entity.DialogDataEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.BitmapCache;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.RequestManager;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.dratavex.utils.VibratorUtils;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogActivity extends Activity {
    ListView messageListView;
    Logger2 logger = LoggerFactory.getDefaultLogger();
    /**
     * Page position sent as beginid by loadMoreMessages, whereas loadMessages always sends 0.
     */
    int pageOffset = 0;
    protected ArrayList<DialogDataEntity> messages;
    PullToRefreshListView refreshListView;
    private UserPreferences userConfig;
    protected StringBuilder textBuilder;
    private Handler responseHandler;
    private Button sendButton;
    private Button emojiButton;
    protected ProgressBar progressBar;
    protected ImageView statusImageView;
    protected boolean loadingFlag;
    private ImageButton backButton;
    protected Bundle savedState;
    private GridView emojiGrid;

    private String nickname;
    private TextView titleView;
    private MessageReceiver messageReceiver;
    EditText inputEditText;

    int pendingIndex;

    protected ArrayList<DialogDataEntity> cachedMessages;

    private String flagExtra;

    private boolean pushMode;

    private ImageView itemPortraitView;
    private TextView itemContentView;
    private TextView itemTimeView;

    private BitmapCache imageLoader;


    ProgressBar loadingBar;
    int goalId; // 对话人id
    protected int sendIndex;

    int pendingCount;
    ProgressDialog deleteProgress;

    /**
     * Tracks whether emojiGrid is visible so the emoji button can toggle it; a tap on the input
     * field resets it to false.
     */
    public boolean emojiPanelShown;

    /**
     * Drawable ids for the emoji picker, matched by index to emojiNames; createEmojiAdapter walks
     * the names and reads icon[i], so both arrays must keep the same length (21 each now).
     */
    int[] emojiIcons = new int[]{R.drawable.kaixin, R.drawable.xihuan, R.drawable.feiwen,
            R.drawable.guilian, R.drawable.lenhan, R.drawable.ciya, R.drawable.yinxian,
            R.drawable.qinqin, R.drawable.zhayan, R.drawable.lianhong, R.drawable.haixiu,
            R.drawable.jiujie, R.drawable.nanguo, R.drawable.shiwang, R.drawable.xiangxiang,
            R.drawable.kulian, R.drawable.chijing, R.drawable.daku, R.drawable.haipa,
            R.drawable.zaogao, R.drawable.jingkong};

    String[] emojiNames = new String[]{
            "开心", "喜欢", "飞吻", "鬼脸", "冷汗", "呲牙", "阴险",
            "亲亲", "眨眼", "脸红", "害羞", "纠结", "难过", "失望",
            "想想", "苦脸", "吃惊", "大哭", "害怕", "糟糕", "惊恐"};


    /**
     * Text of the message last submitted from the send button; resendDraft posts this value, so it
     * must be set before that call.
     */
    public String draftText;
    /**
     * Returned to the caller as the integer extra "flag" with RESULT_OK when the screen is left by
     * back.
     */
    protected int resultFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //用作缓存用户的账号信息
        userConfig = UserPreferences.getInstance(this);
        setContentView(R.layout.dialog);
        initViews();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 只注册一次私信广播接收者
        if (messageReceiver == null) {
            messageReceiver = new MessageReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.dratavex.pletter");
            CommonUtils.registerPrivateReceiver(this, messageReceiver, filter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Publishes that this conversation is in front and with whom; because onStop resets both,
        // they hold only between onResume and onStop.
        userConfig.setDialogOpen(true);
        userConfig.setCurDestId(goalId);
        UmengStatistics.recordResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        userConfig.setDialogOpen(false);
        userConfig.setCurDestId(-1);
    }


    @Override
    protected void onDestroy() {
        //销毁广播接收者
        unregisterReceiver(messageReceiver);
        userConfig.setDialogOpen(false);
        userConfig.setCurDestId(-1);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengStatistics.recordPause(this);
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
        sendButton = (Button) findViewById(R.id.dialog_send_btn);
        titleView = (TextView) findViewById(R.id.textView_titleBarTitle);

        // The pull-to-refresh wrapper owns the real ListView; messageListView is its inner
        // refreshable view, and scrolling stays enabled while a refresh runs.
        refreshListView = (PullToRefreshListView) findViewById(R.id.dialog_lv);
        messageListView = refreshListView.getRefreshableView();
        refreshListView.setDisableScrollingWhileRefreshing(false);

        messageListView.setDivider(null);

        emojiButton = (Button) findViewById(R.id.phiz_emoji);
        inputEditText = (EditText) findViewById(R.id.dialog_et);

        emojiGrid = (GridView) findViewById(R.id.gridview);
        // showEmojiDialog later points emojiGrid at a grid inside a dialog instead of this inline
        // one.
        emojiGrid.setAdapter(createEmojiAdapter(emojiNames, emojiIcons));

        emojiGrid.setOnItemClickListener(new DialogItemClickListener(this));
        // Each view gets its own DialogClickListener; the listener holds no state and dispatches
        // on the view id, so one shared instance would behave the same.
        emojiButton.setOnClickListener(new DialogClickListener());
        backButton.setOnClickListener(new DialogClickListener());
        sendButton.setOnClickListener(new DialogClickListener());
        inputEditText.setOnClickListener(new DialogClickListener());
    }



    private void initData() {
        imageLoader = BitmapCache.getInstance(this);
        Intent intent = getIntent();
        // A missing extra gives 0; the id picks the partner's rows in renderMessages and is sent
        // as goalid or dest in every request.
        goalId = intent.getIntExtra("goalid", 0);
        logger.info("DialogActivity:goalid--->" + goalId);
        nickname = intent.getStringExtra("nickname");
        flagExtra = intent.getStringExtra("flag");
        // Only a flag of "push", in any letter case, makes back relaunch FrameActivity instead of
        // returning a result; a null flag leaves pushMode false.
        if (flagExtra != null) {
            if (flagExtra.equalsIgnoreCase("push")) {
                pushMode = true;
            }
        }
        titleView.setText(nickname);
        // 设置结果回调
        responseHandler = new Handler(new DialogMessageHandler(this));
        refreshListView.setOnRefreshListener(new DialogRefreshListener(this));
        // The argument is ignored by loadMessages; the first page always starts at beginid 0.
        loadMessages(0);
        messageListView.setOnItemLongClickListener(new DialogItemLongClickListener(this));
        messageListView.setOnScrollListener(new DialogScrollListener(this));
    }

    /**
     * Asks for confirmation and hands msg to DialogDeleteClickListener for the two buttons.
     */
    final void showDeleteConfirm(final DialogDataEntity msg) {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle(getString(R.string.title_tip));
        dialog.setMessage(getString(R.string.delete_msg));
        dialog.setButtons(getString(R.string.sure), getString(R.string.cancel), new DialogDeleteClickListener(this, msg));
        dialog.create().show();
    }


    /**
     * Requests deletion of msg.getId() for the current user and shows a spinner, kept in the
     * package-visible field deleteProgress.
     */
    final void deleteMessage(DialogDataEntity msg) {
        Map<String, String> params = HttpRequestHelper.getLoginParams(userConfig);
        params.put("id", "" + msg.getId());
        params.put("mid", "" + userConfig.getMid2());

        // Uses 3 in this argument on the shared handler; the history, load-more, resend and send
        // calls pass 0, 2, 1 and 4 in the same position.
        RequestManager.getInstance().request(this, UrlData.DeleteDialogUrl, params, responseHandler, 2, 3);
        deleteProgress = new ProgressDialog(this);
        deleteProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        deleteProgress.setMessage("正在删除，请稍候...");
        deleteProgress.show();
    }


    /**
     * Builds one header view per message instead of going through the adapter; the layout is
     * chosen by comparing the sender id with the current user's id and with goalId.
     */
    protected void renderMessages() {
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < messages.size(); i++) {
            DialogDataEntity m = messages.get(i);
            View v = null;

            if (m.getMid() == userConfig.getMid2()) {
                v = inflater.inflate(R.layout.dialog_item_me, null);
            } else if (m.getMid() == goalId) {
                v = inflater.inflate(R.layout.dialog_item, null);
            }

            // These fields are reused on every pass, so after the loop they point at the last
            // row's views.
            itemPortraitView = (ImageView) v.findViewById(R.id.msg_bill_protrait);
            itemContentView = (TextView) v.findViewById(R.id.dialog_item_content);
            itemTimeView = (TextView) v.findViewById(R.id.dialog_item_time);


            itemContentView.setText(m.getContent());
            itemTimeView.setText(DateUtils2.formatRelativeTime(m.getCreatetime(), System.currentTimeMillis(), "MM-dd HH:mm"));

            // Only face strings ending in .jpg, .png, .jpeg or .gif are loaded; endsWith is
            // case-sensitive, so a name ending in .JPG gets the default portrait. The URL is set
            // as the view's tag before loading, and a null return shows the placeholder.
            if (m.getsComface().endsWith(".jpg") || m.getsComface().endsWith(".png") || m.getsComface().endsWith(".jpeg") || m.getsComface().endsWith(".gif")) {
                itemPortraitView.setTag(m.getsComface());
                Bitmap loadBitmapOnce = imageLoader.loadBitmapOnce(m.getsComface(), new TaggedImageCallback(this), this, 2);
                if (loadBitmapOnce == null) {
                    itemPortraitView.setImageResource(R.drawable.portrait);
                } else {
                    itemPortraitView.setImageBitmap(loadBitmapOnce);
                }
            } else {
                itemPortraitView.setImageResource(R.drawable.portrait);
            }
            // Headers sit above any adapter rows, in the order of messages.
            messageListView.addHeaderView(v);
        }
    }

    /**
     * Appends msg to the backing list, creating the list on first use, attaches a DetailAdapter
     * over it when messageAdapter is null, then scrolls to the last adapter position.
     */
    public void addMessage(DialogDataEntity msg) {
        if (messages == null) {
            messages = new ArrayList<DialogDataEntity>();
        }
        messages.add(msg);
        if (messageAdapter == null) {
            DetailAdapter adapter = new DetailAdapter(this, messages, messageListView, goalId);
            messageListView.setAdapter(adapter);
        } else {
            messageAdapter.notifyDataSetChanged();
        }
        messageListView.setSelection(messageListView.getAdapter().getCount() - 1);
    }

    protected DetailAdapter messageAdapter;

    /**
     * 加载历史记录
     */
    void loadMessages(int sourceId) {
        // beginid is fixed at 0, and the refresh indicator is turned on right after the request is
        // queued.
        Map<String, String> params = HttpRequestHelper.getLoginParams(userConfig);
        params.put("mid", "" + userConfig.getMid2());
        params.put("goalid", "" + goalId);
        params.put("beginid", "0");
        Log.d("data======================", "mid" + userConfig.getMid2() + "goid=" + goalId);
        // 提交请求
        RequestManager.getInstance().sendIndexedRequest(this, UrlData.DialogListUrl, params, responseHandler, 2, 0, -1);
        refreshListView.setRefreshing(true);
    }

    /**
     * Same query as loadMessages but starting at pageOffset and passing 2; it does not turn on the
     * refresh indicator.
     */
    final void loadMoreMessages() {
        Map<String, String> params = HttpRequestHelper.getLoginParams(userConfig);
        params.put("mid", "" + userConfig.getMid2());
        params.put("goalid", "" + goalId);
        params.put("beginid", "" + pageOffset);
        RequestManager.getInstance().sendIndexedRequest(this, UrlData.DialogListUrl, params, responseHandler, 2, 2, -1);
    }

    /**
     * Posts content passing 4 and sendIndex; the send button uses resendDraft instead of this
     * method.
     */
    public void sendMessage(String content) {
        Map<String, String> params = HttpRequestHelper.getLoginParams(userConfig);
        params.put("eid", "" + userConfig.getEstateId());
        params.put("mid", "" + userConfig.getMid2());
        params.put("nickname", userConfig.getNickName());
        params.put("dest", "" + goalId);
        params.put("content", content);
        RequestManager.getInstance().sendIndexedRequest(this, UrlData.SendMessageUrl, params, responseHandler, 2, 4, sendIndex);
    }


    /**
     * Posts draftText to goalId passing 1; the index is the last adapter position, which right
     * after addMessage is the row just appended for this draft.
     */
    public void resendDraft() {
        Map<String, String> params = HttpRequestHelper.getLoginParams(userConfig);
        params.put("eid", "" + userConfig.getEstateId());
        params.put("mid", "" + userConfig.getMid2());
        params.put("nickname", userConfig.getNickName());
        params.put("dest", "" + goalId);
        params.put("content", draftText);
        RequestManager.getInstance().sendIndexedRequest(this, UrlData.SendMessageUrl, params, responseHandler, 2, 1, messageListView.getAdapter().getCount() - 1);
    }

    /**
     * Only goalId is read again; nickname, the title and pushMode keep their values from the first
     * launch, while history reloads for the new id.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        goalId = intent.getIntExtra("goalid", 0);
        loadMessages(0);
    }

    /**
     * Each map pairs an icon id under itemImage with a name under itemText, and SimpleAdapter
     * binds them by position to item_image and item_text. The loop runs over name.length, so icon
     * must be at least as long.
     */
    private SimpleAdapter createEmojiAdapter(String[] name, int[] icon) {
        List<HashMap<String, Object>> data;
        data = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < name.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("itemImage", icon[i]);// 添加图像资源的ID
            map.put("itemText", name[i]);// 按序号做ItemText
            data.add(map);
        }
        SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.item_kuaiping, new String[]{
                "itemImage", "itemText"}, new int[]{R.id.item_image, R.id.item_text});
        return adapter;
    }

    /**
     * Shows the same emoji set in an AlertDialog and points emojiGrid at the dialog's grid, so
     * later emoji-button toggles act on that grid.
     */
    private void showEmojiDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.create();
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.kuaiping_gridview, null);
        dialog.setView(view);
        emojiGrid = (GridView) view.findViewById(R.id.gridview);
        emojiGrid.setAdapter(createEmojiAdapter(emojiNames, emojiIcons));
        emojiGrid.setOnItemClickListener(new DialogItemClickListener2(this, dialog));
        dialog.show();
    }

    /**
     * In push mode back clears the stack down to FrameActivity and finishes, then still falls
     * through to super.onKeyDown. Otherwise back returns resultFlag with RESULT_OK and consumes
     * the key; other keys go straight to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && pushMode) {
            Intent intent = new Intent(this, FrameActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("flag", resultFlag);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    class DialogClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imageButton_titleBarLeft:
                    if (pushMode) {
                        // Unlike the hardware back key, this push-mode path also sets the unread
                        // letter count to 0 before returning to FrameActivity.
                        userConfig.setUnreadPletter(0);
                        Intent intent = new Intent(DialogActivity.this, FrameActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("flag", resultFlag);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
                case R.id.phiz_emoji:
                    if (!emojiPanelShown) {
                        // The soft keyboard is hidden through the input field's window token
                        // before the grid is shown; a second press hides the grid without
                        // reopening the keyboard.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
                        emojiGrid.setVisibility(View.VISIBLE);
                        emojiPanelShown = true;
                    } else {
                        emojiGrid.setVisibility(View.GONE);
                        emojiPanelShown = false;
                    }
                    break;
                case R.id.dialog_et:
                    emojiGrid.setVisibility(View.GONE);
                    emojiPanelShown = false;
                    break;
                case R.id.dialog_send_btn:
                    // Whitespace-only text is rejected, but the text sent keeps its spacing, since
                    // draftText takes the untrimmed value.
                    if (inputEditText.getText().toString().trim().equals("")) {
                        ToastUtils.showToast(DialogActivity.this, "内容不能为空", Toast.LENGTH_SHORT);
                        return;
                    }
                    // Without a network nothing is added or sent, and the input text stays.
                    if (!NetworkUtils.isNetworkAvailable(DialogActivity.this)) {
                        ToastUtils.showToast(DialogActivity.this, R.string.network_is_disabled, Toast.LENGTH_SHORT);
                        return;
                    }
                    // Order matters: draftText is stored before the field is cleared, the local
                    // row (flag 1, time in seconds, own mid and face) is appended, and only then
                    // does resendDraft run, reading a count that includes the new row.
                    draftText = inputEditText.getText().toString();
                    inputEditText.setText("");
                    DialogDataEntity dialogDataEntity = new DialogDataEntity();
                    dialogDataEntity.setContent(draftText);
                    dialogDataEntity.setCreatetime((int) (System.currentTimeMillis() / 1000));
                    dialogDataEntity.setMid(userConfig.getMid2());
                    dialogDataEntity.setsComface(userConfig.getSComFace());
                    dialogDataEntity.setFlag(1);
                    addMessage(dialogDataEntity);
                    resendDraft();
                    break;
            }
        }

    }

    /**
     * Turns each broadcast into an incoming row with flag 0; a missing createtime defaults to now
     * in seconds and a missing mid to 0. Every broadcast with this action is appended, whatever
     * its mid, after a 500 ms vibration.
     */
    class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            DialogDataEntity m = new DialogDataEntity();
            m.setContent(intent.getStringExtra("content"));
            m.setCreatetime(intent.getIntExtra("createtime", (int) (System.currentTimeMillis() / 1000L)));
            m.setNickname(intent.getStringExtra("nickname"));
            m.setsComface(intent.getStringExtra("scomface"));
            m.setFlag(0);
            m.setMid(intent.getIntExtra("mid", 0));
            VibratorUtils.vibrate4(DialogActivity.this, 500L);
            addMessage(m);
            logger.info("onReceive");
        }
    }


}
