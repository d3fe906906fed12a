/*
 * Read-only record of twenty-five string fields, num1 to num25, each with its own getter and no
 * setter. The values are numbered fields rather than a list, so code that needs them in order must
 * call getNum1 through getNum25 by name, and adding a twenty-sixth value means a new field and
 * getter. Any field not filled when the object was built stays null, so callers must handle null
 * before parsing one as a number.
 */
package com.dratavex.entity;

public class WeiDuShuEntity {
	/**
	 * The number in each field name is the only thing that gives the values their order.
	 */
	private String num1;
	private String num2;
	private String num3;
	private String num4;
	private String num5;
	private String num6;
	private String num7;
	private String num8;
	private String num9;
	private String num10;
	private String num11;
	private String num12;
	private String num13;
	private String num14;
	private String num15;
	private String num16;
	private String num17;
	private String num18;
	private String num19;
	private String num20;
	private String num21;
	private String num22;
	private String num23;
	private String num24;
	private String num25;

	public String getNum1() {
		return num1;
	}

	public String getNum2() {
		return num2;
	}

	public String getNum3() {
		return num3;
	}

	public String getNum4() {
		return num4;
	}

	public String getNum5() {
		return num5;
	}

	public String getNum6() {
		return num6;
	}

	public String getNum7() {
		return num7;
	}

	public String getNum8() {
		return num8;
	}

	public String getNum9() {
		return num9;
	}

	public String getNum10() {
		return num10;
	}

	public String getNum11() {
		return num11;
	}

	public String getNum12() {
		return num12;
	}

	public String getNum13() {
		return num13;
	}

	public String getNum14() {
		return num14;
	}

	public String getNum15() {
		return num15;
	}

	public String getNum16() {
		return num16;
	}

	public String getNum17() {
		return num17;
	}

	public String getNum18() {
		return num18;
	}

	public String getNum19() {
		return num19;
	}

	public String getNum20() {
		return num20;
	}

	public String getNum21() {
		return num21;
	}

	public String getNum22() {
		return num22;
	}

	public String getNum23() {
		return num23;
	}

	public String getNum24() {
		return num24;
	}

	public String getNum25() {
		return num25;
	}
}
