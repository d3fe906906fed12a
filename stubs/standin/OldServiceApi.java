// Stand-in for the app's backend, part of the backend stand-in: the older home services: domestic workers, dry and deep cleaning, their orders (placed, taken by the merchant, confirmed, cancelled, deleted) and the workers' comments.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * Service kinds, workers, companies and the cleaning price lists are the data file's seeds
 * (servicetypes, serviceworkers, servicecompanies, ganxi, qingxi, servicedetails). Orders are kept
 * in Store.serviceOrders (type jiazheng, ganxi or qingxi, with the total the server computes from
 * the seeds), comments on a worker in Store.serviceComments. A comment's level is what the worker
 * page's three rows ask for: "5" for five stars, "4" for three or four, "3" below.
 */
public final class OldServiceApi {

	private static final int PAGE_SIZE = 10;

	private final Store store;

	private OldServiceApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		OldServiceApi api = new OldServiceApi(server.store);
		server.add("service_type", api::types);
		server.add("service_user_list", api::workers);
		server.add("service_user_pingfen", api::ratings);
		server.add("fuwu_comment_list", api::comments);
		server.add("service_comment", api::comment);
		server.add("jiazheng_submit_dingdan", api::orderWorker);
		server.add("service_ganxi_list", api::ganxiList);
		server.add("ganxi_submit", api::orderGanxi);
		server.add("aijiejia_service_list", api::qingxiList);
		server.add("aijiejia_submit", api::orderQingxi);
		server.add("service_order_list", api::companies);
		server.add("querenfuwu", r -> api.confirm(r, "jiazheng", r.param("id")));
		server.add("ganxi_success", r -> api.confirm(r, "ganxi", r.param("pid")));
		server.add("jiadianqingxi_success", r -> api.confirm(r, "qingxi", r.param("id")));
		server.add("quxiao_fuwu_dingdan", r -> api.cancel(r, "jiazheng"));
		server.add("qingxi_quxiao_dingdan", r -> api.cancel(r, "qingxi"));
		server.add("delete_fuwu_dingdan", r -> api.delete(r, "jiazheng"));
		server.add("qingxi_del_dingdan", r -> api.delete(r, "qingxi"));
		server.add("ganxi_del_dingdan", r -> "1".equals(r.param("param")) ? api.cancel(r, "ganxi") : api.delete(r, "ganxi"));
	}

	/**
	 * The merchant's side, for tests: the order (its id) is taken (status 0 to 1), then its worker is sent
	 * (1 to 2), after which the member confirms the service; false for an order cancelled, done or none.
	 */
	public static boolean advance(BackendServer server, String orderId) {
		synchronized (server.store) {
			JsonObject order = new OldServiceApi(server.store).order(orderId);
			if (order == null || !str(order, "cancelled").isEmpty() || Integer.parseInt(str(order, "status")) > 1) {
				return false;
			}
			order.addProperty("status", String.valueOf(Integer.parseInt(str(order, "status")) + 1));
			return true;
		}
	}

	private JsonObject order(String id) {
		for (JsonObject each : store.serviceOrders) {
			if (str(each, "id").equals(id)) {
				return each;
			}
		}
		return null;
	}

	/** The member's order of that kind (mid, the id given), or null. */
	private JsonObject ownOrder(Request r, String type, String id) {
		Member m = memberOf(r);
		JsonObject order = order(id);
		return m == null || order == null || !str(order, "type").equals(type) || !str(order, "mid").equals(String.valueOf(m.id)) ? null : order;
	}

	/** The lists' 确认服务: the member confirms an order whose worker was sent (status 2); it is done (3). */
	private JsonObject confirm(Request r, String type, String id) {
		JsonObject order = ownOrder(r, type, id);
		if (order == null || !str(order, "cancelled").isEmpty() || !"2".equals(str(order, "status"))) {
			return answer("1", order == null ? "订单不存在" : "服务尚未完成");
		}
		order.addProperty("status", "3");
		return answer("0", "确认服务成功");
	}

	/** The lists' 取消订单: an order not done is cancelled; what was paid from the balance goes back to it. */
	private JsonObject cancel(Request r, String type) {
		JsonObject order = ownOrder(r, type, r.param("id"));
		if (order == null || !str(order, "cancelled").isEmpty() || "3".equals(str(order, "status"))) {
			return answer("1", order == null ? "订单不存在" : "订单不能取消");
		}
		Member m = memberOf(r);
		m.balance = store.balance(m).add(new BigDecimal(str(order, "paid").isEmpty() ? "0" : str(order, "paid")));
		order.addProperty("cancelled", "1");
		return answer("0", "取消成功");
	}

	/** The lists' 删除订单: an order done, cancelled or with nothing paid goes; one under way with money paid stays. */
	private JsonObject delete(Request r, String type) {
		JsonObject order = ownOrder(r, type, r.param("id"));
		if (order == null) {
			return answer("1", "订单不存在");
		}
		if (str(order, "cancelled").isEmpty() && !"3".equals(str(order, "status")) && new BigDecimal(str(order, "paid").isEmpty() ? "0" : str(order, "paid")).signum() > 0) {
			return answer("2", "订单进行中，不能删除");
		}
		store.serviceOrders.remove(order);
		return answer("0", "删除成功");
	}

	/** JiaZhengActivity: the kinds as tabs, {sub: [{name, jijia, ispay}]}. */
	private JsonObject types(Request r) {
		JsonArray sub = store.seeds("servicetypes").deepCopy();
		JsonObject json = answer(sub.size() == 0 ? "1" : "0", sub.size() == 0 ? "查询不到信息" : "ok");
		json.add("sub", sub);
		return json;
	}

	/** The worker lists: sub, compid, the search's jiguan, old_, year_ and salary_ min and max, page; data and the member's balance. */
	private JsonObject workers(Request r) {
		JsonArray all = new JsonArray();
		for (JsonElement e : store.seeds("serviceworkers")) {
			JsonObject w = e.getAsJsonObject();
			if (str(w, "sub").equals(r.param("sub")) && (r.param("compid").isEmpty() || str(w, "compid").equals(r.param("compid")))
					&& str(w, "jiguan").contains(r.param("jiguan")) && within(w, "old", r, "old") && within(w, "year", r, "year")
					&& within(w, "salary", r, "salary")) {
				all.add(worker(w));
			}
		}
		JsonArray data = new JsonArray();
		for (int i = r.intParam("page") * PAGE_SIZE; i < all.size() && data.size() < PAGE_SIZE; i++) {
			data.add(all.get(i));
		}
		if (data.size() == 0) {
			return answer("1", "没有查询到数据");
		}
		JsonObject json = answer("0", "ok");
		json.add("data", data);
		json.addProperty("balance", balance(memberOf(r)));
		return json;
	}

	/** ServiceUserInFoActivity: id; how many comments of each level (ping3 five stars, ping2 three or four, ping1 below). */
	private JsonObject ratings(Request r) {
		JsonObject json = answer(workerSeed(r.param("id")) == null ? "1" : "0", "ok");
		for (int level = 3; level <= 5; level++) {
			json.addProperty("ping" + (level - 2), String.valueOf(commentsOf(r.param("id"), String.valueOf(level)).size()));
		}
		return json;
	}

	/** FuWuCommentActivity: jzid and the level (pingfen); the comments, the latest first. */
	private JsonObject comments(Request r) {
		JsonArray data = commentsOf(r.param("jzid"), r.param("pingfen"));
		JsonObject json = answer("0", "ok");
		json.addProperty("code", "0");
		json.add("data", data);
		return json;
	}

	/** PublicCommentActivity (type service): jzid, mid, orderid, content, pingfen; once per order of the member with that worker. */
	private JsonObject comment(Request r) {
		Member m = memberOf(r);
		JsonObject order = null;
		for (JsonObject each : store.serviceOrders) {
			if (m != null && str(each, "id").equals(r.param("orderid")) && str(each, "mid").equals(String.valueOf(m.id))
					&& str(each, "jzid").equals(r.param("jzid"))) {
				order = each;
			}
		}
		double score = number(r.param("pingfen"));
		if (m == null || order == null || score <= 0 || r.param("content").isEmpty()) {
			return answer("1", m == null ? "请先登录" : order == null ? "没有该订单" : "请输入评分和评论内容");
		}
		for (JsonObject each : store.serviceComments) {
			if (str(each, "orderid").equals(str(order, "id"))) {
				return answer("2", "您已评论过");
			}
		}
		JsonObject c = new JsonObject();
		c.addProperty("jzid", r.param("jzid"));
		c.addProperty("orderid", str(order, "id"));
		c.addProperty("mid", String.valueOf(m.id));
		c.addProperty("nickname", m.nickname);
		c.addProperty("s_comface", m.s_comface);
		c.addProperty("content", r.param("content"));
		c.addProperty("pingfen", String.valueOf(score));
		c.addProperty("level", score >= 5 ? "5" : score >= 3 ? "4" : "3");
		c.addProperty("createtime", String.valueOf(System.currentTimeMillis() / 1000));
		store.serviceComments.add(c);
		return answer("0", "评论成功");
	}

	/** ServiceConfirmActivity (jiazheng) and OrderServiceActivity: data, the order as JSON (JiaZhengPostEntity, ServicePostEntity). */
	private JsonObject orderWorker(Request r) {
		JsonObject d = data(r);
		Member m = store.member((int) number(str(d, "mid")));
		JsonObject w = workerSeed(str(d, "jzid"));
		JsonObject kind = w == null ? null : kind(str(w, "sub"));
		boolean hourly = kind != null && "1".equals(str(kind, "ispay"));
		String refusal = m == null ? "请先登录" : w == null ? "没有该服务人员" : str(d, "name").isEmpty() ? "请填写联系人"
				: !str(d, "userid").matches("1\\d{10}") ? "请填写正确的手机号码" : str(d, "address").isEmpty() ? "请填写地址"
				: hourly && (number(str(d, "fuwutime")) <= 0 || number(str(d, "fuwuhour")) < number(str(w, "fuwuhour"))) ? "请选择上门时间和服务时长" : null;
		BigDecimal total = BigDecimal.ZERO;
		if (refusal == null) {
			total = hourly ? new BigDecimal(str(w, "salary")).multiply(BigDecimal.valueOf(number(str(d, "fuwuhour")))) : total;
			refusal = paymentRefusal(d, m, total);
		}
		if (refusal != null) {
			return refused(refusal);
		}
		JsonObject order = newOrder("jiazheng", m, d, total);
		order.addProperty("jzid", str(w, "id"));
		order.addProperty("sub", str(w, "sub"));
		order.addProperty("worker", str(w, "name"));
		for (String key : new String[] {"name", "userid", "address", "content", "fuwutime", "fuwuhour"}) {
			order.addProperty(key, str(d, key));
		}
		return placed(order);
	}

	/** GanXiActivity: the dry-cleaning price list (info), its intro and the member's balance. */
	private JsonObject ganxiList(Request r) {
		JsonObject json = answer("0", "ok");
		json.addProperty("intro", detail("ganxi"));
		json.add("info", store.seeds("ganxi").deepCopy());
		json.addProperty("balance", balance(memberOf(r)));
		return json;
	}

	/** ServiceConfirmActivity (ganxi): data, GanXiPostEntity: the clothes (type: clothNO, number), date, time, contact, address. */
	private JsonObject orderGanxi(Request r) {
		JsonObject d = data(r);
		Member m = store.member((int) number(str(d, "mid")));
		BigDecimal total = BigDecimal.ZERO;
		JsonArray items = d.has("type") ? d.getAsJsonArray("type") : new JsonArray();
		for (JsonElement e : items) {
			JsonObject cloth = cloth(str(e.getAsJsonObject(), "clothNO"));
			int number = (int) number(str(e.getAsJsonObject(), "number"));
			if (cloth == null || number <= 0) {
				return refused("没有该衣物");
			}
			total = total.add(new BigDecimal(str(cloth, "price")).multiply(BigDecimal.valueOf(number)));
		}
		String refusal = m == null ? "请先登录" : items.size() == 0 ? "请选择服务项目" : contactRefusal(str(d, "username"), str(d, "tel"), str(d, "address"), str(d, "catdate"));
		if (refusal == null) {
			refusal = paymentRefusal(d, m, total);
		}
		if (refusal != null) {
			return refused(refusal);
		}
		JsonObject order = newOrder("ganxi", m, d, total);
		for (String key : new String[] {"username", "tel", "address", "catdate", "cattime", "mark"}) {
			order.addProperty(key, str(d, key));
		}
		order.add("items", items);
		return placed(order);
	}

	/** QingXiActivity: the deep-cleaning price list (volist), its detail and the member's balance. */
	private JsonObject qingxiList(Request r) {
		JsonObject json = answer("0", "ok");
		json.add("volist", store.seeds("qingxi").deepCopy());
		json.addProperty("detail", detail("qingxi"));
		json.addProperty("balance", balance(memberOf(r)));
		return json;
	}

	/** ServiceConfirmActivity (qingxi): data, QingXiPostEntity: order [{id, Field9018 the count}], Field8977 date, Field8980 name, Field8981 phone, Field8985 address. */
	private JsonObject orderQingxi(Request r) {
		JsonObject d = data(r);
		Member m = store.member((int) number(str(d, "mid")));
		BigDecimal total = BigDecimal.ZERO;
		JsonArray items = d.has("order") ? d.getAsJsonArray("order") : new JsonArray();
		for (JsonElement e : items) {
			JsonObject item = cleaning(str(e.getAsJsonObject(), "id"));
			int count = (int) number(str(e.getAsJsonObject(), "Field9018"));
			if (item == null || count <= 0) {
				return refused("没有该服务项目");
			}
			String rate = str(item, "rate").isEmpty() ? "1" : str(item, "rate");
			total = total.add(new BigDecimal(str(item, "Field7437")).multiply(new BigDecimal(rate)).multiply(BigDecimal.valueOf(count)));
		}
		String refusal = m == null ? "请先登录" : items.size() == 0 ? "请选择服务项目"
				: contactRefusal(str(d, "Field8980"), str(d, "Field8981"), str(d, "Field8985"), str(d, "Field8977"));
		if (refusal == null) {
			refusal = paymentRefusal(d, m, total);
		}
		if (refusal != null) {
			return refused(refusal);
		}
		JsonObject order = newOrder("qingxi", m, d, total);
		order.addProperty("username", str(d, "Field8980"));
		order.addProperty("tel", str(d, "Field8981"));
		order.addProperty("address", str(d, "Field8985"));
		order.addProperty("catdate", str(d, "Field8977"));
		order.addProperty("cattime", str(d, "Field8978") + ":" + str(d, "Field8979"));
		order.add("items", items);
		return placed(order);
	}

	/** ServiceOrderActivity1: the companies (comp), each with its workers' kinds (sub) and how many workers (num). */
	private JsonObject companies(Request r) {
		JsonArray comp = new JsonArray();
		for (JsonElement e : store.seeds("servicecompanies")) {
			JsonObject c = e.getAsJsonObject().deepCopy();
			JsonArray sub = new JsonArray();
			int num = 0;
			for (JsonElement w : store.seeds("serviceworkers")) {
				if (str(w.getAsJsonObject(), "compid").equals(str(c, "id"))) {
					num++;
					if (!sub.contains(w.getAsJsonObject().get("sub"))) {
						sub.add(str(w.getAsJsonObject(), "sub"));
					}
				}
			}
			c.add("sub", sub);
			c.addProperty("num", String.valueOf(num));
			comp.add(c);
		}
		JsonObject json = answer("0", "ok");
		json.add("comp", comp);
		return json;
	}

	/** A worker as the lists show it: the seed, rated by the comments' average once there are any. */
	private JsonObject worker(JsonObject seed) {
		JsonObject w = seed.deepCopy();
		double sum = 0;
		int n = 0;
		for (JsonObject c : store.serviceComments) {
			if (str(c, "jzid").equals(str(seed, "id"))) {
				sum += number(str(c, "pingfen"));
				n++;
			}
		}
		if (n > 0) {
			w.addProperty("pingfen", String.valueOf(Math.round(sum / n * 10) / 10.0));
		}
		w.addProperty("fuwunum", String.valueOf(n));
		return w;
	}

	private JsonArray commentsOf(String jzid, String level) {
		JsonArray list = new JsonArray();
		for (int i = store.serviceComments.size() - 1; i >= 0; i--) {
			JsonObject c = store.serviceComments.get(i);
			if (str(c, "jzid").equals(jzid) && (level.isEmpty() || str(c, "level").equals(level))) {
				list.add(c.deepCopy());
			}
		}
		return list;
	}

	private String contactRefusal(String name, String phone, String address, String date) {
		return name.isEmpty() ? "请输入联系人" : !phone.matches("1\\d{10}") ? "请输入正确的手机号码" : address.isEmpty() ? "请输入服务地址"
				: date.isEmpty() ? "请选择上门时间" : null;
	}

	/** paytype 1 cash at the door, 2 card at the door, 5 Alipay, 6 the balance (with 5 the balance share is in "balance"). */
	private String paymentRefusal(JsonObject d, Member m, BigDecimal total) {
		String paytype = str(d, "paytype");
		if (!paytype.isEmpty() && !paytype.matches("[1256]")) {
			return "请选择一种付款方式";
		}
		BigDecimal share = str(d, "balance").isEmpty() ? BigDecimal.ZERO : new BigDecimal(str(d, "balance"));
		return share.compareTo(new BigDecimal(balance(m))) > 0 || ("6".equals(paytype) && share.compareTo(total) < 0) ? "余额不足" : null;
	}

	/** The member's balance (Store.balance), "0.00" for no member. */
	private String balance(Member m) {
		return m == null ? "0.00" : store.balance(m).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
	}

	private JsonObject newOrder(String type, Member m, JsonObject d, BigDecimal total) {
		JsonObject order = new JsonObject();
		order.addProperty("id", String.valueOf(store.nextRecordId++));
		order.addProperty("type", type);
		order.addProperty("mid", String.valueOf(m.id));
		order.addProperty("eid", str(d, "eid").isEmpty() ? str(d, "nceid") : str(d, "eid"));
		order.addProperty("paytype", str(d, "paytype"));
		order.addProperty("price", total.stripTrailingZeros().toPlainString());
		order.addProperty("status", "0"); // placed: 1 taken by the merchant, 2 its worker sent, 3 the member confirmed the service (advance, confirm)
		// the balance share (paytype 5) or the whole total (paytype 6) is paid from the balance as the order is placed
		BigDecimal paid = "6".equals(str(d, "paytype")) ? total : str(d, "balance").isEmpty() ? BigDecimal.ZERO : new BigDecimal(str(d, "balance"));
		m.balance = store.balance(m).subtract(paid);
		order.addProperty("paid", paid.toPlainString());
		order.addProperty("createtime", String.valueOf(System.currentTimeMillis() / 1000));
		return order;
	}

	private JsonObject placed(JsonObject order) {
		store.serviceOrders.add(order);
		JsonObject json = answer("0", "下单成功");
		json.addProperty("code", 0);
		json.addProperty("pid", str(order, "id"));
		return json;
	}

	private static JsonObject refused(String msg) {
		JsonObject json = answer("1", msg);
		json.addProperty("code", 1);
		return json;
	}

	private static JsonObject data(Request r) {
		try {
			JsonElement d = JsonParser.parseString(r.param("data"));
			return d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
		} catch (RuntimeException e) {
			return new JsonObject();
		}
	}

	private JsonObject workerSeed(String id) {
		return find(store.seeds("serviceworkers"), "id", id);
	}

	private JsonObject kind(String name) {
		return find(store.seeds("servicetypes"), "name", name);
	}

	private JsonObject cloth(String clothNO) {
		for (JsonElement group : store.seeds("ganxi")) {
			JsonObject found = find(group.getAsJsonObject().getAsJsonArray("types"), "clothNO", clothNO);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private JsonObject cleaning(String id) {
		for (JsonElement group : store.seeds("qingxi")) {
			JsonObject found = find(group.getAsJsonObject().getAsJsonArray("types"), "id", id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private String detail(String type) {
		JsonObject d = find(store.seeds("servicedetails"), "type", type);
		return d == null ? "" : str(d, "intro");
	}

	private static JsonObject find(JsonArray array, String key, String value) {
		for (JsonElement e : array) {
			if (str(e.getAsJsonObject(), key).equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The search's bounds on a worker's field: prefix_min and prefix_max, each open when empty. */
	private static boolean within(JsonObject w, String field, Request r, String prefix) {
		double value = number(str(w, field));
		String min = r.param(prefix + "_min");
		String max = r.param(prefix + "_max");
		return (min.isEmpty() || value >= number(min)) && (max.isEmpty() || value <= number(max));
	}

	private Member memberOf(Request r) {
		return store.memberOf(r);
	}

	private static double number(String text) {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
