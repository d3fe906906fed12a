/*
 * Runs a phone top-up screen for either call credit or data, chosen by the "type" argument. The
 * number comes from stored preferences, from typing or from the contact picker. onTextChanged
 * keeps it as digits only in phoneBuilder, while the field shows it grouped 3-4-4. Once it has 11
 * digits, refreshData asks for the number's carrier (firstCode) and the product list (secondCode).
 * onRequestSuccess routes each reply by request code to update the hint, the grid and which items
 * can be tapped. Tapping an enabled item posts an order (code 3), and the reply opens the payment
 * screen.
 */
package com.dratavex.app.lifeSteward.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.NewCommonWebViewActivity;
import com.dratavex.app.base.BaseFragment;
import com.dratavex.app.lifeSteward.RechargeCentrePayActivity;
import com.dratavex.app.lifeSteward.entity.PhoneNumberIdentifyEntity;
import com.dratavex.app.lifeSteward.entity.PhoneNumberIdentifyResponseEntity;
import com.dratavex.app.lifeSteward.entity.RechargeDataEntity;
import com.dratavex.app.lifeSteward.entity.RechargeOrderEntity;
import com.dratavex.app.lifeSteward.entity.RechargeOrderResponseEntity;
import com.dratavex.app.lifeSteward.entity.RechargeResponseEntity;
import com.dratavex.d.ApiRequest;
import com.dratavex.d.RequestCallback;
import com.dratavex.d.RequestExecutor;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.CallUtil;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.utils.magnarecyclerviewadapter.BaseRecyclerAdapter;
import com.dratavex.utils.magnarecyclerviewadapter.RecyclerViewHolder;
import com.dratavex.widget.dialog.AlertDialogBuilder;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/***
 *充值中心交费
 */
public class RechargeCentreFragment extends BaseFragment implements TextWatcher, View.OnClickListener, RequestCallback {
    @Bind(R.id.et_phone)
    AppCompatEditText etPhone;
    @Bind(R.id.iv_contacts)
    AppCompatImageView ivContacts;
    @Bind(R.id.tv_hint)
    AppCompatTextView tvHint;
    @Bind(R.id.ry_view)
    RecyclerView ryView;
    @Bind(R.id.Customer_Service_Phone)
    TextView CustomerServicePhone;
    @Bind(R.id.Frequently_Asked_Questions)
    TextView FrequentlyAskedQuestions;

    /**
     * Passed to startActivityForResult by pickContact, and matched again in onActivityResult.
     */
    private int pickContactRequestCode = 1;
    private BaseRecyclerAdapter<RechargeDataEntity> adapter;
    /**
     * Digits-only copy of the number, while the edit field holds the spaced form. All requests and
     * 11-digit checks read this copy.
     */
    private StringBuilder phoneBuilder;//号码
    /**
     * Name taken from the contact picker. showContactName uses it instead of a contacts lookup,
     * and onTextChanged clears it whenever the number is not 11 digits.
     */
    private String contactName;
    private String sellingPriceLabel;//零售
    private String rmbUnit;//rmb
    /**
     * Set by setPhoneAndHint. The next onTextChanged that reaches a notify step skips the listener
     * once and clears the flag.
     */
    private boolean suppressTextCallback;
    /**
     * Guards the one-time load in setUserVisibleHint. A failed carrier or list request resets it,
     * so the next visible call loads again. So does a carrier reply that arrives after the views
     * are gone.
     */
    private boolean dataLoaded;
    private ArrayList<RechargeDataEntity> rechargeItems;
    private RechargeResponseEntity rechargeResponse;
    /**
     * Set when a carrier reply changes which items can be tapped. The next edit of the number
     * disables every item and clears it.
     */
    private boolean selectionDirty;
    private OnPhoneChangeListener listener;
    private LoadingDialog loadingDialog;
    /**
     * Stays -1 until setUserVisibleHint reads it from the arguments.
     */
    private int rechargeType = -1;//1代表充值 2代表流量
    public static final int TYPE_CHARGE = 1;//充值
    public static final int TYPE_FLUX = 2;//流量
    /**
     * convertItem writes it for each row it binds. onClick reads it before placing an order.
     */
    private boolean itemSelected;
    private final int firstCode = 1;
    private final int secondCode = 2;
    private final int thirdCode = 3;
    /**
     * Source sent with the last data-list request. requestProducts skips a repeat with the same
     * source, and a failed list request resets it to empty so the list can be fetched again.
     */
    private String lastFluxSource = "";
    private RequestExecutor requestManager;

    /**
     * The type is stored under "type" and read back in setUserVisibleHint. Pass TYPE_CHARGE or
     * TYPE_FLUX.
     */
    public static RechargeCentreFragment newInstance(int type) {
        RechargeCentreFragment instance = new RechargeCentreFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Loads data the first time the fragment is visible. This can run before initViews, so the
     * number and the type are filled here if they are still unset.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint() && !dataLoaded) {
            // The flag is set before the requests go out, so later visibility changes do not
            // resend them. onRequestFailed resets it so the load can be tried again.
            dataLoaded = true;

            if (phoneBuilder == null) {
                loadPhoneBuilder();
            }

            if (rechargeType == -1) {
                Bundle bundle = getArguments();

                if (bundle != null) {
                    rechargeType = bundle.getInt("type");
                }
            }

            refreshData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recharge_centre, null);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Reads the price labels used by the grid rows and shows the stored number. It also sets a
     * three-column grid and wires the field and click listeners.
     */
    private void initViews() {
        rmbUnit = getString(R.string.rmb);
        sellingPriceLabel = getString(R.string.selling_price);

        if (phoneBuilder == null) {
            loadPhoneBuilder();
        }
        StringBuilder sb = new StringBuilder(phoneBuilder.toString());
        // Only an 11-digit number is shown. For example, "13812345678" gets a space at 3, giving
        // "138 12345678", then one at 8, giving "138 1234 5678".
        if (sb.length() == 11) {
            sb.insert(3, " ");
            sb.insert(8, " ");
            etPhone.setText(sb.toString());
            etPhone.setSelection(sb.length());
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(hostActivity, 3);
        ryView.setLayoutManager(gridLayoutManager);
        // When the view is recreated, the adapter built by an earlier list reply is attached
        // again.
        if (adapter != null) {
            ryView.setAdapter(adapter);
        }

        // The watcher is added after the setText above, so filling the field here does not run
        // onTextChanged.
        etPhone.addTextChangedListener(this);
        ivContacts.setOnClickListener(this);
        //客服热线
        CustomerServicePhone.setOnClickListener(this);
        FrequentlyAskedQuestions.setOnClickListener(this);

    }

    /**
     * 加载手机号码
     */
    private void loadPhoneBuilder() {
        // The stored user id becomes the starting number. UserPreferences is loaded only if
        // userInfo is not yet set.
        if (userInfo == null)
            userInfo = UserPreferences.getInstance(hostActivity);
        phoneBuilder = new StringBuilder(userInfo.getUserId());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields. Replies that arrive later find tvHint null.
        ButterKnife.unbind(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Regroups the text as 3-4-4 and keeps the caret in place. It also stores the digits in
     * phoneBuilder, starts requests at 11 digits and notifies the listener with the grouped text.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field notifies the listener with an empty number, or just uses up the suppress
        // flag.
        if (s == null || s.length() == 0) {
            if (!suppressTextCallback) {
                if (listener != null)
                    listener.onPhoneChanged("", rechargeType, tvHint.getText().toString());
            } else {
                suppressTextCallback = false;
            }

            return;
        }

        StringBuilder sb = new StringBuilder();

        //过滤空格
        for (int i = 0; i < s.length(); ++i) {
            // Characters at indexes 3 and 8 are kept even when they are spaces, and other spaces
            // are dropped. A space is inserted before the 4th and 9th kept character unless that
            // character is already a space. So "13812345678" becomes "138 1234 5678", and text
            // that is already grouped comes out unchanged.
            if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                sb.append(s.charAt(i));

                if (sb.length() == 4 || sb.length() == 9) {
                    char lastChar = sb.charAt(sb.length() - 1);

                    if (lastChar != ' ') {
                        sb.insert(sb.length() - 1, ' ');
                    }
                }
            }
        }

        // setText runs onTextChanged again with the grouped text. That pass finds nothing to
        // change, which ends the recursion.
        if (!sb.toString().equals(s.toString())) {
            // Typing a 4th digit after "138" gives s "1381", start 3 and before 0. sb is "138 1",
            // and charAt(3) is a space, so index becomes 5, just after the new digit. A deletion
            // that lands on a space steps back over it, and deleting a digit leaves the caret at
            // start.
            int index = start + 1;

            if (sb.charAt(start) == ' ') {
                if (before == 0) {
                    index++;
                } else {
                    index--;
                }
            } else {
                if (before == 1) {
                    index--;
                }
            }

            etPhone.setText(sb.toString());
            etPhone.setSelection(index);
        }

        // Rebuilt from the digits of s, so phoneBuilder never holds spaces or a leading 86.
        phoneBuilder.delete(0, phoneBuilder.length());

        String phone = normalizePhone(s.toString());

        phoneBuilder.append(phone);

        // At 11 digits the keyboard is hidden and the carrier and products are requested. Shorter
        // input clears the contact name and the hint.
        if (phoneBuilder.length() == 11) {
            InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etPhone.getWindowToken(), 0);
            refreshData();
        } else {
            contactName = "";
            tvHint.setText("");
        }

        // Once a carrier reply has set which items can be tapped, any later edit disables all of
        // them until a new reply arrives.
        if (selectionDirty && rechargeItems != null) {
            for (int i = 0; i < rechargeItems.size(); i++) {
                rechargeItems.get(i).setClick(false);
            }

            adapter.notifyDataSetChanged();

            selectionDirty = false;
        }

        // The listener gets the grouped text in sb, spaces included, not the bare digits.
        if (!suppressTextCallback) {
            if (listener != null)
                listener.onPhoneChanged(sb.toString(), rechargeType, tvHint.getText().toString());
        } else {
            suppressTextCallback = false;
        }

    }

    /**
     * Shows the given number and hint without the listener hearing of the change. The suppress
     * flag makes the onTextChanged run by setText skip the notify step.
     */
    public void setPhoneAndHint(String phone, String hint) {
        suppressTextCallback = true;
        etPhone.setText(phone);
        tvHint.setText(hint);
        etPhone.setSelection(etPhone.getText().length());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Appends a name in full-width brackets to the carrier text already in tvHint. A name from the
     * contact picker is used first. Otherwise the first contact that matches the number is used,
     * or a note saying the number is not in the contacts.
     */
    private void showContactName(String phone) {
        if (!CommonUtils.isBlank(contactName)) {
            tvHint.setText(tvHint.getText() + "（" + contactName + "）");
        } else {
            String name = "";
            String[] projection = new String[]{
                    ContactsContract.PhoneLookup.DISPLAY_NAME,
                    ContactsContract.PhoneLookup.NUMBER};

            Uri uri = Uri.withAppendedPath(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(phone));
            Cursor cursor =
                    hostActivity.getContentResolver()
                            .query(uri, projection, null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    name = cursor.getString(cursor.getColumnIndex(
                            ContactsContract.PhoneLookup.DISPLAY_NAME
                    ));
                    tvHint.setText(tvHint.getText() + "（" + name + "）");
                    // The cursor is closed before the early return, because the close further down
                    // is skipped on this path.
                    cursor.close();
                    return;
                }

                cursor.close();
            }

            tvHint.setText(String.format("%s（不在通讯录）", tvHint.getText()));
        }
    }

    /**
     * Removes every non-digit, then strips a leading 86 from a 13-digit result. For example, "+86
     * 138-1234-5678" becomes "8613812345678" and then "13812345678". Blank input gives "".
     */
    private String normalizePhone(String phone) {
        if (CommonUtils.isBlank(phone))
            return "";

        phone = phone.replaceAll("\\D", "");

        if (phone.length() == 13 && phone.startsWith("86")) {
            phone = phone.substring(2);
        }

        return phone;
    }

    //回调的值处理
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, or any other failed result, changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == pickContactRequestCode) {
            Uri contactData = data.getData();
            Cursor cursor = hostActivity.getContentResolver()
                    .query(contactData, null, null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String name = cursor.getString(cursor.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String hasPhone = cursor.getString(cursor.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));

                    // A contact is used only when HAS_PHONE_NUMBER is "1". Its phone rows are then
                    // queried by CONTACT_ID, and only the first number is taken.
                    if ("1".equalsIgnoreCase(hasPhone)) {
                        String contactId = cursor.getString(cursor.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone._ID));
                        Cursor numbers = hostActivity.getContentResolver().query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                                null,
                                null);

                        if (numbers != null) {
                            if (numbers.moveToFirst()) {
                                String phone = numbers.getString(numbers.getColumnIndex(
                                        ContactsContract.CommonDataKinds.Phone.NUMBER));
                                phone = normalizePhone(phone);
                                LogUtils.debug("TAG", "选择的联系人 -- " + name + "  号码：" + phone);
                                // contactName is set before setText. onTextChanged keeps it when
                                // the number has 11 digits, and showContactName later uses it
                                // instead of a lookup.
                                contactName = name;
                                // setText runs onTextChanged, which groups the digits.
                                // phoneBuilder is then set again here from the normalized number,
                                // and refreshData is called directly.
                                etPhone.setText(phone);
                                etPhone.setSelection(etPhone.getText().toString().length());
                                phoneBuilder.delete(0, phoneBuilder.length());
                                phoneBuilder.append(phone);
                                refreshData();
                            }

                            numbers.close();
                        }
                    }
                }

                cursor.close();
            }
        }
    }

    private void pickContact() {
        Intent intent =
                new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, pickContactRequestCode);
    }

    private void showLoading() {
        // Nothing is shown without a live host activity. One non-cancelable dialog is created and
        // reused, and it is not shown twice.
        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(hostActivity);
            loadingDialog.setCancelable(false);
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * For credit, the product list is fetched once, on the first call, and the carrier is asked
     * every time. For data, only the carrier is asked here, and the list follows from its reply,
     * because the list depends on the carrier type.
     */
    private void refreshData() {
        if (rechargeType == TYPE_CHARGE) {
            if (rechargeItems == null) {
                showLoading();
                requestProducts("");
            }
            requestAttribution();
        } else {
            requestAttribution();
        }
    }

    //查询归属地
    private void requestAttribution() {
        RequestParams params = HttpRequestHelper.getUserParams(hostActivity);
        params.put("tel", phoneBuilder.toString().trim());
        sendRequest(UrlData.URL_GET_TEL_ATTRIBUTION, params, firstCode);
    }

    /**
     * Credit requests ignore source. Data requests send it, and skip the call when it equals the
     * last source sent. For example, two numbers on the same carrier type fetch the list only
     * once.
     */
    private void requestProducts(String source) {
        RequestParams params = HttpRequestHelper.getUserParams(hostActivity);
        String url;
        if (rechargeType == TYPE_CHARGE)
            url = UrlData.URL_GET_TEL_CHARGE_LIST;
        else {
            if (lastFluxSource.equals(source)) {
                return;
            }

            lastFluxSource = source;
            showLoading();
            url = UrlData.URL_GET_TEL_FLUX_LIST;
            params.put("source", source);
        }
        sendRequest(url, params, secondCode);
    }

    @Override
    public void onRequestFailed(ApiRequest apiRequest, String response) {
        // The dialog is hidden for every request code, including a failed order.
        hideLoading();

        switch (apiRequest.getRequestCode()) {
            case firstCode:
            case secondCode:
                // A failed carrier or list request lets the next visible call load again. A failed
                // list request also forgets the last source, so a retry is not skipped.
                dataLoaded = false;
                if (apiRequest.getRequestCode() == secondCode) {
                    lastFluxSource = "";
                }
                break;
            case thirdCode:
                break;
            default:
                break;
        }
    }


    @Override
    public void onRequestSuccess(ApiRequest apiRequest, String response) {
        // The request code set in sendRequest picks the branch. firstCode is the carrier,
        // secondCode is the product list, and 3 is the order.
        switch (apiRequest.getRequestCode()) {
            case firstCode:
                if (tvHint == null) {
                    // The view was destroyed before the reply came, so dataLoaded is reset to
                    // reload when the fragment is next visible.
                    dataLoaded = false;
                    break;
                }
                PhoneNumberIdentifyResponseEntity entity = JsonUtils.fromJson(response, PhoneNumberIdentifyResponseEntity.class);

                if (entity != null) {
                    // On status "200" the carrier name goes into the hint in gray, and every item
                    // is enabled.
                    if ("200".equals(entity.getStatus())) {
                        PhoneNumberIdentifyEntity data = entity.getData();
                        if (data != null) {
                            tvHint.setTextColor(ContextCompat.getColor(hostActivity, R.color.common_text_gray_thin));
                            tvHint.setText(data.getCarrier());

                            if (rechargeItems != null) {
                                for (int i = 0; i < rechargeItems.size(); i++) {
                                    rechargeItems.get(i).setClick(true);
                                }
                                adapter.notifyDataSetChanged();
                            }

                            // Marks that the enabled state must be reset on the next edit. The
                            // contact name is then appended after the carrier.
                            selectionDirty = true;
                            showContactName(phoneBuilder.toString());

                            // For data, the carrier's type becomes the list's source, and
                            // requestProducts skips it if that source was already loaded.
                            if (rechargeType == TYPE_FLUX) {
                                requestProducts(data.getType());
                            }
                        }
                    } else {
                        // Any other status shows the server message in red and disables every
                        // item.
                        tvHint.setTextColor(ContextCompat.getColor(hostActivity, R.color.common_red2));
                        tvHint.setText(entity.getMsg());

                        if (rechargeItems != null) {
                            for (int i = 0; i < rechargeItems.size(); i++) {
                                rechargeItems.get(i).setClick(false);
                            }

                            adapter.notifyDataSetChanged();
                        }

                        selectionDirty = true;
                    }
                }
                break;
            case secondCode:
                rechargeResponse = JsonUtils.fromJson(response, RechargeResponseEntity.class);

                if (rechargeResponse != null) {
                    if ("200".equals(rechargeResponse.getStatus())) {

                        //全部商品设为可点击
                        if (!rechargeResponse.getData().isEmpty()) {
                            for (int i = 0; i < rechargeResponse.getData().size(); i++) {
                                rechargeResponse.getData().get(i).setClick(true);
                            }
                        }


                        // The first list reply builds the adapter over rechargeItems and attaches
                        // it if the view still exists.
                        if (rechargeItems == null) {
                            rechargeItems = rechargeResponse.getData();
                            adapter = new BaseRecyclerAdapter<RechargeDataEntity>(
                                    R.layout.item_recharge_centre, rechargeItems) {
                                @Override
                                public void convertItem(RecyclerViewHolder holder, RechargeDataEntity item, int position) {
                                    holder.setText(R.id.tv_price, item.getName());
                                    // The row shows the label, then the money value, then the
                                    // unit, one after another.
                                    holder.setText(R.id.tv_actual_price, sellingPriceLabel + item.getMoney() + rmbUnit);
                                    // The row position is stored as a tag, and onClick reads it
                                    // back to find the item.
                                    holder.setTag(R.id.ll_parent, position);
                                    holder.setOnClickListener(R.id.ll_parent, RechargeCentreFragment.this);

                                    //更换背景
                                    if (rechargeItems.get(position).getClick()) {
                                        holder.setBackgroundResource(R.id.ll_parent, R.drawable.bg_gray_corner_6);
                                        // Each bind overwrites this flag, so onClick sees the
                                        // value set by the row bound most recently.
                                        itemSelected = true;
                                    } else {
                                        holder.setBackgroundResource(R.id.ll_parent, R.drawable.bg_gray_corner_5);
                                        itemSelected = false;
                                    }
                                }

                                @Override
                                public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                                    return new RecyclerViewHolder(LayoutInflater.from(hostActivity)
                                            .inflate(R.layout.item_recharge_centre, null));
                                }
                            };
                            if (ryView != null) {
                                ryView.setAdapter(adapter);
                            }
                        } else {
                            if (rechargeItems == null) {
                                rechargeItems = rechargeResponse.getData();
                            }
                            // Later replies refill the same list in place and notify the adapter,
                            // instead of building a new one.
                            rechargeItems.clear();


                            // Refreshed items follow a successful attribution reply, so they
                            // start clickable.
                            for (int i = 0; i < rechargeResponse.getData().size(); i++) {
                                rechargeResponse.getData().get(i).setClick(true);
                            }

                            rechargeItems.addAll(rechargeResponse.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                hideLoading();
                break;
            case 3:
                // The order reply hides the dialog that the item tap showed.
                hideLoading();

                RechargeOrderResponseEntity rechargeOrderResponseEntity = JsonUtils.fromJson(response, RechargeOrderResponseEntity.class);

                if (rechargeOrderResponseEntity != null) {
                    if ("200".equals(rechargeOrderResponseEntity.getStatus())) {
                        RechargeOrderEntity data = rechargeOrderResponseEntity.getData();
                        if (data != null) {
                            Intent intent = new Intent(hostActivity, RechargeCentrePayActivity.class);
                            // Starts the payment screen with the order number, the money value
                            // parsed as a Double, and the action from the reply.
                            intent.putExtra("orderid", data.getOrderNum());
                            intent.putExtra("pay_price", Double.valueOf(data.getMoney()));
                            intent.putExtra("payType", data.getAction());
                            startActivity(intent);
                        }

                    } else {
                        // Any status other than "200" only shows the server message.
                        ToastUtils.show(hostActivity, rechargeOrderResponseEntity.getMsg());
                    }
                }

                break;
        }
    }

    private void sendRequest(String url, RequestParams params, int apiConstant) {
        // Created on first use with this fragment as its callback. The request code set below
        // decides which branch of onRequestSuccess or onRequestFailed handles the reply.
        if (requestManager == null) {
            requestManager = new RequestExecutor(hostActivity, this);
        }

        ApiRequest apiRequest = new ApiRequest(url, params, false);
        apiRequest.setRequestCode(apiConstant);
        requestManager.execute(apiRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Customer_Service_Phone:
                AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(hostActivity);
                dialogBuilder.setTitle("拨打电话");
                dialogBuilder.setMessage("400-555-0100");
                dialogBuilder.setButtons(R.string.btnCancel, R.string.confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The number is dialled only when which is 2. An
                                // ActivityNotFoundException from the call is caught and printed.
                                if (which == 2) {
                                    try {
                                        CallUtil.call(hostActivity, "400-555-0100");
                                    } catch (ActivityNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                );
                dialogBuilder.create().show();

                break;
            case R.id.Frequently_Asked_Questions:
                // Opens the common web view on the FAQ address with the FAQ title.
                WebIntentEntity intentEntity = new WebIntentEntity(UrlData.URL_TEL_CHARGE_FREQUENTLY_ASKED_QUESTIONS, getString(R.string.frequently_asked_questions), "14");
                Intent intent = new Intent(hostActivity, NewCommonWebViewActivity.class);
                intent.putExtra("webIntentEntity", intentEntity);
                startActivity(intent);
                break;
            case R.id.iv_contacts:
                pickContact();
                break;
            //充值商品点击事件
            case R.id.ll_parent:
                // Taps are handled only while itemSelected is true. The item comes from the
                // position tag set in convertItem.
                if (itemSelected) {
                    showLoading();
                    int index = (int) v.getTag();
                    RechargeDataEntity entity = rechargeItems.get(index);
                    RequestParams params = HttpRequestHelper.getUserParams(hostActivity);
                    params.put("tel", phoneBuilder.toString());
                    params.put("money", entity.getMoney());
                    params.put("name", entity.getName());
                    params.put("type", String.valueOf(rechargeType));
                    // This check runs after the dialog is shown and the parameters are built. A
                    // number that is not 11 digits shows a toast and finishes the host activity,
                    // so no order is sent.
                    if (phoneBuilder.toString().length() != 11) {
                        ToastUtils.show(hostActivity, "号码异常");
                        hostActivity.finish();
                        return;
                    }
                    sendRequest(UrlData.URL_GET_TEL_CHARGE_ORDER, params, 3);
                }
                break;
        }
    }

    /**
     * Receives every number change made by typing or by the contact picker, except those set
     * through setPhoneAndHint.
     */
    public void setOnPhoneChangeListener(OnPhoneChangeListener listener) {
        this.listener = listener;
    }

    public interface OnPhoneChangeListener {
        /**
         * phone is the grouped text with spaces, or "" when the field is cleared. type is
         * rechargeType, and tvHint is the hint text at that moment.
         */
        void onPhoneChanged(String phone, int type, String tvHint);
    }
}
