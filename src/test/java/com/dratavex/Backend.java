package com.dratavex;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.dratavex.adapter.ControlCardAdapter;
import com.dratavex.app.FrameActivity;
import com.dratavex.app.LoginActivity;
import com.dratavex.app.home.LifeStewardActivity;
import com.dratavex.app.home.MyIntelligentDeviceActivity;
import com.dratavex.app.mine.AddPayPasswordActivity;
import com.dratavex.entity.ServiceItemsEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: the backend stand-in on UrlData's address, and waiting for the app's async answers. */
public final class Backend {

	private static BackendServer server;

	private Backend() {
	}

	/** The one stand-in server of this JVM, on the port of UrlData's base; its state lives as long as the JVM. */
	public static synchronized BackendServer server() {
		if (server == null) {
			server = BackendServer.start(URI.create(UrlData.SERVER_URL).getPort());
		}
		return server;
	}

	private static final Set<String> registered = new HashSet<String>();

	/** Registers a member the way the app's registration does (SMS code, its check, then the account). */
	public static void registerMember(String phone, String password) throws IOException {
		if (!registered.add(phone)) {
			return; // registered before in this JVM (a test run again after a failure)
		}
		BackendServer server = server();
		post("reg_get_code", "phone=" + phone);
		post("reg_check_code", "userid=" + phone + "&code=" + server.lastSmsCode(phone));
		post("do_reg", "userid=" + phone + "&password=" + CryptoUtils.encrypt(password) + "&nickname=nb&sex=1&eid=1");
	}

	private static void post(String endpoint, String form) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(UrlData.SERVER_URL + "api/" + endpoint).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"status\":\"0\""));
		}
	}

	/** Runs the main looper, through which loopj delivers answers, until the condition holds (10 s at most). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** The server's lock: while a test holds it the server answers nothing, like a slow one, and the requests sent stay on their way. */
	public static Object answers() {
		return org.robolectric.util.ReflectionHelpers.getField(server(), "store");
	}

	/** While the test holds {@link #answers}: waits until a request waits at the server, then hands the screen the news that it started. */
	public static void requestWaiting() {
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getState() == Thread.State.BLOCKED
				&& java.util.Arrays.stream(t.getStackTrace()).anyMatch(f -> f.getClassName().startsWith(BackendServer.class.getName()))));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper for a moment, time enough for answers on their way to come. */
	public static void settle() {
		long end = System.currentTimeMillis() + 500;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** Registers the member the first time, then logs in as {@link #logIn} does. */
	public static void logInMember(String phone, String password) throws IOException {
		registerMember(phone, password);
		logIn(phone, password);
	}

	/** Sets the logged-in member's pay password on the screen that adds one (as the account security entry opens it); the screen. */
	public static AddPayPasswordActivity setPayPassword(String payPassword) {
		AddPayPasswordActivity set = Robolectric.buildActivity(AddPayPasswordActivity.class,
				new Intent().putExtra("flag", "setPayPwd")).setup().get();
		((EditText) set.findViewById(R.id.editText_password)).setText(payPassword);
		set.findViewById(R.id.button_finish_register).performClick();
		waitFor(set::isFinishing);
		return set;
	}

	/**
	 * Logs the member in (password "secret" and the phone's last four digits) with this pay password set, as the mine tab then
	 * knows it (a pay password set, the balance not read yet).
	 */
	public static void logInWithPayPassword(String phone, String payPassword) throws IOException {
		logInMember(phone, "secret" + phone.substring(7));
		shadowOf(setPayPassword(payPassword)).clearNextStartedActivities();
		UserPreferences prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
		prefs.setPreferenceString("is_set_pay_pwd", "1");
		prefs.setBalanceValue("0");
	}

	/** Logs a registered member in through the log-in screen, which keeps the session in the app's preferences. */
	public static void logIn(String phone, String password) {
		UserPreferences prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
		prefs.setFirstOpen(1);
		prefs.setEstateId(1);
		prefs.setLastVersionFirstOpen(1);
		prefs.setMid(0);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.editText_username)).setText(phone);
		((EditText) login.findViewById(R.id.ed_log_password)).setText(password);
		login.findViewById(R.id.btn_log).performClick();
		waitFor(login::isFinishing);
		shadowOf(login).clearNextStartedActivities();
	}

	/** Makes the member a verified owner of community 1 (1栋 101), as the property office's records confirm it. */
	public static void verifyOwner(String phone) throws IOException {
		server();
		post("index.php/Home/Member/jzy_yz_validate", "userid=" + phone + "&eid=1&hid=1101&uid=U1101&cttid=HT1101&yphone=13911110101");
	}

	/** The frame on the mine tab, once the tab has the member's info from the server. */
	public static FrameActivity mineTab() {
		CacheStore.getInstance(RuntimeEnvironment.getApplication()).setMineUserInfo("");
		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		frame.findViewById(R.id.textView_tabMine).performClick();
		waitFor(() -> CacheStore.getInstance(frame).getMineUserInfo() != null);
		return frame;
	}

	/** The dialog that shows with a right button of that text, once it shows (progress dialogs come and go around it). */
	public static Dialog dialogWithButton(String text) {
		Dialog[] found = new Dialog[1];
		waitFor(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				View b = d.findViewById(R.id.button_right);
				if (d.isShowing() && b instanceof TextView && text.equals(((TextView) b).getText().toString())) {
					found[0] = d;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** A BLE device in reach (the health scale, the blood-pressure meter): discovery finds it by its name; the app's bind reaches that service. */
	public static void bleDeviceFound(String name, String address, Service service) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, service.getClass()), service.onBind(null));
		BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
		shadowOf(device).setName(name);
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
	}

	/**
	 * The device on its connection: it connects, offers its service fff0 with the characteristic fff1 and its client
	 * configuration descriptor 2902, and, once the app has turned notifications on there, notifies each frame the way it sends it.
	 */
	public static void bleDeviceSends(BluetoothGatt gatt, byte[]... frames) {
		BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"),
				BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE);
		BluetoothGattDescriptor config = new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
				BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE);
		data.addDescriptor(config);
		service.addCharacteristic(data);
		shadowOf(gatt).addDiscoverableService(service);
		shadowOf(gatt).allowCharacteristicNotification(data);
		BluetoothGattCallback callback = shadowOf(gatt).getGattCallback();
		callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
		shadowOf(Looper.getMainLooper()).idle();
		assertArrayEquals("notifications turned on", BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, config.getValue());
		for (byte[] frame : frames) {
			data.setValue(frame);
			callback.onCharacteristicChanged(gatt, data);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The text of a TextView of the screen. */
	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The text of a TextView under the view (a row, a dialog's window). */
	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The screen that the activity started next, once it has started it, set up from the intent it was started with. */
	public static <T extends Activity> T next(Activity from, Class<T> screen) {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The life steward's grid (the home tab's 生活管家) with the service of that name tapped: the screen that it opens. */
	public static <T extends Activity> T lifeStewardService(String name, Class<T> screen) {
		LifeStewardActivity steward = Robolectric.buildActivity(LifeStewardActivity.class).setup().get();
		ListView rows = ((PullToRefreshListView) steward.findViewById(R.id.refreshListView_steward)).getRefreshableView();
		waitFor(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
		for (int row = rows.getHeaderViewsCount(); shadowOf(steward).peekNextStartedActivity() == null; row++) {
			GridView services = rows.getAdapter().getView(row, null, rows).findViewById(R.id.gridView_commonService);
			for (int i = 0; i < services.getCount(); i++) {
				if (name.equals(((ServiceItemsEntity) services.getAdapter().getItem(i)).getName())) {
					services.performItemClick(services.getAdapter().getView(i, null, services), i, i);
				}
			}
		}
		return next(steward, screen);
	}

	/** The web view in the view, or null. */
	public static WebView webView(View view) {
		return find(view, WebView.class, web -> true);
	}

	/** The first view of that class under the view (itself included) that the test accepts, or null. */
	public static <T extends View> T find(View view, Class<T> type, Predicate<T> which) {
		if (type.isInstance(view) && which.test(type.cast(view))) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type, which);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The address that the screen's web view loaded last. */
	public static String loadedUrl(Activity screen) {
		return shadowOf(webView(screen.getWindow().getDecorView())).getLastLoadedUrl();
	}

	/** The page at the address, as a web view gets it (Robolectric's runs no page). */
	public static String fetch(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The smart-home hub with the member's cards: the first card's console option tapped, and the screen that it opens. */
	public static <T extends Activity> T hubCardOption(int option, Class<T> screen) {
		MyIntelligentDeviceActivity hub = Robolectric.buildActivity(MyIntelligentDeviceActivity.class).setup().get();
		PullToRefreshListView list = hub.findViewById(R.id.refreshListView_myintelligentdevice);
		ControlCardAdapter cards = (ControlCardAdapter) ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
		waitFor(() -> cards.getCount() == 2);
		GridView console = cards.getCardView(0).findViewById(R.id.gridView_cardOption);
		waitFor(() -> console.getChildCount() > option);
		console.performItemClick(console.getChildAt(option), option, option);
		return next(hub, screen);
	}
}
