// Stand-in for the app's backend: the endpoints of the mine tab's user info, the profile and its avatar, and completing a log-in.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * Each method answers one UrlData endpoint in the shape its handler reads: MessageResponseEntity's
 * status and msg, UserInfoResponseEntity's vo, data and volist. Wrong input gets a non-"0" status with a msg.
 */
final class ProfileApi {

	private final Store store;

	private ProfileApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		ProfileApi api = new ProfileApi(server.store);
		server.add("main_mine_info", api::mineInfo);
		server.add("update_user_info_url", api::updateProfile);
		server.add("update_user_head_img", api::updateAvatar);
		server.add("get_verification_code_url", api::sendCode);
		server.add("add_user_info_get_voicecode", api::sendCode);
		server.add("add_user_info", api::completeLogIn);
	}

	/**
	 * TabMineFragment: mid; vo (the profile), data (points as the points page shows them, their rank among the members, balance, sex),
	 * level (the grade of its points, as the 我的等级 page), snsid, voucher_num (the vouchers to use of its voucher list), volist (photos).
	 */
	private JsonObject mineInfo(Request r) {
		Member m = store.member(r.intParam("mid"));
		if (m == null) {
			return answer("1", "请先登录");
		}
		JsonObject vo = new JsonObject();
		vo.addProperty("isSetPaypwd", m.payPassword.isEmpty() ? "0" : "1");
		vo.addProperty("m_comface", m.m_comface);
		vo.addProperty("nickname", m.nickname);
		vo.addProperty("qianming", m.qianming);
		vo.addProperty("shouhuo_addr", "");
		vo.addProperty("hangye", m.hangye);
		vo.addProperty("xingzuo", m.xingzuo);
		vo.addProperty("qinggan", m.qinggan);
		vo.addProperty("xingqu", m.xingqu);
		JsonObject data = new JsonObject();
		data.addProperty("score", String.valueOf(m.points));
		data.addProperty("experience", "0");
		data.addProperty("level", str(PointsPageApi.gradeOf(store, m), "grade"));
		data.addProperty("balance", store.balance(m).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
		data.addProperty("myaddr", m.address);
		data.addProperty("sex", m.sex);
		data.addProperty("score_rank", String.valueOf(1 + store.members.values().stream().filter(o -> o.points > m.points).count()));
		JsonArray volist = new JsonArray();
		for (int i = 0; i < m.pics.size(); i++) {
			JsonObject pic = new JsonObject();
			pic.addProperty("id", String.valueOf(i + 1));
			pic.addProperty("picurl", m.pics.get(i));
			volist.add(pic);
		}
		JsonObject json = answer("0", "ok");
		json.add("vo", vo);
		json.add("data", data);
		json.addProperty("level", str(PointsPageApi.gradeOf(store, m), "grade"));
		json.addProperty("snsid", String.valueOf(100000 + m.id));
		json.addProperty("voucher_num", String.valueOf(VoucherApi.vouchers(store, m).stream().filter(v -> str(v, "status").equals("1")).count()));
		json.add("volist", volist);
		return json;
	}

	/**
	 * UserInfoActivity: mid, password; nickname, sex, qianming, hangye, xingzuo, qinggan, xingqu; photos pic1..n
	 * (base64 JPEG) replace the kept ones, ispic 1 clears them.
	 */
	private JsonObject updateProfile(Request r) {
		Member m = store.member(r.intParam("mid"));
		if (m == null) {
			return answer("1", "请先登录");
		}
		if (!m.password.equals(r.param("password"))) {
			return answer("2", "密码错误");
		}
		if (r.param("nickname").isEmpty()) {
			return answer("1", "请输入昵称");
		}
		m.nickname = r.param("nickname");
		m.sex = r.param("sex");
		m.qianming = r.param("qianming");
		m.hangye = r.param("hangye");
		m.xingzuo = r.param("xingzuo");
		m.qinggan = r.param("qinggan");
		m.xingqu = r.param("xingqu");
		if (r.params.containsKey("pic1") || "1".equals(r.param("ispic"))) {
			m.pics.clear();
		}
		for (int i = 1; r.params.containsKey("pic" + i); i++) {
			m.pics.add(store.saveUpload("pic" + i + ".jpg", Base64.getMimeDecoder().decode(r.param("pic" + i))));
		}
		return answer("0", "保存成功");
	}

	/** AvatarUploader, TabMineFragment: mid and the picture as the file comface; it is served back under its path. */
	private JsonObject updateAvatar(Request r) {
		Member m = store.member(r.intParam("mid"));
		if (m == null) {
			return answer("1", "请先登录");
		}
		String path = r.files.get("comface");
		if (path == null) {
			return answer("1", "请选择头像");
		}
		m.comface = path;
		m.m_comface = path;
		m.s_comface = path;
		return answer("0", "头像已更新");
	}

	/** CompleteUserInfoActivity (SMS or voice code): phone; the code can be read back with the stand-in's look-up. */
	private JsonObject sendCode(Request r) {
		String phone = r.param("phone");
		if (!phone.matches("1\\d{10}")) {
			return answer("1", "手机号码格式错误");
		}
		store.sendCode(phone);
		return answer("0", "验证码已发送");
	}

	/**
	 * CompleteUserInfoActivity: a member without a phone (mid2, signed in through a third party) gets userid,
	 * password and recommend; with the owner's switch on, also balcony, address and name. code is the sent one.
	 */
	private JsonObject completeLogIn(Request r) {
		Member m = store.member(r.intParam("mid2"));
		if (m == null) {
			return answer("1", "请先登录");
		}
		String phone = r.param("userid");
		Member owner = store.memberByPhone(phone);
		if (owner != null && owner != m) {
			return answer("403", "该用户已存在");
		}
		if (r.param("password").isEmpty()) {
			return answer("1", "请输入密码");
		}
		if (!store.useCode(phone, r.param("code"))) {
			return answer("1", "验证码错误");
		}
		m.userid = phone;
		m.password = r.param("password");
		m.recommend = r.param("recommend");
		if (!r.param("name").isEmpty()) {
			m.balcony = r.param("balcony");
			m.address = r.param("address");
			m.name = r.param("name");
		}
		return answer("0", "补全成功");
	}
}
