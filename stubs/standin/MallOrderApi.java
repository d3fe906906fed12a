// Stand-in for the app's backend, part of the backend stand-in server (stubs/standin): the mall's cart (with its counts), confirming and creating an order with an address and a voucher, paying it from the balance, and the member's mall orders.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answerWithInfo;
import static standin.Store.str;

/**
 * Goods and shops are the merchants' seeds "mall_goods" (id, shop_id, name, price, score, sku_val, thumbnail_url) and
 * "mall_shop_postage" (shop_id, shop_name, shop_logo, postage, postage_condition: no postage from that total); vouchers the
 * operator's "mall_vouchers" (vid, name, price, start_price, days, text), each usable once by each member. The cart is
 * Member.cart (goods id and count, filled by add_shopping_cart; what is confirmed leaves it when ordered); orders, one a shop, are kept in Store.mallOrders.
 * Order status: 0 unpaid, 2 paid and on its way, 3 received, 8 cancelled; a goods line's status: 0 unpaid, 1 paid (a
 * refund may be asked), 6 refund asked, 3 received, 8 cancelled. Answers carry status "200" and info.
 */
public final class MallOrderApi {

	private final Store store;

	private MallOrderApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		MallOrderApi api = new MallOrderApi(server.store);
		server.add("url_lg_shopping_cart_list", api::cart);
		server.add("url_lg_shopping_cart_delete_good", api::deleteFromCart);
		server.add("url_lg_shopping_cart_update_buy_nums", api::changeCount);
		server.add("url_lg_shopping_cart_account", api::account);
		server.add("url_tesco_create_order", api::create);
		server.add("url_tesco_order_pay", api::pay);
		server.add("url_tesco_check_pay", api::checkPay);
		server.add("url_tesco_order_list", api::list);
		server.add("url_tesco_order_search", api::search);
		server.add("url_tesco_order_details", api::detail);
		server.add("url_tesco_cancel_order", api::cancel);
		server.add("url_tesco_confirm_receiving", api::confirm);
		server.add("url_tesco_delect_order", api::delete);
		server.add("url_tesco_order_refund", api::refund);
		server.add("url_tesco_order_evaluate", api::evaluate);
	}

	/** A member by its id (mid) or, as the order detail sends it, its phone. */
	private Member member(String mid) {
		return store.memberByIdOrPhone(mid);
	}

	private static JsonObject data(Request r) {
		return r.jsonParam("data");
	}

	private JsonObject seed(String key, String idKey, String id) {
		for (JsonElement e : store.seeds(key)) {
			if (str(e.getAsJsonObject(), idKey).equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static BigDecimal money(JsonObject json, String key) {
		return new BigDecimal(str(json, key).isEmpty() ? "0" : str(json, key));
	}

	/** The postage of a shop's goods total: none from its postage_condition on. */
	private static BigDecimal postage(JsonObject shop, BigDecimal total) {
		return total.compareTo(money(shop, "postage_condition")) >= 0 ? BigDecimal.ZERO : money(shop, "postage");
	}

	/** mid; data: the cart's goods by shop (ShoppingCartStoreResponseEntity), user_score. */
	private JsonObject cart(Request r) {
		Member m = member(r.param("mid"));
		if (m == null) {
			return answerWithInfo("401", "请先登录");
		}
		JsonArray shops = new JsonArray();
		for (JsonElement s : store.seeds("mall_shop_postage")) {
			JsonObject shop = s.getAsJsonObject();
			JsonArray goods = new JsonArray();
			BigDecimal total = BigDecimal.ZERO;
			for (Map.Entry<String, Integer> item : m.cart.entrySet()) {
				JsonObject g = seed("mall_goods", "id", item.getKey());
				if (g != null && str(g, "shop_id").equals(str(shop, "shop_id"))) {
					BigDecimal sum = money(g, "price").multiply(BigDecimal.valueOf(item.getValue()));
					total = total.add(sum);
					JsonObject good = g.deepCopy();
					good.addProperty("goods_id", str(g, "id"));
					good.addProperty("nums", String.valueOf(item.getValue()));
					good.addProperty("sku_rel_id", "0");
					good.addProperty("postage_type", "0");
					good.addProperty("buy_type", "0");
					good.addProperty("abnormal_status", "0");
					good.addProperty("total_price", BillApi.money(sum));
					good.addProperty("total_score", "0");
					goods.add(good);
				}
			}
			if (goods.size() > 0) {
				JsonObject json = shop.deepCopy();
				json.addProperty("total_cost", BillApi.money(total));
				json.addProperty("shop_score", "0");
				json.add("goods_list", goods);
				shops.add(json);
			}
		}
		JsonObject json = answerWithInfo("200", "ok");
		json.addProperty("user_score", "0");
		json.add("data", shops);
		return json;
	}

	/** TescoShoppingCartActivity: mid2, id (goods in the cart), nums (1 to 999): the cart takes that count. */
	private JsonObject changeCount(Request r) {
		Member m = member(r.param("mid2"));
		if (m == null) {
			return answerWithInfo("401", "请先登录");
		}
		if (!m.cart.containsKey(r.param("id")) || !r.param("nums").matches("[1-9]\\d{0,2}")) {
			return answerWithInfo("300", "数量有误");
		}
		m.cart.put(r.param("id"), Integer.valueOf(r.param("nums")));
		return answerWithInfo("200", "修改成功");
	}

	/** mid, id_str (goods ids, comma-joined): takes them out of the cart. */
	private JsonObject deleteFromCart(Request r) {
		Member m = member(r.param("mid2"));
		if (m == null) {
			return answerWithInfo("401", "请先登录");
		}
		for (String id : r.param("id_str").split(",")) {
			m.cart.remove(id);
		}
		return answerWithInfo("200", "删除成功");
	}

	/** The goods of data_str (shops with goods id and num, as confirmed when create sends no num), by shop; null when one is unknown. */
	private List<JsonObject> chosen(Member m, JsonArray shops) {
		List<JsonObject> result = new ArrayList<JsonObject>();
		for (JsonElement s : shops) {
			JsonObject shop = seed("mall_shop_postage", "shop_id", str(s.getAsJsonObject(), "shop_id"));
			if (shop == null) {
				return null;
			}
			JsonObject json = shop.deepCopy();
			JsonArray goods = new JsonArray();
			BigDecimal total = BigDecimal.ZERO;
			for (JsonElement e : s.getAsJsonObject().getAsJsonArray("goods_list")) {
				JsonObject g = seed("mall_goods", "id", str(e.getAsJsonObject(), "id"));
				String num = str(e.getAsJsonObject(), "num");
				Integer nums = g == null ? null : num.matches("[1-9]\\d{0,3}") ? Integer.valueOf(num) : store.mallConfirmed.get(m.id + ":" + str(g, "id"));
				if (nums == null || !str(g, "shop_id").equals(str(shop, "shop_id"))) {
					return null;
				}
				store.mallConfirmed.put(m.id + ":" + str(g, "id"), nums);
				JsonObject good = g.deepCopy();
				good.addProperty("nums", String.valueOf(nums));
				BigDecimal sum = money(g, "price").multiply(BigDecimal.valueOf(nums));
				good.addProperty("subtotal", BillApi.money(sum));
				good.addProperty("buy_type", "0");
				total = total.add(sum);
				goods.add(good);
			}
			json.add("goods_list", goods);
			json.addProperty("total_cost", BillApi.money(total));
			json.addProperty("postage", BillApi.money(postage(shop, total)));
			json.addProperty("subsocre", "0");
			json.add("voucher", new JsonArray());
			result.add(json);
		}
		return result;
	}

	/** The operator's vouchers the member has not used, whose start price the total reaches. */
	private JsonArray vouchers(Member m, BigDecimal total) {
		JsonArray list = new JsonArray();
		for (JsonElement e : store.seeds("mall_vouchers")) {
			JsonObject v = e.getAsJsonObject();
			if (!store.usedMallVouchers.contains(m.id + ":" + str(v, "vid")) && total.compareTo(money(v, "start_price")) >= 0) {
				JsonObject json = v.deepCopy();
				json.addProperty("end_time", String.valueOf(System.currentTimeMillis() / 1000 + 86400L * Integer.parseInt(str(v, "days"))));
				json.addProperty("shop_id", "0");
				list.add(json);
			}
		}
		return list;
	}

	/** data {mid, data_str}: the order to confirm: goods_data, totals, the member's vouchers and default address. */
	private JsonObject account(Request r) {
		JsonObject data = data(r);
		Member m = member(str(data, "mid"));
		if (m == null) {
			return answerWithInfo("401", "请先登录");
		}
		List<JsonObject> shops = data.has("data_str") ? chosen(m, data.getAsJsonArray("data_str")) : null;
		if (shops == null || shops.isEmpty()) {
			return answerWithInfo("300", "商品信息有误");
		}
		BigDecimal total = BigDecimal.ZERO;
		BigDecimal postage = BigDecimal.ZERO;
		JsonArray goodsData = new JsonArray();
		for (JsonObject shop : shops) {
			total = total.add(money(shop, "total_cost"));
			postage = postage.add(money(shop, "postage"));
			goodsData.add(shop);
		}
		JsonObject order = new JsonObject();
		order.add("goods_data", goodsData);
		order.addProperty("total_score", "0");
		order.addProperty("total_price", BillApi.money(total));
		order.addProperty("total_postage", BillApi.money(postage));
		order.add("voucher", vouchers(m, total));
		JsonObject address = defaultAddress(m);
		if (address != null) {
			order.add("address", address);
		}
		JsonObject json = answerWithInfo("200", "ok");
		json.add("data", order);
		return json;
	}

	/** The member's default service address (ServiceApi's, as the confirm screen's address list keeps them). */
	private JsonObject defaultAddress(Member m) {
		for (JsonObject a : store.serviceAddresses.values()) {
			if (str(a, "mid").equals(String.valueOf(m.id)) && "1".equals(str(a, "is_use"))) {
				JsonObject json = new JsonObject();
				json.addProperty("name", str(a, "name"));
				json.addProperty("phone", str(a, "phone"));
				json.addProperty("area_id", str(a, "id"));
				json.addProperty("address", str(a, "address"));
				json.addProperty("complete_address", str(a, "sheng") + str(a, "shi") + str(a, "qu") + str(a, "address"));
				return json;
			}
		}
		return null;
	}

	/** data {goods_info (shop_id, mark, goods ids), user_info (mid, name, phone, area_id, address), voucher (vid)}: an order a shop, unpaid; pid, payprice, score, limit_time. */
	private JsonObject create(Request r) {
		JsonObject data = data(r);
		JsonObject user = data.has("user_info") && data.get("user_info").isJsonObject() ? data.getAsJsonObject("user_info") : new JsonObject();
		Member m = member(str(user, "mid"));
		if (m == null) {
			return answerWithInfo("401", "请先登录");
		}
		if (str(user, "name").isEmpty() || str(user, "phone").isEmpty() || str(user, "address").isEmpty()) {
			return answerWithInfo("300", "请添加收货地址");
		}
		List<JsonObject> shops = data.has("goods_info") ? chosen(m, data.getAsJsonArray("goods_info")) : null;
		if (shops == null || shops.isEmpty()) {
			return answerWithInfo("300", "商品信息有误");
		}
		BigDecimal total = BigDecimal.ZERO;
		for (JsonObject shop : shops) {
			total = total.add(money(shop, "total_cost"));
		}
		BigDecimal discount = BigDecimal.ZERO;
		String vid = null;
		for (JsonElement e : data.has("voucher") ? data.getAsJsonArray("voucher") : new JsonArray()) {
			vid = str(e.getAsJsonObject(), "vid");
			JsonObject v = null;
			for (JsonElement a : vouchers(m, total)) {
				v = str(a.getAsJsonObject(), "vid").equals(vid) ? a.getAsJsonObject() : v;
			}
			if (v == null) {
				return answerWithInfo("300", "代金券不可用");
			}
			discount = discount.add(money(v, "price"));
		}
		if (vid != null) {
			store.usedMallVouchers.add(m.id + ":" + vid);
		}
		String pid = "P" + (store.mallOrders.size() + 1);
		BigDecimal pay = BigDecimal.ZERO;
		for (JsonObject shop : shops) {
			BigDecimal cost = money(shop, "total_cost");
			BigDecimal off = discount.min(cost);
			discount = discount.subtract(off);
			BigDecimal price = cost.subtract(off).add(money(shop, "postage"));
			pay = pay.add(price);
			JsonObject order = new JsonObject();
			String cid = String.valueOf(store.mallOrders.size() + 1);
			order.addProperty("id", cid);
			order.addProperty("cid", cid);
			order.addProperty("pid", pid);
			order.addProperty("mid", String.valueOf(m.id));
			order.addProperty("shop_id", str(shop, "shop_id"));
			order.addProperty("shop_name", str(shop, "shop_name"));
			order.addProperty("shop_logo", str(shop, "shop_logo"));
			order.addProperty("payprice", BillApi.money(price));
			order.addProperty("freight", str(shop, "postage"));
			order.addProperty("total", str(shop, "total_cost"));
			order.addProperty("subtotal", str(shop, "total_cost"));
			order.addProperty("voucher_price", BillApi.money(off));
			order.addProperty("score", "0");
			order.addProperty("status", "0");
			order.addProperty("limit_time", "-1");
			order.addProperty("can_cmt", "0");
			order.addProperty("is_cmt", "0");
			order.addProperty("name", str(user, "name"));
			order.addProperty("phone", str(user, "phone"));
			order.addProperty("address", str(user, "address"));
			order.addProperty("mark", "");
			order.addProperty("express_name", "");
			order.addProperty("express_no", "");
			order.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
			for (JsonElement s : data.getAsJsonArray("goods_info")) {
				if (str(s.getAsJsonObject(), "shop_id").equals(str(shop, "shop_id"))) {
					order.addProperty("mark", str(s.getAsJsonObject(), "mark"));
				}
			}
			JsonArray detail = new JsonArray();
			for (JsonElement e : shop.getAsJsonArray("goods_list")) {
				JsonObject g = e.getAsJsonObject();
				JsonObject line = new JsonObject();
				line.addProperty("id", cid + "-" + str(g, "id"));
				line.addProperty("goods_id", str(g, "id"));
				line.addProperty("goods_name", str(g, "name"));
				line.addProperty("sku_value", str(g, "sku_val"));
				line.addProperty("price", str(g, "price"));
				line.addProperty("num", str(g, "nums"));
				line.addProperty("score", "0");
				line.addProperty("buy_type", "0");
				line.addProperty("thumbnail_url", str(g, "thumbnail_url"));
				line.addProperty("is_eval", "0");
				line.addProperty("is_cmt", "0");
				line.addProperty("status", "0");
				detail.add(line);
				m.cart.remove(str(g, "id"));
			}
			order.add("detail", detail);
			store.mallOrders.add(order);
		}
		JsonObject json = answerWithInfo("200", "下单成功");
		JsonObject result = new JsonObject();
		result.addProperty("pid", pid);
		result.addProperty("payprice", BillApi.money(pay));
		result.addProperty("score", "0");
		result.addProperty("limit_time", "-1");
		json.add("data", result);
		return json;
	}

	/** The member's unpaid orders of a payment (pid) or the one order (cid) a list row pays. */
	private List<JsonObject> toPay(Member m, String pid) {
		List<JsonObject> orders = new ArrayList<JsonObject>();
		for (JsonObject o : store.mallOrders) {
			if (str(o, "mid").equals(String.valueOf(m.id)) && (str(o, "pid").equals(pid) || str(o, "cid").equals(pid)) && "0".equals(str(o, "status"))) {
				orders.add(o);
			}
		}
		return orders;
	}

	private static void setStatus(JsonObject order, String status, String linesStatus) {
		order.addProperty("status", status);
		for (JsonElement line : order.getAsJsonArray("detail")) {
			line.getAsJsonObject().addProperty("status", linesStatus);
		}
	}

	/** data {mid, pid, payprice, score, paypwd (encrypted), paytype (6, 8: from the balance)}: pays the orders from the balance. */
	private JsonObject pay(Request r) {
		JsonObject data = data(r);
		Member m = member(str(data, "mid"));
		if (m == null) {
			return answerWithInfo("401", "请先登录");
		}
		if (!str(data, "paytype").matches("6|7|8")) {
			return answerWithInfo("300", "不支持的支付方式");
		}
		if (!m.payPasswordIs(str(data, "paypwd"))) {
			return answerWithInfo("300", "支付密码错误");
		}
		List<JsonObject> orders = toPay(m, str(data, "pid"));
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
			setStatus(o, "2", "1");
		}
		return answerWithInfo("200", "支付成功");
	}

	/** mid, pid, payprice: whether the orders may go to the pay service (unpaid, that total). */
	private JsonObject checkPay(Request r) {
		Member m = member(r.param("mid"));
		if (m == null) {
			return answerWithInfo("401", "请先登录");
		}
		BigDecimal total = BigDecimal.ZERO;
		List<JsonObject> orders = toPay(m, r.param("pid"));
		for (JsonObject o : orders) {
			total = total.add(money(o, "payprice"));
		}
		return !orders.isEmpty() && r.param("payprice").matches("[0-9.]+") && total.compareTo(new BigDecimal(r.param("payprice"))) == 0
				? answerWithInfo("200", "ok") : answerWithInfo("300", "订单不存在或已支付");
	}

	private List<JsonObject> ordersOf(Member m) {
		List<JsonObject> orders = new ArrayList<JsonObject>();
		for (int i = store.mallOrders.size() - 1; i >= 0; i--) {
			if (str(store.mallOrders.get(i), "mid").equals(String.valueOf(m.id))) {
				orders.add(store.mallOrders.get(i));
			}
		}
		return orders;
	}

	/** The tab's statuses: 0 all, 2 unpaid, 3 on the way, 99 received. */
	private static boolean inTab(JsonObject order, String tab) {
		String s = str(order, "status");
		return "2".equals(tab) ? s.equals("0") : "3".equals(tab) ? s.equals("2") : "99".equals(tab) ? s.equals("3") : true;
	}

	/** A page of 10 of the orders, with pages and, for the list, the tabs' counts. */
	private JsonObject page(List<JsonObject> orders, int page) {
		JsonArray data = new JsonArray();
		for (int i = page * 10; i < orders.size() && i < page * 10 + 10; i++) {
			data.add(orders.get(i));
		}
		JsonObject json = answerWithInfo("200", "ok");
		json.add("data", data);
		json.addProperty("pages", String.valueOf((orders.size() + 9) / 10));
		return json;
	}

	/** mid, page, status (the tab): the member's orders, the latest first, and the tabs' counts. */
	private JsonObject list(Request r) {
		Member m = member(r.param("mid"));
		if (m == null) {
			return answerWithInfo("401", "请先登录");
		}
		List<JsonObject> all = ordersOf(m);
		List<JsonObject> orders = new ArrayList<JsonObject>();
		int[] counts = new int[4];
		String[] tabs = {"0", "2", "3", "99"};
		for (JsonObject o : all) {
			for (int i = 0; i < 4; i++) {
				counts[i] += inTab(o, tabs[i]) ? 1 : 0;
			}
			if (inTab(o, r.param("status"))) {
				orders.add(o);
			}
		}
		JsonObject json = page(orders, r.intParam("page"));
		JsonObject cnt = new JsonObject();
		cnt.addProperty("all", String.valueOf(counts[0]));
		cnt.addProperty("wait_pay", String.valueOf(counts[1]));
		cnt.addProperty("wait_receipt", String.valueOf(counts[2]));
		cnt.addProperty("deal_complete", String.valueOf(counts[3]));
		json.add("status_cnt", cnt);
		return json;
	}

	/** mid, page, query: the member's orders with a goods or shop name that holds the query. */
	private JsonObject search(Request r) {
		Member m = member(r.param("mid"));
		if (m == null) {
			return answerWithInfo("401", "请先登录");
		}
		List<JsonObject> orders = new ArrayList<JsonObject>();
		String query = r.param("query").trim();
		for (JsonObject o : ordersOf(m)) {
			boolean hit = str(o, "shop_name").contains(query);
			for (JsonElement line : o.getAsJsonArray("detail")) {
				hit |= str(line.getAsJsonObject(), "goods_name").contains(query);
			}
			if (hit && !query.isEmpty()) {
				orders.add(o);
			}
		}
		return orders.isEmpty() ? answerWithInfo("300", "没有找到相关订单") : page(orders, r.intParam("page"));
	}

	private JsonObject order(Member m, String cid) {
		for (JsonObject o : m == null ? new ArrayList<JsonObject>() : ordersOf(m)) {
			if (str(o, "cid").equals(cid)) {
				return o;
			}
		}
		return null;
	}

	/** cid, mid2: the order. */
	private JsonObject detail(Request r) {
		JsonObject order = order(member(r.param("mid2")), r.param("cid"));
		if (order == null) {
			return answerWithInfo("300", "订单不存在");
		}
		JsonObject json = answerWithInfo("200", "ok");
		json.add("data", order);
		return json;
	}

	/** cid, mid: cancels an unpaid order. */
	private JsonObject cancel(Request r) {
		JsonObject order = order(member(r.param("mid")), r.param("cid"));
		if (order == null || !"0".equals(str(order, "status"))) {
			return answerWithInfo("300", "订单不能取消");
		}
		setStatus(order, "8", "8");
		return answerWithInfo("200", "订单已取消");
	}

	/** data {cid, mid}: the member received the order: it may be rated. */
	private JsonObject confirm(Request r) {
		JsonObject data = data(r);
		JsonObject order = order(member(str(data, "mid")), str(data, "cid"));
		if (order == null || !"2".equals(str(order, "status"))) {
			return answerWithInfo("300", "订单不能确认收货");
		}
		setStatus(order, "3", "3");
		order.addProperty("can_cmt", "1");
		order.addProperty("is_cmt", "1");
		return answerWithInfo("200", "确认收货成功");
	}

	/** cid, mid: deletes a received or cancelled order. */
	private JsonObject delete(Request r) {
		JsonObject order = order(member(r.param("mid")), r.param("cid"));
		if (order == null || !str(order, "status").matches("3|4|8")) {
			return answerWithInfo("300", "订单不能删除");
		}
		store.mallOrders.remove(order);
		return answerWithInfo("200", "删除成功");
	}

	/** data {id (a goods line), mid, status (4 return, 5 exchange, 6 refund)}: asks the merchant; a refund only for a paid line. */
	private JsonObject refund(Request r) {
		JsonObject data = data(r);
		Member m = member(str(data, "mid"));
		for (JsonObject o : m == null ? new ArrayList<JsonObject>() : ordersOf(m)) {
			for (JsonElement e : o.getAsJsonArray("detail")) {
				JsonObject line = e.getAsJsonObject();
				if (str(line, "id").equals(str(data, "id"))) {
					String asked = str(data, "status");
					if (!("6".equals(asked) && "1".equals(str(line, "status"))) && !(asked.matches("4|5") && "2".equals(str(line, "status")))) {
						return answerWithInfo("300", "该商品不能申请");
					}
					line.addProperty("status", asked);
					return answerWithInfo("200", "申请已提交，等待卖家同意");
				}
			}
		}
		return answerWithInfo("300", "订单不存在");
	}

	/** mid, order_detail_id (the goods line), commentwords, the three scores: rates a received line once. */
	private JsonObject evaluate(Request r) {
		Member m = member(r.param("mid"));
		for (JsonObject o : m == null ? new ArrayList<JsonObject>() : ordersOf(m)) {
			boolean open = false;
			JsonObject found = null;
			for (JsonElement e : o.getAsJsonArray("detail")) {
				JsonObject line = e.getAsJsonObject();
				found = str(line, "id").equals(r.param("order_detail_id")) ? line : found;
			}
			if (found == null) {
				continue;
			}
			if (!"3".equals(str(o, "status")) || "1".equals(str(found, "is_eval"))) {
				return answerWithInfo("300", "该商品不能评价");
			}
			if (r.param("commentwords").isEmpty()) {
				return answerWithInfo("300", "请填写评价内容");
			}
			found.addProperty("is_eval", "1");
			found.addProperty("is_cmt", "1");
			found.addProperty("commentwords", r.param("commentwords"));
			for (JsonElement e : o.getAsJsonArray("detail")) {
				open |= !"1".equals(str(e.getAsJsonObject(), "is_eval"));
			}
			o.addProperty("can_cmt", open ? "1" : "0");
			return answerWithInfo("200", "评价成功");
		}
		return answerWithInfo("300", "订单不存在");
	}

	/** The merchant's side, for tests: the latest order of the member with that phone (its cid). */
	public static String latestOrder(BackendServer server, String phone) {
		synchronized (server.store) {
			List<JsonObject> orders = server.store.mallOrders;
			for (int i = orders.size() - 1; i >= 0; i--) {
				if (str(orders.get(i), "mid").equals(String.valueOf(server.store.memberByPhone(phone).id))) {
					return str(orders.get(i), "cid");
				}
			}
			return null;
		}
	}
}
