/*
 * Replaces smiley text codes in a character sequence with inline drawable images. The constructor
 * reads the codes from a string-array resource, pairs code i with smileyResIds[i] in a map, and
 * joins all codes into one alternation regex; replaceSmileys then covers each match with an
 * ImageSpan for its drawable.
 */
package com.dratavex.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.dratavex.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileyParser {

	private Context context;
	public static final int smileyTextsResId = R.array.default_smiley_texts;
	public static final int[] smileyResIds = { R.drawable.kaixin,// 开心
			R.drawable.xihuan, // 喜欢
			R.drawable.feiwen,// 飞吻
			R.drawable.guilian, // 鬼脸
			R.drawable.lenhan,// 冷汗
			R.drawable.ciya, // 呲牙
			R.drawable.yinxian,// 阴险
			R.drawable.qinqin, // 亲亲
			R.drawable.zhayan,// 眨眼
			R.drawable.lianhong, // 脸红
			R.drawable.haixiu,// 害羞
			R.drawable.jiujie,// 纠结
			R.drawable.nanguo,// 难过
			R.drawable.shiwang, // 失望
			R.drawable.xiangxiang, // 想
			R.drawable.kulian,// 酷脸
			R.drawable.chijing,// 吃惊
			R.drawable.daku,// 大哭
			R.drawable.haipa,// 害怕
			R.drawable.zaogao,// 糟糕
			R.drawable.jingkong // 惊恐
	};

	private HashMap<String, Integer> smileyMap;
	private Pattern smileyPattern;

	public SmileyParser(Context context) {
		this.context = context;
		// smileyTexts has to be loaded before the two builders below, since both read it.
		smileyTexts = this.context.getResources().getStringArray(
				smileyTextsResId);
		smileyMap = buildSmileyMap();
		smileyPattern = buildSmileyPattern();
	}

	private String[] smileyTexts;

	private HashMap<String, Integer> buildSmileyMap() {
		// smileyResIds holds 21 drawables, so the resource array must hold exactly 21 codes, which
		// also keeps the pattern from being built empty. A duplicated code keeps the drawable of
		// its last index.
		if (smileyResIds.length != smileyTexts.length) {
			throw new IllegalStateException("Smiley resource ID/text mismatch");
		}

		HashMap<String, Integer> smileyMap = new HashMap<String, Integer>(
				smileyTexts.length);
		for (int i = 0; i < smileyTexts.length; i++) {
			smileyMap.put(smileyTexts[i], smileyResIds[i]);
		}

		return smileyMap;
	}

	private Pattern buildSmileyPattern() {
		StringBuilder patternString = new StringBuilder(
				smileyTexts.length * 3);
		patternString.append('(');
		for (String s : smileyTexts) {
			patternString.append(Pattern.quote(s));
			patternString.append('|');
		}
		// Swaps the trailing '|' for ')': codes a and b give (\Qa\E|\Qb\E|, which becomes
		// (\Qa\E|\Qb\E). Alternatives are tried in array order, so a code that is a prefix of a
		// later one wins at the same position.
		patternString.replace(patternString.length() - 1,
				patternString.length(), ")");

		return Pattern.compile(patternString.toString());
	}

	public CharSequence replaceSmileys(CharSequence text) {
		if (text == null) {
			SpannableStringBuilder builder = null;
			System.out.println("text is null");
			return builder;

		} else {
			SpannableStringBuilder builder = new SpannableStringBuilder(text);
			Matcher matcher = smileyPattern.matcher(text);
			while (matcher.find()) {
				// The match always equals one of the codes the pattern was built from, so the
				// lookup finds an entry.
				int resId = smileyMap.get(matcher.group());

				builder.setSpan(new ImageSpan(context, resId), matcher.start(),
						matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			return builder;
		}

	}
}
