/*
 * Exercises two ad SDK parts under Robolectric. One checks that the audio task hands its result
 * code to the controller. The other checks that the re-engagement service runs to its end, writes
 * a preference and a log, and releases the wake lock.
 */
package com.dalnovel.niklasbettingtips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.adsdk.AdAudioTask;
import com.adsdk.AdController;
import com.adsdk.AdWakeLock;
import com.adsdk.ReEngagementService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * The ad SDK's hidden strings stay hidden, so these parts run on the empty strings they decode to.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest
{
    /**
     * Application context shared by both tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void audioTaskReportsItsResultCodeToTheController()
    {
        // A one-element array so the anonymous subclass can store the code it receives.
        final Integer[] result = {null};
        // Overrides audioAdRetrieved only to capture the code the task reports.
        AdController controller = new AdController(context, "section")
        {
            @Override
            public void audioAdRetrieved(Integer code)
            {
                result[0] = code;
            }
        };

        new AdAudioTask(controller, context).execute("http://localhost:19303/audioads.mp3");

        // execute runs in the background; waitFor idles the main looper for up to ten seconds
        // until the callback has fired.
        TestApp.waitFor(() -> result[0] != null);
        // the hidden request method is empty, which HttpURLConnection refuses: resultError
        assertEquals(Integer.valueOf(3), result[0]);
    }

    @Test
    public void reEngagementRunsToItsEndAndReleasesTheWakeLock()
    {
        // Acquired first so the last assertion can show the service released it.
        AdWakeLock.acquire(context);
        // The same intent both builds and starts the service.
        Intent intent = new Intent().putExtra("", "section");
        ReEngagementService service = Robolectric.buildService(ReEngagementService.class, intent).create().get();
        // Logs are cleared after create, so the log check below sees only what onStartCommand
        // wrote.
        ShadowLog.clear();

        // 1 is Service.START_STICKY.
        assertEquals(1, service.onStartCommand(intent, 0, 1));

        // The run leaves this boolean preference set to true.
        assertTrue(context.getSharedPreferences("", 0).getBoolean("", false));
        assertFalse(ShadowLog.getLogsForTag("LBAdController").isEmpty());
        assertNull(ShadowPowerManager.getLatestWakeLock());
    }
}
