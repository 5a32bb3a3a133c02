/*
 * Builds a regex that a whole string must match to count as emoji only. The string must be a run
 * of keycap sequences or of single characters from the listed ranges, joiners and selectors. The
 * \x{...} escapes name code points, so characters outside the BMP match as one unit.
 */
package com.lorrorex.base.util;

/**
 * A regex that matches text made only of emoji (one or more), to be used with String.matches.
 */
public class EmojiRegexUtil {

    /**
     * 键帽表情，例如 1️⃣ #️⃣
     */
    private static final String KEYCAP = "[#*0-9]\\x{FE0F}?\\x{20E3}";

    /**
     * 表情所在的码位区段，以及组合用的变体选择符、零宽连接符、肤色与标签字符
     */
    private static final String EMOJI_CHAR = "["
            + "\\x{1F000}-\\x{1FAFF}"   // 麻将牌、扑克、各类符号与表情、旗帜字母、肤色
            + "\\x{2600}-\\x{27BF}"     // 杂项符号、装饰符号
            + "\\x{2300}-\\x{23FF}"     // 技术符号（⌚ ⏰ 等）
            + "\\x{2B00}-\\x{2BFF}"     // 箭头与几何符号（⬆ ⭐ 等）
            + "\\x{2190}-\\x{21FF}"     // 箭头
            + "\\x{25A0}-\\x{25FF}"     // 几何图形
            + "\\x{2934}\\x{2935}\\x{3030}\\x{303D}\\x{3297}\\x{3299}"
            + "\\x{00A9}\\x{00AE}\\x{203C}\\x{2049}\\x{2122}\\x{2139}\\x{24C2}"
            + "\\x{FE0F}\\x{200D}\\x{20E3}"
            + "\\x{E0020}-\\x{E007F}"   // 标签字符（地区旗帜）
            + "]";

    /**
     * 整串只由表情组成时匹配
     */
    public static String getFullEmojiRegex() {
        // The + needs at least one unit, so an empty string never matches. Digits, # and * are not
        // in EMOJI_CHAR, so they match only inside a keycap sequence.
        return "(?:" + KEYCAP + "|" + EMOJI_CHAR + ")+";
    }
}
