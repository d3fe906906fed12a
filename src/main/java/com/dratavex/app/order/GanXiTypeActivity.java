/*
 * Shows a list built from the ServiceOrderEntity passed in the "service_order_entity" extra.
 * onCreate reads the extra, then initViews sets up the title and back button and fills the list
 * from the entity's getGanxitype result.
 */
package com.dratavex.app.order;

import android.os.Bundle;
import android.widget.ListView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.order.adapter.GanXiTypeAdapter;
import com.dratavex.app.order.entity.ServiceOrderEntity;

/**
 * 衣物列表
 */
public class GanXiTypeActivity extends BaseActivity {
	private ListView listView;

	private GanXiTypeAdapter adapter;

	private ServiceOrderEntity serviceOrder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ganxi_type);

		// The extra is required, because initViews reads serviceOrder without a null check.
		if (getIntent().hasExtra("service_order_entity")) {
			// The cast works only because the extra was put as a Serializable of this type.
			serviceOrder = (ServiceOrderEntity) getIntent().getSerializableExtra("service_order_entity");
		}

		initViews();
	}

	/**
	 * 初始化标题和列表
	 */
	private void initViews() {
		initLeftButton();// 左边的返回键
		showTitleText("衣物列表");

		listView = (ListView) findView(R.id.listView_ganxi_type);
		// The adapter's rows are the list returned by getGanxitype.
		adapter = new GanXiTypeAdapter(this, serviceOrder.getGanxitype());
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

}
