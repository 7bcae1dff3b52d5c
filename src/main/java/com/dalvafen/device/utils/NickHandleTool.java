package com.dalvafen.device.utils;

import java.util.List;

/**
 * Checks and tidies device nicknames.
 */
public class NickHandleTool {

    public static boolean isContainEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            int type = Character.getType(cp);
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL || cp >= 0x1F000) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /**
     * @return the nick with surrounding blanks removed and inner runs of blanks made one space
     */
    public static String formatNick(String nick) {
        if (nick == null) {
            return null;
        }
        return nick.trim().replaceAll("\\s+", " ");
    }

    public static boolean isNickExist(String nick, List<String> nicks) {
        return nick != null && nicks != null && nicks.contains(nick);
    }

    /**
     * @return nick with the lowest "(n)" suffix that no other device uses
     */
    public static String genNewNick(String nick, List<String> nicks) {
        int n = 1;
        String candidate;
        do {
            candidate = nick + "(" + n + ")";
            n++;
        } while (isNickExist(candidate, nicks));
        return candidate;
    }
}
