/*
 * Drives the cloud-camera flow under Robolectric against the test Backend. The member types a
 * wrong and then the right SMS code in the account dialog, a decoded QR is handed to the capture
 * screen, Wi-Fi setup runs, and the camera is then found in the device grid, the camera list and
 * the live player. Each screen is built from the intent the screen before it started, taken by
 * opened(), so the steps must run in this order. A second test starts the Wi-Fi screen with a
 * preset token and a wrong device code.
 */
package com.dratavex.device.cam2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.CaptureCustomActivty;
import com.dratavex.app.home.AddCameraDeviceListActivity;
import com.dratavex.app.home.MyCameraDeviceListActivity;
import com.dratavex.device.cam2.cameralist.CameraListActivity;
import com.dratavex.device.cam2.devicelist.AutoWifiNetConfigActivity;
import com.dratavex.device.cam2.realplay.RealPlayActivity;
import com.google.zxing.BarcodeFormat;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.google.zxing.Result;
import com.videogo.openapi.EzvizAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J79: the member opens its EZVIZ account with an SMS code, adds a scanned cloud camera, lists it and plays it live. */
@RunWith(RobolectricTestRunner.class)
public class CloudCameraTest {

	/**
	 * The login and the SMS-code lookup share this number, so the code typed is the one the server
	 * sent to this member.
	 */
	private static final String PHONE = "13800007901";

	@Before
	public void loggedIn() throws IOException {
		Backend.logInMember(PHONE, "secret7901");
		EzvizAPI.plugIn("C79010001", "ABCDEF");
		// Every data source gets a 100 ms clip that prepares with no delay; without media info,
		// Robolectric's player shadow rejects a data source when it is set.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0)); // the scanner's beep
	}

	private static Intent opened(Activity from, Class<?> screen) {
		// Takes the intent off the queue of started activities, so a second call sees the one
		// after it; the assert fails when the screen opened is of another class.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/** The account dialog: the SMS code just sent (or a wrong one) typed, then confirmed. */
	private static void typeSmsCode(boolean right) {
		// The instanceof check runs first, so while the latest dialog is of another kind the wait
		// keeps polling instead of failing on the cast.
		Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE) != null && ShadowDialog.getLatestDialog().isShowing());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText(right ? Backend.server().lastSmsCode(PHONE) : "0000");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void accountOpenedCameraAddedListedAndPlayedLive() {
		AddCameraDeviceListActivity brands = Robolectric.buildActivity(AddCameraDeviceListActivity.class).setup().get();
		ListView brandList = brands.findViewById(R.id.listView_device);
		Backend.waitFor(() -> brandList.getAdapter() != null);
		// The first attempt types a wrong code and must raise the error toast before the row is
		// tapped again.
		brandList.performItemClick(null, 0, 0);
		typeSmsCode(false);
		Backend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		brandList.performItemClick(null, 0, 0);
		typeSmsCode(true);
		Backend.waitFor(brands::isFinishing);
		CaptureCustomActivty capture = Robolectric.buildActivity(CaptureCustomActivty.class, opened(brands, CaptureCustomActivty.class)).setup().get();
		capture.surfaceCreated(((android.view.SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());
		// The QR text has four lines, and its second and third are the serial and code passed to
		// plugIn before each test; the raw bytes and result points are left null.
		capture.handleDecode(new Result("YS7\nC79010001\nABCDEF\nCS-C6", null, null, BarcodeFormat.QR_CODE), null);
		AutoWifiNetConfigActivity wifi = Robolectric.buildActivity(AutoWifiNetConfigActivity.class,
				opened(capture, AutoWifiNetConfigActivity.class)).setup().get();
		((EditText) wifi.findViewById(R.id.wifi_config_ssid)).setText("home");
		wifi.findViewById(R.id.wifi_config_start).performClick();
		Backend.waitFor(wifi::isFinishing);

		MyCameraDeviceListActivity mine = Robolectric.buildActivity(MyCameraDeviceListActivity.class).setup().get();
		GridView grid = mine.findViewById(R.id.gridView_device);
		Backend.waitFor(() -> grid.getAdapter() != null);
		assertEquals(1, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		// Peeks rather than takes, so the intent stays queued for opened() on the next line.
		Backend.waitFor(() -> shadowOf(mine).peekNextStartedActivity() != null);
		CameraListActivity list = Robolectric.buildActivity(CameraListActivity.class, opened(mine, CameraListActivity.class)).setup().get();
		ListView cameras = ((PullToRefreshListView) list.findViewById(R.id.camera_listview)).getRefreshableView();
		Backend.waitFor(() -> cameras.getAdapter().getCount() > 0);
		// Row positions count the pull-to-refresh header, so with one header the first camera is
		// at position 1.
		android.view.View row = cameras.getAdapter().getView(cameras.getHeaderViewsCount(), null, cameras);
		assertEquals("摄像头C79010001", ((TextView) row.findViewById(R.id.camera_name_tv)).getText().toString());
		row.findViewById(R.id.item_play_btn).performClick();
		org.robolectric.android.controller.ActivityController<RealPlayActivity> play = Robolectric.buildActivity(RealPlayActivity.class,
				opened(list, RealPlayActivity.class)).setup();
		android.widget.VideoView video = play.get().findViewById(R.id.realplay_video);
		Backend.waitFor(() -> shadowOf(video).getVideoURIString() != null);
		assertTrue(shadowOf(video).getVideoURIString().contains("/ezviz/live/C79010001"));
		play.pause(); // its clock ticks until then
	}

	@Test
	public void aWrongVerifyCodeIsRefused() {
		EzvizAPI.getInstance().setAccessToken("at.7902");
		// The device code differs from the one plugged in before each test, so adding the camera
		// must fail.
		Intent scanned = new Intent().putExtra("com.videogo.EXTRA_DEVICE_ID", "C79010001").putExtra("com.videogo.EXTRA_DEVICE_CODE", "WRONG1");
		AutoWifiNetConfigActivity wifi = Robolectric.buildActivity(AutoWifiNetConfigActivity.class, scanned).setup().get();
		((EditText) wifi.findViewById(R.id.wifi_config_ssid)).setText("home");
		wifi.findViewById(R.id.wifi_config_start).performClick();
		TextView status = wifi.findViewById(R.id.wifi_config_status);
		Backend.waitFor(() -> status.getText().toString().startsWith("添加失败"));
		// After the failure the start button is enabled again, so the member can retry.
		assertTrue(wifi.findViewById(R.id.wifi_config_start).isEnabled());
	}
}
