/*
 * Checks phone-and-password login. A correct password finishes the login screen, starts
 * FrameActivity and stores the member's id and phone. A wrong one shows a toast, keeps the screen
 * open and stores no member id. The @Before registers the member only once and resets the
 * preferences that login reads and writes.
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

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J04: log in with phone and password; a wrong password is refused. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private static final String PHONE = "13800000404";

	private static final String PASSWORD = "secret404";

	/**
	 * Static, so within one run of the class the member is registered only once, not before every
	 * test.
	 */
	private static boolean registered;

	@Before
	public void memberExists() throws IOException {
		if (!registered) {
			Backend.registerMember(PHONE, PASSWORD);
			registered = true;
		}
		UserPreferences prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
		// Each test starts with the same first-open flag, estate and a zero mid, so a mid stored
		// by the successful test cannot make hasMid true for the wrong-password test.
		prefs.setFirstOpen(1);
		prefs.setEstateId(1);
		prefs.setMid(0);
	}

	private static LoginActivity logIn(String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.editText_username)).setText(PHONE);
		((EditText) login.findViewById(R.id.ed_log_password)).setText(password);
		login.findViewById(R.id.btn_log).performClick();
		// Returns straight after the click; the answer is asynchronous, so callers must wait on
		// its effect.
		return login;
	}

	@Test
	public void rightPasswordOpensTheFrameAsTheMember() {
		LoginActivity login = logIn(PASSWORD);
		Backend.waitFor(login::isFinishing);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(FrameActivity.class.getName(), next.getComponent().getClassName());
		UserPreferences prefs = UserPreferences.getInstance(login);
		assertTrue(prefs.hasMid());
		assertEquals(PHONE, prefs.getUserId());
	}

	@Test
	public void wrongPasswordIsRefused() {
		LoginActivity login = logIn("not" + PASSWORD);
		// Any toast marks that the refusal was handled; its text is only checked for being
		// present.
		Backend.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertNull(shadowOf(login).getNextStartedActivity());
		assertTrue(!login.isFinishing() && !UserPreferences.getInstance(login).hasMid());
		assertNotNull(ShadowToast.getTextOfLatestToast());
	}
}
