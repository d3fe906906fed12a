// Stand-in for the app's backend (part of the backend stand-in server): owner verification of a household, and the home decoration encyclopedia.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * The property office's owner records are the data file's "households" (hid, eid, build, room and
 * the owners' contracts: uid, cttid, phone); the home decoration classes and their pictures are its
 * "homedeco". A verification the app submits is kept on the member (Member.verifications) and read
 * back when it submits again. Wrong input gets a non-"0" status with a msg.
 */
final class HouseholdApi {

	private static final int PAGE_SIZE = 10;

	private final Store store;

	private HouseholdApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		HouseholdApi api = new HouseholdApi(server.store);
		server.add("verify_info_balcony_room", api::balconyRooms);
		server.add("verify_proprietor", api::submitVerification);
		server.add("index.php/Member/reg1", api::partnerCities);
		server.add("index.php/Home/Estate/get_partner_eid", api::partnerEid);
		server.add("index.php/Member/reg2", api::buildings);
		server.add("index.php/Member/reg3", api::owners);
		server.add("index.php/Home/Member/jzy_yz_validate", api::validateOwner);
		server.add("url_home_homedeco_home_pics", api::decorationClasses);
		server.add("url_home_homedeco_pic_list", api::decorationPictures);
	}

	// ---------- verification by the property office's review (VerifyInfoActivity) ----------

	/** VerifyInfoActivity: eid; list [{balcony, address: [room...]}] from the community's floors. */
	private JsonObject balconyRooms(Request r) {
		JsonObject c = store.community(r.param("eid"));
		if (c == null) {
			return answer("1", "小区不存在");
		}
		JsonArray list = new JsonArray();
		for (JsonElement floor : c.has("floors") ? c.getAsJsonArray("floors") : new JsonArray()) {
			JsonObject balcony = new JsonObject();
			balcony.addProperty("balcony", str(floor.getAsJsonObject(), "balcony"));
			JsonArray rooms = new JsonArray();
			for (JsonElement room : floor.getAsJsonObject().getAsJsonArray("address")) {
				rooms.add(str(room.getAsJsonObject(), "address"));
			}
			balcony.add("address", rooms);
			list.add(balcony);
		}
		JsonObject json = answer("0", "ok");
		json.add("list", list);
		return json;
	}

	/** VerifyInfoActivity: mid2 or userid, eid, balcony, address, name; kept pending (state "2") for the office's review. */
	private JsonObject submitVerification(Request r) {
		Member m = memberOf(r.intParam("mid2"), r.param("userid"));
		if (m == null) {
			return answer("1", "请先登录");
		}
		if (store.community(r.param("eid")) == null) {
			return answer("1", "小区不存在");
		}
		if (r.param("balcony").isEmpty() || r.param("address").isEmpty() || r.param("name").isEmpty()) {
			return answer("1", "请填写楼栋、房号和姓名");
		}
		JsonObject kept = m.verifications.get(r.param("eid"));
		if (kept != null) {
			return answer("1", "1".equals(str(kept, "state")) ? "您已通过业主认证" : "您的认证正在审核中，请耐心等待");
		}
		JsonObject verification = new JsonObject();
		verification.addProperty("state", "2");
		verification.addProperty("balcony", r.param("balcony"));
		verification.addProperty("address", r.param("address"));
		verification.addProperty("name", r.param("name"));
		m.verifications.put(r.param("eid"), verification);
		m.name = r.param("name");
		return answer("0", "提交成功，请等待物业审核");
	}

	// ---------- verification against the property office's owner records (RegisterShenFenActivity2) ----------

	/** RegisterCityDataActivity: list [{city, list: [{id, name}]}] of the communities on the property system (is_jzy 1). */
	private JsonObject partnerCities(Request r) {
		Map<String, JsonArray> byCity = new LinkedHashMap<String, JsonArray>();
		for (JsonObject c : store.communities.values()) {
			if ("1".equals(str(c, "is_jzy"))) {
				JsonObject community = new JsonObject();
				community.addProperty("id", str(c, "id"));
				community.addProperty("name", str(c, "name"));
				byCity.computeIfAbsent(str(c, "city"), k -> new JsonArray()).add(community);
			}
		}
		JsonArray list = new JsonArray();
		for (Map.Entry<String, JsonArray> city : byCity.entrySet()) {
			JsonObject entry = new JsonObject();
			entry.addProperty("city", city.getKey());
			entry.add("list", city.getValue());
			list.add(entry);
		}
		JsonObject json = answer("0", "ok");
		json.add("list", list);
		return json;
	}

	/** RegisterBuildingDataActivity: eid (the app's community); the property system's eid, or 401 when it has none. */
	private JsonObject partnerEid(Request r) {
		JsonObject c = store.community(r.param("eid"));
		if (c == null || !"1".equals(str(c, "is_jzy"))) {
			return answer("401", "该小区暂未开通业主认证，请联系物业");
		}
		JsonObject json = answer("0", "ok");
		json.addProperty("eid", str(c, "id"));
		return json;
	}

	/** RegisterBuildingDataActivity: eid; list [{build, list: [{id (hid), name (room)}]}] of the office's households. */
	private JsonObject buildings(Request r) {
		Map<String, JsonArray> byBuild = new LinkedHashMap<String, JsonArray>();
		for (JsonElement element : store.seeds("households")) {
			JsonObject house = element.getAsJsonObject();
			if (r.param("eid").equals(str(house, "eid"))) {
				JsonObject room = new JsonObject();
				room.addProperty("id", str(house, "hid"));
				room.addProperty("name", str(house, "room"));
				byBuild.computeIfAbsent(str(house, "build"), k -> new JsonArray()).add(room);
			}
		}
		if (byBuild.isEmpty()) {
			return answer("1", "暂无楼栋数据");
		}
		JsonArray list = new JsonArray();
		for (Map.Entry<String, JsonArray> build : byBuild.entrySet()) {
			JsonObject entry = new JsonObject();
			entry.addProperty("build", build.getKey());
			entry.add("list", build.getValue());
			list.add(entry);
		}
		JsonObject json = answer("0", "ok");
		json.add("list", list);
		return json;
	}

	/** RegisterShenFenActivity2: hid; list [{hid, uid, cttid, eid, phone: [...]}], one per owner's contract. */
	private JsonObject owners(Request r) {
		JsonObject house = household(r.param("hid"));
		if (house == null) {
			return answer("1", "房间不存在");
		}
		JsonArray list = new JsonArray();
		for (JsonElement element : house.getAsJsonArray("owners")) {
			JsonObject owner = element.getAsJsonObject();
			JsonObject account = new JsonObject();
			account.addProperty("hid", str(house, "hid"));
			account.addProperty("uid", str(owner, "uid"));
			account.addProperty("cttid", str(owner, "cttid"));
			account.addProperty("eid", str(house, "eid"));
			account.add("phone", owner.getAsJsonArray("phone").deepCopy());
			list.add(account);
		}
		JsonObject json = answer("0", "ok");
		json.add("list", list);
		return json;
	}

	/** RegisterShenFenActivity2: mid, userid, hid, uid, cttid, eid, yphone (the owner's phone the user completed), build, hname. */
	private JsonObject validateOwner(Request r) {
		Member m = memberOf(r.intParam("mid"), r.param("userid"));
		if (m == null) {
			return answer("1", "请先登录");
		}
		JsonObject house = household(r.param("hid"));
		JsonObject contract = null;
		for (JsonElement element : house == null ? new JsonArray() : house.getAsJsonArray("owners")) {
			JsonObject owner = element.getAsJsonObject();
			if (r.param("uid").equals(str(owner, "uid")) && r.param("cttid").equals(str(owner, "cttid"))
					&& owner.getAsJsonArray("phone").contains(new JsonPrimitive(r.param("yphone")))) {
				contract = owner;
			}
		}
		if (contract == null) {
			return answer("1", "业主信息不符");
		}
		JsonObject verification = new JsonObject();
		verification.addProperty("state", "1");
		verification.addProperty("hid", str(house, "hid"));
		verification.addProperty("uid", str(contract, "uid"));
		verification.addProperty("cttid", str(contract, "cttid"));
		verification.addProperty("balcony", str(house, "build"));
		verification.addProperty("address", str(house, "room"));
		m.verifications.put(r.param("eid"), verification);
		return answer("0", "认证成功");
	}

	// ---------- home decoration encyclopedia (TabHouseholdFragment, HouseholdDetailFragment) ----------

	/** TabHouseholdFragment: page; res [{id, title, picture, child: [...]}], ten classes a page. */
	private JsonObject decorationClasses(Request r) {
		JsonArray classes = new JsonArray();
		for (JsonElement element : store.seeds("homedeco")) {
			classes.add(withoutPictures(element.getAsJsonObject()));
		}
		return page(classes, r.intParam("page"));
	}

	/** HouseholdDetailFragment: id (a class), page; res [{id, picture}] of the class and its sub-classes, ten a page. */
	private JsonObject decorationPictures(Request r) {
		JsonArray pictures = new JsonArray();
		collectPictures(store.seeds("homedeco"), r.param("id"), false, pictures);
		return page(pictures, r.intParam("page"));
	}

	private static void collectPictures(JsonArray classes, String id, boolean inside, JsonArray pictures) {
		for (JsonElement element : classes) {
			JsonObject c = element.getAsJsonObject();
			boolean match = inside || id.equals(str(c, "id"));
			if (match && c.has("pics")) {
				pictures.addAll(c.getAsJsonArray("pics"));
			}
			collectPictures(c.getAsJsonArray("child"), id, match, pictures);
		}
	}

	private static JsonObject withoutPictures(JsonObject c) {
		JsonObject copy = new JsonObject();
		copy.addProperty("id", str(c, "id"));
		copy.addProperty("title", str(c, "title"));
		copy.addProperty("picture", str(c, "picture"));
		JsonArray child = new JsonArray();
		for (JsonElement element : c.getAsJsonArray("child")) {
			child.add(withoutPictures(element.getAsJsonObject()));
		}
		copy.add("child", child);
		return copy;
	}

	/** The page (from 0) of the items in res; status "1" when the page is empty. */
	private static JsonObject page(JsonArray items, int page) {
		JsonArray res = new JsonArray();
		for (int i = page * PAGE_SIZE; i >= 0 && i < items.size() && i < (page + 1) * PAGE_SIZE; i++) {
			res.add(items.get(i).deepCopy());
		}
		if (res.size() == 0) {
			return answer("1", page == 0 ? "暂无数据" : "没有更多数据了");
		}
		JsonObject json = answer("0", "ok");
		json.add("res", res);
		return json;
	}

	// ---------- shapes ----------

	private Member memberOf(int mid, String userid) {
		Member m = store.member(mid);
		return m != null ? m : store.memberByPhone(userid);
	}

	private JsonObject household(String hid) {
		for (JsonElement element : store.seeds("households")) {
			if (hid.equals(str(element.getAsJsonObject(), "hid"))) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}
}
