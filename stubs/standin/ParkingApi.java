// Stand-in for the app's backend, part of the backend stand-in server (stubs/standin): the community car park, the member's cars, month-card renewals and paying for a stay.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * The car parks are the property office's seeds "parking_lots" (eid, parkspace, charge_intro, hour_rate, month_prices
 * {id: the months it buys, month, money}); "parking_month_cards" (eid, card, cardtype, days to expiry, lock "1" for a
 * ground lock) and "parking_stays" (eid, card, cardtype, hours since the gate let it in) are the office's gate records.
 * Cars are what members add (Store.parkCars); orders (Store.parkOrders) are a stay to pay (kind "stay") or a month-card
 * renewal (kind "month"), status "0" unpaid, "1" paid; a member's deleted record is hidden from its lists.
 */
public final class ParkingApi {

	private static final int PAGE = 10;
	/** Minutes a quote for a stay may be paid in, and minutes a paid car has to leave. */
	private static final int PAY_MINUTES = 15;
	/** Days before its expiry from which a month card shows as ending soon (expir_status 1). */
	private static final int SOON_DAYS = 7;

	private final Store store;

	private ParkingApi(Store store) {
		this.store = store;
		long now = now();
		for (JsonElement e : store.seeds("parking_month_cards")) {
			JsonObject card = e.getAsJsonObject().deepCopy();
			card.addProperty("expir", now + card.get("days").getAsLong() * 86400);
			store.monthCards.add(card);
		}
		for (JsonElement e : store.seeds("parking_stays")) {
			JsonObject stay = e.getAsJsonObject().deepCopy();
			stay.addProperty("stime", now - (long) (stay.get("hours").getAsDouble() * 3600));
			store.parkStays.add(stay);
		}
	}

	static void register(BackendServer server) {
		ParkingApi api = new ParkingApi(server.store);
		server.add("url_main_car", api::home);
		server.add("url_my_car_list", api::cars);
		server.add("url_add_card", api::addCar);
		server.add("url_delect_car", api::deleteCar);
		server.add("url_open_car", api::lock);
		server.add("url_auto_pay", api::autoPay);
		server.add("url_month_renew_money", api::renewOptions);
		server.add("url_submit_order", api::renew);
		server.add("url_payment_success", api::paid);
		server.add("url_park_paydetail", api::stayQuote);
		server.add("url_park_play_commit", api::payStay);
		server.add("url_park_record", api::records);
		server.add("url_car_detail", api::detail);
		server.add("url_smarkpark_delrecord", api::deleteRecords);
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private static String eid(Request r, Member m) {
		return r.param("eid").isEmpty() ? m.cureid : r.param("eid");
	}

	private JsonObject lot(String eid) {
		for (JsonElement e : store.seeds("parking_lots")) {
			if (eid.equals(str(e.getAsJsonObject(), "eid"))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonObject car(Member m, String card) {
		for (JsonObject car : store.parkCars) {
			if (car.get("mid").getAsInt() == m.id && card.equals(str(car, "card"))) {
				return car;
			}
		}
		return null;
	}

	private JsonObject monthCard(String eid, String card) {
		for (JsonObject c : store.monthCards) {
			if (eid.equals(str(c, "eid")) && card.equals(str(c, "card"))) {
				return c;
			}
		}
		return null;
	}

	/** The car's stay in the car park that is not paid yet, or null. */
	private JsonObject openStay(String eid, String card) {
		for (JsonObject s : store.parkStays) {
			if (eid.equals(str(s, "eid")) && card.equals(str(s, "card")) && !s.has("paid")) {
				return s;
			}
		}
		return null;
	}

	/** What the stay costs now: the hourly rate for each hour begun. */
	private BigDecimal stayMoney(JsonObject lot, JsonObject stay) {
		long hours = (now() - stay.get("stime").getAsLong() + 3599) / 3600;
		return new BigDecimal(str(lot, "hour_rate")).multiply(BigDecimal.valueOf(Math.max(1, hours)));
	}

	private JsonObject order(Member m, String key, String value) {
		for (JsonObject o : store.parkOrders) {
			if (o.get("mid").getAsInt() == m.id && value.equals(str(o, key))) {
				return o;
			}
		}
		return null;
	}

	private static JsonObject refused(String msg) {
		return answer("1", msg);
	}

	/** The pay password's check, which a car with password-free payment (autopay) skips; null when it passes. */
	private JsonObject checkPassword(Member m, JsonObject car, String paypwd) {
		if (car != null && "1".equals(str(car, "autopay"))) {
			return null;
		}
		if (m.payPassword.isEmpty()) {
			return refused("请先设置支付密码");
		}
		return m.payPassword.equals(paypwd) ? null : refused("支付密码错误");
	}

	/** Lowers the balance by the sum; null when it covers it. */
	private JsonObject debit(Member m, BigDecimal sum) {
		if (store.balance(m).compareTo(sum) < 0) {
			return refused("余额不足");
		}
		m.balance = store.balance(m).subtract(sum);
		return null;
	}

	/** ParkingActivity: eid; data, the member's cars in the car park (month cards, cars inside, else no record), parkinfo. */
	private JsonObject home(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("401", "请先登录");
		}
		String eid = eid(r, m);
		JsonObject lot = lot(eid);
		if (lot == null) {
			return refused("本小区停车场暂未开通");
		}
		long now = now();
		JsonArray data = new JsonArray();
		for (JsonObject car : store.parkCars) {
			if (car.get("mid").getAsInt() != m.id || !eid.equals(str(car, "eid"))) {
				continue;
			}
			JsonObject row = new JsonObject();
			row.addProperty("card", str(car, "card"));
			JsonObject card = monthCard(eid, str(car, "card"));
			JsonObject stay = openStay(eid, str(car, "card"));
			if (card != null) {
				long expir = card.get("expir").getAsLong();
				long days = Math.max(0, expir - now) / 86400;
				row.addProperty("type", "0");
				row.addProperty("cardtype", str(card, "cardtype"));
				row.addProperty("expir", String.valueOf(expir));
				row.addProperty("expir_status", days < SOON_DAYS ? 1 : 0);
				row.addProperty("month", days / 30);
				row.addProperty("day", days % 30);
			} else if (stay != null) {
				row.addProperty("type", "1");
				row.addProperty("is_card_info", 1);
				row.addProperty("cardtype", str(stay, "cardtype"));
				row.addProperty("stime", str(stay, "stime"));
				row.addProperty("nowtime", String.valueOf(now));
				row.addProperty("money", BillApi.money(stayMoney(lot, stay)));
			} else {
				row.addProperty("type", "1");
				row.addProperty("is_card_info", 0);
			}
			data.add(row);
		}
		int taken = 0;
		for (JsonObject c : store.monthCards) {
			taken += eid.equals(str(c, "eid")) ? 1 : 0;
		}
		for (JsonObject s : store.parkStays) {
			taken += eid.equals(str(s, "eid")) && !s.has("paid") ? 1 : 0;
		}
		JsonObject info = new JsonObject();
		info.addProperty("parkspace", str(lot, "parkspace"));
		info.addProperty("parkspaceNumber", String.valueOf(Integer.parseInt(str(lot, "parkspace")) - taken));
		info.addProperty("charge_intro", str(lot, "charge_intro"));
		JsonObject json = answer("200", "ok");
		json.add("data", data);
		json.add("parkinfo", info);
		return json;
	}

	/** MyCarActivity: the member's cars {id, card, cardtype, type 0 month card / 1 temporary, status "1" with a ground lock, lock, autopay}. */
	private JsonObject cars(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("401", "请先登录");
		}
		JsonArray data = new JsonArray();
		for (JsonObject car : store.parkCars) {
			if (car.get("mid").getAsInt() != m.id || !eid(r, m).equals(str(car, "eid"))) {
				continue;
			}
			JsonObject card = monthCard(str(car, "eid"), str(car, "card"));
			JsonObject row = new JsonObject();
			row.addProperty("id", str(car, "id"));
			row.addProperty("card", str(car, "card"));
			row.addProperty("cardtype", card == null ? "临时车" : str(card, "cardtype"));
			row.addProperty("type", card == null ? 1 : 0);
			row.addProperty("status", card != null && "1".equals(str(card, "lock")) ? "1" : "0");
			row.addProperty("lock", str(car, "lock"));
			row.addProperty("autopay", str(car, "autopay"));
			data.add(row);
		}
		JsonObject json = answer("200", "ok");
		json.add("data", data);
		return json;
	}

	/** AddCarActivity: eid, card (seven characters); a plate is added once in a community. */
	private JsonObject addCar(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("401", "请先登录");
		}
		String card = r.param("card");
		if (card.codePointCount(0, card.length()) != 7) {
			return refused("车牌号格式不正确");
		}
		for (JsonObject car : store.parkCars) {
			if (card.equals(str(car, "card")) && eid(r, m).equals(str(car, "eid"))) {
				return refused("该车辆已被添加");
			}
		}
		JsonObject car = new JsonObject();
		car.addProperty("id", String.valueOf(store.nextParkId++));
		car.addProperty("mid", m.id);
		car.addProperty("eid", eid(r, m));
		car.addProperty("card", card);
		car.addProperty("lock", "0");
		car.addProperty("autopay", "0");
		store.parkCars.add(car);
		return answer("200", "添加成功");
	}

	/** MyCarListAdapter: card; the member's car is taken off its list. */
	private JsonObject deleteCar(Request r) {
		Member m = store.memberOf(r);
		JsonObject car = m == null ? null : car(m, r.param("card"));
		if (car == null) {
			return refused("车辆不存在");
		}
		store.parkCars.remove(car);
		return answer("200", "删除成功");
	}

	/** MyCarListAdapter: card, lock "1" to raise the ground lock, "0" to lower it; only a month card's space has one. */
	private JsonObject lock(Request r) {
		Member m = store.memberOf(r);
		JsonObject car = m == null ? null : car(m, r.param("card"));
		JsonObject card = car == null ? null : monthCard(str(car, "eid"), str(car, "card"));
		if (card == null || !"1".equals(str(card, "lock"))) {
			return refused("该车位没有地锁");
		}
		car.addProperty("lock", "1".equals(r.param("lock")) ? "1" : "0");
		return answer("200", "ok");
	}

	/** MyCarListAdapter: card, autopay "1" to pay from the balance without the pay password, "0" to ask for it. */
	private JsonObject autoPay(Request r) {
		Member m = store.memberOf(r);
		JsonObject car = m == null ? null : car(m, r.param("card"));
		if (car == null) {
			return refused("车辆不存在");
		}
		car.addProperty("autopay", "1".equals(r.param("autopay")) ? "1" : "0");
		return answer("200", "ok");
	}

	/** MonthCardRenewActivity: card; data (the lot's month prices), balance, paytype, autopay of the member's month-card car. */
	private JsonObject renewOptions(Request r) {
		Member m = store.memberOf(r);
		JsonObject car = m == null ? null : car(m, r.param("card"));
		if (car == null || monthCard(str(car, "eid"), str(car, "card")) == null) {
			return refused("该车辆没有月卡");
		}
		JsonObject json = answer("200", "ok");
		json.add("data", lot(str(car, "eid")).getAsJsonArray("month_prices"));
		json.addProperty("balance", BillApi.money(store.balance(m)));
		json.add("paytype", payTypes());
		json.addProperty("autopay", Integer.parseInt(str(car, "autopay")));
		return json;
	}

	private static JsonArray payTypes() {
		JsonArray types = new JsonArray();
		types.add("6");
		types.add("2");
		types.add("4");
		return types;
	}

	private JsonObject newOrder(Member m, String kind, String card, String cardtype, BigDecimal money) {
		JsonObject o = new JsonObject();
		int id = store.nextParkId++;
		o.addProperty("id", String.valueOf(id));
		o.addProperty("number", ("month".equals(kind) ? "YK" : "TC") + (100000 + id));
		o.addProperty("mid", m.id);
		o.addProperty("kind", kind);
		o.addProperty("card", card);
		o.addProperty("cardtype", cardtype);
		o.addProperty("money", BillApi.money(money));
		o.addProperty("paymoney", "0.00");
		o.addProperty("paytype", "0");
		o.addProperty("paytime", "");
		o.addProperty("status", "0");
		o.addProperty("createtime", String.valueOf(now()));
		store.parkOrders.add(o);
		return o;
	}

	private static void markPaid(JsonObject o, String paytype) {
		o.addProperty("status", "1");
		o.addProperty("paytype", paytype);
		o.addProperty("paymoney", str(o, "money"));
		o.addProperty("paytime", String.valueOf(now()));
	}

	/**
	 * MonthCardRenewActivity: card, renewaltime (the price's id), paytype, paypwd; from the balance (6) the card runs that
	 * many months more from its expiry (or today, once expired); other pay types leave the order unpaid for the pay service.
	 */
	private JsonObject renew(Request r) {
		Member m = store.memberOf(r);
		JsonObject car = m == null ? null : car(m, r.param("card"));
		JsonObject card = car == null ? null : monthCard(str(car, "eid"), str(car, "card"));
		if (card == null) {
			return refused("该车辆没有月卡");
		}
		JsonObject price = null;
		for (JsonElement e : lot(str(car, "eid")).getAsJsonArray("month_prices")) {
			price = r.param("renewaltime").equals(str(e.getAsJsonObject(), "id")) ? e.getAsJsonObject() : price;
		}
		if (price == null) {
			return refused("请选择续期时长");
		}
		BigDecimal money = new BigDecimal(str(price, "money"));
		JsonObject o = null;
		if ("6".equals(r.param("paytype"))) {
			JsonObject refusal = checkPassword(m, car, r.param("paypwd"));
			refusal = refusal != null ? refusal : debit(m, money);
			if (refusal != null) {
				return refusal;
			}
			Calendar expiry = Calendar.getInstance();
			expiry.setTimeInMillis(Math.max(now(), card.get("expir").getAsLong()) * 1000);
			expiry.add(Calendar.MONTH, Integer.parseInt(str(price, "id")));
			card.addProperty("expir", expiry.getTimeInMillis() / 1000);
			o = newOrder(m, "month", str(card, "card"), str(card, "cardtype"), money);
			markPaid(o, "6");
		} else {
			o = newOrder(m, "month", str(card, "card"), str(card, "cardtype"), money);
			o.addProperty("paytype", r.param("paytype"));
		}
		o.addProperty("renewaltime", str(price, "id"));
		o.addProperty("expir", str(card, "expir"));
		JsonObject data = new JsonObject();
		data.addProperty("number", str(o, "number"));
		data.addProperty("money", str(o, "money"));
		JsonObject json = answer("200", "下单成功");
		json.add("data", data);
		return json;
	}

	/** RenewPaySuccessActivity, StopCarOrderPlaySuccessActivity: number; the paid order (a stay's expir: minutes left to leave). */
	private JsonObject paid(Request r) {
		Member m = store.memberOf(r);
		JsonObject o = m == null ? null : order(m, "number", r.param("number"));
		if (o == null || !"1".equals(str(o, "status"))) {
			return refused("订单未支付");
		}
		JsonObject data = new JsonObject();
		for (String key : new String[] {"id", "paymoney", "paytime", "paytype", "renewaltime", "expir"}) {
			data.addProperty(key, str(o, key));
		}
		if ("stay".equals(str(o, "kind"))) {
			long left = PAY_MINUTES - (now() - Long.parseLong(str(o, "paytime"))) / 60;
			data.addProperty("expir", String.valueOf(Math.max(0, left)));
		}
		JsonObject json = answer("200", "ok");
		json.add("data", data);
		return json;
	}

	/** StopCarOrderPlaymentActivity: card; the stay's order to pay (made once a stay, its sum as of now), balance, paytype. */
	private JsonObject stayQuote(Request r) {
		Member m = store.memberOf(r);
		JsonObject car = m == null ? null : car(m, r.param("card"));
		JsonObject stay = car == null ? null : openStay(str(car, "eid"), str(car, "card"));
		if (stay == null) {
			JsonObject json = refused("没有该车辆的停车记录");
			json.addProperty("message", "没有该车辆的停车记录");
			return json;
		}
		BigDecimal money = stayMoney(lot(str(car, "eid")), stay);
		JsonObject o = null;
		for (JsonObject each : store.parkOrders) {
			o = each.has("stay") && each.get("stay").getAsInt() == store.parkStays.indexOf(stay) ? each : o;
		}
		if (o == null) {
			o = newOrder(m, "stay", str(stay, "card"), str(stay, "cardtype"), money);
			o.addProperty("stay", store.parkStays.indexOf(stay));
			o.addProperty("stime", str(stay, "stime"));
		}
		o.addProperty("money", BillApi.money(money));
		o.addProperty("quoted", now());
		JsonObject data = new JsonObject();
		data.addProperty("autopay", str(car, "autopay"));
		data.addProperty("balance", BillApi.money(store.balance(m)));
		data.addProperty("money", str(o, "money"));
		data.addProperty("number", str(o, "number"));
		data.addProperty("expir", String.valueOf(PAY_MINUTES));
		data.addProperty("paytime", String.valueOf(now()));
		data.addProperty("stime", str(o, "stime"));
		JsonObject json = answer("200", "ok");
		json.add("data", data);
		json.add("paytype", payTypes());
		return json;
	}

	/** StopCarOrderPlaymentActivity: number, paytype, paypwd; from the balance the stay is paid and the car may leave. */
	private JsonObject payStay(Request r) {
		Member m = store.memberOf(r);
		JsonObject o = m == null ? null : order(m, "number", r.param("number"));
		if (o == null || !"stay".equals(str(o, "kind")) || !"0".equals(str(o, "status"))) {
			return refused("订单不存在或已支付");
		}
		if (now() - o.get("quoted").getAsLong() > PAY_MINUTES * 60) {
			return refused("支付超时，请刷新后重新支付");
		}
		if (!"6".equals(r.param("paytype"))) {
			o.addProperty("paytype", r.param("paytype"));
			return answer("200", "ok");
		}
		JsonObject refusal = checkPassword(m, car(m, str(o, "card")), r.param("paypwd"));
		refusal = refusal != null ? refusal : debit(m, new BigDecimal(str(o, "money")));
		if (refusal != null) {
			return refusal;
		}
		markPaid(o, "6");
		store.parkStays.get(o.get("stay").getAsInt()).addProperty("paid", true);
		return answer("200", "支付成功");
	}

	/** ParkingRecordFragment (type 1: paid stays, page from 0) and ParkingPayRecordFragment (type 0: renewals); card, else all. */
	private JsonObject records(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("401", "请先登录");
		}
		boolean stays = "1".equals(r.param("type"));
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (int i = store.parkOrders.size() - 1; i >= 0; i--) {
			JsonObject o = store.parkOrders.get(i);
			if (o.get("mid").getAsInt() != m.id || o.has("hidden") || !(stays ? "stay" : "month").equals(str(o, "kind"))
					|| (stays && !"1".equals(str(o, "status"))) || (!r.param("card").isEmpty() && !r.param("card").equals(str(o, "card")))) {
				continue;
			}
			JsonObject row = new JsonObject();
			for (String key : new String[] {"id", "card", "cardtype", "paytime", "paymoney", "renewaltime", "expir", "status"}) {
				row.addProperty(key, str(o, key));
			}
			row.addProperty("type", stays ? "1" : "0");
			row.addProperty("parkname", "");
			row.addProperty("money", str(o, "paymoney"));
			row.addProperty("stime", str(o, "stime"));
			row.addProperty("createtime", stays ? str(o, "stime") : str(o, "createtime"));
			rows.add(row);
		}
		int from = stays ? r.intParam("page") * PAGE : 0;
		JsonArray data = new JsonArray();
		for (int i = from; i < rows.size() && (!stays || i < from + PAGE); i++) {
			data.add(rows.get(i));
		}
		JsonObject json = answer("200", "ok");
		json.add("data", data);
		return json;
	}

	/** StopCarOrderDatailsActivity: record_id; the order (status "3" once the member deleted it). */
	private JsonObject detail(Request r) {
		Member m = store.memberOf(r);
		JsonObject o = m == null ? null : order(m, "id", r.param("record_id"));
		if (o == null) {
			return refused("订单不存在");
		}
		JsonObject data = new JsonObject();
		for (String key : new String[] {"number", "card", "stime", "paytime", "money", "paymoney", "paytype", "status"}) {
			data.addProperty(key, str(o, key));
		}
		if (o.has("hidden")) {
			data.addProperty("status", "3");
		}
		JsonObject json = answer("200", "ok");
		json.add("data", data);
		return json;
	}

	/** StopCarOrderDatailsActivity, ParkMonthPayRecordAdapter: record_id, one record; ParkingRecordActivity: type and card, all of them. */
	private JsonObject deleteRecords(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("401", "请先登录");
		}
		if (!r.param("record_id").isEmpty()) {
			JsonObject o = order(m, "id", r.param("record_id"));
			if (o == null) {
				return refused("订单不存在");
			}
			o.addProperty("hidden", true);
			return answer("200", "删除成功");
		}
		String kind = "1".equals(r.param("type")) ? "stay" : "0".equals(r.param("type")) ? "month" : "";
		KetuoApi.clearRecords(store, m, r.param("card"), r.param("type"));
		for (JsonObject o : store.parkOrders) {
			if (o.get("mid").getAsInt() == m.id && kind.equals(str(o, "kind")) && (r.param("card").isEmpty() || r.param("card").equals(str(o, "card")))) {
				o.addProperty("hidden", true);
			}
		}
		return answer("200", "删除成功");
	}
}
