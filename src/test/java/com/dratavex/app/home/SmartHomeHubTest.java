/*
 * Exercises the smart-home hub and the screens around it: the hub's two cards and their options,
 * the settings screen, the door authorization screens and the steward tiles. Each test logs in the
 * same member first. A tap is checked through the intent it starts, which opened takes off the
 * queue, so the next check sees only the following start. Web targets are checked by fetching the
 * page their intent names and looking for a label in it.
 */
package com.dratavex.app.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.adapter.ControlCardAdapter;
import com.dratavex.app.CaptureCustomActivty;
import com.dratavex.app.CommonWebViewActivity2;
import com.dratavex.app.WebViewActivity;
import com.dratavex.app.ohh.OhhBoundOhhDeviceActivity;
import com.dratavex.device.bloodpressure.BloodPressureHomeActivity;
import com.dratavex.device.door.DoorSettingListActivity;
import com.dratavex.device.yunchen.YunChenHomeActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J33: the smart-home hub lists the console's cards and the shop's devices, and opens each card's screen; its settings and the door authorizations. */
@RunWith(RobolectricTestRunner.class)
public class SmartHomeHubTest {

	/**
	 * The one member used by all tests; its password below follows the same secret-plus-number
	 * pattern.
	 */
	private static final String PHONE = "13800003301";

	@Before
	public void loggedIn() throws IOException {
		Backend.logInMember(PHONE, "secret3301");
		UserPreferences prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
		prefs.setOohSid("");
		prefs.setOohPassword("");
	}

	/**
	 * Takes the next started intent and fails unless it targets screen. When nothing was started,
	 * next is null and the call fails with a NullPointerException instead.
	 */
	private static Intent opened(Activity from, Class<?> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	private static void click(GridView grid, int position) {
		// The view passed is the grid's laid-out child at that position, which is null if the grid
		// has not laid it out. The position is also passed as the id.
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	@Test
	public void hubListsItsCardsAndOpensEachCardsScreen() throws IOException {
		MyIntelligentDeviceActivity hub = Robolectric.buildActivity(MyIntelligentDeviceActivity.class).setup().get();
		// Waits first for the adapter to hold both cards, then for the list to show more than one
		// child, before any card view is read.
		Backend.waitFor(() -> hub.listAdapter.getCount() == 2);
		Backend.waitFor(() -> hub.refreshListView.getRefreshableView().getChildCount() > 1);
		assertTrue(((TextView) hub.findViewById(R.id.textView_wifiState)).getText().toString().startsWith("WiFi"));
		assertEquals("智能管家", ((TextView) hub.findViewById(R.id.textView_titleBarTitle)).getText().toString());
		ControlCardAdapter cards = hub.listAdapter;
		GridView console = cards.getCardView(0).findViewById(R.id.gridView_cardOption);
		GridView shop = cards.getCardView(1).findViewById(R.id.gridView_cardOption);
		// The console card has seven options and the shop card two; the clicks below use these
		// positions.
		assertEquals(7, console.getAdapter().getCount());
		assertEquals(2, shop.getAdapter().getCount());

		click(console, 0);
		// Position 0 starts the scanner. Since 0 is the default passed to getIntExtra, a missing
		// intent_type extra would fail this check.
		assertEquals(ControlCardAdapter.CAPTURE_INTENT_TYPE, opened(hub, CaptureCustomActivty.class).getIntExtra("intent_type", 0));
		click(console, 2);
		opened(hub, MyCameraDeviceListActivity.class);
		click(console, 3);
		// Option 3 starts its screen only after an asynchronous step, so the test waits for the
		// intent before taking it.
		Backend.waitFor(() -> shadowOf(hub).peekNextStartedActivity() != null);
		opened(hub, OhhBoundOhhDeviceActivity.class);
		click(console, 4);
		opened(hub, BloodPressureHomeActivity.class);
		// Positions 5 and 6 are checked against their labels first, so the screens tested are
		// those of the named devices.
		assertEquals("云辰健康秤", ((TextView) console.getAdapter().getView(5, null, console).findViewById(R.id.textView_name)).getText().toString());
		click(console, 5);
		opened(hub, YunChenHomeActivity.class);
		assertEquals("智能手环", ((TextView) console.getAdapter().getView(6, null, console).findViewById(R.id.textView_name)).getText().toString());
		click(console, 6);
		assertTrue(page(opened(hub, WebViewActivity.class)).contains("智能手环")); // the bracelet's page, which WebViewActivity is
		click(shop, 1);
		assertTrue(page(opened(hub, CommonWebViewActivity2.class)).contains("智能插座"));
		hub.findViewById(R.id.textView_titleBarRight).performClick();
		// The title bar's right text opens the shopping WebViewActivity, a different class from
		// com.dratavex.app.WebViewActivity. Its url must carry from=hub and the member's mid2.
		String mall = opened(hub, com.dratavex.app.shopping.WebViewActivity.class).getStringExtra("url");
		assertTrue(mall, mall.contains("?from=hub&mid=" + UserPreferences.getInstance(hub).getMid2()));

		hub.findViewById(R.id.imageButton_titleBarRight).performClick();
		SmartHomeSettingActivity settings = Robolectric.buildActivity(SmartHomeSettingActivity.class,
				opened(hub, SmartHomeSettingActivity.class)).setup().get();
		// The switch is read, tapped, then read again from a newly built settings screen, so the
		// toggle must be saved and not only shown.
		boolean sound = settings.switchOpenDoorSound.isOn();
		settings.switchOpenDoorSound.performClick();
		assertEquals(!sound, Robolectric.buildActivity(SmartHomeSettingActivity.class).setup().get().switchOpenDoorSound.isOn());
		settings.findViewById(R.id.relativeLayout_doorList).performClick();
		opened(settings, DoorSettingListActivity.class);
	}

	@Test
	public void hubOpensOnAPhoneWithoutBluetooth() {
		// With Bluetooth reported unsupported, the hub still opens and its Bluetooth state text is
		// the bluetooth_disable string.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		MyIntelligentDeviceActivity hub = Robolectric.buildActivity(MyIntelligentDeviceActivity.class).setup().get();
		assertEquals(hub.getString(R.string.bluetooth_disable), ((TextView) hub.findViewById(R.id.textView_btState)).getText().toString());
	}

	/**
	 * Reads the url of the webIntentEntity extra, fetches it with java.net.URL and returns the
	 * body decoded as UTF-8. Any network failure comes out as an IOException and fails the test.
	 */
	private static String page(Intent web) throws IOException {
		WebIntentEntity entity = (WebIntentEntity) web.getSerializableExtra("webIntentEntity");
		try (InputStream in = new URL(entity.getUrl()).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void authorizedPersonIsListedAndAddingNeedsTheAuthority() {
		SmartHomeKingRootAddPersonActvity add = Robolectric.buildActivity(SmartHomeKingRootAddPersonActvity.class).setup().get();
		// Saving with neither name nor phone gives a toast. Once both are filled, the screen must
		// finish after the save.
		add.findViewById(R.id.button_save).performClick();
		assertEquals("请填写授权人姓名和电话", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.editText_name)).setText("王阿姨");
		((EditText) add.findViewById(R.id.editText_phone)).setText("13800003302");
		add.findViewById(R.id.button_save).performClick();
		Backend.waitFor(add::isFinishing);

		SmartHomeKingRootManageActvity manage = Robolectric.buildActivity(SmartHomeKingRootManageActvity.class).setup().get();
		// The manager's adapter is set only after loading, and the one person just added must be
		// its single item.
		Backend.waitFor(() -> manage.recycle_smart_home_key_manager.getAdapter() != null);
		assertEquals(1, manage.recycle_smart_home_key_manager.getAdapter().getItemCount());
		// Tapping add here must show a dialog and start no screen.
		manage.findViewById(R.id.smart_home_key_add_btn).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(manage).getNextStartedActivity());
	}

	@Test
	public void stewardTilesOpenTheirPagesAndTheGuidanceGoesBack() {
		// The title comes from the module_title_key extra; the smart-outlet tile must open
		// CommonWebViewActivity2 with exactly URL_SMART_OUTLET.
		IntelligentStewardActivity steward = Robolectric.buildActivity(IntelligentStewardActivity.class,
				new Intent().putExtra("module_title_key", "智能家居")).setup().get();
		assertEquals("智能家居", ((TextView) steward.findViewById(R.id.textView_titleBarTitle)).getText().toString());
		steward.findViewById(R.id.relativeLayout_smartOutlet).performClick();
		WebIntentEntity page = (WebIntentEntity) opened(steward, CommonWebViewActivity2.class).getSerializableExtra("webIntentEntity");
		assertEquals(UrlData.URL_SMART_OUTLET, page.getUrl());

		Activity guidance = Robolectric.buildActivity(com.dratavex.app.SmartHomeGuidanceActivity.class).setup().get();
		// The guidance screen's left title button must finish it.
		guidance.findViewById(R.id.imageButton_titleBarLeft).performClick();
		assertTrue(guidance.isFinishing());
	}
}
