// Stand-in for the app's backend (part of the backend stand-in server): houses to rent or buy, publishing and managing one's listings, booking a viewing.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * A house carries the keys of HousePublishEntity plus eid, mid (its publisher, "0" for the property
 * office's letting desk), is_check and checkcom. The data file's "houses" are the letting desk's
 * listings; what members publish is kept in Store.houses after them, and their viewings in
 * Store.houseViewings. Types: "1" long rent, "2" short rent, "3" for sale; a list's flag "0" asks for
 * rents, "1" for sales. A house shows in the lists once approved (is_check "1"); the stand-in has no
 * operator's review, so a house that passes the server's checks is approved as it is published.
 */
final class HouseApi {

	private static final int PAGE_SIZE = 10;
	private static final String[] KEYS = {"id", "housepic", "ename", "room", "hall", "area", "types", "price", "is_chanzhen",
			"quyu", "catdate1", "catdate2", "catdate3", "catdate4", "lat", "lng", "chanquan", "chaoxiang", "floor", "total_floor",
			"house_type", "years", "eaddress", "peizhi", "daylight", "decorate", "schooling", "advantage", "createtime", "picurl0",
			"picurl1", "picurl2", "picurl3", "huilding", "housenum", "username", "mobile", "eid", "mid", "is_check", "checkcom"};
	/** The fields the publish form sends and may change, in the order the form checks them, with its messages. */
	private static final String[][] REQUIRED = {{"quyu", "请先选择区域"}, {"ename", "请输入小区"}, {"eaddress", "请先选择地址"},
			{"price", "请输入租金"}, {"floor", "请输入楼层"}, {"total_floor", "请输入总层数"}, {"huilding", "请输入楼栋"},
			{"housenum", "请输入房号"}, {"room", "请先选择户型"}, {"hall", "请先选择户型"}, {"chaoxiang", "请先选择朝向"},
			{"house_type", "请先选择房屋类型"}, {"username", "请输入联系人"}, {"mobile", "请输入手机号"}};
	private static final String[] OPTIONAL = {"area", "is_chanzhen", "chanquan", "peizhi", "years", "daylight", "decorate",
			"schooling", "advantage", "lat", "lng", "catdate1", "catdate2", "catdate3", "catdate4"};

	private final Store store;
	private int nextId = 1;

	private HouseApi(Store store) {
		this.store = store;
		for (JsonElement seed : store.seeds("houses")) {
			JsonObject house = complete(seed.getAsJsonObject().deepCopy());
			store.houses.add(house);
			nextId = Math.max(nextId, Integer.parseInt(str(house, "id")) + 1);
		}
	}

	static void register(BackendServer server) {
		HouseApi api = new HouseApi(server.store);
		server.add("url_get_home_house_info", api::counts);
		server.add("house_img", api::ads);
		server.add("house_list", api::list);
		server.add("houseeditdata", api::detail);
		server.add("publishhouselist", api::myListings);
		server.add("publish_house", api::publish);
		server.add("update_house", api::update);
		server.add("del_house", api::delete);
		server.add("housecat", api::viewing);
		server.add("commithousecat", api::bookViewing);
		server.add("url_guangjia_she0nghou", api::page);
	}

	/** HouseRentSellActivity: eid; code "200" and data {rental_cnt, sell_cnt}, the community's listed houses. */
	private JsonObject counts(Request r) {
		int rent = 0;
		int sell = 0;
		for (JsonObject house : store.houses) {
			if (listed(house) && str(house, "eid").equals(r.param("eid"))) {
				if (str(house, "types").equals("3")) {
					sell++;
				} else {
					rent++;
				}
			}
		}
		JsonObject data = new JsonObject();
		data.addProperty("rental_cnt", String.valueOf(rent));
		data.addProperty("sell_cnt", String.valueOf(sell));
		JsonObject json = answer("0", "ok");
		json.addProperty("code", "200");
		json.addProperty("message", "ok");
		json.add("data", data);
		return json;
	}

	/** HouseRentSellActivity's banner: list [{img}], the data file's "house_ads" (none seeded). */
	private JsonObject ads(Request r) {
		JsonObject json = answer("0", "ok");
		json.add("list", store.seeds("house_ads").deepCopy());
		return json;
	}

	/** HouseRentingActivity: eid, flag, types, price_min, price_max (yuan), room ("5": five and more), quyu, intro (a keyword), page. */
	private JsonObject list(Request r) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (int i = store.houses.size() - 1; i >= 0; i--) {
			JsonObject h = store.houses.get(i);
			String types = str(h, "types");
			double price = number(str(h, "price"));
			if (listed(h) && str(h, "eid").equals(r.param("eid")) && r.param("flag").equals(types.equals("3") ? "1" : "0")
					&& (r.param("types").isEmpty() || r.param("types").equals(types))
					&& (r.param("price_min").isEmpty() || price >= number(r.param("price_min")))
					&& (r.param("price_max").isEmpty() || price <= number(r.param("price_max")))
					&& (r.param("room").isEmpty() || (r.param("room").equals("5") ? number(str(h, "room")) >= 5 : r.param("room").equals(str(h, "room"))))
					&& (r.param("quyu").isEmpty() || r.param("quyu").equals(str(h, "quyu")))
					&& (r.param("intro").isEmpty() || (str(h, "ename") + str(h, "eaddress") + str(h, "peizhi") + str(h, "decorate")
							+ str(h, "schooling") + str(h, "advantage")).contains(r.param("intro")))) {
				found.add(h);
			}
		}
		JsonArray page = new JsonArray();
		for (int i = r.intParam("page") * PAGE_SIZE; i < found.size() && i < (r.intParam("page") + 1) * PAGE_SIZE; i++) {
			page.add(found.get(i).deepCopy());
		}
		JsonObject json = answer("0", "ok");
		json.add("house", page);
		return json;
	}

	/** HouseRentSellInfoActivity, HousePublishActivity (修改): hid; info, the house; none for a house that is gone. */
	private JsonObject detail(Request r) {
		JsonObject house = house(r.param("hid"));
		JsonObject json = answer("0", house == null ? "该房源已删除" : "ok");
		if (house != null) {
			json.add("info", house.deepCopy());
		}
		return json;
	}

	/** The listings screens: mid (or mid2), page; info [{id, picurl, title, is_check, checkcom}], the member's houses, the latest first. */
	private JsonObject myListings(Request r) {
		Member m = memberOf(r);
		if (m == null) {
			return answer("401", "请先登录");
		}
		JsonArray info = new JsonArray();
		int skip = r.intParam("page") * PAGE_SIZE;
		for (int i = store.houses.size() - 1; i >= 0 && info.size() < PAGE_SIZE; i--) {
			JsonObject h = store.houses.get(i);
			if (str(h, "mid").equals(String.valueOf(m.id)) && skip-- <= 0) {
				JsonObject row = new JsonObject();
				row.addProperty("id", str(h, "id"));
				row.addProperty("picurl", str(h, "picurl0"));
				row.addProperty("title", str(h, "ename") + " " + str(h, "room") + "室" + str(h, "hall") + "厅 " + str(h, "area") + "平米");
				row.addProperty("is_check", str(h, "is_check"));
				row.addProperty("checkcom", str(h, "checkcom"));
				info.add(row);
			}
		}
		JsonObject json = answer("0", "ok");
		json.add("info", info);
		return json;
	}

	/** HousePublishActivity: the form's fields (HousePublishEntity's keys), types, eid, mid, picture1..4. */
	private JsonObject publish(Request r) {
		Member m = memberOf(r);
		String refusal = m == null ? "请先登录" : refusal(r);
		if (refusal != null) {
			return answer("1", refusal);
		}
		JsonObject house = new JsonObject();
		house.addProperty("id", String.valueOf(nextId++));
		house.addProperty("eid", r.param("eid"));
		house.addProperty("mid", String.valueOf(m.id));
		house.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		house.addProperty("is_check", "1");
		for (int i = 0; i < 4; i++) {
			house.addProperty("picurl" + i, r.files.containsKey("picture" + (i + 1)) ? r.files.get("picture" + (i + 1)) : "");
		}
		house.addProperty("housepic", str(house, "picurl0"));
		store.houses.add(complete(fill(house, r)));
		return answer("0", "发布成功");
	}

	/** HousePublishActivity (修改): hid and the form's fields, for one of the member's houses. */
	private JsonObject update(Request r) {
		Member m = memberOf(r);
		JsonObject house = house(r.param("hid"));
		String refusal = m == null ? "请先登录" : house == null || !str(house, "mid").equals(String.valueOf(m.id)) ? "房源不存在" : refusal(r);
		if (refusal != null) {
			return answer("1", refusal);
		}
		fill(house, r);
		return answer("0", "修改成功");
	}

	/** The listings' delete: mid (or mid2), hid; "401" when it is not one of the member's houses. */
	private JsonObject delete(Request r) {
		Member m = memberOf(r);
		JsonObject house = house(r.param("hid"));
		if (m == null || house == null || !str(house, "mid").equals(String.valueOf(m.id))) {
			return answer("401", "删除失败");
		}
		store.houses.remove(house);
		return answer("0", "删除成功");
	}

	/** HouseOrderLookActivity: hid, mid; info {username, mobile, createtime}, the member's viewing of the house, if booked. */
	private JsonObject viewing(Request r) {
		JsonObject booked = booked(memberOf(r), r.param("hid"));
		if (booked == null) {
			return answer("1", "暂无预约");
		}
		JsonObject json = answer("0", "ok");
		json.add("info", booked.deepCopy());
		return json;
	}

	/** HouseOrderLookActivity: hid, eid, mid, username, mobile, createtime (the day); one viewing per member and house. */
	private JsonObject bookViewing(Request r) {
		Member m = memberOf(r);
		String refusal = m == null ? "请先登录" : house(r.param("hid")) == null ? "房源不存在"
				: booked(m, r.param("hid")) != null ? "不可以重复提交"
				: r.param("username").isEmpty() || r.param("mobile").isEmpty() || r.param("createtime").isEmpty() ? "请完善预约信息" : null;
		if (refusal != null) {
			return answer("1", refusal);
		}
		JsonObject viewing = new JsonObject();
		viewing.addProperty("hid", r.param("hid"));
		viewing.addProperty("mid", String.valueOf(m.id));
		viewing.addProperty("username", r.param("username"));
		viewing.addProperty("mobile", r.param("mobile"));
		viewing.addProperty("createtime", r.param("createtime"));
		store.houseViewings.add(viewing);
		return answer("0", "预约成功");
	}

	/**
	 * The house's page (CommonWebViewActivity2 from a house row or a listing: mid, eid, etype, hid, housetype): its record, and
	 * 预约看房 and 位置, links that call the app's bridge (LeGouJsObject, "estate"): redirect("15", "", hid) opens
	 * HouseOrderLookActivity for the house, redirect("16", lng, lat) the map.
	 */
	private JsonObject page(Request r) {
		JsonObject house = house(r.param("hid"));
		if (house == null) {
			return BackendServer.page("房源详情", "<p>该房源已删除</p>");
		}
		String unit = str(house, "types").equals("1") ? "元/月" : str(house, "types").equals("2") ? "元/天" : "元";
		StringBuilder body = new StringBuilder();
		String[][] rows = {{"小区", str(house, "ename") + " " + str(house, "quyu")}, {"价格", str(house, "price") + unit},
				{"户型", str(house, "room") + "室" + str(house, "hall") + "厅"}, {"面积", str(house, "area") + "平方米"},
				{"楼层", str(house, "floor") + "/" + str(house, "total_floor") + "层"}, {"朝向", str(house, "chaoxiang")},
				{"类型", str(house, "house_type")}, {"装修", str(house, "decorate")}, {"地址", str(house, "eaddress")},
				{"优势", str(house, "advantage")}, {"联系人", str(house, "username") + " " + str(house, "mobile")}};
		for (String[] row : rows) {
			if (!row[1].trim().isEmpty()) { // a field the listing leaves out shows no row
				body.append("<p>").append(row[0]).append("：").append(BackendServer.escape(row[1])).append("</p>");
			}
		}
		body.append("<p><a href=\"javascript:estate.redirect('16','").append(BackendServer.escape(str(house, "lng"))).append("','")
				.append(BackendServer.escape(str(house, "lat"))).append("')\">位置</a></p>");
		body.append("<p><a href=\"javascript:estate.redirect('15','','").append(BackendServer.escape(str(house, "id"))).append("')\">预约看房</a></p>");
		return BackendServer.page("房源详情", body.toString());
	}

	/** The first missing field's message, as the form words it; a price or floors that are not numbers; else null. */
	private static String refusal(Request r) {
		for (String[] field : REQUIRED) {
			if (r.param(field[0]).isEmpty()) {
				return field[1];
			}
		}
		if (!r.param("types").matches("[123]")) {
			return "请选择出租或出售";
		}
		if (number(r.param("price")) <= 0 || number(r.param("floor")) <= 0 || number(r.param("total_floor")) < number(r.param("floor"))) {
			return number(r.param("price")) <= 0 ? "请输入租金" : "楼层不能超过总楼层";
		}
		return null;
	}

	/** Writes the form's fields into the house. */
	private static JsonObject fill(JsonObject house, Request r) {
		for (String[] field : REQUIRED) {
			house.addProperty(field[0], r.param(field[0]));
		}
		house.addProperty("types", r.param("types"));
		for (String key : OPTIONAL) {
			if (r.params.containsKey(key)) {
				house.addProperty(key, r.param(key));
			}
		}
		return house;
	}

	/** Gives every key the app's entities read a value ("" when unset). */
	private static JsonObject complete(JsonObject house) {
		for (String key : KEYS) {
			if (!house.has(key)) {
				house.addProperty(key, key.equals("is_check") ? "1" : "");
			}
		}
		return house;
	}

	private static boolean listed(JsonObject house) {
		return str(house, "is_check").equals("1");
	}

	private JsonObject house(String id) {
		for (JsonObject house : store.houses) {
			if (str(house, "id").equals(id)) {
				return house;
			}
		}
		return null;
	}

	private JsonObject booked(Member m, String hid) {
		for (JsonObject viewing : store.houseViewings) {
			if (m != null && str(viewing, "mid").equals(String.valueOf(m.id)) && str(viewing, "hid").equals(hid)) {
				return viewing;
			}
		}
		return null;
	}

	/** The member that mid or mid2 names. */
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
