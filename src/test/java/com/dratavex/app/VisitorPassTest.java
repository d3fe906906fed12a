/*
 * Builds a visitor pass in FangKeTongXingNewActivity for a member logged in by @Before, then
 * follows it to FangKeTongXingNextActivity and LishiFangKeActivity. formWithRoom waits for the
 * form's referrer text, confirms the first room in the rooms dialog and sets a visitor count of 2;
 * both tests start from that state and differ only in whether a date is picked.
 */
package com.dratavex.app;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.squareup.timessquare.CalendarCellView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J20: a member makes a visitor pass for a room and a date; its QR code shows, and the visitor history lists it. */
@RunWith(RobolectricTestRunner.class)
public class VisitorPassTest {

	@Before
	public void loggedIn() throws IOException {
		Backend.logInMember("13800002020", "secret2020");
	}

	/** The form as the home tab's visitor module opens it, with the member's rooms loaded and the first one chosen. */
	private static FangKeTongXingNewActivity formWithRoom() {
		FangKeTongXingNewActivity form = Robolectric.buildActivity(FangKeTongXingNewActivity.class,
				new Intent().putExtra("title", "访客通行")).setup().get();
		// The rooms dialog is opened only after the referrer text is filled in.
		Backend.waitFor(() -> form.referrerText.length() > 0);
		form.findViewById(R.id.linearLayout_buildingUnit).performClick();
		Dialog rooms = ShadowDialog.getLatestDialog();
		rooms.findViewById(R.id.button_confirm).performClick();
		assertEquals("1栋", form.unitText.getText().toString());
		assertEquals("101", form.roomInput.getText().toString());
		form.countInput.setText("2");
		return form;
	}

	@Test
	public void passForARoomAndDateShowsItsQrCodeAndTheHistoryListsIt() {
		FangKeTongXingNewActivity form = formWithRoom();
		form.findViewById(R.id.ll_erweima_date).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
		DateSelectActivity picker = Robolectric.buildActivity(DateSelectActivity.class, pick.intent).setup().get();
		// Today's calendar cell is found among the picker's views and tapped; the picker's result
		// code and intent are then handed back to the form as its activity result.
		Backend.find(picker.calendarView, CalendarCellView.class, CalendarCellView::isToday).performClick();
		shadowOf(form).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		form.findViewById(R.id.btn_erweima_shengcheng).performClick();

		FangKeTongXingNextActivity pass = Robolectric.buildActivity(FangKeTongXingNextActivity.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		// The QR bitmap and the code text are checked only once the pass screen's verifyCode is
		// set.
		Backend.waitFor(() -> pass.verifyCode != null);
		assertNotNull(pass.qrBitmap);
		assertEquals(pass.verifyCode, ((TextView) pass.findViewById(R.id.tv_erweima_card_yanzhengma)).getText().toString());

		pass.findViewById(R.id.textView_titleBarRight).performClick();
		LishiFangKeActivity history = Robolectric.buildActivity(LishiFangKeActivity.class,
				shadowOf(pass).getNextStartedActivity()).setup().get();
		Backend.waitFor(() -> history.adapter != null);
		// Row 0 must be the pass just made: its code, the address of community name, unit and
		// room, and the count of 2 all match what this test entered.
		View row = history.adapter.getView(0, null, history.listView);
		assertEquals("验证码：" + pass.verifyCode, ((TextView) row.findViewById(R.id.textView_visitor_code)).getText().toString());
		assertEquals("桂湾花园 1栋 101", ((TextView) row.findViewById(R.id.textView_visitor_address)).getText().toString());
		assertEquals("人数：2", ((TextView) row.findViewById(R.id.textView_visitor_count)).getText().toString());
	}

	@Test
	public void noDateChosenIsRefusedWithTheFormsMessage() {
		FangKeTongXingNewActivity form = formWithRoom();
		// Without a date the submit raises the form's toast and starts nothing.
		form.findViewById(R.id.btn_erweima_shengcheng).performClick();
		assertEquals("请选择正确的日期", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());
	}
}
