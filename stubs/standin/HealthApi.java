// Stand-in for the app's backend, part of the backend stand-in (stubs/standin): the health devices: the measuring person's profile, the readings, the data centre.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * The health devices' server, type "1" the YunChen scale, "2" (and the blood-pressure list's "0") the
 * blood-pressure meter. URL_USER_INFO (UserInfoResponseEntity: status "200", data {suid, name, picurl,
 * sex, age, height, weight, waist, hip}; "404" before the member saved one for that device) and
 * URL_ADD_USER_INFO (status "200"; refused without a name, a whole age, a height, or with a weight,
 * waist or hip that is no number) keep one profile a member and device, its suid the health server's
 * id of the person. URL_SAVE_RESULT keeps a reading of the profile named by suid (sbp, dbp, pulse
 * whole numbers for the meter; weight, bmi, fat, water, muscle, bone, bmr, visceral_fat, age numbers
 * for the scale). URL_SMART_RESULT answers the latest reading ("404" before any), URL_SMART_LIST the
 * readings 10 a page (page 0 the latest), each page the oldest first, with blood_time and say_time
 * (epoch seconds), URL_SMART_WEIGH (a category of the scale's, "400" for another) and URL_SMART_BLOOD (the meter's) those
 * of the last 7 days (data_type "0") or 30 days ("1"), the oldest first with count_time (MM-dd), and
 * the category's average as veg_count. A request without a member gets "401", a suid that is not the
 * member's profile of that device "400".
 */
final class HealthApi {

	private static final String[] SCALE_FIELDS = {"weight", "bmi", "fat", "water", "muscle", "bone", "bmr", "visceral_fat", "age"};

	private static final String[] METER_FIELDS = {"sbp", "dbp", "pulse"};

	private final Store store;

	private HealthApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		HealthApi api = new HealthApi(server.store);
		server.add("url_user_info", api::userInfo);
		server.add("url_add_user_info", api::saveUserInfo);
		server.add("url_save_result", api::saveResult);
		server.add("url_smart_result", api::latest);
		server.add("url_smart_list", api::list);
		server.add("url_smart_weigh", r -> Arrays.asList(SCALE_FIELDS).contains(r.param("category")) ? api.chart(r, "1", r.param("category")) : answer("400", "没有这项数据"));
		server.add("url_smart_blood", r -> api.chart(r, "2", "sbp"));
	}

	private static String device(Request r) {
		return "1".equals(r.param("type")) ? "1" : "2";
	}

	/** The member's profile for the device; with a suid, only when it is that profile's. */
	private JsonObject profile(Member m, String device, String suid) {
		for (JsonObject p : store.healthProfiles) {
			if (str(p, "mid").equals(String.valueOf(m.id)) && str(p, "type").equals(device)) {
				return suid.isEmpty() || suid.equals(str(p, "suid")) ? p : null;
			}
		}
		return null;
	}

	private static boolean number(String value) {
		return value.matches("\\d+(\\.\\d+)?");
	}

	private JsonObject userInfo(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("401", "请先登录");
		}
		JsonObject p = profile(m, device(r), "");
		if (p == null) {
			return answer("404", "请先完善个人资料");
		}
		JsonObject data = p.deepCopy();
		data.remove("mid");
		data.remove("type");
		JsonObject json = answer("200", "ok");
		json.add("data", data);
		return json;
	}

	private JsonObject saveUserInfo(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("401", "请先登录");
		}
		if (r.param("name").isEmpty() || !r.param("age").matches("\\d+") || !number(r.param("height"))
				|| !number(r.param("weight")) || !number(r.param("waist")) || !number(r.param("hip"))) {
			return answer("400", "资料不完整");
		}
		String device = device(r);
		JsonObject p = profile(m, device, "");
		if (p == null) {
			p = new JsonObject();
			p.addProperty("suid", String.valueOf(store.healthProfiles.size() + 1));
			p.addProperty("mid", String.valueOf(m.id));
			p.addProperty("type", device);
			p.addProperty("picurl", "");
			store.healthProfiles.add(p);
		}
		for (String key : new String[] {"name", "sex", "age", "height", "weight", "waist", "hip"}) {
			p.addProperty(key, r.param(key));
		}
		if (r.files.containsKey("picurl")) {
			p.addProperty("picurl", r.files.get("picurl"));
		}
		return answer("200", "保存成功");
	}

	private JsonObject saveResult(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("401", "请先登录");
		}
		String device = device(r);
		JsonObject p = profile(m, device, r.param("suid"));
		if (p == null || r.param("suid").isEmpty()) {
			return answer("400", "请先完善个人资料");
		}
		JsonObject reading = new JsonObject();
		reading.addProperty("suid", str(p, "suid"));
		for (String key : "1".equals(device) ? SCALE_FIELDS : METER_FIELDS) {
			if ("1".equals(device) ? !number(r.param(key)) : !r.param(key).matches("\\d+")) {
				return answer("400", "测量数据有误");
			}
			reading.addProperty(key, r.param(key));
		}
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		reading.addProperty("blood_time", time);
		reading.addProperty("say_time", time);
		store.healthResults.add(reading);
		return answer("200", "保存成功");
	}

	/** The profile's readings, the oldest first; null when the request names no profile of the member. */
	private List<JsonObject> readings(Request r, String device) {
		Member m = store.memberOf(r);
		JsonObject p = m == null ? null : profile(m, device, r.param("suid"));
		if (p == null) {
			return null;
		}
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject reading : store.healthResults) {
			if (str(reading, "suid").equals(str(p, "suid"))) {
				list.add(reading);
			}
		}
		return list;
	}

	private JsonObject refused(Request r) {
		return store.memberOf(r) == null ? answer("401", "请先登录") : answer("400", "请先完善个人资料");
	}

	private JsonObject latest(Request r) {
		List<JsonObject> list = readings(r, device(r));
		if (list == null) {
			return refused(r);
		}
		if (list.isEmpty()) {
			return answer("404", "暂无数据");
		}
		JsonObject data = list.get(list.size() - 1).deepCopy();
		JsonObject p = profile(store.memberOf(r), device(r), "");
		data.addProperty("name", str(p, "name"));
		data.addProperty("picurl", str(p, "picurl"));
		JsonObject json = answer("200", "ok");
		json.add("data", data);
		return json;
	}

	private JsonObject list(Request r) {
		List<JsonObject> list = readings(r, device(r));
		if (list == null) {
			return refused(r);
		}
		int end = list.size() - 10 * Math.max(0, r.intParam("page"));
		JsonArray data = new JsonArray();
		for (int i = Math.max(0, end - 10); i < end; i++) {
			data.add(list.get(i));
		}
		JsonObject json = answer("200", "ok");
		json.add("data", data);
		return json;
	}

	private JsonObject chart(Request r, String device, String category) {
		List<JsonObject> list = readings(r, device);
		if (list == null) {
			return refused(r);
		}
		long since = System.currentTimeMillis() / 1000 - ("1".equals(r.param("data_type")) ? 30 : 7) * 86400L;
		JsonArray data = new JsonArray();
		double sum = 0;
		for (JsonObject reading : list) {
			long time = Long.parseLong(str(reading, "say_time"));
			if (time >= since) {
				JsonObject point = reading.deepCopy();
				point.addProperty("count_time", new SimpleDateFormat("MM-dd").format(new Date(time * 1000)));
				data.add(point);
				sum += Double.parseDouble(str(reading, category));
			}
		}
		JsonObject json = answer("200", "ok");
		json.addProperty("veg_count", data.size() == 0 ? "0" : String.valueOf(Math.round(sum / data.size() * 10) / 10.0));
		json.add("data", data);
		return json;
	}
}
