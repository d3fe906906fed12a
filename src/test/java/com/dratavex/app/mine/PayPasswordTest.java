/*
 * Drives the pay-password screens with Robolectric against the backend. The first test walks from
 * settings through account security to the SMS-code screen and fills in the code the server last
 * sent to that phone. It then sets a six-digit password, reopens account security and changes the
 * password: first with a wrong old one, which is refused, then with the right one. Each screen is
 * built from the intent its predecessor recorded, so extras pass along as in the app. The other
 * tests check the length messages shown straight after the click, and that paying from the balance
 * without a pay password leads to the set-password screen with flag setPayPwd.
 */
package com.dratavex.app.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.SettingActivity;
import com.dratavex.app.lifeSteward.RechargeCentrePayActivity;
import com.dratavex.utils.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static com.dratavex.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J67: account security sets the pay password with an SMS code, then offers to change it; the old one is checked. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {

	@Test
	public void payPasswordIsSetWithAnSmsCodeAndChangedWithTheOldOne() throws IOException {
		Backend.logInMember("13800006701", "secret671");
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.linearLayout_account_security).performClick();
		AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class,
				shadowOf(setting).getNextStartedActivity()).setup().get();
		// Both conditions are needed: the label must read the not-set value and the loading dialog
		// must be hidden, so the click below comes after the status load has finished.
		Backend.waitFor(() -> "设置".equals(text(security, R.id.textview_pay_password)) && !security.loadingDialog.isShowing());
		security.findViewById(R.id.relativeLayout_pay_password).performClick();
		SetPayPasswordActivity code = Robolectric.buildActivity(SetPayPasswordActivity.class,
				shadowOf(security).getNextStartedActivity()).setup().get();
		// Requests the SMS code. The toast confirms the send before lastSmsCode is read, so the
		// code typed in is the one just issued.
		code.findViewById(R.id.tv_reg2_daojishi).performClick();
		Backend.waitFor(() -> "验证码已发送，请留意短信".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) code.findViewById(R.id.ed_reg2_phone)).setText(Backend.server().lastSmsCode("13800006701"));
		code.findViewById(R.id.btn_reg2_next).performClick();
		// The code screen finishes after verifying; its recorded next intent then opens the add
		// screen.
		Backend.waitFor(code::isFinishing);
		AddPayPasswordActivity add = Robolectric.buildActivity(AddPayPasswordActivity.class,
				shadowOf(code).getNextStartedActivity()).setup().get();
		((EditText) add.findViewById(R.id.editText_password)).setText("123456");
		add.findViewById(R.id.button_finish_register).performClick();
		Backend.waitFor(add::isFinishing);
		// Checked after the add screen finishes, when its success toast has been shown.
		assertEquals("支付密码添加成功", ShadowToast.getTextOfLatestToast());

		// The add screen's next intent leads back to account security, whose label now switches to
		// the change value because a password is set.
		AccountSecurityActivity again = Robolectric.buildActivity(AccountSecurityActivity.class,
				shadowOf(add).getNextStartedActivity()).setup().get();
		Backend.waitFor(() -> "修改".equals(text(again, R.id.textview_pay_password)));
		again.findViewById(R.id.relativeLayout_pay_password).performClick();
		ModifyPayPasswordActivity modify = Robolectric.buildActivity(ModifyPayPasswordActivity.class,
				shadowOf(again).getNextStartedActivity()).setup().get();
		((EditText) modify.findViewById(R.id.editText_oldPassword)).setText("000000");
		((EditText) modify.findViewById(R.id.editText_newPassword)).setText("654321");
		modify.findViewById(R.id.button_finish_modify).performClick();
		// The wrong old password 000000 is refused with a toast and the screen stays open. The
		// retry reuses this screen, changing only the old field, while 654321 stays typed in the
		// new field.
		Backend.waitFor(() -> "原支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(modify.isFinishing());
		((EditText) modify.findViewById(R.id.editText_oldPassword)).setText("123456");
		modify.findViewById(R.id.button_finish_modify).performClick();
		Backend.waitFor(modify::isFinishing);
		// The expected text comes from the app's string resource rather than a literal.
		assertEquals(modify.getString(R.string.success_set_password), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shortPayPasswordsShowTheCodesMessages() throws IOException {
		Backend.logInMember("13800006702", "secret672");
		// Built without an intent or a prior flow, and the toasts are asserted straight after the
		// clicks with no wait.
		AddPayPasswordActivity add = Robolectric.buildActivity(AddPayPasswordActivity.class).setup().get();
		((EditText) add.findViewById(R.id.editText_password)).setText("1234");
		add.findViewById(R.id.button_finish_register).performClick();
		// Four digits fail the six-digit rule on the add screen.
		assertEquals("请输入6位数字", ShadowToast.getTextOfLatestToast());
		ModifyPayPasswordActivity modify = Robolectric.buildActivity(ModifyPayPasswordActivity.class).setup().get();
		((EditText) modify.findViewById(R.id.editText_oldPassword)).setText("12345");
		modify.findViewById(R.id.button_finish_modify).performClick();
		// Five digits in the old field give the message about the old password, even though the
		// new field is empty.
		assertEquals("请输入一个6位原支付密码", ShadowToast.getTextOfLatestToast());
	}

	/** Paying from the balance (BasePayActivity) without a pay password asks to set one first and opens its screen. */
	@Test
	public void balancePayWithoutPayPasswordAsksToSetOne() throws IOException {
		Backend.logInMember("13800006501", "secret651");
		UserPreferences prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
		// The screen is made to see a zero balance and no pay password through the local
		// preferences, whatever the server holds; "0" is the unset value used for is_set_pay_pwd.
		prefs.setBalanceValue("0.00");
		prefs.setPreferenceString("is_set_pay_pwd", "0");
		Intent toPay = new Intent().putExtra("orderid", "T1").putExtra("pay_price", 30.0);
		RechargeCentrePayActivity pay = Robolectric.buildActivity(RechargeCentrePayActivity.class, toPay).setup().get();
		RadioButton balancePay = pay.findViewById(R.id.rb_banlance_pay);
		// The balance option is used only after the screen's loading view is GONE.
		Backend.waitFor(() -> pay.findViewById(R.id.ll_loading).getVisibility() == View.GONE);
		balancePay.performClick();
		pay.findViewById(R.id.bt_pay).performClick();
		// Confirms the dialog asking to set a pay password with its right button, which starts the
		// next screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
		Intent next = shadowOf(pay).getNextStartedActivity();
		assertEquals(SetPayPasswordActivity.class.getName(), next.getComponent().getClassName());
		// The intent carries flag setPayPwd, the value this route sets.
		assertEquals("setPayPwd", next.getStringExtra("flag"));
	}
}
