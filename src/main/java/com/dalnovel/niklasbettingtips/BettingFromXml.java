/*
 * Keeps one Betting for the whole process: getInstance lazily creates the shared holder, init
 * stores the Betting, and getBetting returns it, logging a message and returning null if init was
 * not called.
 */
package com.dalnovel.niklasbettingtips;

import android.util.Log;

public class BettingFromXml
{
    //The returned object
    private Betting bet;

    private static volatile BettingFromXml uniqueInstace;
    public static BettingFromXml getInstance()
    {
        if(uniqueInstace == null)
        {
            synchronized(BettingFromXml.class)
            {
                if(uniqueInstace == null)
                {
                    uniqueInstace = new BettingFromXml();
                }
            }
        }
        return uniqueInstace;
    }

    public void init(Betting bet)
    {
        this.bet = bet;

    }

    public Betting getBetting()
    {
        if(bet == null)
            Log.d("Error", "You must first call init in this class");

        return bet;
    }
}
