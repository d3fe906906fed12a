/*
 * Exercises QQ and WeChat sign-in from LoginActivity through ThirdPartyLoginCheckNewActivity,
 * where a phone is bound with an SMS code read back from the backend server. The @Before method
 * resets the shared UserPreferences and clears both accounts, so each test chooses which account,
 * if any, a sign-in returns by calling Tencent.setAccount or UMSocialService.setWeixinAccount
 * before tapping. requestCode signs in, waits for the check screen to be started, builds it and
 * asks for a code; logIn then types the code and submits. The tests cover a new phone, an already
 * registered phone, a cancelled sign-in and a wrong code.
 */
package com.dratavex.app;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.utils.UserPreferences;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J06: QQ or WeChat sign-in from the log-in screen, then binding a phone with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

	/**
	 * The same instance the screens write to, so the assertions read back what sign-in stored.
	 */
	private UserPreferences prefs;

	@Before
	public void inACommunityNotLoggedIn() {
		// Its result is not kept; the tests call Backend.server() again when they need the last
		// SMS code.
		Backend.server();
		prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
		prefs.setFirstOpen(1);
		prefs.setEstateId(1);
		prefs.setEstateName("桂湾花园");
		prefs.setMid(0);
		prefs.setUserId("");
		// Null accounts are every test's starting point; cancelledSignInStaysOnLogin sets none and
		// expects both sign-ins to end as cancelled.
		Tencent.setAccount(null, null);
		UMSocialService.setWeixinAccount(null, null, null, 0, null);
	}

	/** Taps the log-in screen's QQ or WeChat button. */
	private static LoginActivity signIn(int button) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(button).performClick();
		return login;
	}

	/** Signs in with an account bound to no member: the phone check screen opens; asks a code for the phone. */
	private static ThirdPartyLoginCheckNewActivity requestCode(int button, String phone) {
		LoginActivity login = signIn(button);
		// The check screen is started only after sign-in returns, so the test waits for an intent
		// to be queued; peek leaves it there for getNextStartedActivity to take.
		Backend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent toCheck = shadowOf(login).getNextStartedActivity();
		assertEquals(ThirdPartyLoginCheckNewActivity.class.getName(), toCheck.getComponent().getClassName());
		ThirdPartyLoginCheckNewActivity check = Robolectric.buildActivity(ThirdPartyLoginCheckNewActivity.class, toCheck).setup().get();
		((EditText) check.findViewById(R.id.editText_phone)).setText(phone);
		check.findViewById(R.id.button_get_authcode).performClick();
		Backend.waitFor(() -> !check.findViewById(R.id.button_get_authcode).isEnabled());
		return check;
	}

	private static void logIn(ThirdPartyLoginCheckNewActivity check, String code) {
		((EditText) check.findViewById(R.id.editText_authcode)).setText(code);
		check.findViewById(R.id.button_login).performClick();
	}

	@Test
	public void qqSignInBindsANewPhoneThenLogsStraightIn() {
		String phone = "13800000601";
		Tencent.setAccount("QQ0601OPENID", "token0601");
		ThirdPartyLoginCheckNewActivity check = requestCode(R.id.btn_qq_login, phone);
		logIn(check, Backend.server().lastSmsCode(phone));
		Backend.waitFor(check::isFinishing);
		assertEquals(FrameActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
		assertEquals(phone, prefs.getUserId());
		// The mid given to the new member is kept so the second sign-in can be shown to reuse it.
		int mid = prefs.getMid2();
		assertTrue(mid > 0);

		// With the member logged out by hand, signing in again with the same QQ account must go
		// straight to the frame with the same mid and phone, skipping the check screen.
		prefs.setMid(0);
		prefs.setUserId("");
		LoginActivity again = signIn(R.id.btn_qq_login);
		Backend.waitFor(again::isFinishing);
		assertEquals(FrameActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertEquals(mid, prefs.getMid2());
		assertEquals(phone, prefs.getUserId());
	}

	@Test
	public void weixinBoundToARegisteredPhoneJoinsThatMember() throws Exception {
		String phone = "13800000602";
		Backend.registerMember(phone, "secret602");
		UMSocialService.setWeixinAccount("wx0602", "union0602", "微信邻居", 1, "");
		ThirdPartyLoginCheckNewActivity check = requestCode(R.id.btn_weixin_login, phone);
		logIn(check, Backend.server().lastSmsCode(phone));
		// the log-in's progress dialog shows first; the member's dialog is the one with buttons
		Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.button_left) != null);
		Dialog joined = ShadowDialog.getLatestDialog();
		// The left button of the member's dialog accepts joining that member, after which the
		// check screen finishes and starts the frame.
		joined.findViewById(R.id.button_left).performClick();
		assertTrue(check.isFinishing());
		assertEquals(FrameActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
		assertEquals(phone, prefs.getUserId());
	}

	@Test
	public void cancelledSignInStaysOnLogin() {
		// Both buttons are tried with no account set; each leaves log-in open and starts nothing,
		// and the last toast reads as cancelled.
		for (int button : new int[] {R.id.btn_qq_login, R.id.btn_weixin_login}) {
			LoginActivity login = signIn(button);
			assertFalse(login.isFinishing());
			assertNull(shadowOf(login).getNextStartedActivity());
		}
		assertEquals("登录已取消", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs.hasMid());
	}

	@Test
	public void wrongCodeIsRefused() {
		String phone = "13800000603";
		Tencent.setAccount("QQ0603OPENID", "token0603");
		ThirdPartyLoginCheckNewActivity check = requestCode(R.id.btn_qq_login, phone);
		ShadowToast.reset();
		// As in the register test, 1111 is sent when the real code is 0000 and 0000 otherwise, so
		// the code is always wrong.
		logIn(check, Backend.server().lastSmsCode(phone).equals("0000") ? "1111" : "0000");
		Backend.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(check.isFinishing());
		assertNull(shadowOf(check).getNextStartedActivity());
		assertFalse(prefs.hasMid());
	}
}
