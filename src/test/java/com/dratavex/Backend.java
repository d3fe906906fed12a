package com.dratavex;

import android.os.Looper;
import android.widget.EditText;

import com.dratavex.app.LoginActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.UserPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;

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

	/** Registers a member the way the app's registration does (SMS code, its check, then the account). */
	public static void registerMember(String phone, String password) throws IOException {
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

	private static final java.util.Set<String> registered = new java.util.HashSet<String>();

	/** Registers the member once per JVM and logs in through the log-in screen, which opens the frame. */
	public static void logIn(String phone, String password) throws IOException {
		if (registered.add(phone)) {
			registerMember(phone, password);
		}
		UserPreferences prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
		prefs.setFirstOpen(1);
		prefs.setEstateId(1); // the community registerMember registers in
		prefs.setMid(0);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.editText_username)).setText(phone);
		((EditText) login.findViewById(R.id.ed_log_password)).setText(password);
		login.findViewById(R.id.btn_log).performClick();
		waitFor(login::isFinishing);
		assertTrue(shadowOf(login).getNextStartedActivity().getComponent().getClassName().endsWith(".FrameActivity"));
	}
}
