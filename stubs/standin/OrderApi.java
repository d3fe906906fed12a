// Stand-in for the app's backend, part of the backend stand-in: the orders tab's service orders (job J62), read from the home service orders that ServiceApi keeps.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * The member's home service orders (Store.homeServiceOrders, status 0 waiting, 1 taken, 2 to be paid, 3 paid,
 * 4 cancelled) by kind and state, 10 a page, the latest first; the orders tab's counts; evaluating a paid order (once,
 * kept on the order as "pingjia") and deleting a paid or cancelled one. No seeds.
 */
public final class OrderApi {

	private final Store store;

	private OrderApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		OrderApi api = new OrderApi(server.store);
		server.add("url_service_order_list", api::orders);
		server.add("url_get_order_num", api::counts);
		server.add("evaluate_order", api::evaluate);
		server.add("get_evaluation", api::evaluation);
		server.add("del_order", api::delete);
	}

	private Member memberOf(Request r) {
		Member m = store.member(r.intParam("mid"));
		return m != null ? m : store.member(r.intParam("mid2"));
	}

	/** ServiceOrderFragment: mid, types ("" all), status ("" all, "0", "1", "2", "9" done: paid or cancelled), page from 0; volist. */
	private JsonObject orders(Request r) {
		Member m = memberOf(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		JsonArray rows = new JsonArray();
		for (JsonObject order : store.homeServiceOrders.values()) {
			int status = order.get("status").getAsInt();
			String wanted = r.param("status");
			if (str(order, "mid").equals(String.valueOf(m.id))
					&& (r.param("types").isEmpty() || r.param("types").equals(str(order, "types")))
					&& (wanted.isEmpty() || wanted.equals(String.valueOf(status)) || wanted.equals("9") && status >= 3)) {
				rows.add(order);
			}
		}
		JsonArray page = new JsonArray();
		int from = Math.max(0, r.intParam("page")) * 10;
		for (int i = rows.size() - 1 - from; i >= 0 && page.size() < 10; i--) {
			page.add(rows.get(i).deepCopy());
		}
		if (page.size() == 0) {
			return answer("2", "暂无订单");
		}
		JsonObject json = answer("0", "ok");
		json.add("volist", page);
		return json;
	}

	/** TabOrderFragment: mid; vo {daifukuan: served orders to be paid, daijiedan: orders waiting to be taken}. */
	private JsonObject counts(Request r) {
		Member m = memberOf(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		int[] byStatus = new int[5];
		for (JsonObject order : store.homeServiceOrders.values()) {
			if (str(order, "mid").equals(String.valueOf(m.id))) {
				byStatus[order.get("status").getAsInt()]++;
			}
		}
		JsonObject vo = new JsonObject();
		vo.addProperty("daifukuan", String.valueOf(byStatus[2]));
		vo.addProperty("daijiedan", String.valueOf(byStatus[0]));
		JsonObject json = answer("0", "ok");
		json.add("vo", vo);
		return json;
	}

	private JsonObject ownOrder(Request r) {
		Member m = memberOf(r);
		JsonObject order = store.homeServiceOrders.get(r.param("orderid"));
		return m == null || order == null || !str(order, "mid").equals(String.valueOf(m.id)) ? null : order;
	}

	/** ServiceEvaluateActivity: mid, orderid, worker_id, pingfen (1-5), content, isniming; a paid order is evaluated once. */
	private JsonObject evaluate(Request r) {
		JsonObject order = ownOrder(r);
		if (order == null) {
			return answer("1", "订单不存在");
		}
		if (order.get("status").getAsInt() != 3 || order.get("isping").getAsInt() != 0) {
			return answer("2", "订单不能评价");
		}
		if (r.intParam("pingfen") < 1 || r.intParam("pingfen") > 5 || r.param("content").isEmpty()) {
			return answer("3", "请填写评价");
		}
		JsonObject pingjia = new JsonObject();
		pingjia.addProperty("pingfen", String.valueOf(r.intParam("pingfen")));
		pingjia.addProperty("content", r.param("content"));
		pingjia.addProperty("isniming", r.param("isniming"));
		pingjia.addProperty("createtime", String.valueOf(System.currentTimeMillis() / 1000));
		order.add("pingjia", pingjia);
		order.addProperty("isping", 1);
		return answer("0", "评价成功");
	}

	/** ServiceEvaluateActivity (seeing it): orderid; vo {pingfen, content, createtime}. */
	private JsonObject evaluation(Request r) {
		JsonObject order = store.homeServiceOrders.get(r.param("orderid"));
		if (order == null || !order.has("pingjia")) {
			return answer("1", "暂无评价");
		}
		JsonObject json = answer("0", "ok");
		json.add("vo", order.getAsJsonObject("pingjia").deepCopy());
		return json;
	}

	/** The list's and the detail's delete: mid, orderid; only a paid or cancelled order goes. */
	private JsonObject delete(Request r) {
		JsonObject order = ownOrder(r);
		if (order == null) {
			return answer("1", "订单不存在");
		}
		if (order.get("status").getAsInt() < 3) {
			return answer("2", "订单未完成，不能删除");
		}
		store.homeServiceOrders.remove(str(order, "id"));
		return answer("0", "删除成功");
	}
}
