/*
 * Checks that StatistikData sums a day's games on top of the previous day's totals and derives ROI
 * from them.
 */
package com.dalnovel.niklasbettingtips;

import static com.dalnovel.niklasbettingtips.TestApp.entry;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class StatistikDataTest
{
    /**
     * Wraps each Entry in a Game, in the given order.
     */
    private static ArrayList<Game> games(Entry... entries)
    {
        ArrayList<Game> games = new ArrayList<Game>();
        for(Entry entry : entries)
            games.add(new Game(entry));
        return games;
    }

    @Test
    public void figuresAddUpOverDaysAndGiveTheRoi()
    {
        // The second argument is the previous day's data, null for the first, so second's figures
        // include first's.
        StatistikData first = new StatistikData(games(entry(-1, "won", "1.85", "2"), entry(-1, "lost", "2.0", "3")), null);
        StatistikData second = new StatistikData(games(entry(0, "push", "2.0", "1"), entry(0, "won", "3.0", "1")), first);

        assertEquals(2, second.getNumberOfWonGames());
        assertEquals(1, second.getNumberOfLostGames());
        assertEquals(1, second.getNumberOfPushGames());
        // The bets cover every finished game, the push included: 2 + 3 + 1 + 1 = 7.
        assertEquals(7, second.getTotBets(), 1e-9);
        // The winnings are 2 × (1.85 − 1) + 1 × (3.0 − 1) = 1.70 + 2.00 = 3.70.
        assertEquals(3.70, second.getTotWon(), 1e-9);
        assertEquals(-3, second.getTotLoses(), 1e-9);
        assertEquals(0.70, second.getTotProfit(), 1e-9);
        // Profit is 3.70 − 3 = 0.70, and ROI is (7 + 0.70) / 7 × 100 = 110.
        assertEquals(110, second.get_ROI(), 1e-9);
        // first keeps its own total of 1.70 − 3 = −1.30 after second is built on it.
        assertEquals(-1.30, first.getTotProfit(), 1e-9);
    }

    @Test
    public void roiWithoutBetsIsZero()
    {
        StatistikData ongoing = new StatistikData(games(entry(1, "", "2.0", "4")), null);

        assertEquals(0, ongoing.getTotBets(), 1e-9);
        // With no finished bets the ROI is 0 rather than a division by zero.
        assertEquals(0, ongoing.get_ROI(), 1e-9);
    }
}
