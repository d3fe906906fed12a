// Stand-in for the app's backend, part of the backend stand-in: home services: the merchants of each kind, booking one with a service address, the member's service addresses, the appointments, the waiting for a worker and paying for a served order.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * Seeds: "home_service_types" (the kinds by types id 1-7 with typename, their picture key and path,
 * price per unit and explanation), "home_services" (the merchants: id, fuwutype (the kind), name,
 * phone, fuwu_stime/fuwu_etime, is_shangmen, pingfen and review counts, fuwunum (services before
 * the app's orders), url and their worker), the property office's steward "home_service_stewards"
 * (name, phone, stime, etime, worker), "appliance_clean_types" and "service_vouchers" (the
 * operator's vouchers by owner phone, with the kinds they pay for and their end in seconds). Orders
 * and addresses are what the members sent (Store.serviceOrders, Store.serviceAddresses). Order
 * status: 0 waiting to be taken, 1 taken, 2 served and waiting for payment, 3 paid, 4 cancelled.
 */
public final class ServiceApi {

	private static final List<String> BASE_PARAMS = Arrays.asList("teid", "mid2", "appversion", "phonetype", "pid", "version", "city", "lng", "lat");

	private final Store store;

	private ServiceApi(Store store) {
		this.store = store;
	}

	/** A merchant's page (DetailWebViewActivity from the service list: url_litemanager_detail/servdetail.php?id=): what it offers, its hours, rating and worker. */
	/** The 急客维修 provider's booking page (ChooseServiceActivity, provider id -50: appUserId, tel, username and the address's parts): whom and where it comes to. */
	private JsonObject quickRepairPage(Request r) {
		return BackendServer.page("急客维修", "<p>" + BackendServer.escape("上门地址：" + r.param("segipr") + r.param("segicy") + r.param("segiregion") + r.param("segiaddress"))
				+ "</p><p>" + BackendServer.escape("联系人：" + r.param("username") + "，电话：" + r.param("tel")) + "</p>");
	}

	private JsonObject merchantPage(Request r) {
		for (JsonElement element : store.seeds("home_services")) {
			JsonObject shop = element.getAsJsonObject();
			if (str(shop, "id").equals(r.param("id"))) {
				String[] lines = {str(shop, "xiangqing"), str(shop, "detail"), "服务时间：" + str(shop, "fuwu_stime") + "-" + str(shop, "fuwu_etime"),
						"评分：" + str(shop, "pingfen") + "（" + str(shop, "pingnum") + "条评价，服务" + str(shop, "fuwunum") + "次）",
						"服务人员：" + str(shop.getAsJsonObject("worker"), "workername"), "电话：" + str(shop, "phone"), "地址：" + str(shop, "address")};
				StringBuilder body = new StringBuilder();
				for (String line : lines) {
					body.append("<p>").append(BackendServer.escape(line)).append("</p>");
				}
				return BackendServer.page(str(shop, "name"), body.toString());
			}
		}
		return BackendServer.page("商家详情", "<p>商家不存在</p>");
	}

	/** A kind's 服务介绍 page (CommonWebViewActivity2 from its booking screen: eid, city): its price and the merchants who serve it. */
	private JsonObject introduction(Request r, String types) {
		StringBuilder body = new StringBuilder();
		for (JsonElement element : store.seeds("home_service_types")) {
			JsonObject kind = element.getAsJsonObject();
			if (str(kind, "types").equals(types)) {
				String price = str(kind, "price").equals("0") ? "" : "价格：" + str(kind, "price") + "元起，";
				body.append("<p>").append(BackendServer.escape(str(kind, "typename") + "。" + price + str(kind, "shuoming"))).append("</p><p>服务商家：</p><ul>");
			}
		}
		for (JsonElement element : store.seeds("home_services")) {
			JsonObject shop = element.getAsJsonObject();
			if (str(shop, "fuwutype").equals(types)) {
				body.append("<li>").append(BackendServer.escape(str(shop, "name") + " 评分" + str(shop, "pingfen") + " " + str(shop, "phone"))).append("</li>");
			}
		}
		return BackendServer.page("服务介绍", body.append("</ul>").toString());
	}

	static void register(BackendServer server) {
		ServiceApi api = new ServiceApi(server.store);
		String[][] introductions = {{"url_zhongdiangong", "1"}, {"url_ganxi", "2"}, {"url_jiadianqingxi", "3"}, {"url_jiadianweixiu", "4"},
				{"url_baomu", "5"}, {"url_yuersao", "6"}, {"url_yuesao", "7"}};
		for (String[] introduction : introductions) {
			server.add(introduction[0], r -> api.introduction(r, introduction[1]));
		}
		server.add("url_service_list", api::merchants);
		server.add("url_litemanager_detail/servdetail.php", api::merchantPage);
		server.add("newjk/jkapi.html", api::quickRepairPage);
		server.add("shopping_self_get_my_red_pocket", api::redPacketPage);
		server.add("url_home_livemanager_get_othershop", api::otherShops);
		server.add("url_supplier_detail", api::supplier);
		server.add("url_get_typepicture", api::typePictures);
		server.add("url_get_typeprice", api::typePrice);
		server.add("url_get_qingxitype", api::cleanTypes);
		server.add("url_livemanager_submit_order", api::submit);
		server.add("url_livemanager_get_orderdetail", api::order);
		server.add("url_livemanager_setstatus", api::cancel);
		server.add("url_get_grub_user_info", api::worker);
		server.add("url_modify_tip", api::tip);
		server.add("url_livemanager_get_topay", api::pay);
		server.add("url_livemanager_livechilist", api::vouchers);
		server.add("url_livemanager_get_daijinquan", api::voucher);
		server.add("url_get_deliaddress", api::addresses);
		server.add("url_save_address", api::saveAddress);
		server.add("url_livemanager_delete_address", api::deleteAddress);
	}

	/**
	 * The merchant's side, for tests: the order is taken by its worker (0 to 1), or served (1 to 2, to be paid);
	 * an order booked without a price is billed the kind's unit price when served.
	 */
	public static boolean advance(BackendServer server, String orderId) {
		synchronized (server.store) {
			JsonObject order = server.store.homeServiceOrders.get(orderId);
			int status = order == null ? -1 : order.get("status").getAsInt();
			if (status != 0 && status != 1) {
				return false;
			}
			order.addProperty("status", status + 1);
			if (status == 1 && new BigDecimal(str(order, "price")).signum() == 0) {
				order.addProperty("price", str(new ServiceApi(server.store).kind(str(order, "types")), "price"));
			}
			return true;
		}
	}

	private Member memberOf(Request r) {
		Member m = store.member(r.intParam("mid"));
		return m != null ? m : store.member(r.intParam("mid2"));
	}

	private JsonObject merchant(String id) {
		for (JsonElement e : store.seeds("home_services")) {
			if (str(e.getAsJsonObject(), "id").equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonObject kind(String types) {
		for (JsonElement e : store.seeds("home_service_types")) {
			if (str(e.getAsJsonObject(), "types").equals(types)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** ChooseServiceActivity: types, is_shangmen (1 comes, 0 not), order (1 most booked, 2 best rated); status 0, volist, guanjia. */
	private JsonObject merchants(Request r) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : store.seeds("home_services")) {
			JsonObject shop = e.getAsJsonObject();
			if (str(shop, "fuwutype").equals(r.param("types"))
					&& (r.param("is_shangmen").isEmpty() || r.param("is_shangmen").equals(str(shop, "is_shangmen")))) {
				list.add(shop);
			}
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject shop : list) {
			JsonObject row = shop.deepCopy();
			row.remove("worker");
			int booked = 0;
			for (JsonObject order : store.homeServiceOrders.values()) {
				booked += str(order, "shopid").equals(str(shop, "id")) ? 1 : 0;
			}
			row.addProperty("fuwunum", String.valueOf(Integer.parseInt(str(shop, "fuwunum")) + booked));
			rows.add(row);
		}
		String key = r.intParam("order") == 1 ? "fuwunum" : r.intParam("order") == 2 ? "pingfen" : null;
		if (key != null) {
			rows.sort(Comparator.comparing((JsonObject row) -> new BigDecimal(str(row, key))).reversed());
		}
		JsonArray volist = new JsonArray();
		rows.forEach(volist::add);
		JsonObject guanjia = store.seeds("home_service_stewards").get(0).getAsJsonObject().deepCopy();
		guanjia.remove("worker");
		JsonObject json = new JsonObject();
		json.addProperty("status", 0);
		json.add("volist", volist);
		json.add("guanjia", guanjia);
		return json;
	}

	/** OtherShopActivity: typeid; volist [{name, picurl, url, pingfen, haoping, zhongping, chaping}], the kind's merchants. */
	private JsonObject otherShops(Request r) {
		JsonArray volist = new JsonArray();
		for (JsonElement e : store.seeds("home_services")) {
			if (str(e.getAsJsonObject(), "fuwutype").equals(r.param("typeid"))) {
				JsonObject row = e.getAsJsonObject().deepCopy();
				row.remove("worker");
				volist.add(row);
			}
		}
		JsonObject json = answer("0", "ok");
		json.add("volist", volist);
		return json;
	}

	/** SupplierDetailActivity: supid, the supplier of a welfare (WelfareApi's seeds "welfares"); detail {address, phone, op_hours, content}. */
	private JsonObject supplier(Request r) {
		for (JsonElement e : store.seeds("welfares")) {
			JsonObject welfare = e.getAsJsonObject();
			if (str(welfare, "supid").equals(r.param("supid"))) {
				JsonObject detail = new JsonObject();
				detail.addProperty("address", str(welfare, "address"));
				detail.addProperty("phone", str(welfare, "phone"));
				detail.addProperty("op_hours", str(welfare, "op_hours"));
				detail.addProperty("content", str(welfare, "summary"));
				JsonObject json = answer("0", "ok");
				json.add("detail", detail);
				return json;
			}
		}
		return answer("1", "提供方不存在");
	}

	/** The booking screens: each kind's picture under its key (zdg, gx, jdqx, jdwx, bm, yes, ys). */
	private JsonObject typePictures(Request r) {
		JsonObject json = answer("0", "ok");
		for (JsonElement e : store.seeds("home_service_types")) {
			json.addProperty(str(e.getAsJsonObject(), "pic_key"), str(e.getAsJsonObject(), "picurl"));
		}
		return json;
	}

	/** typeid; volist {price, shuoming}. */
	private JsonObject typePrice(Request r) {
		JsonObject kind = kind(r.param("typeid"));
		if (kind == null) {
			return answer("1", "没有该服务");
		}
		JsonObject volist = new JsonObject();
		volist.addProperty("price", str(kind, "price"));
		volist.addProperty("shuoming", str(kind, "shuoming"));
		JsonObject json = answer("0", "ok");
		json.add("volist", volist);
		return json;
	}

	/** AppliancesCleanActivity: volist [{typename}]. */
	private JsonObject cleanTypes(Request r) {
		JsonObject json = answer("0", "ok");
		json.add("volist", store.seeds("appliance_clean_types").deepCopy());
		return json;
	}

	/**
	 * The booking screens: mid, types, shopid (a merchant's, else the steward's), address, name, phone, beizhu,
	 * price, field001 (the time, seconds) and the kind's fields; orderid, sendnum (the workers told).
	 */
	private JsonObject submit(Request r) {
		Member m = memberOf(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		JsonObject kind = kind(r.param("types"));
		if (kind == null || r.param("address").isEmpty() || r.param("phone").isEmpty() || r.param("field001").isEmpty()) {
			return answer("2", "请填写完整的预约信息");
		}
		JsonObject shop = merchant(r.param("shopid"));
		JsonObject order = new JsonObject();
		r.params.forEach((k, v) -> {
			if (!BASE_PARAMS.contains(k)) {
				order.addProperty(k, v.trim());
			}
		});
		String id = String.valueOf(store.nextRecordId++);
		order.addProperty("id", id);
		order.addProperty("pid", "FW" + (100000 + Integer.parseInt(id)));
		order.addProperty("mid", String.valueOf(m.id));
		order.addProperty("typename", str(kind, "typename"));
		order.addProperty("shopname", shop == null ? str(store.seeds("home_service_stewards").get(0).getAsJsonObject(), "name") : str(shop, "name"));
		order.addProperty("status", 0);
		order.addProperty("isping", 0);
		order.addProperty("createtime", String.valueOf(System.currentTimeMillis() / 1000));
		order.addProperty("chitid", "");
		order.addProperty("chitmoney", "0");
		for (String field : new String[] { "beizhu", "field002", "field003", "field004", "field005", "field006" }) {
			if (!order.has(field)) {
				order.addProperty(field, "");
			}
		}
		if (!str(order, "price").matches("\\d+(\\.\\d+)?")) {
			order.addProperty("price", "0.00"); // priced by the merchant once served
		}
		store.homeServiceOrders.put(id, order);
		int told = 0;
		for (JsonElement e : store.seeds("home_services")) {
			told += str(e.getAsJsonObject(), "fuwutype").equals(r.param("types")) ? 1 : 0;
		}
		JsonObject json = answer("0", "预约成功");
		json.addProperty("orderid", id);
		json.addProperty("sendnum", String.valueOf(shop == null ? told : 1));
		return json;
	}

	private JsonObject ownOrder(Request r, String key) {
		Member m = memberOf(r);
		JsonObject order = store.homeServiceOrders.get(r.param(key));
		return m == null || order == null || !str(order, "mid").equals(String.valueOf(m.id)) ? null : order;
	}

	/** The worker who takes the order: the merchant's, or the steward for an order of no merchant. */
	private JsonObject workerOf(JsonObject order) {
		JsonObject shop = merchant(str(order, "shopid"));
		return shop != null ? shop.getAsJsonObject("worker") : store.seeds("home_service_stewards").get(0).getAsJsonObject().getAsJsonObject("worker");
	}

	/** MyServiceAppointmentActivity, ServiceOrderDetailActivity: mid, orderid; vo (the order, its worker once taken, fuwutime: seconds to the service time), piclist. */
	private JsonObject order(Request r) {
		JsonObject order = ownOrder(r, "orderid");
		if (order == null) {
			return answer("1", "订单不存在");
		}
		JsonObject vo = order.deepCopy();
		JsonObject worker = workerOf(order);
		boolean taken = order.get("status").getAsInt() >= 1 && order.get("status").getAsInt() <= 3;
		for (String key : new String[] { "workerid", "workername", "workerphone", "workerpic" }) {
			vo.addProperty(key, taken ? str(worker, key) : "");
		}
		long time = str(order, "field001").matches("\\d+") ? Long.parseLong(str(order, "field001")) : 0;
		vo.addProperty("fuwutime", String.valueOf(Math.max(0, time - System.currentTimeMillis() / 1000)));
		vo.addProperty("sendnum", "1");
		JsonObject json = answer("0", "ok");
		json.add("vo", vo);
		json.add("piclist", new JsonArray());
		return json;
	}

	/** The waiting screen, the appointment and the order: mid, orderid; cancels an order not yet served. */
	private JsonObject cancel(Request r) {
		JsonObject order = ownOrder(r, "orderid");
		if (order == null) {
			return answer("1", "订单不存在");
		}
		if (order.get("status").getAsInt() > 1) {
			return answer("2", "订单已服务，不能取消");
		}
		order.addProperty("status", 4);
		return answer("0", "取消成功");
	}

	/**
	 * The waiting screens and the repair appointment: id (a service order, or a repair order of RepairApi); list {name, card,
	 * phone, picurl, stime: the service time in seconds, as MyServiceAppointment2Activity counts down to it} once taken.
	 */
	private JsonObject worker(Request r) {
		JsonObject order = store.homeServiceOrders.get(r.param("id"));
		JsonObject list = new JsonObject();
		if (order != null && order.get("status").getAsInt() >= 1 && order.get("status").getAsInt() <= 3) {
			JsonObject worker = workerOf(order);
			list.addProperty("name", str(worker, "workername"));
			list.addProperty("card", str(worker, "workerid"));
			list.addProperty("phone", str(worker, "workerphone"));
			list.addProperty("picurl", str(worker, "workerpic"));
			list.addProperty("stime", str(order, "field001"));
		} else {
			JsonObject repair = store.repairOrders.get(r.param("id"));
			if (repair == null || !"1".equals(str(repair, "status"))) {
				return answer("1", "暂无人接单");
			}
			list.addProperty("name", str(repair, "workname"));
			list.addProperty("card", "");
			list.addProperty("phone", str(repair, "workphone"));
			list.addProperty("picurl", "");
			list.addProperty("stime", str(repair, "stime"));
		}
		JsonObject json = answer("0", "ok");
		json.add("list", list);
		return json;
	}

	/** The waiting screen: mid, orderid, xiaofei (yuan); raises the tip of an order not yet taken. */
	private JsonObject tip(Request r) {
		JsonObject order = ownOrder(r, "orderid");
		if (order == null || order.get("status").getAsInt() != 0) {
			return answer("1", "订单已被接单");
		}
		order.addProperty("xiaofei", r.param("xiaofei"));
		return answer("0", "小费已加");
	}

	/**
	 * ServiceConfirmPayActivity: orderid, types, paytype (6 balance, 8 balance and voucher, 7 voucher alone,
	 * 3 cash, 2/4/5 Alipay, WeChat, UnionPay), chitid, balance (the amount), pwd (the pay password as the app
	 * sends it). Balance and voucher payments are made here; the others are only recorded (the outside pay
	 * service or the worker takes the money).
	 */
	private JsonObject pay(Request r) {
		Member m = store.member(r.intParam("mid2"));
		JsonObject order = store.homeServiceOrders.get(r.param("orderid"));
		if (m == null || order == null || !str(order, "mid").equals(String.valueOf(m.id))) {
			return answer("1", "订单不存在");
		}
		if (order.get("status").getAsInt() != 2) {
			return answer("2", order.get("status").getAsInt() == 3 ? "订单已支付" : "订单还不能支付");
		}
		String type = r.param("paytype");
		JsonObject voucher = r.param("chitid").isEmpty() ? null : ownVoucher(m, r.param("chitid"), str(order, "types"));
		if (!r.param("chitid").isEmpty() && voucher == null) {
			return answer("3", "代金券不可用");
		}
		BigDecimal due = new BigDecimal(str(order, "price")).subtract(voucher == null ? BigDecimal.ZERO : new BigDecimal(str(voucher, "chitmoney"))).max(BigDecimal.ZERO);
		if ("6".equals(type) || "8".equals(type)) {
			if (!m.payPasswordIs(r.param("pwd"))) {
				return answer("4", "支付密码错误");
			}
			if (store.balance(m).compareTo(due) < 0) {
				return answer("5", "余额不足");
			}
			m.balance = store.balance(m).subtract(due);
		} else if ("7".equals(type) && (voucher == null || due.signum() > 0)) {
			return answer("6", "代金券不足以支付");
		} else if (!Arrays.asList("3", "7", "2", "4", "5").contains(type)) {
			return answer("7", "不支持的支付方式");
		}
		order.addProperty("paytype", type);
		if (voucher != null) {
			order.addProperty("chitid", str(voucher, "id"));
			order.addProperty("chitmoney", str(voucher, "chitmoney"));
		}
		if (!Arrays.asList("2", "4", "5").contains(type)) {
			order.addProperty("status", 3);
			if (voucher != null) {
				store.usedVouchers.add(str(voucher, "id"));
			}
		}
		return answer("0", "支付成功");
	}

	/** The mine tab's 我的红包 page (SellVegetableWebViewActivity: ?phone=): the member's vouchers not used nor past their end. */
	private JsonObject redPacketPage(Request r) {
		StringBuilder body = new StringBuilder("<ul>");
		for (JsonElement e : store.seeds("service_vouchers")) {
			JsonObject v = e.getAsJsonObject();
			if (str(v, "owner").equals(r.param("phone")) && unused(v)) {
				String end = java.time.Instant.ofEpochSecond(Long.parseLong(str(v, "etime"))).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString();
				body.append("<li>").append(BackendServer.escape(str(v, "chitname") + "：" + str(v, "detail") + "，" + end + "前有效")).append("</li>");
			}
		}
		return BackendServer.page("我的红包", body.length() == 4 ? "<p>暂无红包</p>" : body.append("</ul>").toString());
	}

	/** The member's voucher of that id that is unused, unexpired and pays for that kind, or null. */
	private JsonObject ownVoucher(Member m, String id, String types) {
		for (JsonElement e : store.seeds("service_vouchers")) {
			JsonObject v = e.getAsJsonObject();
			if (str(v, "id").equals(id) && str(v, "owner").equals(m.userid) && unused(v) && fits(v, types)) {
				return v;
			}
		}
		return null;
	}

	private boolean unused(JsonObject v) {
		return !store.usedVouchers.contains(str(v, "id")) && Long.parseLong(str(v, "etime")) > System.currentTimeMillis() / 1000;
	}

	private boolean fits(JsonObject v, String types) {
		JsonObject kind = kind(types);
		return kind != null && str(v, "fanwei").contains(str(kind, "typename"));
	}

	private JsonObject voucherJson(JsonObject v, Request r) {
		JsonObject row = v.deepCopy();
		row.remove("owner");
		row.addProperty("status", unused(v) ? "1" : "2");
		row.addProperty("canuse", unused(v) && fits(v, r.param("types")) ? 1 : 0);
		return row;
	}

	/** KimsSecuritiesActivity: mid, orderid, price, types; volist, the member's vouchers (status "1" unused and unexpired, canuse 1 when it also pays for this kind). */
	private JsonObject vouchers(Request r) {
		Member m = memberOf(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		JsonArray volist = new JsonArray();
		for (JsonElement e : store.seeds("service_vouchers")) {
			if (str(e.getAsJsonObject(), "owner").equals(m.userid)) {
				volist.add(voucherJson(e.getAsJsonObject(), r));
			}
		}
		JsonObject json = answer("0", "ok");
		json.add("volist", volist);
		return json;
	}

	/** KimsSecuritiesActivity: mid, chitnumber, price, types; vo, the member's voucher of that number. */
	private JsonObject voucher(Request r) {
		Member m = memberOf(r);
		for (JsonElement e : store.seeds("service_vouchers")) {
			JsonObject v = e.getAsJsonObject();
			if (m != null && str(v, "owner").equals(m.userid) && str(v, "chitnumber").equals(r.param("chitnumber"))) {
				JsonObject json = answer("0", "ok");
				json.add("vo", voucherJson(v, r));
				return json;
			}
		}
		return answer("1", "代金券不存在");
	}

	/** AddressListOfServiceActivity: mid; list, the member's service addresses, the latest first. */
	private JsonObject addresses(Request r) {
		Member m = memberOf(r);
		if (m == null) {
			return answer("401", "请先登录");
		}
		JsonArray list = new JsonArray();
		for (JsonObject address : store.serviceAddresses.values()) {
			if (str(address, "mid").equals(String.valueOf(m.id))) {
				list.add(address.deepCopy());
			}
		}
		JsonArray latestFirst = new JsonArray();
		for (int i = list.size() - 1; i >= 0; i--) {
			latestFirst.add(list.get(i));
		}
		JsonObject json = answer("0", "ok");
		json.add("list", latestFirst);
		return json;
	}

	/** AddAddressOfServiceActivity: mid, type (1 new, 2 the address id changed), name, phone, sheng, shi, qu, the ids, address, is_use. */
	private JsonObject saveAddress(Request r) {
		Member m = memberOf(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		if (!r.param("address_id").isEmpty()) { // the list's default switch: status "200"
			JsonObject chosen = store.serviceAddresses.get(r.param("address_id"));
			if (chosen == null || !str(chosen, "mid").equals(String.valueOf(m.id))) {
				return answer("3", "地址不存在");
			}
			for (JsonObject other : store.serviceAddresses.values()) {
				other.addProperty("is_use", other == chosen ? "1" : str(other, "mid").equals(String.valueOf(m.id)) ? "0" : str(other, "is_use"));
			}
			return answer("200", "设置成功");
		}
		if (r.param("name").isEmpty() || r.param("phone").isEmpty() || r.param("sheng").isEmpty() || r.param("address").isEmpty()) {
			return answer("2", "请填写完整的地址");
		}
		JsonObject address = "2".equals(r.param("type")) ? store.serviceAddresses.get(r.param("id")) : new JsonObject();
		if (address == null || address.has("mid") && !str(address, "mid").equals(String.valueOf(m.id))) {
			return answer("3", "地址不存在");
		}
		if (!address.has("id")) {
			address.addProperty("id", String.valueOf(store.nextRecordId++));
		}
		address.addProperty("mid", String.valueOf(m.id));
		for (String key : new String[] { "name", "phone", "sheng", "shi", "qu", "province_id", "city_id", "area_id", "address", "is_use" }) {
			address.addProperty(key, r.param(key));
		}
		if ("1".equals(r.param("is_use"))) {
			for (JsonObject other : store.serviceAddresses.values()) {
				if (str(other, "mid").equals(String.valueOf(m.id))) {
					other.addProperty("is_use", "0");
				}
			}
		}
		store.serviceAddresses.put(str(address, "id"), address);
		return answer("0", "保存成功");
	}

	/** AddressListOfServiceActivity: id; deletes the member's address. */
	private JsonObject deleteAddress(Request r) {
		Member m = memberOf(r);
		JsonObject address = store.serviceAddresses.get(r.param("id"));
		if (m == null || address == null || !str(address, "mid").equals(String.valueOf(m.id))) {
			return answer("1", "地址不存在");
		}
		store.serviceAddresses.remove(r.param("id"));
		return answer("0", "删除成功");
	}
}
