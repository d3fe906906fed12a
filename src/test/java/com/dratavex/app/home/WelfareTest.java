/*
 * Drives the welfare flows end to end under Robolectric against the test backend, with one member
 * logged in and a fake accelerometer registered before each test. The screens are chained by hand.
 * Each activity is built from the intent the previous one recorded, so every test follows the
 * app's own navigation: list, detail, shake screen, the member's welfare, QR code, used list and
 * winners. Results from the server are always awaited with Backend.waitFor on something visible
 * rather than asserted at once, because screens fill in after setup returns.
 */
package com.dratavex.app.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dratavex.Backend;
import com.dratavex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static com.dratavex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J29: a member shakes for a welfare, wins it, shows and uses its code; reminders of a coming welfare; a shake that misses, and a delivered welfare. */
@RunWith(RobolectricTestRunner.class)
public class WelfareTest {

	/**
	 * One sensor instance shared by setup and shake(). Setup registers it with the shadow
	 * SensorManager, and shake() builds its events for this same instance.
	 */
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	@Before
	public void loggedInWithAnAccelerometer() throws IOException {
		// The welfare rows, names and shake counts expected below depend on this member's account
		// on the test server.
		Backend.logInMember("13800002901", "secret2901");
		// This has to happen before any screen is built, so a screen that looks for an
		// accelerometer when it is created or resumed finds one.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class)).addSensor(accelerometer);
	}

	private static ListAdapter rows(ListView list) {
		// The list has header or footer views, so its adapter is a HeaderViewListAdapter.
		// Unwrapping it makes position 0 the first welfare rather than a header.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** A hard shake (20 m/s² across) from the accelerometer to the screen listening to it. */
	private void shake(SensorManager sensors) {
		// The reading puts 20 on x on top of gravity's 9.8 on z. sendSensorEventToListeners hands
		// it to every listener currently registered for the sensor.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 20f, 0f, 9.8f }).build());
	}

	/** The welfare list as the home tab's welfare module opens it, once its rows are in. */
	private static WelfareListActivity welfareList() {
		WelfareListActivity list = Robolectric.buildActivity(WelfareListActivity.class).setup().get();
		// The list counts as ready only once all four server rows are in, so the tests can index
		// rows 0 to 2 without racing the load.
		Backend.waitFor(() -> rows(list.listView).getCount() == 4);
		return list;
	}

	/** The detail the row's button opens, once loaded. */
	private static ActivityController<WelfareDetailActivity> detailOfRow(WelfareListActivity list, int position) {
		// A freshly inflated row gets the same click listener the adapter binds to the shown row.
		// Robolectric never launches the started activity, so it is built below from the recorded
		// intent.
		rows(list.listView).getView(position, null, list.listView).findViewById(R.id.textView_goto_shake).performClick();
		ActivityController<WelfareDetailActivity> detail = Robolectric.buildActivity(WelfareDetailActivity.class,
				shadowOf(list).getNextStartedActivityForResult().intent).setup();
		// welfareEntity stays null until the detail answer arrives, and until then the detail's
		// texts and button are not filled.
		Backend.waitFor(() -> detail.get().welfareEntity != null);
		return detail;
	}

	private static Dialog dialogWith(int id, String text) {
		// Both the view and its text must match, because the latest dialog can be a different one
		// until the expected dialog appears.
		Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null
				&& text.equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id)));
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void aShakeWinsTheWelfareWhoseCodeTheMemberShowsAndUses() {
		WelfareListActivity list = welfareList();
		// Row 0 is the welfare that can be shaken now, as its button text shows.
		View row = rows(list.listView).getView(0, null, list.listView);
		assertEquals("扫地机器人", text(row, R.id.textView_goods_desc));
		assertEquals("摇一摇", text(row, R.id.textView_goto_shake));
		ActivityController<WelfareDetailActivity> detailScreen = detailOfRow(list, 0);
		WelfareDetailActivity detail = detailScreen.get();
		assertEquals("见习管家能摇3次", detail.shakeMsgText.getText().toString());
		// Getting the welfare starts the shake screen and finishes the detail. The detail is then
		// torn down, so only the shake screen receives the shake below.
		detail.getWelfareButton.performClick();
		assertTrue(detail.isFinishing());
		detailScreen.pause().stop().destroy();

		ShakeWelfareActivity shaking = Robolectric.buildActivity(ShakeWelfareActivity.class,
				shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
		assertEquals("见习管家能摇3次", shaking.statusText.getText().toString());
		shake(shaking.sensorManager);
		// The win dialog's ok button claims the welfare and starts the member's own welfare
		// detail.
		dialogWith(R.id.ok, "领取福利").findViewById(R.id.ok).performClick();

		MyWelfareDetailActivity mine = Robolectric.buildActivity(MyWelfareDetailActivity.class,
				shadowOf(shaking).getNextStartedActivity()).setup().get();
		// qrCode starts empty and is filled from the server. The same code must then appear on the
		// QR screen and in the winners list.
		Backend.waitFor(() -> mine.qrCode.length() > 0);
		assertEquals("扫地机器人", mine.goodsNameText.getText().toString());
		assertEquals("未使用", mine.usedStatusText.getText().toString());
		assertEquals("南山区桂湾路18号桂湾家电\n周一至周日 9:00-21:00", mine.nameAddressText.getText().toString());
		mine.findViewById(R.id.relativeLayout_qr_code).performClick();
		Activity qr = Robolectric.buildActivity(QrCodeActivity.class, shadowOf(mine).getNextStartedActivityForResult().intent).setup().get();
		assertEquals(mine.qrCode, text(qr.getWindow().getDecorView(), R.id.textView_qrcode_num));

		// Using first asks for confirmation. Its right button confirms, and success arrives as a
		// second dialog whose title is checked.
		mine.useButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
		dialogWith(R.id.textView_title, "使用成功！");

		// The list's title-bar right action opens the member's welfares, where the welfare just
		// used shows its used mark.
		list.findViewById(R.id.textView_titleBarRight).performClick();
		Intent toWelfares = shadowOf(list).getNextStartedActivity();
		assertEquals(MyWelfareListActivity.class.getName(), toWelfares.getComponent().getClassName());
		MyWelfareListActivity welfares = Robolectric.buildActivity(MyWelfareListActivity.class, toWelfares).setup().get();
		Backend.waitFor(() -> rows(welfares.listView).getCount() == 1);
		View used = rows(welfares.listView).getView(0, null, welfares.listView);
		assertEquals(View.VISIBLE, used.findViewById(R.id.imageView_is_used).getVisibility());

		mine.findViewById(R.id.relativeLayout_activity_detail).performClick();
		// Back to the welfare's detail. Its button now says the welfare was won instead of
		// offering a shake.
		WelfareDetailActivity again = Robolectric.buildActivity(WelfareDetailActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
		Backend.waitFor(() -> again.welfareEntity != null);
		assertEquals("您已摇中此福利，请到我的福利查看", again.getWelfareButton.getText().toString());
		again.findViewById(R.id.relativeLayout_winners_list).performClick();
		WelfareWinnersListActivity winners = Robolectric.buildActivity(WelfareWinnersListActivity.class,
				shadowOf(again).getNextStartedActivityForResult().intent).setup().get();
		Backend.waitFor(() -> rows(winners.listView).getCount() > 0);
		// The winners row shows the same code as the member's welfare, after a fixed prefix.
		assertEquals("中奖编号:" + mine.qrCode, text(rows(winners.listView).getView(0, null, winners.listView), R.id.textView_winners_id));
	}

	@Test
	public void aComingWelfaresReminderIsSetAndCancelledFromTheList() {
		WelfareListActivity list = welfareList();
		// Row 2 has not started yet, so its button offers a reminder instead of a shake.
		View row = rows(list.listView).getView(2, null, list.listView);
		assertEquals("提醒我", text(row, R.id.textView_goto_shake));
		row.findViewById(R.id.textView_goto_shake).performClick();
		// The left button of the confirmation dialog sets the reminder.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_left).performClick();
		Backend.waitFor(() -> "提醒设置成功".equals(ShadowToast.getTextOfLatestToast()));
		// The row is taken from the adapter again because the list refreshes after the answer, and
		// the old view keeps its old text.
		Backend.waitFor(() -> "已设置提醒".equals(text(rows(list.listView).getView(2, null, list.listView), R.id.textView_goto_shake)));

		// A second click on the same row cancels the reminder without any dialog.
		rows(list.listView).getView(2, null, list.listView).findViewById(R.id.textView_goto_shake).performClick();
		Backend.waitFor(() -> "已取消提醒".equals(ShadowToast.getTextOfLatestToast()));
		Backend.waitFor(() -> "提醒我".equals(text(rows(list.listView).getView(2, null, list.listView), R.id.textView_goto_shake)));
	}

	@Test
	public void aShakeThatMissesSaysSoAndTheNextWinsADeliveredWelfareThatNeedsAnAddress() {
		// Row 1's detail listens for shakes itself, without the separate shake screen.
		WelfareDetailActivity detail = detailOfRow(welfareList(), 1).get();
		shake(detail.sensorManager);
		// The first shake misses and the dialog reports the chances left, 3 less 1 gives 2. Cancel
		// closes it without leaving the detail.
		dialogWith(R.id.textView_prize_desc, "很遗憾，没有摇中，您还剩余2次机会").findViewById(R.id.cancel).performClick();
		shake(detail.sensorManager);
		// The second shake wins, so the member must have had at least two chances.
		dialogWith(R.id.ok, "领取福利").findViewById(R.id.ok).performClick();

		MyWelfareDetailActivity mine = Robolectric.buildActivity(MyWelfareDetailActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		Backend.waitFor(() -> mine.qrCode.length() > 0);
		// This welfare is delivered rather than collected, so the detail's button submits a claim
		// instead of using a code.
		assertEquals("上门服务", mine.receiveWayText.getText().toString());
		assertEquals("提交领取", mine.useButton.getText().toString());
		mine.useButton.performClick();
		// Without an address the claim is refused at once, before any request, so the toast is
		// checked without waiting.
		assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());

		mine.findViewById(R.id.relativeLayout_serviceAddressList).performClick();
		// Feeds back the result the address list would return. The detail reads the contact and
		// the address parts from these extras.
		shadowOf(mine).receiveResult(shadowOf(mine).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
				.putExtra("name", "张三").putExtra("phone", "13800002901").putExtra("address", "1栋101")
				.putExtra("sheng", "广东省").putExtra("shi", "深圳市").putExtra("qu", "南山区"));
		mine.useButton.performClick();
		// The button's text changes only after the server accepts the claim.
		Backend.waitFor(() -> "已提交领取".equals(mine.useButton.getText().toString()));
	}
}
