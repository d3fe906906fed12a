/*
 * Shows a list of service types to pick from. onCreate reads "classType" from the intent, sets up
 * a title bar with a cancel button and no back arrow, and posts a request for the types whose
 * response goes to TypeListResponseHandler. Tapping a row toggles its checkbox, returns that row's
 * type id under "types" and closes with a slide-down animation. Cancel closes without setting a
 * result.
 */
package com.dratavex.app.lifeSteward;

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
import com.dratavex.app.lifeSteward.adapter.TypeAdapter;
import com.dratavex.app.lifeSteward.entity.LifeStewardTypeEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class LifeStewardTypeServiceOrderActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "LifeStewardTypeServiceOrderActivity";

    ListView        listView;
    LoadingDialog   loadingDialog;
    TypeAdapter     typeAdapter          = null;
    ArrayList<LifeStewardTypeEntity> typeEntities;
    /**
     * Read from the "classType" extra, 0 when absent. It is only stored in this class.
     */
    int             classType            = 0;
    private ImageButton leftButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_life_steward_type_service_order);

        loadingDialog = new LoadingDialog(this);

        classType = getIntent().getIntExtra("classType", 0);

        initViews();

        loadTypes();
    }

    private void initViews() {
        ((TextView) findView(R.id.textView_titleBarTitle)).setText(R.string.type_order);
        leftButton = (ImageButton) findView(R.id.imageButton_titleBarLeft);
        // With the back arrow hidden, the right-hand cancel text and the system back key are the
        // only ways out.
        leftButton.setVisibility(View.GONE);
        TextView rightView = (TextView) findView(R.id.textView_titleBarRight);
        rightView.setText(R.string.cancel);
        rightView.setTextColor(getResources().getColor(R.color.common_text_gray_thin));
        rightView.setVisibility(View.VISIBLE);
        rightView.setOnClickListener(this);
        listView = (ListView) findView(R.id.listView_type_service_order);
        listView.setOnItemClickListener(this);
    }

    private void loadTypes() {
        RequestParams params = HttpRequestHelper.getUserParams(this);

        HttpRequestHelper.postRequestWithParams(this, UrlData.URL_SERVEMODS, params, new TypeListResponseHandler(this));

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows whose tag is not a TypeViewHolder are ignored.
        if (view.getTag() instanceof TypeAdapter.TypeViewHolder) {
            TypeAdapter.TypeViewHolder holder = (TypeAdapter.TypeViewHolder) view.getTag();
            EstateApplication.firstLaunch = false;
            holder.checkBox.toggle(); // 反选
            LogUtils.debug("--onBannerItemClick--", "" + position);
            Intent intent = new Intent();
            // The position indexes typeEntities directly, so that list has to line up one to one
            // with the adapter's rows.
            intent.putExtra("types", typeEntities.get(position).getId());
            setResult(RESULT_CANCELED, intent);

            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same slide-down exit as the other type picker, so both the cancel and the item
        // paths look alike.
        finish();
        overridePendingTransition(0, R.anim.start_activity_anim_from_top_to_buttom);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_titleBarRight: {
                onBackPressed();
                break;
            }
        }
    }

}
