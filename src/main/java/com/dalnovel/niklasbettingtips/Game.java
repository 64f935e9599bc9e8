/*
 * Reads one Entry's raw strings as typed values: dates parsed as Stockholm time, units and odds as
 * numbers, and the outcome from comparing result with tips. getProfit combines the outcome, units
 * and odds into one number.
 */
package com.dalnovel.niklasbettingtips;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Game
{
    private Entry entry;

    public Game(Entry entry)
    {
        this.entry = entry;
    }

    public String getDate()
    {
        // Formats in the device's current zone and locale as weekday, day, month and hour:minute.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM HH:mm");
        return sdf.format(getDateInDefaultTimeZone());
    }

    // Parses the date as Swedish time by temporarily switching the default time zone
    public Date getDateInDefaultTimeZone()
    {
        String date = entry.date;
        TimeZone timeZoneSweden = TimeZone.getTimeZone("Europe/Stockholm");
        TimeZone timeZoneDefault = TimeZone.getDefault();
        TimeZone.setDefault(timeZoneSweden);
        Date d = new Date(date);
        // The default zone is shared by the whole process, so it is put back right after parsing.
        TimeZone.setDefault(timeZoneDefault);

        return d;
    }

    /**
     * A result equal to tips is a win, a single space is a push, an empty string is ongoing, and
     * anything else is a loss.
     */
    public boolean isWon()
    {
        return getResultat().equals(getTips());
    }

    public boolean isLost()
    {
        return !isWon() && !isPush() && !isOngoing();
    }

    public boolean isPush()
    {
        return getResultat().equals(" ");
    }

    public boolean isOngoing()
    {
        return getResultat().equals("");
    }

    public Date getDateInDate()
    {
        return new Date(entry.date);
    }

    public double getProfit()
    {
        // E.g. 2 units at odds 1.85: won gives 2*1.85-2 = 1.70, lost gives -2, push or ongoing
        // gives 0.
        return isWon() ? getUnits() * getOdds() - getUnits() : isLost() ? getUnits() * -1 : 0;
    }

    public int getUnits()
    {
        // Throws NumberFormatException unless units holds a whole number such as "2".
        return Integer.parseInt(entry.units);
    }

    public double getOdds()
    {
        return Double.parseDouble(entry.odds);
    }

    public String getTips()
    {
        return entry.tips;
    }

    public String getMatch()
    {
        return entry.match;
    }

    public String getSpelbolag()
    {
        return entry.spelbolag;
    }

    public String getResultat()
    {
        return entry.result;
    }

    public String getSport()
    {
        return entry.sport;
    }

    public String getComment()
    {
        return entry.comment;
    }
}
