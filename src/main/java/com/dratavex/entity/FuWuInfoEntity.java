/*
 * One detail line of a service, held as three strings inside FuWuInfo2Entity's Total list.
 * toString prints all three in bracket form, for example FuWuInfoEntity [Value=a, Text=b,
 * Caption=c].
 */
package com.dratavex.entity;

public class FuWuInfoEntity {//服务详情的详情
	private String Value;//具体的名字
	private String Text;//具体的名字详情
	private String Caption;//这条数据的类型

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}

	public String getText() {
		return Text;
	}

	public void setText(String text) {
		Text = text;
	}

	public String getCaption() {
		return Caption;
	}

	public void setCaption(String caption) {
		Caption = caption;
	}

	@Override
	public String toString() {
		return "FuWuInfoEntity [Value=" + Value + ", Text=" + Text
				+ ", Caption=" + Caption + "]";
	}

}
