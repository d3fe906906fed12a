/*
 * Shows a list of answer sheets from the survey entity passed in the intent extra "data". onCreate
 * reads that entity, initViews finds the views, loadAdapter feeds the entity's qlist to a
 * YouJiangWenDaAdapter, and bindListeners hands item and back clicks to listener classes that
 * receive this activity.
 */
package com.dratavex.app.mine;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.YouJiangWenDaAdapter;
import com.dratavex.entity.YouJiangWenDaBEntity;
import com.dratavex.utils.UserPreferences;

public class DaJuanListActivity extends Activity {
    private TextView titleView;
    private ListView surveyListView;
    private ImageButton backButton;
    private TextView listTitleView;
    private UserPreferences userSession;
    private YouJiangWenDaAdapter adapter;
    private Dialog dialog = null;
    YouJiangWenDaBEntity surveyEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dajuan_list);
        // Must be read before loadAdapter uses it; without the extra it is null and loadAdapter
        // throws a NullPointerException.
        surveyEntity = (YouJiangWenDaBEntity) getIntent().getSerializableExtra("data");
        initViews();
        loadAdapter();
        bindListeners();
    }

    public void initViews() {
        titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
        titleView.setText("问卷调查");
        backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
        // Same view id as titleView, so the later setText replaces 问卷调查 with 答卷列表 as the shown
        // title.
        listTitleView = (TextView) findViewById(R.id.textView_titleBarTitle);
        userSession = UserPreferences.getInstance(this);
        surveyListView = (ListView) findViewById(R.id.lv_youjiangwenda);

        listTitleView.setText("答卷列表");
    }

    public void loadAdapter() {
        adapter = new YouJiangWenDaAdapter(this, surveyEntity.getQlist());
        surveyListView.setAdapter(adapter);
    }

    public void bindListeners() {
        surveyListView.setOnItemClickListener(new DaJuanListItemClickListener(this));
        backButton.setOnClickListener(new DaJuanBackClickListener(this));
    }

}
