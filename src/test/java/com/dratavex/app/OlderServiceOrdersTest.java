package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.order.DingDanGanXiActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J62: the older service orders: a dry-cleaning order, once placed, is in the dry-cleaning orders that its done page opens. */
@RunWith(RobolectricTestRunner.class)
public class OlderServiceOrdersTest {

	@Before
	public void loggedIn() throws IOException {
		Backend.logInMember("13800006202", "secret6202");
	}

	private static String text(android.view.View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Backend.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void aDryCleaningOrderIsListedWithItsClothes() {
		GanXiActivity clothes = Robolectric.buildActivity(GanXiActivity.class).setup().get();
		Backend.waitFor(() -> clothes.entity != null);
		ExpandableListAdapter rows = clothes.listView.getExpandableListAdapter();
		rows.getChildView(0, 0, false, null, clothes.listView).findViewById(R.id.ll_service_child_jia).performClick();
		rows.getChildView(0, 1, false, null, clothes.listView).findViewById(R.id.ll_service_child_jia).performClick();
		clothes.findViewById(R.id.ll_ganxi_submit).performClick();
		GanXiOrderInfoActivity info = next(clothes, GanXiOrderInfoActivity.class);
		info.findViewById(R.id.linearLayout_doorToTime).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
		((EditText) info.findViewById(R.id.ed_ganxi_order_info_address)).setText("桂湾花园1栋101");
		((EditText) info.findViewById(R.id.ed_ganxi_order_info_user)).setText("陈先生");
		info.findViewById(R.id.btn_ganxi_next).performClick();
		ServiceConfirmActivity confirm = next(info, ServiceConfirmActivity.class);
		((CheckBox) confirm.findViewById(R.id.iv_zhongdiangong_confirm_pay_type5)).setChecked(true);
		confirm.findViewById(R.id.btn_zhongdiangong_confirm_submit).performClick();
		ZhongDianGongOrderOkActivity done = next(confirm, ZhongDianGongOrderOkActivity.class);

		done.findViewById(R.id.tv_orderok_dingdan).performClick();
		DingDanGanXiActivity orders = next(done, DingDanGanXiActivity.class);
		ListView list = ((PullToRefreshListView) orders.findViewById(R.id.lv_dingdan_fuwu)).getRefreshableView();
		Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		android.view.View row = list.getAdapter().getView(1, null, list);
		assertEquals("服务项目 : 衬衫 1件,西装上衣 1件", text(row, R.id.tv_dingdan_fuwu_ganxi_xiangmu));
	}
}
