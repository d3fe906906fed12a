// Replacement for the SOAP client's serialization envelope: writes bodyOut (m) as a SOAP request and reads a response into bodyIn (l_2).
package org.c.a;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class o {
	static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	static final String XSD = "http://www.w3.org/2001/XMLSchema";

	/** 110 for SOAP 1.1, 120 for SOAP 1.2. */
	public final int version;
	/** bodyOut: the request object written into the Body. */
	public Object m;
	/** dotNet: document/literal as .NET asmx services expect (no types, properties in the method's namespace). */
	public boolean D;
	/** bodyIn: the object read from the response's Body, or the fault. */
	public Object l_2;

	public o(int version) {
		this.version = version;
	}

	/** Sets the request object. */
	public void a(Object bodyOut) {
		m = bodyOut;
	}

	/** The response: the first property of bodyIn, null when it has none. */
	public Object b() throws SoapFault {
		if (l_2 instanceof SoapFault) {
			throw (SoapFault) l_2;
		}
		if (!(l_2 instanceof m) || ((m) l_2).values.isEmpty()) {
			return null;
		}
		// With two or more properties only the first is returned, whereas the SOAP client's
		// envelope returns them all in a Vector.
		return ((m) l_2).values.get(0);
	}

	public String envelopeNamespace() {
		return version == 120 ? "http://www.w3.org/2003/05/soap-envelope" : "http://schemas.xmlsoap.org/soap/envelope/";
	}

	String encodingNamespace() {
		return version == 120 ? "http://www.w3.org/2003/05/soap-encoding" : "http://schemas.xmlsoap.org/soap/encoding/";
	}

	/** The request document in UTF-8. */
	public byte[] request() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
				.append("\" xmlns:v=\"").append(envelopeNamespace()).append("\"><v:Body>");
		if (m instanceof m) {
			m body = (m) m;
			if (D) {
				sb.append('<').append(body.name).append(" xmlns=\"");
				escape(sb, body.namespace == null ? "" : body.namespace);
				sb.append("\">");
			} else {
				sb.append("<n0:").append(body.name).append(" v:encodingStyle=\"").append(encodingNamespace()).append("\" xmlns:n0=\"");
				escape(sb, body.namespace == null ? "" : body.namespace);
				sb.append("\">");
			}
			writeProperties(sb, body, 1);
			sb.append(D ? "</" : "</n0:").append(body.name).append('>');
		}
		sb.append("</v:Body></v:Envelope>");
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	private void writeProperties(StringBuilder sb, m obj, int depth) {
		for (int i = 0; i < obj.names.size(); i++) {
			String name = obj.names.get(i);
			Object value = obj.values.get(i);
			sb.append('<').append(name);
			if (value == null) {
				sb.append(" i:nil=\"true\" />");
				continue;
			}
			if (value instanceof m) {
				m nested = (m) value;
				if (!D) {
					sb.append(" i:type=\"n").append(depth).append(':').append(nested.name).append("\" xmlns:n").append(depth).append("=\"");
					escape(sb, nested.namespace == null ? "" : nested.namespace);
					sb.append('"');
				}
				sb.append('>');
				writeProperties(sb, nested, depth + 1);
			} else {
				if (!D) {
					sb.append(" i:type=\"d:").append(xsdType(value)).append('"');
				}
				sb.append('>');
				escape(sb, value.toString());
			}
			sb.append("</").append(name).append('>');
		}
	}

	private static String xsdType(Object value) {
		if (value instanceof Integer) return "int";
		if (value instanceof Long) return "long";
		if (value instanceof Boolean) return "boolean";
		if (value instanceof Double) return "double";
		if (value instanceof Float) return "float";
		return "string";
	}

	private static void escape(StringBuilder sb, String s) {
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			switch (ch) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\r': sb.append("&#13;"); break;
			default: sb.append(ch);
			}
		}
	}

	/** Reads a response document: the Body's element becomes l_2 as an m, a Fault is kept in l_2 and thrown. */
	public void response(InputStream in) throws IOException, XmlPullParserException {
		Document doc;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			doc = factory.newDocumentBuilder().parse(in);
		} catch (SAXException e) {
			throw new XmlPullParserException("bad SOAP response: " + e.getMessage(), null, e);
		} catch (ParserConfigurationException e) {
			throw new XmlPullParserException("no XML parser: " + e.getMessage(), null, e);
		}
		Element env = doc.getDocumentElement();
		if (!"Envelope".equals(env.getLocalName()) || !envelopeNamespace().equals(env.getNamespaceURI())) {
			throw new XmlPullParserException("expected a SOAP Envelope, got " + env.getNodeName());
		}
		Element body = null;
		for (Element child = firstElement(env); child != null; child = nextElement(child)) {
			if ("Body".equals(child.getLocalName())) {
				body = child;
			}
		}
		if (body == null) {
			throw new XmlPullParserException("no Body in the SOAP Envelope");
		}
		Element content = firstElement(body);
		if (content == null) {
			l_2 = null;
			return;
		}
		if ("Fault".equals(content.getLocalName()) && envelopeNamespace().equals(content.getNamespaceURI())) {
			SoapFault fault = version == 120
					? new SoapFault(descendantText(content, "Value"), descendantText(content, "Text"))
					: new SoapFault(descendantText(content, "faultcode"), descendantText(content, "faultstring"));
			l_2 = fault;
			throw fault;
		}
		l_2 = readObject(content);
	}

	private static m readObject(Element el) {
		m obj = new m(el.getNamespaceURI(), el.getLocalName());
		for (Element child = firstElement(el); child != null; child = nextElement(child)) {
			Object value;
			if ("true".equals(child.getAttributeNS(XSI, "nil"))) {
				value = null;
			} else if (firstElement(child) != null) {
				value = readObject(child);
			} else {
				// A leaf value is kept as a plain String, whereas the SOAP client's envelope gives
				// a SoapPrimitive holding the text.
				value = child.getTextContent();
			}
			obj.c(child.getLocalName(), value);
		}
		return obj;
	}

	private static String descendantText(Element el, String localName) {
		Node node = el.getElementsByTagNameNS("*", localName).item(0);
		return node == null ? null : node.getTextContent().trim();
	}

	private static Element firstElement(Node parent) {
		Node n = parent.getFirstChild();
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
			n = n.getNextSibling();
		}
		return (Element) n;
	}

	private static Element nextElement(Node node) {
		Node n = node.getNextSibling();
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
			n = n.getNextSibling();
		}
		return (Element) n;
	}
}
