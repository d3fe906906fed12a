// Stand-in for the app's backend (part of the backend stand-in server): group buying: handing in an order, paying it (from the balance, or the rest by a pay service or on delivery) a ticket order's detail and reviewing a paid order.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * The group buys are the merchants' seeds "group_buys" (id, deid, name, price, freight, startPrice,
 * groupBuyType "1" for a ticket, is_cod, shopname, old_price, m_picurl, valid_days, avgscore); the
 * orders are kept in Store.groupBuyOrders from the app's pay requests. Members have no points here,
 * so an order may use none. Answers carry the fields of OrderHandInResponseEntity,
 * GroupBuyOrderSuccessResponseEntity and GroupBuyOrderDetailResponseEntity.
 */
public final class GroupBuyApi {

	private static final SecureRandom RANDOM = new SecureRandom();

	private final Store store;

	private GroupBuyApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		GroupBuyApi api = new GroupBuyApi(server.store);
		server.add("hand_in_group_buy_order_url", api::handIn);
		server.add("group_buy_order_pay_url", api::pay);
		server.add("group_buy_order_detail_url", api::detail);
		server.add("group_buy_review_url", api::review);
		server.add("group_buy_list", api::listPage);
		server.add("group_buy_order_web_detail_url", api::orderPage);
	}

	/**
	 * The group-buy page (WebViewActivity: mid, lng, lat, eid): the group buys, each with 立即购买, which calls the app's bridge
	 * (LeGouJsObject, "estate") toGroupBuyOrder with the group buy, and the member's orders, the latest first, each calling toGroupBuyTicketOrder(pid, gid).
	 */
	private JsonObject listPage(Request r) {
		StringBuilder body = new StringBuilder(offers(store));
		Member m = store.member(r.intParam("mid"));
		StringBuilder orders = new StringBuilder();
		for (JsonObject order : store.groupBuyOrders.values()) {
			if (m != null && order.get("mid").getAsInt() == m.id) { // the latest first
				orders.insert(0, "<p><a href=\"javascript:estate.toGroupBuyTicketOrder('" + BackendServer.escape(str(order, "pid")) + "','"
						+ BackendServer.escape(str(order, "gid")) + "')\">我的订单 " + BackendServer.escape(str(order, "pid")) + "</a></p>");
			}
		}
		return BackendServer.page("小区团购", body.append(orders).toString());
	}

	/** The group buys, each with 立即购买 calling the app's bridge toGroupBuyOrder (the group-buy page's and the 社区活动 page's). */
	static String offers(Store store) {
		StringBuilder body = new StringBuilder();
		for (JsonElement each : store.seeds("group_buys")) {
			JsonObject deal = each.getAsJsonObject();
			JsonObject handed = new JsonObject();
			for (String key : new String[] {"id", "deid", "name", "price", "groupBuyType", "freight", "startPrice"}) {
				handed.addProperty(key, str(deal, key));
			}
			body.append("<h4>").append(BackendServer.escape(str(deal, "name") + "（" + str(deal, "shopname") + "）")).append("</h4><p>")
					.append(BackendServer.escape("团购价" + str(deal, "price") + "元，原价" + str(deal, "old_price") + "元，购买后" + str(deal, "valid_days") + "天内有效"))
					.append("</p><p><a href=\"javascript:estate.toGroupBuyOrder('").append(BackendServer.escape(handed.toString())).append("')\">立即购买</a></p>");
		}
		return body.toString();
	}

	/** An order's 团购详情 page (WebViewActivity: group_buy_order_web_detail_url?pid=, mid): the member's order, what it cost and whether it is paid. */
	private JsonObject orderPage(Request r) {
		Member m = store.member(r.intParam("mid"));
		JsonObject order = store.groupBuyOrders.get(r.param("pid"));
		if (m == null || order == null || order.get("mid").getAsInt() != m.id) {
			return BackendServer.page("团购详情", "<p>订单不存在</p>");
		}
		String name = "";
		for (JsonElement each : store.seeds("group_buys")) {
			name = str(order, "gid").equals(str(each.getAsJsonObject(), "id")) ? str(each.getAsJsonObject(), "name") : name;
		}
		return BackendServer.page("团购详情", "<p>" + BackendServer.escape("订单号：" + str(order, "pid")) + "</p><p>"
				+ BackendServer.escape(name + " × " + str(order, "num") + "，共" + str(order, "total") + "元，" + ("1".equals(str(order, "is_pay")) ? "已支付" : "未支付")) + "</p>");
	}

	/** The number (pid) of the member's latest group-buy order, as the group-buy pages list it to the member; null if none. */
	public static String latestOrder(BackendServer server, String phone) {
		synchronized (server.store) {
			Member m = server.store.memberByPhone(phone);
			String pid = null;
			for (JsonObject order : server.store.groupBuyOrders.values()) {
				pid = m != null && order.get("mid").getAsInt() == m.id ? str(order, "pid") : pid;
			}
			return pid;
		}
	}

	/** The group buy of that id sold by that merchant (deid), or null. */
	private JsonObject deal(String id, String deid) {
		for (JsonElement deal : store.seeds("group_buys")) {
			if (id.equals(str(deal.getAsJsonObject(), "id")) && deid.equals(str(deal.getAsJsonObject(), "deid"))) {
				return deal.getAsJsonObject();
			}
		}
		return null;
	}

	/** HandInOrder1Activity, HandInOrder2Activity: mid, id, deid; list, what the order may be paid with: the balance, no points, cash on delivery (is_cod). */
	private JsonObject handIn(Request r) {
		Member m = store.member(r.intParam("mid"));
		JsonObject deal = deal(r.param("id"), r.param("deid"));
		if (m == null || deal == null) {
			return answer("1", m == null ? "请先登录" : "该团购已结束");
		}
		JsonObject list = new JsonObject();
		list.addProperty("balance", store.balance(m).toPlainString());
		list.addProperty("score", 0);
		list.addProperty("is_score", 0);
		list.addProperty("is_cod", str(deal, "is_cod"));
		list.addProperty("price", new BigDecimal(str(deal, "price")).doubleValue());
		JsonObject json = answer("0", "ok");
		json.add("list", list);
		return json;
	}

	/**
	 * GroupOrderPayActivity: data, the pay parameters (mid, id, deid, num, paytype, balance, score,
	 * scoreprice, name, phone, address, mark). The total is the price times num, with the freight for
	 * goods below the start price. Pay type 6 pays it all from the balance (lowered, the order paid, a
	 * ticket per item); 1 and 2 leave the rest (payprice) to the pay service, 3 to the delivery.
	 */
	private JsonObject pay(Request r) {
		JsonObject p;
		try {
			p = JsonParser.parseString(r.param("data")).getAsJsonObject();
		} catch (RuntimeException e) {
			return answer("1", "参数错误");
		}
		Member m = store.member(p.has("mid") ? p.get("mid").getAsInt() : 0);
		JsonObject deal = deal(str(p, "id"), str(p, "deid"));
		int num = p.has("num") ? p.get("num").getAsInt() : 0;
		int payType = p.has("paytype") ? p.get("paytype").getAsInt() : -1;
		if (m == null) {
			return answer("1", "请先登录");
		}
		if (deal == null || num < 1) {
			return answer("1", "该团购已结束");
		}
		boolean ticket = "1".equals(str(deal, "groupBuyType"));
		if (!ticket && str(p, "address").isEmpty()) {
			return answer("1", "请填写收货地址");
		}
		BigDecimal goods = new BigDecimal(str(deal, "price")).multiply(BigDecimal.valueOf(num));
		String start = str(deal, "startPrice");
		boolean freight = !ticket && (start.isEmpty() || new BigDecimal(start).compareTo(goods) > 0);
		BigDecimal total = freight ? goods.add(new BigDecimal(str(deal, "freight"))) : goods;
		BigDecimal balance = new BigDecimal(str(p, "balance").isEmpty() ? "0" : str(p, "balance")).setScale(2, RoundingMode.HALF_UP);
		BigDecimal rest = total.subtract(balance);
		if (p.has("score") && p.get("score").getAsInt() > 0) {
			return answer("1", "积分不足");
		}
		if (balance.signum() < 0 || balance.compareTo(store.balance(m)) > 0) {
			return answer("1", "余额不足");
		}
		if (payType == 6 ? rest.signum() != 0 : rest.signum() <= 0 || payType < 1 || payType > 3) {
			return answer("1", "支付金额有误");
		}
		if (payType == 3 && !"1".equals(str(deal, "is_cod"))) {
			return answer("1", "该团购不支持货到付款");
		}
		long now = System.currentTimeMillis() / 1000;
		JsonObject order = new JsonObject();
		String pid = "TG" + now + (store.groupBuyOrders.size() + 1);
		order.addProperty("pid", pid);
		order.addProperty("mid", m.id);
		order.addProperty("gid", str(deal, "id"));
		order.addProperty("num", num);
		order.addProperty("paytype", payType);
		order.addProperty("total", total.toPlainString());
		order.addProperty("balance", balance.toPlainString());
		order.addProperty("name", str(p, "name"));
		order.addProperty("address", str(p, "address"));
		order.addProperty("mark", str(p, "mark"));
		order.addProperty("createdate", now);
		order.addProperty("is_pay", payType == 6 ? "1" : "0");
		JsonArray coupons = new JsonArray();
		if (payType == 6) {
			m.balance = store.balance(m).subtract(balance);
			for (int i = 0; ticket && i < num; i++) {
				coupons.add(String.format("%010d", RANDOM.nextInt(1000000000)));
			}
		}
		order.add("coupons", coupons);
		store.groupBuyOrders.put(pid, order);
		JsonObject json = answer("0", "下单成功");
		json.addProperty("pid", pid);
		json.addProperty("payprice", rest.toPlainString());
		return json;
	}

	/** PublicCommentActivity (a group buy): mid, pid (the order), avgscore (1-5), comment; the member's paid order is reviewed once. */
	private JsonObject review(Request r) {
		Member m = store.member(r.intParam("mid"));
		JsonObject order = store.groupBuyOrders.get(r.param("pid"));
		if (m == null || order == null || order.get("mid").getAsInt() != m.id || !"1".equals(str(order, "is_pay")) || order.has("review")) {
			return answer("1", "不能重复评论");
		}
		double score = r.param("avgscore").matches("[1-5](\\.\\d+)?") ? Double.parseDouble(r.param("avgscore")) : 0;
		if (score == 0 || r.param("comment").isEmpty()) {
			return answer("2", "请评分并填写评论");
		}
		JsonObject review = new JsonObject();
		review.addProperty("avgscore", String.valueOf(score));
		review.addProperty("comment", r.param("comment"));
		review.addProperty("createtime", System.currentTimeMillis() / 1000);
		order.add("review", review);
		return answer("0", "评论成功");
	}

	/** GroupBuyTicketOrderDetailActivity: mid, pid (the order), gid (its group buy); shop, the order and its goods, and couponlist, its tickets (status 1 unused, 3 past the valid date). */
	private JsonObject detail(Request r) {
		Member m = store.member(r.intParam("mid"));
		JsonObject order = store.groupBuyOrders.get(r.param("pid"));
		if (m == null || order == null || order.get("mid").getAsInt() != m.id || !r.param("gid").equals(str(order, "gid"))) {
			return answer("1", "订单不存在");
		}
		JsonObject deal = null;
		for (JsonElement each : store.seeds("group_buys")) {
			deal = str(order, "gid").equals(str(each.getAsJsonObject(), "id")) ? each.getAsJsonObject() : deal;
		}
		long valid = order.get("createdate").getAsLong() + Long.parseLong(str(deal, "valid_days")) * 86400;
		JsonObject shop = new JsonObject();
		shop.addProperty("pid", str(order, "pid"));
		for (String key : new String[] {"shopname", "price", "name", "old_price", "m_picurl", "avgscore"}) {
			shop.addProperty(key, str(deal, key));
		}
		shop.addProperty("buy_score", "0");
		shop.addProperty("createdate", str(order, "createdate"));
		shop.addProperty("validdate", String.valueOf(valid));
		JsonArray couponlist = new JsonArray();
		for (JsonElement code : order.getAsJsonArray("coupons")) {
			JsonObject coupon = new JsonObject();
			coupon.addProperty("cid", code.getAsString());
			coupon.addProperty("status", System.currentTimeMillis() / 1000 > valid ? "3" : "1");
			couponlist.add(coupon);
		}
		JsonObject json = answer("0", "ok");
		json.add("shop", shop);
		json.add("couponlist", couponlist);
		return json;
	}
}
