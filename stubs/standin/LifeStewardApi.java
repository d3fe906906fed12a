// Stand-in for the app's backend, part of the backend stand-in server (stubs/standin): the life steward: its services (with a service's detail), the providers, ordering, paying from the balance, accepting and evaluating.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * The life steward's grid is the operator's seeds "life_steward_modules" (categories id, typename, sub: the services
 * id, name, type, jump, isshow, picurl); its providers are the merchants' seeds "life_steward_shops" (child_shopid,
 * shopname, fuwushang, img, star, auth, start_time and end_time "HH:mm", phone, complaint_call, eid "" for every
 * community, services: id, mod (the grid service it belongs to), serve_name, price, img). Orders are kept in
 * Store.lifeOrders by pid: status 0 unpaid, 1 paid (waiting for the service and its acceptance), 3 accepted (to
 * evaluate), 4 evaluated, 5 cancelled unpaid, 6 cancelled paid (the balance paid back). Answers carry status "200".
 */
public final class LifeStewardApi {

	private static final int PAGE = 10;
	private static final long PAY_SECONDS = 15 * 60;

	private final Store store;

	private LifeStewardApi(Store store) {
		this.store = store;
	}

	/** ChooseServiceContentDetailActivity: id, a provider's service; status "200" with the service's page in msg, which the screen shows in its web view. */
	private JsonObject serviceDetail(Request r) {
		for (JsonElement e : store.seeds("life_steward_shops")) {
			JsonObject shop = e.getAsJsonObject();
			for (JsonElement s : shop.getAsJsonArray("services")) {
				JsonObject service = s.getAsJsonObject();
				if (str(service, "id").equals(r.param("id"))) {
					return answer("200", BackendServer.html(str(service, "serve_name"), "<p>" + BackendServer.escape("价格：" + str(service, "price") + "元") + "</p><p>"
							+ BackendServer.escape("服务商：" + str(shop, "fuwushang") + "，服务时间 " + str(shop, "start_time") + "-" + str(shop, "end_time") + "，电话 " + str(shop, "phone")) + "</p>"));
				}
			}
		}
		return answer("1", "服务不存在");
	}

	static void register(BackendServer server) {
		LifeStewardApi api = new LifeStewardApi(server.store);
		server.add("url_get_service_list", api::services);
		server.add("url_get_shops", api::shops);
		server.add("url_servemods", api::mods);
		server.add("url_life_good_detail", api::serviceDetail);
		server.add("url_life_submit_order", api::submit);
		server.add("url_life_balance", api::pay);
		server.add("url_get_liveorder_info", api::detail);
		server.add("url_get_liveorders", api::orders);
		server.add("url_check_order", r -> api.change(r, 3));
		server.add("url_cancel_order", r -> api.change(r, 5));
		server.add("url_evaluate_order", r -> api.change(r, 4));
		server.add("url_del_order", r -> api.change(r, -1));
	}

	private static JsonObject data(JsonElement data) {
		JsonObject json = answer("200", "ok");
		json.add("data", data);
		return json;
	}

	private static String money(BigDecimal amount) {
		return amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
	}

	private static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
	}

	private JsonObject shop(String id) {
		for (JsonElement e : store.seeds("life_steward_shops")) {
			if (str(e.getAsJsonObject(), "child_shopid").equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The grid's service of that id, or null. */
	private JsonObject mod(String id) {
		for (JsonElement category : store.seeds("life_steward_modules")) {
			for (JsonElement item : category.getAsJsonObject().getAsJsonArray("sub")) {
				if (str(item.getAsJsonObject(), "id").equals(id)) {
					return item.getAsJsonObject();
				}
			}
		}
		return null;
	}

	/**
	 * LifeStewardActivity: page; status "0", list: the grid's categories (all on page 0). ChooseServiceContentActivity:
	 * mod_id, shop_id; status "200", data: the provider's services of that kind (id, serve_name, price, num 0, img).
	 */
	private JsonObject services(Request r) {
		if (!r.params.containsKey("shop_id")) {
			JsonObject json = answer("0", "ok");
			json.add("list", r.intParam("page") == 0 ? store.seeds("life_steward_modules").deepCopy() : new JsonArray());
			return json;
		}
		JsonObject shop = shop(r.param("shop_id"));
		if (shop == null) {
			return answer("400", "商家不存在");
		}
		JsonArray services = new JsonArray();
		for (JsonElement e : shop.getAsJsonArray("services")) {
			JsonObject service = e.getAsJsonObject();
			if (str(service, "mod").equals(r.param("mod_id"))) {
				JsonObject row = service.deepCopy();
				row.addProperty("num", 0);
				services.add(row);
			}
		}
		return data(services);
	}

	/** SelectServiceProviderActivity: eid, mod_id, page; the community's providers of that kind, with their bookings of the last 30 days (num) and their rating. */
	private JsonObject shops(Request r) {
		JsonArray rows = new JsonArray();
		for (JsonElement e : store.seeds("life_steward_shops")) {
			JsonObject shop = e.getAsJsonObject();
			boolean serves = false;
			for (JsonElement service : shop.getAsJsonArray("services")) {
				serves |= str(service.getAsJsonObject(), "mod").equals(r.param("mod_id"));
			}
			if (serves && (str(shop, "eid").isEmpty() || str(shop, "eid").equals(r.param("eid")))) {
				JsonObject row = shop.deepCopy();
				row.remove("services");
				row.addProperty("num", String.valueOf(bookings(str(shop, "child_shopid"))));
				row.addProperty("star", star(shop));
				rows.add(row);
			}
		}
		JsonArray page = new JsonArray();
		for (int i = r.intParam("page") * PAGE; i < rows.size() && page.size() < PAGE; i++) {
			page.add(rows.get(i));
		}
		return page.size() == 0 ? answer("400", "暂无服务商") : data(page);
	}

	private int bookings(String shopId) {
		long since = System.currentTimeMillis() - 30L * 24 * 3600 * 1000;
		int count = 0;
		for (JsonObject order : store.lifeOrders.values()) {
			count += str(order, "shop_id").equals(shopId) && order.get("created").getAsLong() >= since ? 1 : 0;
		}
		return count;
	}

	/** The average of the provider's evaluations, its seeded rating before the first. */
	private float star(JsonObject shop) {
		float sum = 0;
		int count = 0;
		for (JsonObject order : store.lifeOrders.values()) {
			if (str(order, "shop_id").equals(str(shop, "child_shopid")) && order.has("star")) {
				sum += order.get("star").getAsFloat();
				count++;
			}
		}
		return count == 0 ? shop.get("star").getAsFloat() : sum / count;
	}

	/** LifeStewardTypeServiceOrderActivity, LifeStewardOrderType: data, the grid's services (id, name, picurl). */
	private JsonObject mods(Request r) {
		JsonArray mods = new JsonArray();
		for (JsonElement category : store.seeds("life_steward_modules")) {
			for (JsonElement e : category.getAsJsonObject().getAsJsonArray("sub")) {
				JsonObject item = e.getAsJsonObject();
				if (str(item, "id").matches("\\d+")) {
					JsonObject mod = new JsonObject();
					mod.addProperty("id", item.get("id").getAsInt());
					mod.addProperty("name", str(item, "name"));
					mod.addProperty("picurl", str(item, "picurl"));
					mods.add(mod);
				}
			}
		}
		return data(mods);
	}

	/**
	 * ChooseServiceTimeAndPlaceActivity: mid, shop_id, types (the service kind), address, subscribe_time "yyyy-MM-dd HH:mm",
	 * price, serve_list [{id, num}], remark, img1..; data {pid, payprice, countdown (seconds left to pay), first_order "1"
	 * and tip for the member's first order}.
	 */
	private JsonObject submit(Request r) {
		Member m = store.memberByIdOrPhone(r.param("mid"));
		if (m == null) {
			return answer("401", "请先登录");
		}
		JsonObject shop = shop(r.param("shop_id"));
		JsonObject mod = mod(r.param("types"));
		if (shop == null || mod == null) {
			return answer("400", "服务商不存在");
		}
		if (r.param("address").isEmpty()) {
			return answer("400", "请选择服务地址");
		}
		long subscribed;
		try {
			subscribed = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(r.param("subscribe_time")).getTime() / 1000;
		} catch (ParseException e) {
			return answer("400", "请选择服务时间");
		}
		JsonArray lines = new JsonArray();
		BigDecimal total = BigDecimal.ZERO;
		JsonArray chosen = JsonParser.parseString(r.param("serve_list").isEmpty() ? "[]" : r.param("serve_list")).getAsJsonArray();
		for (JsonElement e : chosen) {
			JsonObject service = null;
			for (JsonElement s : shop.getAsJsonArray("services")) {
				if (str(s.getAsJsonObject(), "id").equals(str(e.getAsJsonObject(), "id")) && str(s.getAsJsonObject(), "mod").equals(str(mod, "id"))) {
					service = s.getAsJsonObject();
				}
			}
			int num = e.getAsJsonObject().get("num").getAsInt();
			if (service == null || num < 1) {
				return answer("400", "请选择服务内容");
			}
			BigDecimal sum = new BigDecimal(str(service, "price")).multiply(BigDecimal.valueOf(num));
			total = total.add(sum);
			JsonObject line = new JsonObject();
			line.addProperty("serve_name", str(service, "serve_name"));
			line.addProperty("num", String.valueOf(num));
			line.addProperty("all_price", money(sum));
			lines.add(line);
		}
		if (lines.size() == 0) {
			return answer("400", "请选择服务内容");
		}
		if (r.param("price").isEmpty() || new BigDecimal(r.param("price")).compareTo(total) != 0) {
			return answer("400", "订单金额有误");
		}
		boolean first = true;
		for (JsonObject order : store.lifeOrders.values()) {
			first &= !str(order, "mid").equals(String.valueOf(m.id));
		}
		JsonObject order = new JsonObject();
		String pid = "LS" + (1000 + store.lifeOrders.size() + 1);
		long now = System.currentTimeMillis();
		order.addProperty("pid", pid);
		order.addProperty("mid", String.valueOf(m.id));
		order.addProperty("shop_id", str(shop, "child_shopid"));
		order.addProperty("types", str(mod, "id"));
		order.addProperty("typename", str(mod, "name"));
		order.addProperty("picurl", str(mod, "picurl"));
		order.addProperty("subscribe_time", r.param("subscribe_time"));
		order.addProperty("subscribetime", subscribed);
		order.addProperty("address", r.param("address"));
		order.addProperty("remark", r.param("remark"));
		JsonArray images = new JsonArray();
		for (int i = 1; i <= 9; i++) {
			if (r.files.containsKey("img" + i)) {
				images.add(r.files.get("img" + i));
			}
		}
		order.add("img", images);
		order.add("child_list", lines);
		order.addProperty("payprice", money(total));
		order.addProperty("status", 0);
		order.addProperty("created", now);
		order.addProperty("createtime", time(now));
		store.lifeOrders.put(pid, order);
		JsonObject json = new JsonObject();
		json.addProperty("pid", pid);
		json.addProperty("payprice", money(total));
		json.addProperty("countdown", PAY_SECONDS);
		json.addProperty("first_order", first ? "1" : "0");
		json.addProperty("tip", "首次预约" + str(mod, "name") + "，服务商会在服务前与您电话确认");
		return data(json);
	}

	/** The member's order that the request names (mid, pid), not deleted; null for none. */
	private JsonObject ownOrder(String mid, String pid) {
		Member m = store.memberByIdOrPhone(mid);
		JsonObject order = store.lifeOrders.get(pid);
		return m == null || order == null || !str(order, "mid").equals(String.valueOf(m.id)) || order.has("deleted") ? null : order;
	}

	/**
	 * LifeStewardOrderPay: data {mid, pid, payprice, paytype: 6 from the balance with paypwd; 2, 4, 5 Alipay, WeChat,
	 * UnionPay, which only tells that the order may go to the pay service}.
	 */
	private JsonObject pay(Request r) {
		JsonObject data = r.jsonParam("data");
		Member m = store.memberByIdOrPhone(str(data, "mid"));
		JsonObject order = ownOrder(str(data, "mid"), str(data, "pid"));
		if (order == null) {
			return answer("400", "订单不存在");
		}
		if (order.get("status").getAsInt() != 0) {
			return answer("400", "订单已支付");
		}
		BigDecimal price = new BigDecimal(str(order, "payprice"));
		if (str(data, "payprice").isEmpty() || new BigDecimal(str(data, "payprice")).compareTo(price) != 0) {
			return answer("400", "支付金额有误");
		}
		if (!"6".equals(str(data, "paytype"))) {
			return answer("200", "ok");
		}
		if (!m.payPasswordIs(str(data, "paypwd"))) {
			return answer("400", "支付密码错误");
		}
		if (store.balance(m).compareTo(price) < 0) {
			return answer("400", "余额不足");
		}
		m.balance = store.balance(m).subtract(price);
		order.addProperty("status", 1);
		order.addProperty("paytime", time(System.currentTimeMillis()));
		return answer("200", "支付成功");
	}

	/** The order as its detail and its list read it, with its provider. */
	private JsonObject view(JsonObject order) {
		JsonObject shop = shop(str(order, "shop_id"));
		JsonObject vo = order.deepCopy();
		for (String key : new String[] {"shopname", "fuwushang", "auth", "phone", "complaint_call"}) {
			vo.addProperty(key, str(shop, key));
		}
		vo.addProperty("logo", str(shop, "img"));
		vo.addProperty("star", star(shop));
		vo.addProperty("tip", "服务前<2小时>内取消将扣除部分费用，请在[服务前2小时]以前取消");
		long left = PAY_SECONDS - (System.currentTimeMillis() - order.get("created").getAsLong()) / 1000;
		vo.addProperty("lefttime", String.valueOf(Math.max(0, left)));
		return vo;
	}

	/** LifeStewardOrderDetailsActivity, AcceptanceServiceEvaluationActivity: mid, pid; data, the order. */
	private JsonObject detail(Request r) {
		JsonObject order = ownOrder(r.param("mid"), r.param("pid"));
		return order == null ? answer("400", "订单不存在") : data(view(order));
	}

	/** LifeStewardServiceOrderFragment: mid, mod_type ("" all), type 1 all, 2 unpaid, 3 to accept, 4 to evaluate; page from 0, 10 a page, the latest first. */
	private JsonObject orders(Request r) {
		Member m = store.memberByIdOrPhone(r.param("mid"));
		if (m == null) {
			return answer("401", "请先登录");
		}
		Map<String, int[]> tabs = new LinkedHashMap<String, int[]>();
		tabs.put("2", new int[] {0});
		tabs.put("3", new int[] {1, 2});
		tabs.put("4", new int[] {3});
		JsonArray rows = new JsonArray();
		for (JsonObject order : store.lifeOrders.values()) {
			int status = order.get("status").getAsInt();
			boolean inTab = !tabs.containsKey(r.param("type"));
			for (int wanted : inTab ? new int[0] : tabs.get(r.param("type"))) {
				inTab |= wanted == status;
			}
			if (str(order, "mid").equals(String.valueOf(m.id)) && !order.has("deleted") && inTab
					&& (r.param("mod_type").isEmpty() || r.param("mod_type").equals(str(order, "types")))) {
				rows.add(view(order));
			}
		}
		JsonArray page = new JsonArray();
		for (int i = rows.size() - 1 - r.intParam("page") * PAGE; i >= 0 && page.size() < PAGE; i--) {
			page.add(rows.get(i));
		}
		return page.size() == 0 ? answer("400", "暂无订单") : data(page);
	}

	/**
	 * mid, pid: accepting a paid order (3), cancelling one not yet accepted (5 unpaid, 6 paid: the balance is paid back),
	 * evaluating an accepted one with star and evaluate (4), deleting (-1) an accepted, evaluated or cancelled one.
	 */
	private JsonObject change(Request r, int to) {
		JsonObject order = ownOrder(r.param("mid"), r.param("pid"));
		if (order == null) {
			return answer("400", "订单不存在");
		}
		int status = order.get("status").getAsInt();
		if (to == 3 && (status == 1 || status == 2)) {
			order.addProperty("check_time", time(System.currentTimeMillis()));
		} else if (to == 5 && status <= 2) {
			if (status > 0) {
				Member m = store.memberByIdOrPhone(r.param("mid"));
				m.balance = store.balance(m).add(new BigDecimal(str(order, "payprice")));
				to = 6;
			}
		} else if (to == 4 && status == 3) {
			if (r.param("evaluate").isEmpty()) {
				return answer("400", "请输入评价内容");
			}
			order.addProperty("star", Float.parseFloat(r.param("star").isEmpty() ? "5" : r.param("star")));
			order.addProperty("evaluate", r.param("evaluate"));
		} else if (to == -1 && status >= 3) {
			order.addProperty("deleted", true);
			return answer("200", "删除成功");
		} else {
			return answer("400", "订单状态已改变");
		}
		order.addProperty("status", to);
		return answer("200", "操作成功");
	}
}
