/*
 * Drives MainActivity against a tips server fed from a temporary file. Each test writes six tips,
 * launches through TestApp and inspects the views appended to activity.layout. The data is one old
 * win, a won, a lost and a push tip today, and two ongoing tips ahead. The tests cover field
 * formatting, monthly figures, history colours, navigation, graph touch and the no-server path.
 */
package com.dalnovel.niklasbettingtips;

import static com.dalnovel.niklasbettingtips.TestApp.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dalnovel.niklasbettingtips.common.DateCommon;
import com.dalnovel.niklasbettingtips.views.GraphStatisticViewAllTime;
import com.dalnovel.niklasbettingtips.views.HistoryTableView;
import com.dalnovel.niklasbettingtips.views.StatsTableViewMonthMain;

import java.util.Date;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import tipsserver.TipsServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    /**
     * Longer than 50 characters, so the cut on the ongoing table is visible.
     */
    private static final String COMMENT = "Barcelona have won their last eight home games and Valencia miss three starters.";

    /**
     * Gives each test a fresh tips file, deleted afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set by start(); it stays null in the test that runs without a server.
     */
    private TipsServer server;

    @After
    public void stopServer()
    {
        // The null check covers the test that never starts a server.
        if(server != null)
            server.stop();
    }

    /** Today: a won, a lost and a push tip; 40 days ago a won one; two ongoing tips ahead. */
    private MainActivity start() throws Exception
    {
        // The file is written and served before launch, because the load starts in onCreate.
        server = TipsServer.start(TestApp.write(folder.newFile(),
                tip(1, -40, "Old - Won", "2.0", "2", "won", ""),
                tip(2, 0, "Today - Won", "1.5", "2", "won", ""),
                tip(3, 0, "Today - Lost", "1.8", "3", "lost", ""),
                tip(4, 0, "Today - Push", "2.2", "1", "push", ""),
                tip(5, 2, "Barcelona - Valencia", "1.5", "5", "", COMMENT),
                tip(6, 3, "No - Comment", "1.9", "1", "", "")));
        // Returns only after the load has cleared isUpdate.
        return TestApp.launch();
    }

    private static String text(View parent, int id)
    {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first direct child of layout of that type, searching in order, and fails with
     * the type's name when there is none.
     */
    private static <T extends View> T child(MainActivity activity, Class<T> type)
    {
        for(int i = 0; i < activity.layout.getChildCount(); i++)
        {
            if(type.isInstance(activity.layout.getChildAt(i)))
                return type.cast(activity.layout.getChildAt(i));
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Finds an ongoing table by the text of its match row among the TableLayout children of
     * layout.
     */
    private static View ongoingTable(MainActivity activity, String match)
    {
        for(int i = 0; i < activity.layout.getChildCount(); i++)
        {
            View child = activity.layout.getChildAt(i);
            if(child instanceof TableLayout && match.equals(text(child, R.id.matchrow)))
                return child;
        }
        throw new AssertionError("no table for " + match);
    }

    private static int background(View view)
    {
        // Throws ClassCastException if the background is not a plain colour.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void loadBuildsTheMainScreenAndRemovesTheSpinner() throws Exception
    {
        MainActivity activity = start();

        assertFalse(activity.isUpdate);
        assertTrue(activity.canBack);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // two ongoing tables, this month, recent history, three graphs with their tables
        assertEquals(10, activity.layout.getChildCount());
        // All six tips reach the BettingFromXml singleton, ongoing ones included.
        assertEquals(6, BettingFromXml.getInstance().getBetting().getGames().size());
    }

    @Test
    public void ongoingTipShowsItsFieldsAndACutComment() throws Exception
    {
        View table = ongoingTable(start(), "Barcelona - Valencia");

        assertFalse(MainActivity.IsPro);
        assertEquals("1", text(table, R.id.matchTips));
        // The tip was written at 12:00 local time in Stockholm form, so a display ending in 12:00
        // shows it was converted back to the device's zone.
        assertTrue(text(table, R.id.tableDateText).endsWith("12:00"));
        // Odds are shown with two decimals: "1.5" becomes "1.50".
        assertEquals("1.50", text(table, R.id.odds));
        assertEquals("5 units", text(table, R.id.tableUnitsText));
        assertEquals("Unibet", text(table, R.id.spelBolag));
        String sport = text(table, R.id.sport);
        assertTrue(sport, sport.startsWith("Football"));
        assertTrue(sport, sport.contains(COMMENT.substring(0, 50) + ".....\n\nClick on the link to download Pro version"));
        // The 51st character is absent, so the cut falls exactly after 50.
        assertFalse(sport, sport.contains(COMMENT.substring(0, 51)));
    }

    @Test
    public void monthTableShowsThisMonthsFigures() throws Exception
    {
        View table = child(start(), StatsTableViewMonthMain.class);

        Date today = new Date();
        // The title reads "Statistic", then the year, then the full month name.
        assertEquals("Statistic " + DateCommon.getYearText(today) + " " + DateCommon.getMonthText(today), text(table, R.id.firstTableText));
        assertEquals("1", text(table, R.id.statsWon));
        assertEquals("1", text(table, R.id.statsLoses));
        assertEquals("1", text(table, R.id.statsPush));
        // All three of today's tips count toward bets, the push included: 2 + 3 + 1 = 6.
        assertEquals("6.00", text(table, R.id.statsBetsUnits));
        // Only the won tip earns: 2 × (1.5 − 1) = 1.00; the lost tip costs 3, so profit is 1 − 3 =
        // −2.
        assertEquals("1.00", text(table, R.id.statsWonUnits));
        assertEquals("-3.00", text(table, R.id.statsLoseUnits));
        assertEquals("-2.00", text(table, R.id.statsProfitUnits));
        // ROI is (bets + profit) / bets × 100 = (6 − 2) / 6 × 100 = 66.67.
        assertEquals("66.67", text(table, R.id.statsROI));
        TextView profit = (TextView) table.findViewById(R.id.statsProfitUnits);
        // A negative profit is drawn in redText.
        assertEquals(table.getResources().getColor(R.color.redText), profit.getCurrentTextColor());
    }

    @Test
    public void recentHistoryColoursRowsAndSignsProfits() throws Exception
    {
        MainActivity activity = start();
        TableLayout table = child(activity, HistoryTableView.class).getTable();

        // Four finished games with three rows each.
        assertEquals(4 * 3, table.getChildCount());
        int won = activity.getResources().getColor(R.color.green);
        int lost = activity.getResources().getColor(R.color.red);
        int push = activity.getResources().getColor(R.color.white);
        for(int row = 0; row < table.getChildCount(); row += 3)
        {
            String match = text(table.getChildAt(row), R.id.matchrow);
            View second = table.getChildAt(row + 1);
            String profit = text(second, R.id.historyProfit);
            // Won rows are green, lost rows red and push rows white.
            int colour = match.endsWith("Lost") ? lost : match.endsWith("Push") ? push : won;
            assertEquals(match, colour, background(table.getChildAt(row)));
            // Both the first and second rows of each game take the colour; the third is not
            // checked.
            assertEquals(match, colour, background(second));
            // Wins show a sign and two decimals: Today is 2 × (1.5 − 1) = +1.00 and Old is 2 ×
            // (2.0 − 1) = +2.00. The lost tip shows −3.00, and a push shows a bare "0".
            assertEquals(match, match.equals("Today - Won") ? "+1.00" : match.equals("Old - Won") ? "+2.00"
                    : match.endsWith("Lost") ? "-3.00" : "0", profit);
        }
    }

    @Test
    public void tappingTheHistoryHeaderOpensTheFullHistory() throws Exception
    {
        MainActivity activity = start();
        View header = child(activity, HistoryTableView.class).findViewById(R.id.firstTableRow);
        // Gives the header a 200 × 40 box so the touch at (5, 5) lands inside it.
        header.layout(0, 0, 200, 40);

        // A down followed by an up at the same point counts as a click.
        header.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        header.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), started.getComponent().getClassName());
        // The history is built from the very intent the tap started.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, started).setup().get();
        ListAdapter adapter = history.getListAdapter();
        // Only the four finished games are listed, newest first, so index 3 is the one from 40
        // days ago.
        assertEquals(4, adapter.getCount());
        View oldest = adapter.getView(3, null, history.getListView());
        assertEquals("Old - Won", text(oldest, R.id.matchrow));
        assertEquals("+2.00", text(oldest, R.id.historyProfit));
        // The odds cell of a won game is green.
        assertEquals(history.getResources().getColor(R.color.green), background(oldest.findViewById(R.id.odds)));
    }

    @Test
    public void touchingTheGraphShowsThatDaysFiguresAndReleasingTheLatest() throws Exception
    {
        MainActivity activity = start();
        GraphStatisticViewAllTime graph = child(activity, GraphStatisticViewAllTime.class);
        // each graph's table stands just above it
        View table = activity.layout.getChildAt(activity.layout.indexOfChild(graph) - 1);
        // A 400 × 300 box so the touch coordinates map onto the graph.
        graph.layout(0, 0, 400, 300);

        // x = 0 is the left edge, which the test expects to show the first day, when only Old -
        // Won had been played.
        graph.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 150, 0));
        assertEquals("1", text(table, R.id.statsWon));
        assertEquals("0", text(table, R.id.statsLoses));
        assertEquals("1", text(table, R.id.statsTotTips));

        graph.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 150, 0));
        // Releasing restores the latest totals: two won, one lost and four tips, the push
        // included.
        assertEquals("2", text(table, R.id.statsWon));
        assertEquals("1", text(table, R.id.statsLoses));
        assertEquals("4", text(table, R.id.statsTotTips));
    }

    @Test
    public void parserMapsResultsAndReadsNullAsEmpty() throws Exception
    {
        MainActivity activity = start();
        Betting bet = activity.bet;

        // Tallies the outcome flags over finished games; the file's "won", "lost" and "push"
        // should map to 2, 1 and 1.
        int won = 0, lost = 0, push = 0;
        for(Game game : bet.getHistoryGames())
        {
            won += game.isWon() ? 1 : 0;
            lost += game.isLost() ? 1 : 0;
            push += game.isPush() ? 1 : 0;
        }
        assertEquals(2, won);
        assertEquals(1, lost);
        assertEquals(1, push);
        // the server sends an empty comment as null
        String sport = text(ongoingTable(activity, "No - Comment"), R.id.sport);
        // An empty comment still yields the "....." marker, and the null never shows as text.
        assertTrue(sport, sport.contains("\n\n.....\n\n"));
        assertFalse(sport, sport.contains("null"));
    }

    @Test
    public void withoutServerTheNoContactMessageShows()
    {
        // No server is started, yet launch still returns because the failed load clears isUpdate.
        MainActivity activity = TestApp.launch();

        assertFalse(activity.isUpdate);
        assertNull(activity.bet);
        // Nothing is appended when the load fails.
        assertEquals(0, activity.layout.getChildCount());
        assertEquals("No contact with the server, try again later",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
