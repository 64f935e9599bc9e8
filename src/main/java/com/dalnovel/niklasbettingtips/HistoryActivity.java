/*
 * Shows finished games as a list: onCreate takes the shared Betting and keeps its history games,
 * and an ArrayAdapter over that list fills each row through CommonLayout, then colors its cells by
 * outcome. BettingFromXml.init must have run before this activity starts. The pause, resume and
 * destroy callbacks pass through to adView only when it is not null.
 */
package com.dalnovel.niklasbettingtips;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class HistoryActivity extends ListActivity
{
    private AdView adView;
    private ArrayList<Game> games;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);

        setContentView(R.layout.activity_history);

        showAd();

        // getBetting returns null without init, and bet.getHistoryGames would then throw a
        // NullPointerException.
        Betting bet = BettingFromXml.getInstance().getBetting();
        // games must be set before the adapter is built, since its constructor passes this list to
        // ArrayAdapter.
        games = bet.getHistoryGames();
        setListAdapter(new IconicAdapter());
    }

    //region Ads
    private void showAd()
    {
    }

    @Override
    protected void onPause()
    {
        if(adView != null)
            adView.pause();

        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        if(adView != null)
            adView.destroy();

        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        if(adView != null)
            adView.resume();
    }
    //endregion

    //region LayoutClasses
    class IconicAdapter extends ArrayAdapter<Game>
    {
        /**
         * Taken from the enclosing activity when the adapter is created.
         */
        LayoutInflater inflater = getLayoutInflater();

        IconicAdapter()
        {
            super(HistoryActivity.this, R.layout.historylistrow, games);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View row = convertView;

            // A recycled row is refilled in place; only when none is given is a new one inflated.
            if (row == null)
            {
                row = inflater.inflate(R.layout.historylistrow, parent, false);
            }

            // Reads the same list the adapter was built on, so position matches the adapter's
            // item.
            Game game = games.get(position);

            CommonLayout.setGameMatch(game, row);
            CommonLayout.setGameTips(game, row);
            CommonLayout.setGameDate(game, row);
            CommonLayout.setGameOdds(game, row);
            CommonLayout.setGameProfit(game, row);

            // Each cell gets its own background, since these helpers color the text views and not
            // the row.
            setGameMatchColor(game, row);
            setGameTipsColor(game, row);
            setGameDateColor(game, row);
            setGameOddsColor(game, row);
            setGameProfitColor(game, row);

            return row;
        }

        private void setGameProfitColor(Game game, View row)
        {
            TextView text = (TextView) row.findViewById(R.id.historyProfit);
            setHistoryRowBackgroundColor(game, text);
        }

        /**
         * Green for won, red for lost, white otherwise; the history list holds no ongoing games,
         * so white here means a push.
         */
        private void setHistoryRowBackgroundColor(Game game, View row)
        {
            if(game.isWon())
                row.setBackgroundColor(getResources().getColor(R.color.green));
            else if(game.isLost())
                row.setBackgroundColor(getResources().getColor(R.color.red));
            else
                row.setBackgroundColor(getResources().getColor(R.color.white));
        }

        private void setGameDateColor(Game game, View tablelayout)
        {
            TextView text = (TextView) tablelayout.findViewById(R.id.tableDateText);
            setHistoryRowBackgroundColor(game, text);
        }

        private void setGameTipsColor(Game game, View tablelayout)
        {
            TextView text = (TextView) tablelayout.findViewById(R.id.matchTips);
            setHistoryRowBackgroundColor(game, text);
        }

        private void setGameOddsColor(Game game, View tablelayout)
        {
            TextView text = (TextView) tablelayout.findViewById(R.id.odds);
            setHistoryRowBackgroundColor(game, text);
        }

        private void setGameMatchColor(Game game, View tablelayout)
        {
            TextView text = (TextView) tablelayout.findViewById(R.id.matchrow);
            setHistoryRowBackgroundColor(game, text);
        }
    }
    //endregion
}
