/*
 * Wraps each Entry in a Game, keeps the games sorted newest first, and answers queries over them:
 * ongoing or finished games, the oldest and newest tip dates, and Statistik from finished games
 * for this month, this year or all time. The date getters and the period scans rely on that order.
 */
package com.dalnovel.niklasbettingtips;

import com.dalnovel.niklasbettingtips.common.DateCommon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Betting
{
    /**
     * Owned by this object; getGames hands out this same list, so a caller's changes show up in
     * every later query.
     */
    private ArrayList<Game> games = new ArrayList<Game>();

    public Betting(List<Entry> entries)
    {
        for(int i = 0; i < entries.size(); i++)
        {
            games.add(new Game(entries.get(i)));
        }

        if(games.size() > 0)
        {
            sortGamesInDates();
        }
    }

    public ArrayList<Game> getGames()
    {
        return games;
    }

    public ArrayList<Game> getOngoingGames()
    {
        ArrayList<Game> gamesOngoing = new ArrayList<Game>();
        for(Game game : games)
        {
            if(game.isOngoing())
                gamesOngoing.add(game);
        }
        return gamesOngoing;
    }

    public ArrayList<Game> getHistoryGames()
    {
        ArrayList<Game> gamesOngoing = new ArrayList<Game>();
        for(Game game : games)
        {
            if(!game.isOngoing())
                gamesOngoing.add(game);
        }
        return gamesOngoing;
    }

    public Date getFirstTipsDate()
    {
        // The sort puts the oldest game last; on an empty list this index is -1 and get throws an
        // IndexOutOfBoundsException.
        return games.get(games.size() - 1).getDateInDefaultTimeZone();
    }

    public Date getLastTipsDate()
    {
        return games.get(0).getDateInDefaultTimeZone();
    }

    public Statistik getStatistikThisMonth()
    {
        ArrayList<Game> gm = new ArrayList<Game>();
        Date toDate = DateCommon.getToday();

        boolean stop = false;
        boolean addFromThisDay = false;
        for(Game game : games)
        {
            if(game.isOngoing())
                continue;

            // Once a finished game passes the check against today, addFromThisDay stays true and
            // later, older games are taken without checking again.
            if(addFromThisDay || DateCommon.isDate1EqualOrLessThanDate2(game.getDateInDefaultTimeZone(), toDate))
            {
                addFromThisDay = true;
                // Only collect the games that is on the current month
                if(DateCommon.isSameMonth(toDate, game.getDateInDefaultTimeZone()))
                {
                    gm.add(game);
                    // stop records that the current month has begun, so the first older game from
                    // another month ends the scan: finished games on the 20th and 2nd of this
                    // month and then one from last month give two games and a break at the third.
                    stop = true;
                }
                else if(stop)
                    break;
            }
        }

        return new Statistik(gm);
    }

    public Statistik getStatistikAllTime()
    {
        ArrayList<Game> gm = new ArrayList<Game>();
        Date toDate = DateCommon.getToday();

        boolean addFromThisDay = false;
        for(Game game : games)
        {
            if(game.isOngoing())
                continue;

            // Same start rule as the month scan but with no period filter, so each finished game
            // from the first one passing the check onward is counted.
            if(addFromThisDay || DateCommon.isDate1EqualOrLessThanDate2(game.getDateInDefaultTimeZone(), toDate))
            {
                addFromThisDay = true;
                gm.add(game);
            }
        }

        return new Statistik(gm);
    }

    public Statistik getStatistikThisYear()
    {
        ArrayList<Game> gm = new ArrayList<Game>();
        Date toDate = DateCommon.getToday();

        boolean stop = false;
        boolean addFromThisDay = false;
        for(Game game : games)
        {
            if(game.isOngoing())
                continue;

            if(addFromThisDay || DateCommon.isDate1EqualOrLessThanDate2(game.getDateInDefaultTimeZone(), toDate))
            {
                addFromThisDay = true;
                // Only collect the games that is on the current year
                if(DateCommon.isSameYear(toDate, game.getDateInDefaultTimeZone()))
                {
                    gm.add(game);
                    // Follows the month scan with isSameYear: once a same-year game was added, the
                    // first older game from another year ends the loop.
                    stop = true;
                }
                else if(stop)
                    break;
            }
        }

        return new Statistik(gm);
    }

    private void sortGamesInDates()
    {
        // Sort games array after date, newest first
        Collections.sort(games, new Comparator<Game>()
        {
            @Override
            public int compare(final Game g1, final Game g2)
            {
                // Compares epoch milliseconds: a later date gives -1 so it sorts first;
                // Collections.sort is stable, so games with equal dates keep their entry order.
                return g1.getDateInDate().getTime() > g2.getDateInDate().getTime() ? -1 : (g1.getDateInDate().getTime() == g2.getDateInDate().getTime() ? 0 : 1);
            }
        });
    }
}
