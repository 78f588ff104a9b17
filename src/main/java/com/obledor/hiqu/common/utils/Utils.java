/*
 * Text formatting of run durations and paces; Locale.US keeps the digits ASCII whatever the device
 * locale.
 */
package com.obledor.hiqu.common.utils;

import java.util.Locale;

public class Utils {
    /** Milliseconds as h:mm:ss, e.g. 3723000 gives 1:02:03. */
    public static String time2Str(long ms) {
        // Integer division drops partial seconds, and hours are not capped: 90000000 ms gives
        // 25:00:00.
        long seconds = ms / 1000;
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** A pace in seconds per kilometre as minutes and seconds, e.g. 330 gives 5'30". */
    public static String time2MinuteStr(double secondsPerKm) {
        long seconds = Math.round(secondsPerKm);
        return String.format(Locale.US, "%d'%02d\"", seconds / 60, seconds % 60);
    }
}
