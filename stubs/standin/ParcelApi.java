// Stand-in for the app's backend: the parcel collection endpoints: the agreement, a request, its records, deleting one.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import standin.BackendServer.Request;
import standin.Store.Member;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * The property office's terms (how many days it keeps a parcel, the agreement's HTML) are the
 * community seed's "express_expir" and "express_agreement"; a request is kept in
 * Store.parcelRequests. Success is status "200", as ExpressAgreementHandler, ExpressSubmitHandler
 * and ExpressCollectionHandler read it. A record's status: "0" waiting for the office, "3" past
 * its days.
 */
final class ParcelApi {

	private static final int PAGE_SIZE = 10;

	private final Store store;

	private ParcelApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		ParcelApi api = new ParcelApi(server.store);
		server.add("url_express_agreement", api::agreement);
		server.add("url_express_commit", api::request);
		server.add("url_express_collection", api::records);
		server.add("url_delete_express", api::delete);
	}

	/** ExpressCollectionRecordActivity: eid, mid; data {expir, balcony, name, content}, the member's last building and name. */
	private JsonObject agreement(Request r) {
		Member m = memberOf(r, "mid");
		JsonObject c = store.community(r.param("eid"));
		if (m == null || c == null || str(c, "express_agreement").isEmpty()) {
			return answer("1", m == null ? "请先登录" : "本小区暂未开通快递代收");
		}
		JsonObject data = new JsonObject();
		data.addProperty("expir", str(c, "express_expir"));
		data.addProperty("balcony", m.balcony);
		data.addProperty("name", m.name);
		for (JsonObject request : store.parcelRequests) {
			if (str(request, "mid").equals(String.valueOf(m.id))) {
				data.addProperty("balcony", str(request, "balcony"));
				data.addProperty("name", str(request, "name"));
			}
		}
		data.addProperty("content", str(c, "express_agreement"));
		JsonObject json = answer("200", "ok");
		json.add("data", data);
		return json;
	}

	/** ExpressCollectionRecordActivity: eid, code (the member's phone), contact, balcony, name. */
	private JsonObject request(Request r) {
		Member m = memberOf(r, "code");
		JsonObject c = store.community(r.param("eid"));
		if (m == null || c == null || str(c, "express_agreement").isEmpty()) {
			return answer("1", m == null ? "请先登录" : "本小区暂未开通快递代收");
		}
		if (!r.param("contact").matches("1\\d{10}") || r.param("balcony").isEmpty() || r.param("name").isEmpty()) {
			return answer("1", "请填写手机号码、楼栋号和姓名");
		}
		JsonObject request = new JsonObject();
		request.addProperty("id", String.valueOf(store.parcelRequests.size() + 1));
		request.addProperty("mid", String.valueOf(m.id));
		request.addProperty("eid", str(c, "id"));
		request.addProperty("contact", r.param("contact"));
		request.addProperty("balcony", r.param("balcony"));
		request.addProperty("name", r.param("name"));
		request.addProperty("expir", str(c, "express_expir"));
		request.addProperty("createtime", String.valueOf(System.currentTimeMillis() / 1000));
		request.addProperty("status", "0");
		store.parcelRequests.add(request);
		return answer("200", "提交成功");
	}

	/** ExpressCollectionActivity: eid, code, page (from 0); data [{id, createtime, expir, contact (the name typed), status}], the latest first. */
	private JsonObject records(Request r) {
		Member m = memberOf(r, "code");
		JsonArray all = new JsonArray();
		for (int i = store.parcelRequests.size() - 1; m != null && i >= 0; i--) {
			JsonObject request = store.parcelRequests.get(i);
			if (str(request, "mid").equals(String.valueOf(m.id)) && str(request, "eid").equals(r.param("eid"))
					&& !request.has("deleted")) {
				JsonObject record = request.deepCopy();
				long end = Long.parseLong(str(request, "createtime")) + Long.parseLong(str(request, "expir")) * 86400;
				record.addProperty("status", end < System.currentTimeMillis() / 1000 ? "3" : str(request, "status"));
				record.addProperty("contact", str(request, "name")); // the row shows its contact as the name
				all.add(record);
			}
		}
		JsonArray page = new JsonArray();
		for (int i = r.intParam("page") * PAGE_SIZE; i >= 0 && i < all.size() && page.size() < PAGE_SIZE; i++) {
			page.add(all.get(i));
		}
		if (page.size() == 0) {
			return answer("1", "暂无记录");
		}
		JsonObject json = answer("200", "ok");
		json.add("data", page);
		return json;
	}

	/** DeleteConfirmListener: id, the member's own record (mid2 or userid). */
	private JsonObject delete(Request r) {
		Member m = memberOf(r, "mid2");
		for (JsonObject request : store.parcelRequests) {
			if (m != null && str(request, "id").equals(r.param("id")) && str(request, "mid").equals(String.valueOf(m.id))) {
				request.addProperty("deleted", "1");
				return answer("200", "删除成功");
			}
		}
		return answer("1", "没有这条记录");
	}

	/** The member that the given parameter (mid, mid2 or the phone as code) names, else the one of mid2 or userid. */
	private Member memberOf(Request r, String key) {
		Member m = key.equals("code") ? store.memberByPhone(r.param("code")) : store.member(r.intParam(key));
		if (m == null) {
			m = store.member(r.intParam("mid2"));
		}
		return m != null ? m : store.memberByPhone(r.param("userid"));
	}
}
