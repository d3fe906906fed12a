/*
 * Read-only holder for a question title and its list of answers, each answer carrying a title, an
 * aid and an id; nothing in these classes assigns the fields, so every getter returns null until
 * they are filled from outside.
 */
package com.dratavex.entity;

import java.util.ArrayList;

public class WenDaQuestionEntity {
	private String title;
	private ArrayList<WenDaAnswer> answer;

	public String getTitle() {
		return title;
	}

	public ArrayList<WenDaAnswer> getAnswer() {
		return answer;
	}

	public static class WenDaAnswer {
		private String title;
		private String aid;
		private String id;

		public String getTitle() {
			return title;
		}

		public String getAid() {
			return aid;
		}

		public String getId() {
			return id;
		}
	}
}
