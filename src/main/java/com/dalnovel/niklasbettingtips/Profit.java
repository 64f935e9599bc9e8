/*
 * Pairs a day with the StatistikData accumulated up to it; getProfit reads that running total, one
 * value per graph point.
 */
package com.dalnovel.niklasbettingtips;

import java.util.Date;

/**
 * One point of a profit graph: a day and the running statistics up to that day.
 */
public class Profit
{
    private Date day;
    private StatistikData data;

    public Profit(Date day, StatistikData data)
    {
        this.day = day;
        this.data = data;
    }

    public Date getDate()
    {
        return day;
    }

    public StatistikData getStatisticData()
    {
        return data;
    }

    public double getProfit()
    {
        return data.getTotProfit();
    }
}
