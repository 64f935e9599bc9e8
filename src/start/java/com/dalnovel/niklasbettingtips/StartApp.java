/*
 * Runs the whole app on the JVM. It starts the tips server first, drives MainActivity through its
 * full lifecycle, and idles the main looper until isUpdate clears or 30 seconds pass. It then
 * walks the window's view tree depth-first to print what is shown. The server is stopped in
 * finally even if the run throws.
 */
package com.dalnovel.niklasbettingtips;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tipsserver.TipsServer;

/**
 * The app's start, not a test: serves the tips file (-Dtips.file, by default stubs/tips.txt)
 * through the tips-server stand-in, launches MainActivity in Robolectric as its host, waits for
 * the load and prints every visible text, top to bottom. Run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        // Started before the activity, because onCreate begins the load at once.
        TipsServer server = TipsServer.start(new File(System.getProperty("tips.file", "stubs/tips.txt")));
        try
        {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible().get();
            // After 30 seconds the screen is printed anyway, even if the load never cleared
            // isUpdate.
            long end = System.currentTimeMillis() + 30000;
            while(activity.isUpdate && System.currentTimeMillis() < end)
            {
                // Idling runs whatever work has been posted to the main thread, including the
                // load's results; the short sleep lets other threads progress.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // One more idle picks up anything posted just as the flag cleared.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("===== " + activity.getTitle() + " =====");
            print(activity.getWindow().getDecorView());
        }
        finally
        {
            server.stop();
        }
    }

    private static void print(View view)
    {
        // isShown is false when the view or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if(!view.isShown())
            return;
        // Pre-order: a parent's text prints before its children's, and children print in index
        // order; empty texts are left out.
        if(view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if(view instanceof ViewGroup)
        {
            for(int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
        }
    }
}
