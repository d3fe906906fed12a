/*
 * Shows a fixed list of service order types and returns the tapped position to the caller.
 * onCreate reads classType from the launching intent, wires up the title bar and the list, then
 * fills the list. A tap hands the index back through setResult and closes the screen, while the
 * title's cancel text closes it without a result.
 */
package com.dratavex.app.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.EstateApplication;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.order.adapter.TypeServiceOrderAdapter;
import com.dratavex.app.order.entity.TypeServiceOrderEntity;
import com.dratavex.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务订单类型选择
 *
 */
public class TypeServiceOrderActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Hidden in initViews.
     */
    private ImageButton titleLeftButton;
    private ListView typeListView;
    private TypeServiceOrderAdapter adapter = null;
    /**
     * Comes from the "classType" intent extra, defaults to 0 and is only passed to the adapter.
     */
    private int classType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_service_order);
        classType = this.getIntent().getIntExtra("classType", 0);
        // This must run before setupTypeList because it assigns typeListView. setupTypeList calls
        // setAdapter on it, so swapping the two calls throws a NullPointerException.
        initViews();
        setupTypeList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the right title text is given this listener, so no other id reaches here.
            case R.id.textView_titleBarRight:
                finish();
                break;
        }
    }

    /**
     * HEADER区域
     */
    private void initViews() {
        // 页面中间标题
        TextView titleText = (TextView) findView(R.id.textView_titleBarTitle);
        titleText.setText(R.string.type_order);
        // 页面左上角
        titleLeftButton = (ImageButton) findView(R.id.imageButton_titleBarLeft);
        titleLeftButton.setVisibility(View.GONE);
        // 关闭这个页面的button
        TextView titleRightTextBtn = (TextView) findView(R.id.textView_titleBarRight);
        titleRightTextBtn.setText(R.string.cancel);
        titleRightTextBtn.setTextColor(this.getResources().getColor(R.color.common_text_gray_thin));
        titleRightTextBtn.setVisibility(View.VISIBLE);
        titleRightTextBtn.setOnClickListener(this);
        typeListView = (ListView) findView(R.id.listView_type_service_order);
        typeListView.setOnItemClickListener(this);
    }

    /**
     * 初始化服务类型列表
     */
    private void setupTypeList() {
        // The order of these eight entries is the contract with the caller. The returned "types"
        // value is the index into this list, so 0 is the first entry and 7 the last, and
        // reordering or inserting entries changes what every existing index means.
        List<TypeServiceOrderEntity> entityList = new ArrayList<TypeServiceOrderEntity>();
            entityList.add(new TypeServiceOrderEntity(R.drawable.icon_service_order, "服务订单", true));
            entityList.add(new TypeServiceOrderEntity(R.drawable.icon_hourly_employee, "钟点工", true));
            entityList.add(new TypeServiceOrderEntity(R.drawable.icon_dry_clean, "干洗", true));
            entityList.add(new TypeServiceOrderEntity(R.drawable.icon_appliances_clean, "家电清洗", true));
            entityList.add(new TypeServiceOrderEntity(R.drawable.icon_appliances_maintain, "家电维修", true));
            entityList.add(new TypeServiceOrderEntity(R.drawable.icon_nanny, "保姆", true));
            entityList.add(new TypeServiceOrderEntity(R.drawable.icon_infants_nurse, "育儿嫂", true));
            entityList.add(new TypeServiceOrderEntity(R.drawable.icon_her, "月嫂", true));
        adapter = new TypeServiceOrderAdapter(this, entityList, classType);
        typeListView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tag check skips any row whose view does not carry the adapter's view holder, so a
        // tap on such a row does nothing.
        Object viewTag = view.getTag();
        if (viewTag instanceof TypeServiceOrderAdapter.TypeServiceOrderViewHolder) {
            TypeServiceOrderAdapter.TypeServiceOrderViewHolder holder = (TypeServiceOrderAdapter.TypeServiceOrderViewHolder) viewTag;
            // Clears the application-wide firstLaunch flag on selection.
            EstateApplication.firstLaunch = false;
            holder.checkBox.toggle();
            LogUtils.log("--onBannerItemClick--", position + "");
            Intent intent = new Intent();
            intent.putExtra("types", position);
            // The result code is RESULT_CANCELED, the same code that Back and the cancel text
            // produce. Those exits return no intent, so the caller tells a choice apart only by
            // the presence of the "types" extra.
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }
}
