// Stand-in for the app's backend, part of the backend stand-in (stubs/standin): the smart-home hub: its cards, the OHH gateway look-up, the door authorizations, the smart control card's token.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;


import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * URL_GET_SMART_DEVICE_INDEX (MyIntelligentDeviceActivity, read as SmartDeviceResponseEntity: code
 * "200", data {controller_list [{id, name, image, url}], devices_list [{id, name, describe, picurl,
 * url, link}], buybuybuy}) from the seeds "smart_controllers" (the operator's cards, for all
 * communities or those in "eids"), "smart_shop" (the merchants' devices) and "smart_mall" (the
 * mall's page, with a query string, as buybuybuy); a relative url is a page of the operator that this server serves (a
 * "web_pages" seed, WebPageApi). OHH_GET_SERIAL_PASSWORD (ControlCardAdapter, OhhGetMessageEntity: status "200"
 * with list {sid, password}, "402" when the member has bound no gateway). URL_GET_DOOR_LIST
 * (SmartHomeKingRootManageActvity: status "200", result [{name, phone}]) lists the people the
 * member authorized with URL_ADD_DOOR_PERMISSION (SmartHomeKingRootAddPersonActvity: status "200").
 */
final class SmartHubApi {

	private final Store store;

	private final BackendServer server;

	private SmartHubApi(BackendServer server) {
		this.store = server.store;
		this.server = server;
	}

	static void register(BackendServer server) {
		SmartHubApi api = new SmartHubApi(server);
		server.add("url_get_smart_device_index", api::deviceIndex);
		server.add("ohh_get_serial_password", api::ohhGateway);
		server.add("url_get_door_list", api::doorPermissions);
		server.add("url_add_door_permission", api::addDoorPermission);
		server.add("get_token", api::controlToken);
		server.add("guanjia/auth.html", api::braceletPage);
	}

	/** The hub's smart control card: userid; code 200 and data, the member's token for the control page (its phone and password hashed), 401 for no member. */
	private JsonObject controlToken(Request r) {
		Member m = server.store.memberByPhone(r.param("userid"));
		JsonObject json = new JsonObject();
		json.addProperty("code", m == null ? 401 : 200);
		json.addProperty("message", m == null ? "请先登录" : "ok");
		json.addProperty("data", m == null ? "" : Store.md5(m.userid + ":" + m.password));
		return json;
	}

	private static JsonObject hubAnswer(String code, String message) {
		JsonObject json = new JsonObject();
		json.addProperty("code", code);
		json.addProperty("message", message);
		return json;
	}

	/** The bracelet card's page (WebViewActivity: guanjia/auth.html?factoryName=&factorySecret=&phone=&password=): the member of the phone, who binds a bracelet by its code. */
	private JsonObject braceletPage(Request r) {
		Member m = store.memberByPhone(r.param("phone"));
		if (m == null) {
			return BackendServer.page("智能手环", "<p>请先登录</p>");
		}
		return BackendServer.page("智能手环", "<p>" + BackendServer.escape(m.nickname + "（" + m.userid + "）") + "</p><p>尚未绑定手环，请扫描手环背面的二维码绑定。</p>");
	}

	/** mid, eid: the cards of the member's community. */
	private JsonObject deviceIndex(Request r) {
		Member m = store.member(r.intParam("mid"));
		if (m == null) {
			return hubAnswer("401", "请先登录");
		}
		JsonArray controllers = new JsonArray();
		for (JsonElement element : store.seeds("smart_controllers")) {
			JsonObject seed = element.getAsJsonObject();
			if (!seed.has("eids") || seed.getAsJsonArray("eids").contains(new JsonPrimitive(r.param("eid")))) {
				JsonObject card = new JsonObject();
				card.addProperty("id", str(seed, "id"));
				card.addProperty("name", str(seed, "name"));
				card.addProperty("image", server.address(str(seed, "image")));
				card.addProperty("url", server.address(str(seed, "url")));
				controllers.add(card);
			}
		}
		JsonObject data = new JsonObject();
		JsonArray devices = new JsonArray();
		for (JsonElement element : store.seeds("smart_shop")) {
			JsonObject seed = element.getAsJsonObject();
			JsonObject device = seed.deepCopy();
			device.addProperty("url", server.address(str(seed, "url")));
			devices.add(device);
		}
		for (JsonElement mall : store.seeds("smart_mall")) {
			data.addProperty("buybuybuy", server.address(str(mall.getAsJsonObject(), "url")));
		}
		data.add("controller_list", controllers);
		data.add("devices_list", devices);
		JsonObject json = hubAnswer("200", "ok");
		json.add("data", data);
		return json;
	}

	/** mid, password: the OHH gateway bound to the member (its serial and password). */
	private JsonObject ohhGateway(Request r) {
		Member m = store.member(r.intParam("mid"));
		if (m == null || !m.password.equals(r.param("password"))) {
			return answer("401", "请先登录");
		}
		if (m.ohhSid.isEmpty()) {
			return answer("402", "未绑定网关");
		}
		JsonObject gateway = new JsonObject();
		gateway.addProperty("sid", m.ohhSid);
		gateway.addProperty("password", m.ohhPassword);
		JsonObject json = answer("200", "ok");
		json.add("list", gateway);
		return json;
	}

	/** userid: the people the member authorized to open its doors. */
	private JsonObject doorPermissions(Request r) {
		Member m = store.memberByPhone(r.param("userid"));
		if (m == null) {
			return answer("401", "请先登录");
		}
		JsonArray result = new JsonArray();
		for (JsonObject person : m.doorPermissions) {
			result.add(person);
		}
		JsonObject json = answer("200", "ok");
		json.add("result", result);
		return json;
	}

	/** userid, name, phone: authorizes one more person (ten at most, as the screen allows). */
	private JsonObject addDoorPermission(Request r) {
		Member m = store.memberByPhone(r.param("userid"));
		if (m == null) {
			return answer("401", "请先登录");
		}
		if (r.param("name").isEmpty() || !r.param("phone").matches("1\\d{10}") || m.doorPermissions.size() >= 10) {
			return answer("400", "授权失败");
		}
		JsonObject person = new JsonObject();
		person.addProperty("name", r.param("name"));
		person.addProperty("phone", r.param("phone"));
		m.doorPermissions.add(person);
		return answer("200", "ok");
	}
}
