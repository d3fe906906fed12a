/*
 * Balance recharge screen with two modes chosen by check boxes: online payment with one of up to
 * three pay types, or a recharge card with number and password. onCreate wires the views, asks the
 * server which pay types apply, binds clicks and registers a receiver for the pay-result
 * broadcast; onDestroy unregisters it. The recharge button dispatches on getSelectedPayType.
 * Online mode builds a RechargeEntity, encrypts it and posts it to the order URL, while card mode
 * RSA-encrypts the card details and posts them to the card URL. Results arrive through response
 * handlers, onActivityResult and the receiver, which on success broadcasts a balance refresh and
 * opens the recharge record list.
 */
package com.dratavex.app.mine;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.RechargeRecordListActivity;
import com.dratavex.entity.RechargeEntity;
import com.dratavex.entity.RechargeWithCardEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.RsaUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONException;

public class ChongZhiActivity extends Activity implements View.OnClickListener {

    private Button rechargeButton;
    private ImageButton backButton;
    private TextView titleView;
    UserPreferences userInfo;
    ArrayList<String> payTypeList;
    int pendingCount;
    Context context;
    /**
     * -1 means no online pay type has been picked; onClick sets 1 to 3 for the three rows, and
     * submitOnlinePay refuses to continue while it is still -1.
     */
    int selectedPayType = -1;
    Logger2 logger = LoggerFactory.getDefaultLogger();
    LoadingDialog loadingDialog;
    private RechargeEntity rechargeEntity;
    private RechargeWithCardEntity cardRechargeEntity;
    String pendingData;
    private PayResultReceiver payResultReceiver;

    // 支付方式的布局
    private LinearLayout payType1Layout;
    private LinearLayout payType2Layout;
    private LinearLayout payType3Layout;
    // 支付方式的选择图标
    private ImageView payType1Icon;
    private ImageView payType2Icon;
    private ImageView payType3Icon;
    private EditText amountEdit; // 输入充值金额的编辑框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chongzhi);
        userInfo = UserPreferences.getInstance(this);
        loadingDialog = new LoadingDialog(this);
        context = this;
        initViews();
        initData();
        bindClickListeners();
        // Registered after the views exist; onDestroy has to undo this registration.
        registerPayReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // and the catch keeps onDestroy from crashing in that case.
        try {
            unregisterReceiver(payResultReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化组件
     */
    private LinearLayout lifeItemLayout;
    private LinearLayout healthyItemLayout;
    CheckBox onlineCheckBox;
    CheckBox cardCheckBox;
    private EditText cardNumEdit;
    private EditText cardPwdEdit;

    public void initViews() {
        lifeItemLayout = (LinearLayout) findViewById(R.id.view_lifeItem0);
        healthyItemLayout = (LinearLayout) findViewById(R.id.view_healthyItem2);
        onlineCheckBox = (CheckBox) findViewById(R.id.checkBox_rechargeOnline);
        // Online mode is checked by default, so getSelectedPayType returns 1 until the card box is
        // chosen.
        onlineCheckBox.setChecked(true);
        onlineCheckBox.setOnCheckedChangeListener(checkedListener);
        cardCheckBox = (CheckBox) findViewById(R.id.checkBox_rechargeWithCard);
        cardCheckBox.setOnCheckedChangeListener(checkedListener);
        cardNumEdit = (EditText) findViewById(R.id.editText_cardNum);
        cardPwdEdit = (EditText) findViewById(R.id.editText_cardPwd);

        backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
        rechargeButton = (Button) findViewById(R.id.btn_chongzhi);// 去充值按钮
        titleView = (TextView) findViewById(R.id.textView_titleBarTitle);// 标题 充值
        // 支付方式的布局
        payType1Layout = (LinearLayout) findViewById(R.id.linearLayout_chongzhi_confirm_pay_type1);
        payType2Layout = (LinearLayout) findViewById(R.id.linearLayout_chongzhi_confirm_pay_type2);
        payType3Layout = (LinearLayout) findViewById(R.id.linearLayout_chongzhi_confirm_pay_type3);
        // 支付方式的选择图标
        payType1Icon = (ImageView) findViewById(R.id.imageView_chongzhi_confirm_pay_type1);
        payType2Icon = (ImageView) findViewById(R.id.imageView_chongzhi_confirm_pay_type2);
        payType3Icon = (ImageView) findViewById(R.id.imageView_chongzhi_confirm_pay_type3);
        // 输入充值金额的编辑框
        amountEdit = (EditText) findViewById(R.id.ed_chongzhi_jine);
    }

    /**
     * Field initializers run when the activity object is constructed, before onCreate, so this
     * listener already exists when initViews attaches it even though it is declared further down.
     */
    CompoundButton.OnCheckedChangeListener checkedListener = new ChargeCheckedChangeListener(this);

    /**
     * Keeps the two boxes exclusive and shows the matching panel: 1 shows the online layout and
     * checks only the online box, 2 shows the card layout and checks only the card box, and any
     * other value changes nothing. setChecked notifies checkedListener whenever the state changes,
     * so these calls can re-enter that listener.
     */
    public void showPayType(int paytype) {
        if (paytype == 1) {
            lifeItemLayout.setVisibility(View.VISIBLE);
            healthyItemLayout.setVisibility(View.GONE);
            cardCheckBox.setChecked(false);
            onlineCheckBox.setChecked(true);
        } else if (paytype == 2) {
            lifeItemLayout.setVisibility(View.GONE);
            healthyItemLayout.setVisibility(View.VISIBLE);
            onlineCheckBox.setChecked(false);
            cardCheckBox.setChecked(true);
        }
    }

    /**
     * Online wins if both boxes are checked, and with neither checked it still returns 1.
     */
    public int getSelectedPayType() {
        if (onlineCheckBox.isChecked()) {
            return 1;
        } else if (cardCheckBox.isChecked()) {
            return 2;
        }
        return 1;
    }

    /**
     * 初始化数据
     */
    Activity activity = this;

    public void initData() {
        titleView.setText("余额充值");
        loadPayTypes();
    }

    /**
     * 获取可用的支付方式列表
     */
    private void loadPayTypes() {
        String url = UrlData.GET_PAY_TYPE;
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("module", "recharge");

        // condition carries the user's cure id from UserPreferences, alongside the module name
        // recharge.
        params.put("condition", userInfo.getCureId());

        PayTypeResponseHandler responseHandler = new PayTypeResponseHandler(this);
        HttpRequestHelper.postJsonRequestWithParams(this, url, params, responseHandler);
    }

    /**
     * Hides all three rows, then shows only those whose server code is listed: code 2 shows row 1,
     * 4 shows row 2 and 5 shows row 3, so the list ["2","5"] leaves row 2 hidden. Nothing changes
     * while payTypeList is null, and each entry must parse as an integer or Integer.valueOf
     * throws.
     */
    final void showAvailablePayTypes(int type) {
        LinearLayout payType1 = (LinearLayout) findViewById(R.id.linearLayout_chongzhi_confirm_pay_type1);
        LinearLayout payType2 = (LinearLayout) findViewById(R.id.linearLayout_chongzhi_confirm_pay_type2);
        LinearLayout payType3 = (LinearLayout) findViewById(R.id.linearLayout_chongzhi_confirm_pay_type3);

        if (payTypeList != null) {
            payType1.setVisibility(View.GONE);
            payType2.setVisibility(View.GONE);
            payType3.setVisibility(View.GONE);
            // Codes other than 2, 4 and 5 match no case and show nothing.
            for (String s : payTypeList) {
                switch (Integer.valueOf(s)) {
                    case 2:
                        payType1.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        payType2.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        payType3.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    public void bindClickListeners() {
        // 选择支付方式的点击事件，显示相应的选择框

        payType1Layout.setOnClickListener(ChongZhiActivity.this);
        payType2Layout.setOnClickListener(ChongZhiActivity.this);
        payType3Layout.setOnClickListener(ChongZhiActivity.this);

        payType1Icon.setOnClickListener(ChongZhiActivity.this);
        payType2Icon.setOnClickListener(ChongZhiActivity.this);
        payType3Icon.setOnClickListener(ChongZhiActivity.this);

        backButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) { // 选择支付方式：
            // 空白处点击和选择框点击，状况一样
            case R.id.linearLayout_chongzhi_confirm_pay_type1:
                payType1Icon.setBackgroundResource(R.drawable.xuanze);
                payType2Icon.setBackgroundResource(R.drawable.xuanze1);
                payType3Icon.setBackgroundResource(R.drawable.xuanze1);
                selectedPayType = 1;
                break;
            case R.id.imageView_chongzhi_confirm_pay_type1:
                payType1Icon.setBackgroundResource(R.drawable.xuanze);
                payType2Icon.setBackgroundResource(R.drawable.xuanze1);
                payType3Icon.setBackgroundResource(R.drawable.xuanze1);
                selectedPayType = 1;
                break;
            case R.id.linearLayout_chongzhi_confirm_pay_type2:
                payType1Icon.setBackgroundResource(R.drawable.xuanze1);
                payType2Icon.setBackgroundResource(R.drawable.xuanze);
                payType3Icon.setBackgroundResource(R.drawable.xuanze1);
                selectedPayType = 2;
                break;
            case R.id.imageView_chongzhi_confirm_pay_type2:
                payType1Icon.setBackgroundResource(R.drawable.xuanze1);
                payType2Icon.setBackgroundResource(R.drawable.xuanze);
                payType3Icon.setBackgroundResource(R.drawable.xuanze1);
                selectedPayType = 2;
                break;
            case R.id.linearLayout_chongzhi_confirm_pay_type3:
                payType1Icon.setBackgroundResource(R.drawable.xuanze1);
                payType2Icon.setBackgroundResource(R.drawable.xuanze1);
                payType3Icon.setBackgroundResource(R.drawable.xuanze);
                selectedPayType = 3;
                break;
            case R.id.imageView_chongzhi_confirm_pay_type3:
                payType1Icon.setBackgroundResource(R.drawable.xuanze1);
                payType2Icon.setBackgroundResource(R.drawable.xuanze1);
                payType3Icon.setBackgroundResource(R.drawable.xuanze);
                selectedPayType = 3;
                break;
            case R.id.btn_chongzhi:
                // The dialog is shown before validation, so every early return below has to
                // dismiss it again.
                if (getSelectedPayType()==1){
                    loadingDialog.show();
                    submitOnlinePay();
                }else if (getSelectedPayType()==2){
                    loadingDialog.show();
                    String cardNum = cardNumEdit.getText().toString();
                    String cardPwd = cardPwdEdit.getText().toString();
                    // Only exactly empty strings are rejected; the fields are not trimmed, so
                    // spaces count as input.
                    if (cardNum.equals("")) {
                        loadingDialog.dismiss();
                        ToastUtils.showToast(context, context.getString(R.string.please_input_cardnum));
                        return;
                    }
                    if (cardPwd.equals("")) {
                        loadingDialog.dismiss();
                        ToastUtils.showToast(context, context.getString(R.string.please_input_cardpwd));
                        return;
                    }
                    // 提交卡充值
                    submitCardRecharge(cardNum,cardPwd);
                }
                break;
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
        }
    }

    public void submitOnlinePay() {
        rechargeEntity = new RechargeEntity();
        rechargeEntity.setMid(userInfo.getMid2() + "");
        // Maps the row index to the server code, the reverse of showAvailablePayTypes: row 1 sends
        // "2", row 2 sends "4", row 3 sends "5". With no row picked the dialog is dismissed and a
        // toast asks for a pay type.
        if (selectedPayType == 1) {

            rechargeEntity.setPaytype("2");
        } else if (selectedPayType == 2) {

            rechargeEntity.setPaytype("4");
        } else if (selectedPayType == 3) {

            rechargeEntity.setPaytype("5");
        } else {
            loadingDialog.dismiss();
            ToastUtils.showToast(context, context.getString(R.string.please_choose_paytype));

            return;
        }

        String amountString = amountEdit.getText().toString().trim();
        // Empty input and any value that parses to zero, such as "0.00", are rejected, and text
        // that Double.valueOf cannot parse throws NumberFormatException. The trimmed text, not the
        // parsed number, is stored as the price.
        if (amountString.equals("") || Double.valueOf(amountString) == 0) {
            loadingDialog.dismiss();
            ToastUtils.showToast(context, context.getString(R.string.please_input_amount));

            return;
        } else {
            rechargeEntity.setPrice(amountString);
        }
        // Type "1" is set on every online recharge.
        rechargeEntity.setType("1");
        try {
            submitRechargeEntity(rechargeEntity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void submitCardRecharge(String cardNum, String cardPwd) {
        cardRechargeEntity = new RechargeWithCardEntity();
        cardRechargeEntity.setMid(userInfo.getMid2()+"");
        cardRechargeEntity.setCardid(cardNum);
        cardRechargeEntity.setPassword(cardPwd);
        // Unlike submitRechargeEntity, the card JSON is RSA-encrypted directly without the
        // CryptoUtils layer, the token is not URI-encoded, and no plain data parameter is sent;
        // RechargeResponseHandler handles the reply.
        String json = JsonUtils.objectToJson(cardRechargeEntity);
        String token = RsaUtils.encryptWithPublicKey(getString(R.string.rsa_public_key), json);
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("token", token);
        logger.info("充值密文:" + token);
        RechargeResponseHandler responseHandler = new RechargeResponseHandler(this);
        HttpRequestHelper.postJsonRequestWithParams(context, UrlData.RECHARGE_WITH_CARD, params, responseHandler);
    }


    public void submitRechargeEntity(RechargeEntity entity) throws JSONException {
        // The entity is serialized once for the data parameter and again as input to CryptoUtils;
        // that ciphertext is then encrypted with the RSA public key to form the token.
        String json = JsonUtils.objectToJson(entity);
        String aesEncodeStr = CryptoUtils.encrypt(JsonUtils.objectToJson(entity));

        String token = RsaUtils.encryptWithPublicKey(getString(R.string.rsa_public_key), aesEncodeStr);
        // URI-encoding keeps the token's characters intact inside the form value;
        // RechargeOrderHandler handles the reply.
        String encodeString = Uri.encode(token); // 将token进行URL编码

        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("data", json);
        params.put("token", encodeString);
        logger.info("充值明文：" + json);
        RechargeOrderHandler responseHandler = new RechargeOrderHandler(this);
        HttpRequestHelper.postJsonRequestWithParams(context, UrlData.RECHAGGE, params, responseHandler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean paystatus = false;
        // Result codes 0 and 1 are handled the same way: pay_result is read with a default of
        // false and the success or failure dialog is shown. RESULT_OK (-1), any other code and a
        // null intent show nothing.
        if (resultCode == 0) {
            if (data != null) {
                paystatus = data.getBooleanExtra("pay_result", false);
                if (paystatus) {
                    showPayResult(paystatus);
                } else {
                    showPayResult(paystatus);
                }
            }
        } else if (resultCode == 1) {
            if (data != null) {
                paystatus = data.getBooleanExtra("pay_result", false);
                if (paystatus) {
                    showPayResult(paystatus);
                } else {
                    showPayResult(paystatus);
                }
            }
        }
    }

    /**
     * The order number is appended to the success message and also handed to
     * RechargeResultClickListener for the button.
     */
    public void showRechargeSuccess(String buyNo) {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setTitle(R.string.title_tip);
        messageDialog.setMessage(context.getString(R.string.recharge_success) + buyNo);
        messageDialog.setPositiveButton(context.getString(R.string.sure), new RechargeResultClickListener(this, buyNo));
        messageDialog.create().show();
    }

    public void showPayResult(boolean paystatus) {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setTitle(context.getString(R.string.title_tip));
        if (paystatus) {
            messageDialog.setMessage(context.getString(R.string.pay_success));
        } else {
            messageDialog.setMessage(context.getString(R.string.pay_failed));
        }
        // RechargeDialogClickListener receives the same status that chose the message.
        messageDialog.setPositiveButton(context.getString(R.string.sure), new RechargeDialogClickListener(this, paystatus));
        messageDialog.create().show();
    }

    //------------Receiver---------------
    private void registerPayReceiver() {
        payResultReceiver = new PayResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.obtain.order.pay.back");
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so it does not take
        // broadcasts from other apps; older versions use the overload that has no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(payResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payResultReceiver, intentFilter);
        }
    }

    /**
     * Handles the com.obtain.order.pay.back broadcast: a missing or false success extra only shows
     * a failure toast, while success broadcasts a balance refresh, shows a toast, opens the
     * recharge record list and finishes this screen.
     */
    private class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            boolean scuccess = intent.getBooleanExtra("success", false);
            // A switch on a null String throws NullPointerException, so a null action returns
            // first.
            if (action == null) {
                return;
            }
            switch (action) {
                case "com.obtain.order.pay.back":
                    if (!scuccess) {
                        ToastUtils.showToast(ChongZhiActivity.this, "支付失败");
                        return;
                    }
                    sendBalanceUpdate();  //通知刷新余额
                    ToastUtils.showToast(ChongZhiActivity.this, "充值成功");
                    Intent intentRecord = new Intent(ChongZhiActivity.this, RechargeRecordListActivity.class);
                    startActivity(intentRecord);
                    finish();
                    break;
            }
        }
    }

    private void sendBalanceUpdate() {
        // The intent carries only the action com.update.balance and no extras; any registered
        // receiver for that action is notified.
        this.sendBroadcast(new Intent("com.update.balance"));
    }
}
