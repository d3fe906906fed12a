package com.dratavex;

import android.os.Looper;

import com.dratavex.entity.UrlData;
import com.dratavex.utils.CryptoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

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

	/** Registers the member once and logs in through LoginActivity, as the app's start does for a member. */
	public static void logIn(String phone, String password) throws IOException {
		if (server().lastSmsCode(phone) == null) {
			registerMember(phone, password);
		}
		com.dratavex.utils.UserPreferences.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setFirstOpen(1);
		com.dratavex.app.LoginActivity login = org.robolectric.Robolectric.buildActivity(com.dratavex.app.LoginActivity.class).setup().get();
		((android.widget.EditText) login.findViewById(R.id.editText_username)).setText(phone);
		((android.widget.EditText) login.findViewById(R.id.ed_log_password)).setText(password);
		login.findViewById(R.id.btn_log).performClick();
		waitFor(login::isFinishing);
		shadowOf(login).getNextStartedActivity(); // the frame
	}
}
