// Stand-in for the app's backend, part of the backend stand-in server (stubs/standin): the nearby stores, their goods, the member's cart of them (buy-now and the goods page's add to cart too), the orders made from it (cancelled, deleted) and paying them from the balance.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answerWithInfo;
import static standin.Store.str;

/**
 * Stores are the merchants' seeds "near_stores" (merchant_id, name, logo, phone, server_time, server_status 1 open, 0 resting,
 * papers_info (its credentials' pictures), freight_sum and freight_free_sum, send_info "10" delivered only, "11" fetched only, else either, notice_info, goods: categories id, type, list of goods id, name, price, nums in stock).
 * The cart is Store.nearCarts (goods id and count); orders, one a store, in Store.nearOrders: order_id (what one commit made),
 * id and cid (the store's part, which its goods lines name), order_status 0 unpaid, 2 paid and on its way, 3 received. Answers carry status "200" and info.
 */
public final class NearStoreApi {

	private static final int PAGE = 10;
	private static final long PAY_SECONDS = 15 * 60;

	private final Store store;

	private NearStoreApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		NearStoreApi api = new NearStoreApi(server.store);
		server.add("url_near_stores", api::stores);
		server.add("url_shops_goods_list", api::goods);
		server.add("url_store_add_cart_batch", api::addToCart);
		server.add("url_store_buy_batch", api::buy);
		server.add("url_store_near_buy_now", api::buy);
		server.add("url_store_add_near_cart", api::addOne);
		server.add("get_shopping_cart_info", api::cart);
		server.add("url_store_chang_cart_msg", api::changeCart);
		server.add("url_store_shopping_preview_order", api::preview);
		server.add("shopping_delect_goods", api::deleteFromCart);
		server.add("url_store_create_order", api::create);
		server.add("url_store_balance_pay", api::pay);
		server.add("url_store_get_order_list", api::orders);
		server.add("url_store_get_order_details", api::detail);
		server.add("url_near_store_clild_pay", api::toPay);
		server.add("url_store_sign_order", api::sign);
		server.add("url_store_cancel_order", api::cancel);
		server.add("url_store_delect_order", api::delete);
		server.add("url_shops_merchant_detail", api::storeDetail);
		server.add("url_shops_merchant_complain", api::complain);
		server.add("url_near_store_join", api::join);
		server.add("url_collect_merchant", api::save);
		server.add("url_near_search_good", api::searchGoods);
		server.add("url_near_search_shop", api::searchStores);
		server.add("url_store_add_cart_batch_qr", api::addScanned);
	}

	/** A member by its id or, as the pay screens send it, its phone. */
	private Member member(String mid) {
		return store.memberByIdOrPhone(mid);
	}

	private static JsonObject data(Request r) {
		return r.jsonParam("data");
	}

	private JsonObject merchant(String id) {
		for (JsonElement e : store.seeds("near_stores")) {
			if (str(e.getAsJsonObject(), "merchant_id").equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The goods and its store's id, or null. */
	private JsonObject goods(String id) {
		for (JsonElement e : store.seeds("near_stores")) {
			for (JsonElement type : e.getAsJsonObject().getAsJsonArray("goods")) {
				for (JsonElement g : type.getAsJsonObject().getAsJsonArray("list")) {
					if (str(g.getAsJsonObject(), "id").equals(id)) {
						JsonObject goods = g.getAsJsonObject().deepCopy();
						goods.addProperty("merchant_id", str(e.getAsJsonObject(), "merchant_id"));
						return goods;
					}
				}
			}
		}
		return null;
	}

	private Map<String, Integer> cart(Member m) {
		return store.nearCarts.computeIfAbsent(m.id, k -> new LinkedHashMap<String, Integer>());
	}

	private static BigDecimal money(JsonObject json, String key) {
		return new BigDecimal(str(json, key).isEmpty() ? "0" : str(json, key));
	}

	/** The store as a list row or a page's header: the seed without its goods, saved or not by the member. */
	private JsonObject head(JsonObject merchant, Member m) {
		JsonObject head = merchant.deepCopy();
		head.remove("goods");
		head.addProperty("is_collect", m != null && store.nearSaved.contains(m.id + ":" + str(merchant, "merchant_id")) ? "1" : "0");
		head.addProperty("is_goods_code", "0");
		return head;
	}

	/** xq_id, mid, page (from 0): the stores, 10 a page; loaded into a web view (GET), their page. */
	private JsonObject stores(Request r) {
		JsonArray all = store.seeds("near_stores");
		if (r.method.equals("GET")) { // the store choice that the nearby-store cart loads into a web view (ApplyHelper.startForResult)
			StringBuilder body = new StringBuilder();
			for (JsonElement each : all) {
				JsonObject s = each.getAsJsonObject();
				body.append("<h4>").append(BackendServer.escape(str(s, "name"))).append("</h4><p>")
						.append(BackendServer.escape(str(s, "address") + "，营业时间 " + str(s, "server_time") + "，" + str(s, "notice_info"))).append("</p>");
			}
			return BackendServer.page("附近门店", body.toString());
		}
		int page = r.intParam("page");
		JsonArray merchants = new JsonArray();
		for (int i = page * PAGE; i < Math.min(all.size(), (page + 1) * PAGE); i++) {
			merchants.add(head(all.get(i).getAsJsonObject(), member(r.param("mid"))));
		}
		JsonObject data = new JsonObject();
		data.add("slide", new JsonArray());
		data.add("merchants", merchants);
		JsonObject json = answerWithInfo(merchants.size() == 0 ? "300" : "200", merchants.size() == 0 ? "没有更多数据" : "ok");
		json.addProperty("page_num", (all.size() + PAGE - 1) / PAGE);
		json.add("data", data);
		return json;
	}

	/** mid, merchant_id: the store's header, its goods by category with the member's counts, and the cart's count and sum there. */
	private JsonObject goods(Request r) {
		JsonObject merchant = merchant(r.param("merchant_id"));
		if (merchant == null) {
			return answerWithInfo("300", "商家不存在");
		}
		Member m = member(r.param("mid"));
		Map<String, Integer> cart = m == null ? new LinkedHashMap<String, Integer>() : cart(m);
		JsonArray types = merchant.getAsJsonArray("goods").deepCopy();
		int count = 0;
		BigDecimal sum = BigDecimal.ZERO;
		for (JsonElement type : types) {
			for (JsonElement g : type.getAsJsonObject().getAsJsonArray("list")) {
				int n = cart.getOrDefault(str(g.getAsJsonObject(), "id"), 0);
				g.getAsJsonObject().addProperty("cart_num", n);
				count += n;
				sum = sum.add(money(g.getAsJsonObject(), "price").multiply(BigDecimal.valueOf(n)));
			}
		}
		JsonObject data = new JsonObject();
		data.addProperty("cart_num", String.valueOf(count));
		data.addProperty("cart_sum", sum);
		JsonObject header = head(merchant, m);
		if (header.has("papers_info")) { // the goods screen's header takes the credentials as JSON text
			header.addProperty("papers_info", header.get("papers_info").toString());
		}
		data.add("merchant", header);
		data.add("goods", types);
		JsonObject json = answerWithInfo("200", "ok");
		json.add("data", data);
		return json;
	}

	/** data {mid, goods_msg [goods_id, nums]}: the cart takes these counts (0 takes the goods out); null when refused. */
	private Member setCounts(JsonObject data) {
		Member m = member(str(data, "mid"));
		if (m == null || !data.has("goods_msg")) {
			return null;
		}
		for (JsonElement e : data.getAsJsonArray("goods_msg")) {
			String id = str(e.getAsJsonObject(), "goods_id");
			int nums = e.getAsJsonObject().get("nums").getAsInt();
			if (goods(id) == null) {
				return null;
			}
			if (nums > 0) {
				cart(m).put(id, nums);
			} else {
				cart(m).remove(id);
			}
		}
		return m;
	}

	private JsonObject addToCart(Request r) {
		return setCounts(data(r)) == null ? answerWithInfo("300", "参数错误") : answerWithInfo("200", "加入购物车成功");
	}

	/** The goods page's add to cart: data {mid, goods_id, num, add_style}; the count is added to the cart's. */
	private JsonObject addOne(Request r) {
		JsonObject data = data(r);
		Member m = member(str(data, "mid"));
		int num = str(data, "num").matches("\\d{1,6}") ? Integer.parseInt(str(data, "num")) : 0;
		if (m == null || goods(str(data, "goods_id")) == null || num == 0) {
			return answerWithInfo("300", m == null ? "请先登录" : "参数错误");
		}
		cart(m).merge(str(data, "goods_id"), num, Integer::sum);
		return answerWithInfo("200", "加入购物车成功");
	}

	/** A store's part of what is confirmed: its goods (with cart_id, the goods id) and prices. */
	private JsonObject confirmed(JsonObject merchant, List<JsonObject> lines) {
		JsonObject entry = new JsonObject();
		entry.addProperty("merchant_id", Integer.parseInt(str(merchant, "merchant_id")));
		entry.addProperty("merchant_name", str(merchant, "name"));
		entry.addProperty("server_status", str(merchant, "server_status"));
		JsonArray goods = new JsonArray();
		BigDecimal total = BigDecimal.ZERO;
		for (JsonObject line : lines) {
			goods.add(line);
			total = total.add(money(line, "price").multiply(BigDecimal.valueOf(line.get("cart_nums").getAsInt())));
		}
		BigDecimal freight = freight(merchant, total, false);
		JsonObject freightJson = new JsonObject();
		freightJson.addProperty("freight_sum", money(merchant, "freight_sum"));
		freightJson.addProperty("freight_free_sum", money(merchant, "freight_free_sum"));
		freightJson.addProperty("status", freight.signum() == 0 ? "1" : "0");
		JsonObject prefer = new JsonObject();
		prefer.add("freight", freightJson);
		prefer.addProperty("send_info", str(merchant, "send_info"));
		prefer.addProperty("last_price", total.add(freight));
		prefer.addProperty("ziti_price", total);
		entry.add("goods", goods);
		entry.add("prefer", prefer);
		entry.addProperty("total_price", total);
		return entry;
	}

	/** The store's freight for goods of that total: none from its free total on, or when fetched by the member. */
	private static BigDecimal freight(JsonObject merchant, BigDecimal total, boolean fetched) {
		return fetched || total.compareTo(money(merchant, "freight_free_sum")) >= 0 ? BigDecimal.ZERO : money(merchant, "freight_sum");
	}

	/** data {mid, goods_msg}: the counts go into the cart, and those goods are confirmed by store, with the default address. */
	private JsonObject buy(Request r) {
		JsonObject data = data(r);
		Member m = setCounts(data);
		if (m == null) {
			return answerWithInfo("300", "参数错误");
		}
		List<String> ids = new ArrayList<String>();
		for (JsonElement e : data.getAsJsonArray("goods_msg")) {
			ids.add(str(e.getAsJsonObject(), "goods_id"));
		}
		return confirmation(m, ids, true);
	}

	/** The member's cart goods of those ids by store (an empty cart is refused when asked to confirm), with the default address when confirming. */
	private JsonObject confirmation(Member m, List<String> ids, boolean confirm) {
		Map<String, List<JsonObject>> byStore = new LinkedHashMap<String, List<JsonObject>>();
		for (String id : ids) {
			if (cart(m).containsKey(id)) {
				JsonObject line = goods(id);
				line.addProperty("cart_id", line.get("id").getAsInt());
				line.addProperty("cart_nums", cart(m).get(id));
				byStore.computeIfAbsent(str(line, "merchant_id"), k -> new ArrayList<JsonObject>()).add(line);
			}
		}
		if (confirm && byStore.isEmpty()) {
			return answerWithInfo("300", "请选择商品");
		}
		JsonArray stores = new JsonArray();
		for (Map.Entry<String, List<JsonObject>> e : byStore.entrySet()) {
			stores.add(confirmed(merchant(e.getKey()), e.getValue()));
		}
		JsonObject json = answerWithInfo("200", "ok");
		json.add("data", stores);
		if (!confirm) {
			return json;
		}
		JsonObject address = new JsonObject();
		for (JsonObject a : store.serviceAddresses.values()) {
			if (str(a, "mid").equals(String.valueOf(m.id)) && (address.size() == 0 || "1".equals(str(a, "is_use")))) {
				address.addProperty("name", str(a, "name"));
				address.addProperty("phone", str(a, "phone"));
				address.addProperty("address", str(a, "sheng") + str(a, "shi") + str(a, "qu") + str(a, "address"));
				address.addProperty("area_id", str(a, "area_id"));
			}
		}
		json.add("address", address);
		return json;
	}

	/** mid: the member's cart by store. */
	private JsonObject cart(Request r) {
		Member m = member(r.param("mid"));
		return m == null ? answerWithInfo("401", "请先登录") : confirmation(m, new ArrayList<String>(cart(m).keySet()), false);
	}

	/** data {mid, cart_msg [cart_id, nums]}: the member's cart lines (cart_id, the goods id) and counts; null when refused. */
	private Member cartLines(JsonObject data, List<String> ids) {
		Member m = member(str(data, "mid"));
		if (m == null || !data.has("cart_msg")) {
			return null;
		}
		for (JsonElement e : data.getAsJsonArray("cart_msg")) {
			String id = str(e.getAsJsonObject(), "cart_id");
			if (!cart(m).containsKey(id)) {
				return null;
			}
			ids.add(id);
		}
		for (JsonElement e : data.getAsJsonArray("cart_msg")) {
			int nums = e.getAsJsonObject().get("nums").getAsInt();
			cart(m).put(str(e.getAsJsonObject(), "cart_id"), Math.max(nums, 1));
		}
		return m;
	}

	private JsonObject changeCart(Request r) {
		return cartLines(data(r), new ArrayList<String>()) == null ? answerWithInfo("300", "购物车里没有该商品") : answerWithInfo("200", "ok");
	}

	/** data {mid, cart_msg}: the chosen lines take those counts and are confirmed. */
	private JsonObject preview(Request r) {
		List<String> ids = new ArrayList<String>();
		Member m = cartLines(data(r), ids);
		return m == null ? answerWithInfo("300", "购物车里没有该商品") : confirmation(m, ids, true);
	}

	/** data {mid, cart_ids "1,2"}: those lines leave the cart. */
	private JsonObject deleteFromCart(Request r) {
		JsonObject data = data(r);
		Member m = member(str(data, "mid"));
		if (m == null) {
			return answerWithInfo("401", "请先登录");
		}
		for (String id : str(data, "cart_ids").split(",")) {
			cart(m).remove(id.trim());
		}
		return answerWithInfo("200", "删除成功");
	}

	/** data {mid, goods_info [merchant_id, is_ziti, mark, cart_ids [cart_id, nums]], address_info}: one unpaid order a store. */
	private JsonObject create(Request r) {
		JsonObject data = data(r);
		Member m = member(str(data, "mid"));
		if (m == null) {
			return answerWithInfo("401", "请先登录");
		}
		JsonObject address = data.has("address_info") && data.get("address_info").isJsonObject() ? data.getAsJsonObject("address_info") : new JsonObject();
		if (str(address, "name").isEmpty() || str(address, "phone").isEmpty() || str(address, "address").isEmpty()) {
			return answerWithInfo("300", "请添加收货地址");
		}
		JsonArray parts = data.has("goods_info") ? data.getAsJsonArray("goods_info") : new JsonArray();
		String orderId = String.valueOf(20000 + store.nearOrders.size());
		List<JsonObject> made = new ArrayList<JsonObject>();
		BigDecimal payprice = BigDecimal.ZERO;
		for (JsonElement p : parts) {
			JsonObject part = p.getAsJsonObject();
			JsonObject merchant = merchant(str(part, "merchant_id"));
			if (merchant == null || "0".equals(str(merchant, "server_status"))) {
				return answerWithInfo("300", merchant == null ? "商家不存在" : "商家休息中");
			}
			JsonArray lines = new JsonArray();
			BigDecimal subtotal = BigDecimal.ZERO;
			for (JsonElement c : part.getAsJsonArray("cart_ids")) {
				String id = str(c.getAsJsonObject(), "cart_id");
				int nums = c.getAsJsonObject().get("nums").getAsInt();
				JsonObject goods = goods(id);
				if (goods == null || !cart(m).containsKey(id) || nums <= 0 || !str(goods, "merchant_id").equals(str(merchant, "merchant_id"))) {
					return answerWithInfo("300", "购物车里没有该商品");
				}
				JsonObject line = new JsonObject();
				line.addProperty("goods_id", id);
				line.addProperty("goods_name", str(goods, "name"));
				line.addProperty("price", str(goods, "price"));
				line.addProperty("sku", str(goods, "sku"));
				line.addProperty("thumbnail_url", str(goods, "thumbnail_url"));
				line.addProperty("num", String.valueOf(nums));
				BigDecimal lineTotal = money(goods, "price").multiply(BigDecimal.valueOf(nums));
				line.addProperty("subtotal", lineTotal.toPlainString());
				lines.add(line);
				subtotal = subtotal.add(lineTotal);
			}
			boolean fetched = "11".equals(str(merchant, "send_info")) || !"10".equals(str(merchant, "send_info")) && "1".equals(str(part, "is_ziti"));
			BigDecimal freight = freight(merchant, subtotal, fetched);
			JsonObject order = new JsonObject();
			order.addProperty("mid", String.valueOf(m.id));
			order.addProperty("order_id", orderId);
			order.addProperty("id", String.valueOf(50000 + store.nearOrders.size() + made.size()));
			order.addProperty("cid", str(order, "id"));
			for (JsonElement line : lines) {
				line.getAsJsonObject().addProperty("order_id", str(order, "id"));
			}
			order.addProperty("merchant_id", str(merchant, "merchant_id"));
			order.addProperty("merchant_name", str(merchant, "name"));
			order.addProperty("logo", str(merchant, "logo"));
			order.addProperty("order_status", "0");
			order.addProperty("buytype", fetched ? "1" : "0");
			order.addProperty("deliver", fetched ? "1" : "0");
			order.addProperty("mark", str(part, "mark"));
			order.addProperty("freight", freight.toPlainString());
			order.addProperty("subtotal", subtotal.toPlainString());
			order.addProperty("payprice", subtotal.add(freight).toPlainString());
			order.addProperty("goods_count", String.valueOf(lines.size()));
			order.add("goods_list", lines);
			order.addProperty("user_name", str(address, "name"));
			order.addProperty("phone", str(address, "phone"));
			order.addProperty("address", str(address, "address"));
			order.addProperty("created", System.currentTimeMillis());
			made.add(order);
			payprice = payprice.add(subtotal.add(freight));
		}
		if (made.isEmpty()) {
			return answerWithInfo("300", "请选择商品");
		}
		for (JsonObject order : made) {
			for (JsonElement line : order.getAsJsonArray("goods_list")) {
				cart(m).remove(str(line.getAsJsonObject(), "goods_id"));
			}
			store.nearOrders.add(order);
		}
		JsonObject result = new JsonObject();
		result.addProperty("order_id", orderId);
		result.addProperty("payprice", payprice);
		result.addProperty("countdown", PAY_SECONDS);
		JsonObject json = answerWithInfo("200", "下单成功");
		json.add("data", result);
		return json;
	}

	/** The member's unpaid orders of that commit (order_id) or that store's part (cid). */
	private List<JsonObject> unpaid(Member m, String id) {
		List<JsonObject> orders = new ArrayList<JsonObject>();
		for (JsonObject o : store.nearOrders) {
			if (str(o, "mid").equals(String.valueOf(m.id)) && "0".equals(str(o, "order_status"))
					&& (str(o, "order_id").equals(id) || str(o, "cid").equals(id))) {
				orders.add(o);
			}
		}
		return orders;
	}

	/** data {mid, paypwd (encrypted), order_id, payprice, paytype 6}: pays the orders from the balance. */
	private JsonObject pay(Request r) {
		JsonObject data = data(r);
		Member m = member(str(data, "mid"));
		if (m == null) {
			return answerWithInfo("401", "请先登录");
		}
		if (!m.payPasswordIs(str(data, "paypwd"))) {
			return answerWithInfo("300", "支付密码错误");
		}
		List<JsonObject> orders = unpaid(m, str(data, "order_id"));
		BigDecimal total = BigDecimal.ZERO;
		for (JsonObject o : orders) {
			total = total.add(money(o, "payprice"));
		}
		if (orders.isEmpty() || total.compareTo(money(data, "payprice")) != 0) {
			return answerWithInfo("300", "订单不存在或已支付");
		}
		if (store.balance(m).compareTo(total) < 0) {
			return answerWithInfo("300", "余额不足");
		}
		m.balance = store.balance(m).subtract(total);
		for (JsonObject o : orders) {
			o.addProperty("order_status", "2");
			o.addProperty("paytime", System.currentTimeMillis() / 1000);
		}
		return answerWithInfo("200", "支付成功");
	}

	private static long countdown(JsonObject order) {
		return "0".equals(str(order, "order_status"))
				? Math.max(0, PAY_SECONDS - (System.currentTimeMillis() - order.get("created").getAsLong()) / 1000) : 0;
	}

	private static JsonObject shown(JsonObject order) {
		JsonObject o = order.deepCopy();
		o.addProperty("countdown", countdown(order));
		o.addProperty("status", str(order, "order_status"));
		o.addProperty("order_status_name", "0".equals(str(order, "order_status")) ? "待付款" : "2".equals(str(order, "order_status")) ? "待收货" : "8".equals(str(order, "order_status")) ? "已取消" : "已完成");
		o.add("goods", o.get("goods_list"));
		o.addProperty("create_time", order.get("created").getAsLong() / 1000);
		return o;
	}

	/** mid, type (1 all, 2 unpaid, 3 to be received), page: the member's orders, the latest first, with the unpaid and to-receive counts; "300" for a tab with none. */
	private JsonObject orders(Request r) {
		Member m = member(r.param("mid"));
		if (m == null) {
			return answerWithInfo("401", "请先登录");
		}
		JsonArray list = new JsonArray();
		int waitpay = 0;
		int waitreceipt = 0;
		for (int i = store.nearOrders.size() - 1; i >= 0; i--) {
			JsonObject o = store.nearOrders.get(i);
			if (!str(o, "mid").equals(String.valueOf(m.id))) {
				continue;
			}
			String status = str(o, "order_status");
			waitpay += "0".equals(status) ? 1 : 0;
			waitreceipt += "2".equals(status) ? 1 : 0;
			if ("1".equals(r.param("type")) || "2".equals(r.param("type")) && "0".equals(status) || "3".equals(r.param("type")) && "2".equals(status)) {
				list.add(shown(o));
			}
		}
		int page = r.intParam("page");
		JsonArray shownPage = new JsonArray();
		for (int i = page * PAGE; i < Math.min(list.size(), (page + 1) * PAGE); i++) {
			shownPage.add(list.get(i));
		}
		if (page == 0 && shownPage.size() == 0) { // the tab shows its empty view
			return answerWithInfo("300", "暂无订单");
		}
		JsonObject data = new JsonObject();
		data.addProperty("waitpay", waitpay);
		data.addProperty("waitreceipt", waitreceipt);
		data.add("order", shownPage);
		JsonObject json = answerWithInfo("200", "ok");
		json.addProperty("page_num", (list.size() + PAGE - 1) / PAGE);
		json.add("data", data);
		return json;
	}

	private JsonObject order(Member m, String cid) {
		for (JsonObject o : store.nearOrders) {
			if (str(o, "mid").equals(String.valueOf(m.id)) && str(o, "cid").equals(cid)) {
				return o;
			}
		}
		return null;
	}

	/** mid, cid: the store's order. */
	private JsonObject detail(Request r) {
		Member m = member(r.param("mid"));
		JsonObject order = m == null ? null : order(m, r.param("cid"));
		if (order == null) {
			return answerWithInfo("300", "订单不存在");
		}
		JsonObject json = answerWithInfo("200", "ok");
		json.add("data", shown(order));
		return json;
	}

	/** mid, cid: an unpaid order about to be paid (its price and time left). */
	private JsonObject toPay(Request r) {
		Member m = member(r.param("mid"));
		JsonObject order = m == null ? null : order(m, r.param("cid"));
		if (order == null || !"0".equals(str(order, "order_status")) || countdown(order) == 0) {
			return answerWithInfo("300", "订单不存在或已支付");
		}
		JsonObject data = new JsonObject();
		data.addProperty("cid", str(order, "cid"));
		data.addProperty("payprice", money(order, "payprice"));
		data.addProperty("countdown", countdown(order));
		JsonObject json = answerWithInfo("200", "ok");
		json.add("data", data);
		return json;
	}

	/** data {mid, cid}: the member received a paid order. */
	private JsonObject sign(Request r) {
		JsonObject data = data(r);
		Member m = member(str(data, "mid"));
		JsonObject order = m == null ? null : order(m, str(data, "cid"));
		if (order == null || !"2".equals(str(order, "order_status"))) {
			return answerWithInfo("300", "订单不能确认收货");
		}
		order.addProperty("order_status", "3");
		JsonObject result = new JsonObject();
		result.addProperty("cid", str(order, "cid"));
		result.addProperty("payprice", str(order, "payprice"));
		result.addProperty("deliver", str(order, "deliver"));
		JsonObject json = answerWithInfo("200", "确认收货成功");
		json.add("data", result);
		return json;
	}

	/** data {mid, cid}: the member cancels an unpaid order while it may still be paid (8 cancelled). */
	private JsonObject cancel(Request r) {
		Member m = member(str(data(r), "mid"));
		JsonObject order = m == null ? null : order(m, str(data(r), "cid"));
		if (order == null || !"0".equals(str(order, "order_status")) || countdown(order) == 0) {
			return answerWithInfo("300", "订单不能取消");
		}
		order.addProperty("order_status", "8");
		return answerWithInfo("200", "取消成功");
	}

	/** data {mid, cid}: the member deletes an order received, cancelled or no longer payable. */
	private JsonObject delete(Request r) {
		Member m = member(str(data(r), "mid"));
		JsonObject order = m == null ? null : order(m, str(data(r), "cid"));
		if (order == null || !"3".equals(str(order, "order_status")) && !"8".equals(str(order, "order_status"))
				&& !("0".equals(str(order, "order_status")) && countdown(order) == 0)) {
			return answerWithInfo("300", "订单不能删除");
		}
		store.nearOrders.remove(order);
		return answerWithInfo("200", "删除成功");
	}

	/** merchant_id, mid (the member's id or phone): the store's page; "402" for no such store. */
	private JsonObject storeDetail(Request r) {
		JsonObject merchant = merchant(r.param("merchant_id"));
		if (merchant == null) {
			return answerWithInfo("402", "商家不存在");
		}
		JsonObject json = answerWithInfo("200", "ok");
		json.add("data", head(merchant, member(r.param("mid"))));
		return json;
	}

	/** merchant_id, mid, phone, complain_type, describe, pic1..: a complaint about the store, kept as sent. */
	private JsonObject complain(Request r) {
		Member m = member(r.param("mid"));
		if (m == null) {
			return answerWithInfo("401", "请先登录");
		}
		if (merchant(r.param("merchant_id")) == null || r.param("describe").isEmpty() || r.param("complain_type").isEmpty()) {
			return answerWithInfo("300", "请填写投诉内容");
		}
		JsonObject complaint = new JsonObject();
		for (String key : new String[] { "merchant_id", "mid", "phone", "complain_type", "describe" }) {
			complaint.addProperty(key, r.param(key));
		}
		store.nearRequests.add(complaint);
		return answerWithInfo("200", "投诉成功");
	}

	/** name, phone, address, code (the SMS code sent to that phone), scope: a merchant's request to join, kept as sent. */
	private JsonObject join(Request r) {
		if (r.param("name").isEmpty() || r.param("address").isEmpty() || r.param("scope").isEmpty()) {
			return answerWithInfo("300", "请填写完整信息");
		}
		if (!r.param("code").equals(store.sentCodes.get(r.param("phone")))) {
			return answerWithInfo("300", "验证码错误");
		}
		JsonObject request = new JsonObject();
		for (String key : new String[] { "name", "phone", "address", "scope" }) {
			request.addProperty(key, r.param(key));
		}
		store.nearRequests.add(request);
		return answerWithInfo("200", "提交成功");
	}

	/** data {mid, merchant_id, type 1 save, 0 take back}: the member's saved stores. */
	private JsonObject save(Request r) {
		JsonObject data = data(r);
		Member m = member(str(data, "mid"));
		if (m == null || merchant(str(data, "merchant_id")) == null) {
			return answerWithInfo("300", "参数错误");
		}
		String key = m.id + ":" + str(data, "merchant_id");
		if ("1".equals(str(data, "type"))) {
			store.nearSaved.add(key);
		} else {
			store.nearSaved.remove(key);
		}
		return answerWithInfo("200", store.nearSaved.contains(key) ? "收藏成功" : "取消收藏");
	}

	/** keyword, xq_id, mid, page, order (0 as listed, 1 by sales, 2 price up, 3 price down): the stores' goods whose name has it; "401" when none. */
	private JsonObject searchGoods(Request r) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : store.seeds("near_stores")) {
			for (JsonElement type : e.getAsJsonObject().getAsJsonArray("goods")) {
				for (JsonElement g : type.getAsJsonObject().getAsJsonArray("list")) {
					if (!r.param("keyword").isEmpty() && str(g.getAsJsonObject(), "name").contains(r.param("keyword"))) {
						JsonObject goods = g.getAsJsonObject().deepCopy();
						goods.addProperty("shop_id", str(e.getAsJsonObject(), "merchant_id"));
						found.add(goods);
					}
				}
			}
		}
		if ("2".equals(r.param("order")) || "3".equals(r.param("order"))) {
			found.sort((a, b) -> money(a, "price").compareTo(money(b, "price")) * ("2".equals(r.param("order")) ? 1 : -1));
		}
		return page(found, r.intParam("page"), "没有找到相关商品");
	}

	/** keyword, type, xq_id, mid, page: the stores whose name has it, with their goods count; "401" when none. */
	private JsonObject searchStores(Request r) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : store.seeds("near_stores")) {
			JsonObject merchant = e.getAsJsonObject();
			if (!r.param("keyword").isEmpty() && str(merchant, "name").contains(r.param("keyword"))) {
				JsonObject shop = head(merchant, member(r.param("mid")));
				shop.addProperty("id", str(merchant, "merchant_id"));
				int count = 0;
				for (JsonElement type : merchant.getAsJsonArray("goods")) {
					count += type.getAsJsonObject().getAsJsonArray("list").size();
				}
				shop.addProperty("goods_count", String.valueOf(count));
				found.add(shop);
			}
		}
		return page(found, r.intParam("page"), "没有找到相关商家");
	}

	private static JsonObject page(List<JsonObject> found, int page, String none) {
		JsonArray data = new JsonArray();
		for (int i = page * PAGE; i < Math.min(found.size(), (page + 1) * PAGE); i++) {
			data.add(found.get(i));
		}
		if (data.size() == 0) {
			return answerWithInfo(page == 0 ? "401" : "300", page == 0 ? none : "没有更多数据");
		}
		JsonObject json = answerWithInfo("200", "ok");
		json.add("data", data);
		return json;
	}

	/** data {mid, goods_msg [goods_id, nums]}: the scanned goods are added to what the cart holds. */
	private JsonObject addScanned(Request r) {
		JsonObject data = data(r);
		Member m = member(str(data, "mid"));
		if (m == null || !data.has("goods_msg")) {
			return answerWithInfo("300", "参数错误");
		}
		for (JsonElement e : data.getAsJsonArray("goods_msg")) {
			if (goods(str(e.getAsJsonObject(), "goods_id")) == null) {
				return answerWithInfo("300", "商品不存在");
			}
		}
		for (JsonElement e : data.getAsJsonArray("goods_msg")) {
			cart(m).merge(str(e.getAsJsonObject(), "goods_id"), Math.max(1, e.getAsJsonObject().get("nums").getAsInt()), Integer::sum);
		}
		return answerWithInfo("200", "加入购物车成功");
	}
}
