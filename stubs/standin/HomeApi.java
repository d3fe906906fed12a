// Stand-in for the app's backend: the home tab's endpoints: modules, ads and the notice strip, from the seeds of the data file; the older home tab's modules and the weather.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * The home modules (HomeModuleResponseEntity: list_a, list_b, list_c, list_d, callCenter) and ads
 * (CommonAdsResponseEntity.advList) are what the operator sets up per community: the data file's
 * "homeModules" and "homeAds". The notice strip (HomeMessageCenterResponseEntity) lists the
 * community's property notices ("notices", with the comments NoticeApi keeps).
 */
final class HomeApi {

	private final Store store;
	private final JsonObject seeds;
	private final BackendServer server;

	private HomeApi(BackendServer server, JsonObject seeds) {
		this.store = server.store;
		this.seeds = seeds;
		this.server = server;
	}

	static void register(BackendServer server) {
		HomeApi api = new HomeApi(server, seeds());
		server.add("url_home", api::home);
		server.add("url_advertisement", api::ads);
		server.add("url_home_message_center", api::messageCenter);
		server.add("main_estate_module_list", api::mainEstate);
		server.add("weather_url", api::weather);
		server.add("main_estate_more_url", api::moreModules);
	}

	/** The data file's top-level object (the file BackendServer.start reads), for the seeds that no screen creates. */
	static JsonObject seeds() {
		try {
			String file = System.getProperty("dratavex.standin.data", "stubs/standin/data.json");
			return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException("stand-in data file unreadable: " + e, e);
		}
	}

	/** The seeds of one kind that belong to the community (their "eid"). */
	static JsonArray seedsOf(JsonObject seeds, String kind, String eid) {
		JsonArray list = new JsonArray();
		if (seeds.has(kind)) {
			for (JsonElement e : seeds.getAsJsonArray(kind)) {
				if (eid.equals(str(e.getAsJsonObject(), "eid"))) {
					list.add(e.deepCopy());
				}
			}
		}
		return list;
	}

	/** The community the request names: nceid (TabHomeFragment), else eid, else teid. */
	private static String eid(Request r) {
		for (String key : new String[] {"nceid", "eid", "teid"}) {
			if (!r.param(key).isEmpty() && !"0".equals(r.param(key))) {
				return r.param(key);
			}
		}
		return "";
	}

	/** TabHomeFragment: the community's modules (the score card with the member's points), its call centre, the neighbours' post types, the member's household ids, owner state and sign-in state (SignInApi). */
	private JsonObject home(Request r) {
		String eid = eid(r);
		if (store.community(eid) == null) {
			return answer("1", "小区不存在");
		}
		JsonObject json = answer("0", "ok");
		JsonArray modules = seedsOf(seeds, "homeModules", eid);
		if (modules.size() > 0) {
			for (String key : new String[] {"list_a", "list_b", "list_c", "list_d", "callCenter"}) {
				JsonElement value = modules.get(0).getAsJsonObject().get(key);
				if (value != null) {
					json.add(key, key.equals("list_a") ? addresses(value.getAsJsonArray()) : server.withAddresses(value));
				}
			}
		}
		json.add("hdTypeV5_1", store.seeds("post_types"));
		Member m = memberOf(r);
		SignInApi.addSignState(store, m, json);
		// the score card (list_b key "2") shows the member's points, those of the sign-in part
		for (JsonElement card : json.has("list_b") ? json.getAsJsonArray("list_b") : new JsonArray()) {
			if ("2".equals(str(card.getAsJsonObject(), "key"))) {
				card.getAsJsonObject().add("data", json.get("score"));
			}
		}
		if (m != null) {
			JsonObject member = new JsonObject();
			// the office's ids of a room it registers to the member, and whether the member is a verified owner here
			JsonObject room = store.ownedRoom(m);
			member.addProperty("uid", room == null ? "" : str(room, "uid"));
			member.addProperty("hid", room == null ? "" : str(room, "hid"));
			member.addProperty("cttid", "");
			member.addProperty("is_yezhu", store.ownerState(m, eid));
			json.add("member", member);
		}
		return json;
	}

	/** The grid's modules with a relative url made a whole address of a page of this server, but for 社区公示 (id 10), whose path the app puts under its base. */
	private JsonArray addresses(JsonArray modules) {
		JsonArray list = new JsonArray();
		for (JsonElement element : modules) {
			JsonObject module = element.getAsJsonObject().deepCopy();
			if (!str(module, "id").equals("10")) {
				module.addProperty("url", server.address(str(module, "url")));
			}
			list.add(module);
		}
		return list;
	}

	/** TabHomeFragment: the community's ads of the place asked for as type ("0": the home page); an ad's own type is its kind ("5" the prize questions). */
	private JsonObject ads(Request r) {
		JsonArray ads = new JsonArray();
		for (JsonElement ad : seedsOf(seeds, "homeAds", eid(r))) {
			if (r.param("type").equals(str(ad.getAsJsonObject(), "place"))) {
				ads.add(server.withAddresses(ad));
			}
		}
		JsonObject json = answer("0", "ok");
		json.add("advList", ads);
		return json;
	}

	/** TabHomeFragment's notice strip: the community's notices, the latest first. */
	private JsonObject messageCenter(Request r) {
		JsonArray data = new JsonArray();
		JsonArray notices = seedsOf(seeds, "notices", eid(r));
		for (int i = notices.size() - 1; i >= 0; i--) {
			JsonObject notice = notices.get(i).getAsJsonObject();
			JsonObject item = new JsonObject();
			item.addProperty("id", str(notice, "id"));
			item.addProperty("message_category", "1");
			item.addProperty("message_type", "inform");
			item.addProperty("message_type_name", "物业通知");
			item.addProperty("message_content", str(notice, "title"));
			item.addProperty("redpoint", "0");
			data.add(item);
		}
		JsonObject message = new JsonObject();
		message.addProperty("title", "消息中心");
		message.add("data", data);
		JsonObject json = answer("0", "ok");
		json.add("message", message);
		return json;
	}

	private Member memberOf(Request r) {
		return store.memberOf(r);
	}

	/**
	 * TabHomeFragment1 (the older home tab): the community's modules and columns (main_estate_modules, in their
	 * sort), the weather page's picture, the property office's phone, the post types (hdType) and the member
	 * as the home tab answers it.
	 */
	private JsonObject mainEstate(Request r) {
		JsonObject home = home(r);
		if (!"0".equals(str(home, "status"))) {
			return home;
		}
		JsonArray seed = seedsOf(seeds, "main_estate_modules", eid(r));
		JsonObject json = answer("0", "ok");
		json.add("modulelist", sorted(seed, "modulelist"));
		json.add("columnlist", sorted(seed, "columnlist"));
		json.addProperty("cityImg", seed.size() > 0 ? str(seed.get(0).getAsJsonObject(), "cityImg") : "");
		json.addProperty("govPhone", str(store.community(eid(r)), "tel"));
		JsonArray hdType = new JsonArray();
		for (JsonElement type : store.seeds("post_types")) {
			hdType.add(str(type.getAsJsonObject(), "type"));
		}
		json.add("hdType", hdType);
		json.add("member", home.has("member") ? home.get("member") : new JsonObject());
		return json;
	}

	/** The community's older home tab list of that key (main_estate_modules), in its sort. */
	private static JsonArray sorted(JsonArray seed, String key) {
		List<JsonElement> list = new ArrayList<JsonElement>();
		if (seed.size() > 0) {
			seed.get(0).getAsJsonObject().getAsJsonArray(key).forEach(list::add);
		}
		list.sort(Comparator.comparingInt(e -> Integer.parseInt(str(e.getAsJsonObject(), "sort"))));
		JsonArray sorted = new JsonArray();
		list.forEach(sorted::add);
		return sorted;
	}

	/** MainEstateMoreActivity: eid; more, every module of the community's older home tab (name, module_pic). */
	private JsonObject moreModules(Request r) {
		JsonObject json = answer("0", "ok");
		json.add("more", sorted(seedsOf(seeds, "main_estate_modules", eid(r)), "modulelist"));
		return json;
	}

	/** HomeWeatherFragment: eid or nceid; the weather service's reading for the community's city (city, temperature, weather, PM, AQI). */
	private JsonObject weather(Request r) {
		JsonObject community = store.community(eid(r));
		for (JsonElement e : store.seeds("weather")) {
			if (community != null && Store.sameCity(str(e.getAsJsonObject(), "city"), community)) {
				JsonObject json = e.getAsJsonObject().deepCopy();
				json.addProperty("status", "0");
				return json;
			}
		}
		return answer("1", "暂无该城市的天气");
	}
}
