/*
 * Collects a repair request chosen on an earlier screen, lets the user pick a visit time and a
 * service address, and posts everything to the repair endpoint. initViews reads the type, item,
 * text content and voice-note location from the Intent, and initData fills the name and phone from
 * the stored user session. onTimeSelected writes the picked time into serviceTimeView, and the
 * REQUEST_ADDRESS result fills the address fields. uploadRepair then reads all of these, saves
 * each selected bitmap to a file to attach, encodes the voice file and hands the reply to
 * RepairSubmitResponseHandler.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.codec.ImageEncoder;
import com.dratavex.entity.ChatDataEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils;
import com.dratavex.utils.FileDownloader;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.SelectedImages;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.widget.dialog.TimePickerDialog2;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述：物业报修确认页面
 *
 */
public class WuyeRepairQuerenActivity extends BaseActivity implements
        TimePickerDialog2.TimeSelectListener {

    public static final int REQUEST_SELECT_PHOTO = 201;
    public static final int REQUEST_TAKE_PHOTO = 202;
    // 返回按钮
    private ImageView backButton;
    // 再次选择
    private TextView reselectView;
    // 个人/公共
    private TextView repairTypeView;
    // 项目
    private TextView itemView;
    // 电话
    private TextView phoneView;
    // 选择日期
    TextView serviceTimeView;
    /**
     * Prefilled by initData but editable, and its current text is sent as "username".
     */
    private EditText nameEdit;
    // 选择服务地址
    TextView addressView;
    // 标题
    private TextView titleView;
    // 提交报修
    private Button submitButton;
    // 从上一个页面获取的数据
    // 编号--方便传递过来
    private String typeId;
    // 名称
    private String typeName;
    // 类型
    private String repairType;
    // 地址
    private String address = "";
    // 当前登录的用户信息
    private UserPreferences session;
    // 进度提示
    LoadingDialog progressDialog;
    // 选择地址的请求码
    public static final int REQUEST_ADDRESS = 10;
    // 内容
    private String content;
    // 消息提示框
    private MessageDialog tipDialog;
    // 省份、城市、地区
    private String province = "";
    /**
     * city and district start empty, like province and address, so the concatenations in
     * uploadRepair and onActivityResult add nothing until an address result arrives.
     */
    private String city = "";
    private String district = "";
    // 图片名称
    private String imageName = null;
    /**
     * A new dialog is built on every showTimePicker call.
     */
    TimePickerDialog2 timeDialog;
    // 用于SD卡中存储数据
    public static final String appDirectory = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "estate" + File.separator;
    // 传递过来的语音备注
    private String savePath;
    /**
     * Joined with savePath to locate the voice note that uploadRepair reads; if the file cannot be
     * read, only the voice fields are left out.
     */
    private String fileName;
    private String pendingValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, because it reads the extras that initData uses.
        setContentView(R.layout.activity_unrepairs_queren);
        initViews();
        initData();
        initListeners();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // The session must be set here, before initData reads the name, verification flag and user
        // id from it.
        session = UserPreferences.getInstance(this);
        backButton = (ImageView) findViewById(R.id.imageButton_titleBarLeft);
        repairTypeView = (TextView) findViewById(R.id.person_public_repair);
        itemView = (TextView) findViewById(R.id.repair_item);
        phoneView = (TextView) findViewById(R.id.repair_phone_number);
        reselectView = (TextView) findViewById(R.id.again_selctor);
        nameEdit = (EditText) findViewById(R.id.repair_you_name);
        serviceTimeView = (TextView) findViewById(R.id.textView_choose_service_time);
        addressView = (TextView) findViewById(R.id.textView_choose_service_address);
        titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
        submitButton = (Button) findViewById(R.id.btn_repair_queren);

        Intent intent = getIntent();
        typeName = intent.getStringExtra("typename");
        typeId = intent.getStringExtra("typeid");
        repairType = intent.getStringExtra("typeitem");
        content = intent.getStringExtra("content");
        savePath = intent.getStringExtra("savePath");
        fileName = intent.getStringExtra("fileName");
    }

    /**
     * 初始化数据
     */
    private void initData() {
        titleView.setText("物业报修");
        // A verified owner ("1") with a non-empty surname gets the surname, and every other case
        // gets the nickname; for example, verified "1" with surname "" shows the nickname.
        if (session.getVerifyYezhu().equals("1")) {
            if (session.getSurName() == null) {
                nameEdit.setText(session.getNickName());
            } else {
                if (session.getSurName().equals("")) {
                    nameEdit.setText(session.getNickName());
                } else {
                    nameEdit.setText(session.getSurName());
                }
            }
        } else {
            nameEdit.setText(session.getNickName());
        }
        // The user id is what this phone field shows, and uploadRepair sends it back as "userid".
        phoneView.setText(session.getUserId());
        // Only "1" is labelled as a personal repair; any other value shows the public-area label.
        if (repairType.equals("1")) {
            repairTypeView.setText("个人报修");

        } else {
            repairTypeView.setText("公共区域");
        }
        // The item name is shown only when a type id was passed in.
        if (typeId != null) {
            itemView.setText(typeName);
        }
    }

    /**
     * 初始化所有监听器
     */
    private void initListeners() {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 控件点击事件监听器
        backButton.setOnClickListener(new ConfirmCloseClickListener(this));
        reselectView.setOnClickListener(new ConfirmBackClickListener(this));
        serviceTimeView.setOnClickListener(new HideKeyboardClickListener(this,
                manager));
        addressView.setOnClickListener(new SelectAddressClickListener(this));
        submitButton.setOnClickListener(new SubmitRepairClickListener(this));
    }

    /**
     * Writes the bitmap as "home_" plus a millisecond timestamp plus ".jpg" under appDirectory and
     * stores that name in imageName. It returns the full path, or null when any step throws.
     */
    public String saveBitmap(Bitmap bitmap) {
        String filename = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            Date date = new Date(System.currentTimeMillis());
            imageName = "home_" + sdf.format(date) + ".jpg";
            FileDownloader.saveBitmap(bitmap, appDirectory, imageName);
            File file = new File(appDirectory, imageName);
            filename = file.getPath();
        } catch (Exception e) {
        }
        return filename;
    }

    /**
     * 通过网络请求，向服务器提交数据
     */
    final void uploadRepair() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        progressDialog = new LoadingDialog(this);
        params.put("mid", session.getMid2() + "");
        params.put("eid", session.getCureId());
        params.put("type", repairType);
        // "pjid" carries the item id only for personal repairs; for any other type it is sent
        // empty.
        if (repairType.equals("1")) {
            params.put("pjid", typeId);
        } else {
            params.put("pjid", "");
        }
        // Empty content is replaced by a label for the type: "1" gives the residence label and "2"
        // the public-area label. Any other type sends the content as it is, even when empty.
        if ((content.isEmpty()) && repairType.equals("1")) {
            params.put("content", "个人住宅");
        } else if ((content.isEmpty()) && repairType.equals("2")) {
            params.put("content", "公共区域");
        } else {
            params.put("content", content);
        }
        params.put("username", nameEdit.getText().toString());
        params.put("userid", phoneView.getText().toString());
        // 预约服务时间
        String time = serviceTimeView.getText().toString();
        // The text has the shape built by onTimeSelected (date, day, hour:minute). It goes through
        // both DateUtils helpers with the yyyy-MM-dd HH:mm pattern before being sent as
        // "ordertime".
        time = DateUtils.stripWeekdayPrefix(time);
        time = DateUtils.parseTimestamp(time, "yyyy-MM-dd HH:mm");
        params.put("ordertime", time);
        // The four parts are joined with no separator, matching the text shown in addressView.
        params.put("serviceadd", province + city + district + address);
        // Image keys are 1-based, so the third bitmap goes out as "img3". A save that fails raises
        // FileNotFoundException, which is caught inside the loop, so only that image is skipped
        // and the rest are still attached.
        if (SelectedImages.bitmaps != null && SelectedImages.bitmaps.size() > 0) {
            for (int i = 0; i < SelectedImages.bitmaps.size(); i++) {
                try {
                    String path = saveBitmap(SelectedImages.bitmaps.get(i));
                    if (path == null) {
                        throw new FileNotFoundException("image " + (i + 1) + " not saved");
                    }
                    File file = new File(path);
                    params.put("img" + (i + 1), file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // The voice bytes are encoded to a string and sent as "vods", with the file name as
        // "vodurl". Any exception here drops just these two fields, and the request is still
        // posted.
        try {
            byte[] audioData = FileDownloader.readFile(new File(savePath,
                    fileName));
            String audioString = ImageEncoder.encode(audioData);
            if (audioString != null) {
                params.put("vods", audioString);
                params.put("vodurl", fileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequestHelper.postJsonRequestWithParams(this,
                UrlData.URL_online_repair, params,
                new RepairSubmitResponseHandler(this));
    }

    /**
     * Wraps an encoded voice string and its file name in a ChatDataEntity.
     */
    private ChatDataEntity createVodEntity(String vodString, String vodFileName) {
        ChatDataEntity voiceVod = new ChatDataEntity();
        voiceVod.setVod(vodString);
        voiceVod.setVodurl(vodFileName);
        return voiceVod;
    }

    /**
     * 显示时间选择器
     */
    final void showTimePicker() {
        // The screen size in pixels is passed to the picker dialog so it can size itself.
        DisplayMetrics dm = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        timeDialog = new TimePickerDialog2(this, this, width, height);
        Window window = timeDialog.getWindow();
        // The dialog is anchored to the bottom of the screen and uses the dialogstyle animation.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle); // 设置窗口弹出动画
        timeDialog.setCancelable(true);
        timeDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_ADDRESS is handled; other request codes leave the state as it is.
        switch (requestCode) {
            // 地址修改
            case REQUEST_ADDRESS:
                if (data != null) {
                    address = data.getStringExtra("address");
                    province = data.getStringExtra("sheng");
                    city = data.getStringExtra("shi");
                    district = data.getStringExtra("qu");
                    // province, city and district are assigned even when their extras are missing,
                    // but the view is only updated when an address came back.
                    if (address != null) {
                        addressView.setText(province + city + district + address);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 日历上选择时间
     */
    @Override
    public void onTimeSelected(String day, String date, String hour,
                               String minute) {
        // For hour "09" and minute "30" the text ends with " 09:30", after the date and the day.
        serviceTimeView.setText(date + " " + day + " " + hour
                + ":" + minute);
    }

    /**
     * 显示对话框，提示相关信息，避免打开太多对话框
     */
    final void showInvalidTimeDialog() {
        // The dialog object is reused across calls, but create().show() runs each time it is
        // called.
        if (tipDialog == null) {
            tipDialog = new MessageDialog(this);
        }
        tipDialog.setTitle(R.string.title_tip);
        tipDialog.setMessage("您选择的上门时间不正确，请重新选择");
        tipDialog.setPositiveButton(R.string.sure,
                new ReloadDialogListener2(this));
        tipDialog.create().show();
    }

}
