package com.lorderel.lecturioo.step1.biochemistry;

import java.util.Locale;

/** Text of the download progress line of the details screen. */
public class Utils2_lecturio {

    /** e.g. "1.20MB/10.00MB". */
    public static String getProgressDisplayLine(long currentBytes, long totalBytes) {
        return getBytesToMBString(currentBytes) + "/" + getBytesToMBString(totalBytes);
    }

    private static String getBytesToMBString(long bytes) {
        return String.format(Locale.ENGLISH, "%.2fMB", bytes / (1024.00 * 1024.00));
    }
}
