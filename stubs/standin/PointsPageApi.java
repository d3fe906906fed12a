// Stand-in for the app's backend (part of the backend stand-in server): the member's points page (job J73).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.TreeSet;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;

/**
 * MyScoreWebViewActivity's page (URL_MyScore?mid=...&integral=...&avatar=...), served as JSON text as
 * /api/ answers are: the member's points (the points its daily sign-ins earned, SignInApi's
 * Member.points, as the home tab shows them) and its sign-in days, the latest first; "401" for no member.
 */
final class PointsPageApi {

	private final Store store;

	private PointsPageApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		server.add("url_myscore", new PointsPageApi(server.store)::page);
	}

	private JsonObject page(Request r) {
		Member m = store.memberOf(r);
		if (m == null) {
			return answer("401", "请先登录");
		}
		JsonObject json = answer("0", "积分记录");
		json.addProperty("nickname", m.nickname);
		json.addProperty("avatar", m.m_comface);
		json.addProperty("integral", String.valueOf(m.points));
		JsonArray days = new JsonArray();
		for (String day : new TreeSet<String>(m.signDays).descendingSet()) {
			days.add(day);
		}
		json.add("sign_days", days);
		return json;
	}
}
