/*
 * Edits the house description fields of a listing being published: year, description, lighting,
 * decoration, schooling and advantage. onCreate reads the "sign" mode and "flagDescription" flag,
 * then fills the fields from the serialized entity when the mode is "修改" and afterwards from
 * single intent extras when the flag is set. Back and submit clicks go to separate listener
 * classes that receive this activity.
 */
package com.dratavex.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.HousePublishEntity;

/**
 * 发表房源页面房屋描述编辑页面
 * 
 */
public class HouseDescriptionActivity extends Activity {

	private LinearLayout submitLayout;
	private ImageButton backButton;
	private TextView titleView;
	/**
	 * Package-private, so other classes in this package, such as the listeners, can reach these
	 * fields.
	 */
	EditText advantageEdit;
	EditText schoolingEdit;
	EditText decorateEdit;
	EditText lightingEdit;
	EditText descriptionEdit;
	EditText yearEdit;
	private HousePublishEntity entity;
	private String mode;
	private boolean hasDescription;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_description);
		// The intent must carry extras with "sign" present, or the equals in fillFromEntity
		// throws.
		mode = getIntent().getExtras().getString("sign");
		hasDescription = getIntent().getExtras().getBoolean("flagDescription");
		initViews();
		// Order matters: fillFromIntent runs second, so its extras overwrite values taken from the
		// entity.
		fillFromEntity();
		fillFromIntent();
		setListeners();
	}
	
	/**
	 * 已添加房屋描述时，从传入的数据中填入各项
	 */
	private void fillFromIntent() {
		if(hasDescription){
			yearEdit.setText(getIntent().getExtras().getString("year"));
			descriptionEdit.setText(getIntent().getExtras().getString("houseDescription"));
			lightingEdit.setText(getIntent().getExtras().getString("lighting"));
			// Reads the key "descorate"; the sender must use that exact spelling.
			decorateEdit.setText(getIntent().getExtras().getString("descorate"));
			schoolingEdit.setText(getIntent().getExtras().getString("schooling"));
			advantageEdit.setText(getIntent().getExtras().getString("advantage"));
		}	
	}

	/**
	 * 当进入修改模式时加载房源信息
	 */
	private void fillFromEntity() {
		if(mode.equals("修改")){
			entity = (HousePublishEntity) getIntent().getExtras().getSerializable("entity");
			yearEdit.setText(entity.getYears());
			// The description field is filled from the entity's peizhi value.
			descriptionEdit.setText(entity.getPeizhi());
			lightingEdit.setText(entity.getDaylight());
			decorateEdit.setText(entity.getDecorate());
			schoolingEdit.setText(entity.getSchooling());
			advantageEdit.setText(entity.getAdvantage());
			}	
		
		
	}

	/**
	 *初始化房屋描述各项板块
	 */
	private void initViews() {
		submitLayout = (LinearLayout)findViewById(R.id.linearLayout_publishHouse);
		yearEdit = (EditText)findViewById(R.id.editText_year);
		descriptionEdit = (EditText)findViewById(R.id.editText_houseDescription);
		lightingEdit = (EditText)findViewById(R.id.editText_lighting);
		decorateEdit = (EditText)findViewById(R.id.editText_decorate);
		schoolingEdit = (EditText)findViewById(R.id.editText_schooling);
		advantageEdit = (EditText)findViewById(R.id.editText_advantage);
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		titleView = (TextView)findViewById(R.id.textView_titleBarTitle);
		titleView.setText("房屋描述");		
	}
	
	/**
	 * 为按钮设置监听事件
	 */
	private void setListeners() {
		backButton.setOnClickListener(new HouseDescriptionCloseListener(this));
		submitLayout.setOnClickListener(new HouseDescriptionSubmitListener(this));
	}
}
