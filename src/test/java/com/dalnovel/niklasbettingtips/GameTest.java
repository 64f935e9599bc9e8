/*
 * Checks that each result string gives the matching outcome flag and profit.
 */
package com.dalnovel.niklasbettingtips;

import static com.dalnovel.niklasbettingtips.TestApp.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameTest
{
    @Test
    public void outcomeAndProfitFollowTheResult()
    {
        Game won = new Game(entry(0, "won", "1.85", "2"));
        assertTrue(won.isWon());
        assertFalse(won.isLost());
        // A win earns units × (odds − 1): 2 × (1.85 − 1) = 1.70.
        assertEquals(1.70, won.getProfit(), 1e-9);

        Game lost = new Game(entry(0, "lost", "1.85", "2"));
        assertTrue(lost.isLost());
        // A loss costs the whole stake, −units.
        assertEquals(-2, lost.getProfit(), 1e-9);

        Game push = new Game(entry(0, "push", "1.85", "2"));
        assertTrue(push.isPush());
        assertFalse(push.isLost());
        // A push returns the stake, so its profit is 0 and it counts as neither won nor lost.
        assertEquals(0, push.getProfit(), 1e-9);

        Game ongoing = new Game(entry(0, "", "1.85", "2"));
        assertTrue(ongoing.isOngoing());
        assertFalse(ongoing.isLost());
        // An ongoing game has no profit yet.
        assertEquals(0, ongoing.getProfit(), 1e-9);
    }
}
