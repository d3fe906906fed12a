// Stand-in for the app's backend: the endpoints of launch, choosing a community, registering and logging in, QQ and WeChat log-in, and changing or resetting the password.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * Each method answers one UrlData endpoint in the shape its handler reads: MessageResponseEntity's
 * status and msg, and the fields of SelectEstateResponseEntity, LoginResponseEntity,
 * LoginMemberResponseEntity, CityListResponseEntity ... Wrong input gets a non-"0" status with a msg.
 */
final class AccountApi {

	private static final SecureRandom RANDOM = new SecureRandom();

	private final Store store;
	private final BackendServer server;

	private AccountApi(BackendServer server) {
		this.store = server.store;
		this.server = server;
	}

	static void register(BackendServer server) {
		AccountApi api = new AccountApi(server);
		server.add("update_location_info_url", api::updateLocation);
		server.add("get_all_city", api::allCities);
		server.add("baidu_map_search", api::cityCommunities);
		server.add("searchestateurl", api::searchCommunities);
		server.add("getnearbyeids", api::nearbyCommunities);
		server.add("isset_county_angency", api::countyAgency);
		server.add("getestatelisturl", api::memberCommunities);
		server.add("addnewestateurl", api::addCommunity);
		server.add("deleteestateurl", api::deleteCommunity);
		server.add("reg_get_code", api::sendCode);
		server.add("reg_get_voice_code", api::sendCode);
		server.add("reg_get_code_v5", api::sendCodeForData);
		server.add("reg_get_code_v53", api::sendCodeForData);
		server.add("reg_check_code", api::checkCode);
		server.add("url_user_register_v53", api::registerWithCode);
		server.add("url_new_register", api::registerByCode);
		server.add("url_member_restpassword_v53", api::resetPassword);
		server.add("resetpassword", api::resetWithCode);
		server.add("do_reg", api::register);
		server.add("do_reg_one_key", api::upgradeGuest);
		server.add("reg_get_floorroom", api::floorsAndRooms);
		server.add("reg_get_nickname", api::suggestNickname);
		server.add("do_log", api::logIn);
		server.add("url_login_fast", api::fastLogIn);
		server.add("quick_login", api::guestLogIn);
		server.add("building_check_phone", api::bindPhone);
		server.add("syn_clientid", api::syncClientId);
		server.add("user/get_user_info", api::qqUserInfo);
		server.add("qq_weixin_log", api::thirdPartyLogIn);
		server.add("url_login_check_userid", api::bindThirdParty);
		server.add("update_password_url", api::updatePassword);
		server.add("url_login_set_password", api::updatePassword);
	}

	// ---------- launch ----------

	/** EstateApplication: mid, lat, lng. */
	private JsonObject updateLocation(Request r) {
		Member m = memberOf(r);
		if (m != null) {
			m.lat = r.param("lat");
			m.lng = r.param("lng");
		}
		return answer("0", "位置已更新");
	}

	// ---------- communities ----------

	/** ChoiceCityActivity: dataJson [{name, pinyin}]. */
	private JsonObject allCities(Request r) {
		JsonObject json = answer("0", "ok");
		json.add("dataJson", store.cities.deepCopy());
		return json;
	}

	/** ChoiceEstateActivity: the communities of city (a city or a county), nearest to lat, lng first; 20 unless ALL=1. */
	private JsonObject cityCommunities(Request r) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject c : store.communities.values()) {
			if (Store.sameCity(r.param("city"), c)) {
				list.add(c);
			}
		}
		double lat = number(r.param("lat"));
		double lng = number(r.param("lng"));
		if (lat != 0 || lng != 0) {
			list.sort(Comparator.comparingDouble(c -> distanceKm(lat, lng, c)));
		}
		if (!"1".equals(r.param("ALL")) && list.size() > 20) {
			list = list.subList(0, 20);
		}
		return results(list, "周边小区");
	}

	/** EstateSearchActivity: region, query; the communities whose name or address holds query. */
	private JsonObject searchCommunities(Request r) {
		String query = r.param("query");
		if (query.isEmpty()) {
			return answer("1", "请输入搜索内容");
		}
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject c : store.communities.values()) {
			boolean inRegion = r.param("region").isEmpty() || Store.sameCity(r.param("region"), c);
			if (inRegion && (str(c, "name").contains(query) || str(c, "address").contains(query))) {
				list.add(c);
			}
		}
		return results(list, "搜索结果");
	}

	/** SurroundingEstateActivity: lat, lng; estate [{id, name, m_comface, city, lng, lat}] within 5 km. */
	private JsonObject nearbyCommunities(Request r) {
		double lat = number(r.param("lat"));
		double lng = number(r.param("lng"));
		if (lat == 0 && lng == 0) {
			return answer("1", "未能获取您的位置");
		}
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject c : store.communities.values()) {
			if (distanceKm(lat, lng, c) <= 5) {
				list.add(c);
			}
		}
		if (list.isEmpty()) {
			return answer("1", "周边没有小区");
		}
		list.sort(Comparator.comparingDouble(c -> distanceKm(lat, lng, c)));
		JsonArray estates = new JsonArray();
		for (JsonObject c : list.subList(0, Math.min(10, list.size()))) {
			estates.add(pick(c, "id", "name", "m_comface", "city", "lng", "lat"));
		}
		JsonObject json = answer("0", "ok");
		json.add("estate", estates);
		return json;
	}

	/** ChoiceEstateActivity: county; "0" when a partner community lies in it. */
	private JsonObject countyAgency(Request r) {
		for (JsonObject c : store.communities.values()) {
			if (!r.param("county").isEmpty() && r.param("county").equals(str(c, "county")) && "1".equals(str(c, "type"))) {
				return answer("0", "该区县有代理小区");
			}
		}
		return answer("1", "该区县暂无代理小区");
	}

	/** ChoiceEstateActivity, EstateAddActivity: mid or userid; multiEstateList, the member's communities. */
	private JsonObject memberCommunities(Request r) {
		Member m = memberOf(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		JsonArray list = new JsonArray();
		for (String eid : m.estates) {
			if (store.community(eid) != null) {
				list.add(selectEstate(store.community(eid), "切换记录"));
			}
		}
		JsonObject json = answer("0", "ok");
		json.add("multiEstateList", list);
		return json;
	}

	/** ChoiceEstateActivity: mid, password, eid (or nc_name, nc_city, lat, lng for a new one); ncestate. */
	private JsonObject addCommunity(Request r) {
		Member m = memberOf(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		if (!m.password.equals(r.param("password"))) {
			return answer("401", "密码错误");
		}
		JsonObject c = store.community(r.param("eid"));
		if (c == null) {
			if (r.param("nc_name").isEmpty()) {
				return answer("1", "请填写小区名称");
			}
			c = store.communityNamed(r.param("nc_name"), r.param("nc_city"), r.param("lat"), r.param("lng"));
		}
		if (!m.estates.contains(str(c, "id"))) {
			m.estates.add(str(c, "id"));
		}
		JsonObject json = answer("0", "添加成功");
		json.add("ncestate", selectEstate(c, "切换记录"));
		return json;
	}

	/** ChoiceEstateActivity, EstateAddActivity: mid, password, eid; takes it off the member's list. */
	private JsonObject deleteCommunity(Request r) {
		Member m = memberOf(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		if (!m.password.equals(r.param("password"))) {
			return answer("401", "密码错误");
		}
		String eid = r.param("eid");
		if (!m.estates.contains(eid)) {
			return answer("1", "该小区不在您的列表中");
		}
		if (eid.equals(m.cureid)) {
			return answer("1", "不能删除您当前所在的小区");
		}
		m.estates.remove(eid);
		return answer("0", "删除成功");
	}

	// ---------- SMS codes and registering ----------

	/** REG_GET_CODE, REG_GET_VOICE_CODE: phone. The code can be read back with the stand-in's look-up. */
	private JsonObject sendCode(Request r) {
		return sendCodeTo(r.param("phone"));
	}

	/**
	 * REG_GET_CODE_V5, REG_GET_CODE_V53: data {"mid":..,"phone":..,"type":..} (type 1: to register, 0: to
	 * reset; none: to log in). The RSA token is not checked: the stand-in has no private key.
	 */
	private JsonObject sendCodeForData(Request r) {
		JsonObject data;
		try {
			data = JsonParser.parseString(r.param("data")).getAsJsonObject();
		} catch (RuntimeException e) {
			return answer("1", "参数错误");
		}
		String phone = str(data, "phone");
		String type = str(data, "type");
		if ("1".equals(type) && store.memberByPhone(phone) != null) {
			return answer("3", "该手机号已注册，请直接登录");
		}
		if ("0".equals(type) && store.memberByPhone(phone) == null) {
			return answer("3", "该手机号尚未注册");
		}
		return sendCodeTo(phone);
	}

	private JsonObject sendCodeTo(String phone) {
		if (!phone.matches("1\\d{10}")) {
			return answer("1", "手机号码格式错误");
		}
		store.sendCode(phone);
		return answer("0", "验证码已发送，请注意查收");
	}

	/** REG_CHECK_CODE: userid, code; eid, the community to register in (the one the user is in). */
	private JsonObject checkCode(Request r) {
		String phone = r.param("userid");
		if (!store.useCode(phone, r.param("code"))) {
			return answer("402", "手机验证码错误");
		}
		if (store.memberByPhone(phone) != null) {
			return answer("401", "该手机号已注册");
		}
		store.checkedPhones.add(phone);
		JsonObject json = answer("0", "验证成功");
		json.addProperty("eid", store.community(r.param("eid")) != null ? r.param("eid") : "");
		return json;
	}

	/** Reg2Activity: userid, phonecode, password (+ eid, the chosen community); member {userid, password}. */
	private JsonObject registerWithCode(Request r) {
		String phone = r.param("userid");
		if (phone.isEmpty() || r.param("password").isEmpty()) {
			return answer("1", "请填写手机号和密码");
		}
		if (store.memberByPhone(phone) != null) {
			return answer("2", "该手机号已注册，请直接登录");
		}
		if (!store.useCode(phone, r.param("phonecode"))) {
			return answer("1", "验证码错误");
		}
		Member m = store.member(r.intParam("mid2"));
		if (m == null || !m.userid.isEmpty()) {
			m = store.newMember();
		}
		m.userid = phone;
		m.password = r.param("password");
		if (m.nickname.isEmpty()) {
			m.nickname = nickname();
		}
		enterCommunity(m, r);
		JsonObject json = answer("0", "注册成功");
		json.add("member", pick(memberJson(m, store), "userid", "password"));
		return json;
	}

	/** SetPayPasswordActivity (flag reg): userid, phonecode; an account with an initial password, member {userid, password} for the next screen. */
	private JsonObject registerByCode(Request r) {
		String phone = r.param("userid");
		if (store.memberByPhone(phone) != null) {
			return answer("2", "该手机号已注册，请直接登录");
		}
		if (!store.useCode(phone, r.param("phonecode"))) {
			return answer("1", "验证码错误");
		}
		Member m = store.newMember();
		m.userid = phone;
		m.password = Store.md5(String.format("%06d", new java.security.SecureRandom().nextInt(1000000)));
		m.nickname = nickname();
		enterCommunity(m, r);
		JsonObject json = answer("0", "注册成功");
		json.add("member", pick(memberJson(m, store), "userid", "password"));
		return json;
	}

	/** Reg2Activity (forgot or set password): userid, phonecode, password. */
	private JsonObject resetPassword(Request r) {
		Member m = store.memberByPhone(r.param("userid"));
		if (m == null) {
			return answer("1", "该手机号尚未注册");
		}
		if (r.param("password").isEmpty()) {
			return answer("1", "请填写新密码");
		}
		if (!store.useCode(m.userid, r.param("phonecode"))) {
			return answer("1", "验证码错误");
		}
		m.password = r.param("password");
		return answer("0", "密码设置成功");
	}

	/** ResetPWActivity: userid, phonecode (sent by REG_GET_CODE_V5), password; "401" not registered, "402" a wrong code. */
	private JsonObject resetWithCode(Request r) {
		Member m = store.memberByPhone(r.param("userid"));
		if (m == null) {
			return answer("401", "用户未注册");
		}
		if (r.param("password").isEmpty() || !store.useCode(m.userid, r.param("phonecode"))) {
			return answer("402", "验证码错误");
		}
		m.password = r.param("password");
		return answer("0", "修改成功");
	}

	/** Reg3OldActivity: userid (checked by REG_CHECK_CODE), password, nickname, sex, recommend, eid or nc_*. */
	private JsonObject register(Request r) {
		String phone = r.param("userid");
		if (phone.isEmpty() || r.param("password").isEmpty()) {
			return answer("403", "信息格式错误");
		}
		if (store.memberByPhone(phone) != null) {
			return answer("401", "用户已注册");
		}
		if (!store.checkedPhones.remove(phone)) {
			return answer("404", "验证码错误");
		}
		Member m = store.newMember();
		fillProfile(m, r);
		enterCommunity(m, r);
		JsonObject json = answer("0", "注册成功");
		json.add("member", memberJson(m, store));
		return json;
	}

	/** Reg3Activity: a guest (mid) becomes a member: userid (checked by REG_CHECK_CODE), password, profile. */
	private JsonObject upgradeGuest(Request r) {
		String phone = r.param("userid");
		if (phone.isEmpty() || r.param("password").isEmpty()) {
			return answer("403", "信息格式错误");
		}
		Member m = store.member(r.intParam("mid"));
		Member owner = store.memberByPhone(phone);
		if (owner != null && owner != m) {
			return answer("401", "该手机号已注册");
		}
		if (!store.checkedPhones.remove(phone)) {
			return answer("404", "验证码错误");
		}
		if (m == null) {
			m = store.newMember();
		}
		fillProfile(m, r);
		m.balcony = r.param("balcony");
		m.address = r.param("address");
		m.name = r.param("name");
		enterCommunity(m, r);
		return answer("0", "注册成功");
	}

	/** Reg3Activity: eid; volist [{balcony, address [{address}]}], the community's buildings and rooms. */
	private JsonObject floorsAndRooms(Request r) {
		JsonObject c = store.community(r.param("eid"));
		JsonObject json = answer("0", "ok");
		json.add("volist", c != null && c.has("floors") ? c.get("floors").deepCopy() : new JsonArray());
		return json;
	}

	/** Reg3Activity, Reg3OldActivity: nickname {name}, a new suggestion each time. */
	private JsonObject suggestNickname(Request r) {
		JsonObject name = new JsonObject();
		name.addProperty("name", nickname());
		JsonObject json = answer("0", "ok");
		json.add("nickname", name);
		return json;
	}

	// ---------- logging in ----------

	/**
	 * DO_LOG: userid (phone) and password, or a guest's mid2; enters nceid, eid, teid or the current
	 * community, the first that exists. Answers member, estate (partner community) or ncestate, qu.
	 */
	private JsonObject logIn(Request r) {
		String phone = r.param("userid");
		Member m = phone.isEmpty() ? store.member(r.intParam("mid2")) : store.memberByPhone(phone);
		if (m == null) {
			return answer("1", phone.isEmpty() ? "请先登录" : "该手机号尚未注册");
		}
		if (!m.password.equals(r.param("password"))) {
			return answer("2", "密码错误");
		}
		m.pid = r.param("pid");
		m.phonetype = r.param("phonetype");
		m.version = r.param("version");
		for (String eid : new String[] {r.param("nceid"), r.param("eid"), r.param("teid"), m.cureid}) {
			if (store.community(eid) != null) {
				m.enter(eid);
				break;
			}
		}
		return loginAnswer(m, "登录成功", m.cureid.isEmpty() ? null : store.community(m.cureid), false);
	}

	/** LogFastActivity: userid, phonecode; member {userid, password} for DO_LOG. A new phone gets an account. */
	private JsonObject fastLogIn(Request r) {
		String phone = r.param("userid");
		if (!store.useCode(phone, r.param("phonecode"))) {
			return answer("1", "验证码错误");
		}
		Member m = store.memberByPhone(phone);
		if (m == null) {
			m = store.newMember();
			m.userid = phone;
			m.password = Long.toHexString(RANDOM.nextLong());
			m.nickname = nickname();
			m.recommend = r.param("recommend");
			enterCommunity(m, r);
		}
		JsonObject json = answer("0", "验证成功");
		json.add("member", pick(memberJson(m, store), "userid", "password"));
		return json;
	}

	/** SurroundingEstateActivity: nc_name, nc_city, lat, lng; a guest (or mid2) enters it. */
	private JsonObject guestLogIn(Request r) {
		if (r.param("nc_name").isEmpty()) {
			return answer("1", "请选择小区");
		}
		JsonObject c = store.communityNamed(r.param("nc_name"), r.param("nc_city"), r.param("lat"), r.param("lng"));
		Member m = store.member(r.intParam("mid2"));
		if (m == null) {
			m = store.newMember();
			m.nickname = nickname();
		}
		m.pid = r.param("pid");
		m.phonetype = r.param("phonetype");
		m.version = r.param("version");
		m.enter(str(c, "id"));
		return loginAnswer(m, "登录成功", c, true);
	}

	/** BuildingPhoneActivity: mid, phone, code; binds the phone. */
	private JsonObject bindPhone(Request r) {
		Member m = memberOf(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		if (!store.useCode(r.param("phone"), r.param("code"))) {
			return answer("1", "验证码错误");
		}
		m.bindphone = r.param("phone");
		return answer("0", "绑定成功");
	}

	/** Reg3Activity: mid, clientid (the push client id). */
	private JsonObject syncClientId(Request r) {
		Member m = memberOf(r);
		if (m == null) {
			return answer("1", "请先登录");
		}
		m.clientid = r.param("clientid");
		return answer("0", "ok");
	}

	// ---------- QQ and WeChat log-in ----------

	/**
	 * QQ's user/get_user_info (LoginActivity, on UrlData's base): access_token, openid; nickname, gender and
	 * figureurl_qq_2, a plain head picture that this stand-in serves, as QQ's profile of that account.
	 */
	private JsonObject qqUserInfo(Request r) {
		String openid = r.param("openid");
		if (openid.isEmpty() || r.param("access_token").isEmpty()) {
			JsonObject json = answer("1", "缺少 access_token 或 openid");
			json.addProperty("ret", -1);
			return json;
		}
		String picture = "qq/" + openid.replaceAll("[^A-Za-z0-9_-]", "_") + ".png";
		store.uploads.computeIfAbsent(picture, p -> plainPicture(new Color(openid.hashCode() & 0xffffff)));
		JsonObject json = answer("0", "");
		json.addProperty("ret", 0);
		// The gender is always the same fixed value, the nickname comes from the last four
		// characters of the openid, and the token is only checked to be present, unlike QQ's API,
		// which validates the token and answers with the account's own profile.
		json.addProperty("nickname", "QQ用户" + openid.substring(Math.max(0, openid.length() - 4)));
		json.addProperty("gender", "男");
		json.addProperty("figureurl_qq_2", server.address(picture));
		return json;
	}

	/**
	 * LoginActivity: weitype (QQ, weixin), weiid, nickname, sex, comface (the head picture), eid or nc_*.
	 * A bound account logs its member in (member, estate, qu); else 403 with img, the stored picture, to
	 * bind a phone (ThirdPartyLoginCheckNewActivity).
	 */
	private JsonObject thirdPartyLogIn(Request r) {
		if (r.param("weitype").isEmpty() || r.param("weiid").isEmpty()) {
			return answer("1", "授权信息不完整");
		}
		Member m = store.memberByWeiid(r.param("weitype"), r.param("weiid"));
		if (m == null) {
			String face = r.files.containsKey("comface") ? r.files.get("comface") : "";
			JsonObject img = new JsonObject();
			for (String key : new String[] {"comface", "m_comface", "s_comface"}) {
				img.addProperty(key, face);
			}
			JsonObject json = answer("403", "请绑定手机号");
			json.add("img", img);
			return json;
		}
		m.pid = r.param("pid");
		m.phonetype = r.param("phonetype");
		m.version = r.param("version");
		enterCommunity(m, r);
		if (store.community(m.cureid) == null) {
			return answer("1", "请先选择小区");
		}
		return thirdPartyAnswer(m, r, "0", "登录成功", true);
	}

	/**
	 * ThirdPartyLoginCheck(New)Activity: userid (phone), phonecode, weitype, weiid, nickname, sex, comface,
	 * m_comface, s_comface, eid. Binds the account to the phone's member (201) or to a new member (0); a
	 * phone bound to another account of that kind gets 405.
	 */
	private JsonObject bindThirdParty(Request r) {
		String phone = r.param("userid");
		String type = r.param("weitype");
		if (type.isEmpty() || r.param("weiid").isEmpty()) {
			return answer("1", "授权信息不完整");
		}
		if (!store.useCode(phone, r.param("phonecode"))) {
			return answer("1", "验证码错误");
		}
		Member m = store.memberByPhone(phone);
		if (m != null && m.weiids.containsKey(type) && !m.weiids.get(type).equals(r.param("weiid"))) {
			return answer("405", "该手机号已绑定其他" + ("QQ".equalsIgnoreCase(type) ? "QQ" : "微信") + "账号");
		}
		String status = m != null ? "201" : "0";
		if (m == null) {
			m = store.newMember();
			m.userid = phone;
			m.password = Long.toHexString(RANDOM.nextLong());
			m.nickname = r.param("nickname").isEmpty() ? nickname() : r.param("nickname");
			m.sex = r.param("sex");
			m.comface = r.param("comface");
			m.m_comface = r.param("m_comface").isEmpty() ? m.comface : r.param("m_comface");
			m.s_comface = r.param("s_comface").isEmpty() ? m.comface : r.param("s_comface");
		}
		m.weiids.put(type, r.param("weiid"));
		enterCommunity(m, r);
		return thirdPartyAnswer(m, r, status, "0".equals(status) ? "绑定成功" : "该手机号已注册，已绑定到此账号", false);
	}

	private JsonObject thirdPartyAnswer(Member m, Request r, String status, String msg, boolean alwaysEstate) {
		JsonObject json = loginAnswer(m, msg, m.cureid.isEmpty() ? null : store.community(m.cureid), alwaysEstate);
		json.addProperty("status", status);
		json.getAsJsonObject("member").addProperty("weiid", r.param("weiid"));
		json.getAsJsonObject("member").addProperty("weitype", r.param("weitype"));
		return json;
	}

	/** A 100x100 picture of one colour, as PNG. */
	private static byte[] plainPicture(Color color) {
		BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 100, 100);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}

	// ---------- password ----------

	/** SetPasswordActivity: userid, password (the current one), newpassword. */
	private JsonObject updatePassword(Request r) {
		Member m = store.memberByPhone(r.param("userid"));
		if (m == null) {
			return answer("1", "请先登录");
		}
		if (!m.password.equals(r.param("password"))) {
			return answer("2", "原密码错误");
		}
		if (r.param("newpassword").isEmpty()) {
			return answer("1", "请填写新密码");
		}
		m.password = r.param("newpassword");
		return answer("0", "密码修改成功");
	}

	// ---------- shapes ----------

	/** The member that mid, mid2 or userid names. */
	private Member memberOf(Request r) {
		Member m = store.member(r.intParam("mid"));
		if (m == null) {
			m = store.member(r.intParam("mid2"));
		}
		return m != null ? m : store.memberByPhone(r.param("userid"));
	}

	private void fillProfile(Member m, Request r) {
		m.userid = r.param("userid");
		m.password = r.param("password");
		m.nickname = r.param("nickname").isEmpty() ? nickname() : r.param("nickname");
		m.sex = r.param("sex");
		m.recommend = r.param("recommend");
		m.pid = r.param("pid");
		m.phonetype = r.param("phonetype");
		m.version = r.param("version");
	}

	/** Registers the member in eid, else in teid (the community the user chose), else in nc_name of nc_city. */
	private void enterCommunity(Member m, Request r) {
		JsonObject c = store.community(r.param("eid"));
		if (c == null) {
			c = store.community(r.param("teid"));
		}
		if (c == null && !r.param("nc_name").isEmpty()) {
			c = store.communityNamed(r.param("nc_name"), r.param("nc_city"), r.param("lat"), r.param("lng"));
		}
		if (c != null) {
			m.enter(str(c, "id"));
		}
	}

	/** LoginResponseEntity: member, estate or ncestate (quick log-in: always estate), qu, address. */
	private JsonObject loginAnswer(Member m, String msg, JsonObject c, boolean alwaysEstate) {
		JsonObject json = answer("0", msg);
		json.add("member", memberJson(m, store));
		json.add("address", defaultAddress(m));
		if (c != null) {
			boolean partner = "1".equals(str(c, "type"));
			json.add(partner || alwaysEstate ? "estate" : "ncestate", pick(c, "id", "name", "city", "lat", "lng", "on_square",
					"company", "m_comface", "s_comface", "regcode", "tel", "is_jzy", "orgID", "is_hezuo"));
		}
		json.add("qu", c != null && c.has("qu") ? c.get("qu").deepCopy() : new JsonArray());
		return json;
	}

	/**
	 * LeGouDefaultAddress: the member's default delivery address (OldShoppingApi's, type "0", is_use "1"); with none yet,
	 * the account's name (else its nickname) and phone and no address.
	 */
	private JsonObject defaultAddress(Member m) {
		JsonObject json = new JsonObject();
		String[][] keys = {{"name", "name"}, {"phone", "phone"}, {"province", "sheng"}, {"city", "shi"}, {"area", "qu"}, {"address", "address"}};
		JsonObject own = new JsonObject();
		own.addProperty("name", m.name.isEmpty() ? m.nickname : m.name);
		own.addProperty("phone", m.userid);
		for (JsonElement a : OldShoppingApi.addresses(store, m, "0")) {
			own = "1".equals(str(a.getAsJsonObject(), "is_use")) ? a.getAsJsonObject() : own;
		}
		for (String[] key : keys) {
			json.addProperty(key[0], str(own, key[1]));
		}
		return json;
	}

	/** LogMemberEntity (and the fields the quick log-in reads); uid and hid are the property office's, for a room it registers to the member. */
	private static JsonObject memberJson(Member m, Store store) {
		JsonObject room = store.ownedRoom(m);
		JsonObject json = new JsonObject();
		json.addProperty("id", String.valueOf(m.id));
		json.addProperty("userid", m.userid);
		json.addProperty("password", m.password);
		json.addProperty("snsid", String.valueOf(100000 + m.id));
		json.addProperty("nickname", m.nickname);
		json.addProperty("name", m.name);
		json.addProperty("sex", m.sex);
		json.addProperty("comface", m.comface);
		json.addProperty("m_comface", m.m_comface);
		json.addProperty("s_comface", m.s_comface);
		json.addProperty("address", m.address);
		json.addProperty("balcony", m.balcony);
		json.addProperty("cureid", m.cureid);
		json.addProperty("eid", m.cureid);
		json.addProperty("isshield", "0");
		json.addProperty("uid", room == null ? "" : Store.str(room, "uid"));
		json.addProperty("hid", room == null ? "" : Store.str(room, "hid"));
		json.addProperty("weiid", "");
		json.addProperty("weitype", "");
		json.addProperty("pid", m.pid);
		json.addProperty("phonetype", m.phonetype);
		json.addProperty("version", m.version);
		json.addProperty("createtime", String.valueOf(m.createtime));
		json.addProperty("state", m.userid.isEmpty() ? "0" : "1");
		return json;
	}

	/** SelectEstateEntity, with the fields JsonUtils.parseGetEstateListjson reads. */
	private static JsonObject selectEstate(JsonObject c, String groupTitle) {
		JsonObject json = pick(c, "id", "name", "type", "city", "lat", "lng", "address", "pic", "is_hezuo", "s_comface",
				"m_comface");
		json.addProperty("eid", str(c, "id"));
		json.addProperty("groupTitle", groupTitle);
		json.addProperty("wdtotal", "0");
		json.add("location", pick(c, "lat", "lng"));
		return json;
	}

	private static JsonObject results(List<JsonObject> communities, String groupTitle) {
		JsonArray results = new JsonArray();
		for (JsonObject c : communities) {
			results.add(selectEstate(c, groupTitle));
		}
		JsonObject json = answer("0", "ok");
		json.add("results", results);
		return json;
	}

	private static JsonObject pick(JsonObject source, String... keys) {
		JsonObject json = new JsonObject();
		for (String key : keys) {
			json.addProperty(key, str(source, key));
		}
		return json;
	}

	private static String nickname() {
		return "邻居" + String.format("%04d", RANDOM.nextInt(10000));
	}

	private static double number(String text) {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static double distanceKm(double lat, double lng, JsonObject c) {
		double lat2 = number(str(c, "lat"));
		double lng2 = number(str(c, "lng"));
		double dLat = Math.toRadians(lat2 - lat);
		double dLng = Math.toRadians(lng2 - lng);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
