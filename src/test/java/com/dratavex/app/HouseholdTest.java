/*
 * Exercises owner verification and the home decoration pages through their screens. The first two
 * tests follow the office-record path. They pick a city, community, building and room from chained
 * list screens, then type the four hidden digits of the owner's phone and read the verification
 * flag in UserPreferences. The third follows the review path: it chooses floor and room from wheel
 * pickers, names the owner, sees the flag set to "2" and sees the server refuse a second request.
 * The last opens a decoration class and its subclass pages, including after the screen is
 * recreated. The preferences persist between tests, so logIn resets the community, the flag and
 * the room each time.
 */
package com.dratavex.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.home.HomeDecorationActivity;
import com.dratavex.app.home.HouseholdDetailActivity;
import com.dratavex.app.home.RegisterBuildingDataActivity;
import com.dratavex.app.home.RegisterCityDataActivity;
import com.dratavex.app.home.RegisterFangWuActivity1;
import com.dratavex.app.home.RegisterRoomDataActivity;
import com.dratavex.app.home.RegisterShenFenActivity2;
import com.dratavex.app.home.RegisterXiaoquDataActivity;
import com.dratavex.utils.AppPreferences;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dateview.WheelView;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dratavex.Backend.next;
import static com.dratavex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J10: owner verification (the property office's records, or its review) and the home decoration pages. */
@RunWith(RobolectricTestRunner.class)
public class HouseholdTest {

	/**
	 * Read to check the verification flag each path leaves: "1" after a matching phone, "2" after
	 * a request goes to review.
	 */
	private final UserPreferences prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());

	@Test
	public void ownerPicksCityCommunityBuildingRoomAndCompletesTheOwnersPhone() throws Exception {
		// Each test registers its own phone number, so members and their verification state do not
		// mix between tests.
		logIn("13800001001");
		RegisterFangWuActivity1 form = Robolectric.buildActivity(RegisterFangWuActivity1.class).setup().get();
		// Tapping the city field starts the chain of pickers; each choice opens the next level's
		// list.
		form.findViewById(R.id.et_city).performClick();
		RegisterCityDataActivity cities = next(form, RegisterCityDataActivity.class);
		tap(cities, "深圳市");
		RegisterXiaoquDataActivity communities = next(cities, RegisterXiaoquDataActivity.class);
		tap(communities, "桂湾花园");
		RegisterBuildingDataActivity buildings = next(communities, RegisterBuildingDataActivity.class);
		tap(buildings, "1栋");
		RegisterRoomDataActivity rooms = next(buildings, RegisterRoomDataActivity.class);
		tap(rooms, "102");
		// The room picker leads back to the form, which now shows the chosen room number.
		form = next(rooms, RegisterFangWuActivity1.class);
		assertEquals("102", text(form, R.id.et_fanhao));
		form.findViewById(R.id.btn_fangwu_next).performClick();
		RegisterShenFenActivity2 papers = next(form, RegisterShenFenActivity2.class);
		// the owner's phone on the office's record, 13911110102, shows with its middle four digits to fill in
		Backend.waitFor(() -> "1".equals(text(papers, R.id.tv_1)) && "2".equals(text(papers, R.id.tv_7)));
		// "1110" fills the four hidden middle digits in order, so together with the shown digits
		// the typed number equals the record's.
		fillMiddleDigits(papers, "1110");
		papers.findViewById(R.id.btn_next).performClick();
		// The flag becomes "1" only after the server accepts the match; waitFor covers the
		// request's round trip.
		Backend.waitFor(() -> "1".equals(prefs.getVerifyYezhu()));
	}

	@Test
	public void aWrongPhoneAnEmptyRoomAndACommunityOffTheOfficesSystemAreRefused() throws Exception {
		logIn("13800001002");
		RegisterFangWuActivity1 form = Robolectric.buildActivity(RegisterFangWuActivity1.class).setup().get();
		// Submitting with no room picked is refused locally, and no next screen is started.
		form.findViewById(R.id.btn_fangwu_next).performClick();
		assertEquals("亲，必填项不为空！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());

		// Setting the room directly skips the picker chain. This room's record shows a last digit
		// of "1", so it is a different owner from the first test.
		AppPreferences.getInstance(form).setRoomId("1101");
		RegisterShenFenActivity2 papers = Robolectric.buildActivity(RegisterShenFenActivity2.class).setup().get();
		Backend.waitFor(() -> "1".equals(text(papers, R.id.tv_7)));
		// "2222" cannot match that record. The toast refuses it, and the flag keeps the "0" that
		// logIn stored.
		fillMiddleDigits(papers, "2222");
		papers.findViewById(R.id.btn_next).performClick();
		assertEquals("输入有误，与房屋业主号码不符！", ShadowToast.getTextOfLatestToast());
		assertFalse("1".equals(prefs.getVerifyYezhu()));

		// Community "2" has no office records. Loading its buildings brings the refusal toast
		// instead of a list.
		prefs.setCureId("2");
		Robolectric.buildActivity(RegisterBuildingDataActivity.class).setup();
		Backend.waitFor(() -> "该小区暂未开通业主认证，请联系物业".equals(ShadowToast.getTextOfLatestToast()));
		// The check shows the screen leaves its loading state even when it is refused.
		Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the loading dialog closes
	}

	@Test
	public void memberSubmitsFloorRoomAndNameForReviewThenSeesItPending() throws Exception {
		logIn("13800001003");
		// The review path uses community "2" and estate 2, the same community refused on the
		// record path.
		prefs.setCureId("2");
		prefs.setEstateId(2);
		VerifyInfoActivity verify = Robolectric.buildActivity(VerifyInfoActivity.class).setup().get();
		// Submitting before a floor is chosen is refused with the prompt to pick a building.
		verify.findViewById(R.id.buttonCommit).performClick();
		assertEquals("请选择楼栋", ShadowToast.getTextOfLatestToast());

		submit(verify);
		Backend.waitFor(verify::isFinishing);
		// On success the form finishes, opens the pending screen and stores "2" as the flag.
		assertEquals(VerifyingActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
		assertEquals("2", prefs.getVerifyYezhu());

		// the server keeps it under review: a second request is refused with its message
		VerifyInfoActivity again = Robolectric.buildActivity(VerifyInfoActivity.class).setup().get();
		submit(again);
		Backend.waitFor(() -> "您的认证正在审核中，请耐心等待".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());
	}

	@Test
	public void decorationClassOpensOnePageOfPicturesPerSubclass() throws Exception {
		HomeDecorationActivity home = Backend.lifeStewardService("家居百科", HomeDecorationActivity.class);
		ListView classes = ((PullToRefreshListView) home.findViewById(R.id.refreshListView_household_list)).getRefreshableView();
		// The class list loads asynchronously, so this waits until the row with that label exists.
		Backend.waitFor(() -> position(classes, "卧室") > 0);
		int row = position(classes, "卧室");
		// getChildAt takes an index among the visible children, so the first visible position is
		// subtracted from the adapter position.
		classes.performItemClick(classes.getChildAt(row - classes.getFirstVisiblePosition()), row, row);
		Intent toDetail = shadowOf(home).getNextStartedActivity();
		assertEquals(HouseholdDetailActivity.class.getName(), toDetail.getComponent().getClassName());

		// Keeping the controller lets the test recreate this same activity later, as a rotation
		// would.
		ActivityController<HouseholdDetailActivity> opened = Robolectric.buildActivity(HouseholdDetailActivity.class, toDetail).setup();
		HouseholdDetailActivity detail = opened.get();
		assertEquals("卧室", text(detail, R.id.textView_titleBarTitle));
		// The first subclass page holds two pictures once loaded.
		Backend.waitFor(() -> grid(detail, 0).getCount() == 2);
		// a subclass with no pictures shows the no-data text
		detail.findViewById(R.id.view_group).findViewById(1).performClick();
		Backend.waitFor(() -> page(detail, 1).findViewById(R.id.textView_no_data).getVisibility() == View.VISIBLE);
		assertEquals(0, grid(detail, 1).getCount());
		// turned, the screen loads the chosen subclass again
		HouseholdDetailActivity turned = opened.recreate().get();
		Backend.waitFor(() -> page(turned, 1).findViewById(R.id.linearLayout_loading).getVisibility() == View.GONE);
		assertEquals(0, grid(turned, 1).getCount());
	}

	/**
	 * Registers the member, logs in through the real login screen and waits for FrameActivity,
	 * then resets the preferences that persist between tests.
	 */
	private void logIn(String phone) throws Exception {
		// Every test uses the same password; only the phone number differs.
		Backend.registerMember(phone, "secret10");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.editText_username)).setText(phone);
		((EditText) login.findViewById(R.id.ed_log_password)).setText("secret10");
		login.findViewById(R.id.btn_log).performClick();
		Backend.waitFor(login::isFinishing);
		assertEquals(FrameActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// the app's preferences outlive a test: the member's community, not yet verified, no room chosen
		prefs.setCureId("1");
		prefs.setVerifyYezhu("0");
		AppPreferences.getInstance(login).setRoom("");
	}

	/** Picks the first floor and its first room, names the owner and submits. */
	private static void submit(VerifyInfoActivity verify) {
		// The form loads its floors behind a progress dialog, so choosing before it closes would
		// find an empty picker.
		Backend.waitFor(() -> shadowOf(verify.progressDialog).hasBeenDismissed());
		verify.findViewById(R.id.linearLayout_floor).performClick();
		// The picker is the latest dialog; choosing item 0 and confirming fills the floor field.
		pickFirst();
		verify.findViewById(R.id.linearLayout_room).performClick();
		pickFirst();
		assertEquals("1栋", text(verify, R.id.textView_floor));
		assertEquals("101", text(verify, R.id.textView_room));
		((EditText) verify.findViewById(R.id.editTextName)).setText("王业主");
		verify.findViewById(R.id.buttonCommit).performClick();
	}

	private static void pickFirst() {
		Dialog picker = ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(R.id.wheelView_content)).setCurrentItem(0);
		picker.findViewById(R.id.button_confirm).performClick();
	}

	/**
	 * Each of the four fields takes one character of digits, in order. A string shorter than four
	 * characters would make substring throw.
	 */
	private static void fillMiddleDigits(RegisterShenFenActivity2 papers, String digits) {
		int[] fields = {R.id.et_1, R.id.et_2, R.id.et_3, R.id.et_4};
		for (int i = 0; i < 4; i++) {
			((EditText) papers.findViewById(fields[i])).setText(digits.substring(i, i + 1));
		}
	}

	/** Waits for the row with that text in the screen's list and taps it. */
	private static void tap(Activity screen, String label) {
		// The data list on every picker screen uses the same id, so one helper serves all four
		// levels.
		ListView list = screen.findViewById(R.id.lv_data);
		// The picker's list loads asynchronously, so this waits until the label appears before
		// tapping.
		Backend.waitFor(() -> position(list, label) >= 0);
		int row = position(list, label);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	/** The row whose view shows the text, or -1. */
	private static int position(ListView list, String label) {
		// The adapter is checked on every pass because it stays null until data arrives; the first
		// matching row wins.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (row != null && shows(row, label)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Searches the row's views depth first for a TextView whose whole text equals the label; a
	 * partial match does not count.
	 */
	private static boolean shows(View view, String label) {
		if (view instanceof TextView) {
			return label.equals(((TextView) view).getText().toString());
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				if (shows(((android.view.ViewGroup) view).getChildAt(i), label)) {
					return true;
				}
			}
		}
		return false;
	}

	private static View page(HouseholdDetailActivity detail, int index) {
		// index is the tab's position in the pager; getView stays null until that page's fragment
		// has been created.
		return ((FragmentPagerAdapter) ((ViewPager) detail.findViewById(R.id.pager)).getAdapter()).getItem(index).getView();
	}

	private static GridView grid(HouseholdDetailActivity detail, int index) {
		// The grid sits inside the page's pull-to-refresh wrapper, which is why getRefreshableView
		// is used.
		return ((PullToRefreshGridView) page(detail, index).findViewById(R.id.refreshListView_decorate_plan_list)).getRefreshableView();
	}
}
