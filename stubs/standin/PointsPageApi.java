// Stand-in for the app's backend (part of the backend stand-in server): the member's points page and grade page.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.TreeSet;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.Store.str;

/**
 * MyScoreWebViewActivity's page (URL_MyScore?mid=...&integral=...&avatar=...): the member's points (the points its daily
 * sign-ins earned, SignInApi's Member.points, as the home tab shows them) and its sign-in days, the latest first.
 * The profile's 我的等级 page (html5/app/my/grade.html?integral=...&mid=...): the member's grade from those points, by the
 * operator's "grade_rules" (the grade whose "points" the member has reached) and the points to the next one.
 */
final class PointsPageApi {

	private final Store store;

	private PointsPageApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		PointsPageApi api = new PointsPageApi(server.store);
		server.add("url_myscore", api::page);
		server.add("html5/app/my/grade.html", api::grade);
	}

	private JsonObject page(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return BackendServer.page("我的积分", "<p>请先登录</p>");
		}
		StringBuilder body = new StringBuilder("<p>" + BackendServer.escape(m.nickname) + "，您有 " + m.points + " 积分</p><p>签到记录：</p><ul>");
		for (String day : new TreeSet<String>(m.signDays).descendingSet()) {
			body.append("<li>").append(day).append(" 已签到</li>");
		}
		return BackendServer.page("我的积分", body.append("</ul>").toString());
	}

	private JsonObject grade(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return BackendServer.page("我的等级", "<p>请先登录</p>");
		}
		String grade = str(gradeOf(store, m), "name");
		String next = "";
		for (JsonElement element : store.seeds("grade_rules")) {
			JsonObject rule = element.getAsJsonObject();
			if (m.points < rule.get("points").getAsInt() && next.isEmpty()) {
				next = "<p>再得 " + (rule.get("points").getAsInt() - m.points) + " 积分升为" + BackendServer.escape(str(rule, "name")) + "</p>";
			}
		}
		return BackendServer.page("我的等级", "<p>积分：" + m.points + "</p><p>等级：" + BackendServer.escape(grade) + "</p>" + next);
	}

	/** The member's grade: the last of the "grade_rules" (the lowest first) whose points the member has reached; the profile's level too. */
	static JsonObject gradeOf(Store store, Member m) {
		JsonObject grade = new JsonObject();
		for (JsonElement element : store.seeds("grade_rules")) {
			grade = m.points >= element.getAsJsonObject().get("points").getAsInt() ? element.getAsJsonObject() : grade;
		}
		return grade;
	}
}
