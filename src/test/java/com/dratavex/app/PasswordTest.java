/*
 * Drives the log-in password's reset and change through the app's screens under Robolectric,
 * against the Backend test server. Each test registers a member and then walks from screen to
 * screen by building the next activity from the intent the previous one started, because
 * Robolectric only records those intents. Results a screen would return are handed back with
 * receiveResult. Success is read from the started frame or a finishing screen, and refusal from
 * the latest toast, which is reset before each click so an older toast can't answer.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.mine.AccountSecurityActivity;
import com.dratavex.app.mine.SetPasswordActivity;
import com.dratavex.utils.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J07: reset the log-in password from Login's "forgot password", change it from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

	private UserPreferences prefs;

	/**
	 * Runs before each test so preferences left by an earlier test's log-in don't carry over: the
	 * member id goes back to 0 and the user id is cleared.
	 */
	@Before
	public void notLoggedIn() {
		// The returned server isn't kept; tests call Backend.server() again when they need the
		// last SMS code sent to a phone.
		Backend.server();
		prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
		prefs.setFirstOpen(1);
		prefs.setEstateId(1);
		prefs.setMid(0);
		prefs.setUserId("");
	}

	/** Types phone and password on the log-in screen and taps log in; true when the frame opens, false when refused. */
	private static boolean logIn(LoginActivity login, String phone, String password) {
		((EditText) login.findViewById(R.id.editText_username)).setText(phone);
		((EditText) login.findViewById(R.id.ed_log_password)).setText(password);
		// Cleared first because the wait below ends on any toast, so one left from an earlier
		// click would end it before this log-in is answered.
		ShadowToast.reset();
		login.findViewById(R.id.btn_log).performClick();
		// Either outcome ends the wait: the screen finishing after a success, or a toast after a
		// refusal.
		Backend.waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
		// getNextStartedActivity removes the intent it returns, so when logIn is called twice on
		// one screen the second call reads only its own attempt; a refusal starts nothing, which
		// gives null and so false.
		Intent next = shadowOf(login).getNextStartedActivity();
		return next != null && next.getComponent().getClassName().equals(FrameActivity.class.getName());
	}

	/**
	 * Same, on a fresh log-in screen built for this attempt alone.
	 */
	private static boolean logIn(String phone, String password) {
		return logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone, password);
	}

	/** Login's "forgot password" opens the reset screen; asks a code for the phone. */
	private static Reg2Activity requestResetCode(LoginActivity login, String phone) {
		login.findViewById(R.id.textView_forgetPwd).performClick();
		Intent toReset = shadowOf(login).getNextStartedActivity();
		// Built from the intent Login started, so the reset screen gets the same extras it would
		// get in the app.
		Reg2Activity reset = Robolectric.buildActivity(Reg2Activity.class, toReset).setup().get();
		((EditText) reset.findViewById(R.id.ed_reg_phone)).setText(phone);
		reset.findViewById(R.id.tv_reg_get_code).performClick();
		// The code button turning disabled is taken as the sign the code request was answered;
		// only then is lastSmsCode read for the phone.
		Backend.waitFor(() -> !reset.findViewById(R.id.tv_reg_get_code).isEnabled());
		return reset;
	}

	/**
	 * Only fills and submits; callers wait for the outcome they expect, a finishing screen or a
	 * toast.
	 */
	private static void submitReset(Reg2Activity reset, String code, String password) {
		((EditText) reset.findViewById(R.id.et_reg_code)).setText(code);
		((EditText) reset.findViewById(R.id.et_password)).setText(password);
		reset.findViewById(R.id.btn_reg_next).performClick();
	}

	/** Logged in: the frame's mine tab → settings → account security → log-in password. */
	private static SetPasswordActivity openSetPassword() {
		// Needs a logged-in member, since it starts at the frame.
		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		frame.findViewById(R.id.textView_tabMine).performClick();
		// Runs the main-thread work the tab switch posted, so the mine tab's views can be found
		// before relativeLayout_setting is clicked.
		ShadowLooper.idleMainLooper();
		frame.findViewById(R.id.relativeLayout_setting).performClick();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(frame).getNextStartedActivity()).setup().get();
		settings.findViewById(R.id.linearLayout_account_security).performClick();
		Activity security = Robolectric.buildActivity(AccountSecurityActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		security.findViewById(R.id.relativeLayout_login_password).performClick();
		return Robolectric.buildActivity(SetPasswordActivity.class, shadowOf(security).getNextStartedActivity()).setup().get();
	}

	private static void submitChange(SetPasswordActivity change, String oldPassword, String newPassword) {
		((EditText) change.findViewById(R.id.editText_oldPassword)).setText(oldPassword);
		((EditText) change.findViewById(R.id.editText_newPassword)).setText(newPassword);
		// Reset so the assertions after a submit read this click's toast only.
		ShadowToast.reset();
		change.findViewById(R.id.button_finish_modify).performClick();
	}

	@Test
	public void resetWithSmsCodeFromLogin() throws Exception {
		String phone = "13800000701";
		Backend.registerMember(phone, "old701");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Reg2Activity reset = requestResetCode(login, phone);
		submitReset(reset, Backend.server().lastSmsCode(phone), "new701");
		Backend.waitFor(reset::isFinishing);
		// Hands the reset screen's result code and data to Login, as the app would on return; the
		// assertion below shows Login filling the phone field from it.
		shadowOf(login).receiveResult(new Intent(login, Reg2Activity.class), shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
		assertEquals(phone, ((EditText) login.findViewById(R.id.editText_username)).getText().toString());

		assertFalse(logIn(login, phone, "old701"));
		assertTrue(logIn(login, phone, "new701"));
	}

	/** The older reset screen (opened with the phone): a code sent by SMS and the new password; a wrong code is refused. */
	@Test
	public void resetOnTheResetScreen() throws Exception {
		String phone = "13800000704";
		Backend.registerMember(phone, "old704");
		ResetPWActivity reset = Robolectric.buildActivity(ResetPWActivity.class, new Intent().putExtra("phone", phone)).setup().get();
		reset.findViewById(R.id.get_auth_btn).performClick();
		Backend.waitFor(() -> "验证码将会以短信形式发到手机上".equals(ShadowToast.getTextOfLatestToast()));
		String code = Backend.server().lastSmsCode(phone);
		((EditText) reset.findViewById(R.id.et_reset_pw_auth)).setText(code.equals("0000") ? "1111" : "0000");
		((EditText) reset.findViewById(R.id.et_reset_pw_newpw)).setText("new704");
		reset.findViewById(R.id.btn_reset_pw).performClick();
		// The wrong code leaves the screen open, so the right code is tried on the same screen
		// next.
		Backend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) reset.findViewById(R.id.et_reset_pw_auth)).setText(code);
		reset.findViewById(R.id.btn_reset_pw).performClick();
		Backend.waitFor(reset::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(logIn(phone, "new704"));
	}

	@Test
	public void changeFromTheMineTab() throws Exception {
		String phone = "13800000702";
		Backend.registerMember(phone, "old702");
		assertTrue(logIn(phone, "old702"));
		SetPasswordActivity change = openSetPassword();
		submitChange(change, "old702", " new702 "); // the spaces around it are not part of it
		Backend.waitFor(change::isFinishing);
		assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
		SetPasswordActivity again = openSetPassword();
		// The old password given here is new702 with no spaces, so this second change only goes
		// through if the first one stored the trimmed value.
		submitChange(again, "new702", "next702");
		Backend.waitFor(again::isFinishing);

		assertFalse(logIn(phone, "old702"));
		assertTrue(logIn(phone, "next702"));
	}

	@Test
	public void wrongCodeOrOldPasswordIsRefused() throws Exception {
		String phone = "13800000703";
		Backend.registerMember(phone, "old703");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Reg2Activity reset = requestResetCode(login, phone);
		ShadowToast.reset();
		submitReset(reset, Backend.server().lastSmsCode(phone).equals("0000") ? "1111" : "0000", "new703");
		Backend.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// A refused code leaves the reset screen open.
		assertFalse(reset.isFinishing());

		// The old password still works, so the refused reset changed nothing; this log-in also
		// gives openSetPassword its logged-in member.
		assertTrue(logIn(login, phone, "old703"));
		SetPasswordActivity change = openSetPassword();
		submitChange(change, "wrong703", "new703");
		// Asserted with no wait, so the refusal toast must already be shown when the click
		// returns.
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(change.isFinishing());
		assertTrue(logIn(phone, "old703"));
	}
}
