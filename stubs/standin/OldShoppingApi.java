// Stand-in for the app's backend, part of the backend stand-in server (stubs/standin): the older shopping: its cart, confirming the goods into orders, paying them, the orders by state, an order's detail, cancelling, confirming receipt, deleting, asking a return or an exchange, and rating a received order and its goods; the members' delivery addresses and pick-up contacts.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.Store.str;

/**
 * The cart is Member.cart (goods id and count, as add_shopping_cart fills it; a line's sid is its goods id); goods and shops are
 * the merchants' seeds "mall_goods" and "mall_shop_postage" (postage below the shop's postage_condition). Confirming creates one
 * unpaid order a shop (paytype "0" until the pay way is chosen) and takes its goods out of the cart; orders are kept in
 * Store.oldShoppingOrders. An order: is_pay 0/1, issend 0/1 (the merchant ships it: {@link #ship}), confirm_goods 0/1, iscancel
 * 0 normal, 1 cancelled, 4 cancelling asked, 10 exchange asked, 20 return asked; is_cmt 1 while a received goods line is not rated.
 * Answers carry status "0" and msg.
 */
public final class OldShoppingApi {

	private static final String PAY_TYPES = "2,4,6";

	private final Store store;

	private OldShoppingApi(Store store) {
		this.store = store;
	}

	/** A shop's goods page (WebViewActivity: shopping_list_url with shopid from an order, url_order_togather?shopid= from the cart's 凑单): its free-postage total and its goods; every shop's without shopid. */
	private JsonObject shopPage(Request r) {
		StringBuilder body = new StringBuilder();
		for (JsonElement each : store.seeds("mall_shop_postage")) {
			JsonObject shop = each.getAsJsonObject();
			if (r.param("shopid").isEmpty() || r.param("shopid").equals(str(shop, "shop_id"))) {
				body.append("<h4>").append(BackendServer.escape(str(shop, "shop_name"))).append("</h4><p>")
						.append(BackendServer.escape("满" + str(shop, "postage_condition") + "元包邮，不足收邮费" + str(shop, "postage") + "元")).append("</p><ul>");
				for (JsonElement g : store.seeds("mall_goods")) {
					if (str(g.getAsJsonObject(), "shop_id").equals(str(shop, "shop_id"))) {
						body.append("<li>").append(BackendServer.escape(str(g.getAsJsonObject(), "name") + " " + str(g.getAsJsonObject(), "price") + "元")).append("</li>");
					}
				}
				body.append("</ul>");
			}
		}
		return BackendServer.page("小区快送", body.length() == 0 ? "<p>店铺不存在</p>" : body.toString());
	}

	static void register(BackendServer server) {
		OldShoppingApi api = new OldShoppingApi(server.store);
		server.add("shopping_cart", api::cart);
		server.add("delete_from_shopping_cart", api::deleteFromCart);
		server.add("clear_shopping_cart", api::clearCart);
		server.add("create_shopping_order", api::create);
		server.add("fix_illegal_order", api::fix);
		server.add("url_checked_order", api::check);
		server.add("update_shopping_order", api::update);
		server.add("get_shopping_order", api::list);
		server.add("search_order", api::search);
		server.add("shopping_order_detail_url", api::detail);
		server.add("confirm_receipt", api::confirmReceipt);
		server.add("cancel_shopping_order", api::cancel);
		server.add("delete_shopping_order", api::delete);
		server.add("request_for_return", r -> api.afterSale(r, "20"));
		server.add("request_for_change", r -> api.afterSale(r, "10"));
		server.add("store_rate", api::rate);
		server.add("addcomment", api::comment);
		server.add("get_all_shipping_address", api::addresses);
		server.add("save_shipping_address", api::saveAddress);
		server.add("set_shipping_address_default", api::setDefaultAddress);
		server.add("delete_shipping_address", api::deleteAddress);
		server.add("goods_review_url", api::comment);
		server.add("shopping_list_url", api::shopPage);
		server.add("url_order_togather", api::shopPage);
	}

	/** The merchant ships the order (for tests): it is on its way. */
	public static void ship(BackendServer server, String pid) {
		synchronized (server.store) {
			new OldShoppingApi(server.store).order(pid).addProperty("issend", "1");
		}
	}

	/**
	 * url_balance_pay (served by BillApi) for an order of the older shopping, as LeGouOrderPayActivity sends it: the member's
	 * unpaid order of that total is paid from the balance; null when the id is no such order.
	 */
	static JsonObject payFromBalance(Store store, Member m, String pid, String total) {
		JsonObject o = new OldShoppingApi(store).order(m, pid);
		if (o == null || !"0".equals(str(o, "is_pay")) || !"0".equals(str(o, "iscancel"))
				|| !total.matches("[0-9.]+") || money(o, "payprice").compareTo(new BigDecimal(total)) != 0) {
			return null;
		}
		if (store.balance(m).compareTo(money(o, "payprice")) < 0) {
			return answer("5", "余额不足");
		}
		m.balance = store.balance(m).subtract(money(o, "payprice"));
		o.addProperty("is_pay", "1");
		o.addProperty("paytype", "6");
		o.addProperty("balance", str(o, "payprice"));
		o.addProperty("payprice", "0.00");
		return answer("0", "支付成功");
	}

	private static JsonObject answer(String status, String msg) {
		return BackendServer.answer(status, msg);
	}

	private JsonObject goods(String id) {
		for (JsonElement e : store.seeds("mall_goods")) {
			if (str(e.getAsJsonObject(), "id").equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonObject shop(String id) {
		for (JsonElement e : store.seeds("mall_shop_postage")) {
			if (str(e.getAsJsonObject(), "shop_id").equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonObject order(String pid) {
		for (JsonObject o : store.oldShoppingOrders) {
			if (str(o, "pid").equals(pid) && !o.has("deleted")) {
				return o;
			}
		}
		return null;
	}

	/** The member's own order named by pid, or null. */
	private JsonObject order(Member m, String pid) {
		JsonObject o = order(pid);
		return o != null && m != null && str(o, "mid").equals(String.valueOf(m.id)) ? o : null;
	}

	/** The member's addresses of a type ("0" delivery addresses, "1" pick-up contacts), in the order added (also the log-in's default address). */
	static JsonArray addresses(Store store, Member m, String type) {
		JsonArray list = new JsonArray();
		for (JsonObject a : store.shippingAddresses) {
			if (str(a, "mid").equals(String.valueOf(m.id)) && str(a, "type").equals(type)) {
				list.add(a);
			}
		}
		return list;
	}

	/** The member's address of that id and type, or null. */
	private JsonObject address(Member m, String id, String type) {
		for (JsonElement a : addresses(store, m, type)) {
			if (str(a.getAsJsonObject(), "id").equals(id)) {
				return a.getAsJsonObject();
			}
		}
		return null;
	}

	/** AddressListActivity: mid, type; list, the member's addresses of that type. */
	private JsonObject addresses(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		JsonObject json = answer("0", "ok");
		json.add("list", addresses(store, m, r.param("type")));
		return json;
	}

	/** AddAddressActivity: mid, id (when editing), name, phone, sheng, shi, qu, address, type; the member's first one is the default. */
	private JsonObject saveAddress(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		if (r.param("name").isEmpty() || r.param("phone").isEmpty() || r.param("address").isEmpty()) {
			return answer("2", "请填写完整的地址信息");
		}
		JsonObject a = r.param("id").isEmpty() ? null : address(m, r.param("id"), r.param("type"));
		if (a == null && !r.param("id").isEmpty()) {
			return answer("3", "地址不存在");
		}
		if (a == null) {
			a = new JsonObject();
			a.addProperty("id", String.valueOf(store.nextShippingAddressId++));
			a.addProperty("mid", String.valueOf(m.id));
			a.addProperty("type", r.param("type"));
			a.addProperty("is_use", addresses(store, m, r.param("type")).size() == 0 ? "1" : "0");
			store.shippingAddresses.add(a);
		}
		for (String key : new String[] {"name", "phone", "sheng", "shi", "qu", "address"}) {
			a.addProperty(key, r.param(key));
		}
		JsonObject json = answer("0", "保存成功");
		json.addProperty("id", str(a, "id"));
		return json;
	}

	/** AddressListActivity: mid, id, type; that address becomes the member's one default of its type. */
	private JsonObject setDefaultAddress(Request r) {
		Member m = store.memberOf(r);
		JsonObject chosen = m == null ? null : address(m, r.param("id"), r.param("type"));
		if (chosen == null) {
			return answer("1", "地址不存在");
		}
		for (JsonElement a : addresses(store, m, r.param("type"))) {
			a.getAsJsonObject().addProperty("is_use", a == chosen ? "1" : "0");
		}
		return answer("0", "设置成功");
	}

	/** AddressListActivity: id (with the user's mid2); the member's address goes. */
	private JsonObject deleteAddress(Request r) {
		Member m = store.memberOf(r);
		for (String type : new String[] {"0", "1"}) {
			JsonObject a = m == null ? null : address(m, r.param("id"), type);
			if (a != null) {
				store.shippingAddresses.remove(a);
				return answer("0", "删除成功");
			}
		}
		return answer("1", "地址不存在");
	}

	private static BigDecimal money(JsonObject json, String key) {
		return new BigDecimal(str(json, key).isEmpty() ? "0" : str(json, key));
	}

	/** The postage of a shop's goods total: none from its postage_condition on. */
	private static BigDecimal postage(JsonObject shop, BigDecimal total) {
		return total.compareTo(money(shop, "postage_condition")) >= 0 ? BigDecimal.ZERO : money(shop, "postage");
	}

	/** ShoppingCartActivity: mid; cartlist [{id, name, total, freight, start_price, list [goods lines]}], "401" when empty. */
	private JsonObject cart(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		Map<String, JsonObject> shops = new LinkedHashMap<String, JsonObject>();
		int score = 0;
		for (Map.Entry<String, Integer> line : m.cart.entrySet()) {
			JsonObject g = goods(line.getKey());
			JsonObject shop = g == null ? null : shop(str(g, "shop_id"));
			if (shop == null) {
				continue;
			}
			JsonObject s = shops.get(str(shop, "shop_id"));
			if (s == null) {
				s = new JsonObject();
				s.addProperty("id", str(shop, "shop_id"));
				s.addProperty("name", str(shop, "shop_name"));
				s.addProperty("total", "0.00");
				s.addProperty("freight", str(shop, "postage"));
				s.addProperty("start_price", str(shop, "postage_condition"));
				s.add("list", new JsonArray());
				shops.put(str(shop, "shop_id"), s);
			}
			BigDecimal price = money(g, "price").multiply(new BigDecimal(line.getValue()));
			JsonObject b = new JsonObject();
			b.addProperty("sid", str(g, "id"));
			b.addProperty("id", str(g, "id"));
			b.addProperty("name", str(g, "name"));
			b.addProperty("picurl", str(g, "thumbnail_url"));
			b.addProperty("num", String.valueOf(line.getValue()));
			b.addProperty("s_price", str(g, "price"));
			b.addProperty("price", BillApi.money(price));
			b.addProperty("s_buy_score", str(g, "score").isEmpty() ? "0" : str(g, "score"));
			b.addProperty("buy_score", String.valueOf(Integer.parseInt(b.get("s_buy_score").getAsString()) * line.getValue()));
			b.addProperty("isQianggou", "0");
			s.getAsJsonArray("list").add(b);
			s.addProperty("total", BillApi.money(money(s, "total").add(price)));
			score += Integer.parseInt(b.get("buy_score").getAsString());
		}
		if (shops.isEmpty()) {
			return answer("401", "购物车为空");
		}
		JsonObject json = answer("0", "ok");
		json.addProperty("total_score", String.valueOf(score));
		json.addProperty("my_score", String.valueOf(m.points));
		JsonArray list = new JsonArray();
		for (JsonObject s : shops.values()) {
			list.add(s);
		}
		json.add("cartlist", list);
		return json;
	}

	/** data {mid, sids}: the lines leave the cart. */
	private JsonObject deleteFromCart(Request r) {
		JsonObject data = r.jsonParam("data");
		Member m = store.memberByIdOrPhone(str(data, "mid"));
		if (m == null) {
			return answer("1", "请先登录");
		}
		JsonArray sids = data.has("sids") ? data.getAsJsonArray("sids") : new JsonArray();
		if (sids.size() == 0) {
			return answer("2", "请选择商品");
		}
		for (JsonElement sid : sids) {
			m.cart.remove(sid.getAsString());
		}
		return answer("0", "删除成功");
	}

	private JsonObject clearCart(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		m.cart.clear();
		return answer("0", "购物车已清空");
	}

	/**
	 * ShoppingCartActivity's settling: data [{deid, mid, list [{sid, id, num}]}]; one unpaid order a shop, its goods out of the cart;
	 * the confirm screen's order info.
	 */
	private JsonObject create(Request r) {
		JsonArray shops;
		try {
			shops = JsonParser.parseString(r.param("data")).getAsJsonArray();
		} catch (RuntimeException e) {
			return answer("2", "订单异常");
		}
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		JsonArray orders = new JsonArray();
		for (JsonElement e : shops) {
			JsonObject s = e.getAsJsonObject();
			JsonObject shop = shop(str(s, "deid"));
			JsonArray lines = s.has("list") ? s.getAsJsonArray("list") : new JsonArray();
			if (shop == null || lines.size() == 0) {
				return answer("2", "订单异常");
			}
			JsonArray detail = new JsonArray();
			BigDecimal total = BigDecimal.ZERO;
			int count = 0;
			for (JsonElement l : lines) {
				JsonObject g = goods(str(l.getAsJsonObject(), "id"));
				Integer inCart = m.cart.get(str(l.getAsJsonObject(), "sid"));
				int num = Integer.parseInt(str(l.getAsJsonObject(), "num").isEmpty() ? "0" : str(l.getAsJsonObject(), "num"));
				if (g == null || inCart == null || num < 1 || !str(g, "shop_id").equals(str(shop, "shop_id"))) {
					return answer("2", "商品已不在购物车中");
				}
				JsonObject d = new JsonObject();
				d.addProperty("sid", str(g, "id"));
				d.addProperty("name", str(g, "name"));
				d.addProperty("picurl", str(g, "thumbnail_url"));
				d.addProperty("num", String.valueOf(num));
				d.addProperty("s_price", str(g, "price"));
				d.addProperty("price", BillApi.money(money(g, "price").multiply(new BigDecimal(num))));
				d.addProperty("is_cmt", "0");
				detail.add(d);
				total = total.add(money(d, "price"));
				count += num;
			}
			JsonObject o = new JsonObject();
			o.addProperty("pid", "LG" + (100000 + store.oldShoppingOrders.size() + orders.size() + 1));
			o.addProperty("mid", String.valueOf(m.id));
			o.addProperty("deid", str(shop, "shop_id"));
			o.addProperty("shopname", str(shop, "shop_name"));
			o.addProperty("shopimg", str(shop, "shop_logo"));
			o.addProperty("price", BillApi.money(total));
			o.addProperty("freight", BillApi.money(postage(shop, total)));
			o.addProperty("payprice", BillApi.money(total.add(postage(shop, total))));
			o.addProperty("balance", "0.00");
			o.addProperty("voucherprice", "0");
			o.addProperty("scoreprice", "0");
			o.addProperty("goodsnum", String.valueOf(count));
			o.addProperty("createtime", String.valueOf(System.currentTimeMillis() / 1000));
			for (String key : new String[] { "is_pay", "issend", "confirm_goods", "iscancel", "is_cod", "is_self", "is_cmt", "paytype" }) {
				o.addProperty(key, "0");
			}
			o.addProperty("is_eval", "1");
			o.addProperty("paytypes", PAY_TYPES);
			o.add("detail", detail);
			orders.add(o);
		}
		if (orders.size() == 0) {
			return answer("2", "请选择商品");
		}
		for (JsonElement o : orders) {
			store.oldShoppingOrders.add(o.getAsJsonObject());
			for (JsonElement d : o.getAsJsonObject().getAsJsonArray("detail")) {
				m.cart.remove(str(d.getAsJsonObject(), "sid"));
			}
		}
		return orderInfo(m, orders);
	}

	/** The confirm screen's order info of these unpaid orders: cartdetail (one a shop), the balance, points and pay ways. */
	private JsonObject orderInfo(Member m, JsonArray orders) {
		JsonObject json = answer("0", "ok");
		JsonArray cartdetail = new JsonArray();
		BigDecimal total = BigDecimal.ZERO;
		for (JsonElement e : orders) {
			JsonObject o = e.getAsJsonObject();
			JsonObject s = new JsonObject();
			for (String key : new String[] { "pid", "deid", "shopname", "price", "freight", "payprice" }) {
				s.addProperty(key, str(o, key));
			}
			s.addProperty("address", str(o, "shopname"));
			s.addProperty("buy_score", "0");
			JsonArray list = new JsonArray();
			for (JsonElement d : o.getAsJsonArray("detail")) {
				JsonObject b = d.getAsJsonObject().deepCopy();
				b.addProperty("deid", str(o, "deid"));
				b.addProperty("score", "0");
				b.addProperty("scoreprice", "0");
				b.addProperty("buy_score", "0");
				list.add(b);
			}
			s.add("list", list);
			cartdetail.add(s);
			total = total.add(money(o, "payprice"));
		}
		json.add("cartdetail", cartdetail);
		json.addProperty("is_cod", "0");
		json.addProperty("balance", BillApi.money(store.balance(m)));
		json.addProperty("score", "0");
		json.addProperty("buy_score", "0");
		json.addProperty("debit_price", "0");
		json.addProperty("payprice", BillApi.money(total));
		JsonArray types = new JsonArray();
		for (String t : PAY_TYPES.split(",")) {
			types.add(t);
		}
		json.add("paytypes", types);
		return json;
	}

	/** An order whose pay way was never chosen (paytype "0"), confirmed again: mid, pid. */
	private JsonObject fix(Request r) {
		Member m = store.memberOf(r);
		JsonObject o = order(m, r.param("pid"));
		if (o == null || !"0".equals(str(o, "is_pay")) || !"0".equals(str(o, "iscancel"))) {
			return answer("1", "订单不存在");
		}
		JsonArray orders = new JsonArray();
		orders.add(o);
		return orderInfo(m, orders);
	}

	/** After an address is chosen: data {province, pids, mid}; the order info again. */
	private JsonObject check(Request r) {
		JsonObject data = r.jsonParam("data");
		Member m = store.memberByIdOrPhone(str(data, "mid"));
		JsonArray orders = new JsonArray();
		for (JsonElement pid : data.has("pids") ? data.getAsJsonArray("pids") : new JsonArray()) {
			JsonObject o = order(m, pid.getAsString());
			if (o == null || !"0".equals(str(o, "is_pay"))) {
				return answer("1", "订单不存在");
			}
			orders.add(o);
		}
		return orders.size() == 0 ? answer("1", "订单不存在") : orderInfo(m, orders);
	}

	/**
	 * Submitting the confirmed orders: data {mid, paytype, is_self, name, phone, address, paypwd, voucher, list [{pid, deid, balance}]};
	 * paytype 6 pays them from the balance with the pay password; the others keep them unpaid for that pay way. WIDout_trade_no
	 * (the orders' pids) and WIDtotal_fee (what is left to pay).
	 */
	private JsonObject update(Request r) {
		JsonObject data = r.jsonParam("data");
		Member m = store.memberByIdOrPhone(str(data, "mid"));
		if (m == null) {
			return answer("1", "请先登录");
		}
		String paytype = str(data, "paytype");
		if (!paytype.matches("[2-6]") || !str(data, "voucher").isEmpty() || !str(data, "score").isEmpty()) {
			return answer("2", "请选择支付方式");
		}
		boolean self = "1".equals(str(data, "is_self"));
		if (str(data, "phone").isEmpty() || !self && (str(data, "name").isEmpty() || str(data, "address").isEmpty())) {
			return answer("3", "请填写收货地址");
		}
		JsonArray list = data.has("list") ? data.getAsJsonArray("list") : new JsonArray();
		BigDecimal total = BigDecimal.ZERO;
		for (JsonElement e : list) {
			JsonObject o = order(m, str(e.getAsJsonObject(), "pid"));
			if (o == null || !"0".equals(str(o, "is_pay")) || !"0".equals(str(o, "iscancel"))) {
				return answer("4", "订单不存在或已支付");
			}
			total = total.add(self ? money(o, "price") : money(o, "payprice"));
		}
		if (list.size() == 0) {
			return answer("4", "订单不存在或已支付");
		}
		if ("6".equals(paytype)) {
			if (!m.payPasswordIs(Store.md5(str(data, "paypwd")))) {
				return answer("5", "支付密码错误");
			}
			if (store.balance(m).compareTo(total) < 0) {
				return answer("6", "余额不足");
			}
			m.balance = store.balance(m).subtract(total);
		}
		StringBuilder pids = new StringBuilder();
		for (JsonElement e : list) {
			JsonObject o = order(m, str(e.getAsJsonObject(), "pid"));
			if (self) {
				o.addProperty("freight", "0.00");
				o.addProperty("payprice", str(o, "price"));
			}
			o.addProperty("paytype", paytype);
			o.addProperty("is_self", self ? "1" : "0");
			o.addProperty("is_cod", "3".equals(paytype) ? "1" : "0");
			o.addProperty("name", str(data, "name"));
			o.addProperty("phone", str(data, "phone"));
			o.addProperty("address", str(data, "address"));
			if ("6".equals(paytype)) {
				o.addProperty("is_pay", "1");
				o.addProperty("balance", str(o, "payprice"));
				o.addProperty("payprice", "0.00");
			}
			pids.append(pids.length() == 0 ? "" : ",").append(str(o, "pid"));
		}
		JsonObject json = answer("0", "6".equals(paytype) ? "支付成功" : "下单成功");
		json.addProperty("WIDout_trade_no", pids.toString());
		json.addProperty("WIDtotal_fee", "6".equals(paytype) ? "0.00" : BillApi.money(total));
		return json;
	}

	/** Whether the order is in the list's tab: 0 all, 1 to pay, 2 to receive, 3 to rate. */
	private static boolean inTab(JsonObject o, int type) {
		boolean normal = "0".equals(str(o, "iscancel"));
		boolean paid = "1".equals(str(o, "is_pay")) || "3".equals(str(o, "paytype"));
		switch (type) {
		case 1:
			return normal && !paid;
		case 2:
			return normal && paid && !"1".equals(str(o, "confirm_goods"));
		case 3:
			return "1".equals(str(o, "confirm_goods")) && "1".equals(str(o, "is_cmt"));
		default:
			return true;
		}
	}

	/** ShoppingOrderActivity's tabs: mid, page (from 0, 10 a page), type; list (the latest first), count {all, pay, confirm, cmt}, balance. */
	private JsonObject list(Request r) {
		return orders(r, r.intParam("type"), null);
	}

	/** LeGouOrderSearchActivity: mid, query (an order number, a shop's or goods' name). */
	private JsonObject search(Request r) {
		return r.param("query").isEmpty() ? answer("2", "请输入搜索内容") : orders(r, 0, r.param("query"));
	}

	private JsonObject orders(Request r, int type, String query) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		JsonArray list = new JsonArray();
		int[] counts = new int[4];
		int skip = r.intParam("page") * 10;
		for (int i = store.oldShoppingOrders.size() - 1; i >= 0; i--) {
			JsonObject o = store.oldShoppingOrders.get(i);
			if (o.has("deleted") || !str(o, "mid").equals(String.valueOf(m.id))) {
				continue;
			}
			for (int t = 0; t < 4; t++) {
				counts[t] += inTab(o, t) ? 1 : 0;
			}
			if (inTab(o, type) && (query == null || o.toString().contains(query)) && skip-- <= 0 && list.size() < 10) {
				list.add(o);
			}
		}
		JsonObject json = answer("0", "ok");
		json.add("list", list);
		JsonObject count = new JsonObject();
		count.addProperty("all", String.valueOf(counts[0]));
		count.addProperty("pay", String.valueOf(counts[1]));
		count.addProperty("confirm", String.valueOf(counts[2]));
		count.addProperty("cmt", String.valueOf(counts[3]));
		json.add("count", count);
		json.addProperty("balance", BillApi.money(store.balance(m)));
		return json;
	}

	/** ShoppingOrderInfoActivity: pid; list [the order, its goods lines in detail]. */
	private JsonObject detail(Request r) {
		JsonObject o = order(store.memberOf(r), r.param("pid"));
		if (o == null) {
			return answer("1", "订单不存在");
		}
		JsonObject info = o.deepCopy();
		info.addProperty("isQiangGou", "0");
		info.addProperty("shopImg", str(o, "shopimg"));
		info.addProperty("shopaddress", str(o, "shopname"));
		info.addProperty("count", str(o, "goodsnum"));
		info.addProperty("express_way", "1");
		for (JsonElement d : info.getAsJsonArray("detail")) {
			d.getAsJsonObject().addProperty("pid", str(o, "pid"));
		}
		JsonObject json = answer("0", "ok");
		JsonArray list = new JsonArray();
		list.add(info);
		json.add("list", list);
		return json;
	}

	/** pid: a shipped order is received; its goods may then be rated. */
	private JsonObject confirmReceipt(Request r) {
		JsonObject o = order(store.memberOf(r), r.param("pid"));
		if (o == null || !"1".equals(str(o, "issend")) || "1".equals(str(o, "confirm_goods")) || !"0".equals(str(o, "iscancel"))) {
			return answer("1", "订单未发货");
		}
		o.addProperty("confirm_goods", "1");
		o.addProperty("is_cmt", "1");
		for (JsonElement d : o.getAsJsonArray("detail")) {
			d.getAsJsonObject().addProperty("is_cmt", "1");
		}
		return answer("0", "");
	}

	/** pid, mid: cancelling an order not shipped yet: a paid one's cancelling is asked (4, the merchant reviews it), another is cancelled (1). */
	private JsonObject cancel(Request r) {
		JsonObject o = order(store.memberOf(r), r.param("pid"));
		if (o == null || "1".equals(str(o, "issend")) || !"0".equals(str(o, "iscancel"))) {
			return answer("1", "订单已发货，不能取消");
		}
		o.addProperty("iscancel", "1".equals(str(o, "is_pay")) ? "4" : "1");
		return answer("0", "");
	}

	/** pid, mid: an unpaid, cancelled or received order leaves the member's list. */
	private JsonObject delete(Request r) {
		JsonObject o = order(store.memberOf(r), r.param("pid"));
		if (o == null || "1".equals(str(o, "is_pay")) && "0".equals(str(o, "iscancel")) && !"1".equals(str(o, "confirm_goods"))) {
			return answer("1", "订单不能删除");
		}
		o.addProperty("deleted", "1");
		return answer("0", "删除成功");
	}

	/** AfterSaleActivity: pid, mid, reason; a shipped order's return (20) or exchange (10) is asked. */
	private JsonObject afterSale(Request r, String state) {
		JsonObject o = order(store.memberOf(r), r.param("pid"));
		if (o == null || !"1".equals(str(o, "issend")) || !"0".equals(str(o, "iscancel"))) {
			return answer("1", "该订单不能申请售后");
		}
		if (r.param("reason").isEmpty()) {
			return answer("2", "请输入退货或者换货的理由");
		}
		o.addProperty("iscancel", state);
		o.addProperty("reason", r.param("reason"));
		return answer("0", "");
	}

	/** ShoppingOrderEvaluateActivity: pid, ser_score, spd_score, mat_score (1 to 5); the shop's rating of a received order, once. */
	private JsonObject rate(Request r) {
		JsonObject o = order(store.memberOf(r), r.param("pid"));
		if (o == null || !"1".equals(str(o, "confirm_goods"))) {
			return answer("1", "订单未收货");
		}
		for (String key : new String[] { "ser_score", "spd_score", "mat_score" }) {
			if (!r.param(key).matches("[1-5]")) {
				return answer("2", "请评分");
			}
		}
		if (o.has("rating")) {
			return answer("3", "已评价过该商家");
		}
		JsonObject rating = new JsonObject();
		rating.addProperty("ser_score", r.param("ser_score"));
		rating.addProperty("spd_score", r.param("spd_score"));
		rating.addProperty("mat_score", r.param("mat_score"));
		o.add("rating", rating);
		return answer("0", "ok");
	}

	/** ShoppingOrderEvaluateActivity: id (the goods line's sid), mid, pid, comment, avgscore, anonymous, pic1-5; a received goods line rated once. */
	private JsonObject comment(Request r) {
		JsonObject o = order(store.memberOf(r), r.param("pid"));
		if (o == null || !"1".equals(str(o, "confirm_goods"))) {
			return answer("1", "订单未收货");
		}
		if (r.param("comment").isEmpty()) {
			return answer("2", "内容不能为空");
		}
		boolean left = false;
		boolean found = false;
		for (JsonElement e : o.getAsJsonArray("detail")) {
			JsonObject d = e.getAsJsonObject();
			if (str(d, "sid").equals(r.param("id")) && "1".equals(str(d, "is_cmt"))) {
				d.addProperty("is_cmt", "0");
				d.addProperty("comment", r.param("comment"));
				d.addProperty("avgscore", r.param("avgscore"));
				d.addProperty("anonymous", r.param("anonymous"));
				JsonArray pics = new JsonArray();
				for (Iterator<String> it = r.files.values().iterator(); it.hasNext();) {
					pics.add(it.next());
				}
				d.add("pics", pics);
				found = true;
			}
			left |= "1".equals(str(d, "is_cmt"));
		}
		if (!found) {
			return answer("3", "该商品已评价");
		}
		o.addProperty("is_cmt", left ? "1" : "0");
		return answer("0", "评价成功");
	}
}
