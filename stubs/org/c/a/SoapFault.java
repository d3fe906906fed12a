// Replacement for the SOAP client's fault: a SOAP Fault read from a response, thrown as an IOException.
package org.c.a;

import java.io.IOException;

/**
 * This fault has only faultcode and faultstring, whereas the SOAP client's fault also carries
 * faultactor and detail.
 */
public class SoapFault extends IOException {
	public final String faultcode;
	public final String faultstring;

	public SoapFault(String faultcode, String faultstring) {
		super(faultcode + ": " + faultstring);
		this.faultcode = faultcode;
		this.faultstring = faultstring;
	}
}
