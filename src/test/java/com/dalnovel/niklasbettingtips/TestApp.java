/*
 * Builds test data dated relative to today, writes the tips file and launches MainActivity. tip
 * and entry both go through date, so every test game sits at a known hour on a day offset from
 * today. launch and waitFor idle the main looper until a condition holds, because the load only
 * completes while the looper is being run.
 */
package com.dalnovel.niklasbettingtips;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * Shared test steps: tip lines dated relative to today, the tips file and the app's launch.
 */
public final class TestApp
{
    /** A date in the server's format (Swedish time), days from today at the given hour here. */
    public static String date(int days, int hour)
    {
        // Uses the default zone; milliseconds are not cleared, but the format below never shows
        // them.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The instant is written as Stockholm wall time, so 12:00 in UTC becomes 13:00 in winter
        // or 14:00 in summer.
        format.setTimeZone(TimeZone.getTimeZone("Europe/Stockholm"));
        return format.format(c.getTime());
    }

    /** One line of the tips file: id|date|sport|match|tips|odds|units|spelbolag|result|comment. */
    public static String tip(int id, int days, String match, String odds, String units, String result, String comment)
    {
        // Sport is always Football, tips "1" and spelbolag Unibet, with the match at 12:00; a "|"
        // inside match or comment would shift the fields that follow.
        return id + "|" + date(days, 12) + "|Football|" + match + "|1|" + odds + "|" + units + "|Unibet|" + result + "|" + comment;
    }

    /** An Entry as DatabaseMysqlParser makes it for a finished (won, lost, push) or ongoing tip. */
    public static Entry entry(int days, String result, String odds, String units)
    {
        Entry e = new Entry();
        e.tips = "1";
        // Any result string other than won, lost or push gives an empty result, which makes the
        // game ongoing.
        e.result = result.equals("won") ? "1" : result.equals("lost") ? "0lost0" : result.equals("push") ? " " : "";
        e.odds = odds;
        e.units = units;
        // Dashes become slashes, giving yyyy/MM/dd HH:mm:ss.
        e.date = date(days, 12).replace("-", "/");
        return e;
    }

    public static File write(File file, String... lines) throws Exception
    {
        // Writes each line followed by the platform line separator.
        Files.write(file.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
        return file;
    }

    public static MainActivity launch()
    {
        // setup runs create, start, resume and visible in turn.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Blocks until the load has cleared isUpdate, failing after ten seconds.
        waitFor(() -> !activity.isUpdate);
        return activity;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier condition)
    {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before each idle, so the loop ends at once when it already
        // holds.
        while(!condition.getAsBoolean() && System.currentTimeMillis() < end)
        {
            // Idling runs queued main-thread work, and the sleep gives background threads time to
            // post theirs.
            shadowOf(Looper.getMainLooper()).idle();
            try
            {
                Thread.sleep(10);
            }
            catch(InterruptedException e)
            {
                // An interruption fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // Checked once more after the loop, so a timeout fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }
}
