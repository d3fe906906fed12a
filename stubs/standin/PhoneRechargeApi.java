// Stand-in for the app's backend, part of the backend stand-in server (stubs/standin): the phone top-up of the recharge centre: the number's carrier, the top-ups on sale, their orders and paying them from the balance.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * The carriers are the operator's seeds "tel_carriers" (type, carrier, prefixes: the numbers' first three digits); the
 * top-ups on sale are its seeds "tel_charges" (name, money) and "tel_fluxes" (source: the carrier's type, name, money).
 * Orders are kept in Store.telChargeOrders by orderNum: tel, name, money, type (1 charge, 2 data), mid, status 0 unpaid,
 * 1 paid. Answers carry status "200".
 */
public final class PhoneRechargeApi {

	private final Store store;

	private PhoneRechargeApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		PhoneRechargeApi api = new PhoneRechargeApi(server.store);
		server.add("url_get_tel_attribution", api::attribution);
		server.add("url_get_tel_charge_list", r -> api.products("tel_charges", null));
		server.add("url_get_tel_flux_list", r -> api.products("tel_fluxes", r.param("source")));
		server.add("url_get_tel_charge_order", api::order);
		server.add("url_tel_charge_pay", api::pay);
	}

	/** The carrier of an 11-digit mobile number, or null. */
	private JsonObject carrier(String tel) {
		if (!tel.matches("1\\d{10}")) {
			return null;
		}
		for (JsonElement e : store.seeds("tel_carriers")) {
			for (JsonElement prefix : e.getAsJsonObject().getAsJsonArray("prefixes")) {
				if (tel.startsWith(prefix.getAsString())) {
					return e.getAsJsonObject();
				}
			}
		}
		return null;
	}

	/** RechargeCentreFragment: tel; data {carrier, province, catName, type}, or the refusal shown in red. */
	private JsonObject attribution(Request r) {
		JsonObject carrier = carrier(r.param("tel"));
		if (carrier == null) {
			return answer("400", "号码有误，请输入正确的手机号码");
		}
		JsonObject data = new JsonObject();
		data.addProperty("carrier", str(carrier, "carrier"));
		data.addProperty("province", "");
		data.addProperty("catName", str(carrier, "carrier"));
		data.addProperty("type", str(carrier, "type"));
		JsonObject json = answer("200", "ok");
		json.add("data", data);
		return json;
	}

	/** The top-ups on sale (the data ones of the carrier whose type is source): name, money. */
	private JsonArray onSale(String key, String source) {
		JsonArray list = new JsonArray();
		for (JsonElement e : store.seeds(key)) {
			if (source == null || str(e.getAsJsonObject(), "source").equals(source)) {
				JsonObject item = new JsonObject();
				item.addProperty("name", str(e.getAsJsonObject(), "name"));
				item.addProperty("money", str(e.getAsJsonObject(), "money"));
				list.add(item);
			}
		}
		return list;
	}

	private JsonObject products(String key, String source) {
		JsonArray list = onSale(key, source);
		if (list.size() == 0) {
			return answer("400", "暂无商品");
		}
		JsonObject json = answer("200", "ok");
		json.add("data", list);
		return json;
	}

	/** RechargeCentreFragment: tel, money, name, type (1 charge, 2 data); data {orderNum, action (the order type), money}. */
	private JsonObject order(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("401", "请先登录");
		}
		JsonObject carrier = carrier(r.param("tel"));
		if (carrier == null) {
			return answer("400", "号码异常");
		}
		boolean data = "2".equals(r.param("type"));
		boolean onSale = false;
		for (JsonElement e : onSale(data ? "tel_fluxes" : "tel_charges", data ? str(carrier, "type") : null)) {
			onSale |= str(e.getAsJsonObject(), "name").equals(r.param("name")) && str(e.getAsJsonObject(), "money").equals(r.param("money"));
		}
		if (!onSale) {
			return answer("400", "该商品已下架");
		}
		JsonObject order = new JsonObject();
		String number = "TC" + (1000 + store.telChargeOrders.size() + 1);
		order.addProperty("orderNum", number);
		order.addProperty("action", data ? "流量充值" : "话费充值");
		order.addProperty("money", r.param("money"));
		order.addProperty("name", r.param("name"));
		order.addProperty("tel", r.param("tel"));
		order.addProperty("mid", String.valueOf(m.id));
		order.addProperty("status", 0);
		store.telChargeOrders.put(number, order);
		JsonObject json = answer("200", "ok");
		json.add("data", order.deepCopy());
		return json;
	}

	/** RechargeCentrePayActivity: data {mid, paypwd (encrypted), pid (the order number), payprice}: pays the top-up from the balance. */
	private JsonObject pay(Request r) {
		JsonObject data = r.jsonParam("data");
		Member m = store.memberByIdOrPhone(str(data, "mid"));
		JsonObject order = store.telChargeOrders.get(str(data, "pid"));
		if (m == null || order == null || !str(order, "mid").equals(String.valueOf(m.id))) {
			return answer("400", "订单不存在");
		}
		if (order.get("status").getAsInt() != 0) {
			return answer("400", "订单已支付");
		}
		BigDecimal price = new BigDecimal(str(order, "money"));
		if (str(data, "payprice").isEmpty() || new BigDecimal(str(data, "payprice")).compareTo(price) != 0) {
			return answer("400", "支付金额有误");
		}
		if (!m.payPasswordIs(str(data, "paypwd"))) {
			return answer("400", "支付密码错误");
		}
		if (store.balance(m).compareTo(price) < 0) {
			return answer("400", "余额不足");
		}
		m.balance = store.balance(m).subtract(price);
		order.addProperty("status", 1);
		return answer("200", "充值成功");
	}
}
