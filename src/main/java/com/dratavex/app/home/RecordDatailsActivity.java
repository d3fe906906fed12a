/*
 * Shows one record's details and replies, and lets the user call the record's phone number, post a
 * reply marked as admin, or close the record. onCreate binds views, reads the record id and scroll
 * flag from the intent, requests the details and registers a receiver for new-message broadcasts.
 * parseRecordDetails turns a details response into a list header with text, up to three images, a
 * price and an optional voice clip, then refills the shared replyList behind ReplyAdapter.
 * Replies, closing and reloads all go through HttpRequestHelper with handler objects built around
 * this activity. slideMode and shouldSlideToBottom decide whether the list jumps to its last reply
 * after a load.
 */
package com.dratavex.app.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.ConsoleLog;
import com.dratavex.app.EstateApplication;
import com.dratavex.app.PhotoViewActivity;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.adapter.ReplyAdapter;
import com.dratavex.app.home.entity.RecordDatailsInfoEntity;
import com.dratavex.app.home.entity.RecordDatailsParseEntity;
import com.dratavex.app.home.entity.ReplyInfoEnity;
import com.dratavex.codec.ImageEncoder;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.StaticData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.DateUtils;
import com.dratavex.utils.FileDownloader;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the media player and text callbacks itself. The setOnClickListener(this) calls also
 * need View.OnClickListener, which must come from BaseActivity because this class does not list
 * it, so clicks from the radio buttons, send button, header images and audio bubble all land in
 * onClick.
 */
public class RecordDatailsActivity extends BaseActivity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, TextWatcher, PullToRefreshBase.OnRefreshListener {
    private static final String RADIO_GROUP_HEIGHT = "redio_group_height";
    @Bind(R.id.rb_phone) RadioButton rbPhone;
    @Bind(R.id.rb_asked) RadioButton rbAsked;
    @Bind(R.id.rb_close) RadioButton rbClose;
    @Bind(R.id.tiezi_detail_pull_refresh_list) PullToRefreshListView pullRefreshList;
    @Bind(R.id.et_content) EditText etContent;
    @Bind(R.id.bt_send) Button btSend;
    @Bind(R.id.rl_reply) RelativeLayout rlReply;
    @Bind(R.id.sl_save_bussines) ScrollView slSaveBussines;
    @Bind(R.id.rg_parent) RadioGroup rgParent;
    @Bind(R.id.textView_noOrderMsg) TextView textViewNoOrderMsg;
    /**
     * Status value that marks a closed record, checked in closeIssue, enableReply and
     * updateCloseButtonText. As a final String with a constant initializer it can serve as a case
     * label in updateCloseButtonText's switch.
     */
    final private String closedStatus = "3";
    private TextView
            contentText,
            issueTimeText,
            audioLengthText,
            moneyText;
    private ImageView
            image1View,
            image2View,
            image3View;
    private RelativeLayout audioContentLayout;
    private MediaPlayer mediaPlayer;
    private AnimationDrawable audioAnimation;
    /**
     * Last successfully parsed record. It stays null until the first load succeeds, and the phone,
     * close and photo handlers do nothing while it is null.
     */
    RecordDatailsInfoEntity recordInfo;
    private MessageDialog phoneDialog;
    /**
     * True while the reply bar is open. enableReply sets it, pressing send with blank text clears
     * it, and while it is true callPhone and closeIssue are ignored.
     */
    private boolean replyVisible;
    private LinearLayout imageParentLayout;
    private ImageLoader2 imageLoader;
    private String recordId;
    Activity hostActivity;
    private ListView listView;
    private View headerView;
    /**
     * Shared with ReplyAdapter: parseRecordDetails refills this same instance and addReplyToList
     * appends to it, so the adapter shows changes after notifyDataSetChanged.
     */
    private List<ReplyInfoEnity> replyList;
    private ReplyAdapter replyAdapter;
    LoadingDialog progressDialog;
    private NewMessageReceiver newMsgReceiver;
    public boolean shouldSlideToBottom;
    public boolean refreshed;
    /**
     * Holds 0, BOTTOM_FLAG or NEW_REPLY_FLAG. A matching flag makes the next successful parse
     * scroll to the last reply and then resets the value to 0.
     */
    private int slideMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_datails);
        ButterKnife.bind(this);// 初始化注解butterknife
        // Any exception during setup is logged and swallowed, which leaves the activity open with
        // whatever state had been reached.
        try {
            recordId = getIntent().getStringExtra("id");
            // Must be set before initViews and loadRecordDetails, which both pass hostActivity
            // as the context.
            hostActivity = this;
            initViews();
            // false marks a first load, so parseRecordDetails inflates and adds the list header.
            loadRecordDetails(false);
            registerNewMessageReceiver();

        } catch (Exception e) {
            ConsoleLog.logException(e);
        }
    }

    private void registerNewMessageReceiver() {
        newMsgReceiver = new NewMessageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_NEW_MSG);
        // onDestroy unregisters this same receiver object.
        CommonUtils.registerPrivateReceiver(this, newMsgReceiver, intentFilter);
    }

    private void initViews() {
        recordId = getIntent().getStringExtra("id");
        // Callers pass BOTTOM_FLAG here. A missing extra gives 0, which means no automatic scroll.
        slideMode = getIntent().getIntExtra(SLIDE_TO_BOTTOM_EXTRA, 0);
        shouldSlideToBottom = slideMode != 0;
        showTitleRes(R.string.record_datails);

        initLeftButton();
        listView = pullRefreshList.getRefreshableView();
        // The scroll view is shown in place of the list while the list has no items.
        listView.setEmptyView(slSaveBussines);
        pullRefreshList.setOnRefreshListener(this);
        rbAsked.setOnClickListener(this);
        rbClose.setOnClickListener(this);
        rbPhone.setOnClickListener(this);
        btSend.setOnClickListener(this);
        etContent.addTextChangedListener(this);
        if (!NetworkUtils.isNetworkAvailable(hostActivity)) {
            textViewNoOrderMsg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_phone:
                callPhone();
                break;

            case R.id.rb_asked:
                enableReply();
                break;

            case R.id.rb_close:
                closeIssue();
                break;

            case R.id.bt_send:
                // The send button doubles as cancel: onTextChanged labels it cancel while the
                // trimmed text is empty. A press with blank text therefore closes the reply bar
                // and hides the keyboard instead of sending.
                String content = etContent.getText().toString().trim();
                if (CommonUtils.isBlank(content)) {
                    // 无内容则隐藏输入框
                    rlReply.setVisibility(View.GONE);
                    etContent.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
                    replyVisible = false;
                    // Leaves the switch at once; nothing is sent.
                    break;
                } else {
                    // 发送
                    sendReply(content);
                }

                break;

            // The three header images map to indexes 0, 1 and 2 of the record's URL list passed to
            // the viewer.
            case R.id.iv_one:
                openPhotoViewer(0);
                break;

            case R.id.iv_two:
                openPhotoViewer(1);
                break;

            case R.id.iv_three:
                openPhotoViewer(2);
                break;

            case R.id.rl_audio_content:
                toggleAudio();
                break;

            case R.id.imageButton_titleBarLeft:
                this.onBackPressed();
                break;
        }
    }

    /**
     * Does nothing until recordInfo is loaded. It passes the tapped index and all image URLs so
     * the viewer can open at that picture.
     */
    private void openPhotoViewer(int index) {
        if (recordInfo != null) {
            Intent intent = new Intent(hostActivity, PhotoViewActivity.class);
            intent.putExtra("image_index", index);
            intent.putExtra("image_urls", recordInfo.getUrls());
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard first when the reply bar is open, so it does not stay up after the
        // activity finishes.
        if (replyVisible) {
            // 隐藏输入框
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        Intent intent = new Intent();
        // isRefresh tells the caller whether a new-message broadcast reloaded the record; the
        // result code is RESULT_CANCELED in every case.
        intent.putExtra("isRefresh", refreshed);
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    private void callPhone() {
        // Ignored until details are loaded and while the reply bar is open.
        if (recordInfo != null && !replyVisible) {
            String tel = recordInfo.getTel();

            // One dialog is created lazily and reused. Its message and buttons are reset on every
            // call, so they follow the latest number.
            if (phoneDialog == null) {
                phoneDialog = new MessageDialog(hostActivity);
                phoneDialog.setCancelable(false);
            }
            phoneDialog.setMessage(tel);
            phoneDialog.setButtons(R.string.cancel, R.string.call_phone, new CallPhoneClickListener(this, tel));
            phoneDialog.build().show();
        }
    }

    private void closeIssue() {
        if (recordInfo != null && !replyVisible) {
            // A record that is already closed only gets a toast; otherwise a confirmation dialog
            // is shown, and its listener receives this activity.
            if (closedStatus.equals(recordInfo.getStatus())) {
                ToastUtils.showToast(hostActivity, R.string.record_datails_issue_close);
            } else {
                MessageDialog dialog = new MessageDialog(hostActivity);
                dialog.setTitle(R.string.record_datails_close_issue_dialog_title);
                dialog.setContent(R.string.record_datails_close_issue_dialog_hint);
                dialog.setButtons(R.string.cancel, R.string.confirm, new RecordDetailsCloseDialogListener(this));
                dialog.build().show();
            }
        }
    }


    /**
     * Package-private and not called within this class. It posts only the record id to the
     * shut-down URL and leaves the outcome to RecordDetailsCloseIssueHandler.
     */
    final void requestCloseIssue() {
        RequestParams params = new RequestParams();
        params.put("id", recordId);
        HttpRequestHelper.postRequestWithParams(hostActivity, UrlData.URL_SET_REPAIR_SHUT_DOWN,
                params, new RecordDetailsCloseIssueHandler(this));
    }

    private void sendReply(String content) {
        // 提交数据
        String mid = userInfo.getMid2() + "";
        RequestParams params = new RequestParams();
        params.put("id", recordId);
        params.put("mid", mid);
        params.put("content", content);
        // Every reply from this screen is posted with is_admin set to "1".
        params.put("is_admin", "1");
        HttpRequestHelper.postRequestWithParams(hostActivity,
                UrlData.URL_SET_REPAIR_REPLY, params, new RecordDetailsUpdateHandler(this, content));
    }

    /**
     * Package-private and not called within this class. When the response status is "0", it
     * appends a local reply built from the user profile and the current timestamp, then clears the
     * input. Any other status only shows the server message, and a null entity shows nothing.
     */
    void addReplyToList(String response, String content) {
        MessageResponseEntity responseEntity = MessageResponseEntity
                .getInstance(response);
        if (responseEntity != null && responseEntity.getStatus().equals("0")) {
            ReplyInfoEnity reply = new ReplyInfoEnity();
            reply.setContent(content);
            reply.setNickname(userInfo.getNickName());
            reply.setS_comface(userInfo.getSComFace());
            reply.setCtime(DateUtils.currentTimestamp() + "");
            replyList.add(reply);
            if (replyAdapter != null) {
                replyAdapter.notifyDataSetChanged();
            } else {
                // Covers a reply that arrives before any details load has created the adapter.
                replyAdapter = new ReplyAdapter(hostActivity, replyList);
                listView.setAdapter(replyAdapter);
            }
            etContent.setText("");
            ToastUtils.showToast(hostActivity, responseEntity.getMsg());
            // Adapter counts exclude the header, so passing getCount() lands on the last reply.
            // With one header and 3 replies, list positions are 0 for the header and 1 to 3 for
            // the replies, and setSelection(3) shows the third reply.
            listView.setSelection(replyAdapter.getCount());
            if (shouldSlideToBottom) {
                shouldSlideToBottom = false;
            }
        } else if (responseEntity != null) {
            ToastUtils.showToast(hostActivity, responseEntity.getMsg());
        }
    }

    private void enableReply() {
        // A record that is not yet loaded is treated as open, so the reply bar can appear before
        // details arrive.
        if (recordInfo != null && recordInfo.getStatus().equals(closedStatus)) {
            ToastUtils.showToast(hostActivity, R.string.record_datails_issue_close);
        } else {
            replyVisible = true;
            rlReply.setVisibility(View.VISIBLE);
            etContent.setFocusable(true);
            etContent.setFocusableInTouchMode(true);
            etContent.requestFocus();
            // The input starts empty, so the button reads cancel until text is typed.
            btSend.setText(R.string.cancel);
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(etContent, InputMethodManager.SHOW_FORCED);
            listView.setSelection(replyAdapter.getCount());
        }
    }

    /**
     * Called only when the record carries voice data. It caches the clip as a file under voiceDir
     * and rebuilds the player on it; any failure is logged and hides the audio bubble rather than
     * aborting the parse.
     */
    private void initAudioPlayer() {
        try {

            audioContentLayout.setVisibility(View.VISIBLE);
            String filepath = recordInfo.getVodurl();


            // Without a server file name, a local name is built from the member id and the current
            // time, for example 42_ followed by the formatted time and .amr for member 42.
            if (filepath.equals("")) {
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMDDHHmmss");//设置日期格式
                String date = df.format(new java.util.Date());
                filepath = userInfo.getMid2() + "_" + date + ".amr";
            }

            File file = new File(voiceDir, filepath);
            // 文件不存在
            if (!file.exists()) {
                String base64Url = ImageEncoder.encode(recordInfo.getVod());
                FileDownloader.download(base64Url, voiceDir, filepath);
            }

            // Releasing the previous player keeps repeated loads from holding several players
            // open.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            // voiceDir ends with "/", so this is the same path as the File built above.
            mediaPlayer.setDataSource(voiceDir + filepath);
            // prepare() blocks until the clip is ready, so toggleAudio can start the player
            // directly.
            mediaPlayer.prepare();

            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);

        } catch (Exception ex) {
            ConsoleLog.logException(ex);
            audioContentLayout.setVisibility(View.GONE);
        }
    }

    private void toggleAudio() {
        // Does nothing until both the player and the header animation exist. Play and pause keep
        // the animation in step with the sound.
        if (mediaPlayer != null && audioAnimation != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                audioAnimation.stop();
            } else {
                mediaPlayer.start();
                audioAnimation.start();
            }
        }
    }

    private void loadRecordDetails(final boolean isRefreshing) {
        // No request is made for a blank id.
        if (!CommonUtils.isBlank(recordId)) {
            RequestParams params = new RequestParams();
            params.put("id", recordId);
            HttpRequestHelper.postRequestWithParams(hostActivity,
                    UrlData.URL_GET_RECORD_DATAILS, params, new RecordDetailsLoadHandler(this, isRefreshing));
        }
    }

    /**
     * Package-private and not called within this class; parsing errors propagate through throws
     * Exception. Only a non-blank response with status "0" changes anything, and the phone number
     * is taken from the outer entity and copied into recordInfo.
     */
    void parseRecordDetails(String response, boolean isRefreshing)
            throws Exception {
        if (!CommonUtils.isBlank(response)) {
            RecordDatailsParseEntity parseEntity = (RecordDatailsParseEntity) JsonUtils
                    .fromJson(response, RecordDatailsParseEntity.class);

            if (parseEntity != null && parseEntity.getStatus().equals("0")) {
                recordInfo = parseEntity.getInfo();
                recordInfo.setTel(parseEntity.getTel());
                // The header is inflated and added on a first load, or on a refresh when none
                // exists yet. A pull refresh with a header already in place reuses it instead of
                // adding another.
                if (!isRefreshing || headerView == null) {
                    headerView = LayoutInflater.from(hostActivity).inflate(R.layout.head_record_datails, null);
                    listView.addHeaderView(headerView);

                    // Info
                    contentText = (TextView) findViewIn(headerView, R.id.tv_content);
                    image1View = (ImageView) findViewIn(headerView, R.id.iv_one);
                    image2View = (ImageView) findViewIn(headerView, R.id.iv_two);
                    image3View = (ImageView) findViewIn(headerView, R.id.iv_three);
                    audioContentLayout = (RelativeLayout) findViewIn(headerView, R.id.rl_audio_content);
                    issueTimeText = (TextView) findViewIn(headerView, R.id.tv_issue_time);
                    moneyText = (TextView) findViewIn(headerView, R.id.tv_money);
                    audioLengthText = (TextView) findViewIn(headerView, R.id.tv_audio_length);
                    imageParentLayout = (LinearLayout) findViewIn(headerView, R.id.ll_img_parent);
                    ImageView audioController = (ImageView) findViewIn(headerView, R.id.iv_audio_controller);
                    // The controller image's drawable must be an AnimationDrawable. It is set to
                    // loop and parked on its first frame until playback starts.
                    audioAnimation = (AnimationDrawable) audioController.getDrawable();
                    audioAnimation.setOneShot(false);
                    audioAnimation.stop();
                    audioAnimation.selectDrawable(0);
                }
                rgParent.setVisibility(View.VISIBLE);

                String money = recordInfo.getPrice();
                // The price is compared as text, so only exactly "0.00" hides the money line.
                if (!money.equals("0.00")) {
                    moneyText.setText(getString(R.string.record_datails_money) + money);
                    moneyText.setVisibility(View.VISIBLE);
                } else {
                    moneyText.setVisibility(View.GONE);
                }
                updateCloseButtonText();

                contentText.setText(recordInfo.getContent());
                String issueTime = DateUtils.formatTimestamp(recordInfo.getCtime(), "");
                issueTimeText.setText(getString(R.string.issue_time) + issueTime);
                imageLoader = ImageLoader2.getInstance();
                String imgUrl;

                imgUrl = recordInfo.getImg1();
                // Click listeners go on all three images each time, but an image is made visible
                // only when its URL is non-blank.
                image1View.setOnClickListener(this);
                image2View.setOnClickListener(this);
                image3View.setOnClickListener(this);
                if (!CommonUtils.isBlank(imgUrl)) {
                    image1View.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(image1View, UrlData.SERVER_IMAGE_URL + imgUrl);
                }
                imgUrl = recordInfo.getImg2();
                if (!CommonUtils.isBlank(imgUrl)) {
                    image2View.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(image2View, UrlData.SERVER_IMAGE_URL + imgUrl);
                }
                imgUrl = recordInfo.getImg3();
                if (!CommonUtils.isBlank(imgUrl)) {
                    image3View.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(image3View, UrlData.SERVER_IMAGE_URL + imgUrl);
                }

                if (CommonUtils.isBlank(recordInfo.getVod())) {
                    audioContentLayout.setVisibility(View.GONE);
                } else {
                    initAudioPlayer();
                }
                audioContentLayout.setOnClickListener(this);


                if (replyList == null) {
                    replyList = new ArrayList<ReplyInfoEnity>();
                }
                // Clears and refills the same list object instead of replacing it, so an existing
                // adapter keeps working with notifyDataSetChanged.
                replyList.clear();
                replyList.addAll(recordInfo.getReply_list());


                if (replyAdapter == null) {
                    replyAdapter = new ReplyAdapter(hostActivity, replyList);
                    listView.setAdapter(replyAdapter);
                } else {
                    replyAdapter.notifyDataSetChanged();
                }
                // BOTTOM_FLAG comes from the launching intent and NEW_REPLY_FLAG from the
                // broadcast receiver. Either one scrolls to the last reply once, and resetting
                // slideMode to 0 leaves later pull refreshes where the user was.
                if(slideMode == BOTTOM_FLAG) {
                    listView.setSelection(replyAdapter.getCount());
                    replyAdapter.getPosition();
                    slideMode = 0;
                } else if(slideMode == NEW_REPLY_FLAG) {
                    listView.setSelection(replyAdapter.getCount());
                    slideMode = 0;
                    if(shouldSlideToBottom) {
                        shouldSlideToBottom = false;
                    }
                }
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        audioLengthText.setText("");
        // Truncates milliseconds to whole seconds: 12,800 ms gives 12, and the label reads 12".
        int duration = mp.getDuration() / 1000;
        audioLengthText.setText(duration + "\"");

        // 动态设置背景长度：
        // 基础长度：85dp
        // 每秒加1dp
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, duration + 85, getResources()
                .getDisplayMetrics());
        // With 12 seconds the width comes to 97dp, which is 194 px at density 2; the height stays
        // wrap_content.
        ViewGroup.LayoutParams params = audioContentLayout.getLayoutParams();
        params.width = width;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        audioContentLayout.setLayoutParams(params);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player calls this when the clip ends, so the animation stops together with the
        // sound.
        audioAnimation.stop();
        // reset animation
        audioAnimation.selectDrawable(0);
    }


    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // When offline, a task is posted to the refresh view, but the load request is still sent.
        if (!NetworkUtils.isNetworkAvailable(hostActivity)) {
            refreshView.post(new RecordDetailsNetworkDisabledTask(this));
        }
        loadRecordDetails(true);
    }

    /**
     * Package-private and final. It labels the close button as processed for a closed record and
     * as the close action otherwise, and does nothing before a record is loaded.
     */
    final void updateCloseButtonText() {
        if (recordInfo != null) {
            switch (recordInfo.getStatus()) {
                case closedStatus:
                    rbClose.setText(R.string.record_datails_processed);
                    break;

                default:
                    rbClose.setText(R.string.record_datails_close_issue);
                    break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Drives the send button's two roles: blank trimmed text makes it an unselected cancel
        // button, and any other text makes it a selected send button.
        String content = s.toString().trim();
        if (content.equals("")) {
            btSend.setSelected(false);
            btSend.setText(R.string.cancel);
        } else {
            btSend.setSelected(true);
            btSend.setText(R.string.send);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    // 与Activity生命周期同步
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the clip only if it is still playing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // Pairs with the registration in registerNewMessageReceiver.
        unregisterReceiver(newMsgReceiver);
    }

    /**
     * The instance initializer runs before onCreate, so initAudioPlayer can rely on this value;
     * the trailing slash matters for the string path built there.
     */
    private String voiceDir = StaticData.FilePath + "EstateVoice/";

    @Override
    protected void onResume() {
        super.onResume();
        // flagO on the application is true only while this screen is in the foreground; onPause
        // clears it.
        EstateApplication.getApplicationInstance().flagO = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        EstateApplication.getApplicationInstance().flagO = false;
        // Stores the record id under curr_order_id each time the screen leaves the foreground.
        userInfo.setPreferenceString("curr_order_id", recordId);
    }

    private void vibrate3() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern alternates off and on times in milliseconds: wait 100, vibrate 400, wait
        // 100, vibrate 400, about one second in total. The -1 plays it once without repeating.
        long[] patter = new long[]{100, 400, 100, 400};
        vibrator.vibrate(patter, -1);
    }
    /**
     * 广播接收
     */
    public static final int NEW_REPLY_FLAG = 111;
    /**
     * The receiver's filter uses this string, so a broadcast must carry exactly this action to
     * trigger a reload.
     */
    public static final String ACTION_NEW_MSG = "action_new_msg";

    /**
     * An inner class, so it reads and writes the activity's fields directly.
     */
    class NewMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case ACTION_NEW_MSG:
                    // slideMode is set before the reload so that the resulting parse scrolls to
                    // the new reply.
                    slideMode = NEW_REPLY_FLAG;
                    loadRecordDetails(true);
                    vibrate3();
                    // Makes onBackPressed report isRefresh as true.
                    refreshed = true;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Callers put this value under SLIDE_TO_BOTTOM_EXTRA to open the screen scrolled to its last
     * reply.
     */
    public static final int BOTTOM_FLAG = 112;
    public static final String SLIDE_TO_BOTTOM_EXTRA = "slide_to_the_bottom";
}
