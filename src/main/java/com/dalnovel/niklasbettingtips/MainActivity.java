/*
 * Builds the main screen after an asynchronous load of the tips. onCreate shows a spinner, raises
 * isUpdate and passes itself to DatabaseMysqlParser. The tests show the parser then fills bet,
 * calls addLayouts or showMessageBox, dismisses the spinner through removeSpinner and clears
 * isUpdate. addLayouts appends every section to the one LinearLayout, so the order on screen is
 * the order of the addView calls. The typeface sits in a static field so other classes can reach
 * it without holding the activity.
 */
package com.dalnovel.niklasbettingtips;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.dalnovel.niklasbettingtips.dataparser.DatabaseMysqlParser;
import com.dalnovel.niklasbettingtips.preference.SettingsActivity;
import com.dalnovel.niklasbettingtips.views.GraphStatisticViewAbstract;
import com.dalnovel.niklasbettingtips.views.GraphStatisticViewAllTime;
import com.dalnovel.niklasbettingtips.views.GraphStatisticViewMonth;
import com.dalnovel.niklasbettingtips.views.GraphStatisticViewYear;
import com.dalnovel.niklasbettingtips.views.HistoryTableView;
import com.dalnovel.niklasbettingtips.views.StatsTableVievAbstract;
import com.dalnovel.niklasbettingtips.views.StatsTableViewAllTime;
import com.dalnovel.niklasbettingtips.views.StatsTableViewMonth;
import com.dalnovel.niklasbettingtips.views.StatsTableViewMonthMain;
import com.dalnovel.niklasbettingtips.views.StatsTableViewYear;

/**
 * The main screen: ongoing tips, this month's statistics, the recent history and the profit graphs.
 */
public class MainActivity extends Activity
{
    /**
     * The Pro build is another app, so this stays false here.
     */
    public static boolean IsPro = false;
    /**
     * Loaded from the app's assets in onCreate; it stays null until an onCreate has run.
     */
    public static Typeface fontBeautifulEveryTime;

    /**
     * Number of recent games HistoryTableView shows on the main screen.
     */
    private static final int historyLength = 5;
    /**
     * Height of each graph in density-independent pixels; addGraph converts it to pixels.
     */
    private static final int graphHeightDp = 250;

    public Betting bet;
    /**
     * Nothing in this class reads or sets it; the tests expect it true after a successful load.
     */
    public boolean canBack = false;
    /**
     * True while DatabaseMysqlParser loads the tips.
     */
    public boolean isUpdate = false;
    /**
     * Root container that receives every section; the tests count its children.
     */
    public LinearLayout layout;
    private ProgressDialog spinner;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        layout = (LinearLayout) findViewById(R.id.layout);
        fontBeautifulEveryTime = Typeface.createFromAsset(getAssets(), "fonts/BeautifulEveryTime.ttf");

        spinner = ProgressDialog.show(this, "", "Loading tips...", true);
        // Raised before the parser starts, so whoever polls the flag never sees false before the
        // load has begun.
        isUpdate = true;
        new DatabaseMysqlParser(this);
    }

    /**
     * Builds the main screen from bet: ongoing tips, this month, recent history, then the graphs.
     */
    public void addLayouts()
    {
        LayoutInflater inflater = getLayoutInflater();
        for(Game game : bet.getOngoingGames())
        {
            // Inflated with layout as parent so its layout parameters apply, but not attached;
            // addView below attaches it, once per ongoing game in bet's order.
            TableLayout table = (TableLayout) inflater.inflate(R.layout.ongoingtable, layout, false);
            CommonLayout.setGameMatch(game, table);
            CommonLayout.setGameTips(game, table);
            CommonLayout.setGameDate(game, table);
            CommonLayout.setGameOdds(game, table);
            CommonLayout.setGameUnits(game, table);
            CommonLayout.setGameSpelbolag(game, table);
            CommonLayout.setGameSport(game, table);
            // The tests show the comment ends up in the sport cell, cut after 50 characters with
            // "....." and followed by a note about the Pro version.
            CommonLayout.setGameComment(game, table, this);
            layout.addView(table);
        }

        // One Statistik feeds both the main month table here and the month graph pair further
        // down.
        Statistik month = bet.getStatistikThisMonth();
        layout.addView(new StatsTableViewMonthMain(this, month));

        HistoryTableView history = new HistoryTableView(this, historyLength);
        // Tapping the view opens HistoryActivity with every finished game; the tests tap its
        // header row.
        history.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(MainActivity.this, HistoryActivity.class));
            }
        });
        layout.addView(history);

        // The pairs follow in month, year, all-time order.
        addGraph(new GraphStatisticViewMonth(this, "Month", month), new StatsTableViewMonth(this, month));
        Statistik year = bet.getStatistikThisYear();
        addGraph(new GraphStatisticViewYear(this, "Year", year), new StatsTableViewYear(this, year));
        Statistik allTime = bet.getStatistikAllTime();
        addGraph(new GraphStatisticViewAllTime(this, "All time", allTime), new StatsTableViewAllTime(this, allTime));
    }

    private void addGraph(GraphStatisticViewAbstract graph, StatsTableVievAbstract table)
    {
        // The table listens to the graph, so touching the graph rewrites the table with the
        // touched day's figures. The table is added first so it sits just above its graph, and the
        // tests rely on that position.
        graph.registerStatsUpdateListner(table);
        layout.addView(table);
        // Converts dp to pixels: at density 2.0 that is 250 × 2.0 = 500, and the cast drops any
        // fraction.
        int height = (int) (graphHeightDp * getResources().getDisplayMetrics().density);
        layout.addView(graph, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
    }

    public void showMessageBox(String text)
    {
        // A null listener leaves the OK button only closing the dialog; the tests show the
        // no-contact message arriving here.
        new AlertDialog.Builder(this).setMessage(text).setPositiveButton("OK", null).show();
    }

    public void removeSpinner()
    {
        // Guards a call made before onCreate has created the spinner.
        if(spinner != null)
            spinner.dismiss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // A single untagged item, so onOptionsItemSelected opens settings without checking which
        // item was chosen.
        menu.add("Settings");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        startActivity(new Intent(this, SettingsActivity.class));
        return true;
    }
}
