/*
 * Compares and trims dates by calendar day, month and year, and formats year and month names.
 * Every helper builds its own Calendar or formatter per call, so nothing is shared between calls.
 */
package com.dalnovel.niklasbettingtips.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Calendar helpers in the default zone and calendar.
 */
public class DateCommon
{
    public static Date getToday()
    {
        return new Date();
    }

    /**
     * True when d1's calendar day is on or before d2's.
     */
    public static boolean isDate1EqualOrLessThanDate2(Date d1, Date d2)
    {
        // Both sides are cut to midnight first, so the time of day never matters; 23:00 and 08:00
        // on the same day give true.
        return !getStartOfDay(d1).after(getStartOfDay(d2));
    }

    public static boolean isSameDay(Date d1, Date d2)
    {
        // The year check is needed because DAY_OF_YEAR repeats every year.
        return isSameYear(d1, d2) && get(d1, Calendar.DAY_OF_YEAR) == get(d2, Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameMonth(Date d1, Date d2)
    {
        // The same year check stops a month of one year matching that month of another.
        return isSameYear(d1, d2) && get(d1, Calendar.MONTH) == get(d2, Calendar.MONTH);
    }

    public static boolean isSameYear(Date d1, Date d2)
    {
        return get(d1, Calendar.YEAR) == get(d2, Calendar.YEAR);
    }

    public static Date getfirstDayOfThisMonth(Date d)
    {
        // Keeps year and month, clears the time, then moves to day 1.
        Calendar c = toStartOfDay(d);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    public static Date getfirstDayOfThisYear(Date d)
    {
        Calendar c = toStartOfDay(d);
        c.set(Calendar.DAY_OF_YEAR, 1);
        return c.getTime();
    }

    public static String getYearText(Date d)
    {
        // A new formatter per call, so none is shared between threads.
        return new SimpleDateFormat("yyyy").format(d);
    }

    public static String getMonthText(Date d)
    {
        // MMMM gives the full month name in the default locale.
        return new SimpleDateFormat("MMMM").format(d);
    }

    private static int get(Date d, int field)
    {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c.get(field);
    }

    private static Date getStartOfDay(Date d)
    {
        return toStartOfDay(d).getTime();
    }

    private static Calendar toStartOfDay(Date d)
    {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
