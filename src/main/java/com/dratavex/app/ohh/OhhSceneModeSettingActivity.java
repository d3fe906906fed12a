/*
 * Lets the user create or edit a scene, using the "+" index string and the "entity" parcelable
 * passed in the intent. onCreate binds the views, then loadIntentExtras feeds populateScene, which
 * sets sceneSelected and sceneId and builds the group list adapter. populateScene then calls
 * setupHeader to add a header holding the name field and a drag-reorderable grid of the scene's
 * buttons. Both adapters share the same chosen-button list and the same entity, and onClick reads
 * modelNameEdit and sceneSelected to decide which adapter saves.
 */
package com.dratavex.app.ohh;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.mine.entity.CommandEntity;
import com.dratavex.app.ohh.adapter.SceneGroupAdapter;
import com.dratavex.app.ohh.adapter.SceneModeEditAdapter;
import com.dratavex.app.ohh.entity.OhhSmartHomeEntity;
import com.dratavex.app.ohh.entity.OhhSmartHomeGroupEntity;
import com.dratavex.app.ohh.entity.OhhSmartHomebutonlistEntity;
import com.dratavex.app.ohh.entity.OhhSmartHomebuttonlistEntity;
import com.dratavex.app.ohh.entity.OhhSmartHomesceneEntity;
import com.dratavex.app.ohh.touch.ItemMoveCallback;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.WrapContentGridLayoutManager;

import java.util.ArrayList;

/**
 * 场景模式设置
 */
public class OhhSceneModeSettingActivity extends BaseActivity implements
        ItemMoveCallback.ClearListener {


    @Bind(R.id.imageButton_titleBarLeft)
    ImageButton imageButtonTitleBarLeft;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.textView_titleBarRight)
    TextView textViewTitleBarRight;
    private OhhSceneModeSettingActivity self;
    private EditText modelNameEdit;
    private SceneGroupAdapter adapter;
    private OhhSmartHomeEntity smartHomeEntity;
    private SceneModeEditAdapter headerAdapter;
    private ArrayList<CommandEntity> commands = new ArrayList<CommandEntity>();
    /**
     * Position of the scene in the entity's scene list, as text from the "+" extra; populateScene
     * parses it with Integer.valueOf.
     */
    private String sceneIndex = "";
    /**
     * True only when sceneIndex points at an existing scene, meaning any position except the last;
     * it picks the save path and whether the name is prefilled.
     */
    private boolean sceneSelected = false;
    /**
     * Set only when sceneSelected is true, so it stays null otherwise.
     */
    private String sceneId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ohh_scene_mode_setting);
        // Binding needs the layout set first, because initViews and loadIntentExtras use the
        // bound views.
        ButterKnife.bind(this);
        self = this;
        initViews();
        loadIntentExtras();
    }

    /**
     * 标题对应显示
     */
    private void initViews() {
        showTitleRes(R.string.smart_home_modle_scene_set);
        textViewTitleBarRight.setText(R.string.save);
        // This replaces the listener the binder put on the save text, so taps arrive in onClick
        // directly.
        textViewTitleBarRight.setOnClickListener(this);
        textViewTitleBarRight.setVisibility(View.VISIBLE);
        textViewTitleBarRight.setTextSize(18);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(self, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * 加载场景数据
     */
    private void loadIntentExtras() {
        if (getIntent().hasExtra("+")) {
            sceneIndex = getIntent().getStringExtra("+");
        }
        if (getIntent().hasExtra("entity")) {
            smartHomeEntity =
                    (OhhSmartHomeEntity) getIntent().getParcelableExtra("entity");
        }
        populateScene(smartHomeEntity);
    }

    /**
     * 填充数据
     *
     * @param smartHomeEntity
     */
    private void populateScene(OhhSmartHomeEntity smartHomeEntity) {
        ArrayList<OhhSmartHomeGroupEntity> all_groups =
                smartHomeEntity.getGroup(); //设备组
        ArrayList<OhhSmartHomesceneEntity> all_secence =
                smartHomeEntity.getScene(); //场景
        // Receives copies holding only the id and name of each button of the chosen scene; this
        // list is shared with both adapters and the header's touch listener.
        ArrayList<OhhSmartHomebutonlistEntity> havebuttonList = new ArrayList<>();
        int index = Integer.valueOf(sceneIndex);
        if (!(smartHomeEntity.getScene().size() == 0)) {
            // Example: with 3 scenes, index 1 edits scene 1, while index 2, the last position,
            // leaves sceneSelected false and is treated as a new scene with no buttons chosen.
            if (index != smartHomeEntity.getScene().size() - 1) {
                ArrayList<OhhSmartHomebuttonlistEntity> buttonlists =
                        smartHomeEntity.getScene().get(index).getButtonlist();
                sceneSelected = true;
                if (!buttonlists.isEmpty()) {
                    for (int i = 0; i < buttonlists.size(); i++) {
                        OhhSmartHomebutonlistEntity button = new OhhSmartHomebutonlistEntity();
                        button.setButton_id(buttonlists.get(i).getButton_id());
                        button.setName(buttonlists.get(i).getName());
                        havebuttonList.add(button);
                    }
                }

                // Marks group buttons whose button_id matches a button of the chosen scene with
                // setSelector(true), so the group list shows them as chosen.
                for (int i = 0; i < smartHomeEntity.getScene().get(index).getButtonlist().size(); i++) {
                    for (int j = 0; j < smartHomeEntity.getGroup().size(); j++) {
                        for (int k = 0; k <
                                smartHomeEntity.getGroup().get(j).getButtonlist().size() - 1; k++) {
                            if (smartHomeEntity.getGroup().get(j).getButtonlist().get(k)
                                    .getButton_id()
                                    .equals(smartHomeEntity.getScene().get(index).getButtonlist().get(i)
                                            .getButton_id())) {
                                smartHomeEntity.getGroup().get(j).getButtonlist().get(k)
                                        .setSelector(true);
                            }
                        }
                    }
                }
            }
        }
        // A new scene gets the scene id "0" in the group adapter.
        if (sceneSelected) {
            sceneId = smartHomeEntity.getScene().get(index).getId();
            adapter = new SceneGroupAdapter(self, all_groups,
                    all_secence, havebuttonList, recyclerView, sceneSelected, sceneId);
        } else {
            adapter = new SceneGroupAdapter(self, all_groups,
                    all_secence, havebuttonList, recyclerView, sceneSelected, "0");
        }


        if (adapter != null) {
            // This must run after the group adapter exists, because setupHeader gives that
            // adapter the header adapter to refresh after each button selection.
            View header = LayoutInflater.from(self).inflate(R.layout.activity_ohh_scene_mode_setting_header, null);
            // setupHeader also reads sceneSelected and sceneId, so it must follow the selection
            // logic above.
            setupHeader(havebuttonList, header);
            adapter.addHeaderView(header);
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Finds the header's grid and name field and fills the name from the selected scene. It shows
     * havebuttonList in a 4-column grid through SceneModeEditAdapter and makes the grid's items
     * draggable with an ItemTouchHelper whose callback reports back through onClearView.
     */
    private void setupHeader(ArrayList<OhhSmartHomebutonlistEntity> havebuttonList, View header) {
        RecyclerView headerRecyclerView = (RecyclerView) header.findViewById(R.id.header_recyleView);
        modelNameEdit = (EditText) header.findViewById(R.id.tv_modle_edittext);
        // Prefills the name only when an existing scene is selected.
        if (sceneSelected) {
            modelNameEdit.setText(smartHomeEntity.getScene().get(Integer.parseInt(sceneIndex)).getName());
        }
        headerRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(self, 4,LinearLayoutManager.VERTICAL, false));
        // sceneId is null here when no scene is selected.
        headerAdapter = new SceneModeEditAdapter(R.layout.item_ohh_main, self, havebuttonList, smartHomeEntity, sceneId);
        headerRecyclerView.setAdapter(headerAdapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(
                new ItemMoveCallback(headerAdapter).setClearListener(OhhSceneModeSettingActivity.this));
        mItemTouchHelper.attachToRecyclerView(headerRecyclerView);
        // The item touch listener receives the same list and touch helper that the grid uses.
        headerRecyclerView.addOnItemTouchListener(new OhhSceneModeDragCallback(this, headerRecyclerView, havebuttonList, mItemTouchHelper));
        adapter.setHeaderAdapter(headerAdapter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        commands.clear();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({R.id.imageButton_titleBarLeft, R.id.textView_titleBarRight})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
            case R.id.textView_titleBarRight: //保存
                // The name is trimmed first, so a name of only spaces counts as empty; for example
                // "  Night " is saved as "Night".
                if (modelNameEdit.getText().toString().trim().length() == 0 && adapter != null) {
                    ToastUtil.showToast(OhhSceneModeSettingActivity.this, R.string.add_scene_model_name);
                } else {
                    // An existing scene is saved through the header adapter, which holds its
                    // sceneId; a new one is saved through the group adapter.
                    if (sceneSelected) {
                        headerAdapter.saveScene(modelNameEdit.getText().toString().trim());
                    } else {
                        adapter.saveScene(modelNameEdit.getText().toString().trim());
                    }
                }
                break;
        }
    }

    @Override
    public void onClearView() {

    }


}
