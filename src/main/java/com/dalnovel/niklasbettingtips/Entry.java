/*
 * Holds one tip's raw text fields; Game parses units, odds and date from them and compares result
 * with tips.
 */
package com.dalnovel.niklasbettingtips;

public class Entry
{
    public String match;

    public String tips;

    public String result;

    public String spelbolag;

    public String units;

    public String odds;

    public String sport;

    public String date;

    public String comment;
}
