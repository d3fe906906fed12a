// Stand-in for the app's backend (part of the backend stand-in server): the operator's fixed web pages (agreements, rules, help) and the pay services' web cashiers, which the app opens in a web view.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static standin.Store.str;

/**
 * The data file's "web_pages" are what the operator writes once for every member: each is served as a page at its
 * "path" (a UrlData name, as url_fuwuxieyi, or a path under the base), its "title" and its "text" a paragraph a line.
 */
final class WebPageApi {

	private WebPageApi() {
	}

	static void register(BackendServer server) {
		for (JsonElement element : server.store.seeds("web_pages")) {
			JsonObject seed = element.getAsJsonObject();
			StringBuilder body = new StringBuilder();
			for (JsonElement line : seed.getAsJsonArray("text")) {
				body.append("<p>").append(BackendServer.escape(line.getAsString())).append("</p>");
			}
			JsonObject page = BackendServer.page(str(seed, "title"), body.toString());
			server.add(str(seed, "path"), r -> page);
		}
		server.add("newalipay/alipay_wangzhan/alipayto.php", r -> cashier("支付宝", r.jsonParam("data"), "WIDout_trade_no", "WIDtotal_fee"));
		server.add("alifuwu/Alipay/alipayto.php", r -> cashier("支付宝", requestAsJson(r), "WIDout_trade_no", "WIDtotal_fee"));
		server.add("unionpay_wap_pay", r -> cashier("银联", requestAsJson(r), "out_trade_no", "total_fee"));
	}

	/**
	 * The pay services' web cashiers (WapAlipayActivity, JiaoFeiWebviewActivity, WapUnionpayActivity): the order and its sum, which
	 * stay unpaid, as every pay service of the stand-ins answers; the page links nowhere that would tell the app of a payment.
	 */
	private static JsonObject cashier(String service, JsonObject order, String numberKey, String sumKey) {
		return BackendServer.page(service + "支付", "<p>" + BackendServer.escape("订单号：" + str(order, numberKey) + "，金额：" + str(order, sumKey) + "元")
				+ "</p><p>" + BackendServer.escape(service + "未收到付款，订单未支付。") + "</p>");
	}

	private static JsonObject requestAsJson(BackendServer.Request r) {
		JsonObject json = new JsonObject();
		for (java.util.Map.Entry<String, String> param : r.params.entrySet()) {
			json.addProperty(param.getKey(), param.getValue());
		}
		return json;
	}
}
