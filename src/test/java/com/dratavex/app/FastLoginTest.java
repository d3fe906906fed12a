/*
 * Runs the SMS fast log-in from the log-in choice screen through LoginActivity to LogFastActivity,
 * against the server from Backend.server(), from which the tests read the last code sent to a
 * phone. The @Before method resets the member in preferences so each test starts logged out.
 * requestCode walks the screens, types the phone and waits until the code button is disabled,
 * which shows that the request went out. One test logs in with the real code and checks that
 * preferences gain a member id and the phone; the other checks that a wrong code stores nothing.
 */
package com.dratavex.app;

import android.content.Intent;
import android.widget.EditText;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.utils.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J05: fast log-in with an SMS code, from the log-in choice screen; a wrong or empty code is refused. */
@RunWith(RobolectricTestRunner.class)
public class FastLoginTest {

	/**
	 * Used to read the code the server sent for a phone.
	 */
	private BackendServer server;

	@Before
	public void notLoggedIn() {
		server = Backend.server();
		UserPreferences prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
		prefs.setFirstOpen(1);
		prefs.setEstateId(1);
		// With mid 0 the member starts logged out, and the refused-code test expects hasMid to
		// stay false.
		prefs.setMid(0);
		prefs.setUserId("");
	}

	/** Log-in choice screen → "log in" → the log-in screen's fast log-in link; types the phone and asks for a code. */
	private LogFastActivity requestCode(String phone) {
		OneKeyLoginActivity choice = Robolectric.buildActivity(OneKeyLoginActivity.class).setup().get();
		choice.findViewById(R.id.button_login).performClick();
		Intent toLogin = shadowOf(choice).getNextStartedActivity();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		login.findViewById(R.id.tv_rapid_login).performClick();
		Intent toFast = shadowOf(login).getNextStartedActivity();
		// Checks that the link targets LogFastActivity before building it, so a wrong target fails
		// here and not inside setup.
		assertEquals(LogFastActivity.class.getName(), toFast.getComponent().getClassName());
		LogFastActivity fast = Robolectric.buildActivity(LogFastActivity.class, toFast).setup().get();

		((EditText) fast.findViewById(R.id.editText_phone)).setText(phone);
		// Once a phone is typed, the code button must be enabled.
		assertTrue(fast.findViewById(R.id.button_get_authcode).isEnabled());
		fast.findViewById(R.id.button_get_authcode).performClick();
		// The wait ends when the button turns disabled, after the request has been sent.
		Backend.waitFor(() -> !fast.findViewById(R.id.button_get_authcode).isEnabled());
		return fast;
	}

	@Test
	public void smsCodeLogsANewPhoneInAndOpensTheFrame() {
		String phone = "13800000501";
		LogFastActivity fast = requestCode(phone);
		((EditText) fast.findViewById(R.id.editText_authcode)).setText(server.lastSmsCode(phone));
		assertTrue(fast.findViewById(R.id.button_login).isEnabled());
		fast.findViewById(R.id.button_login).performClick();

		Backend.waitFor(fast::isFinishing);
		// A successful log-in finishes the fast screen and starts FrameActivity.
		assertEquals(FrameActivity.class.getName(), shadowOf(fast).getNextStartedActivity().getComponent().getClassName());
		UserPreferences prefs = UserPreferences.getInstance(fast);
		assertTrue(prefs.hasMid());
		assertEquals(phone, prefs.getUserId());
	}

	@Test
	public void wrongOrEmptyCodeIsRefused() {
		String phone = "13800000502";
		LogFastActivity fast = requestCode(phone);
		assertFalse("no code: cannot log in", fast.findViewById(R.id.button_login).isEnabled());

		// The wrong code always differs from the one sent: if the server sent 0000, 1111 is used,
		// otherwise 0000.
		String wrong = server.lastSmsCode(phone).equals("0000") ? "1111" : "0000";
		((EditText) fast.findViewById(R.id.editText_authcode)).setText(wrong);
		// The toast record is reset so the wait below sees only the toast from this click.
		ShadowToast.reset();
		fast.findViewById(R.id.button_login).performClick();
		Backend.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// A refused code keeps the screen open, starts nothing and stores no member id.
		assertFalse(fast.isFinishing());
		assertNull(shadowOf(fast).getNextStartedActivity());
		assertFalse(UserPreferences.getInstance(fast).hasMid());
	}
}
