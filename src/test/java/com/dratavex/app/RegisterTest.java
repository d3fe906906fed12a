/*
 * Drives registration through the screens a user would touch: a fresh LoginActivity, its register
 * link, then Reg2Activity, with SMS codes read back from the server that Backend.server() returns.
 * The @Before method resets the shared UserPreferences to a returning, logged-out state before
 * each test. openRegister must run before requestCode, since a code can only be asked for on an
 * open register screen. One test registers and checks that the new member is stored; the other
 * checks the disabled submit and a refused code.
 */
package com.dratavex.app;

import android.content.Intent;
import android.webkit.WebView;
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

/** J03: register from the log-in screen with an SMS code; a wrong or empty code is refused. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	private BackendServer server;

	@Before
	public void notLoggedIn() {
		server = Backend.server();
		UserPreferences prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
		prefs.setFirstOpen(1);
		prefs.setEstateId(1);
		prefs.setMid(0);
		prefs.setUserId("");
	}

	/** Taps the log-in screen's register link and opens the register screen it starts. */
	private static Reg2Activity openRegister() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.textViewRegister).performClick();
		// getNextStartedActivity removes the recorded intent, so it is read once and then reused
		// to build the register screen with the same extras.
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(Reg2Activity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(Reg2Activity.class, next).setup().get();
	}

	/** Types the phone and taps "get code"; returns the code the server sent. */
	private String requestCode(Reg2Activity reg, String phone) {
		((EditText) reg.findViewById(R.id.ed_reg_phone)).setText(phone);
		// The get-code button must start enabled; its turning disabled after the click is the
		// condition waited for, so lastSmsCode is read only after that.
		assertTrue(reg.findViewById(R.id.tv_reg_get_code).isEnabled());
		reg.findViewById(R.id.tv_reg_get_code).performClick();
		Backend.waitFor(() -> !reg.findViewById(R.id.tv_reg_get_code).isEnabled());
		return server.lastSmsCode(phone);
	}

	@Test
	public void registerWithSmsCodeOpensTheFrameAsTheNewMember() {
		String phone = "13800000301";
		Reg2Activity reg = openRegister();

		reg.findViewById(R.id.tv_new_reg_tiaokuan).performClick();
		Intent toDeal = shadowOf(reg).getNextStartedActivity();
		DealActivity deal = Robolectric.buildActivity(DealActivity.class, toDeal).setup().get();
		WebView terms = deal.findViewById(R.id.reg_deal_wv);
		assertTrue(shadowOf(terms).getLastLoadDataWithBaseURL().data.contains("服务条款"));

		String code = requestCode(reg, phone);
		((EditText) reg.findViewById(R.id.et_reg_code)).setText(code);
		((EditText) reg.findViewById(R.id.et_password)).setText("secret301");
		assertTrue(reg.findViewById(R.id.btn_reg_next).isEnabled());
		reg.findViewById(R.id.btn_reg_next).performClick();

		Backend.waitFor(reg::isFinishing);
		assertEquals(FrameActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
		UserPreferences prefs = UserPreferences.getInstance(reg);
		assertTrue(prefs.hasMid());
		assertEquals(phone, prefs.getUserId());
	}

	@Test
	public void wrongOrEmptyCodeIsRefused() {
		String phone = "13800000302";
		Reg2Activity reg = openRegister();
		String code = requestCode(reg, phone);
		((EditText) reg.findViewById(R.id.et_password)).setText("secret302");
		assertFalse("no code: cannot submit", reg.findViewById(R.id.btn_reg_next).isEnabled());

		// Picks a code that always differs from the real one: 1111 if the server sent 0000,
		// otherwise 0000.
		String wrong = code.equals("0000") ? "1111" : "0000";
		((EditText) reg.findViewById(R.id.et_reg_code)).setText(wrong);
		// Clears earlier toasts so the wait below can only be met by the toast this submit raises.
		ShadowToast.reset();
		reg.findViewById(R.id.btn_reg_next).performClick();
		Backend.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(reg.isFinishing());
		assertNull(shadowOf(reg).getNextStartedActivity());
		assertFalse(UserPreferences.getInstance(reg).hasMid());
	}
}
