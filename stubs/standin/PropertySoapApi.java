// Stand-in for the property office's SOAP service NetApp/CstService.asmx (fees, complaints and service applications), its service types and the arrears its Alipay service reads; part of the backend stand-in server.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import standin.BackendServer.Request;
import standin.BillApi.Bill;

import static standin.BackendServer.answer;
import static standin.Store.str;

/**
 * SOAP 1.1 as an .asmx service speaks it: the Body's element names the operation, its children are
 * the parameters; the answer is {@code <OpResponse><OpResult>…</OpResult></OpResponse>}. The one
 * operation, GetService, takes the query's name in p0 and answers a JSON string under that name, as
 * the app's entities read it (UserGetFeeEntity, UserGetFeeByMonthEntity, FuWuShenQingEnd1Entity,
 * WoDeShenQingEntity, FuWuInfo1Entity). The owner is the office's owner id (p1, uid) in its
 * organisation (p5, orgID); fees come from the bills of BillApi, applications are kept as sent.
 */
final class PropertySoapApi {

	private static final String ENVELOPE = "http://schemas.xmlsoap.org/soap/envelope/";

	private final Store store;

	private PropertySoapApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		PropertySoapApi api = new PropertySoapApi(server.store);
		server.addSoap("/NetApp/CstService.asmx", api::serve);
		server.add("get_jzy_item", api::serviceTypes);
		server.add("index.php/Alifuwu/getFee", api::arrears);
	}

	/** WuyeComplainActivity, FuWuShenQingActivity: eid; list {org_info {OrgID, OrgName}, type_arr [{type_id, type_name}]}. */
	private JsonObject serviceTypes(Request r) {
		JsonObject community = store.community(r.param("eid"));
		if (community == null || !store.jzyItems.has(r.param("eid"))) {
			return answer("1", "该小区未开通物业服务");
		}
		JsonObject org = new JsonObject();
		org.addProperty("OrgID", str(community, "orgID"));
		org.addProperty("OrgName", str(community, "company"));
		JsonObject list = new JsonObject();
		list.add("org_info", org);
		list.add("type_arr", store.jzyItems.get(r.param("eid")).deepCopy());
		JsonObject json = answer("0", "ok");
		json.add("list", list);
		return json;
	}

	/**
	 * ZhangDanJiaoHuiActivity (the office's Alipay service): uid, eid (the orgID); QianFeiEntity: the
	 * arrears of the owner's unpaid bills in WIDtotal_fee ("0" when none) and a 13-digit trade number;
	 * status "401" for no owner of the office.
	 */
	private JsonObject arrears(Request r) {
		List<Bill> bills = ownerBills(r.param("uid"), "", r.param("eid"));
		if (bills.isEmpty()) {
			return answer("401", "非本物业业主");
		}
		BigDecimal owed = BigDecimal.ZERO;
		for (Bill bill : bills) {
			owed = store.paidBills.contains(bill.id) ? owed : owed.add(bill.total);
		}
		JsonObject json = answer("0", "ok");
		json.addProperty("WIDtotal_fee", owed.signum() == 0 ? "0" : BillApi.money(owed));
		json.addProperty("WIDout_trade_no", String.valueOf(System.currentTimeMillis()));
		return json;
	}

	/** Reads the request envelope and answers the response envelope, or a Fault. */
	String serve(String envelope) {
		Element operation;
		Map<String, String> p = new LinkedHashMap<String, String>();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element env = factory.newDocumentBuilder().parse(new ByteArrayInputStream(envelope.getBytes(StandardCharsets.UTF_8)))
					.getDocumentElement();
			Element body = child(env, "Body");
			operation = body == null ? null : child(body, null);
			for (Element e = operation == null ? null : child(operation, null); e != null; e = next(e)) {
				p.put(e.getLocalName(), e.getTextContent());
			}
		} catch (Exception e) {
			return fault("soap:Client", "bad request: " + e.getMessage());
		}
		if (operation == null || !"GetService".equals(operation.getLocalName())) {
			return fault("soap:Client", "no such operation");
		}
		String query = value(p, "p0");
		JsonArray result;
		switch (query) {
		case "User_GetFee":
			result = fees(value(p, "p1"), value(p, "p2"), value(p, "p5"), value(p, "p3"), value(p, "p4"));
			break;
		case "User_GetFeeByMonth":
			result = feeLines(value(p, "p1"), value(p, "p2"), value(p, "p5"), value(p, "p3"));
			break;
		case "User_ServiceSave":
			result = saveApplication(value(p, "p7"));
			break;
		case "User_GetServiceByMonth":
			result = applications(value(p, "p1"), value(p, "p2"), value(p, "p5"));
			break;
		case "User_GetServiceDetail":
			result = applicationDetail(value(p, "p1"));
			break;
		default:
			return fault("soap:Client", "no such query: " + query);
		}
		JsonObject json = new JsonObject();
		json.add(query, result);
		return response(operation, json.toString());
	}

	// ---------- fees ----------

	/** The bills of the owner's rooms (the room hid only, when given) in the organisation. */
	private List<Bill> ownerBills(String uid, String hid, String orgId) {
		List<Bill> bills = new ArrayList<Bill>();
		for (Bill bill : BillApi.bills(store)) {
			JsonObject community = store.community(str(bill.room, "eid"));
			if (!uid.isEmpty() && uid.equals(str(bill.room, "uid")) && (hid.isEmpty() || hid.equals(str(bill.room, "hid")))
					&& community != null && !orgId.isEmpty() && orgId.equals(str(community, "orgID"))) {
				bills.add(bill);
			}
		}
		return bills;
	}

	/** User_GetFee: one ListEntry a bill of the months from .. to (yyyy-MM): RevMoney "应收:x", State "0" unpaid, "1" paid. */
	private JsonArray fees(String uid, String hid, String orgId, String from, String to) {
		JsonArray list = new JsonArray();
		for (Bill bill : ownerBills(uid, hid, orgId)) {
			String month = bill.month.substring(0, 4) + "-" + bill.month.substring(4);
			if (month.compareTo(from) >= 0 && month.compareTo(to) <= 0) {
				boolean paid = store.paidBills.contains(bill.id);
				JsonObject entry = new JsonObject();
				entry.addProperty("RepYears", month);
				entry.addProperty("RevMoney", "应收:" + BillApi.money(bill.total));
				entry.addProperty("PaidMoney", "实收:" + BillApi.money(paid ? bill.total : BigDecimal.ZERO));
				entry.addProperty("Info", month + " 物业账单");
				entry.addProperty("State", paid ? "1" : "0");
				entry.addProperty("ResID", str(bill.room, "hid"));
				entry.addProperty("ResName", str(bill.room, "balcony") + str(bill.room, "address"));
				entry.addProperty("CttID", uid);
				list.add(entry);
			}
		}
		return group(list, new JsonArray());
	}

	/** User_GetFeeByMonth: the fee lines of the month (yyyy-MM): Info, Detail, State, RevMoney "应收:x", LeftMoney "欠费:x"; Total [{TotalRev}]. */
	private JsonArray feeLines(String uid, String hid, String orgId, String month) {
		JsonArray list = new JsonArray();
		BigDecimal total = BigDecimal.ZERO;
		for (Bill bill : ownerBills(uid, hid, orgId)) {
			if (!bill.month.equals(month.replace("-", ""))) {
				continue;
			}
			boolean paid = store.paidBills.contains(bill.id);
			for (JsonElement element : bill.lines) {
				BigDecimal money = new BigDecimal(str(element.getAsJsonObject(), "money"));
				total = total.add(money);
				JsonObject line = new JsonObject();
				line.addProperty("Info", str(element.getAsJsonObject(), "title"));
				line.addProperty("Detail", str(bill.room, "balcony") + str(bill.room, "address") + " " + month);
				line.addProperty("State", paid ? "已缴" : "未缴");
				line.addProperty("RevMoney", "应收:" + BillApi.money(money));
				line.addProperty("LeftMoney", "欠费:" + BillApi.money(paid ? BigDecimal.ZERO : money));
				list.add(line);
			}
		}
		JsonObject sum = new JsonObject();
		sum.addProperty("TotalRev", BillApi.money(total));
		JsonArray totals = new JsonArray();
		totals.add(sum);
		return group(list, totals);
	}

	private static JsonArray group(JsonArray list, JsonArray total) {
		JsonObject group = new JsonObject();
		group.add("List", list);
		group.add("Total", total);
		JsonArray result = new JsonArray();
		result.add(group);
		return result;
	}

	// ---------- complaints and service applications ----------

	/**
	 * User_ServiceSave: p7 is the BillInfoEntity JSON (Elements, CallPhone, CstID, WOID, WONo,
	 * WONoBasicID, RSWay, OrgID, OrgName, CreateTime = the photo in Base64). Result [{InfoKey "_DONE"
	 * or "_ERROR", _Detail}].
	 */
	private JsonArray saveApplication(String json) {
		JsonObject sent;
		try {
			sent = JsonParser.parseString(json).getAsJsonObject();
		} catch (JsonSyntaxException | IllegalStateException e) {
			return saveResult("_ERROR", "数据格式错误");
		}
		String error = null;
		if (str(sent, "Elements").trim().isEmpty()) {
			error = "请填写内容";
		} else if (!str(sent, "CallPhone").matches("\\d{11}")) {
			error = "手机号码有误";
		} else if (ownerBills(str(sent, "CstID"), "", str(sent, "OrgID")).isEmpty()) {
			error = "非本物业业主";
		} else if (!typeName(str(sent, "OrgID"), str(sent, "WONoBasicID")).isPresent()) {
			error = "请选择服务类别";
		}
		if (error != null) {
			return saveResult("_ERROR", error);
		}
		JsonObject application = sent.deepCopy();
		String id = String.valueOf(store.applications.size() + 1);
		application.addProperty("ID", id);
		application.addProperty("AddTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		application.addProperty("State", "1");
		store.applications.add(application);
		return saveResult("_DONE", id);
	}

	private static JsonArray saveResult(String key, String detail) {
		JsonObject entry = new JsonObject();
		entry.addProperty("InfoKey", key);
		entry.addProperty("_Detail", detail);
		JsonArray result = new JsonArray();
		result.add(entry);
		JsonObject save = new JsonObject();
		save.add("Result", result);
		JsonArray saves = new JsonArray();
		saves.add(save);
		return saves;
	}

	/** The name of the service type of the organisation's community, if it has that type. */
	private java.util.Optional<String> typeName(String orgId, String typeId) {
		for (Map.Entry<String, JsonElement> entry : store.jzyItems.entrySet()) {
			JsonObject community = store.community(entry.getKey());
			if (community != null && !orgId.isEmpty() && orgId.equals(str(community, "orgID"))) {
				for (JsonElement type : entry.getValue().getAsJsonArray()) {
					if (typeId.equals(str(type.getAsJsonObject(), "type_id"))) {
						return java.util.Optional.of(str(type.getAsJsonObject(), "type_name"));
					}
				}
			}
		}
		return java.util.Optional.empty();
	}

	/** User_GetServiceByMonth: the owner's applications (the room's, when hid is given), a group a month, the latest first: List [{ID, Detail, AddTime, State, ResID}]. */
	private JsonArray applications(String uid, String hid, String orgId) {
		Map<String, JsonArray> months = new LinkedHashMap<String, JsonArray>();
		for (int i = store.applications.size() - 1; i >= 0; i--) {
			JsonObject a = store.applications.get(i);
			if (!uid.isEmpty() && uid.equals(str(a, "CstID")) && orgId.equals(str(a, "OrgID")) && (hid.isEmpty() || hid.equals(str(a, "WOID")))) {
				JsonObject entry = new JsonObject();
				entry.addProperty("ID", str(a, "ID"));
				entry.addProperty("Detail", str(a, "Elements"));
				entry.addProperty("AddTime", str(a, "AddTime"));
				entry.addProperty("State", str(a, "State"));
				entry.addProperty("ResID", str(a, "WOID"));
				months.computeIfAbsent(str(a, "AddTime").substring(0, 7), k -> new JsonArray()).add(entry);
			}
		}
		JsonArray result = new JsonArray();
		for (JsonArray list : months.values()) {
			JsonObject month = new JsonObject();
			month.add("List", list);
			result.add(month);
		}
		return result;
	}

	/** User_GetServiceDetail: p1 the ID; Image [{data}], Total [{Caption, Value, Text}]: number, time, phone, type, room, content, state. */
	private JsonArray applicationDetail(String id) {
		JsonArray result = new JsonArray();
		for (JsonObject a : store.applications) {
			if (id.equals(str(a, "ID"))) {
				JsonArray total = new JsonArray();
				total.add(field("单号", "WONo", str(a, "WONo")));
				total.add(field("申请时间", "AddTime", str(a, "AddTime")));
				total.add(field("联系电话", "CallPhone", str(a, "CallPhone")));
				total.add(field("服务类别", "WONoBasicID", typeName(str(a, "OrgID"), str(a, "WONoBasicID")).orElse("")));
				total.add(field("房间", "WOID", str(a, "WOID")));
				total.add(field("内容", "Elements", str(a, "Elements")));
				total.add(field("状态", "State", "2".equals(str(a, "State")) ? "已确认" : "未确认"));
				JsonObject image = new JsonObject();
				image.addProperty("data", str(a, "CreateTime"));
				JsonArray images = new JsonArray();
				images.add(image);
				JsonObject detail = new JsonObject();
				detail.add("Image", images);
				detail.add("Total", total);
				result.add(detail);
			}
		}
		return result;
	}

	private static JsonObject field(String caption, String value, String text) {
		JsonObject json = new JsonObject();
		json.addProperty("Caption", caption);
		json.addProperty("Value", value);
		json.addProperty("Text", text);
		return json;
	}

	// ---------- SOAP 1.1 ----------

	private static String value(Map<String, String> params, String name) {
		String value = params.get(name);
		return value == null ? "" : value.trim();
	}

	/** The first child element with this local name (any, when null). */
	private static Element child(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}

	private static Element next(Element element) {
		for (Node n = element.getNextSibling(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String response(Element operation, String result) {
		String op = operation.getLocalName();
		String ns = operation.getNamespaceURI() == null ? "" : operation.getNamespaceURI();
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENVELOPE + "\"><soap:Body><" + op
				+ "Response xmlns=\"" + escape(ns) + "\"><" + op + "Result>" + escape(result) + "</" + op + "Result></" + op
				+ "Response></soap:Body></soap:Envelope>";
	}

	private static String fault(String code, String message) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENVELOPE + "\"><soap:Body><soap:Fault><faultcode>"
				+ code + "</faultcode><faultstring>" + escape(message) + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
