/*
 * Covers two repair paths for a logged-in member who is stored as not a verified owner. The first
 * fills the property repair form with a type, text and a gallery picture, confirms a time and
 * address, and opens the record from the sent screen. There it replies and closes the repair, then
 * reads the solved state back from the record list. The second books a repair order through the
 * online form, has the office accept it through RepairApi, cancels it from the detail screen and
 * sees the list row follow. pickFirst, rowState and clickRight are steps both tests share.
 */
package com.dratavex.app.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dateview.WheelView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;

import standin.RepairApi;

import static com.dratavex.Backend.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17: repairs sent to the property office, from the repair form to the record list. */
@RunWith(RobolectricTestRunner.class)
public class RepairTest {

	private static final String PHONE = "13800001717";

	/** A 1x1 PNG, the picture the gallery hands back. */
	private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

	@Before
	public void logIn() throws Exception {
		Backend.logInMember(PHONE, "repair17");
		// The home tab stores whether the member is a verified owner before any module opens.
		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setVerifyYezhu("0");
	}

	/**
	 * Presses the right-hand button of the two-button dialog. In both tests that is the confirming
	 * choice: it closes the repair in one and cancels the order in the other.
	 */
	private static void clickRight(Dialog dialog) {
		dialog.findViewById(R.id.button_right).performClick();
	}

	@Test
	public void propertyRepairWithPictureIsRepliedToAndClosed() throws Exception {
		WuyeUnrepairedActivity form = Robolectric.buildActivity(WuyeUnrepairedActivity.class).setup().get();
		AdapterView<?> types = form.findViewById(R.id.gridView_repair_type);
		// Waits for the repair types from the server, which offers three, then chooses the first.
		Backend.waitFor(() -> types.getAdapter().getCount() == 3);
		types.performItemClick(null, 0, 0);
		((EditText) form.findViewById(R.id.editText_content)).setText("厨房水管漏水");
		// The picture is written to a temp file so the gallery answer can carry a file Uri that
		// the form reads back.
		File picture = File.createTempFile("leak", ".png");
		Files.write(picture.toPath(), Base64.getDecoder().decode(PNG));
		AdapterView<?> photos = form.findViewById(R.id.gridView_photo);
		// Tapping the first photo cell opens the source dialog. Its photo item starts the pick
		// intent, which is answered with RESULT_OK and the file's Uri.
		photos.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_Photo).performClick();
		Intent pick = shadowOf(form).getNextStartedActivity();
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		form.findViewById(R.id.button_finish).performClick();

		WuyeRepairQuerenActivity confirm = next(form, WuyeRepairQuerenActivity.class);
		confirm.findViewById(R.id.textView_choose_service_time).performClick();
		Dialog time = ShadowDialog.getLatestDialog();
		((WheelView) time.findViewById(R.id.wheelView_day)).setCurrentItem(1);
		time.findViewById(R.id.button_confirm).performClick();
		confirm.findViewById(R.id.textView_choose_service_address).performClick();
		// The address picker is answered directly with the extras the confirm screen reads: the
		// address line plus province, city and district.
		shadowOf(confirm).receiveResult(shadowOf(confirm).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("address", "1栋101").putExtra("sheng", "广东省").putExtra("shi", "深圳市").putExtra("qu", "南山区"));
		confirm.findViewById(R.id.btn_repair_queren).performClick();
		Backend.waitFor(confirm::isFinishing);

		WuyeRepairDetialActivity sent = next(confirm, WuyeRepairDetialActivity.class);
		// The sent screen shows the office's phone number as the server returns it.
		assertEquals("0755-26000001", ((TextView) sent.findViewById(R.id.repair_detail_phone)).getText().toString());
		sent.findViewById(R.id.repair_look_detial).performClick();
		RecordDatailsActivity detail = next(sent, RecordDatailsActivity.class);
		Backend.waitFor(() -> detail.recordInfo != null);
		ListView replies = ((PullToRefreshListView) detail.findViewById(R.id.tiezi_detail_pull_refresh_list)).getRefreshableView();
		View header = replies.getAdapter().getView(0, null, replies);
		// The list starts with header rows, so this loop walks the rows until one holds
		// tv_content, the record text. It has no upper bound and relies on such a row existing.
		for (int i = 1; header.findViewById(R.id.tv_content) == null; i++) {
			header = replies.getAdapter().getView(i, null, replies);
		}
		assertEquals("厨房水管漏水", ((TextView) header.findViewById(R.id.tv_content)).getText().toString());
		assertEquals(View.VISIBLE, header.findViewById(R.id.iv_one).getVisibility());
		// Fetching the record's first picture URL proves the upload reached the server with
		// content.
		try (InputStream in = new URL(detail.recordInfo.getUrls().get(0)).openStream()) {
			assertTrue(in.readAllBytes().length > 0);
		}

		// rb_asked opens the reply box; the wait after the send polls the toast, because the reply
		// is answered asynchronously.
		detail.findViewById(R.id.rb_asked).performClick();
		((EditText) detail.findViewById(R.id.et_content)).setText("请尽快上门");
		detail.findViewById(R.id.bt_send).performClick();
		Backend.waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));

		detail.findViewById(R.id.bt_send).performClick(); // empty now: closes the reply box
		detail.findViewById(R.id.rb_close).performClick();
		// Confirms the closing. The wait then compares the close button's text with the processed
		// string, which the screen sets once the server has answered.
		clickRight(ShadowDialog.getLatestDialog());
		Backend.waitFor(() -> ((TextView) detail.findViewById(R.id.rb_close)).getText().toString().equals(detail.getString(R.string.record_datails_processed)));
		detail.findViewById(R.id.rb_asked).performClick(); // a closed repair takes no more replies
		assertEquals(detail.getString(R.string.record_datails_issue_close), ShadowToast.getTextOfLatestToast());
		// The refused tap leaves the reply area hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.rl_reply).getVisibility());

		WuyeRepairRecordActivity records = Robolectric.buildActivity(WuyeRepairRecordActivity.class).setup().get();
		// pageIndex reaching 1 marks the first page as loaded. The first data row sits after the
		// header views, so the header count is used as its position.
		Backend.waitFor(() -> records.pageIndex == 1);
		View row = records.listView.getAdapter().getView(records.listView.getHeaderViewsCount(), null, records.listView);
		assertEquals("厨房水管漏水", ((TextView) row.findViewById(R.id.tv_wodeshenqing_item_content)).getText().toString());
		// The row shows the repair as solved, with a reply count of 1 for the single reply sent
		// above.
		assertEquals("已解决", ((TextView) row.findViewById(R.id.item_wangcheng)).getText().toString());
		assertEquals("1", ((TextView) row.findViewById(R.id.repair_reply_num)).getText().toString());
	}

	/**
	 * Opens the picker of a field and presses OK in the latest popup window without turning it, so
	 * the picker's first entry is taken.
	 */
	private static void pickFirst(Activity screen, int field) {
		screen.findViewById(field).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.button_ok).performClick();
	}

	/**
	 * Waits for the first page of the given list, renders the first data row after the headers and
	 * returns its state text. The test builds a new list for its second reading, so each reading
	 * comes from a fresh first-page load.
	 */
	private static String rowState(RepairsRecordListActivity list) {
		Backend.waitFor(() -> list.pageIndex == 1);
		View row = list.listView.getAdapter().getView(list.listView.getHeaderViewsCount(), null, list.listView);
		return ((TextView) row.findViewById(R.id.textView_order_state)).getText().toString();
	}

	@Test
	public void repairOrderIsListedAcceptedByTheOfficeAndCancelled() {
		RepairsOnlineActivity form = Robolectric.buildActivity(RepairsOnlineActivity.class).setup().get();
		// The type pickers are filled from the loaded type names, so their arrival is awaited
		// before picking.
		Backend.waitFor(() -> form.repairTypeNames != null);
		pickFirst(form, R.id.textView_choose_repairs_online_type);
		pickFirst(form, R.id.textView_choose_repairs_online_project_type);
		((EditText) form.findViewById(R.id.editText_describe)).setText("卫生间水龙头一直滴水");
		form.findViewById(R.id.textView_choose_service_time).performClick();
		Dialog time = ShadowDialog.getLatestDialog();
		((WheelView) time.findViewById(R.id.wheelView_day)).setCurrentItem(1);
		time.findViewById(R.id.button_confirm).performClick();
		((EditText) form.findViewById(R.id.editText_contact)).setText("张三");
		((EditText) form.findViewById(R.id.editText_phone)).setText(PHONE);
		((EditText) form.findViewById(R.id.editText_address_detail)).setText("1栋101");
		form.findViewById(R.id.button_appointment).performClick();
		Backend.waitFor(form::isFinishing);
		// Finishing the form starts the waiting screen, whose intent carries the order id used
		// with RepairApi below.
		Intent waiting = shadowOf(form).getNextStartedActivity();
		assertEquals(HourlyServiceAppointment2Activity.class.getName(), waiting.getComponent().getClassName());

		RepairsRecordListActivity list = Robolectric.buildActivity(RepairsRecordListActivity.class).setup().get();
		assertEquals("待接单", rowState(list));
		// The list has already shown the order as waiting for acceptance. RepairApi.accept now
		// marks the order accepted on the server by its id and returns whether it did.
		assertTrue(RepairApi.accept(Backend.server(), waiting.getStringExtra("orderid")));
		// The item click is called directly, with the header count as position, to open the first
		// order.
		list.onItemClick(list.listView, null, list.listView.getHeaderViewsCount(), 0);
		RepairsRecordDetailActivity detail = next(list, RepairsRecordDetailActivity.class);
		Backend.waitFor(() -> "已接单".equals(detail.orderStateView.getText().toString()));
		assertEquals("王师傅", detail.supplierNameView.getText().toString());
		// Cancelling asks for confirmation, and the state text changes only after the server has
		// answered.
		detail.cancelButton.performClick();
		clickRight(ShadowDialog.getLatestDialog());
		Backend.waitFor(() -> "已取消".equals(detail.orderStateView.getText().toString()));
		// A newly built list shows the cancelled state, so the change was stored on the server,
		// not just on the detail screen.
		assertEquals("已取消", rowState(Robolectric.buildActivity(RepairsRecordListActivity.class).setup().get()));
	}

	@Test
	public void repairOrderWithoutATypeIsNotSent() {
		RepairsOnlineActivity form = Robolectric.buildActivity(RepairsOnlineActivity.class).setup().get();
		// Pressing with nothing chosen stops at the first check, the repair type, so the screen
		// neither finishes nor starts another.
		form.findViewById(R.id.button_appointment).performClick();
		assertEquals("请选择报修类型", ShadowToast.getTextOfLatestToast());
		assertTrue(!form.isFinishing() && shadowOf(form).getNextStartedActivity() == null);
	}
}
