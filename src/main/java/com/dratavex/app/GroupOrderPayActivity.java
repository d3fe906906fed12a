/*
 * Shows the payment step for a group-buy order that was already handed in and sends the chosen
 * payment to the server. onCreate reads two serialized extras, binds the views, then fills them
 * from those entities and UserPreferences. The checkbox listener keeps one running amount,
 * payable, as the balance and points boxes are toggled, and records one payment method in payType.
 * submitPay turns that state into a pay-parameter entity through buildPayParams, encrypts it into
 * a token and posts it. The response goes to GroupOrderPayHandler, which calls back into the
 * dialog methods here; all of them share one lazily created MessageDialog.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.GroupBuyEntity;
import com.dratavex.entity.GroupBuyOrderSuccessResponseEntity;
import com.dratavex.entity.GroupBuyPayParamsEntity;
import com.dratavex.entity.OrderHandInEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.NumberUtils;
import com.dratavex.utils.RsaUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

public class GroupOrderPayActivity extends Activity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    private RelativeLayout useBalanceLayout;
    private RelativeLayout doorToPayLayout;
    /**
     * Money value of the points in scoreUsed. computeScoreUsage sets it, and it stays 0 when
     * shop_score is 0 or the user cannot cover even one unit.
     */
    private double scoreMoney;
    /**
     * Points to spend for this order. It is a whole number of shop_score units, capped at one unit
     * per item bought.
     */
    private int scoreUsed;
    /**
     * True only when the balance and points choices have brought payable to exactly 0. While it is
     * true, checking the points, Alipay or WeChat box is undone with a toast.
     */
    private boolean fullyCovered;
    /**
     * One dialog instance, created on first use and reconfigured by each show method, so only the
     * last title, message and buttons set are shown.
     */
    private MessageDialog dialog;
    LoadingDialog loadingDialog;

    private OrderHandInEntity orderEntity;
    private GroupBuyEntity groupBuyEntity;
    private UserPreferences userInfo;

    private TextView nameText;
    private TextView phoneText;
    private TextView addressText;
    private TextView shopNameText;
    private TextView priceText;
    private TextView countText;
    private TextView totalPriceText;
    private TextView useBalanceText;
    private TextView useScoreText;
    private TextView totalPayText;

    private CheckBox useBalanceCheck;
    private CheckBox useScoreCheck;
    private CheckBox alipayCheck;
    private CheckBox wechatCheck;
    private CheckBox cashCheck;

    private double totalPrice;
    private double balance;
    private double scoreDeduction;
    private EditText remarkEdit;
    /**
     * Amount still owed after the balance and points deductions. It starts at totalPrice and moves
     * up or down as those two boxes are toggled.
     */
    private double payable;
    /**
     * Part of the balance applied to this order. It is never more than the payable amount at the
     * time the balance box was checked.
     */
    private double balanceUsed;
    /**
     * 积分抵扣层
     */
    private RelativeLayout useScoreLayout;

    /**
     * 支付方式，1：微信、2：支付宝、3：货到付款、6：余额或积分已足额支付
     */
    int payType = -1;

    /**
     * Both extras must be present, because bindData reads fields from both entities. bindViews
     * must run first, since bindData writes into the views it looks up.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        orderEntity = (OrderHandInEntity) getIntent().getSerializableExtra(
                "orderHandInEntity");
        groupBuyEntity = (GroupBuyEntity) getIntent().getSerializableExtra(
                "groupBuyEntity");
        userInfo = UserPreferences.getInstance(this);
        bindViews();
        bindData();
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        return (V) findViewById(id);
    }

    public void bindViews() {
        ((ImageButton) findView(R.id.imageButton_titleBarLeft)).setOnClickListener(this);

        ((TextView) findView(R.id.textView_titleBarTitle))
                .setText(R.string.submit_order);
        nameText = findView(R.id.textView_name);
        addressText = findView(R.id.textView_address);
        phoneText = findView(R.id.textView_phoneNum);

        shopNameText = findView(R.id.textView_shopName);
        priceText = findView(R.id.textView_price);
        countText = findView(R.id.textView_count);
        totalPriceText = findView(R.id.textView_totalPrice);

        useBalanceCheck = findView(R.id.checkBox_useBalance);
        useBalanceCheck.setOnCheckedChangeListener(this);
        useScoreCheck = findView(R.id.checkBox_useScore);
        useScoreCheck.setOnCheckedChangeListener(this);
        alipayCheck = findView(R.id.checkBox_useAlipayClient);
        alipayCheck.setOnCheckedChangeListener(this);
        wechatCheck = findView(R.id.checkBox_wechatPay);
        wechatCheck.setOnCheckedChangeListener(this);
        cashCheck = findView(R.id.checkBox_cashPay);
        cashCheck.setOnCheckedChangeListener(this);

        useBalanceText = findView(R.id.textView_useBalance);
        useScoreText = findView(R.id.textView_useScore);
        totalPayText = findView(R.id.textView_needOthers);

        findView(R.id.button_pay).setOnClickListener(this);
        findView(R.id.linearLayout_info).setOnClickListener(this);

        remarkEdit = findView(R.id.editText_orderRemark);
        useScoreLayout = findView(R.id.relativeLayout_useScore);
        useBalanceLayout = findView(R.id.relativeLayout_useBalance);
        doorToPayLayout = findView(R.id.relativeLayout_doorToPay);
    }

    private void bindData() {
        // The group-buy total is held as a string, so it is parsed here. It is the starting amount
        // that all deductions work on.
        totalPrice = Double.valueOf(groupBuyEntity.getTotalPrice());
        payable = totalPrice;

        balance = Double.valueOf(orderEntity.getBalance());
        int score = orderEntity.getScore();

        scoreDeduction = Math.floor(totalPrice) * 0.01;
        // The balance row is offered only when there is a balance to use.
        if (balance == 0) {
            useBalanceLayout.setVisibility(View.GONE);
        } else {
            useBalanceLayout.setVisibility(View.VISIBLE);
            useBalanceText.setText("可用余额￥" + balance);
        }

        // The points row stays hidden unless the user has points, the order allows points, and
        // computeScoreUsage finds at least one whole unit to spend.
        if (score == 0 || orderEntity.getIs_score() == 0) {
            useScoreLayout.setVisibility(View.GONE);
        } else {
            computeScoreUsage();
            if (scoreUsed == 0) {
                useScoreLayout.setVisibility(View.GONE);
            } else {
                useScoreText.setText("可用" + scoreUsed + "积分抵用"
                        + CommonUtils.getDecimalFormat().format(scoreMoney) + "  总积分：" + score);
            }
        }

        totalPayText.setText("￥" + groupBuyEntity.getTotalPrice());

        if (groupBuyEntity != null) {
            shopNameText.setText(groupBuyEntity.getName());
            countText.setText(groupBuyEntity.getCount() + "");
            String buyScore = groupBuyEntity.getBuyScore();
            String totalBuyScore = groupBuyEntity.getTotalBuyScore();
            // Short-circuit order keeps Integer.valueOf from running on a null or empty buyScore.
            // A non-zero value adds the points price to both price labels.
            if (buyScore == null || "".equals(buyScore)
                    || Integer.valueOf(buyScore) == 0) {
                priceText.setText("￥" + groupBuyEntity.getPrice());
                totalPriceText.setText("￥" + groupBuyEntity.getTotalPrice());
            } else {
                priceText.setText("￥" + groupBuyEntity.getPrice() + " + "
                        + buyScore + "积分");
                totalPriceText.setText("￥" + groupBuyEntity.getTotalPrice()
                        + " + " + totalBuyScore + "积分");
            }

        }
        if (orderEntity != null) {
            nameText.setText(userInfo.getConsignee());
            // 1为虚拟卡券
            if (groupBuyEntity != null
                    && "1".equals(groupBuyEntity.getGroupBuyType())) {
                addressText.setVisibility(View.GONE);
            } else {
                addressText.setText(userInfo.getAddress());
            }

            phoneText.setText(userInfo.getPhone());
            // The cash-on-delivery row appears only when the order's is_cod flag is the string
            // "1".
            if ("1".equals(orderEntity.getIs_cod())) {
                doorToPayLayout.setVisibility(View.VISIBLE);
            } else {
                doorToPayLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Fills scoreUsed and scoreMoney from the order's points settings. It leaves both untouched
     * when shop_score is 0 (this avoids a division by zero) or when the user's points are below
     * one unit.
     */
    private void computeScoreUsage() {
        // 积分兑换比例
        int shop_score = orderEntity.getShop_score();
        if (shop_score == 0) {
            return;
        }
        // 可以兑换的积分次数
        int times = orderEntity.getScore() / shop_score;
        // 产品个数
        int buyCount = groupBuyEntity.getCount();
        if (times != 0) {
            if (times >= buyCount) {
                scoreUsed = shop_score * buyCount;
                scoreMoney = orderEntity.getScoreprice() * buyCount;

            } else if (times < buyCount) {
                scoreUsed = shop_score * times;
                scoreMoney = orderEntity.getScoreprice() * times;
            }
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
            case R.id.button_pay:
                submitPay();
                break;

            default:
                break;
        }
    }

    /**
     * setChecked calls on the other boxes re-enter this method at once for each box whose state
     * changes. Their branches therefore update payable, fullyCovered and payType before the
     * current branch goes on.
     */
    public void onCheckedChanged(CompoundButton b, boolean isChecked) {
        switch (b.getId()) {
            case R.id.checkBox_useBalance:
                if (useBalanceCheck.isChecked()) {
                    // If the balance is at least the amount owed, only the amount owed is taken.
                    // For example, payable 30 with balance 80 takes the else branch: balanceUsed
                    // becomes 30 and payable becomes 0.
                    if (payable >= balance) {
                        balanceUsed = balance;
                        payable = NumberUtils.subtract3(payable + "", balanceUsed
                                + "");

                    } else {
                        balanceUsed = payable;
                        payable = 0;
                    }
                    fullyCovered = !(payable != 0);

                    // Once nothing is owed, every method box and the points box are cleared.
                    // Clearing the points box runs its own unchecked branch, which adds scoreMoney
                    // back onto payable.
                    if (payable == 0) {
                        alipayCheck.setChecked(false);
                        wechatCheck.setChecked(false);
                        cashCheck.setChecked(false);
                        useScoreCheck.setChecked(false);
                    }
                    totalPayText.setText("￥" + Math.abs(payable) + "元");
                } else {
                    // Unchecking gives back exactly what the checked branch took, held in
                    // balanceUsed. balanceUsed is then reset, so a later check starts from the
                    // full balance again.
                    payable = NumberUtils.add3(payable + "", balanceUsed + "");
                    totalPayText.setText("￥" + payable + "元");
                    fullyCovered = false;
                    balanceUsed = 0;
                }
                break;
            case R.id.checkBox_useScore:
                if (useScoreCheck.isChecked()) {
                    // Points cannot be added once the balance already covers the order. Clearing
                    // the box here re-enters the unchecked branch, which adds scoreMoney back to
                    // payable.
                    if (fullyCovered) {
                        ToastUtils.showToast(this, "当前所选已足额支付");
                        useScoreCheck.setChecked(false);
                        return;
                    }
                    payable = NumberUtils
                            .subtract3(payable + "", scoreMoney + "");
                    // When points take payable below 0 and the balance was also used, the extra is
                    // taken off balanceUsed instead. For example, payable -3 with balanceUsed 45
                    // gives balanceUsed as add3 of 45 and -3, and payable 0.
                    if (payable < 0 && -payable <= balanceUsed) {
                        balanceUsed = NumberUtils.add3(balanceUsed + "", payable + "");
                        payable = 0;
                    }
                    fullyCovered = !(payable != 0);

                    if (payable == 0) {
                        alipayCheck.setChecked(false);
                        wechatCheck.setChecked(false);
                        cashCheck.setChecked(false);
                    }
                } else {
                    // Unchecking adds scoreMoney back. The balance amount cut in the overshoot
                    // case above is not restored here.
                    payable = NumberUtils.add3(payable + "", scoreMoney + "");
                    fullyCovered = false;

                }
                totalPayText.setText("￥" + payable + "元");
                break;
            case R.id.checkBox_useAlipayClient:
                // Alipay, WeChat and cash are kept exclusive by unchecking the others first.
                // payType is set last because each of those unchecks runs its own branch that sets
                // payType to -1.
                if (alipayCheck.isChecked()) {
                    if (cashCheck.isChecked()) {
                        cashCheck.setChecked(false);
                    }
                    // When the order is already covered, the box is unchecked at once. That nested
                    // call leaves payType at -1.
                    if (fullyCovered) {
                        ToastUtils.showToast(this, "当前所选已足额支付");
                        alipayCheck.setChecked(false);
                        return;
                    } else {
                        wechatCheck.setChecked(false);
                    }
                    payType = 2;
                } else {
                    payType = -1;
                }

                break;
            case R.id.checkBox_wechatPay:
                if (wechatCheck.isChecked()) {
                    if (cashCheck.isChecked()) {
                        cashCheck.setChecked(false);
                    }
                    if (fullyCovered) {
                        ToastUtils.showToast(this, "当前所选已足额支付");
                        wechatCheck.setChecked(false);
                        return;
                    } else {
                        alipayCheck.setChecked(false);
                    }
                    payType = 1;
                } else {
                    payType = -1;
                }
                break;
            case R.id.checkBox_cashPay:
                if (cashCheck.isChecked()) {
                    // Cash is refused when nothing is owed. Here the check is on payable itself
                    // rather than fullyCovered, and the box is left checked.
                    if (payable == 0) {
                        ToastUtils.showToast(this, "当前所选已足额支付");
                        return;
                    } else {
                        wechatCheck.setChecked(false);
                        alipayCheck.setChecked(false);
                    }
                    payType = 3;
                } else {
                    payType = -1;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交支付
     */
    private void submitPay() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // An order fully covered by balance and points is sent with payType 6. Otherwise a method
        // must have been chosen, or the toast asks for one.
        if (payable == 0) {
            payType = 6;
        }
        if (payType == 6 && payable != 0) {
            ToastUtils.showToast(this, "请选择支付方式");
        } else if (payType == -1 && payable != 0) {
            ToastUtils.showToast(this, "请选择支付方式");
        } else {
            // The parameter JSON is encrypted by CryptoUtils and then by RSA with the public key
            // from resources. It is URI-encoded into the token, and the same JSON also goes in the
            // groupBuyPayParam and data fields.
            String payParamsJson = JsonUtils.objectToJson(buildPayParams());
            // Rsa加密
            String pubKey = getString(R.string.rsa_public_key);
            String des = CryptoUtils.encrypt(payParamsJson);
            des = RsaUtils.encryptWithPublicKey(pubKey, des);
            String token = Uri.encode(des);
            RequestParams params = HttpRequestHelper.getUserParams(this);
            params.put("groupBuyPayParam", payParamsJson);
            params.put("data", payParamsJson);
            params.put("token", token);
            // The server reply is handled by GroupOrderPayHandler, which holds this activity so it
            // can show the dialogs below.
            HttpRequestHelper.postJsonRequestWithParams(this,
                    UrlData.GROUP_BUY_ORDER_PAY_URL, params,
                    new GroupOrderPayHandler(this));
        }
    }

    /**
     * 显示下单成功的Dialog
     *
     * @param entity
     */
    final void showOrderSuccessDialog(
            GroupBuyOrderSuccessResponseEntity entity) {
        // The shared dialog gets a "later" button and a "go to pay" button, whose listener keeps
        // the server's order entity.
        if (dialog == null) {
            dialog = new MessageDialog(this);
        }
        dialog.setTitle("下单成功");
        dialog.setMessage("您可以在我的订单中查看订单信息");
        dialog.setButtons("稍后", "去支付", new GroupOrderPayResultDialogListener(this, entity));
        dialog.create().show();
    }

    /**
     * 显示提示信息Dialog
     */
    final void showMessageDialog(GroupBuyOrderSuccessResponseEntity entity) {
        if (dialog == null) {
            dialog = new MessageDialog(this);
        }
        dialog.setTitle("提示");
        // The message comes straight from the server response, and the confirm button's listener
        // is given this activity.
        dialog.setMessage(entity.getMsg());
        dialog.setPositiveButton(R.string.sure, new GroupOrderPayCancelListener(this));
        dialog.create().show();
    }

    // check积分时，扣除积分数量
    // 上传的余额同样根据余额和账单之间的多少取该用的值
    private GroupBuyPayParamsEntity buildPayParams() {
        // Collects the submitted values: user and estate ids from preferences, the item id, deid
        // and count, payType, delivery details and the trimmed remark.
        UserPreferences info = UserPreferences.getInstance(this);
        GroupBuyPayParamsEntity entity = new GroupBuyPayParamsEntity();
        entity.setMid(info.getMid2());
        entity.setId(Integer.valueOf(groupBuyEntity.getId()));
        entity.setDeid(Integer.valueOf(groupBuyEntity.getDeid()));
        entity.setNum(groupBuyEntity.getCount());
        entity.setPaytype(payType);
        entity.setEid(info.getEstateId());
        // The consignee is used as the name, with the nickname as a fallback when no consignee is
        // stored.
        entity.setName((info.getConsignee() == null ? info.getNickName() : info
                .getConsignee()));
        // The phone string is sent as a number, parsed with Double.valueOf.
        entity.setPhone(Double.valueOf(info.getPhone()));
        entity.setAddress(info.getAddress());
        entity.setMark(remarkEdit.getText().toString().trim());

        if (useScoreCheck.isChecked()) {
            entity.setScore(scoreUsed);
            // The points money is rounded through the shared decimal format and parsed back, so
            // the value sent matches what the points row displayed.
            entity.setScoreprice(Double.valueOf(CommonUtils.getDecimalFormat()
                    .format(scoreMoney)));
        } else {
            entity.setScore(0);
            entity.setScoreprice(0.0);

        }

        entity.setBuy_score(orderEntity.getTotalBuyScore());
        // The balance is sent only while its box is checked, and then only the part in
        // balanceUsed, not the whole balance.
        if (useBalanceCheck.isChecked()) {
            entity.setBalance(balanceUsed == 0 ? 0.0 : balanceUsed);
        } else {
            entity.setBalance(0.0);
        }
        return entity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a returned Intent with pay_result true brings up the result dialog. A missing
        // Intent or a false flag leaves the screen unchanged.
        if (data != null) {
            boolean pay_result = data.getBooleanExtra("pay_result", false);
            if (pay_result) {
                showPayResult(true);
            }
        }
    }

    public void showPayResult(boolean result) {
        if (dialog == null) {
            dialog = new MessageDialog(this);
        }
        dialog.setTitle("支付成功");
        // The result flag picks the message, either where to find the order or the pay-failed
        // string, and the button's listener is given this activity.
        if (result) {
            dialog.setMessage("您可以在我的订单中查看订单信息");
        } else {
            dialog.setMessage(getResources().getString(R.string.pay_failed));
        }
        dialog.setPositiveButton(getResources().getString(R.string.sure), new GroupOrderPayExitDialogListener(this));
        dialog.create().show();
    }

    /**
     * 提示下单成功的对话框
     */
    final void showOrderSuccessSimpleDialog() {
        // Same title and message as showOrderSuccessDialog, but with a single confirm button whose
        // listener is given this activity.
        if (dialog == null) {
            dialog = new MessageDialog(this);
        }
        dialog.setTitle("下单成功");
        dialog.setMessage("您可以在我的订单中查看订单信息");
        dialog.setPositiveButton(getResources().getString(R.string.sure), new GroupOrderPayExitConfirmListener(this));
        dialog.create().show();
    }
}
