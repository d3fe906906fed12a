/*
 * Robolectric tests for the home tab's door module. They drive the door list, the settings and
 * sort screens, the auto-open service and the entrance ad against a shadow Bluetooth adapter, then
 * check toasts, started activities and list contents. homeTab logs a member in and idles the main
 * looper until the home list has rows and SmartDoorManager holds doors; doorModule taps the grid
 * entry and builds whatever activity it started. doorInRange must run after the app is already
 * searching, since it only broadcasts one ACTION_FOUND. Bluetooth is switched on before each test,
 * and the manager's door cache and auto-open flag are cleared after each.
 */
package com.dratavex.device.door;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.FrameActivity;
import com.dratavex.app.home.ShowPrizeDialogActivity;
import com.dratavex.app.home.SmartHomeSettingActivity;
import com.dratavex.app.home.entity.ListAEntity;
import com.dratavex.device.door.DragListView.adapter.DragItemAdapter;
import com.dratavex.device.door.entiy.SmartDoorEntity;
import com.dratavex.device.door.manager.SmartDoorManager;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J80: door access from the home tab's door module: the member's doors, opening one by Bluetooth, the default door and the order, the auto-open service, the entrance ad. */
@RunWith(RobolectricTestRunner.class)
public class DoorAccessTest {

	/**
	 * Robolectric resets shadow state between tests, so each test switches the adapter on again
	 * before any screen checks it.
	 */
	@Before
	public void bluetoothOn() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
	}

	/** The door cache and settings live in static fields: the next test starts without doors, as after the welcome screen. */
	@After
	public void noDoorsCached() {
		SmartDoorManager.getInstance(RuntimeEnvironment.getApplication()).saveDoorList("");
		// Both calls go through getInstance, the same accessor the activities and the service use,
		// so the reset reaches the state they read.
		SmartDoorManager.getInstance(RuntimeEnvironment.getApplication()).setAutoOpenDoorEnabled(false);
	}

	/** The property office's door in range: it takes a GATT link and echoes the open command written to it. */
	private static void doorInRange(String snid, String address) {
		// The device's shadow name is set to the door's snid, so any getName() call on the found
		// device returns that code.
		BluetoothDevice door = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		shadowOf(door).setName(snid);
		// The interceptor runs when the app calls connectGatt on this device. It gives the new
		// gatt a service holding a writable characteristic under BluetoothChatFragment.UUID_2AF1,
		// then posts the connected state change. Because it posts instead of calling directly, the
		// connect callback arrives on a later main-looper idle, after connectGatt has returned.
		shadowOf(door).setGattConnectionInterceptor(gatt -> {
			BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"), 0);
			service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(BluetoothChatFragment.UUID_2AF1),
					BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
			shadowOf(gatt).addDiscoverableService(service);
			new Handler(Looper.getMainLooper()).post(() -> shadowOf(door).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED));
		});
		// The RSSI goes in as a short because a receiver reads EXTRA_RSSI with getShortExtra,
		// which does not return an int extra.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, door)
				.putExtra(BluetoothDevice.EXTRA_RSSI, (short) -60));
	}

	/** The latest toast's text, also of the app's own toast view. */
	private static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		// Returns null when no toast was shown. For a toast without a view it returns the shadow's
		// text; otherwise it reads the TextView with id textView inside the toast's own view.
		return toast == null ? null : toast.getView() == null ? ShadowToast.getTextOfLatestToast() : ((TextView) toast.getView().findViewById(R.id.textView)).getText().toString();
	}

	/**
	 * Lists carrying a header or footer return a HeaderViewListAdapter; unwrapping it gives the
	 * app's own rows, without header positions. A list with no such wrapper makes the cast throw.
	 */
	private static ListAdapter rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The member on the home tab, once the tab has its modules and the member's doors (pulled again if an answer was dropped). */
	private static FrameActivity homeTab(String phone) throws IOException {
		// The member is logged in before FrameActivity is built, so its setup already runs as that
		// member.
		Backend.logInMember(phone, "secret" + phone);
		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		PullToRefreshListView refresh = frame.findViewById(R.id.refreshListView_home);
		// At most 5 rounds of at most 3 seconds each, about 15 seconds in all. After that the tab
		// is returned as it stands and the caller's assertions fail. Round 0 waits on the load
		// started by setup. For example, if that answer never comes, round 1 begins after 3
		// seconds and pulls again.
		for (int pull = 0; pull < 5 && (rows(refresh.getRefreshableView()).getCount() == 0 || !SmartDoorManager.getInstance(frame).hasLocalDoors()); pull++) {
			if (pull > 0) {
				// The list is taken out of its refreshing state before setRefreshing(true), so the
				// new pull starts from a finished one.
				refresh.onRefreshComplete();
				refresh.setRefreshing(true);
			}
			// The deadline uses wall-clock time, not the looper's clock, so answers that arrive in
			// real time get up to 3 seconds each round.
			long end = System.currentTimeMillis() + 3000;
			while ((rows(refresh.getRefreshableView()).getCount() == 0 || !SmartDoorManager.getInstance(frame).hasLocalDoors()) && System.currentTimeMillis() < end) {
				// Each idle runs whatever has been posted to the main thread so far, including any
				// handling of arrived answers.
				ShadowLooper.idleMainLooper();
			}
		}
		return frame;
	}

	/** Taps the home grid's door module; returns the door list it opens, if any. */
	private static DoorList2Activity doorModule(FrameActivity frame) {
		ListView list = ((PullToRefreshListView) frame.findViewById(R.id.refreshListView_home)).getRefreshableView();
		// The module grid sits in row 0 of the home list. A new view of that row comes from
		// getView instead of the list's children, so the grid can be reached before the list has
		// laid anything out.
		GridView grid = rows(list).getView(0, null, list).findViewById(R.id.gridView_cardOption);
		for (int i = 0; i < grid.getCount(); i++) {
			// Items are matched by their shown name. Every match is clicked, and none is clicked
			// when no module has that name.
			if ("智能门禁".equals(((ListAEntity) grid.getAdapter().getItem(i)).getName())) {
				grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
			}
		}
		ShadowLooper.idleMainLooper();
		// getNextStartedActivity removes the intent from the queue, so later checks on the frame
		// see only activities started after this.
		Intent next = shadowOf(frame).getNextStartedActivity();
		// Returns null when the tap started nothing. Otherwise the door list is built from the
		// started intent and taken through create, start and resume.
		return next == null ? null : Robolectric.buildActivity(DoorList2Activity.class, next).setup().get();
	}

	@Test
	public void aDoorOfTheListIsFoundAndOpenedByBluetoothAndTheOpeningUploaded() throws IOException {
		FrameActivity frame = homeTab("13800008001");
		DoorList2Activity doors = doorModule(frame);
		// Member 13800008001 has exactly two doors in the backend's answer.
		assertEquals(2, doors.doorListView.getAdapter().getItemCount());
		DoorList2Activity.DoorAdapter.DoorViewHolder south = (DoorList2Activity.DoorAdapter.DoorViewHolder) doors.doorListView.findViewHolderForAdapterPosition(0);
		assertEquals("桂湾花园南门", south.nameView.getText().toString());
		assertEquals("常用", south.flagView.getText().toString()); // the first row's tag
		// Tapping the first row starts the search for that door, which the toast confirms.
		south.itemView.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("正在搜索设备", toast());

		// The door comes into range only after the tap, so its ACTION_FOUND broadcast reaches an
		// app that is already searching.
		doorInRange("G3A10001", "C8:FD:19:A1:00:01");
		// Four seconds of looper time run the posted connect callback and any delayed steps of the
		// opening.
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		// peekNextStartedActivity leaves the intent queued, so the following
		// getNextStartedActivity can still check which screen was opened.
		Backend.waitFor(() -> shadowOf(frame).peekNextStartedActivity() != null);
		assertEquals("开门成功", toast());
		// An opening at this door leads to the prize dialog, unlike the unit door in the last
		// test, which shows the entrance ad.
		assertEquals(ShowPrizeDialogActivity.class.getName(), shadowOf(frame).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Joins the gate names in list order with commas, and marks the default door with "*" when
	 * is_default is "1". The check i + 1 < count leaves no trailing comma, e.g.
	 * "桂湾花园北门*,1栋单元门,桂湾花园南门".
	 */
	private static String names(ListView list) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			SmartDoorEntity door = (SmartDoorEntity) list.getAdapter().getItem(i);
			names.append(door.getGate_name()).append("1".equals(door.getIs_default()) ? "*" : "").append(i + 1 < list.getAdapter().getCount() ? "," : "");
		}
		return names.toString();
	}

	@Test
	public void theDoorsOrderFromTheListAndTheSettingsAndTheDefaultDoorWithoutEndThatTheModuleThenOpens() throws IOException {
		FrameActivity frame = homeTab("13800008002");
		DoorList2Activity doors = doorModule(frame);
		RecyclerView rows = doors.doorListView;
		View first = rows.findViewHolderForAdapterPosition(0).itemView;
		// An ACTION_DOWN at the first row's centre with no ACTION_UP, followed by a second of
		// looper time, outlasts the usual long-press timeout of about half a second. The held
		// press puts the list into editing mode, and the button turns into "保存".
		rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, first.getWidth() / 2f, first.getHeight() / 2f, 0));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("保存", ((Button) doors.findViewById(R.id.button_setting)).getText().toString());
		((DoorList2Activity.DoorAdapter) rows.getAdapter()).onItemMove(0, 2);
		// In editing mode the button saves the moved order; the test goes on once the saved toast
		// shows.
		doors.findViewById(R.id.button_setting).performClick();
		Backend.waitFor(() -> "排序已保存".equals(toast()));

		// After saving, the same button opens the settings screen instead.
		doors.findViewById(R.id.button_setting).performClick();
		SmartHomeSettingActivity settings = Robolectric.buildActivity(SmartHomeSettingActivity.class, shadowOf(doors).getNextStartedActivity()).setup().get();
		settings.findViewById(R.id.relativeLayout_doorList).performClick();
		DoorSettingListActivity list = Robolectric.buildActivity(DoorSettingListActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		// The settings list shows the doors in this order before any default is set.
		assertEquals("桂湾花园南门,桂湾花园北门,1栋单元门", names(list.listView));
		// Tapping position 1 makes 北门 the default. The list then reorders with the default first:
		// "南门,北门,单元门" becomes "北门*,1栋单元门,南门".
		list.listView.performItemClick(null, 1, 1);
		Backend.waitFor(() -> names(list.listView).contains("*"));
		assertEquals("您已设置桂湾花园北门为常用门禁", toast());
		assertEquals("桂湾花园北门*,1栋单元门,桂湾花园南门", names(list.listView));

		// The title bar's right text opens the sort screen for a result.
		list.findViewById(R.id.textView_titleBarRight).performClick();
		Intent sorting = shadowOf(list).getNextStartedActivity();
		DoorListSortSettingActivity sort = Robolectric.buildActivity(DoorListSortSettingActivity.class, sorting).setup().get();
		((DragItemAdapter) sort.listView.getAdapter()).moveItem(2, 0);
		// Saving on the sort screen closes it.
		sort.findViewById(R.id.textView_titleBarRight).performClick();
		Backend.waitFor(sort::isFinishing);
		// The list reloads even though it receives RESULT_CANCELED with no data. Moving item 2 to
		// the top turns "北门*,1栋单元门,南门" into "南门,北门*,1栋单元门", and the default mark stays on 北门.
		shadowOf(list).receiveResult(sorting, Activity.RESULT_CANCELED, null);
		Backend.waitFor(() -> names(list.listView).startsWith("桂湾花园南门"));
		assertEquals("桂湾花园南门,桂湾花园北门*,1栋单元门", names(list.listView));

		// Once a default door is set, the module's door list finishes at once and searching starts
		// without a row being tapped.
		DoorList2Activity defaultDoor = doorModule(frame);
		assertEquals(true, defaultDoor.isFinishing());
		Backend.waitFor(() -> "正在搜索设备".equals(toast()));
	}

	@Test
	public void theAutoOpenServiceTurnedOnInTheSettingsOpensTheMembersDoorWithoutEndThatItFinds() throws IOException {
		Backend.logInMember("13800008001", "secret13800008001");
		// Zeroing the success count gives the known start for the assertion that a single opening
		// leaves it at 1.
		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setOpenSuccessTimes(0);
		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setAdvertTime(0);
		SmartHomeSettingActivity settings = Robolectric.buildActivity(SmartHomeSettingActivity.class).setup().get();
		// The switch click starts the service, which the test takes from getNextStartedService.
		settings.findViewById(R.id.switch_auto_open_door).performClick();
		Intent started = shadowOf(settings).getNextStartedService();
		assertEquals(AutoOpenDoorService.class.getName(), started.getComponent().getClassName());
		// Robolectric does not run started services on its own, so the service is built from the
		// captured intent, created, and given onStartCommand with flags 0 and startId 1.
		AutoOpenDoorService service = Robolectric.buildService(AutoOpenDoorService.class, started).create().startCommand(0, 1).get();
		// The door comes into range only once the service's doorResponse field is non-null.
		Backend.waitFor(() -> service.doorResponse != null);

		doorInRange("G3A10002", "C8:FD:19:A1:00:02");
		Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertEquals("开门成功", toast());
		assertEquals(1, UserPreferences.getInstance(service).getOpenSuccessTimes());
		// The service has no activity, so the started screen is queued on the application's
		// shadow, not an activity's.
		assertEquals(ShowPrizeDialogActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	/** After an opening the service links to the next door it finds, not to the first door again. */
	@Test
	public void theAutoOpenServiceOpensTheNextDoorItFindsAfterAnOpening() throws IOException {
		Backend.logInMember("13800008001", "secret13800008001");
		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setOpenSuccessTimes(0);
		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setAdvertTime(0);
		SmartHomeSettingActivity settings = Robolectric.buildActivity(SmartHomeSettingActivity.class).setup().get();
		settings.findViewById(R.id.switch_auto_open_door).performClick();
		AutoOpenDoorService service = Robolectric.buildService(AutoOpenDoorService.class, shadowOf(settings).getNextStartedService()).create().startCommand(0, 1).get();
		Backend.waitFor(() -> service.doorResponse != null);
		doorInRange("G3A10002", "C8:FD:19:A1:00:02");
		// The first opening is confirmed by the count before the second door appears.
		Backend.waitFor(() -> UserPreferences.getInstance(service).getOpenSuccessTimes() == 1);

		doorInRange("G3A10001", "C8:FD:19:A1:00:01");
		Backend.waitFor(() -> UserPreferences.getInstance(service).getOpenSuccessTimes() == 2);
		// getBluetoothGatts lists each gatt made on this device, so a size of 1 means the first
		// door was linked exactly once.
		assertEquals(1, shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C8:FD:19:A1:00:01")).getBluetoothGatts().size());
	}

	@Test
	public void aKeyPastItsEndIsRefusedWithTheOfficesMessage() throws IOException {
		// Member 13800008003 holds a key past its end, so the door list closes itself at once.
		DoorList2Activity doors = doorModule(homeTab("13800008003"));
		assertEquals(true, doors.isFinishing());
		// The toast shows only after the looper runs what was posted.
		ShadowLooper.idleMainLooper();
		assertEquals("门禁权限已到期，请联系物业重新办理", toast());
	}

	/** However often the home tab resumes, one shake listener is there to open its door, so a shake on another screen opens none. */
	@Test
	public void theHomeTabListensForShakesOnce() throws IOException {
		SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
		// The shadow sensor manager needs an accelerometer before any shake listener can register.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		Backend.logInMember("13800008005", "secret13800008005");
		// setup already resumes the activity once; pause and resume add a second resume.
		Robolectric.buildActivity(FrameActivity.class).setup().pause().resume();
		// Only listeners that are ShakeDetector instances are counted, so a count of 1 means the
		// second resume left a single one registered.
		assertEquals(1, shadowOf(sensors).getListeners().stream().filter(listener -> listener instanceof ShakeDetector).count());
	}

	/** An opening of a door that holds no prize draw (the unit door) shows the community's entrance ad: a tap opens its link and closes the ad. */
	@Test
	public void anOpeningThatWinsNoPrizeShowsTheEntranceAdWhichOpensItsLinkWhenTapped() throws IOException {
		FrameActivity frame = homeTab("13800008004");
		doorModule(frame);
		ShadowLooper.idleMainLooper();
		// G3A10003 is the unit door, which holds no prize draw.
		doorInRange("G3A10003", "C8:FD:19:A1:00:03");
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		Backend.waitFor(() -> shadowOf(frame).peekNextStartedActivity() != null);
		Intent shown = shadowOf(frame).getNextStartedActivity();
		assertEquals(EntranceGuardAdvertActivity.class.getName(), shown.getComponent().getClassName());
		EntranceGuardAdvertActivity ad = Robolectric.buildActivity(EntranceGuardAdvertActivity.class, shown).setup().get();
		// Tapping the ad's image starts the web page and closes the ad.
		ad.findViewById(R.id.iv_advert).performClick();
		WebIntentEntity page = (WebIntentEntity) shadowOf(ad).getNextStartedActivity().getSerializableExtra("webIntentEntity");
		assertEquals(UrlData.URL_ZHONGDIANGONG + "?eid=1", page.getUrl()); // the ad's page: the estate's hourly cleaning
		assertTrue(Backend.fetch(page.getUrl()).contains("钟点工。价格：30元起"));
		assertEquals(true, ad.isFinishing());
	}
}
