/*
 * Checks the daily profit series Statistik builds for the graphs. Games are grouped by day, the
 * running totals carry over days without games, and points run one per day through today. Empty
 * input still gives a zero line from the first of the month.
 */
package com.dalnovel.niklasbettingtips;

import static com.dalnovel.niklasbettingtips.TestApp.entry;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.junit.Test;

public class StatistikTest
{
    /**
     * Builds the games through Betting so they come in the order the app uses.
     */
    private static Statistik statistik(Entry... entries)
    {
        return new Statistik(new Betting(Arrays.asList(entries)).getGames());
    }

    @Test
    public void groupsGamesByDayAndCarriesTotalsOverDaysWithoutGames()
    {
        // Day −10 gives 2 × (2.0 − 1) − 1 = 1, days −9 and −8 carry that 1, and day −7 adds 1 ×
        // (3.0 − 1) = 2 for 3, making four points.
        ArrayList<Profit> profits = statistik(
                entry(-10, "won", "2.0", "2"),
                entry(-10, "lost", "2.0", "1"),
                entry(-7, "won", "3.0", "1")).getTotalProfits();

        assertEquals(4, profits.size());
        double[] expected = {1, 1, 1, 3};
        // Each point's date is the start of its day.
        DateTime day = new DateTime().minusDays(10).withTimeAtStartOfDay();
        for(int i = 0; i < 4; i++)
        {
            assertEquals(expected[i], profits.get(i).getProfit(), 1e-9);
            assertEquals(day.plusDays(i).toDate(), profits.get(i).getDate());
        }
        // The last point holds the cumulative count of two wins.
        assertEquals(2, profits.get(3).getStatisticData().getNumberOfWonGames());
    }

    @Test
    public void zeroDaysRunFromTheFirstOfTheMonthAndOfTheYearThenEachDayOnceThroughToday()
    {
        Statistik statistik = statistik(entry(-3, "won", "2.0", "1"));
        DateTime gameDay = new DateTime().minusDays(3).withTimeAtStartOfDay();

        // Each series starts on the first day of the month, or of the year, that holds the game
        // day, which may lie in an earlier month than today.
        checkDays(statistik.getTotalProfitsBeginFirstMonthToNow(), gameDay.withDayOfMonth(1), gameDay);
        checkDays(statistik.getTotalProfitsBeginFirstYearToNow(), gameDay.withDayOfYear(1), gameDay);
    }

    private static void checkDays(ArrayList<Profit> profits, DateTime first, DateTime gameDay)
    {
        // The point count covers first through today inclusive; with today the 20th and the game
        // on the 17th, the month series has 20 points.
        assertEquals(Days.daysBetween(first, new DateTime().withTimeAtStartOfDay()).getDays() + 1, profits.size());
        for(int i = 0; i < profits.size(); i++)
        {
            DateTime day = first.plusDays(i);
            assertEquals(day.toDate(), profits.get(i).getDate());
            // Points before the game day are 0, and from that day on they are 1, from 1 × (2.0 −
            // 1).
            assertEquals(day.isBefore(gameDay) ? 0 : 1, profits.get(i).getProfit(), 1e-9);
        }
    }

    @Test
    public void withoutGamesTheGraphRunsAtZeroFromTheFirstOfTheMonth()
    {
        ArrayList<Profit> profits = statistik().getTotalProfits();

        // On the 20th of a month with no games, that is 20 points, all at zero.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), profits.size());
        assertEquals(0, profits.get(profits.size() - 1).getProfit(), 1e-9);
    }
}
