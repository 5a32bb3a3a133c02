/*
 * Static string helpers for UI text and input checks, none of which keep state between calls. They
 * cover validation patterns for nicknames, phone numbers and feedback contacts, and normalization
 * of whitespace and full-width characters. They also shorten province names, turn a hex id into a
 * bit grid, format counts in 万 and 亿, convert fen to yuan, trim names by display width and
 * complete color strings.
 */
package com.lorrorex.base.util;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("unchecked")
public class StringUtils {
    /**
     * Null counts as empty, as does the empty string and any object whose text is "null" in any
     * letter case, such as "NULL".
     */
    public static boolean isEmpty(final Object object) {
        if (object == null) {
            return true;
        }
        String s = object.toString();
        return "".equals(object) || "null".equals(s.toLowerCase());
    }

    /**
     * 昵称规则为:长度在2-8之间，且为汉字、字母、数字、空格的组合
     */
    public final static boolean isNikenameCorrect(String nikename) {
        return isNikenameCorrect(nikename, 8);
    }

    public final static boolean isNikenameCorrect(String nikename, int maxSize) {
        // Null, empty, too-long or all-space names fail before the pattern is tried. The pattern
        // then needs at least two characters, each a letter, digit, CJK ideograph or whitespace:
        // "a" fails and "小明 1" passes.
        if (TextUtils.isEmpty(nikename) || nikename.length() > maxSize || isAllEmpty(nikename)) {
            return false;
        }
        Pattern p = Pattern.compile("([a-zA-Z0-9\u4e00-\u9fa5\\s]+){2," + maxSize + "}");
        return p.matcher(nikename).matches();
    }

    public final static boolean isContainsEmoji(String nikename) {
        // find() searches anywhere in the text, so a single matching character is enough.
        Pattern pes = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        return pes.matcher(nikename).find();
    }

    /**
     * 判断输入的字符串是否为空格
     *
     * @return true为空格，否则不是
     */
    public final static boolean isAllEmpty(String nikename) {
        // Only the plain space counts as blank, so a tab or a full-width space makes the result
        // false. An empty string returns true, and null throws.
        for (int i = 0; i < nikename.length(); ++i) {
            String temp = String.valueOf(nikename.charAt(i));
            if (!TextUtils.isEmpty(temp) && !temp.equals(" ")) {
                return false;
            }
        }
        return true;
    }

    public final static boolean isTelePhone(String cellphone) {
        // The whole string must be a 0, two or three digits, a hyphen, then seven or eight digits,
        // for example "010-12345678".
        Pattern p = Pattern.compile("0\\d{2,3}-\\d{7,8}");
        return p.matcher(cellphone).matches();
    }

    public final static boolean isFeedbackContactCorrect(String feedbackContact) {
        // The contact is optional, so null or empty input is accepted.
        if (feedbackContact == null || feedbackContact.length() == 0) {
            return true;
        }

        //验证5到11位数字或邮箱
        Pattern p = Pattern.compile("([0-9]{5,11})|(\\w+@(\\w+.)+[a-z]{2,3})");
        return p.matcher(feedbackContact).matches();
    }

    public final static boolean isPasswordCorrect(String password) {
        return true;
    }

    @Deprecated
    public final static boolean isMobileNum(String cellphone) {
        return true;
    }

    public static String getJid(String jid) {
        // Drops everything from the first "/" onward: "user@host/res" becomes "user@host". Text
        // without "/" comes back unchanged.
        int index = jid.indexOf("/");
        return index != -1 ? jid.substring(0, index) : jid;
    }

    public static String getRandomString(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random rd = new Random();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // Each character is drawn from the 36 lowercase letters and digits; a length of zero
            // or less gives "".
            buffer.append(chars.charAt(rd.nextInt(chars.length())));
        }
        return buffer.toString();
    }

    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // Removes every whitespace character; null input gives "" rather than null.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    public final static boolean isAllIllegal(String str) {
        return TextUtils.isEmpty(replaceBlank(str));
    }

    /**
     * 全角转半角
     *
     * @param input String.
     * @return 半角字符串.
     */
    public static String convert2DBC(String input) {
        // Full-width forms U+FF01 to U+FF5E sit 65248 (0xFEE0) above their ASCII counterparts, so
        // 'Ａ' (U+FF21) becomes 'A' (U+0041). The ideographic space U+3000 becomes a plain space.
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    public static String valueofProvince(String province) {
        // Null or empty input is returned as is. Anything else is URL-encoded as UTF-8, and if
        // encoding fails the input comes back unchanged.
        if (TextUtils.isEmpty(province)) {
            return province;
        }
        try {
            province = URLEncoder.encode(province, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return province;
    }

    public static String getSimpleProvinceName(String province) {
        if (TextUtils.isEmpty(province)) return province;
        // One trailing 市 or 省 is dropped, so "广东省" becomes "广东". A name ending in 自治区 is shortened
        // only for the five listed prefixes; any other name is returned unchanged.
        if (province.endsWith("市")) {
            return province.substring(0, province.length() - "市".length());
        }
        if (province.endsWith("省")) {
            return province.substring(0, province.length() - "省".length());
        }
        if (province.endsWith("自治区")) {
            if (province.startsWith("内蒙古")) {
                return "内蒙古";
            }
            if (province.startsWith("西藏")) {
                return "西藏";
            }
            if (province.startsWith("广西")) {
                return "广西";
            }
            if (province.startsWith("宁夏")) {
                return "宁夏";
            }
            if (province.startsWith("新疆")) {
                return "新疆";
            }
        }
        return province;
    }

    public static String[][] lorrorexId2BinaryArray(String lorrorexId) {
        if (TextUtils.isEmpty(lorrorexId)) return null;
        // Builds a grid of 4 rows with one column per character. Each hex digit's four bits run
        // down its column with row 0 holding the lowest bit, so 'a' (1010) gives rows 0 to 3 as
        // "0", "1", "0", "1". A character above 'f' leaves its column null.
        String[][] value = (String[][]) Array.newInstance(String.class, 4, lorrorexId.length());
        for (int i = 0; i < lorrorexId.length(); i++) {
            char pos = lorrorexId.charAt(i);
            if (pos <= 'f') {
                int c = Integer.parseInt(String.valueOf(pos), 16);
                String binary = Integer.toBinaryString(c);
                // Left-pads to four digits so every column fills all four rows; for example, 3
                // becomes "0011".
                int diff = 4 - binary.length();
                if (diff > 0) {
                    for (int n = 0; n < diff; n++) {
                        binary = "0" + binary;
                    }
                }
                for (int j = 0; j < binary.length(); j++) {
                    value[4 - j - 1][i] = binary.substring(j, j + 1);
                }
            }
        }
        return value;
    }

    public static String convertStandardJSONString(String data_json) {
        // Backslashes go first so escaped quotes become plain quotes; then the quotes around
        // embedded objects are dropped. For example, {"a":"{\"b\":1}"} becomes {"a":{"b":1}}.
        data_json = data_json.replace("\\", "");
        data_json = data_json.replace("\"{", "{");
        data_json = data_json.replace("}\",", "},");
        data_json = data_json.replace("}\"", "}");
        return data_json;
    }


    public static String getCountText(long count) {
        String countText;

        // Branches run from largest to smallest. Above 1,000,000 the count is shown in whole 万
        // rounded up, so 1,234,567 becomes "124万".
        if (count > 99990000) {
            countText = "1.1亿";
        } else if (count > 1000000) {
            countText = (count / 10000 + (count % 10000 == 0 ? 0 : 1)) + "万";
        } else if (count >= 999000) {
            // Counts from 999,000 to 1,000,000 inclusive all read "100万".
            countText = "100万";
        } else if (count > 10000) {
            // From 10,001 to 998,999 the result has one decimal rounded up to the next tenth:
            // 12,345 gives "1.3万" and 10,500 gives "1.1万". A thousands digit of 9 carries over, so
            // 19,500 gives "2.0万".
            if (count % 10000 == 0) {
                countText = (count / 10000) + ".0" + "万";
            } else if ((count % 10000) / 1000 == 9) {
                countText = (count / 10000 + 1) + ".0" + "万";
            } else {
                countText = (count / 10000) + "." + ((count % 10000) / 1000 == 0 ? 1 : (1 + (count % 10000) / 1000)) + "万";
            }
        } else if (count == 9999 || count == 10000) {
            // 9,999 and 10,000 are handled here because the branch above starts at 10,001;
            // negative counts show "0".
            countText = "1.0万";
        } else if (count >= 0) {
            countText = String.valueOf(count);
        } else {
            countText = "0";
        }

        return countText;
    }

    /**
     * 分转元处理
     */
    public static String convertFen2YuanString(long fen) {
        // Division truncates toward zero, and the remainder is taken as an absolute value so a
        // negative amount shows one sign: -150 gives "-1.50". Likewise 1205 gives "12.05" and 300
        // gives "3".
        long yuan = fen / 100L;
        long jiao = Math.abs(fen) % 100L;
        return jiao == 0 ? String.format("%d", yuan) : String.format("%d.%02d", yuan, jiao);
    }


    public static String showName(String name) {
        if (name != null && name.length() > 0) {
            StringBuffer buffer = new StringBuffer();
            char[] chars = name.toCharArray();
            int length = 0;
            // Characters from U+0391 to U+FFE5 count as 2 width units and all others as 1. A wide
            // character is kept while the running width is at most 8 and a narrow one while it is
            // at most 9, so the result is at most 10 units. Skipped characters do not stop the
            // scan.
            for (int i = 0; i < chars.length; i++) {
                if (chars[i] >= '\u0391' && chars[i] <= '\uFFE5') {
                    if (length <= 8) {
                        buffer.append(chars[i]);
                        length = length + 2;
                    }
                } else {
                    if (length <= 9) {
                        buffer.append(chars[i]);
                        length = length + 1;
                    }
                }
            }
            return buffer.toString();
        }
        return "";
    }

    public static String showNameLengthFive(String name) {
        if (name != null && name.length() > 0) {
            StringBuffer buffer = new StringBuffer();
            char[] chars = name.toCharArray();
            int length = 0;
            for (int i = 0; i < chars.length; i++) {
                if (chars[i] >= '\u0391' && chars[i] <= '\uFFE5') {
                    // The same width counting with an 8-unit limit, so a name of five wide
                    // characters keeps only its first four.
                    if (length <= 6) {
                        buffer.append(chars[i]);
                        length = length + 2;
                    }
                } else {
                    if (length <= 7) {
                        buffer.append(chars[i]);
                        length = length + 1;
                    }
                }
            }
            // "..." is appended when the name has more than 8 characters, counted as chars rather
            // than width units.
            if (name.length() > 8) {
                buffer.append("...");
            }
            return buffer.toString();
        }
        return "";
    }

    public static boolean isBothDigits(int number) {
        return number >= 10;
    }

    /**
     * Joins the first three names, skipping empty ones, with spaces between them. It then appends
     * one character at a time while the display width exceeds maxLength, which grows by each
     * character's measured width, so maxLength acts as the starting pixel offset.
     */
    public static String showTeacherName(int maxLength, List<String> list, Paint paint, Context context) {
        int displayWidth = DisplayUtils.getDisplayPixelWidth(context);
        List<String> teacherLitle = new ArrayList<>();
        StringBuffer result = new StringBuffer();
        StringBuffer teacher = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (i < 3) {
                String name = list.get(i);
                if (!TextUtils.isEmpty(name)) {
                    if (i == list.size() - 1) {
                        teacher.append(name);
                    } else {
                        teacher.append(name + " ");
                    }
                }
            }
        }
        for (int j = 0; j < teacher.length(); j++) {
            teacherLitle.add(teacher.substring(j, j + 1));
        }
        // The width test runs before the current character is measured, so the character that
        // crosses the screen width is still appended.
        for (int z = 0; z < teacherLitle.size(); z++) {
            if (displayWidth > maxLength) {
                result.append(teacherLitle.get(z));
            }
            float teacherLength = paint.measureText(teacherLitle.get(z));
            maxLength = maxLength + (int) teacherLength;
        }

        // "..." is added only when some, but not all, characters fit.
        if (result.length() < teacher.length() && !TextUtils.isEmpty(result.toString())) {
            return result.toString() + "...";
        }

        return result.toString();
    }

    public static String getPersonNum(long allNum) {
        // Uses the same tenth rounding as getCountText: 25,000 gives "2.6万人正在讨论" and 19,000 gives
        // "2.0万人正在讨论". Below 10,000 the plain number is used, negatives included.
        if (allNum < 10000) {
            return allNum + "人正在讨论";
        } else if (allNum % 10000 == 0) {
            return (allNum / 10000) + ".0" + "万人正在讨论";
        } else if ((allNum % 10000) / 1000 == 9) {
            return (allNum / 10000 + 1) + ".0" + "万人正在讨论";
        }
        return (allNum / 10000) + "." + ((allNum % 10000) / 1000 == 0 ? 1 : (1 + (allNum % 10000) / 1000)) + "万人正在讨论";
    }

    public static String getOnlyPersonNum(long allNum) {
        // Zero or less gives an empty string; otherwise the count is formatted like getPersonNum
        // without the trailing text.
        if (allNum <= 0) {
            return "";
        } else if (allNum < 10000) {
            return allNum + "";
        } else if (allNum % 10000 == 0) {
            return (allNum / 10000) + ".0" + "万";
        } else if ((allNum % 10000) / 1000 == 9) {
            return (allNum / 10000 + 1) + ".0" + "万";
        }
        return (allNum / 10000) + "." + ((allNum % 10000) / 1000 == 0 ? 1 : (1 + (allNum % 10000) / 1000)) + "万";
    }

    public static String convertDoubleToString(double ratingStar) {

        // Keeps at most two decimals and drops trailing zeros: 4.0 gives "4" and 4.5 gives "4.5".
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(ratingStar);
    }

    /**
     * 补全颜色#号
     */
    public static String completeColor(String color) {
        // Null and empty input are returned as is; "ff0000" becomes "#ff0000".
        if (!TextUtils.isEmpty(color) && !color.startsWith("#")) {
            color = "#" + color;
        }
        return color;
    }

    /**
     * 补全透明度颜色#号
     * alpha 透明度
     */
    public static String completeTransparencyColor(String alpha, String color) {
        // The alpha goes right after "#" whether or not one was present, so ("80", "ff0000") and
        // ("80", "#ff0000") both give "#80ff0000".
        if (!TextUtils.isEmpty(color)) {
            if (!color.startsWith("#")) {
                color = "#" + alpha + color;
            } else {
                color = "#" + alpha + color.substring(1);
            }
        }
        return color;
    }

}
