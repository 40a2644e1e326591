package com.drarevik.common.util;

import java.util.Calendar;

/**
 * Day arithmetic on millisecond times, in the default time zone.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * 00:00:00.000 of the day that holds the given time.
     */
    public static long getStartOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The same time of day, days calendar days later (earlier when negative).
     */
    public static long getDay(long time, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    public static long getNextDay(long time) {
        return getDay(time, 1);
    }

    public static long getPreviousDay(long time) {
        return getDay(time, -1);
    }

    /**
     * Whether both times fall in the same unit of the given Calendar field, e.g. DAY_OF_MONTH for
     * the same day: every field from the year down to that one must match.
     */
    public static boolean isSame(int field, long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        int[] fields = {Calendar.ERA, Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
                Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND};
        for (int f : fields) {
            if (c1.get(f) != c2.get(f)) {
                return false;
            }
            if (f == field) {
                return true;
            }
        }
        return true;
    }
}
