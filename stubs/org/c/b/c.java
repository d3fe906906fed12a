// Replacement for the SOAP client's HTTP transport: POSTs an envelope's request to the URL with the SOAP action and reads the reply into it.
package org.c.b;

import org.c.a.o;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class c {
	final String url;
	/** debug: when set, the request and response documents are printed. */
	public boolean e;

	public c(String url) {
		this.url = url;
	}

	/** Sends the envelope's request with this SOAPAction and reads the response into the envelope. */
	public void a(String soapAction, o envelope) throws IOException, XmlPullParserException {
		byte[] request = envelope.request();
		// In debug mode the documents are printed to standard output, whereas the SOAP client's
		// transport keeps them in requestDump and responseDump.
		if (e) {
			System.out.println("soap request--->" + new String(request, StandardCharsets.UTF_8));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			if (envelope.version == 120) {
				conn.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8;action=\"" + soapAction + "\"");
			} else {
				conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
				conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			}
			conn.setFixedLengthStreamingMode(request.length);
			OutputStream out = conn.getOutputStream();
			out.write(request);
			out.close();

			int status = conn.getResponseCode();
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			ByteArrayOutputStream response = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) != -1;) {
					response.write(buf, 0, n);
				}
				in.close();
			}
			if (e) {
				System.out.println("soap response--->" + status + " " + new String(response.toByteArray(), StandardCharsets.UTF_8));
			}
			// A fault comes back with status 500 and an XML envelope; any other failure has no envelope to read.
			String type = conn.getContentType();
			boolean fault = status == 500 && type != null && type.contains("xml");
			if (status / 100 != 2 && !fault) {
				throw new IOException("HTTP request failed, HTTP status: " + status);
			}
			envelope.response(new ByteArrayInputStream(response.toByteArray()));
		} finally {
			conn.disconnect();
		}
	}
}
