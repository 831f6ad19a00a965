package com.velvetor.zookparts.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing for server strings, and the offset between the server clock and this device.
 */
public class DateUtils {

    /**
     * Server time minus local time, in milliseconds. Set from common/getSysTime.
     */
    private static long serverOffset = 0;

    /**
     * Stores the offset of the given server time (milliseconds) from the local clock.
     */
    public static void setServerOffset(long systime) {
        serverOffset = systime - System.currentTimeMillis();
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss", or "yyyy-MM-dd" (start of that day). Returns null when the
     * string matches neither.
     */
    public static Date stringToDate(String str) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(str);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(str);
            } catch (ParseException e1) {
                return null;
            }
        }
    }
}
