// Part of the backend stand-in: the self pick-up vegetable orders: the time left to pay one, paying it from the balance with the pay password, and the page after paying.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * The vegetable stations are the merchants' seeds "vegetable_shops" (id, name, goods: id, name, price). The order is made
 * on the stations' web page (the operator's, outside the app; {@link #order} is its order form), which hands it to the
 * app as {pid, sid, payprice}; orders are kept in Store.vegetableOrders (pid, mid, sid, payprice, created ms, paid "0"/"1")
 * and are to be paid within 15 minutes. Success is status "200".
 */
public final class VegetableApi {

	private static final long PAY_SECONDS = 15 * 60;

	private final Store store;

	private VegetableApi(Store store) {
		this.store = store;
	}

	/** The home's 买菜 card page (html5/app/vegetable.html): the stations and the day's prices of their goods. */
	private JsonObject pricePage(Request r) {
		return BackendServer.page("今日菜价", BackendServer.shopsWithGoods(store.seeds("vegetable_shops")));
	}

	static void register(BackendServer server) {
		VegetableApi api = new VegetableApi(server.store);
		server.add("vegetableorder_order_leave_time", api::leaveTime);
		server.add("vegetableorder_balancepay", api::pay);
		server.add("shopping_self_pay_order_success", api::paid);
		server.add("html5/app/vegetable.html", api::pricePage);
	}

	/** The stations' web page orders count of a station's goods for the member: the order as the page hands it to the app. */
	public static String order(BackendServer server, String phone, String sid, String goodsId, int count) {
		synchronized (server.store) {
			Store store = server.store;
			for (JsonElement s : store.seeds("vegetable_shops")) {
				for (JsonElement g : s.getAsJsonObject().getAsJsonArray("goods")) {
					if (str(s.getAsJsonObject(), "id").equals(sid) && str(g.getAsJsonObject(), "id").equals(goodsId)) {
						JsonObject order = new JsonObject();
						order.addProperty("pid", "V" + (store.vegetableOrders.size() + 1001));
						order.addProperty("sid", sid);
						order.addProperty("payprice", new BigDecimal(str(g.getAsJsonObject(), "price")).multiply(new BigDecimal(count)).toPlainString());
						JsonObject kept = order.deepCopy();
						kept.addProperty("mid", store.memberByPhone(phone).id);
						kept.addProperty("created", System.currentTimeMillis());
						kept.addProperty("paid", "0");
						store.vegetableOrders.add(kept);
						return order.toString();
					}
				}
			}
			throw new IllegalArgumentException("no such goods: " + goodsId);
		}
	}

	private JsonObject find(String pid) {
		for (JsonObject o : store.vegetableOrders) {
			if (str(o, "pid").equals(pid)) {
				return o;
			}
		}
		return null;
	}

	private static long secondsLeft(JsonObject order) {
		return Math.max(0, PAY_SECONDS - (System.currentTimeMillis() - order.get("created").getAsLong()) / 1000);
	}

	/** pid: leave_time, the seconds left to pay the order; a paid or unknown order is refused. */
	private JsonObject leaveTime(Request r) {
		JsonObject order = find(r.param("pid"));
		if (order == null) {
			return answer("300", "订单不存在");
		}
		if ("1".equals(str(order, "paid"))) {
			return answer("300", "订单已支付");
		}
		JsonObject json = answer("200", "ok");
		json.addProperty("leave_time", String.valueOf(secondsLeft(order)));
		return json;
	}

	/** data {mid, shop_id, paytype 6, balance (the price), paypwd (six digits), pid}: pays the member's order from the balance. */
	private JsonObject pay(Request r) {
		JsonObject data = r.jsonParam("data");
		Member m = store.memberByIdOrPhone(str(data, "mid"));
		if (m == null) {
			return answer("401", "请先登录");
		}
		if (!m.payPasswordIs(Store.md5(str(data, "paypwd")))) {
			return answer("300", "支付密码错误");
		}
		JsonObject order = find(str(data, "pid"));
		if (order == null || order.get("mid").getAsInt() != m.id || !str(order, "sid").equals(str(data, "shop_id"))
				|| new BigDecimal(str(order, "payprice")).compareTo(new BigDecimal(str(data, "balance"))) != 0) {
			return answer("300", "订单不存在");
		}
		if ("1".equals(str(order, "paid"))) {
			return answer("300", "订单已支付");
		}
		if (secondsLeft(order) == 0) {
			return answer("300", "订单已超时");
		}
		BigDecimal price = new BigDecimal(str(order, "payprice"));
		if (store.balance(m).compareTo(price) < 0) {
			return answer("300", "余额不足");
		}
		m.balance = store.balance(m).subtract(price);
		order.addProperty("paid", "1");
		return answer("200", "支付成功");
	}

	/** The page after paying: mid, price, pid; the member's paid order. */
	private JsonObject paid(Request r) {
		JsonObject order = find(r.param("pid"));
		if (order == null || order.get("mid").getAsInt() != r.intParam("mid") || !"1".equals(str(order, "paid"))) {
			return BackendServer.page("支付结果", "<p>订单未支付</p>");
		}
		return BackendServer.page("支付结果", "<p>" + BackendServer.escape("支付成功：订单" + str(order, "pid") + "，" + str(order, "payprice") + "元，请到菜站自提。") + "</p>");
	}
}
