// Stand-in for the app's backend, part of the backend stand-in server: the member's top-ups of the balance, their records and the pay password's check and change, and WeChat Pay's prepay orders.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * Top-ups are kept from the app's orders (rid, mid, price, paytype) unpaid; the payment service's notice
 * ({@link #paid}) credits the balance and dates the top-up, which then shows among the records. A prepaid card of the
 * operator's ("recharge_cards" seeds) credits its face value at once, once.
 */
public final class WalletApi {
	/**
	 * The private half of the operator's key pair, made for the stand-in: its public half is the app's rsa_public_key
	 * (a resource the project wrote), with which the app seals a prepaid card's number and password.
	 */
	private static final String OPERATOR_PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgGVEfKSFQs1HnT7wp45wbevp2ToqRCYUUTl0XkVhw3GCkmH+xImARV0A8e29rVMSVro4JWGk4W/10vr3ab8z1c9OSafW8ByJ10GRoryvo+Dyv++cbF9XSVIDBCnTdFghzhRZVMnnnIqTKLiUXJtL4xbw/06VaI0F+1TTQG9abdEz+c1f2k9LkMCHLXBoSZQTfgWIRiAwgMTdBB9jICHKVsyDpdcSjbgRIPdCxK/wso9APmUmeVTYU7pKFNeoFLNWTYvHWuwfuVWeTjf9RgGjZ8G4krus/zONr0d1Y/Do+cG8RDtAAhSVMVWE/UN3uTiM4Z1YpgA3ehM2FrGbjLgbenmSnuQEH0ul2DAnGevlMDMAEfO2oDjMkFmnr82j7FAcYG5uEbypgkY6b+VI2ut64rt8uZz3396qJ5kEh48geiTII8O3tzdcYf9yu9tomw+7P3SENYaQwNv+B56SfqCsk+BS4GdA9X7vgBhxvUvczr8A1+y+FlIAu5CMU8wOqWHFd43gu9sXiivINmurvUdJTObEEGdKrHnBaYpkL9Mh2EWJjjTIBsGgdgDwSrGVN5xuz3nnqJfFqaiWbxdR2VMC2+BeNmsag0rkeugCxl1uWiINf1hGdW0LmQUe/RZXr9A452OGiezKCduffEmiP+xpHWa/E+3HU7VTFV8wY+HRB2gtHx95vBxNhL67aNmHNafe/YH8MfhTB6adqZGJElypuSb91HjlDB+PdFo/PLXOotNfuiTYgqjafBvRRNHJhmKl6hJ91qFmYWLOSCMamZcMPs1YJWnpPQGjHaTsmu=";

	private final Store store;

	private WalletApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		WalletApi api = new WalletApi(server.store);
		server.add("url_check_is_set_pay_pwd", api::checkPayPassword);
		server.add("url_modify_pay_pwd", api::modifyPayPassword);
		server.add("rechagge", api::recharge);
		server.add("recharge_record", api::records);
		server.add("url_get_password", api::checkPhoneCode);
		server.add("url_wechat_pay", api::wechatPrepay);
		server.add("url_wechat_pay2", api::wechatPrepayEncrypted);
		server.add("recharge_with_card", api::rechargeWithCard);
	}

	/**
	 * WeChat Pay's prepay order for an order of the app: pid, order_type, price; status 0 and list (appid, partnerid,
	 * prepayid, noncestr, timestamp, sign) for the WeChat SDK, which answers unpaid unless a test set a payment made.
	 */
	private JsonObject wechatPrepay(Request r) {
		BigDecimal price;
		try {
			price = new BigDecimal(r.param("price"));
		} catch (NumberFormatException e) {
			price = BigDecimal.ZERO;
		}
		if (r.param("pid").isEmpty() || price.signum() <= 0) {
			return answer("1", "订单信息有误");
		}
		JsonObject list = new JsonObject();
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		list.addProperty("appid", "wxstandin");
		list.addProperty("partnerid", "standin");
		// The prepay id is made here from an MD5 of the order's fields and the time, unlike WeChat
		// Pay, where prepay_id is issued by its unified order call; the appid and partnerid above
		// are likewise fixed strings.
		list.addProperty("prepayid", "wx" + Store.md5(r.param("pid") + r.param("order_type") + price.toPlainString() + timestamp));
		list.addProperty("noncestr", Store.md5(timestamp + r.param("pid")));
		list.addProperty("timestamp", timestamp);
		// The sign is an upper-case MD5 of only prepayid, noncestr and timestamp with no merchant
		// key, unlike WeChat Pay's app payment sign, which covers all the sorted fields together
		// with the merchant's API key.
		list.addProperty("sign", Store.md5(str(list, "prepayid") + str(list, "noncestr") + timestamp).toUpperCase());
		JsonObject json = answer("0", "ok");
		json.add("list", list);
		return json;
	}

	/** ChongZhiActivity's prepaid card: token, {mid, cardid, password} sealed with the app's rsa_public_key; status 0 and the card's facevalue, else msg. */
	private JsonObject rechargeWithCard(Request r) {
		JsonObject card;
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.getDecoder().decode(OPERATOR_PRIVATE_KEY))));
			card = JsonParser.parseString(new String(cipher.doFinal(Base64.getMimeDecoder().decode(r.param("token"))),
					StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (Exception e) {
			return answer("1", "充值信息有误");
		}
		Member m = store.member(card.has("mid") ? card.get("mid").getAsInt() : 0);
		if (m == null) {
			return answer("1", "请先登录");
		}
		for (JsonElement e : store.seeds("recharge_cards")) {
			JsonObject seed = e.getAsJsonObject();
			if (str(seed, "cardid").equals(str(card, "cardid")) && str(seed, "password").equals(str(card, "password"))) {
				if (!store.usedRechargeCards.add(str(seed, "cardid"))) {
					return answer("3", "该充值卡已使用");
				}
				m.balance = store.balance(m).add(new BigDecimal(str(seed, "facevalue")));
				JsonObject recharge = new JsonObject();
				recharge.addProperty("rid", String.valueOf(store.recharges.size() + 1));
				recharge.addProperty("mid", m.id);
				recharge.addProperty("price", str(seed, "facevalue"));
				recharge.addProperty("paytype", "card");
				recharge.addProperty("successdate", String.valueOf(System.currentTimeMillis() / 1000));
				store.recharges.add(recharge);
				JsonObject json = answer("0", "充值成功");
				json.addProperty("facevalue", str(seed, "facevalue"));
				return json;
			}
		}
		return answer("2", "卡号或密码错误");
	}

	/** The encrypted prepay order (WeChatPayHelper): the app opens its list as one block of the 1024-bit key, too small for the prepay fields, so it is refused and the payment stays unpaid. */
	private JsonObject wechatPrepayEncrypted(Request r) {
		return answer("1", "微信支付未完成，请选择其他支付方式");
	}

	/** The payment service's notice that the member's latest unpaid top-up was paid: the balance goes up by its price. */
	public static boolean paid(BackendServer server, String phone) {
		Member m = server.store.memberByPhone(phone);
		for (int i = server.store.recharges.size() - 1; m != null && i >= 0; i--) {
			JsonObject r = server.store.recharges.get(i);
			if (r.get("mid").getAsInt() == m.id && !r.has("successdate")) {
				m.balance = server.store.balance(m).add(new BigDecimal(str(r, "price")));
				r.addProperty("successdate", String.valueOf(System.currentTimeMillis() / 1000));
				return true;
			}
		}
		return false;
	}

	/** SetPayPasswordActivity: userid, phonecode (the SMS code sent to it); member {userid, password} for the next screen. */
	private JsonObject checkPhoneCode(Request r) {
		Member m = store.memberByPhone(r.param("userid"));
		if (m == null) {
			return answer("1", "该手机号尚未注册");
		}
		if (!store.useCode(m.userid, r.param("phonecode"))) {
			return answer("2", "验证码错误");
		}
		JsonObject member = new JsonObject();
		member.addProperty("userid", m.userid);
		member.addProperty("password", m.password);
		JsonObject json = answer("0", "验证成功");
		json.add("member", member);
		return json;
	}

	/** AccountSecurityActivity: id; is_setPaypwd 1 when the member has a pay password, else 0. */
	private JsonObject checkPayPassword(Request r) {
		Member m = store.member(r.intParam("id"));
		if (m == null) {
			return answer("1", "请先登录");
		}
		JsonObject json = answer("0", "ok");
		json.addProperty("is_setPaypwd", m.payPassword.isEmpty() ? 0 : 1);
		return json;
	}

	/** ModifyPayPasswordActivity: data {id, old_paypwd, paypwd} (encrypted as the app sends them); the old one must match. */
	private JsonObject modifyPayPassword(Request r) {
		JsonObject data = JsonParser.parseString(r.param("data").isEmpty() ? "{}" : r.param("data")).getAsJsonObject();
		Member m = store.member(data.has("id") ? data.get("id").getAsInt() : 0);
		if (m == null) {
			return answer("1", "请先登录");
		}
		if (!m.payPasswordIs(str(data, "old_paypwd"))) {
			return answer("2", "原支付密码错误");
		}
		m.payPassword = str(data, "paypwd");
		return answer("0", "修改成功");
	}

	/** ChongZhiActivity: data {mid, paytype (2 Alipay, 4 WeChat, 5 UnionPay), price, type}; the unpaid top-up's rid and price. */
	private JsonObject recharge(Request r) {
		JsonObject data = JsonParser.parseString(r.param("data").isEmpty() ? "{}" : r.param("data")).getAsJsonObject();
		Member m = store.member(data.has("mid") ? data.get("mid").getAsInt() : 0);
		if (m == null) {
			return answer("1", "请先登录");
		}
		BigDecimal price;
		try {
			price = new BigDecimal(str(data, "price"));
		} catch (NumberFormatException e) {
			price = BigDecimal.ZERO;
		}
		if (price.signum() <= 0 || !str(data, "paytype").matches("2|4|5")) {
			return answer("2", "充值金额或支付方式有误");
		}
		JsonObject recharge = new JsonObject();
		recharge.addProperty("rid", String.valueOf(store.recharges.size() + 1));
		recharge.addProperty("mid", m.id);
		recharge.addProperty("price", price.toPlainString());
		recharge.addProperty("paytype", str(data, "paytype"));
		store.recharges.add(recharge);
		JsonObject json = answer("0", "ok");
		json.addProperty("rid", str(recharge, "rid"));
		json.addProperty("price", str(recharge, "price"));
		return json;
	}

	/** RechargeRecordListActivity: mid, page (from 0, 10 a page); the paid top-ups, the latest first: recharge_type, price, successdate (seconds, as TimeUtil.millToTime reads it). */
	private JsonObject records(Request r) {
		Member m = store.member(r.intParam("mid"));
		if (m == null) {
			return answer("1", "请先登录");
		}
		JsonArray list = new JsonArray();
		int skip = r.intParam("page") * 10;
		for (int i = store.recharges.size() - 1; i >= 0 && list.size() < 10; i--) {
			JsonObject recharge = store.recharges.get(i);
			if (recharge.get("mid").getAsInt() == m.id && recharge.has("successdate") && skip-- <= 0) {
				JsonObject row = new JsonObject();
				row.addProperty("recharge_type", "2".equals(str(recharge, "paytype")) ? "支付宝充值" : "4".equals(str(recharge, "paytype")) ? "微信充值"
						: "card".equals(str(recharge, "paytype")) ? "充值卡充值" : "银联充值");
				row.addProperty("price", str(recharge, "price"));
				row.addProperty("successdate", str(recharge, "successdate"));
				list.add(row);
			}
		}
		JsonObject json = answer("0", "ok");
		json.add("list", list);
		return json;
	}
}
