/*
 * Drives the house rental flow end to end against the test backend. A logged-in member sees the
 * rent and sale counts, opens the rent list and narrows it with a keyword filter. The member then
 * opens a house's web detail page and books a viewing by calling the page's JavaScript bridge
 * directly. viewingForm builds and fills the booking form, so both tests start from the same
 * filled form. The @Before login must run first, and every asynchronous answer is awaited with
 * Backend.waitFor before anything is asserted.
 */
package com.dratavex.app;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.shopping.entity.LeGouJsObject;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.widget.dialog.LoadingDialog2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J34: a member browses the houses to rent, narrows the list with the filter, opens one and books a viewing. */
@RunWith(RobolectricTestRunner.class)
public class HouseTest {

	@Before
	public void loggedIn() throws IOException {
		// Runs before each test, so the list, detail and booking requests below are all made as
		// this member.
		Backend.logInMember("13800003434", "secret3434");
	}

	/** The viewing form of a house, as the detail page's booking opens it, with the day picked (today). */
	private static HouseOrderLookActivity viewingForm(String houseId) {
		// The form gets only the "id" extra. The first test passes the id read from the intent
		// that the detail page's redirect started.
		HouseOrderLookActivity form = Robolectric.buildActivity(HouseOrderLookActivity.class,
				new Intent().putExtra("id", houseId)).setup().get();
		form.linkManInput.setText("李四");
		form.phoneInput.setText("13800003434");
		// Tapping the time row opens a picker dialog. Confirming it as the latest dialog without
		// moving anything keeps its initial selection, and the second test compares that time with
		// the one an existing booking shows.
		form.findViewById(R.id.linearLayout_houseOrderTime).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
		return form;
	}

	@Test
	public void filterNarrowsTheRentsAndAViewingIsBookedFromTheDetail() throws IOException {
		HouseRentSellActivity rentSell = Robolectric.buildActivity(HouseRentSellActivity.class,
				new Intent().putExtra("title", "房屋租售")).setup().get();
		// Only the sale text is awaited as the sign that the counts arrived; the rent text is
		// asserted right after without a wait of its own.
		Backend.waitFor(() -> rentSell.tvBuyHouseInfo.getText().length() > 0);
		assertEquals("当前小区有 3 套房源出租", rentSell.tvRentingInfo.getText().toString());
		assertEquals("当前小区有 1 套房源出售", rentSell.tvBuyHouseInfo.getText().toString());

		rentSell.findViewById(R.id.ll_renting_house).performClick();
		// The list screen is built from the intent the tap started, so any extras the rent-sell
		// screen put there reach it.
		HouseRentingActivity rents = Robolectric.buildActivity(HouseRentingActivity.class,
				shadowOf(rentSell).getNextStartedActivity()).setup().get();
		// adapter stays null until the first answer is handled, so the null check must come before
		// getCount.
		Backend.waitFor(() -> rents.adapter != null && rents.adapter.getCount() == 3);

		// The filter applies its result back into this same rents screen, which is why the wait
		// that follows polls rents.adapter rather than a new activity.
		rents.findViewById(R.id.textView_titleBarRight).performClick();
		HouseFilterActivity filter = Robolectric.buildActivity(HouseFilterActivity.class,
				shadowOf(rents).getNextStartedActivity()).setup().get();
		((TextView) filter.findViewById(R.id.editText_keywordSearch)).setText("地铁");
		filter.findViewById(R.id.ll_filter_house).performClick(); // long rents (the default type) near the metro
		Backend.waitFor(() -> rents.adapter.getCount() == 1);
		// getView with a null convertView inflates a fresh row for position 0, so the price can be
		// read without the list being laid out.
		TextView price = rents.adapter.getView(0, null, rents.listView).findViewById(R.id.house_renting_tv_item_price);
		assertEquals("￥4500 元/月", price.getText().toString());
		// The keyword filter leaves the area choice alone, so its label keeps "不限".
		assertEquals("不限", rents.areaText.getText().toString());

		// Clicks list position 1 with no row view. The hid in the URL asserted next pins down
		// which house that reaches.
		rents.listView.performItemClick(null, 1, 0);
		Intent detail = shadowOf(rents).getNextStartedActivity();
		String url = ((WebIntentEntity) detail.getSerializableExtra("webIntentEntity")).getUrl();
		// Passing url as the message prints the actual URL if the suffix (the member's mid2 and
		// fixed house parameters) does not match.
		assertTrue(url, url.endsWith("?mid=" + rents.userHelper.getMid2() + "&eid=1&etype=1&hid=1&housetype=1"));
		CommonWebViewActivity2 page = Robolectric.buildActivity(CommonWebViewActivity2.class, detail).setup().get();
		// Backend.fetch requests the URL the web view was given and returns the page's HTML as
		// text, so its content can be checked.
		String shown = Backend.fetch(Backend.loadedUrl(page));
		assertTrue(shown, shown.contains("价格：4500元/月") && shown.contains("优势：近地铁"));
		// Captures the two quoted arguments of the redirect call on the 预约看房 link. find() must
		// succeed before group() is read, or group throws IllegalStateException.
		Matcher booking = Pattern.compile("estate\\.redirect\\('15','([^']*)','([^']*)'\\)\">预约看房").matcher(shown);
		assertTrue(shown, booking.find());
		new LeGouJsObject(page).redirect("15", booking.group(1), booking.group(2)); // the page's 预约看房, as its script calls the bridge
		HouseOrderLookActivity form = viewingForm(shadowOf(page).getNextStartedActivity().getStringExtra("id"));
		form.findViewById(R.id.linearLayout_commit).performClick();
		// An accepted submission shows a LoadingDialog2 prompt; the checks before it (name, phone)
		// only toast.
		Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoadingDialog2);
		ShadowDialog.getLatestDialog().findViewById(R.id.textView_close).performClick();
		Backend.waitFor(form::isFinishing); // closing the prompt closes the form
	}

	@Test
	public void viewingFormChecksItsFieldsAndASecondBookingIsRefused() {
		HouseOrderLookActivity form = viewingForm("2");
		form.phoneInput.setText("1380000");
		form.findViewById(R.id.linearLayout_commit).performClick();
		assertEquals("手机号输入错误", ShadowToast.getTextOfLatestToast());
		// The name is checked before the phone. With a blank name and the 7-digit phone still in
		// place, the name message is shown, so the phone message appears only while a name is
		// present.
		form.linkManInput.setText("");
		form.findViewById(R.id.linearLayout_commit).performClick();
		assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
		form.linkManInput.setText("李四");
		form.phoneInput.setText("13800003434");
		form.findViewById(R.id.linearLayout_commit).performClick();
		// Waiting for the prompt makes sure the booking exists on the server before a second form
		// for the same house opens.
		Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoadingDialog2);

		HouseOrderLookActivity again = Robolectric.buildActivity(HouseOrderLookActivity.class,
				new Intent().putExtra("id", "2")).setup().get();
		// A new form for an already booked house loads that booking into its fields, so a filled
		// contact name marks the load as done.
		Backend.waitFor(() -> again.linkManInput.getText().length() > 0); // the booked viewing
		assertEquals(form.selectTimeView.getText().toString(), again.selectTimeView.getText().toString());
		// The latest dialog is captured before the retry; the later assertEquals shows that a
		// refused resubmission opens no new dialog.
		Dialog booked = ShadowDialog.getLatestDialog();
		again.findViewById(R.id.linearLayout_commit).performClick();
		Backend.waitFor(() -> "不可以重复提交".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(booked, ShadowDialog.getLatestDialog());
		// The refusal starts no activity either; the toast is its only effect.
		assertNull(shadowOf(again).getNextStartedActivity());
	}
}
