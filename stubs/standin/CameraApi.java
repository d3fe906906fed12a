// Stand-in for the app's backend, part of the backend stand-in (stubs/standin): the cameras: the partner brands, the member's cameras by brand, adding and removing one, and the TUTK cameras' list.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * CAMERA_BRAND_LIST (AddCameraDeviceListActivity, CameraDeviceResponseEntity: code 200 with data [{id,
 * devices_name, devices_type, devices_company, devices_img, order}] from the seeds "camera_brands", 401
 * when there are none). MY_CAMERA_LIST (MyCameraDeviceListActivity, MyCameraDeviceResponseEntity: code
 * 200 with the brands of the member's cameras, data [{conf_id, devices_name, devices_type,
 * devices_company, devices_logo}], 401 with none). CAMERA_ADD_DEVICE (AddDeviceActivity's
 * DeviceSetting reads the code as "mode": 200 kept, 401 refused) and CAMERA_DELETE_DEVICE
 * (ResponseEntity: code 200 removed, 401 not the member's): mid, conf_id, devices_id.
 * CAMERA_USER and CAMERA_LOGIN (mid): code 200 with the member's EZVIZ access token in msg; 300 while the
 * member has no EZVIZ account, msg the signed request (LoginEntity: method, id, system, params) that the
 * app sends to the EZVIZ platform's api/method (served here under ezviz/), which texts a code to the
 * phone; CAMERA_SMS_VERIFY (phone, userid, code) opens the account on the right code: code 200, else 400.
 */
final class CameraApi {

	private final Store store;

	private CameraApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		CameraApi api = new CameraApi(server.store);
		server.add("camera_brand_list", api::brands);
		server.add("my_camera_list", api::myCameras);
		server.add("camera_add_device", api::add);
		server.add("camera_delete_device", api::delete);
		server.add("camera_tutk_list", api::tutkCameras);
		server.add("camera_user", api::ezvizSignIn);
		server.add("camera_login", api::ezvizSignIn);
		server.add("camera_sms_verify", api::ezvizVerify);
		server.add("ezviz/api/method", api::ezvizMethod);
	}

	static JsonObject coded(String key, int code, String msg) {
		JsonObject json = new JsonObject();
		json.addProperty(key, code);
		json.addProperty(key.equals("mode") ? "text" : "msg", msg);
		return json;
	}

	private JsonObject brand(String id) {
		for (JsonElement brand : store.seeds("camera_brands")) {
			if (id.equals(str(brand.getAsJsonObject(), "id"))) {
				return brand.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonObject brands(Request r) {
		JsonArray data = store.seeds("camera_brands").deepCopy();
		JsonObject json = coded("code", data.size() == 0 ? 401 : 200, data.size() == 0 ? "暂无合作品牌" : "ok");
		json.add("data", data);
		return json;
	}

	private JsonObject myCameras(Request r) {
		Member m = store.memberOf(r);
		JsonArray data = new JsonArray();
		for (JsonObject device : store.cameraDevices) {
			JsonObject brand = brand(str(device, "conf_id"));
			if (m != null && m.id == device.get("mid").getAsInt() && brand != null) {
				JsonObject entry = new JsonObject();
				entry.addProperty("conf_id", str(brand, "id"));
				entry.addProperty("devices_name", str(brand, "devices_name"));
				entry.addProperty("devices_type", str(brand, "devices_type"));
				entry.addProperty("devices_company", str(brand, "devices_company"));
				entry.addProperty("devices_logo", str(brand, "devices_img"));
				if (!data.contains(entry)) {
					data.add(entry);
				}
			}
		}
		if (data.size() == 0) {
			return coded("code", 401, "暂无设备");
		}
		JsonObject json = coded("code", 200, "ok");
		json.add("data", data);
		return json;
	}

	/**
	 * CamMainActivity: mid; status 0 and camList, the member's TUTK cameras (brand 2) as it added them: id, the UID
	 * (the app sends no name or security code with an add, so those are the brand's name and "").
	 */
	private JsonObject tutkCameras(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		JsonArray camList = new JsonArray();
		for (int i = 0; i < store.cameraDevices.size(); i++) {
			JsonObject device = store.cameraDevices.get(i);
			if (m.id == device.get("mid").getAsInt() && "2".equals(str(device, "conf_id"))) {
				JsonObject camera = new JsonObject();
				camera.addProperty("id", i + 1);
				camera.addProperty("dev_nickname", str(brand("2"), "devices_name"));
				camera.addProperty("dev_name", str(device, "devices_id"));
				camera.addProperty("dev_pwd", "");
				camera.addProperty("dev_uid", str(device, "devices_id"));
				camera.addProperty("view_acc", "admin");
				camera.addProperty("view_pwd", "");
				camera.addProperty("event_notification", 0);
				camera.addProperty("ask_format_sdcard", 0);
				camera.addProperty("camera_channel", 0);
				camList.add(camera);
			}
		}
		JsonObject json = answer("0", "ok");
		json.add("camList", camList);
		return json;
	}

	private JsonObject find(Member m, Request r) {
		for (JsonObject device : store.cameraDevices) {
			if (m.id == device.get("mid").getAsInt() && str(device, "conf_id").equals(r.param("conf_id"))
					&& str(device, "devices_id").equalsIgnoreCase(r.param("devices_id"))) {
				return device;
			}
		}
		return null;
	}

	private JsonObject add(Request r) {
		Member m = store.memberOf(r);
		if (m == null || brand(r.param("conf_id")) == null || r.param("devices_id").isEmpty()) {
			return coded("mode", 401, "同步失败");
		}
		if (find(m, r) == null) {
			JsonObject device = new JsonObject();
			device.addProperty("mid", m.id);
			device.addProperty("conf_id", r.param("conf_id"));
			device.addProperty("devices_id", r.param("devices_id"));
			store.cameraDevices.add(device);
		}
		return coded("mode", 200, "ok");
	}

	private JsonObject delete(Request r) {
		Member m = store.memberOf(r);
		JsonObject device = m == null ? null : find(m, r);
		if (device == null) {
			return coded("code", 401, "没有该设备");
		}
		store.cameraDevices.remove(device);
		return coded("code", 200, "ok");
	}

	private JsonObject ezvizSignIn(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return coded("code", 401, "请先登录");
		}
		if (store.ezvizTokens.containsKey(m.id)) {
			return coded("code", 200, store.ezvizTokens.get(m.id));
		}
		JsonObject system = new JsonObject();
		system.addProperty("key", "dratavex");
		system.addProperty("ver", "1.0");
		system.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
		system.addProperty("sign", Integer.toHexString((m.userid + system.get("time").getAsString()).hashCode()));
		JsonObject params = new JsonObject();
		params.addProperty("type", "1");
		params.addProperty("phone", m.userid);
		params.addProperty("userId", m.userid);
		JsonObject request = new JsonObject();
		request.addProperty("method", "msg/sms/send");
		request.addProperty("id", java.util.UUID.randomUUID().toString());
		request.add("system", system);
		request.add("params", params);
		JsonObject json = new JsonObject();
		json.addProperty("code", 300);
		json.add("msg", request);
		return json;
	}

	/** The EZVIZ platform: "msg/sms/send" texts a code to params.phone; {code "200"}, else "400". */
	private JsonObject ezvizMethod(Request r) {
		JsonObject request = r.jsonParam("body");
		JsonObject params = request.has("params") ? request.getAsJsonObject("params") : new JsonObject();
		JsonObject json = new JsonObject();
		if (!"msg/sms/send".equals(str(request, "method")) || !str(params, "phone").matches("1\\d{10}")) {
			json.addProperty("code", "400");
			return json;
		}
		store.sendCode(str(params, "phone"));
		json.addProperty("code", "200");
		return json;
	}

	private JsonObject ezvizVerify(Request r) {
		Member m = store.memberByPhone(r.param("userid"));
		if (m == null || r.param("code").isEmpty() || !r.param("code").equals(store.sentCodes.get(r.param("phone")))) {
			return coded("code", 400, "验证码错误");
		}
		store.ezvizTokens.put(m.id, "at." + java.util.UUID.randomUUID());
		return coded("code", 200, "ok");
	}
}
