/*
 * Owner phone check during registration. onCreate posts the cached room id to Member/reg3 with
 * OwnerQueryResponseHandler, then binds views. The screen shows an owner's number with characters
 * 0–3 and 8–10 visible and four boxes for characters 4–7. Tapping fl_shenfen cycles through
 * phoneList and copies that owner's hid, uid, cttid and eid from accountList into fields and
 * AppPreferences. btnClick rebuilds the full number, checks it against phoneList, and on a match
 * posts the collected ids to jzy_yz_validate with OwnerAuthResponseHandler. phoneList,
 * accountList, ownerList, userPhone, memberId, buildName and houseName are package-visible and are
 * not filled in this class.
 */
package com.dratavex.app.home;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.HttpUtils;
import com.dratavex.entity.JzyHttpUtils;
import com.dratavex.entity.OwnerEntity;
import com.dratavex.app.home.entity.PhoneEntity;
import com.dratavex.utils.UMengHelper;
import com.dratavex.entity.ZhangDanJiaoFeiListEntity;
import com.dratavex.utils.AppPreferences;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import com.dratavex.entity.UrlData;

public class RegisterShenFenActivity2 extends Activity implements
        android.view.View.OnClickListener {

    String eid;
    String buildName;
    String houseName;
    ArrayList<ZhangDanJiaoFeiListEntity> accountList;
    /**
     * Index of the owner shown. showPhoneDigits draws entry 0, so the first tap on fl_shenfen
     * shows entry 1; with three phones taps go 1, 2, 0, 1.
     */
    private int ownerIndex = 0;
    Button nextButton = null;
    private ImageButton backButton = null;
    EditText digitEdit4 = null;
    EditText digitEdit1;
    EditText digitEdit2;
    EditText digitEdit3;
    String cttid;
    String houseId;
    private TextView phoneDigitText1;
    private TextView phoneDigitText2;
    private TextView phoneDigitText3;
    private TextView phoneDigitText4;
    private TextView phoneDigitText5;
    private TextView phoneDigitText6;
    private TextView phoneDigitText7;
    private FrameLayout identityLayout = null;
    private TextView titleText = null;
    String hid;
    String uid;
    List<OwnerEntity> ownerList = null;
    String ownerPhone;
    /**
     * Starts as an empty list rather than null, so the null branch in btnClick is reached only if
     * other code assigns null.
     */
    List<PhoneEntity> phoneList = new ArrayList<PhoneEntity>();
    AppPreferences appSession;
    UserPreferences userLocation;
    LoadingDialog loadingDialog;
    String userPhone;
    String memberId;
    String inputPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_shenfen_activity);
        // 实例化参数的缓存对象
        appSession = AppPreferences.getInstance(this);
        userLocation = UserPreferences.getInstance(this);

        // The request is sent before bindViews, so the view fields are still null at that moment.
        loadOwners();
        bindViews();
    }

    private RequestParams buildRegisterParams() {
        RequestParams params = HttpUtils.getParams();
        // 房间的id
        String hid = appSession.getRoomId();
        LogUtils.debug("RegisterShenFenActivity2-----------------房间id", hid);
        params.put("hid", hid);
        return params;
    }

    /**
     * 对房间业主的数据请求
     */
    private void loadOwners() {
        RequestParams params = buildRegisterParams();
        HttpUtils.post(this, UrlData.SERVER_URL + "index.php/Member/reg3",
                params, new OwnerQueryResponseHandler(this));
    }

    /**
     * 进行电话的显示
     */
    final void showPhoneDigits() {
        // With an empty list the digit views keep their earlier text.
        if (phoneList.size() > 0) {
            String firstPhone = phoneList.get(0).getPhone();
            // Needs at least 11 characters, or charAt throws. For "12345678901" the views show
            // 1,2,3,4 and 9,0,1, leaving 5678 for the user to type.
            phoneDigitText1.setText(firstPhone.charAt(0) + "");
            phoneDigitText2.setText(firstPhone.charAt(1) + "");
            phoneDigitText3.setText(firstPhone.charAt(2) + "");
            phoneDigitText4.setText(firstPhone.charAt(3) + "");
            phoneDigitText5.setText(firstPhone.charAt(8) + "");
            phoneDigitText6.setText(firstPhone.charAt(9) + "");
            phoneDigitText7.setText(firstPhone.charAt(10) + "");
        }
    }

    /**
     * 进行控件的赋值
     */
    private void bindViews() {
        nextButton = (Button) findViewById(R.id.btn_next); // 下一步
        backButton = (ImageButton) findViewById(R.id.public_top_bar_left_btn); // 返回按钮
        digitEdit1 = (EditText) findViewById(R.id.et_1);
        // All four boxes share the single digitWatcher. It is a field initializer, so it already
        // exists when onCreate runs.
        digitEdit1.addTextChangedListener(digitWatcher);
        digitEdit2 = (EditText) findViewById(R.id.et_2);
        digitEdit2.addTextChangedListener(digitWatcher);
        digitEdit3 = (EditText) findViewById(R.id.et_3);
        digitEdit3.addTextChangedListener(digitWatcher);
        digitEdit4 = (EditText) findViewById(R.id.et_4);
        digitEdit4.addTextChangedListener(digitWatcher);
        titleText = (TextView) findViewById(R.id.public_top_bar_title);
        titleText.setText("注册");

        phoneDigitText1 = (TextView) findViewById(R.id.tv_1);
        phoneDigitText2 = (TextView) findViewById(R.id.tv_2);
        phoneDigitText3 = (TextView) findViewById(R.id.tv_3);
        phoneDigitText4 = (TextView) findViewById(R.id.tv_4);
        phoneDigitText5 = (TextView) findViewById(R.id.tv_5);
        phoneDigitText6 = (TextView) findViewById(R.id.tv_6);
        phoneDigitText7 = (TextView) findViewById(R.id.tv_7);

        identityLayout = (FrameLayout) findViewById(R.id.fl_shenfen);
        identityLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * nextButton gets no listener in bindViews; this method acts only on the btn_next view passed
     * in.
     */
    public void btnClick(View v) {
        if (v.getId() == R.id.btn_next) {

            // Rebuilds the number in display order: four shown characters, four typed ones, then
            // three shown ones. It is cached before any checks, so rejected input is stored too.
            inputPhone = phoneDigitText1.getText().toString()
                    + phoneDigitText2.getText().toString()
                    + phoneDigitText3.getText().toString()
                    + phoneDigitText4.getText().toString()
                    + digitEdit1.getText().toString()
                    + digitEdit2.getText().toString()
                    + digitEdit3.getText().toString()
                    + digitEdit4.getText().toString()
                    + phoneDigitText5.getText().toString()
                    + phoneDigitText6.getText().toString()
                    + phoneDigitText7.getText().toString();

            // 缓存的手机号码
            appSession.setPhone(inputPhone);

            // Only emptiness is checked, after trim, so boxes holding only spaces count as empty.
            if (!digitEdit1.getText().toString().trim().equals("")
                    && !digitEdit2.getText().toString().trim().equals("")
                    && !digitEdit3.getText().toString().trim().equals("")
                    && !digitEdit4.getText().toString().trim().equals("")) {
                // 当手机号码不为空的情况下进行提交验证
                boolean phoneMatches = false;
                // 首先判断手机号码是否为空
                if (phoneList != null) {
                    // Every owner's phone is compared, not only the one shown, but because the
                    // outer characters come from the shown entry, a match needs an entry with the
                    // same outer characters. The loop does not stop at the first match.
                    for (int i = 0; i < phoneList.size(); i++) {

                        String phone = phoneList.get(i).getPhone();
                        if (phone.equals(inputPhone)) {
                            phoneMatches = true;
                        }

                    }

                    // 如果相同的话
                    if (phoneMatches) {
                        submitValidation();
                    } else {
                        ToastUtils.showToast(this, "输入有误，与房屋业主号码不符！");
                    }

                } else {
                    ToastUtils.showToast(this, "如显示手机号码错误或验证失败，请联系物业服务中心更新相关业主信息");
                }
            } else {
                ToastUtils.showToast(this, "请补全号码！");
            }
        }
    }

    private void submitValidation() {
        // These parameters come from JzyHttpUtils.getParams2, not the HttpUtils base used by
        // loadOwners.
        RequestParams params = JzyHttpUtils.getParams2();

        // 向后台传递用户的房间号，与其它的验证参数
        params.put("userid", userPhone);
        params.put("mid", memberId);
        // In this class hid, uid, cttid and ownerPhone are set only when fl_shenfen is tapped;
        // without a tap they hold whatever other code stored, or null.
        params.put("hid", hid);
        params.put("uid", uid);
        params.put("cttid", cttid);
        // eid is sent from the UserPreferences estate id, not from the eid field set on each owner
        // switch.
        params.put("eid", String.valueOf(userLocation.getEstateId()));
        params.put("yphone", ownerPhone);
        params.put("build", buildName);
        params.put("hname", houseName);

        LogUtils.debug("RegisterShenFenActivity2上行", "==>userid（手机号）==>" + userPhone
                + "mid用户ID==>" + memberId + "==>hid房间id==>" + hid + "==>用户id—uid==>"
                + uid + "==>合同cttid==>" + cttid + "==>yphone==>"
                + ownerPhone + "====小区eid(初始注册)=====>"
                + String.valueOf(userLocation.getEstateId()) + "build==>"
                + buildName + "hname(房间名)" + houseName);

        JzyHttpUtils.post(RegisterShenFenActivity2.this,
                UrlData.SERVER_URL + "index.php/Home/Member/jzy_yz_validate",
                params, new OwnerAuthResponseHandler(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.public_top_bar_left_btn:

                finish();

                break;
            // 切换业主号码
            case R.id.fl_shenfen:
                if (phoneList.size() > 0) {
                    int phoneSize = phoneList.size();
                    ownerIndex++;
                    // Wraps back to 0 after the last phone, so ownerIndex stays within 0 to
                    // size−1.
                    if (ownerIndex == phoneSize) {
                        ownerIndex = 0;
                    }
                    // 进行每次的点击中，对分离的电话号码显示做的改变
                    String changePhone = phoneList.get(ownerIndex).getPhone();
                    LogUtils.debug("--------------> 业主预留手机号", changePhone);
                    // 进行电话号码显示的差别化
                    phoneDigitText1.setText(changePhone.charAt(0) + "");
                    phoneDigitText2.setText(changePhone.charAt(1) + "");
                    phoneDigitText3.setText(changePhone.charAt(2) + "");
                    phoneDigitText4.setText(changePhone.charAt(3) + "");
                    // 手动的清除
                    digitEdit1.setText("");
                    digitEdit2.setText("");
                    digitEdit3.setText("");
                    digitEdit4.setText("");

                    // These reads again need at least 11 characters in the new entry.
                    phoneDigitText5.setText(changePhone.charAt(8) + "");
                    phoneDigitText6.setText(changePhone.charAt(9) + "");
                    phoneDigitText7.setText(changePhone.charAt(10) + "");

                    ownerPhone = phoneList.get(ownerIndex).getPhone();
                    // accountList is read with the same index as phoneList, so it must be non-null
                    // and at least as long as phoneList, or this throws.
                    hid = accountList.get(ownerIndex).getHid();
                    uid = accountList.get(ownerIndex).getUid();
                    cttid = accountList.get(ownerIndex).getCttid();
                    eid = accountList.get(ownerIndex).getEid();

                    LogUtils.debug("循环参数======》", "yphone=" + ownerPhone + "======hid="
                            + hid + "======uid=" + uid + "======cttid=" + cttid
                            + "======eid=" + eid);
                    OwnerEntity itemOwnerObject = new OwnerEntity();
                    itemOwnerObject.setEid(eid);
                    itemOwnerObject.setHid(hid);
                    itemOwnerObject.setUid(uid);
                    itemOwnerObject.setCttid(cttid);
                    // Each switch overwrites the cached uid, cttid, eid and hid with the owner now
                    // shown.
                    appSession.setUid(uid);
                    appSession.setCttid(cttid);
                    appSession.setEid(eid);
                    appSession.setHid(hid);
                    itemOwnerObject.setPhones(phoneList);
                    // A new OwnerEntity is added on every tap and the list is never cleared here,
                    // so cycling back to an owner adds that owner again. ownerList must be
                    // non-null.
                    ownerList.add(itemOwnerObject);
                    // With one phone the index returns to 0 on every tap, and entry 0 is drawn
                    // again.
                    if (phoneSize == 1) {
                        showPhoneDigits();
                    }
                } else {
                    ToastUtils.showToast(this, "号码为空！");

                }
                break;

            default:
                break;
        }
    }

    /**
     * Given this activity so it can reach the four boxes through their package-visible fields.
     */
    TextWatcher digitWatcher = new VerifyCodeTextWatcher(this);

    @Override
    public void onPause() {
        super.onPause();
        UMengHelper.onPause(this);
        UMengHelper.onPageEnd("RegisterShenFenActivity2");
    }

    @Override
    public void onResume() {
        super.onResume();
        UMengHelper.onResume(this);
        UMengHelper.onPageStart("RegisterShenFenActivity2");
    }


}
