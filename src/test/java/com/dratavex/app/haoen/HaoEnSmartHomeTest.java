/*
 * Drives the HaoEn smart-home screens end to end under Robolectric against the test backend:
 * registering an account with an SMS code, scanning and binding a gateway, arming it, adding and
 * removing a part, reading its alarms and unbinding. Each test logs a member in, fakes the QR
 * decode with scan, and moves from screen to screen with Backend.next, waiting on toasts, dialogs
 * and prefs rather than on fixed delays. Before every test the shared UserPreferences lose their
 * registration flag and device id, and the static tries counter gives each run its own phone and
 * MAC, so the tests can run in any order.
 */
package com.dratavex.app.haoen;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.FrameActivity;
import com.dratavex.app.HomeTabTest;
import com.dratavex.utils.UserPreferences;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ulink.UlinkNative;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;

import static com.dratavex.Backend.next;
import static com.dratavex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J76: the HaoEn smart home: from the hub's card, an account with its SMS code, a gateway scanned, set up over Wi-Fi and bound, its guard, a part and its alarms, unbinding. */
@RunWith(RobolectricTestRunner.class)
public class HaoEnSmartHomeTest {

	/**
	 * Member logged in before every test; three tests log in again with a number built from tries,
	 * while the two form tests stay on this one.
	 */
	private static final String PHONE = "13800007601";

	/** Each try takes a new member and gateway: surefire runs a failed test again, and the server keeps what the last try bound. */
	private static int tries;

	/**
	 * The app's own preferences, read after screens write them: the registration flag, the secret
	 * key and the bound device id.
	 */
	private UserPreferences prefs;

	@Before
	public void loggedIn() throws IOException {
		Backend.logInMember(PHONE, "secret7601");
		prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
		// Set before any screen is built, since the home tab and hub read the estate id when they
		// load.
		prefs.setEstateId(2); // the operator offers the HaoEn card in community 2
		// Empty registration flag and device id make every test start unregistered and with no
		// gateway, whatever an earlier test stored.
		prefs.setHaoenRegistered("");
		prefs.setHaoenDeviceId("");
		// Every MediaPlayer source gets media info, so playing the beep finds a known clip instead
		// of failing under the shadow player.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0)); // the scanner's beep
	}

	@SuppressWarnings("unchecked")
	private static void scan(HaoenScanCaptureActivity scanner, String text) {
		// Calls the decode handler directly with a synthetic QR result, so no camera is needed;
		// the result points, raw bytes and the second argument are all null.
		scanner.handleDecodeInternal(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
	}

	/** A user's tap, apart from the last one: ButterKnife's listeners take no second tap until the next frame. */
	private static void click(View view) {
		// The listener's static flag is set back to true before each tap, so the tap goes through
		// even when no frame has yet run to re-enable it.
		ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
		view.performClick();
	}

	/** Waits for the showing dialog with that message. */
	private static Dialog dialog(String message) {
		// The message view is checked for null before its text is read, so a dialog without that
		// view is skipped instead of throwing.
		Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.textView_message) != null
				&& message.equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.textView_message)));
		return ShadowDialog.getLatestDialog();
	}

	/** The list's row at that position, laid out. */
	private static View row(RecyclerView list, int position) {
		// A RecyclerView creates rows only when measured and laid out; the exact 1000 by 2000 size
		// makes it bind the rows that fit, and findViewByPosition returns null for any row beyond
		// them.
		list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1000, 2000);
		return list.getLayoutManager().findViewByPosition(position);
	}

	@Test
	public void gatewayIsBoundWithAPartAndItsAlarms() throws IOException {
		// Post-increment makes the next test's numbers differ: with tries at 0 the phone is
		// 13800007610 and the MAC 18C8E7148A30, and tries is 1 afterwards.
		String phone = "1380000761" + tries, mac = "18C8E7148A3" + tries++;
		Backend.logInMember(phone, "secret7601");
		FrameActivity frame = HomeTabTest.homeTab(2); // 海榕苑's home tab: its 智能管家 opens the hub with the HaoEn card
		ListView homeRows = HomeTabTest.homeList(frame);
		// Row 2 of the home list holds the item that opens the device hub; the helper returns the
		// started activity's simple name.
		assertEquals("MyIntelligentDeviceActivity", HomeTabTest.click(frame, HomeTabTest.rows(homeRows).getView(2, null, homeRows), R.id.linearLayout_item2));
		HaoEnNavigationActivity navigation = Backend.hubCardOption(3, HaoEnNavigationActivity.class);
		assertEquals("浩恩智能家居", text(navigation, R.id.textView_titleBarTitle)); // the name of the hub's card
		click(navigation.findViewById(R.id.haoen_now_bound));

		HaoEnVerificationNumberActivity account = next(navigation, HaoEnVerificationNumberActivity.class);
		click(account.findViewById(R.id.get_verification_code));
		Backend.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		// The code typed is the one the server last sent to this phone, read back from the test
		// server.
		account.verificationCode.setText(Backend.server().lastSmsCode(phone));
		click(account.findViewById(R.id.confirm_registration));
		HaoenScanCaptureActivity scanner = next(account, HaoenScanCaptureActivity.class);
		// The flag is set once the code is accepted and before the scanner screen is shown.
		assertEquals("true", prefs.getHaoenRegistered());
		scan(scanner, mac);

		HaoEnScanBoundDeviceActivity bind = next(scanner, HaoEnScanBoundDeviceActivity.class);
		assertEquals(mac, bind.haoenScanDeviceMac.getText().toString());
		// Waits until the prefs hold a non-empty secret key, so the form is submitted only after
		// the key has arrived.
		Backend.waitFor(() -> !prefs.getSecretKey().isEmpty());
		bind.haoenScanDeviceName.setText("客厅网关");
		bind.haoenScanWifiPassword.setText("wifi-pass");
		click(bind.btnRepairQueren);

		// Splits the MAC into its first four and last eight hex digits. With 18C8E7148A30, high is
		// 0x18C8 = 6344 and low is 0xE7148A30 = 3876882992, which the int cast wraps to
		// -418084304; the long parse is needed because eight hex digits can exceed an int.
		int high = Integer.parseInt(mac.substring(0, 4), 16), low = (int) Long.parseLong(mac.substring(4), 16);
		UlinkNative.putInRange(new com.ulink.e(high, low, high, low, 0));
		HaoEnWifiConnectActivity wifi = next(bind, HaoEnWifiConnectActivity.class);
		// Advances the main looper's clock by 10 ms so the Wi-Fi screen's delayed posts run and
		// the success dialog can appear.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		click(dialog("添加成功").findViewById(R.id.button_left));
		HaoEnSmartHomeActivity home = next(wifi, HaoEnSmartHomeActivity.class);
		Backend.waitFor(() -> home.haoenTabSelectScence.getTabCount() == 3);
		assertEquals(2, home.haoenTabSelectScence.getSelectedTabPosition()); // a new gateway is off guard
		assertEquals("0", home.haoenDeviceConnectionCount.getText().toString());

		home.haoenTabSelectScence.getTabAt(0).select(); // at home
		Backend.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		// Cleared so the later waits for the same toast text cannot match this one.
		ShadowToast.reset();
		// The add button sits in row 0 while the gateway has no parts.
		click(row(home.haoenRecycleView, 0).findViewById(R.id.relative_haoen_add_device));
		HaoenScanCaptureActivity partScanner = next(home, HaoenScanCaptureActivity.class);
		scan(partScanner, "5A0F0031");
		HaoEnScanBoundPartsDeviceActivity part = next(partScanner, HaoEnScanBoundPartsDeviceActivity.class);
		part.haoenScanDeviceName.setText("前门");
		click(part.btnRepairQueren);
		// The part screen closes itself once the part is saved, and only then does the home
		// screen's count go to 1.
		Backend.waitFor(part::isFinishing);
		Backend.waitFor(() -> "1".equals(home.haoenDeviceConnectionCount.getText().toString()));
		assertEquals("前门", text(row(home.haoenRecycleView, 0), R.id.haoen_textview_device_name));

		click(home.findViewById(R.id.btn_repair_queren));
		HaoEnAlarmListRecordActivity alarms = next(home, HaoEnAlarmListRecordActivity.class);
		// The list fills from a request, so its size is waited for rather than read at once.
		Backend.waitFor(() -> alarms.rightItems.size() == 1);
		assertEquals("40", alarms.rightItems.get(0).getType()); // the part came online

		// Reset so the wait below sees the toast of this switch, not the earlier one with the same
		// text.
		ShadowToast.reset();
		click(row(home.haoenRecycleView, 0).findViewById(R.id.haoen_switch_auto_open_haoen)); // its guard at home off
		Backend.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		click(row(home.haoenRecycleView, 0).findViewById(R.id.ll_delect));
		// The count dropping to 0 shows the delete went through; the toast is read only after it.
		Backend.waitFor(() -> "0".equals(home.haoenDeviceConnectionCount.getText().toString()));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

		click(home.findViewById(R.id.haoen_unbind_all_device));
		// The right button confirms the unbind dialog; the screen then finishes and the stored
		// device id is emptied.
		click(dialog(home.getString(R.string.unwrap_bound)).findViewById(R.id.button_right));
		Backend.waitFor(home::isFinishing);
		assertEquals("", prefs.getHaoenDeviceId());
	}

	@Test
	public void aGatewayWhoseMacIsNotTheEnteredOneIsNotBound() throws IOException, InterruptedException {
		// All three strings use the same tries value, since the increment comes in the last term:
		// with tries at 0, the MAC entered is 18C8E7148A40 and the one found is 18C8E7148A50,
		// differing in one digit.
		String phone = "1380000763" + tries, mac = "18C8E7148A4" + tries, found = "18C8E7148A5" + tries++;
		Backend.logInMember(phone, "secret7603");
		// The account screen is built directly, skipping the home tab and hub.
		HaoEnVerificationNumberActivity account = Robolectric.buildActivity(HaoEnVerificationNumberActivity.class).setup().get();
		click(account.findViewById(R.id.get_verification_code));
		Backend.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		account.verificationCode.setText(Backend.server().lastSmsCode(phone));
		click(account.findViewById(R.id.confirm_registration));
		HaoenScanCaptureActivity scanner = next(account, HaoenScanCaptureActivity.class);
		scan(scanner, mac);
		HaoEnScanBoundDeviceActivity bind = next(scanner, HaoEnScanBoundDeviceActivity.class);
		Backend.waitFor(() -> !prefs.getSecretKey().isEmpty());
		bind.haoenScanDeviceName.setText("客厅网关");
		bind.haoenScanWifiPassword.setText("wifi-pass");
		click(bind.btnRepairQueren);

		int high = Integer.parseInt(found.substring(0, 4), 16), low = (int) Long.parseLong(found.substring(4), 16);
		UlinkNative.putInRange(new com.ulink.e(high, low, high, low, 0)); // another gateway than the one entered
		HaoEnWifiConnectActivity wifi = next(bind, HaoEnWifiConnectActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		// Runs the main looper for one second of real time, every 20 ms, so any answer posted back
		// from a background thread would have been handled before the device id is checked.
		for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle(); // time for an answer, had the gateway been sent
		}
		assertEquals("", prefs.getHaoenDeviceId());
		click(dialog(wifi.getString(R.string.haoen_mac_different)).findViewById(R.id.button_right));
		// The right button on the MAC-mismatch dialog closes the Wi-Fi screen.
		assertTrue(wifi.isFinishing());
	}

	@Test
	public void accountTakesTheSentCodeAndIsRegisteredOnce() throws IOException {
		String phone = "1380000762" + tries++;
		Backend.logInMember(phone, "secret7602");
		HaoEnVerificationNumberActivity account = Robolectric.buildActivity(HaoEnVerificationNumberActivity.class).setup().get();
		click(account.findViewById(R.id.get_verification_code));
		Backend.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		// Picks a code surely unlike the one sent: 0001 if the server sent 0000, else 0000.
		account.verificationCode.setText("0000".equals(Backend.server().lastSmsCode(phone)) ? "0001" : "0000");
		click(account.findViewById(R.id.confirm_registration));
		Backend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong code leaves the registration flag empty.
		assertEquals("", UserPreferences.getInstance(account).getHaoenRegistered());
		account.verificationCode.setText(Backend.server().lastSmsCode(phone));
		click(account.findViewById(R.id.confirm_registration));
		next(account, HaoenScanCaptureActivity.class);

		// A second account screen for the same member: asking for a code now shows the
		// already-registered dialog instead of sending one.
		HaoEnVerificationNumberActivity again = Robolectric.buildActivity(HaoEnVerificationNumberActivity.class).setup().get();
		click(again.findViewById(R.id.get_verification_code));
		click(dialog(again.getString(R.string.haoen_user_already_exist)).findViewById(R.id.button_left));
		next(again, HaoenScanCaptureActivity.class); // logged in: no gateway yet
	}

	@Test
	public void bindingFormAsksForTheNameAndATwelveDigitMac() {
		// A six-digit remark is not taken as a MAC, so the MAC field stays empty.
		HaoEnScanBoundDeviceActivity bind = Robolectric.buildActivity(HaoEnScanBoundDeviceActivity.class,
				new Intent().putExtra("remark", "18C8E7")).setup().get();
		// Each missing field gives its own toast in turn, name first and then MAC, and no screen
		// is started.
		click(bind.btnRepairQueren);
		assertEquals("请输入设备名称", ShadowToast.getTextOfLatestToast());
		bind.haoenScanDeviceName.setText("网关");
		click(bind.btnRepairQueren);
		assertEquals("请输入设备MAC地址", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(bind).getNextStartedActivity() == null);
	}

	@Test
	public void bindingFormTakesNoMacFromAWebLinkAndSendsTheEnteredName() {
		// A key is put in the prefs beforehand, so the form need not wait for one before it
		// submits.
		prefs.setSecretKey("key");
		HaoEnScanBoundDeviceActivity bind = Robolectric.buildActivity(HaoEnScanBoundDeviceActivity.class,
				new Intent().putExtra("remark", "http://www.example.com/gateway")).setup().get();
		// A remark that is a web link fills no MAC, and the MAC is then typed in by hand.
		assertEquals("", bind.haoenScanDeviceMac.getText().toString());
		bind.haoenScanDeviceMac.setText("18C8E7148A3F");
		bind.haoenScanDeviceName.setText("客厅网关");
		bind.haoenScanWifiPassword.setText("wifi-pass");
		click(bind.btnRepairQueren);
		// The entered name travels to the next screen as the device_name extra.
		assertEquals("客厅网关", shadowOf(bind).getNextStartedActivity().getStringExtra("device_name"));
	}
}
