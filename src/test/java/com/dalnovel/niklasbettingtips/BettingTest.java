/*
 * Checks how Betting orders games, splits ongoing ones from history, and cuts statistics into this
 * month, this year and all time.
 */
package com.dalnovel.niklasbettingtips;

import static com.dalnovel.niklasbettingtips.TestApp.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

public class BettingTest
{
    /**
     * Days from today -40, +5, -400, 0 and +1, with units 3, 1, 4, 2 and 8; only the +1 entry has
     * an empty result, so it is the one ongoing game.
     */
    private final Betting bet = new Betting(Arrays.asList(
            entry(-40, "lost", "2.0", "3"),
            entry(5, "won", "2.0", "1"),
            entry(-400, "lost", "2.0", "4"),
            entry(0, "won", "2.0", "2"),
            entry(1, "", "2.0", "8")));

    @Test
    public void gamesAreSortedNewestFirst()
    {
        List<Game> games = bet.getGames();
        for(int i = 1; i < games.size(); i++)
            assertTrue(games.get(i - 1).getDateInDefaultTimeZone().after(games.get(i).getDateInDefaultTimeZone()));
        assertEquals(1, bet.getOngoingGames().size());
        assertEquals(4, bet.getHistoryGames().size());
    }

    @Test
    public void windowsLeaveOutFutureAndOlderGames()
    {
        // the month holds only today's game: the future one and the one 40 days ago are left out
        assertEquals(2, bet.getStatistikThisMonth().getStatisticData().getTotBets(), 1e-9);

        Calendar fortyDaysAgo = Calendar.getInstance();
        fortyDaysAgo.add(Calendar.DAY_OF_YEAR, -40);
        boolean sameYear = fortyDaysAgo.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        // Today's 2 units plus the 3 from 40 days ago while that day is still this year, so 5;
        // early in the year it is only 2.
        assertEquals(sameYear ? 5 : 2, bet.getStatistikThisYear().getStatisticData().getTotBets(), 1e-9);

        // Only past finished games count: 3 + 4 + 2 = 9, leaving out the future game's 1 and the
        // ongoing game's 8.
        assertEquals(9, bet.getStatistikAllTime().getStatisticData().getTotBets(), 1e-9);
    }
}
