/*
 * Drives the camera screens and the smart switch screens. Before each test, Camera.plugIn
 * registers the member's camera UID with its security code. add fills in AddDeviceActivity, and
 * only for a 20-character UID waits for it to finish and hands its result to
 * PushundaCameraActivity between pause and resume. opened checks that the next started intent
 * targets the expected screen and returns it for building. The tests cover adding, live view,
 * snapshot, gallery, events and removal; wrong UIDs and codes; an unreadable SD card; and the
 * smart switch's login, rooms and switching.
 */
package com.dratavex.device.cam;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.home.AddCameraDeviceListActivity;
import com.dratavex.app.home.MyCameraDeviceListActivity;
import com.dratavex.entity.SmartSwitchUserData;
import com.dratavex.utils.UserPreferences;
import com.tutk.IOTC.Camera;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static com.dratavex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J78: a TUTK camera is added from the member's cameras, listed, watched live and reports its events; the smart switch's rooms and switches. */
@RunWith(RobolectricTestRunner.class)
public class IpCameraTest {

	private static final String PHONE = "13800007801";
	/**
	 * Twenty characters, the length that add treats as a UID that gets accepted.
	 */
	private static final String UID = "TUTK0000000000007801";

	@Before
	public void loggedIn() throws IOException {
		Backend.logInMember(PHONE, "secret7801");
		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setNeverAlert(true);
		// The camera is registered with security code cam7801, so adding it with that code shows
		// it as connected.
		Camera.plugIn(UID, "cam7801");
	}

	private static Intent opened(android.app.Activity from, Class<?> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// Comparing class names fails the test right here if a click started another screen than
		// expected.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/** AddDeviceActivity filled in and confirmed; its result handed to the camera list, which then comes back to the front. */
	private static AddDeviceActivity add(ActivityController<PushundaCameraActivity> cams, String name, String uid, String code) {
		// A pending add request is reused, and the add layout is clicked only when none is
		// waiting. This lets the helper work whether or not the list has already asked for the add
		// screen.
		if (shadowOf(cams.get()).peekNextStartedActivityForResult() == null) {
			cams.get().addCameraLayout.performClick();
		}
		// getNextStartedActivityForResult takes the request off the queue, so the next call to add
		// finds none pending.
		Intent request = shadowOf(cams.get()).getNextStartedActivityForResult().intent;
		AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class, request).setup().get();
		((EditText) add.findViewById(R.id.edtNickName)).setText(name);
		((EditText) add.findViewById(R.id.edtUID)).setText(uid);
		((EditText) add.findViewById(R.id.edtSecurityCode)).setText(code);
		add.findViewById(R.id.btnOK).performClick();
		// Only a 20-character UID is expected to close the add screen. A shorter one leaves the
		// screen open with an alert, and no result is handed back.
		if (uid.length() == 20) {
			Backend.waitFor(add::isFinishing);
			// The result reaches the list between pause and resume, as it would while the list
			// returns to the front. Idling the looper then runs what that posted before the caller
			// reads the adapter.
			cams.pause();
			shadowOf(cams.get()).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
			cams.resume();
			ShadowLooper.idleMainLooper();
		}
		return add;
	}

	private static String rowStatus(PushundaCameraActivity cams, int row) {
		// getView with the list as parent builds a fresh row, whose status text shows that
		// camera's connection state.
		return text(cams.cameraAdapter.getView(row, null, cams.cameraListView), R.id.status);
	}

	@Test
	public void addedCameraIsListedWatchedLiveAndReportsItsEvents() {
		ActivityController<MyCameraDeviceListActivity> mine = Robolectric.buildActivity(MyCameraDeviceListActivity.class).setup();
		// The no-camera layout shows that the member starts without cameras, and the last assert
		// returns to it after removal.
		Backend.waitFor(() -> mine.get().findViewById(R.id.rl_noCamera).isShown());
		mine.get().findViewById(R.id.button_toAdd).performClick();
		AddCameraDeviceListActivity brands = Robolectric.buildActivity(AddCameraDeviceListActivity.class,
				opened(mine.get(), AddCameraDeviceListActivity.class)).setup().get();
		ListView brandList = brands.findViewById(R.id.listView_device);
		Backend.waitFor(() -> brandList.getAdapter() != null);
		assertEquals(2, brandList.getAdapter().getCount());
		// Position 1 of the two entries is the one that opens PushundaCameraActivity.
		brandList.performItemClick(null, 1, 1);
		ActivityController<PushundaCameraActivity> cams = Robolectric.buildActivity(PushundaCameraActivity.class,
				opened(brands, PushundaCameraActivity.class)).setup();
		add(cams, "客厅", UID, "cam7801");
		assertEquals(1, cams.get().cameraAdapter.getCount());
		assertEquals("已连接", rowStatus(cams.get(), 0));

		cams.get().cameraListView.performItemClick(null, 0, 0);
		LiveViewActivity live = Robolectric.buildActivity(LiveViewActivity.class, opened(cams.get(), LiveViewActivity.class)).setup().get();
		// Idling runs what the camera posted to the main thread, so the status and the first frame
		// are in place before they are checked.
		ShadowLooper.idleMainLooper();
		assertEquals("已连接", text(live.getWindow().getDecorView(), R.id.live_view_status));
		assertNotNull(((ImageView) live.findViewById(R.id.live_view_frame)).getDrawable());
		live.findViewById(R.id.live_view_snapshot).performClick();
		assertEquals("截图已保存", ShadowToast.getTextOfLatestToast());
		// The long-click listener is called directly with position 0 to open the row's menu. Menu
		// item 3 opens the gallery, which must hold the one snapshot just taken.
		cams.get().cameraListView.getOnItemLongClickListener().onItemLongClick(cams.get().cameraListView, null, 0, 0);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3);
		GridViewGalleryActivity gallery = Robolectric.buildActivity(GridViewGalleryActivity.class,
				opened(cams.get(), GridViewGalleryActivity.class)).setup().get();
		assertEquals(1, ((GridView) gallery.findViewById(R.id.gallery_grid)).getAdapter().getCount());

		cams.get().cameraListView.getOnItemLongClickListener().onItemLongClick(cams.get().cameraListView, null, 0, 0);
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		// Item 2 is checked by its label before it is clicked, so a reordered menu fails here
		// instead of opening another screen.
		assertEquals("事件记录", menu.getListView().getAdapter().getItem(2).toString());
		shadowOf(menu).clickOnItem(2);
		EventListActivity events = Robolectric.buildActivity(EventListActivity.class, opened(cams.get(), EventListActivity.class)).setup().get();
		// The event is reported after the event list is open, and the list shows it after one idle
		// of the looper.
		Camera.reportEvent(UID, 1);
		ShadowLooper.idleMainLooper();
		ListView eventList = events.findViewById(R.id.event_list);
		assertEquals(1, eventList.getAdapter().getCount());
		assertEquals(true, eventList.getAdapter().getItem(0).toString().endsWith("移动侦测"));

		// Pausing and resuming the member's list makes it show the added camera in its grid.
		mine.pause().resume();
		GridView grid = mine.get().findViewById(R.id.gridView_device);
		Backend.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
		grid.performItemClick(null, 0, 0);
		opened(mine.get(), PushundaCameraActivity.class);

		cams.get().cameraListView.getOnItemLongClickListener().onItemLongClick(cams.get().cameraListView, null, 0, 0);
		// Menu item 4 asks for deletion, and the positive button confirms it. The adapter empties
		// at once, while the sync toast is waited for because it comes later.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(4);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, cams.get().cameraAdapter.getCount());
		Backend.waitFor(() -> "删除设备成功并数据同步".equals(ShadowToast.getTextOfLatestToast()));
		mine.pause().resume();
		Backend.waitFor(() -> mine.get().findViewById(R.id.rl_noCamera).isShown());
	}

	@Test
	public void aWrongUidCodeOrUnknownCameraIsShownSo() {
		ActivityController<PushundaCameraActivity> cams = Robolectric.buildActivity(PushundaCameraActivity.class,
				new Intent().setAction("AddCameraDeviceListActivity")).setup();
		// This UID has one character too few, so the add screen shows the alert checked next and
		// adds nothing.
		add(cams, "门口", "TUTK000000000007802", "cam7802");
		assertEquals("设备UID应为20位字母和数字", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// cameraList is static and can keep cameras from earlier tests, so positions are counted
		// from before.
		int before = cams.get().cameraAdapter.getCount();
		add(cams, "门口", "TUTK0000000000007802", "cam7802");
		Camera.plugIn("TUTK0000000000007803", "cam7803");
		// A valid UID that was never registered shows as unknown. A registered one with the wrong
		// code shows a wrong password, in the order they were added.
		add(cams, "车库", "TUTK0000000000007803", "wrong");
		assertEquals(before + 2, cams.get().cameraAdapter.getCount());
		assertEquals("未知设备", rowStatus(cams.get(), before));
		assertEquals("密码错误", rowStatus(cams.get(), before + 1));
	}

	@Test
	public void aCameraWhoseCardCannotBeReadOffersToFormatIt() {
		ActivityController<PushundaCameraActivity> cams = Robolectric.buildActivity(PushundaCameraActivity.class,
				new Intent().setAction("AddCameraDeviceListActivity")).setup();
		add(cams, "客厅", UID, "cam7801");
		byte[] info = new byte[92]; // the camera's device info: SD card total -1, its card cannot be read
		java.util.Arrays.fill(info, 40, 44, (byte) -1);
		// The info is passed to receiveIOCtrlData directly, together with the device found by UID
		// in the static cameraList.
		cams.get().receiveIOCtrlData(PushundaCameraActivity.cameraList.stream().filter(c -> UID.equals(c.getUid())).findFirst().get(), 0, 817, info);
		ShadowLooper.idleMainLooper();
		android.app.Dialog format = ShadowDialog.getLatestDialog();
		assertEquals(true, format instanceof AlertDialog && format.isShowing());
		assertEquals("格式化SD卡", shadowOf((AlertDialog) format).getTitle().toString());
		// The format is started from the dialog's own button, and the attempt ends with a failure
		// toast.
		format.findViewById(R.id.btnFormatSDCard).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("格式化SD卡失败", ShadowToast.getTextOfLatestToast());

		// leaving the list closes its cameras' sessions
		CameraDevice camera = PushundaCameraActivity.cameraList.stream().filter(c -> UID.equals(c.getUid())).findFirst().get();
		assertTrue(camera.isSessionConnected());
		// Destroying the list must close the session of each of its cameras.
		cams.pause().stop().destroy();
		assertFalse(camera.isSessionConnected());
	}

	@Test
	public void smartSwitchLogsInShowsTheRoomsSwitchesAndTurnsOne() {
		SmartSwitchUserData account = new SmartSwitchUserData();
		account.setSs_gateway("GW0001");
		account.setSs_uid("home01");
		account.setSs_password("wrong");
		// a login that the service doesn't answer is told, and the screen closes
		String service = SmartSwitchLoginActivity.serviceUrl;
		// serviceUrl is static, so pointing it at another path affects every later login. The
		// finally block restores it even when an assert fails, so the later logins and other tests
		// use the real service.
		SmartSwitchLoginActivity.serviceUrl = service.replace("Service.asmx", "Closed.asmx");
		try {
			SmartSwitchLoginActivity unanswered = Robolectric.buildActivity(SmartSwitchLoginActivity.class, new Intent().putExtra("data", account)).setup().get();
			// Idling one second of the main looper runs what the login screen scheduled before the
			// wait for it to finish.
			ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
			Backend.waitFor(unanswered::isFinishing);
			assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		} finally {
			SmartSwitchLoginActivity.serviceUrl = service;
		}

		// With the real service, the wrong password is refused and the screen closes with a toast.
		SmartSwitchLoginActivity refused = Robolectric.buildActivity(SmartSwitchLoginActivity.class, new Intent().putExtra("data", account)).setup().get();
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		Backend.waitFor(refused::isFinishing);
		assertEquals("您的账户信息不对，请重新登录", ShadowToast.getTextOfLatestToast());

		account.setSs_password("pw0001");
		SmartSwitchLoginActivity login = Robolectric.buildActivity(SmartSwitchLoginActivity.class, new Intent().putExtra("data", account)).setup().get();
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		Backend.waitFor(login::isFinishing);
		// A successful login finishes the login screen and starts SmartSwitchActivity.
		SmartSwitchActivity switches = Robolectric.buildActivity(SmartSwitchActivity.class, opened(login, SmartSwitchActivity.class)).setup().get();
		Backend.waitFor(() -> switches.switchGrid.getAdapter() != null);
		assertEquals(2, switches.coverFlow.getAdapter().getCount());
		assertEquals(2, switches.switchGrid.getAdapter().getCount());
		// keyIds and keyStates are indexed by switch position. Tapping switch 1 changes its state
		// from "0" to "255".
		assertEquals("壁灯", switches.keyIds.get(1));
		assertEquals("0", switches.keyStates.get(1));
		switches.switchGrid.performItemClick(null, 1, 1);
		assertEquals("255", switches.keyStates.get(1));
		// The tapped switch's view is found by tag 1, and its background must come from the on
		// drawable once the grid has redrawn.
		Backend.waitFor(() -> switches.switchGrid.findViewWithTag(1) != null && shadowOf(switches.switchGrid.findViewWithTag(1)
				.getBackground()).getCreatedFromResId() == R.drawable.smart_switch_on_bg);
		// A second screen built with custId 7001 reads the switch states from the service, so the
		// switch must still be "255" there.
		SmartSwitchActivity again = Robolectric.buildActivity(SmartSwitchActivity.class, new Intent().putExtra("custId", 7001)).setup().get();
		Backend.waitFor(() -> again.switchGrid.getAdapter() != null);
		assertEquals("255", again.keyStates.get(1));
		switches.refreshTimer.cancel(); // the screens poll every 30 s until the process ends
		again.refreshTimer.cancel();
	}
}
