/*
 * Lists the vouchers passed in the voucher extra in a vertical RecyclerView and returns the one
 * tapped. Each row is filled by bindVoucherItem, which sets text and colours, sizes the price with
 * fontSizeFor and makes this activity the click listener for the row and its expand arrow. onClick
 * then refuses a used voucher or hands the entity back through setResult and finishes; the arrow
 * flips the entity's details flag so a rebound row keeps its expanded state.
 */
package com.dratavex.app.shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.shopping.entity.TescoVoucherEntity;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;

import java.util.List;

public class TescoVoucherListActivity extends BaseActivity {

    @Bind(R.id.ry_view)
    RecyclerView ryView;
    @Bind(R.id.textView_noOrderMsg)
    TextView textViewNoOrderMsg;
    @Bind(R.id.ll_no_data_parent)
    LinearLayout llNoDataParent;

    LinearLayoutManager layoutManager;

    /**
     * Set to this in onCreate; serves as the context for the layout manager, colours and toasts.
     */
    private Activity activity;

    //记录代金券
    private List<TescoVoucherEntity> voucherList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tesco_voucher_list);
        ButterKnife.bind(this);
        activity = this;

        Intent preIntent = getIntent();
        // Null when the extra is absent; initVoucherList then shows the no-data view.
        voucherList = preIntent.getParcelableArrayListExtra("voucher");

        // Runs after ButterKnife.bind because initView and initVoucherList use the bound views.
        initView();
    }

    private void initView() {
        showTitleRes(R.string.voucher);
        initLeftButton();
        textViewNoOrderMsg.setText(R.string.temporarily_no_use_kims_securities);
        initVoucherList();
    }

    private void initVoucherList() {
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        VoucherListAdapter adapter = new VoucherListAdapter(this, R.layout.item_my_voucher, voucherList);
        ryView.setLayoutManager(layoutManager);
        ryView.setAdapter(adapter);
        // Null and empty lists both show the no-data layout; any entries hide it.
        if (voucherList == null || voucherList.size() == 0) {
            llNoDataParent.setVisibility(View.VISIBLE);
        } else {
            llNoDataParent.setVisibility(View.GONE);
        }
    }


    /**
     * Fills one row: price with currency prefix at fontSizeFor plus 10, store name, voucher
     * number, end date and state text, then tags the row's parent with its entity for onClick. For
     * price "12.5" the last dot is at index 2, so the size is 18 + 10 = 28. getEnd_time must parse
     * as a long and getText must be non-null, or this throws.
     */
    void bindVoucherItem(CommonViewHolder holder, TescoVoucherEntity entity) {
        //代金券面值
        holder.setText2(R.id.textView_voucherPrice, getString(R.string.yuan) + entity.getPrice())
                .setTextSize2(R.id.textView_voucherPrice, fontSizeFor(entity.getPrice()) + 10)
                .setText2(R.id.textView_storeName, entity.getName())
                .setText2(R.id.textView_voucherNum, entity.getVid())
                .setText2(R.id.textView_validityTo, getString(R.string.voucher_validity_to) + DateUtils2.formatDate(Long.parseLong(entity.getEnd_time())))
                .setText2(R.id.textView_voucherState, entity.getText())
                .setVisible(R.id.textView_voucherPrice_desc, false)
                .setOnClickListener2(R.id.parent, this)
                .setTag2(R.id.parent, entity);

        TextView textViewText = (TextView) holder.getView(R.id.textView_voucherState);
        ImageView iv = (ImageView) holder.getView(R.id.expand_view);
        String voucherText = entity.getText();
        //只有文字长度超过12才需要折叠功能，否则让后台文字自适应
        if (voucherText.trim().length() > 12) {
            textViewText.setText(voucherText);
            iv.setVisibility(View.VISIBLE);
            // The expanded state lives on the entity, so after rebinding the arrow and line mode
            // match what the user last chose.
            if (entity.isDetails()) {
                textViewText.setSingleLine(false);
                iv.setImageResource(R.drawable.blackup);
            } else {
                textViewText.setSingleLine(true);
                iv.setImageResource(R.drawable.blackdown);
            }

            // The arrow carries two tags that toggleDetails reads back: the plain tag holds the
            // state TextView and view_tag_first holds the entity.
            iv.setOnClickListener(this);
            // 控制行数
            iv.setTag(textViewText);
            iv.setTag(R.id.view_tag_first, entity);
        } else {
            iv.setVisibility(View.GONE);
        }

        // A selected entity is shown as used, with the used label, grey text and the second state
        // background; onClick refuses to return it.
        if (entity.isSelected()) {
            int textColor = ContextCompat.getColor(activity, R.color.common_text_gray_thin);
            holder.setTextRes(R.id.textView_state, R.string.voucher_used2)
                    .setBackgroundRes(R.id.linearLayout_state, R.drawable.state_voucher_2)
                    .setTextColor2(R.id.textView_state, textColor)
                    .setTextColor2(R.id.textView_voucherPrice, textColor)
                    .setTextColor2(R.id.textView_voucherPrice_desc, textColor)
                    .setTextColor2(R.id.textView_storeName, textColor);
        } else {
            holder.setTextRes(R.id.textView_state, R.string.voucher_available)
                    .setBackgroundRes(R.id.linearLayout_state, R.drawable.state_voucher_1)
                    .setTextColor2(R.id.textView_state, ContextCompat.getColor(activity, R.color.common_yellow_2))
                    .setTextColor2(R.id.textView_voucherPrice, ContextCompat.getColor(activity, R.color.common_red))
                    .setTextColor2(R.id.textView_voucherPrice_desc, ContextCompat.getColor(activity, R.color.common_red))
                    .setTextColor2(R.id.textView_storeName, ContextCompat.getColor(activity, R.color.common_yellow_2));
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.parent:
                // The parent view's tag was set to its entity in bindVoucherItem.
                TescoVoucherEntity entity = (TescoVoucherEntity) v.getTag();
                if (entity.isSelected()) {
                    ToastUtil.showToast(activity, R.string.voucher_have_been_used);
                } else {
                    Intent data = new Intent();
                    data.putExtra("voucher", entity);
                    // The chosen voucher comes back with RESULT_CANCELED, so a caller must look at
                    // the voucher extra rather than rely on RESULT_OK.
                    setResult(RESULT_CANCELED, data);
                    finish();
                }
                break;
            case R.id.expand_view:
                toggleDetails((ImageView) v);
                break;
        }
    }

    /**
     * Flips the row between one line with the down arrow and full text with the up arrow, writing
     * the new state to the entity so later binds agree.
     */
    private void toggleDetails(ImageView iv) {
        TescoVoucherEntity voucherEntity = (TescoVoucherEntity) iv.getTag(R.id.view_tag_first);
        boolean isDetails = voucherEntity.isDetails();
        TextView tv = (TextView) iv.getTag();
        if (isDetails) {
            tv.setSingleLine(true);
            voucherEntity.setIsDetails(false);
            iv.setImageResource(R.drawable.blackdown);
        } else {
            tv.setSingleLine(false);
            voucherEntity.setIsDetails(true);
            iv.setImageResource(R.drawable.blackup);
        }
    }

    //根据代金券面额设置字体大小
    public float fontSizeFor(String str) {
        // The index of the last dot equals the digits before it, so shorter amounts get larger
        // text: "5.00" gives 20, "88.5" gives 18, "100.0" gives 14, and "1000.0", "100" or null
        // give 12.
        float fontSize = 12;
        if (str != null && str.contains(".")) {
            int val = str.lastIndexOf(".");
            switch (val) {
                case 1:
                    fontSize = 20;
                    break;
                case 2:
                    fontSize = 18;
                    break;
                case 3:
                    fontSize = 14;
                    break;
                default:
                    fontSize = 12;
                    break;
            }
        }
        return fontSize;
    }
}
