/*
 * Reads an Alipay result string with two regular expressions. The constructor stores the text, and
 * parse fills success, memo and resultMessage, so those fields hold meaningful values only after
 * parse runs.
 */
package com.dratavex.codec;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付结果，形如 resultStatus={9000};memo={操作成功(9000)};result={...}。
 * parse() 之后 success 表示结果能读出，memo（即 resultMessage）为结果说明。
 */
public class AlipayResult {
	private static final Pattern STATUS = Pattern.compile("resultStatus=\\{([^}]*)\\}");
	private static final Pattern MEMO = Pattern.compile("memo=\\{([^}]*)\\}");

	private final String raw;
	/** 结果是否读出 */
	public boolean success;
	/** 结果说明，如 "操作成功(9000)" */
	public String memo;
	/** 与 memo 相同 */
	public String resultMessage;

	public AlipayResult(String raw) {
		this.raw = raw;
	}

	public void parse() {
		// Resetting first makes parse repeatable: each run starts from false and an empty memo.
		success = false;
		memo = "";
		if (raw == null) {
			resultMessage = memo;
			return;
		}
		Matcher status = STATUS.matcher(raw);
		Matcher text = MEMO.matcher(raw);
		// Success depends only on finding a resultStatus block. Without a memo block, the status
		// text is used, so "resultStatus={abc}" yields memo "abc".
		if (status.find()) {
			success = true;
			memo = text.find() ? text.group(1) : status.group(1);
		}
		resultMessage = memo;
	}

	/**
	 * This is an alias that runs the same parse.
	 */
	public void parseResult() {
		parse();
	}
}
