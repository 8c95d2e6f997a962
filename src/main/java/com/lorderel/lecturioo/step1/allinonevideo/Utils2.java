package com.lorderel.lecturioo.step1.allinonevideo;

import java.util.Locale;

public class Utils2 {

    /** e.g. "1.20MB/10.00MB" for a running download. */
    public static String getProgressDisplayLine(long currentBytes, long totalBytes) {
        return getBytesToMBString(currentBytes) + "/" + getBytesToMBString(totalBytes);
    }

    private static String getBytesToMBString(long bytes) {
        return String.format(Locale.ENGLISH, "%.2fMB", bytes / (1024.00 * 1024.00));
    }
}
