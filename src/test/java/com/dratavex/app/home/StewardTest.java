/*
 * Checks the community steward hub. Its modules are found in the grid by their server ids and
 * tapped, and the screen each one starts is compared with the expected class. Whether a module
 * opens depends on the member. Verified owners, and owners on the office's register, reach the
 * owner-only modules, while an unverified member gets a verification dialog or a review toast. The
 * contact module's unread count must clear once tapped, which is checked by opening new hubs.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.CitizenHomeListActivity;
import com.dratavex.app.CitizenWindowListActivity;
import com.dratavex.app.CommunityStewardWebViewActivity;
import com.dratavex.app.ConversationListActivity;
import com.dratavex.app.FangKeTongXingNewActivity;
import com.dratavex.app.NotificationActivity;
import com.dratavex.app.OnlineRepairsListActivity;
import com.dratavex.app.WuyeComplainActivity;
import com.dratavex.app.home.entity.CommunityStewardIndexEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J23: the community steward hub lists its modules with their red points; each module opens its screen, the web module its page. */
@RunWith(RobolectricTestRunner.class)
public class StewardTest {

	/** The hub as the home tab's steward module opens it (StewardClickListener, no extras), once its modules have come. */
	private static CommunityStewardActivity hub() {
		// Built with no extras, as the home tab opens it, and held until the grid has an adapter.
		CommunityStewardActivity hub = Robolectric.buildActivity(CommunityStewardActivity.class).setup().get();
		Backend.waitFor(() -> grid(hub).getAdapter() != null);
		return hub;
	}

	private static GridView grid(CommunityStewardActivity hub) {
		ListView list = hub.tenementRefreshView.getRefreshableView();
		HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
		// Scans the list's rows, headers included, building each row view until one contains the
		// grid. The loop has no upper bound, so it relies on some row holding the grid.
		for (int i = 0; ; i++) {
			GridView grid = rows.getView(i, null, list).findViewById(R.id.gridView);
			if (grid != null) {
				return grid;
			}
		}
	}

	/** The position of the module of that id in the hub's grid. */
	private static int module(GridView grid, String id) {
		// Matches the entity ids the adapter holds rather than positions, so the order the modules
		// arrive in does not matter; an id not found fails with that id.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (id.equals(((CommunityStewardIndexEntity) grid.getAdapter().getItem(i)).getId())) {
				return i;
			}
		}
		throw new AssertionError("no module " + id);
	}

	/** Taps the module of that id; its grid cell as the hub shows it. */
	private static View tap(CommunityStewardActivity hub, String id) {
		GridView grid = grid(hub);
		int position = module(grid, id);
		// The cell is built anew and passed to the click, so the returned view shows the module as
		// it stood when tapped, red point included.
		View cell = grid.getAdapter().getView(position, null, grid);
		grid.performItemClick(cell, position, position);
		return cell;
	}

	private static int redPointShown(CommunityStewardActivity hub, String id) {
		GridView grid = grid(hub);
		// Builds the module's cell anew and returns its unread view's visibility constant, such as
		// VISIBLE or GONE.
		return grid.getAdapter().getView(module(grid, id), null, grid).findViewById(R.id.textView_unread).getVisibility();
	}

	private static String opened(CommunityStewardActivity hub) {
		Intent next = shadowOf(hub).getNextStartedActivity();
		// Takes the next started intent and gives its class name, or null when nothing was
		// started; tests use the null to assert that a tap opened nothing.
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void eachModuleOpensItsScreenAndTheContactModulesRedPointIsCleared() throws IOException {
		Backend.logInMember("13800002301", "secret2301");
		// The member is verified as an owner, so owner-only modules open their screens instead of
		// a dialog.
		Backend.verifyOwner("13800002301");
		CommunityStewardActivity hub = hub();
		assertEquals("物业管家", ((TextView) hub.findViewById(R.id.textView_titleBarTitle)).getText().toString());
		// Insertion order is kept, so the modules are tapped in this order, and each assertion
		// message names the module id that failed.
		Map<String, Class<?>> screens = new LinkedHashMap<String, Class<?>>();
		screens.put("1", CitizenHomeListActivity.class);
		screens.put("2", NotificationActivity.class);
		screens.put("3", RepairsOnlineActivity.class);
		screens.put("4", ZhangDanJiaoHuiActivity.class);
		screens.put("6", FangKeTongXingNewActivity.class);
		screens.put("7", CitizenWindowListActivity.class);
		screens.put("9", ConversationListActivity.class);
		screens.put("12", ExpressCollectionRecordActivity.class);
		screens.put("13", WuyeUnrepairedActivity.class);
		for (Map.Entry<String, Class<?>> module : screens.entrySet()) {
			tap(hub, module.getKey());
			assertEquals(module.getKey(), module.getValue().getName(), opened(hub));
		}

		// the office's greeting is unread in the member's chat: the contact module shows it until tapped
		TextView redPoint = tap(hub, "5").findViewById(R.id.textView_unread);
		// The tapped cell must show a count of 1 as it stood before the tap.
		assertEquals("1", redPoint.getText().toString());
		assertEquals(ContactPropertyActivity.class.getName(), opened(hub));
		// the tap has the server clear them: the hub opened again shows none
		Backend.waitFor(() -> redPointShown(hub(), "5") == View.GONE);

		tap(hub, "10");
		Intent web = shadowOf(hub).getNextStartedActivity();
		CommunityStewardWebViewActivity page = Robolectric.buildActivity(CommunityStewardWebViewActivity.class, web).setup().get();
		// The expected page is built from SERVER_URL, the activity page's path and the stored
		// mid2.
		int mid = UserPreferences.getInstance(RuntimeEnvironment.getApplication()).getMid2();
		assertEquals(UrlData.SERVER_URL + "html5/app/activity.html?mid=" + mid,
				shadowOf((WebView) page.findViewById(R.id.webView_web)).getLastLoadedUrl());

		tap(hub, "9999999");
		// This module opens its screen only after an asynchronous answer, so the wait comes before
		// the intent is taken.
		Backend.waitFor(() -> shadowOf(hub).peekNextStartedActivity() != null);
		assertEquals(WuyeComplainActivity.class.getName(), opened(hub));
	}

	@Test
	public void anOwnerOnTheOfficesRegisterIsAnOwnerInTheHubAndIn物业咨询() throws IOException {
		Backend.logInMember("13800001801", "secret1801"); // owner of 1栋 201 on the office's register (data.json), never verified in the app
		// No verification is done for this member, yet modules 3 and 9999999 must open as they do
		// for a verified owner.
		CommunityStewardActivity hub = hub();
		tap(hub, "3");
		assertEquals(RepairsOnlineActivity.class.getName(), opened(hub));
		tap(hub, "9999999");
		Backend.waitFor(() -> shadowOf(hub).peekNextStartedActivity() != null);
		assertEquals(WuyeComplainActivity.class.getName(), opened(hub));

		tap(hub, "5");
		ContactPropertyActivity contacts = Robolectric.buildActivity(ContactPropertyActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
		Backend.waitFor(() -> contacts.listView.getAdapter() != null);
		// Once the contact list has an adapter, the title bar's right text must lead to the
		// online-repairs list.
		contacts.findViewById(R.id.textView_titleBarRight).performClick();
		assertEquals(OnlineRepairsListActivity.class.getName(), shadowOf(contacts).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anOwnerNotVerifiedIsAskedToVerifyAndKeptFromTheComplaints() throws IOException {
		Backend.logInMember("13800002302", "secret2302");
		CommunityStewardActivity hub = hub();
		tap(hub, "3");
		// For the unverified member, the repairs module starts nothing and shows a dialog asking
		// the member to verify.
		assertNull(opened(hub));
		TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.textView_message);
		assertEquals("该功能需业主认证后使用，是否去认证？", message.getText().toString());

		tap(hub, "9999999");
		// The complaints module must answer with the 审核中 toast and start nothing.
		Backend.waitFor(() -> "审核中".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(opened(hub));
	}
}
