/*
 * Converts Chinese characters to pinyin with the pinyin4j library, as either full syllables or
 * first letters, and uses the result to compare strings and to detect Chinese text. Characters
 * without a pinyin reading pass through unchanged.
 */
package com.dratavex.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public class PinyinUtils {

    /**
     * 将字符串中的中文转化为拼音,其他字符不变
     */
    public static String getPinyin(String inputString) {
        // Output is lowercase, with tones dropped and ü written as v; for a character with several
        // readings the first returned is used.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        StringBuilder output = new StringBuilder();

        try {
            char[] input = inputString.toCharArray();
            for (char curchar : input) {
                String[] temp = PinyinHelper.toHanyuPinyinStringArray(
                        curchar, format);
                if (temp != null) {
                    output.append(temp[0]);
                } else {
                    output.append(curchar);
                }
            }
        } catch (Exception e) {
            // On failure, including null input, whatever was built so far is returned, which is
            // empty for null.
            e.printStackTrace();
        }
        return output.toString();
    }

    /**
     * 是否为中文字符
     */
    public static boolean isChineseChar(char ch) {
        // Only U+4E00 to U+9FA5 counts, so characters outside that range are treated as
        // non-Chinese.
        return java.lang.Character.toString(ch).matches("[\\u4E00-\\u9FA5]+");
    }

    /**
     * 判断字符串是否全为大写英文字符
     */
    public static boolean isAllUpperLetters(String s) {
        // An empty string returns false because the pattern needs at least one letter from A to Z.
        return s.matches("[\\u0041-\\u005A]+");
    }

    /**
     * 判断字符串中是否含有中文字符
     */
    public static boolean containsChinese(String s) {
        boolean contain = false;
        for (char c : s.toCharArray()) {
            if (isChineseChar(c)) {
                contain = true;
                break;
            }
        }
        return contain;
    }

    /**
     * 返回字符串中中文字符的拼音首字母
     */
    public static String getPinyinInitials(String inputString) {
        StringBuilder output = new StringBuilder();
        for (char curchar : inputString.toCharArray()) {

            // Uses the library's default format, but only the first character of the first reading
            // is kept, so tone settings do not affect the result.
            String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar);
            if (temp != null) {
                output.append(temp[0].charAt(0));
            } else {
                output.append(curchar);
            }
        }
        return output.toString();
    }

    public static String getFirstInitial(String inputString) {
        // An empty input throws StringIndexOutOfBoundsException.
        return getPinyinInitials(inputString).substring(0, 1);
    }

    public static String toHexString(String s) {
        StringBuffer sb = new StringBuffer();
        byte[] bytes = s.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            // Bytes come from the platform default charset and are written without zero padding,
            // so 0x0A becomes "a" rather than "0a".
            int temp0 = bytes[i] & 0xff;
            sb.append(Integer.toHexString(temp0));
        }
        return sb.toString();
    }

    public static int comparePinyin(String o1, String o2) {
        return getPinyin(o1).compareToIgnoreCase(getPinyin(o2));
    }

    public static void main(String[] args) {
        System.out.println(getPinyin("张三"));
    }

}
