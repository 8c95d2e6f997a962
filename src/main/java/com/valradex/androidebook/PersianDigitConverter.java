package com.valradex.androidebook;

/** Writes the digits 0-9 of a text as Persian digits. */
public class PersianDigitConverter {

    private static final char[] persianNumbers = {'۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹'};

    public static String PerisanNumber(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                out.append(persianNumbers[c - '0']);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
