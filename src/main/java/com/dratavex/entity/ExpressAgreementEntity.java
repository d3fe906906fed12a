/*
 * Adds to MessageResponseEntity one nested data object of expir, balcony, name and content
 * strings, null when the key is absent.
 */
package com.dratavex.entity;

public class ExpressAgreementEntity extends MessageResponseEntity {
	private AgreementData data;

	public AgreementData getData() {
		return data;
	}

	/**
	 * Static so it can be created without an enclosing instance, which reflection-based parsers
	 * need.
	 */
	public static class AgreementData {
		private String expir;
		private String balcony;
		private String name;
		private String content;

		public String getExpir() {
			return expir;
		}

		public String getBalcony() {
			return balcony;
		}

		public String getName() {
			return name;
		}

		public String getContent() {
			return content;
		}
	}
}
