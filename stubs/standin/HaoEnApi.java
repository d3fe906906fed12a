// Stand-in for the HaoEn smart-home REST API, part of the backend stand-in (stubs/standin): accounts, gateways, their parts and alarms.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.UUID;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.BackendServer.rest;
import static standin.Store.str;

/**
 * The HaoEn API under UrlData's base (app/haoen, ControlCardAdapter), REST: an error is an HTTP 400,
 * 401 or 404 with {code, message}. The accounts are the estate's members by phone (HaoEn is the
 * estate's partner): GET registercode?tel (an SMS code; code "3007" once registered), POST register
 * {username, password, vertifyCode} (a refusal is its message as text, which the register screen shows), POST login {username, password} answers {token}. With
 * "Authorization: Bearer token": GET devices (the account's gateways [{deviceId, barcode, macAddress,
 * online, defendState}]), GET devices/encrypt (the account's device key {key, secret}), POST devices
 * {barcode, macAddress, type, encryptKey} binds a gateway ({deviceId}), devices/{id}: GET (SmartHomeInfo:
 * online, defendState "1" away, "2" at home, "3" off, deviceList: its parts), PUT {defendState} and
 * DELETE (unbinding); POST parts {barcode, deviceId, encryptKey} adds a part ({result: partId}; its kind
 * is in the barcode's 7th and 8th digits), parts/{id}: PUT {name} or a guard switch
 * {masterAwayDefend, masterHomeDefend, masterUnDefend}, DELETE; GET alarms?devicePartId (the part's
 * records [{type, alarmTime}], the latest first: "40" when it came online). Answers {result: "1"}.
 * The main API's HAOEN_SERIAL_NUMBER (mid, sid: the gateway serial a member scanned) answers status
 * "200", "401" for no member.
 */
final class HaoEnApi {

	private final Store store;

	private final BackendServer server;

	private HaoEnApi(BackendServer server) {
		this.store = server.store;
		this.server = server;
	}

	static void register(BackendServer server) {
		HaoEnApi api = new HaoEnApi(server);
		server.add("haoen_serial_number", api::serialNumber);
		server.add("registercode", api::registerCode);
		server.add("register", api::register);
		server.add("login", api::login);
		server.add("devices", api::devices);
		server.add("devices/", r -> api.device(r, ""));
		server.add("devices/encrypt", api::deviceKey);
		server.add("parts", api::addPart);
		server.add("alarms", api::alarms);
	}

	private static JsonObject error(int status, String code, String message) {
		JsonObject json = new JsonObject();
		json.addProperty("code", code);
		json.addProperty("message", message);
		return rest(status, json);
	}

	private static JsonObject ok(String result) {
		JsonObject json = new JsonObject();
		json.addProperty("result", result);
		return rest(200, json);
	}

	private static JsonObject body(Request r) {
		try {
			return JsonParser.parseString(r.param("body")).getAsJsonObject();
		} catch (RuntimeException e) {
			return new JsonObject();
		}
	}

	/** The account a request's bearer token names, or null. */
	private String account(Request r) {
		return store.haoenTokens.get(r.authorization.replaceFirst("^Bearer ", ""));
	}

	private JsonObject serialNumber(Request r) {
		Member m = store.memberOf(r);
		if (m == null || r.param("sid").isEmpty()) {
			return answer("401", "没有找到该用户");
		}
		store.haoenSerials.put(m.id, r.param("sid"));
		return answer("200", "ok");
	}

	private JsonObject registerCode(Request r) {
		String phone = r.param("tel");
		if (store.memberByPhone(phone) == null) {
			return error(400, "3001", "用户不存在");
		}
		if (store.haoenAccounts.contains(phone)) {
			return error(400, "3007", "用户已存在");
		}
		store.sendCode(phone);
		return ok("1");
	}

	private JsonObject register(Request r) {
		JsonObject json = body(r);
		String phone = str(json, "username");
		// the register screen's handler shows the body of a refusal as it comes: the message alone
		if (store.haoenAccounts.contains(phone)) {
			return rest(400, new JsonPrimitive("用户已存在"));
		}
		if (store.memberByPhone(phone) == null || str(json, "password").isEmpty() || !store.useCode(phone, str(json, "vertifyCode"))) {
			return rest(400, new JsonPrimitive("验证码错误"));
		}
		store.haoenAccounts.add(phone);
		return ok("1");
	}

	private JsonObject login(Request r) {
		JsonObject json = body(r);
		String phone = str(json, "username");
		if (store.memberByPhone(phone) == null || str(json, "password").isEmpty()) {
			return error(401, "3003", "用户名或密码错误");
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		store.haoenTokens.put(token, phone);
		JsonObject answer = new JsonObject();
		answer.addProperty("token", token);
		return rest(200, answer);
	}

	private JsonObject gateway(String id, String account) {
		for (JsonObject device : store.haoenDevices) {
			if (str(device, "deviceId").equals(id) && str(device, "owner").equals(account)) {
				return device;
			}
		}
		return null;
	}

	private JsonObject deviceKey(Request r) {
		String account = account(r);
		if (account == null) {
			return error(401, "3004", "请先登录");
		}
		if (!store.haoenKeys.containsKey(account)) {
			JsonObject key = new JsonObject();
			key.addProperty("key", UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase());
			key.addProperty("secret", UUID.randomUUID().toString().replace("-", ""));
			store.haoenKeys.put(account, key);
		}
		return rest(200, store.haoenKeys.get(account));
	}

	/** GET: the account's gateways; POST: binds one configured with the account's key. */
	private JsonObject devices(Request r) {
		String account = account(r);
		if (account == null) {
			return error(401, "3004", "请先登录");
		}
		if (r.method.equals("GET")) {
			JsonArray list = new JsonArray();
			for (JsonObject device : store.haoenDevices) {
				if (str(device, "owner").equals(account)) {
					JsonObject item = device.deepCopy();
					item.remove("parts");
					item.remove("owner");
					list.add(item);
				}
			}
			return rest(200, list);
		}
		JsonObject json = body(r);
		String barcode = str(json, "barcode");
		JsonObject key = store.haoenKeys.get(account);
		if (!barcode.matches("[0-9A-F]{16}") || key == null || !str(key, "key").equals(str(json, "encryptKey"))) {
			return error(400, "3005", "设备信息错误");
		}
		for (JsonObject device : store.haoenDevices) {
			if (str(device, "barcode").equals(barcode)) {
				return error(400, "3006", "设备已被绑定");
			}
		}
		JsonObject device = new JsonObject();
		String id = String.valueOf(store.nextHaoenId++);
		device.addProperty("deviceId", id);
		device.addProperty("owner", account);
		device.addProperty("barcode", barcode);
		device.addProperty("macAddress", str(json, "macAddress"));
		device.addProperty("encryptKey", str(json, "encryptKey"));
		device.addProperty("online", true);
		device.addProperty("defendState", "3");
		device.add("parts", new JsonArray());
		store.haoenDevices.add(device);
		server.add("devices/" + id, q -> device(q, id));
		JsonObject answer = new JsonObject();
		answer.addProperty("deviceId", id);
		return rest(200, answer);
	}

	/** devices/{id}: the gateway with its parts, its guard state set, or unbinding it. */
	private JsonObject device(Request r, String id) {
		String account = account(r);
		if (account == null) {
			return error(401, "3004", "请先登录");
		}
		JsonObject device = gateway(id, account);
		if (device == null) {
			return error(404, "3009", "设备不存在");
		}
		if (r.method.equals("DELETE")) {
			store.haoenDevices.remove(device);
			return ok("1");
		}
		if (r.method.equals("PUT")) {
			String state = str(body(r), "defendState");
			if (!state.matches("[123]")) {
				return ok("0");
			}
			device.addProperty("defendState", state);
			return ok("1");
		}
		JsonObject info = device.deepCopy();
		info.add("deviceList", info.remove("parts"));
		info.remove("owner");
		return rest(200, info);
	}

	private JsonObject addPart(Request r) {
		String account = account(r);
		if (account == null) {
			return error(401, "3004", "请先登录");
		}
		JsonObject json = body(r);
		JsonObject device = gateway(str(json, "deviceId"), account);
		String barcode = str(json, "barcode");
		if (device == null || !barcode.matches("[0-9A-Fa-f]{8,16}") || !str(json, "encryptKey").equals(str(device, "encryptKey"))) {
			return error(400, "3010", "配件信息错误");
		}
		String id = String.valueOf(store.nextHaoenId++);
		JsonObject part = new JsonObject();
		part.addProperty("partId", id);
		part.addProperty("devicePartId", id);
		part.addProperty("name", "");
		part.addProperty("partCode", barcode.toUpperCase());
		part.addProperty("status", 0);
		part.addProperty("lowBattery", false);
		part.addProperty("awayDefend", true);
		part.addProperty("homeDefend", true);
		part.addProperty("unDefend", false);
		device.getAsJsonArray("parts").add(part);
		JsonObject online = new JsonObject();
		online.addProperty("devicePartId", id);
		online.addProperty("type", "40");
		online.addProperty("alarmTime", String.valueOf(System.currentTimeMillis()));
		store.haoenAlarms.add(0, online);
		server.add("parts/" + id, q -> part(q, id));
		return ok(id);
	}

	/** parts/{id}: its name or a guard switch, or deleting it. */
	private JsonObject part(Request r, String id) {
		String account = account(r);
		for (JsonObject device : store.haoenDevices) {
			JsonArray parts = device.getAsJsonArray("parts");
			for (JsonElement element : parts) {
				JsonObject part = element.getAsJsonObject();
				if (!str(part, "partId").equals(id) || !str(device, "owner").equals(account)) {
					continue;
				}
				if (r.method.equals("DELETE")) {
					parts.remove(element);
					return ok("1");
				}
				JsonObject json = body(r);
				if (json.has("name")) {
					part.addProperty("name", str(json, "name"));
				}
				String[][] switches = {{"masterAwayDefend", "awayDefend"}, {"masterHomeDefend", "homeDefend"}, {"masterUnDefend", "unDefend"}};
				for (String[] name : switches) {
					if (json.has(name[0])) {
						part.addProperty(name[1], json.get(name[0]).getAsBoolean());
					}
				}
				return ok("1");
			}
		}
		return error(account == null ? 401 : 404, "3009", "配件不存在");
	}

	private JsonObject alarms(Request r) {
		if (account(r) == null) {
			return error(401, "3004", "请先登录");
		}
		JsonArray list = new JsonArray();
		for (JsonObject alarm : store.haoenAlarms) {
			if (str(alarm, "devicePartId").equals(r.param("devicePartId")) && list.size() < Math.max(1, r.intParam("limit"))) {
				JsonObject item = alarm.deepCopy();
				item.remove("devicePartId");
				list.add(item);
			}
		}
		return rest(200, list);
	}
}
