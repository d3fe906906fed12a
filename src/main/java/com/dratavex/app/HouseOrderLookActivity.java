/*
 * Books a house viewing. The house id comes from the launching intent, and house details are
 * requested for that id and the current user. The user then enters a contact name and a phone
 * number, picks a date in a bottom dialog, and submits. Clicks are handled by separate listener
 * classes and server replies by handler classes, each built with this activity. Nothing in this
 * class calls validateInput, submitOrder or showDatePicker itself. The year, month and day fields
 * start as today's date.
 */
package com.dratavex.app;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.FieldValidator;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dateview.YearMonthDayDialog;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;

//预约看房

public class HouseOrderLookActivity extends Activity {

    private RelativeLayout topLayout;
    private ImageButton leftButton;

    private TextView titleView;

    private LinearLayout commitLayout, orderTimeLayout;

    EditText linkManInput, phoneInput;

    UserPreferences userSession;
    TextView selectTimeView;

    int year = 0;
    int month = 0;
    int day = 0;
    private String houseId;  //房源id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_order_look);
        userSession = UserPreferences.getInstance(this);

        Bundle b = getIntent().getExtras();
        // The launching intent must carry extras with an "id". That value is sent as "hid" in both
        // the detail request and the submit request.
        houseId = b.getString("id");

        initDate();  //初始化日期
        // initViews must run before bindListeners, because bindListeners sets listeners on the
        // views that initViews looks up.
        initViews();
        bindListeners();

        loadHouseDetail();
    }

    private void loadHouseDetail() {
        RequestParams rp = HttpRequestHelper.getUserParams(this);
        rp.put("hid", houseId); //房源ID
        rp.put("mid", "" + userSession.getMid2());//用户ID

        HttpRequestHelper.postJsonRequestWithParams(this, UrlData.HOUSECAT, rp, new HouseOrderLookInfoHandler(
                        HouseOrderLookActivity.this)
        );
    }

    private void initDate() {
        Calendar now = Calendar.getInstance();

        year = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added: March is stored as 3.
        month = now.get(Calendar.MONTH) + 1;
        day = now.get(Calendar.DAY_OF_MONTH);

        Logger2.log(year + "   " + month + "    " + day);

    }

    private void initViews() {
        linkManInput = (EditText) findViewById(R.id.editText_linkMan);
        phoneInput = (EditText) findViewById(R.id.editText_phone);
        topLayout = (RelativeLayout) findViewById(R.id.top_rl);
        selectTimeView = (TextView) findViewById(R.id.tv_select);
        leftButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
        titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
        titleView.setText("预约看房");
        commitLayout = (LinearLayout) findViewById(R.id.linearLayout_commit);
        orderTimeLayout = (LinearLayout) findViewById(R.id.linearLayout_houseOrderTime);
    }

    /**
     * Returns true when a check fails, after toasting only the first failure. The order is: blank
     * name, blank phone, phone format, then time. It returns false only when all checks pass.
     * Values are trimmed first, so input of only spaces counts as empty. For example, a blank name
     * shows only 请输入联系人, whatever the phone holds.
     */
    final boolean validateInput() {
        boolean flag = true;
        /**
         * namecheck, phonecheck, dataCheck
         */
        if (linkManInput.getText().toString().trim().equals("")) {
            ToastUtils.showToast(this, "请输入联系人");
        } else {
            FieldValidator fv = new FieldValidator();
            if (phoneInput.getText().toString().trim().equals("")) {
                ToastUtils.showToast(this, "请输入手机号");
            } else if (!fv.isMobileNumber(phoneInput.getText().toString().trim())) {
                ToastUtils.showToast(this, "手机号输入错误");
            } else if (selectTimeView.getText().toString().trim().equals("请选择")) {
                // The time view still holding the 请选择 placeholder means no date has been chosen.
                ToastUtils.showToast(this, "请选择预约时间");
            } else {
                flag = false;
            }
        }
        return flag;
    }

    final void submitOrder() {
        //提交预约看房
        RequestParams rp = HttpRequestHelper.getUserParams(this);
        rp.put("hid", houseId); //房源ID
        rp.put("eid", userSession.getEstateId() + "");
        rp.put("mid", userSession.getMid2() + ""); //用户ID
        // Name, phone and time are sent as typed, untrimmed, although validation trimmed them.
        // createtime is simply the text the time view displays.
        rp.put("username", linkManInput.getText().toString());
        rp.put("mobile", phoneInput.getText().toString());
        rp.put("createtime", selectTimeView.getText().toString());
        HttpRequestHelper.postJsonRequestWithParams(this, UrlData.CommitHouseCat, rp, new HouseOrderSubmitHandler(
                        HouseOrderLookActivity.this)
        );

    }


    public void showDatePicker(int year, int month, int day) {

        // The screen width and height in pixels are handed to the dialog along with the initial
        // date. The chosen date is delivered to HouseOrderDateListener.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeigth = dm.heightPixels;

        YearMonthDayDialog yearMonthDayPickerDialog = new YearMonthDayDialog(
                this, new HouseOrderDateListener(this), screenWidth, screenHeigth, year, month, day);

        Window dialogWindow = yearMonthDayPickerDialog.getWindow();
        // The dialog is anchored to the bottom with the dialogstyle animation, and it is
        // cancelable so the back key dismisses it.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        yearMonthDayPickerDialog.setCancelable(true);
        yearMonthDayPickerDialog.show();

    }


    private void bindListeners() {
        // Taps on the order-time row, the back button and the commit row each go to their own
        // listener object, which holds this activity.
        orderTimeLayout.setOnClickListener(new HouseOrderSaveListener(this));

        leftButton.setOnClickListener(new HouseOrderCloseListener(this));

        commitLayout.setOnClickListener(new HouseOrderSubmitClickListener(this));
    }

}
