// Stand-in for the app's backend: the endpoints of the property bills, the balance and paying a bill from it; part of the backend stand-in server.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * The bills are the data file's rooms ("bills"), one per month counted back from now; what is paid,
 * the balances and the pay passwords are kept from the app's requests. Answers carry the fields of
 * BillRoomListEntity, SearchBillEntity, PayTypeEntity, BalanceResponseEntity and BillOrderEntity.
 */
final class BillApi {

	private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyyMM");

	/** One month's bill of a room: id (the room's hid and the month), month (yyyyMM), fee lines and total. */
	static final class Bill {
		final JsonObject room;
		final String id;
		final String month;
		final JsonArray lines;
		final BigDecimal total;

		Bill(JsonObject room, JsonObject month) {
			this.room = room;
			this.month = YearMonth.now().minusMonths(month.get("ago").getAsInt()).format(MONTH);
			this.id = str(room, "hid") + "-" + this.month;
			this.lines = month.getAsJsonArray("lines");
			BigDecimal sum = BigDecimal.ZERO;
			for (JsonElement line : lines) {
				sum = sum.add(new BigDecimal(str(line.getAsJsonObject(), "money")));
			}
			this.total = sum;
		}
	}

	private final Store store;

	private BillApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		BillApi api = new BillApi(server.store);
		server.add("bill_room_list", api::rooms);
		server.add("new_bill_list", api::monthBill);
		server.add("get_pay_type", api::payTypes);
		server.add("url_livemanager_get_balance", api::balance);
		server.add("url_set_pay_pwd", api::setPayPassword);
		server.add("bill_order", api::order);
		server.add("url_balance_pay", api::payFromBalance);
	}

	/** Every bill of every room, the latest month first within a room. */
	static List<Bill> bills(Store store) {
		List<Bill> bills = new ArrayList<Bill>();
		for (JsonElement room : store.rooms) {
			for (JsonElement month : room.getAsJsonObject().getAsJsonArray("months")) {
				bills.add(new Bill(room.getAsJsonObject(), month.getAsJsonObject()));
			}
		}
		return bills;
	}

	static Bill bill(Store store, String id) {
		for (Bill bill : bills(store)) {
			if (bill.id.equals(id)) {
				return bill;
			}
		}
		return null;
	}

	static String money(BigDecimal amount) {
		return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/** BillRoomListActivity: userid (the phone); list [{eid, name, balcony, address, s_comface}], the rooms the member owns. */
	private JsonObject rooms(Request r) {
		Member m = memberOf(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		JsonArray list = new JsonArray();
		for (JsonElement element : store.rooms) {
			JsonObject room = element.getAsJsonObject();
			JsonObject community = store.community(str(room, "eid"));
			if (m.userid.equals(str(room, "owner")) && community != null) {
				JsonObject json = new JsonObject();
				json.addProperty("eid", str(room, "eid"));
				json.addProperty("name", str(community, "name"));
				json.addProperty("balcony", str(room, "balcony"));
				json.addProperty("address", str(room, "address"));
				json.addProperty("s_comface", str(community, "s_comface"));
				list.add(json);
			}
		}
		JsonObject json = answer("0", "ok");
		json.add("list", list);
		return json;
	}

	/** PropertyPayCostFragment, BillDetailActivity: eid, balcony, address, billdate (yyyyMM), userid; SearchBillEntity of the owner's bill. */
	private JsonObject monthBill(Request r) {
		Member m = memberOf(r);
		for (Bill bill : bills(store)) {
			JsonObject room = bill.room;
			if (m != null && m.userid.equals(str(room, "owner")) && r.param("eid").equals(str(room, "eid"))
					&& r.param("balcony").equals(str(room, "balcony")) && r.param("address").equals(str(room, "address"))
					&& r.param("billdate").equals(bill.month)) {
				return billJson(bill, m);
			}
		}
		return answer("1", "没有账单信息");
	}

	private JsonObject billJson(Bill bill, Member m) {
		JsonObject json = answer("0", "ok");
		json.addProperty("is_old", "0");
		json.addProperty("is_pay", store.paidBills.contains(bill.id) ? "1" : "0");
		json.addProperty("is_fee", str(bill.room, "is_fee"));
		json.addProperty("total", money(bill.total));
		JsonArray titles = new JsonArray();
		JsonArray details = new JsonArray();
		JsonObject detail = new JsonObject();
		detail.addProperty("id", bill.id);
		detail.addProperty("eid", str(bill.room, "eid"));
		detail.addProperty("userid", m.userid);
		detail.addProperty("billdate", bill.month);
		detail.addProperty("balcony", str(bill.room, "balcony"));
		detail.addProperty("address", str(bill.room, "address"));
		detail.addProperty("mianji", str(bill.room, "mianji"));
		detail.addProperty("total", money(bill.total));
		detail.addProperty("mothTotal", money(bill.total));
		detail.add("billList", bill.lines.deepCopy());
		for (JsonElement element : bill.lines) {
			titles.add(str(element.getAsJsonObject(), "title"));
			details.add(str(element.getAsJsonObject(), "money"));
		}
		json.add("title", titles);
		json.add("detail", details);
		json.add("bill", detail);
		JsonObject estate = new JsonObject();
		estate.addProperty("name", str(store.community(str(bill.room, "eid")), "name"));
		json.add("estate_info", estate);
		return json;
	}

	/**
	 * The pay screens (BillPaymentActivity, ServiceConfirmPayActivity, LeGouOrderPayActivity, ChongZhiActivity,
	 * SelfGetOrderPayActivity): module, condition; code "200" and the pay types the business takes (2 Alipay,
	 * 4 WeChat, 6 balance; a top-up of the balance is not paid from it).
	 */
	private JsonObject payTypes(Request r) {
		JsonObject json = new JsonObject();
		String module = r.param("module");
		if (!module.matches("bill|live_manager|legou|recharge|vegetable")) {
			json.addProperty("code", "400");
			json.addProperty("message", "不支持的业务");
			return json;
		}
		JsonArray types = new JsonArray();
		types.add("2");
		types.add("4");
		if (!"recharge".equals(module)) {
			types.add("6");
		}
		json.addProperty("code", "200");
		json.addProperty("message", "ok");
		json.add("data", types);
		return json;
	}

	/** BillPaymentActivity: mid, password (as the app keeps it); balance. */
	private JsonObject balance(Request r) {
		Member m = store.member(r.intParam("mid"));
		if (m == null || !m.password.equals(r.param("password"))) {
			return answer("1", "请先登录");
		}
		JsonObject json = answer("0", "ok");
		json.addProperty("balance", money(store.balance(m)));
		return json;
	}

	/** AddPayPasswordActivity: data {id (mid), password, paypwd (encrypted)}; sets the pay password. */
	private JsonObject setPayPassword(Request r) {
		JsonObject data = JsonParser.parseString(r.param("data").isEmpty() ? "{}" : r.param("data")).getAsJsonObject();
		Member m = store.member(data.has("id") ? data.get("id").getAsInt() : 0);
		if (m == null || !m.password.equals(str(data, "password"))) {
			return answer("1", "请先登录");
		}
		if (str(data, "paypwd").isEmpty()) {
			return answer("2", "请输入支付密码");
		}
		m.payPassword = str(data, "paypwd");
		return answer("0", "设置成功");
	}

	/** BillPaymentActivity: data {id, total}; the order to pay: WIDout_trade_no, WIDtotal_fee. */
	private JsonObject order(Request r) {
		JsonObject data = JsonParser.parseString(r.param("data").isEmpty() ? "{}" : r.param("data")).getAsJsonObject();
		Bill bill = bill(store, str(data, "id"));
		if (bill == null || memberOf(r) == null || !memberOf(r).userid.equals(str(bill.room, "owner"))) {
			return answer("1", "账单不存在");
		}
		if (store.paidBills.contains(bill.id)) {
			return answer("2", "账单已支付");
		}
		if (!sameAmount(str(data, "total"), bill.total)) {
			return answer("3", "账单金额有误");
		}
		JsonObject json = answer("0", "ok");
		json.addProperty("WIDout_trade_no", bill.id);
		json.addProperty("WIDtotal_fee", money(bill.total));
		return json;
	}

	/** BillPaymentActivity: mid2, id (the bill), total, pwd (six digits); pays the bill from the balance. */
	private JsonObject payFromBalance(Request r) {
		Member m = memberOf(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		if (!m.payPasswordIs(Store.md5(r.param("pwd")))) {
			return answer("2", "支付密码错误");
		}
		Bill bill = bill(store, r.param("id"));
		JsonObject order = bill == null ? OldShoppingApi.payFromBalance(store, m, r.param("id"), r.param("total")) : null;
		if (order != null) {
			return order;
		}
		if (bill == null || !m.userid.equals(str(bill.room, "owner")) || !sameAmount(r.param("total"), bill.total)) {
			return answer("3", "账单不存在");
		}
		if (store.paidBills.contains(bill.id)) {
			return answer("4", "账单已支付");
		}
		if (store.balance(m).compareTo(bill.total) < 0) {
			return answer("5", "余额不足");
		}
		m.balance = store.balance(m).subtract(bill.total);
		store.paidBills.add(bill.id);
		return answer("0", "缴费成功");
	}

	private Member memberOf(Request r) {
		Member m = store.member(r.intParam("mid2"));
		return m != null ? m : store.memberByPhone(r.param("userid"));
	}

	private static boolean sameAmount(String text, BigDecimal amount) {
		try {
			return new BigDecimal(text).compareTo(amount) == 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
