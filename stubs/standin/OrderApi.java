// Stand-in for the app's backend, part of the backend stand-in: the orders tab's service orders, read from the home service orders that ServiceApi keeps.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * The member's home service orders (Store.homeServiceOrders, status 0 waiting, 1 taken, 2 to be paid, 3 paid,
 * 4 cancelled) by kind and state, 10 a page, the latest first; the orders tab's counts; evaluating a paid order (once,
 * kept on the order as "pingjia") and deleting a paid or cancelled one; the older orders of OldServiceApi
 * (Store.serviceOrders: hourly workers, dry and deep cleaning), each kind in the form its list reads. No seeds.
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
		server.add("dingdan_fuwu", r -> api.older(r, "jiazheng"));
		server.add("get_ganxi_dingdan", r -> api.older(r, "ganxi"));
		server.add("get_aijiejia_dingdan", r -> api.older(r, "qingxi"));
	}

	private Member memberOf(Request r) {
		return store.memberOf(r);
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

	/**
	 * TabOrderFragment: mid; vo {daifukuan: served orders to be paid, daijiedan: orders waiting to be taken, newLgPay and
	 * newLgConfirm: the mall orders (MallOrderApi) unpaid and on their way}.
	 */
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
		int unpaid = 0;
		int onTheWay = 0;
		for (JsonObject order : store.mallOrders) {
			if (str(order, "mid").equals(String.valueOf(m.id))) {
				unpaid += "0".equals(str(order, "status")) ? 1 : 0;
				onTheWay += "2".equals(str(order, "status")) ? 1 : 0;
			}
		}
		vo.addProperty("newLgPay", String.valueOf(unpaid));
		vo.addProperty("newLgConfirm", String.valueOf(onTheWay));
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

	/**
	 * DingDanFuWuActivity, DingDanGanXiActivity, DingDanQingXiActivity: mid, page from 0; volist (info for dry cleaning), the member's
	 * orders of that kind, the latest first. An order paid wholly from the balance (paytype 6) is paid (is_pay 1).
	 */
	private JsonObject older(Request r, String type) {
		Member m = memberOf(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		JsonArray volist = new JsonArray();
		for (int i = store.serviceOrders.size() - 1; i >= 0; i--) {
			JsonObject o = store.serviceOrders.get(i);
			if (type.equals(str(o, "type")) && str(o, "mid").equals(String.valueOf(m.id))) {
				volist.add(row(o));
			}
		}
		JsonArray page = new JsonArray();
		for (int i = Math.max(0, r.intParam("page")) * 10; i < volist.size() && page.size() < 10; i++) {
			page.add(volist.get(i));
		}
		JsonObject json = answer(page.size() == 0 ? "2" : "0", page.size() == 0 ? "暂无订单" : "ok");
		json.add(type.equals("ganxi") ? "info" : "volist", page);
		return json;
	}

	private JsonObject row(JsonObject o) {
		JsonObject row = new JsonObject();
		row.addProperty("id", str(o, "id"));
		row.addProperty("pid", str(o, "id"));
		row.addProperty("mid", str(o, "mid"));
		row.addProperty("createtime", str(o, "createtime"));
		row.addProperty("paytype", str(o, "paytype").isEmpty() ? "0" : str(o, "paytype"));
		row.addProperty("is_pay", "6".equals(str(o, "paytype")) ? "1" : "0");
		row.addProperty("status", str(o, "status"));
		boolean cancelled = !str(o, "cancelled").isEmpty();
		boolean done = "3".equals(str(o, "status"));
		if (str(o, "type").equals("jiazheng")) {
			for (String key : new String[] { "name", "userid", "address", "content", "jzid", "sub", "fuwutime", "fuwuhour", "price" }) {
				row.addProperty(key, str(o, key));
			}
			row.addProperty("jzname", str(o, "worker"));
			row.addProperty("iscancel", cancelled ? "4" : "0");
			boolean commented = false;
			for (JsonObject c : store.serviceComments) {
				commented |= str(c, "orderid").equals(str(o, "id"));
			}
			row.addProperty("isping", commented ? "1" : "0");
			return row;
		}
		// dry cleaning's is_cancel and deep cleaning's status: 1 done, 3 cancelled, 0 otherwise
		String state = cancelled ? "3" : done ? "1" : "0";
		row.addProperty("status", state);
		row.addProperty("is_cancel", state);
		row.addProperty("isdel", "0");
		row.addProperty("catdate", str(o, "catdate"));
		row.addProperty("cattime", str(o, "cattime"));
		row.addProperty("totalprice", str(o, "price"));
		JsonArray items = new JsonArray();
		for (JsonElement e : o.getAsJsonArray("items")) {
			JsonObject item = e.getAsJsonObject();
			JsonObject seed = seed(str(o, "type"), str(o, "type").equals("ganxi") ? "clothNO" : "id", str(item, str(o, "type").equals("ganxi") ? "clothNO" : "id"));
			JsonObject line = new JsonObject();
			if (str(o, "type").equals("ganxi")) {
				line.addProperty("clothName", str(seed, "clothName"));
				line.addProperty("number", str(item, "number"));
			} else {
				line.addProperty("InfoID", str(seed, "id"));
				line.addProperty("Field9015", str(seed, "Field7435"));
				line.addProperty("Field9016", str(seed, "Field8450"));
				line.addProperty("Field9017", "");
				line.addProperty("Field9018", str(item, "Field9018"));
			}
			items.add(line);
		}
		if (str(o, "type").equals("ganxi")) {
			row.add("type", items);
		} else {
			row.addProperty("Field8980", str(o, "username"));
			row.addProperty("Field8981", str(o, "tel"));
			row.addProperty("Field8985", str(o, "address"));
			row.addProperty("Field8976", str(o, "id"));
			row.addProperty("Field8992", str(o, "createtime"));
			row.addProperty("Field8977", str(o, "catdate"));
			row.addProperty("Field8978", str(o, "cattime").split(":")[0]);
			row.addProperty("Field8979", str(o, "cattime").contains(":") ? str(o, "cattime").split(":")[1] : "");
			row.addProperty("Field9032", str(o, "price"));
			row.add("detail", items);
		}
		return row;
	}

	/** The seed of OldServiceApi's price lists (ganxi, qingxi) whose key has that value. */
	private JsonObject seed(String list, String key, String value) {
		for (JsonElement group : store.seeds(list)) {
			for (JsonElement e : group.getAsJsonObject().getAsJsonArray("types")) {
				if (str(e.getAsJsonObject(), key).equals(value)) {
					return e.getAsJsonObject();
				}
			}
		}
		return new JsonObject();
	}
}
