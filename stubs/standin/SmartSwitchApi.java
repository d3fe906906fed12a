// Stand-in for the smart switch's SOAP service webservice2/Service.asmx, part of the backend stand-in server.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import static standin.Store.str;

/**
 * The operations of SmartSwitchLoginActivity and SmartSwitchActivity (through utils/RpcClient), over the
 * installer's gateways of the seeds "smart_switch_gateways". LoginSys (DevNum, UserCode, UserPass):
 * LoginSysResult, the account's custId, 0 for a wrong gateway, account or password. GetPositionInfo
 * (CustID): the rooms as "count*id,code,name;..." then ErrCode "0" ("1" for an unknown custId).
 * GetAllKeyInfo (CustID): the switches as "count*record;...", a record of 29 comma fields of which the
 * app reads 5 (the key's name), 7 (its state, 255 on, 0 off) and 28 (its room's id). ChangeKeyState
 * (CustID, KeyName, KeyValue 255 or 0): "0" when set (kept in Store.switchStates), "1" refused.
 */
final class SmartSwitchApi {

	private static final String ENVELOPE = "http://schemas.xmlsoap.org/soap/envelope/";

	private final Store store;

	private SmartSwitchApi(Store store) {
		this.store = store;
	}

	static void register(BackendServer server) {
		server.addSoap("/webservice2/Service.asmx", new SmartSwitchApi(server.store)::serve);
	}

	String serve(String envelope) {
		Element operation;
		Map<String, String> p = new HashMap<String, String>();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element body = (Element) factory.newDocumentBuilder().parse(new ByteArrayInputStream(envelope.getBytes(StandardCharsets.UTF_8)))
					.getDocumentElement().getElementsByTagNameNS(ENVELOPE, "Body").item(0);
			operation = firstElement(body.getFirstChild());
			for (Element e = firstElement(operation.getFirstChild()); e != null; e = firstElement(e.getNextSibling())) {
				p.put(e.getLocalName(), e.getTextContent().trim());
			}
		} catch (Exception e) {
			return envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>bad request</faultstring></soap:Fault>");
		}
		String op = operation.getLocalName();
		JsonObject gateway = gatewayOf(p.getOrDefault("CustID", ""));
		String result;
		String error = gateway == null ? "1" : "0";
		switch (op) {
		case "LoginSys":
			result = login(p.get("DevNum"), p.get("UserCode"), p.get("UserPass"));
			error = result.equals("0") ? "1" : "0";
			break;
		case "GetPositionInfo":
			StringBuilder rooms = new StringBuilder();
			int count = 0;
			for (JsonElement room : gateway == null ? new com.google.gson.JsonArray() : gateway.getAsJsonArray("positions")) {
				JsonObject r = room.getAsJsonObject();
				rooms.append(count++ == 0 ? "" : ";").append(str(r, "id")).append(',').append(str(r, "code")).append(',').append(str(r, "name"));
			}
			result = gateway == null ? "" : count + "*" + rooms;
			break;
		case "GetAllKeyInfo":
			StringBuilder keys = new StringBuilder();
			int n = 0;
			for (JsonElement key : gateway == null ? new com.google.gson.JsonArray() : gateway.getAsJsonArray("keys")) {
				JsonObject k = key.getAsJsonObject();
				String[] fields = new String[29];
				Arrays.fill(fields, "");
				fields[5] = str(k, "name");
				fields[7] = state(gateway, k);
				fields[28] = str(k, "position");
				keys.append(n++ == 0 ? "" : ";").append(String.join(",", fields));
			}
			result = gateway == null ? "" : n + "*" + keys;
			break;
		case "ChangeKeyState":
			result = "1";
			for (JsonElement key : gateway == null ? new com.google.gson.JsonArray() : gateway.getAsJsonArray("keys")) {
				String value = p.getOrDefault("KeyValue", "");
				if (str(key.getAsJsonObject(), "name").equals(p.get("KeyName")) && (value.equals("255") || value.equals("0"))) {
					store.switchStates.put(str(gateway, "gateway") + ":" + p.get("KeyName"), value);
					result = "0";
				}
			}
			break;
		default:
			return envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>no such operation</faultstring></soap:Fault>");
		}
		String ns = operation.getNamespaceURI() == null ? "" : operation.getNamespaceURI();
		return envelope("<" + op + "Response xmlns=\"" + ns + "\"><" + op + "Result>" + result + "</" + op + "Result><ErrCode>" + error
				+ "</ErrCode></" + op + "Response>");
	}

	/** A switch's state: as a member last set it, else as installed. */
	String state(JsonObject gateway, JsonObject key) {
		return store.switchStates.getOrDefault(str(gateway, "gateway") + ":" + str(key, "name"), str(key, "state"));
	}

	private String login(String gatewayNumber, String user, String password) {
		for (JsonElement element : store.seeds("smart_switch_gateways")) {
			JsonObject gateway = element.getAsJsonObject();
			for (JsonElement account : gateway.getAsJsonArray("accounts")) {
				JsonObject a = account.getAsJsonObject();
				if (str(gateway, "gateway").equals(gatewayNumber) && str(a, "user").equals(user) && str(a, "password").equals(password)) {
					return str(a, "custId");
				}
			}
		}
		return "0";
	}

	private JsonObject gatewayOf(String custId) {
		for (JsonElement element : store.seeds("smart_switch_gateways")) {
			for (JsonElement account : element.getAsJsonObject().getAsJsonArray("accounts")) {
				if (!custId.isEmpty() && str(account.getAsJsonObject(), "custId").equals(custId)) {
					return element.getAsJsonObject();
				}
			}
		}
		return null;
	}

	private static Element firstElement(Node n) {
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
			n = n.getNextSibling();
		}
		return (Element) n;
	}

	private static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENVELOPE + "\"><soap:Body>" + body
				+ "</soap:Body></soap:Envelope>";
	}
}
