/*
 * Lists vouchers parsed from the "voucher" JSON extra, under a header that holds a voucher-number
 * field and a verify button, and returns a chosen voucher to the caller. Verification posts the
 * voucher id together with the "pid_list" ids to UrlData.VERIFY_VOUCHER, and handleVoucher maps a
 * voucher's status either to returning it or to a toast. The activity's own onClick toggles a
 * layout stored in the clicked view's tag, while the title-bar and verify buttons use
 * VoucherClickListener.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.VoucherAdapter;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.VerifyVoucherEntity;
import com.dratavex.entity.VoucherEntity;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class VoucherActivity extends BaseActivity implements View.OnClickListener {
    public ListView listView;
    EditText voucherNumEdit;
    private ArrayList<String> pidList;
    Context context;
    private TextView titleView;
    Logger2 logger = LoggerFactory.getDefaultLogger();
    Activity activity = this;
    List<VoucherEntity> vouchers;
    private Button verifyButton;
    /**
     * Row position and pixel offset that onClick restores after toggling a layout.
     */
    int savedPosition, savedOffset;

    AdapterView.OnItemClickListener itemClickListener = new VoucherItemClickListener(this);

    View.OnClickListener clickListener = new VoucherClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher);
        context = this;
        // Starts as an empty list, so an empty JSON extra still produces an adapter with no rows.
        vouchers = new ArrayList<VoucherEntity>();
        View header = LayoutInflater.from(this).inflate(
                R.layout.headview_voucher, null, false);
        listView = (ListView) findViewById(R.id.listView_voucher);
        listView.addHeaderView(header);
        listView.setOnItemClickListener(itemClickListener);
        bindScrollListener();
        titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
        titleView.setText(getString(R.string.voucher));

        findViewById(R.id.imageButton_titleBarLeft).setOnClickListener(
                clickListener);
        header.findViewById(R.id.button_verifyVoucher).setOnClickListener(
                clickListener);
        voucherNumEdit = (EditText) header.findViewById(R.id.editText_voucherNum);
        loadVouchers(getIntent().getStringExtra("voucher"));
    }

    public void loadVouchers(String json) {
        logger.info("代金券：" + json);
        // Only a non-empty string is parsed; for an empty one, vouchers keeps its earlier value
        // and pid_list is not read.
        if (!json.equals("")) {
            Gson gson = new Gson();
            vouchers = gson.fromJson(json, new VoucherListTypeToken(this)
                    .getType());
            pidList = getIntent().getStringArrayListExtra("pid_list");
            logger.info("pidList size:" + pidList.size());
        }
        // A new adapter is built on every call and replaces any previous one.
        VoucherAdapter adapter = new VoucherAdapter(this, vouchers, this);
        listView.setAdapter(adapter);
    }

    public void verifyVoucher(String voucherId) {
        VerifyVoucherEntity request = new VerifyVoucherEntity();
        // The request carries the pid_list ids read by loadVouchers and the given voucher id,
        // serialised to JSON under the "data" parameter.
        request.setPid(pidList);
        request.setVid(voucherId);
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("data", JsonUtils.objectToJson(request));
        logger.info("代金券验证：" + JsonUtils.objectToJson(request));
        HttpRequestHelper.postJsonRequestWithParams(this,
                UrlData.VERIFY_VOUCHER, params,
                new VoucherVerifyHandler(this));
    }

    public void handleVoucher(VoucherEntity voucher) {

        // Status "1" returns the voucher, and "2", "3" and "4" show the disabled, expired and used
        // messages; any other value shows the voucher's own message, or a generic invalid message
        // when that message is empty.
        if (voucher.getStatus().equals("1")) {
            returnVoucher(voucher);
        } else if (voucher.getStatus().equals("2")) {
            ToastUtils.showToast(context, context.getString(R.string.voucher_disabled));
        } else if (voucher.getStatus().equals("3")) {
            ToastUtils.showToast(context, context.getString(R.string.voucher_out_of_date));
        } else if (voucher.getStatus().equals("4")) {
            ToastUtils.showToast(context, context.getString(R.string.voucher_used));
        } else {
            String msg = voucher.getMsg();
            if ("".equals(msg)) {
                ToastUtils.showToast(context, context.getString(R.string.voucher_invalid));
            } else {
                ToastUtils.showToast(context, msg);
            }
        }
    }

    public void returnVoucher(VoucherEntity voucher) {
        Intent data = new Intent();
        data.putExtra("voucher", voucher);
        // The caller receives result code 1 with the voucher under "voucher", and the screen
        // closes.
        this.setResult(1, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag holds the layout to show or hide; a view without a tag only
        // triggers the scroll restore.
        LinearLayout layout = (LinearLayout) v.getTag();
        if (layout != null) {
            if (layout.getVisibility() == View.GONE) {
                layout.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.GONE);
            }
        }
        if (listView != null) {
            // Restores the saved row with its top 120 px higher than when it was saved, so an
            // offset of 300 places it at 180.
            listView.setSelectionFromTop(savedPosition, savedOffset - 120);
        }
    }

    private void bindScrollListener() {

        listView.setOnScrollListener(new VoucherScrollListener(this));
    }
}
