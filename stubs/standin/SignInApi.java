// Stand-in for the app's backend (part of the backend stand-in server): the daily sign-in, its rules and the points help.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * The rules are what the operator sets, the data file's "sign_rules": the points of a sign-in by
 * the day of an unbroken run of daily sign-ins (the rule with the highest "days" not above it). The
 * member's sign-in days and points are kept on the member. The home tab (url_home, HomeApi) reads them as
 * sign {sign_status "0" not signed today / "1" signed, sign_count, today_score} and score; a
 * sign-in answers "0" with the points given, "2" when already signed today, "401" without a member.
 */
final class SignInApi {

	private final Store store;

	private SignInApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		SignInApi api = new SignInApi(server.store);
		server.add("url_sign", api::sign);
		server.add("url_sign_of_rule", api::rules);
		server.add("integral_help_url", api::help);
	}

	/** The sign-in part of the home tab's answer (url_home, served by HomeApi): the member's sign-in state and points. */
	static void addSignState(Store store, Member m, JsonObject json) {
		SignInApi api = new SignInApi(store);
		JsonObject sign = new JsonObject();
		boolean signed = m != null && m.signDays.contains(today());
		sign.addProperty("sign_status", signed ? "1" : "0");
		sign.addProperty("sign_count", m == null ? "0" : String.valueOf(m.signDays.size()));
		sign.addProperty("today_score", String.valueOf(api.score(run(m, signed ? 0 : 1))));
		json.add("sign", sign);
		json.addProperty("score", m == null ? "0" : String.valueOf(m.points));
	}

	/** TabHomeFragment.requestSign: mid; once a day, adds the points of the day's rule. */
	private JsonObject sign(Request r) {
		Member m = memberOf(r);
		if (m == null) {
			return answer("401", "请先登录");
		}
		if (m.signDays.contains(today())) {
			return answer("2", "今日已签到");
		}
		int points = score(run(m, 1));
		m.signDays.add(today());
		m.points += points;
		JsonObject json = answer("0", "签到成功");
		json.addProperty("score", String.valueOf(points));
		return json;
	}

	/** RuleOfSignActivity's page: the rules. */
	private JsonObject rules(Request r) {
		return BackendServer.page("签到规则", "<p>每天签到一次，断签后从第1天重新计算。</p>" + rulesText());
	}

	/** IntegralHelpActivity's page: how points are earned and spent. */
	private JsonObject help(Request r) {
		return BackendServer.page("积分攻略", "<p>每日签到得积分：</p>" + rulesText() + "<p>积分可用于积分拍卖。</p>");
	}

	private String rulesText() {
		StringBuilder text = new StringBuilder("<ul>");
		for (JsonElement element : store.seeds("sign_rules")) {
			JsonObject rule = element.getAsJsonObject();
			text.append("<li>连续签到第").append(str(rule, "days")).append("天起每天").append(str(rule, "score")).append("积分</li>");
		}
		return text.append("</ul>").toString();
	}

	/** The day of the run that a sign-in today makes (extra 1), or that today's sign-in made (extra 0). */
	private static int run(Member m, int extra) {
		int days = extra;
		if (m == null) {
			return days;
		}
		LocalDate day = LocalDate.now().minusDays(extra);
		while (m.signDays.contains(day.toString())) {
			days++;
			day = day.minusDays(1);
		}
		return days;
	}

	/** The points of the rule with the highest "days" not above the day of the run. */
	private int score(int day) {
		int best = 0;
		int points = 0;
		JsonArray rules = store.seeds("sign_rules");
		for (JsonElement element : rules) {
			JsonObject rule = element.getAsJsonObject();
			int days = rule.get("days").getAsInt();
			if (days <= day && days >= best) {
				best = days;
				points = rule.get("score").getAsInt();
			}
		}
		return points;
	}

	private static String today() {
		return LocalDate.now().toString();
	}

	private Member memberOf(Request r) {
		Member m = store.member(r.intParam("mid"));
		return m != null ? m : store.member(r.intParam("mid2"));
	}
}
