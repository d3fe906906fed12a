// Stand-in for the app's backend, part of the backend stand-in server: the Ketuo car parks: the member's cars, plate certification, locking a car, a temporary stay's payment, the month card's renewal and their records.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Iterator;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * Seeds: "ketuo_parks" (the operator's car parks by community eid: parkid, name, picurl, payrule, totalnum,
 * hourfee (cents an hour begun), the month card's rule and the pay types) and "ketuo_plates" (the car parks'
 * register of plates: the owner's phone on record, a month card's cardId, ruleId and the days from today it runs
 * from and to, or a stay's minutes since the car entered). The register is copied into Store.ketuoPlates, where
 * payments change it. The member's cars, certifications, locks, orders and records are kept from the app's
 * requests. Ketuo answers "200" for success; amounts are in cents, times in seconds or yyyy-MM-dd HH:mm:ss.
 */
public final class KetuoApi {

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	/** How long a paid stay may stay in the park (seconds). */
	private static final long LEAVE_SECONDS = 15 * 60;

	private final Store store;

	private KetuoApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		KetuoApi api = new KetuoApi(server.store);
		long now = System.currentTimeMillis() / 1000;
		for (JsonElement seed : server.store.seeds("ketuo_plates")) {
			JsonObject plate = seed.getAsJsonObject().deepCopy();
			if (plate.has("entered_minutes")) {
				plate.addProperty("entered", now - plate.get("entered_minutes").getAsLong() * 60);
			}
			if (plate.has("to_days")) {
				plate.addProperty("validFrom", LocalDate.now().plusDays(plate.get("from_days").getAsLong()).toString());
				plate.addProperty("validTo", LocalDate.now().plusDays(plate.get("to_days").getAsLong()).atTime(23, 59, 59).format(TIME));
			}
			server.store.ketuoPlates.add(plate);
		}
		server.add("url_ketuo_getgardlist", api::cars);
		server.add("url_ketuo_addcar", api::addCar);
		server.add("url_ketuo_delcar", api::deleteCar);
		server.add("url_ketuo_index", api::index);
		server.add("url_ketuo_cardrenzheng", api::phoneOnRecord);
		server.add("url_ketuo_gettorezheng", api::certify);
		server.add("url_ketuo_lockcard", r -> api.lock(r, true));
		server.add("url_ketuo_unlockcard", r -> api.lock(r, false));
		server.add("url_ketuo_linshijiaofei", api::stay);
		server.add("url_ketuo_gettopaylinshi", api::payStay);
		server.add("url_ketuo_getyuekarule", api::rule);
		server.add("url_ketuo_yuekaxufei", api::monthCard);
		server.add("url_ketuo_gettopayyueka", api::payMonthCard);
		server.add("url_ketuo_park_record", r -> api.records(r, "stay"));
		server.add("url_ketuo_park_renew", r -> api.records(r, "month"));
	}

	/**
	 * The payment service's notice that the member's latest unpaid order was paid: a stay is paid (the car has
	 * 15 minutes to leave), a month card runs num months longer; the payment shows among the card's records.
	 */
	public static boolean paid(BackendServer server, String phone) {
		synchronized (server.store) {
			Member m = server.store.memberByPhone(phone);
			for (int i = server.store.ketuoOrders.size() - 1; m != null && i >= 0; i--) {
				JsonObject order = server.store.ketuoOrders.get(i);
				if (order.get("mid").getAsInt() == m.id && !order.has("paytime")) {
					return new KetuoApi(server.store).settle(order);
				}
			}
			return false;
		}
	}

	private boolean settle(JsonObject order) {
		long now = System.currentTimeMillis() / 1000;
		JsonObject plate = plate(str(order, "parkid"), str(order, "card"));
		JsonObject park = park(str(order, "parkid"));
		order.addProperty("paytime", now);
		JsonObject record = new JsonObject();
		record.addProperty("id", str(order, "pid"));
		record.addProperty("kind", str(order, "kind"));
		record.addProperty("eid", str(park, "eid"));
		record.addProperty("parkid", str(park, "parkid"));
		record.addProperty("card", str(plate, "card"));
		record.addProperty("paytime", String.valueOf(now));
		record.addProperty("payable", str(order, "payable"));
		record.addProperty("paytype", payTypeName(str(order, "paytype")));
		record.addProperty("name", str(park, "name"));
		if ("stay".equals(str(order, "kind"))) {
			plate.addProperty("paidAt", now);
			plate.addProperty("paid", str(order, "payable"));
			record.addProperty("entrytime", str(plate, "entered"));
		} else {
			LocalDateTime end = LocalDateTime.parse(str(plate, "validTo"), TIME);
			LocalDateTime newEnd = end.plusMonths(Long.parseLong(str(order, "num")));
			plate.addProperty("validTo", newEnd.format(TIME));
			record.addProperty("endtime", String.valueOf(seconds(end)));
			record.addProperty("new_endtime", String.valueOf(seconds(newEnd)));
			record.addProperty("num", str(order, "num"));
		}
		store.ketuoRecords.add(0, record);
		return true;
	}

	private static long seconds(LocalDateTime time) {
		return time.atZone(ZoneId.systemDefault()).toEpochSecond();
	}

	private static String entryTime(JsonObject plate) {
		return LocalDateTime.ofInstant(Instant.ofEpochSecond(plate.get("entered").getAsLong()), ZoneId.systemDefault()).format(TIME);
	}

	private static String payTypeName(String paytype) {
		return "4".equals(paytype) ? "微信支付" : "5".equals(paytype) ? "银联支付" : "支付宝支付";
	}

	private JsonObject park(String parkid) {
		for (JsonElement park : store.seeds("ketuo_parks")) {
			if (str(park.getAsJsonObject(), "parkid").equals(parkid)) {
				return park.getAsJsonObject();
			}
		}
		return null;
	}

	/** The park of the request's community: eid, or teid (the app puts eid as a number, which the HTTP client drops). */
	private JsonObject parkOf(Request r) {
		String eid = r.param("eid").isEmpty() ? r.param("teid") : r.param("eid");
		for (JsonElement park : store.seeds("ketuo_parks")) {
			if (str(park.getAsJsonObject(), "eid").equals(eid)) {
				return park.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonObject plate(String parkid, String card) {
		for (JsonObject plate : store.ketuoPlates) {
			if (str(plate, "parkid").equals(parkid) && str(plate, "card").equalsIgnoreCase(card)) {
				return plate;
			}
		}
		return null;
	}

	private boolean owns(Member m, String card) {
		for (JsonObject car : store.ketuoCars) {
			if (car.get("mid").getAsInt() == m.id && str(car, "card").equalsIgnoreCase(card)) {
				return true;
			}
		}
		return false;
	}

	/** Cents for a stay: each hour begun costs the park's hourfee. */
	private static long stayFee(JsonObject park, JsonObject plate) {
		long minutes = (System.currentTimeMillis() / 1000 - plate.get("entered").getAsLong()) / 60;
		return Math.max(1, (minutes + 59) / 60) * park.get("hourfee").getAsLong();
	}

	/** A stay is in the park until its 15 minutes after paying have passed. */
	private static boolean inPark(JsonObject plate) {
		return plate.has("entered") && (!plate.has("paidAt") || System.currentTimeMillis() / 1000 - plate.get("paidAt").getAsLong() < LEAVE_SECONDS);
	}

	/** ParkingHomeActivity, KetuoMineActivity: mid2; volist [{card}], the member's cars in the order added. */
	private JsonObject cars(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("401", "请先登录");
		}
		JsonArray volist = new JsonArray();
		for (JsonObject car : store.ketuoCars) {
			if (car.get("mid").getAsInt() == m.id) {
				JsonObject json = new JsonObject();
				json.addProperty("card", str(car, "card"));
				volist.add(json);
			}
		}
		JsonObject json = answer("200", "ok");
		json.add("volist", volist);
		return json;
	}

	/** KetuoAddCarActivity: mid2, card (seven characters); once a member. */
	private JsonObject addCar(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("401", "请先登录");
		}
		String card = r.param("card").toUpperCase();
		if (card.length() != 7) {
			return answer("1", "车牌号格式不正确");
		}
		if (owns(m, card)) {
			return answer("2", "该车辆已添加");
		}
		JsonObject car = new JsonObject();
		car.addProperty("mid", m.id);
		car.addProperty("card", card);
		store.ketuoCars.add(car);
		return answer("200", "添加成功");
	}

	/** MineCarListAdapter: mid2, card; the member's car goes off its list. */
	private JsonObject deleteCar(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("401", "请先登录");
		}
		for (Iterator<JsonObject> it = store.ketuoCars.iterator(); it.hasNext(); ) {
			JsonObject car = it.next();
			if (car.get("mid").getAsInt() == m.id && str(car, "card").equalsIgnoreCase(r.param("card"))) {
				it.remove();
				return answer("200", "删除成功");
			}
		}
		return answer("1", "没有该车辆");
	}

	/**
	 * ParkingHomeActivity: eid, card ("" with no car), mid2; vo (the park: free spaces are those no stay
	 * takes), ispass (the member certified the card), islock, carinfo [the card's month card or stay].
	 */
	private JsonObject index(Request r) {
		Member m = store.memberOf(r);
		JsonObject park = parkOf(r);
		if (park == null) {
			return answer("1", "本小区暂未开通停车服务");
		}
		int taken = 0;
		for (JsonObject plate : store.ketuoPlates) {
			if (str(plate, "parkid").equals(str(park, "parkid")) && inPark(plate)) {
				taken++;
			}
		}
		JsonObject vo = new JsonObject();
		vo.addProperty("parkid", str(park, "parkid"));
		vo.addProperty("payrule", str(park, "payrule"));
		vo.addProperty("picurl", str(park, "picurl"));
		vo.addProperty("totalnum", str(park, "totalnum"));
		vo.addProperty("freenum", String.valueOf(park.get("totalnum").getAsInt() - taken));
		String card = r.param("card");
		JsonObject json = answer("200", "ok");
		json.add("vo", vo);
		json.addProperty("ispass", m != null && store.ketuoCertified.contains(m.id + ":" + card) ? "1" : "0");
		json.addProperty("islock", store.ketuoLocked.contains(str(park, "parkid") + ":" + card) ? "1" : "0");
		JsonArray carinfo = new JsonArray();
		JsonObject plate = card.isEmpty() ? null : plate(str(park, "parkid"), card);
		if (plate != null && plate.has("cardId")) {
			JsonObject info = new JsonObject();
			info.addProperty("cardId", str(plate, "cardId"));
			info.addProperty("ruleId", str(plate, "ruleId"));
			info.addProperty("validForm", str(plate, "validFrom"));
			info.addProperty("validTo", str(plate, "validTo"));
			info.addProperty("day", String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), LocalDateTime.parse(str(plate, "validTo"), TIME).toLocalDate())));
			carinfo.add(info);
		} else if (plate != null && plate.has("entered")) {
			JsonObject info = new JsonObject();
			info.addProperty("cardId", "");
			info.addProperty("entryTime", entryTime(plate));
			info.addProperty("payTime", LocalDateTime.now().format(TIME));
			boolean paid = plate.has("paidAt");
			long left = paid ? LEAVE_SECONDS - (System.currentTimeMillis() / 1000 - plate.get("paidAt").getAsLong()) : -1;
			info.addProperty("paytime", paid ? str(plate, "paidAt") : "");
			info.addProperty("payable", paid ? str(plate, "paid") : String.valueOf(stayFee(park, plate)));
			info.addProperty("second", String.valueOf(paid ? Math.max(0, left) : -1));
			info.addProperty("leave", paid && left <= 0 ? "1" : "0");
			carinfo.add(info);
		}
		json.add("carinfo", carinfo);
		return json;
	}

	/** KetuoPlateNumberCertificationActivity: eid, card; card {code}: the phone on record for the plate, "" when none. */
	private JsonObject phoneOnRecord(Request r) {
		JsonObject park = parkOf(r);
		JsonObject plate = park == null ? null : plate(str(park, "parkid"), r.param("card"));
		JsonObject card = new JsonObject();
		card.addProperty("code", plate == null ? "" : str(plate, "phone"));
		JsonObject json = answer("200", "ok");
		json.add("card", card);
		return json;
	}

	/** KetuoPlateNumberCertificationActivity: mid2, eid, card, userid (the phone on record), phonecode (the SMS code sent to it). */
	private JsonObject certify(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("401", "请先登录");
		}
		JsonObject park = parkOf(r);
		JsonObject plate = park == null ? null : plate(str(park, "parkid"), r.param("card"));
		if (plate == null || !str(plate, "phone").equals(r.param("userid"))) {
			return answer("1", "手机号与车牌登记信息不符");
		}
		if (!store.useCode(r.param("userid"), r.param("phonecode"))) {
			return answer("2", "验证码错误");
		}
		store.ketuoCertified.add(m.id + ":" + str(plate, "card"));
		return answer("200", "认证成功");
	}

	/** ParkingHomeActivity: mid2, parkid, card; only a member who certified the plate locks or unlocks it. */
	private JsonObject lock(Request r, boolean lock) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("401", "请先登录");
		}
		if (!store.ketuoCertified.contains(m.id + ":" + r.param("card")) || plate(r.param("parkid"), r.param("card")) == null) {
			return answer("1", "请先认证车牌");
		}
		String key = r.param("parkid") + ":" + r.param("card");
		if (lock ? !store.ketuoLocked.add(key) : !store.ketuoLocked.remove(key)) {
			return answer("2", lock ? "车辆已锁定" : "车辆未锁定");
		}
		return answer("200", lock ? "锁车成功" : "解锁成功");
	}

	private JsonArray payTypes(JsonObject park) {
		return park.getAsJsonArray("paytypes").deepCopy();
	}

	/** KetuoOrderPlaymentActivity: parkid, card; vo, the unpaid stay and what it costs now, and paytypelist. */
	private JsonObject stay(Request r) {
		JsonObject park = park(r.param("parkid"));
		JsonObject plate = park == null ? null : plate(r.param("parkid"), r.param("card"));
		if (plate == null || !plate.has("entered")) {
			return answer("1", "未查询到该车辆的停车记录");
		}
		if (plate.has("paidAt")) {
			return answer("2", "该车辆已缴费");
		}
		long minutes = (System.currentTimeMillis() / 1000 - plate.get("entered").getAsLong()) / 60;
		JsonObject vo = new JsonObject();
		vo.addProperty("parkId", str(park, "parkid"));
		vo.addProperty("parkName", str(park, "name"));
		vo.addProperty("orderNo", str(park, "parkid") + "-" + str(plate, "card") + "-" + str(plate, "entered"));
		vo.addProperty("entryTime", entryTime(plate));
		vo.addProperty("elapsedTime", String.valueOf(minutes));
		vo.addProperty("imgName", "");
		vo.addProperty("payTime", LocalDateTime.now().format(TIME));
		vo.addProperty("payable", String.valueOf(stayFee(park, plate)));
		vo.addProperty("delayTime", String.valueOf(LEAVE_SECONDS / 60));
		JsonObject json = answer("200", "ok");
		json.add("vo", vo);
		json.add("paytypelist", payTypes(park));
		return json;
	}

	private JsonObject order(Member m, String kind, JsonObject park, JsonObject plate, long payable, String paytype) {
		if (!park.getAsJsonArray("paytypes").contains(new JsonPrimitive(paytype))) {
			return answer("3", "不支持该支付方式");
		}
		JsonObject order = new JsonObject();
		order.addProperty("pid", "KT" + (store.ketuoOrders.size() + 1));
		order.addProperty("kind", kind);
		order.addProperty("mid", m.id);
		order.addProperty("parkid", str(park, "parkid"));
		order.addProperty("card", str(plate, "card"));
		order.addProperty("payable", String.valueOf(payable));
		order.addProperty("paytype", paytype);
		store.ketuoOrders.add(order);
		JsonObject json = answer("200", "ok");
		json.addProperty("pid", str(order, "pid"));
		json.addProperty("payable", String.valueOf(payable));
		return json;
	}

	/** KetuoOrderPlaymentActivity: mid2, parkid, card, orderNo (the stay's), paytype; an unpaid order of what the stay costs now. */
	private JsonObject payStay(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("401", "请先登录");
		}
		JsonObject park = park(r.param("parkid"));
		JsonObject plate = park == null ? null : plate(r.param("parkid"), r.param("card"));
		if (plate == null || !plate.has("entered") || !r.param("orderNo").equals(str(park, "parkid") + "-" + str(plate, "card") + "-" + str(plate, "entered"))) {
			return answer("1", "未查询到该车辆的停车记录");
		}
		if (plate.has("paidAt")) {
			return answer("2", "该车辆已缴费");
		}
		return order(m, "stay", park, plate, stayFee(park, plate), r.param("paytype"));
	}

	/** KetuoMonthCardRenewActivity: parkid, ruleid; vo, the park's month card rule (ruleFee in cents for ruleAmount). */
	private JsonObject rule(Request r) {
		JsonObject park = park(r.param("parkid"));
		JsonObject rule = park == null ? null : park.getAsJsonObject("rule");
		if (rule == null || !str(rule, "ruleId").equals(r.param("ruleid"))) {
			return answer("1", "未找到月卡收费规则");
		}
		JsonObject json = answer("200", "ok");
		json.add("vo", rule.deepCopy());
		return json;
	}

	/** KetuoMonthCardRenewActivity: parkid, card; vo, the card's month card {cardId, validTo}, and paytypelist. */
	private JsonObject monthCard(Request r) {
		JsonObject park = park(r.param("parkid"));
		JsonObject plate = park == null ? null : plate(r.param("parkid"), r.param("card"));
		if (plate == null || !plate.has("cardId")) {
			return answer("1", "该车辆没有月卡");
		}
		JsonObject vo = new JsonObject();
		vo.addProperty("cardId", str(plate, "cardId"));
		vo.addProperty("validTo", str(plate, "validTo"));
		JsonObject json = answer("200", "ok");
		json.add("vo", vo);
		json.add("paytypelist", payTypes(park));
		return json;
	}

	/** KetuoMonthCardRenewActivity: mid2, parkid, card, cardid, ruleid, num (months: 1, 2, 3, 6, 12), paytype; an unpaid order of num months. */
	private JsonObject payMonthCard(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("401", "请先登录");
		}
		JsonObject park = park(r.param("parkid"));
		JsonObject plate = park == null ? null : plate(r.param("parkid"), r.param("card"));
		if (plate == null || !plate.has("cardId") || !str(plate, "cardId").equals(r.param("cardid"))) {
			return answer("1", "该车辆没有月卡");
		}
		JsonObject rule = park.getAsJsonObject("rule");
		if (!str(rule, "ruleId").equals(r.param("ruleid")) || !Arrays.asList("1", "2", "3", "6", "12").contains(r.param("num"))) {
			return answer("2", "续费信息有误");
		}
		long payable = rule.get("ruleFee").getAsLong() * rule.get("ruleAmount").getAsLong() * Long.parseLong(r.param("num"));
		JsonObject json = order(m, "month", park, plate, payable, r.param("paytype"));
		if ("200".equals(str(json, "status"))) {
			store.ketuoOrders.get(store.ketuoOrders.size() - 1).addProperty("num", r.param("num"));
		}
		return json;
	}

	/** KetuoParkingRecordFragment, KetuoRenewalFragment: mid2, card, page (from 0, 10 a page); data, the card's paid stays or renewals, the latest first. */
	/**
	 * The record pages' "delete all" (url_smarkpark_delrecord, served by ParkingApi): card, type (1 stays, 0 renewals); the
	 * member's records of the car of that kind are cleared from its pages.
	 */
	static void clearRecords(Store store, Member m, String card, String type) {
		String kind = "1".equals(type) ? "stay" : "0".equals(type) ? "month" : "";
		for (int i = 0; i < store.ketuoRecords.size(); i++) { // a record's number counts from the oldest: new ones come first
			JsonObject record = store.ketuoRecords.get(i);
			if (kind.equals(str(record, "kind")) && str(record, "card").equalsIgnoreCase(card)) {
				store.ketuoCleared.add(m.id + ":" + (store.ketuoRecords.size() - i));
			}
		}
	}

	private JsonObject records(Request r, String kind) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("401", "请先登录");
		}
		JsonArray data = new JsonArray();
		int skip = r.intParam("page") * 10;
		for (int i = 0; i < store.ketuoRecords.size(); i++) {
			JsonObject record = store.ketuoRecords.get(i);
			if (kind.equals(str(record, "kind")) && str(record, "card").equalsIgnoreCase(r.param("card")) && owns(m, r.param("card"))
					&& !store.ketuoCleared.contains(m.id + ":" + (store.ketuoRecords.size() - i)) && skip-- <= 0 && data.size() < 10) {
				JsonObject json = record.deepCopy();
				json.remove("kind");
				data.add(json);
			}
		}
		JsonObject json = answer("200", "ok");
		json.addProperty("page", r.intParam("page"));
		json.add("data", data);
		return json;
	}
}
