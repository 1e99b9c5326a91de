// Stand-in for the helper library com.privatix.hkhr.util, which can't be had.
package com.privatix.hkhr.util;

public class StringUtil {

    public static String getNotNullString(String value) {
        return value == null ? "" : value;
    }

    /**
     * "video" becomes "Video". The rest of the text is left as it is.
     */
    public static String capitalizeFirstWord(String value) {
        if (value == null || value.isEmpty()) return "";
        return value.substring(0, 1).toUpperCase() + value.substring(1);
    }

    /**
     * Each word starts upper case and goes on lower case: "LIVE match" becomes "Live Match".
     */
    public static String getCamelCase(String value) {
        if (value == null || value.isEmpty()) return "";
        StringBuilder builder = new StringBuilder(value.length());
        boolean wordStart = true;
        for (char c : value.toCharArray()) {
            if (Character.isWhitespace(c)) {
                wordStart = true;
                builder.append(c);
            } else if (wordStart) {
                builder.append(Character.toUpperCase(c));
                wordStart = false;
            } else {
                builder.append(Character.toLowerCase(c));
            }
        }
        return builder.toString();
    }

    /**
     * The first letter of each sentence (after '.', '!' or '?') becomes upper case.
     */
    public static String getCapitalizeSentences(String value) {
        if (value == null || value.isEmpty()) return "";
        StringBuilder builder = new StringBuilder(value.length());
        boolean sentenceStart = true;
        for (char c : value.toCharArray()) {
            if (sentenceStart && Character.isLetter(c)) {
                builder.append(Character.toUpperCase(c));
                sentenceStart = false;
            } else {
                builder.append(c);
            }
            if (c == '.' || c == '!' || c == '?') {
                sentenceStart = true;
            }
        }
        return builder.toString();
    }
}
