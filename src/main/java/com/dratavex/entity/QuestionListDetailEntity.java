/*
 * Holds name, content, createtime and mypic for one entry, all Strings exposed only through
 * getters.
 */
package com.dratavex.entity;

public class QuestionListDetailEntity {
	private String name;
	private String content;
	private String createtime;
	private String mypic;

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getMypic() {
		return mypic;
	}
}
