/*
 * Books home services under Robolectric as a member in 深圳市: choosing a merchant, filling a
 * service's booking form with a time and an address, and opening the order that results. Screens
 * are not driven by a real activity stack; next picks the started intent of a given class, and
 * each following screen is built from it with Robolectric. The static helpers pick tomorrow in the
 * time dialog, feed back the address list's answer and book an hourly worker, so other tests can
 * reuse them; they keep the order the forms check: time before address before submit.
 */
package com.dratavex.app.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.order.ServiceOrderDetailActivity;
import com.dratavex.entity.ServiceDataEntity;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dateview.WheelView;

import org.junit.Before;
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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J26: a member chooses a merchant of a home service, books it with an address and a time, and finds the order. */
@RunWith(RobolectricTestRunner.class)
public class HomeServiceTest {

	/**
	 * Package-visible so other tests can reuse the same member and address phone.
	 */
	static final String PHONE = "13800002601";

	@Before
	public void loggedIn() throws IOException {
		Backend.logInMember(PHONE, "secret2601");
		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setCity("深圳市");
	}

	/** The next screen of that class that the activity starts. */
	static Intent next(Activity activity, Class<?> screen) {
		// A one-element array, since the lambda can only change the contents of an effectively
		// final variable.
		Intent[] next = new Intent[1];
		Backend.waitFor(() -> {
			// Each poll takes started intents until one of the wanted class turns up; intents of
			// other classes are consumed and dropped.
			for (Intent started; next[0] == null && (started = shadowOf(activity).getNextStartedActivity()) != null;) {
				next[0] = screen.getName().equals(started.getComponent().getClassName()) ? started : null;
			}
			return next[0] != null;
		});
		return next[0];
	}

	/** Picks tomorrow in the form's time picker. */
	static void pickTomorrow(Activity form) {
		// The hourly form's time field is the service time.
		confirmTomorrow(form, R.id.textView_choose_service_time);
	}

	/** The address list's answer as the form receives it. */
	static void chooseAddress(Activity form) {
		form.findViewById(R.id.relativeLayout_serviceAddressList).performClick();
		Intent list = next(form, AddressListOfServiceActivity.class);
		// The address reaches the form as an activity result carrying the name, phone and address
		// parts, sent with RESULT_CANCELED.
		shadowOf(form).receiveResult(list, Activity.RESULT_CANCELED, new Intent().putExtra("name", "陈女士").putExtra("phone", PHONE)
				.putExtra("address", "桂湾花园2栋301").putExtra("sheng", "广东省").putExtra("shi", "深圳市").putExtra("qu", "南山区"));
	}

	/** Books three hours of the intent's hourly worker for tomorrow; the order register screen that follows. */
	static OrderRegisterActivity bookHourlyWorker(Intent intent) {
		HourlyEmployeeActivity form = Robolectric.buildActivity(HourlyEmployeeActivity.class, intent).setup().get();
		// The three-hour option's label shows the price only after the form's request answers, so
		// it is waited for before being checked.
		Backend.waitFor(() -> text(form, R.id.radioButton_type3).equals("3小时\n90元"));
		form.radioType3.setChecked(true);
		pickTomorrow(form);
		chooseAddress(form);
		form.findViewById(R.id.button_appointment).performClick();
		// The form finishes when the booking is accepted, and the register screen it started is
		// then built.
		Backend.waitFor(form::isFinishing);
		return Robolectric.buildActivity(OrderRegisterActivity.class, next(form, OrderRegisterActivity.class)).setup().get();
	}

	@Test
	public void merchantsDetailAndBookingShowTheOrder() {
		ChooseServiceActivity choose = Robolectric.buildActivity(ChooseServiceActivity.class,
				new Intent().putExtra("business_type", "钟点工").putExtra("business_type_id", "1")).setup().get();
		// The two merchants of type 1 load before the sort is chosen.
		Backend.waitFor(() -> choose.serviceEntries.size() == 2);
		choose.findViewById(R.id.btn_default_sort).performClick();
		// Item 1 of the sort menu reorders by bookings, which puts 洁美家政 first.
		choose.itemListView.performItemClick(null, 1, 0); // 预约最多
		Backend.waitFor(() -> choose.serviceEntries.size() == 2 && "洁美家政".equals(choose.serviceEntries.get(0).getName()));
		ListView merchants = choose.pullRefreshList.getRefreshableView();
		// The merchant list has a header, so the first merchant's row is adapter position 1.
		assertEquals("洁美家政", text(merchants.getAdapter().getView(1, null, merchants), R.id.tv_item_title)); // the row drawn, with its stars
		choose.pullRefreshList.getRefreshableView().performItemClick(null, 1, 0); // row 0 is the header

		DetailWebViewActivity detail = Robolectric.buildActivity(DetailWebViewActivity.class, next(choose, DetailWebViewActivity.class)).setup().get();
		assertEquals("详情", text(detail, R.id.textView_titleBarTitle));
		detail.findViewById(R.id.rl_helping_order).performClick();
		OrderRegisterActivity done = bookHourlyWorker(next(detail, HourlyEmployeeActivity.class));
		assertEquals("洁美家政", text(done, R.id.tv_company_name));

		done.findViewById(R.id.btn_check_order).performClick();
		ServiceOrderDetailActivity order = Robolectric.buildActivity(ServiceOrderDetailActivity.class, next(done, ServiceOrderDetailActivity.class)).setup().get();
		Backend.waitFor(() -> text(order, R.id.textView_dingdan_state).equals("待确认"));
		// The address is the province, city and district followed by the street address, as
		// chooseAddress sent them.
		assertEquals("广东省深圳市南山区桂湾花园2栋301", text(order, R.id.textView_service_address));
		// The three-hour option's 90元 shows as ￥90.00.
		assertEquals("￥90.00", text(order, R.id.textView_service_total_price));
		assertEquals("明天 08:00", text(order, R.id.textView_service_YuYueTime)); // the hour booked, in China's time

		// the older hourly form books the same way, and its 查看订单 opens that order
		HourlyEmployeeActivity1 older = Robolectric.buildActivity(HourlyEmployeeActivity1.class).setup().get();
		Backend.waitFor(() -> text(older, R.id.radioButton_type3).equals("3小时\n90元"));
		older.radioType3.setChecked(true);
		pickTomorrow(older);
		chooseAddress(older);
		older.findViewById(R.id.button_appointment).performClick();
		OrderRegisterActivity olderDone = Robolectric.buildActivity(OrderRegisterActivity.class, next(older, OrderRegisterActivity.class)).setup().get();
		// Booked without a merchant, the order goes to the steward.
		assertEquals("小区管家", text(olderDone, R.id.tv_company_name)); // no merchant chosen: the steward's
		olderDone.findViewById(R.id.btn_check_order).performClick();
		ServiceOrderDetailActivity olderOrder = Robolectric.buildActivity(ServiceOrderDetailActivity.class, next(olderDone, ServiceOrderDetailActivity.class)).setup().get();
		Backend.waitFor(() -> text(olderOrder, R.id.textView_dingdan_state).equals("待确认"));
	}

	/** Confirms the latest dialog (a time or date picker) with the day it labels 明天 chosen: its first day is tomorrow once the earliest slot is past 20:00. */
	static void confirmTomorrow(Activity form, int field) {
		form.findViewById(field).performClick();
		Dialog time = ShadowDialog.getLatestDialog();
		WheelView days = time.findViewById(R.id.wheelView_day);
		// Index 1 is chosen when the first day is not labelled 明天.
		days.setCurrentItem("明天".equals(days.getAdapter().getItem(0)) ? 0 : 1);
		time.findViewById(R.id.button_confirm).performClick();
	}

	@Test
	public void theStewardTakesABookingOfEachOtherKind() {
		// Each pair is a business type id and the booking form that its help-order button opens.
		Object[][] kinds = { { "2", DryCleanActivity.class }, { "3", AppliancesCleanActivity.class }, { "5", NannyActivity.class },
				{ "6", InfantsNurseActivity.class }, { "7", HerActivity.class } };
		for (Object[] kind : kinds) {
			ChooseServiceActivity choose = Robolectric.buildActivity(ChooseServiceActivity.class,
					new Intent().putExtra("business_type", "").putExtra("business_type_id", (String) kind[0])).setup().get();
			Backend.waitFor(() -> choose.serviceEntries.size() == 1);
			choose.findViewById(R.id.rl_helping_order).performClick();
			// The unchecked cast is needed because the table holds plain Objects.
			Activity form = Robolectric.buildActivity((Class<? extends Activity>) kind[1], next(choose, (Class<?>) kind[1])).setup().get();
			if ("3".equals(kind[0])) {
				assertEquals("预约", text(form, R.id.button_appointment));
				form.findViewById(R.id.button_appointment).performClick();
				// The appliance form needs a type before it books, so the picker's first type is
				// confirmed.
				assertEquals("请选择家电类型", ShadowToast.getTextOfLatestToast()); // the field's prompt is its hint, not its text
				form.findViewById(R.id.textView_choose_appliances_type).performClick();
				shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.button_ok).performClick();
			}
			if ("7".equals(kind[0])) {
				form.findViewById(R.id.button_appointment).performClick();
				assertEquals("请选择预产时间", ShadowToast.getTextOfLatestToast());
				form.findViewById(R.id.textView_choose_pre_production_time).performClick();
				// The due-date dialog is confirmed as it opens.
				ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick(); // due today
			}
			// Types 5 to 7 ask for an interview time and 2 and 3 for a service time. The string
			// comparison works because the ids are single digits: "3".compareTo("5") is -2, so
			// type 3 gets the service time.
			confirmTomorrow(form, ((String) kind[0]).compareTo("5") >= 0 ? R.id.textView_choose_interview_time : R.id.textView_choose_service_time);
			chooseAddress(form);
			form.findViewById(R.id.button_appointment).performClick();
			OrderRegisterActivity done = Robolectric.buildActivity(OrderRegisterActivity.class, next(form, OrderRegisterActivity.class)).setup().get();
			assertEquals("小区管家", text(done, R.id.tv_company_name));
		}
	}

	/** J26's appliance repair: the type picker lists the operator's appliances, the fault picker the chosen one's faults. */
	@Test
	public void applianceRepairPicksTheOperatorsTypesAndFaults() {
		AppliancesMaintainActivity form = Robolectric.buildActivity(AppliancesMaintainActivity.class).setup().get();
		// The pickers can open only after the type list has loaded.
		Backend.waitFor(() -> form.typeResponse != null);
		for (int field : new int[] { R.id.textView_choose_appliances_type, R.id.textView_choose_malfunction_type }) {
			form.findViewById(field).performClick();
			// Confirming each popup keeps its first entry: the first type, then the first of that
			// type's faults.
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.button_ok).performClick();
		}
		assertEquals("空调", text(form, R.id.textView_choose_appliances_type));
		assertEquals("不制冷", text(form, R.id.textView_choose_malfunction_type));
	}

	@Test
	public void otherMerchantsAndAWelfaresSupplier() {
		OtherShopActivity shops = Robolectric.buildActivity(OtherShopActivity.class, new Intent().putExtra("data",
				new ServiceDataEntity("1", "钟点工", "", "1", "1", "0"))).setup().get();
		Backend.waitFor(() -> shops.shopList.size() == 2);
		assertEquals("好帮手家政", shops.shopList.get(0).getName());
		shops.findViewById(R.id.imageButton_appointment).performClick();
		// The booking button opens the hourly form.
		next(shops, HourlyEmployeeActivity.class);

		SupplierDetailActivity supplier = Robolectric.buildActivity(SupplierDetailActivity.class, new Intent().putExtra("supid", "1")
				.putExtra("supplier", "桂湾家电").putExtra("supplierDesc", "").putExtra("welfare", "扫地机器人").putExtra("prince", "1999")).setup().get();
		// The phone and hours come from the server, not from the extras, so the phone is waited
		// for.
		Backend.waitFor(() -> text(supplier, R.id.textView_phone).equals("0755-26000101"));
		assertEquals("9:00-21:00", text(supplier, R.id.textView_business_hours));
	}

	@Test
	public void aBookingWithoutTimeOrAddressIsNotSent() {
		HourlyEmployeeActivity form = Robolectric.buildActivity(HourlyEmployeeActivity.class).setup().get();
		form.findViewById(R.id.button_appointment).performClick();
		// Time is checked before the address: a form with neither gives the time toast first.
		assertEquals("请选择服务时间", ShadowToast.getTextOfLatestToast());
		pickTomorrow(form);
		form.findViewById(R.id.button_appointment).performClick();
		assertEquals("请添加服务地址", ShadowToast.getTextOfLatestToast());
		// Neither refused tap starts a screen.
		assertNull(shadowOf(form).getNextStartedActivity());
	}
}
