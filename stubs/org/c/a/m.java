// Replacement for the SOAP client's object: a named element in a namespace with ordered properties (request or response).
package org.c.a;

import java.util.ArrayList;
import java.util.List;

public class m {
	final String namespace;
	final String name;
	final List<String> names = new ArrayList<String>();
	final List<Object> values = new ArrayList<Object>();

	public m(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/** Adds a property. A value that is an m is written as nested elements, any other as its text; null as nil. */
	public m c(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	/** The value of the property at index i: the text of a leaf element, an m for a nested one, null for nil. */
	public Object b_(int i) {
		return values.get(i);
	}

	/** The value of the named property. */
	public Object d(String name) {
		int i = names.indexOf(name);
		if (i < 0) {
			throw new RuntimeException("no property " + name + " in " + this.name);
		}
		return values.get(i);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(name).append('{');
		for (int i = 0; i < names.size(); i++) {
			sb.append(names.get(i)).append('=').append(values.get(i)).append("; ");
		}
		return sb.append('}').toString();
	}
}
