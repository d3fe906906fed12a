/*
 * Follows a house listing from the publish form to the rent list, the member's listings and the
 * listing's detail, then changes and deletes it. A member is logged in before each test, and
 * publishForm() brings each test to the same starting point: a form opened from the rent-or-buy
 * page with its first area confirmed. Each sub-screen the form opens is built from the intent the
 * form started, and its result is awaited through fields on the form.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.swipe.HousePublishListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static com.dratavex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J35: a member publishes a house; it shows in the rent list and in the member's listings, which change and delete it. */
@RunWith(RobolectricTestRunner.class)
public class HousePublishTest {

	@Before
	public void loggedIn() throws IOException {
		// Every test uses the same member, so the listings screens show only the houses these
		// tests publish.
		Backend.logInMember("13800003535", "secret3535");
	}

	/** A listings screen's rows (its XListView holds a header and a footer). */
	private static ListAdapter rows(Activity listings) {
		ListAdapter adapter = ((ListView) listings.findViewById(R.id.xListView)).getAdapter();
		// Returns null until the XListView has its header-wrapped adapter. The waits below use
		// that null to know the listings have arrived.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : null;
	}

	/** The publish form as the rent-or-buy page's 发布房源 opens it for a member with no listings, its area picked. */
	private static HousePublishActivity publishForm() {
		HouseRentSellActivity rentSell = Robolectric.buildActivity(HouseRentSellActivity.class).setup().get();
		// The rent-or-buy page loads its listings, banner and counts separately, and its title-bar
		// button is tapped only once all three are in.
		Backend.waitFor(() -> rentSell.loadingView.getVisibility() == View.GONE && rentSell.adsList != null
				&& rentSell.tvRentingInfo.getText().length() > 0); // the listings, the banner and the counts are in
		rentSell.findViewById(R.id.textView_titleBarRight).performClick();
		HousePublishActivity form = Robolectric.buildActivity(HousePublishActivity.class,
				shadowOf(rentSell).getNextStartedActivity()).setup().get();
		form.findViewById(R.id.linearLayout_area).performClick();
		// Confirming the area dialog without moving it picks the area it opens on, which the next
		// line expects to be the first one.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
		assertEquals("一期", form.areaNameText.getText().toString());
		return form;
	}

	/** The map confirmed as it opened, never panned, gives the form the place it shows, not 0,0. */
	@Test
	public void unmovedMapGivesThePlaceItShows() {
		HousePublishActivity form = publishForm();
		form.findViewById(R.id.iv_map).performClick();
		MapActivity map = Robolectric.buildActivity(MapActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
		Backend.waitFor(() -> map.addressView.getText().length() > 0);
		map.findViewById(R.id.textView_titleBarRight).performClick();
		// The map hands its place back asynchronously, so the wait is on the form's latitude. It
		// compares as a string with the map's starting coordinates.
		Backend.waitFor(() -> form.latitude != null);
		assertEquals(String.valueOf(map.initialLatitude), form.latitude);
		assertEquals(String.valueOf(map.initialLongitude), form.longitude);
	}

	@Test
	public void publishedHouseShowsInTheRentListAndInMyListings() throws IOException {
		HousePublishActivity form = publishForm();
		form.findViewById(R.id.iv_map).performClick();
		MapActivity map = Robolectric.buildActivity(MapActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
		Backend.waitFor(() -> map.addressView.getText().length() > 0);
		map.findViewById(R.id.textView_titleBarRight).performClick();
		// Confirming the map also fills the form's address field with the place's address.
		Backend.waitFor(() -> form.addressEdit.getText().toString().equals("南山区桂湾路18号"));

		form.findViewById(R.id.linearLayout_houseDescription).performClick();
		HouseDescriptionActivity description = Robolectric.buildActivity(HouseDescriptionActivity.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		description.yearEdit.setText("2010");
		description.advantageEdit.setText("近学校");
		description.findViewById(R.id.linearLayout_publishHouse).performClick();
		form.findViewById(R.id.linearLayout_lookHouseTime).performClick();
		HouseLookTimeActivity lookTime = Robolectric.buildActivity(HouseLookTimeActivity.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		lookTime.findViewById(R.id.linearLayout_selectDate).performClick();
		View weekdays = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Checks one weekday in the popup, which the listing's detail later shows as a weekly day.
		weekdays.findViewById(R.id.checkbox3).performClick();
		weekdays.findViewById(R.id.textView_confirm).performClick();
		lookTime.findViewById(R.id.ll_confirm).performClick();
		// Both sub-screens report back to the form through flags, and the form is filled in only
		// after both are set.
		Backend.waitFor(() -> form.hasDescription && form.hasLookTime);

		form.estateNameEdit.setText("桂湾花园");
		form.priceEdit.setText("3200");
		form.areaEdit.setText("66");
		form.floorEdit.setText("6");
		form.totalFloorEdit.setText("18");
		form.buildingEdit.setText("3栋");
		form.roomNumberEdit.setText("602");
		form.linkManEdit.setText("张先生");
		form.phoneEdit.setText("13800003535");
		form.findViewById(R.id.linearLayout_publishHouse).performClick();
		// The form finishes only after the server accepts it, and it then starts the member's
		// listings screen, which is built next.
		Backend.waitFor(form::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

		HousePublishListActivity mine = Robolectric.buildActivity(HousePublishListActivity.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		Backend.waitFor(() -> rows(mine) != null);
		assertEquals("桂湾花园 1室0厅 66平米", text(rows(mine).getView(0, null, null), R.id.textview_title));
		((ListView) mine.findViewById(R.id.xListView)).performItemClick(null, 1, 0);
		String page = Backend.loadedUrl(Robolectric.buildActivity(CommonWebViewActivity2.class, shadowOf(mine).getNextStartedActivity()).setup().get());
		// The detail page's URL carries the member and house ids as numbers, with the estate, type
		// and house-type values fixed.
		assertTrue(page, page.matches(".*/api/url_guangjia_she0nghou\\?mid=\\d+&eid=1&etype=1&hid=\\d+&housetype=3"));
		String shown = Backend.fetch(page);
		assertTrue(shown, shown.contains("价格：3200元/月") && shown.contains("优势：近学校") && shown.contains(">预约看房</a>"));
		// A second listings screen, in another package, must also count exactly this one listing.
		Activity homeList = Robolectric.buildActivity(com.dratavex.app.home.HousePublishListActivity.class).setup().get();
		Backend.waitFor(() -> rows(homeList) != null);
		assertEquals(1, rows(homeList).getCount());

		HouseRentingActivity rents = Robolectric.buildActivity(HouseRentingActivity.class, new Intent().putExtra("flag", "租房")).setup().get();
		// The new house appears first among the four rent rows.
		Backend.waitFor(() -> rents.adapter != null && rents.adapter.getCount() == 4);
		assertEquals("￥3200 元/月", text(rents.adapter.getView(0, null, rents.listView), R.id.house_renting_tv_item_price));

		// the listings with their review state, and a listing's detail
		HousePublishCheckActivity check = Robolectric.buildActivity(HousePublishCheckActivity.class).setup().get();
		// The review-state screen lists one house, already approved.
		Backend.waitFor(() -> check.publishList.size() == 1);
		View row = check.adapter.getView(0, null, check.listView);
		assertEquals("审核通过", text(row, R.id.textview_isCheck));
		row.findViewById(R.id.textView_info).performClick();
		HouseRentSellInfoActivity info = Robolectric.buildActivity(HouseRentSellInfoActivity.class,
				shadowOf(check).getNextStartedActivity()).setup().get();
		Backend.waitFor(() -> info.houseData != null);
		assertEquals("3200元/月", text(info.getWindow().getDecorView(), R.id.textView_price));
		assertEquals("星期三(每周)", text(info.getWindow().getDecorView(), R.id.tv_date));
		assertEquals("近学校", text(info.getWindow().getDecorView(), R.id.tv_tedianyoushi));
		assertEquals(View.GONE, info.findViewById(R.id.textView_houseOrderLook).getVisibility());

		// change the price, then delete the house
		rows(mine).getView(0, null, null).findViewById(R.id.linearLayout_update).performClick();
		HousePublishActivity edit = Robolectric.buildActivity(HousePublishActivity.class,
				shadowOf(mine).getNextStartedActivity()).setup().get();
		// The form loads the saved listing asynchronously, so the price is awaited before it is
		// changed.
		Backend.waitFor(() -> edit.priceEdit.getText().toString().equals("3200"));
		edit.priceEdit.setText("3000");
		edit.findViewById(R.id.linearLayout_publishHouse).performClick();
		Backend.waitFor(edit::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		rents.findViewById(R.id.linearLayout_room).performClick(); // the rent list's room filter reloads it
		ListView rooms = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popupwindow_listview);
		rooms.performItemClick(null, 1, 0); // 一室
		// The one-room filter returns two rows, and the changed house is first with its new price.
		Backend.waitFor(() -> rents.adapter.getCount() == 2 && text(rents.adapter.getView(0, null, rents.listView),
				R.id.house_renting_tv_item_price).equals("￥3000 元/月"));

		rows(mine).getView(0, null, null).findViewById(R.id.textView_delete).performClick();
		// Tapping the dialog's content view confirms the deletion. The list then empties and the
		// toast shows.
		ShadowDialog.getLatestDialog().findViewById(R.id.content).performClick();
		Backend.waitFor(() -> rows(mine).getCount() == 0);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void formChecksItsFieldsAndTheModerationMessageLeadsToPublishing() {
		HousePublishActivity form = publishForm();
		// Clearing the area name trips the first check, and each later field fixes one error so
		// the next check can show.
		form.areaNameText.setText("");
		form.findViewById(R.id.linearLayout_publishHouse).performClick();
		assertEquals("请先选择区域", ShadowToast.getTextOfLatestToast());
		form.areaNameText.setText("一期");
		form.estateNameEdit.setText("桂湾花园");
		form.addressEdit.setText("南山区桂湾路18号");
		form.priceEdit.setText("3200");
		// Floor 19 over a total of 18 is refused. With 6 the form moves on to the phone check.
		form.floorEdit.setText("19");
		form.totalFloorEdit.setText("18");
		form.findViewById(R.id.linearLayout_publishHouse).performClick();
		assertEquals("楼层不能超过总楼层", ShadowToast.getTextOfLatestToast());
		form.floorEdit.setText("6");
		form.buildingEdit.setText("3栋");
		form.roomNumberEdit.setText("602");
		form.linkManEdit.setText("张先生");
		// A seven-digit phone is refused, and no screen is started after any of the three
		// refusals.
		form.phoneEdit.setText("1380000");
		form.findViewById(R.id.linearLayout_publishHouse).performClick();
		assertEquals("手机号输入错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());

		HouseModerationMessageActivity moderation = Robolectric.buildActivity(HouseModerationMessageActivity.class).setup().get();
		moderation.findViewById(R.id.imageButton_titleBarRight).performClick();
		// The moderation screen's title-bar button opens publishing with the sign extra set to
		// "发布".
		assertEquals("发布", shadowOf(moderation).getNextStartedActivity().getStringExtra("sign"));
	}
}
