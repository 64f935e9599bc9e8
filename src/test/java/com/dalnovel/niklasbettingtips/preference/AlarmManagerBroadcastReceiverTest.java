/*
 * Runs AlarmManagerBroadcastReceiver against a TipsServer and checks three things: the highest tip
 * id it stores under keyBet, the notification it posts and the alarm it schedules. Tests either
 * fire the scheduled alarm or call onReceive directly, then wait, because the id and the
 * notification appear only after the request is answered. Tests that start no server see the
 * request fail.
 */
package com.dalnovel.niklasbettingtips.preference;

import static com.dalnovel.niklasbettingtips.TestApp.waitFor;
import static com.dalnovel.niklasbettingtips.TestApp.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.dalnovel.niklasbettingtips.MainActivity;
import com.dalnovel.niklasbettingtips.R;
import com.dalnovel.niklasbettingtips.TestApp;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import tipsserver.TipsServer;

@RunWith(RobolectricTestRunner.class)
public class AlarmManagerBroadcastReceiverTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private TipsServer server;
    private File tips;
    private Context context;
    private SharedPreferences prefs;
    private ShadowAlarmManager alarms;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception
    {
        context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        // Two won tips with ids 3 and 7. The server's notification page lists ids highest first,
        // so 7 is the id the receiver is expected to store.
        tips = write(folder.newFile(), tip(3, -2), tip(7, -1));
    }

    @After
    public void stopServer()
    {
        if(server != null)
            server.stop();
    }

    private static String tip(int id, int days)
    {
        return TestApp.tip(id, days, "Match " + id, "1.5", "1", "won", "");
    }

    /**
     * Gives -1 while the receiver has stored nothing, so a wait for 0, 7 or 9 cannot pass before
     * the receiver writes.
     */
    private int storedId()
    {
        return prefs.getInt(AlarmManagerBroadcastReceiver.keyBet, -1);
    }

    private void poll()
    {
        // Calls the receiver directly with an empty intent and bypasses the alarm, so a test can
        // poll without one being scheduled.
        new AlarmManagerBroadcastReceiver().onReceive(context, new Intent());
    }

    @Test
    public void firstPollStoresTheIdAndAHigherIdPostsNewTips() throws Exception
    {
        server = TipsServer.start(tips);
        new AlarmManagerBroadcastReceiver().SetAlarm(context);
        // Firing the alarm that SetAlarm scheduled delivers it to the receiver, which makes the
        // first poll.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        waitFor(() -> storedId() == 7);
        // With nothing stored before, the first poll only records the highest id and posts no
        // notification.
        assertTrue(notifications.getAllNotifications().isEmpty());

        // Adding id 8, which is higher than the stored 7, must produce exactly one notification on
        // the next alarm.
        write(tips, tip(3, -2), tip(7, -1), tip(8, 0));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        waitFor(() -> notifications.size() == 1);
        Notification notification = notifications.getNotification(1);
        assertEquals("New tips", shadowOf(notification).getContentTitle().toString());
        // No alarm type is set in the preferences, so the notification uses every default.
        assertEquals(Notification.DEFAULT_ALL, notification.defaults);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(8, storedId());
    }

    @Test
    public void failedFirstRequestStoresZero()
    {
        // No server is running, so the request fails and the receiver stores 0 instead of an id.
        poll();
        waitFor(() -> storedId() == 0);
        assertTrue(notifications.getAllNotifications().isEmpty());
    }

    @Test
    public void alarmTypeGivesTheNotificationDefaults() throws Exception
    {
        server = TipsServer.start(tips);
        String key = context.getString(R.string.list_Alarm_key);

        // Storing 1 makes the server's id 7 count as new, so each poll posts a notification whose
        // defaults follow the chosen alarm type.
        prefs.edit().putInt(AlarmManagerBroadcastReceiver.keyBet, 1).putString(key, context.getString(R.string.alarm_VibrateValue)).commit();
        poll();
        waitFor(() -> notifications.size() == 1);
        assertEquals(Notification.DEFAULT_VIBRATE, notifications.getNotification(1).defaults);

        // The last poll stored 7, so the id is reset to 1. The notification keeps id 1, so the
        // test waits for its defaults to change from vibrate to lights.
        prefs.edit().putInt(AlarmManagerBroadcastReceiver.keyBet, 1).putString(key, "lights").commit();
        poll();
        waitFor(() -> notifications.getNotification(1).defaults == Notification.DEFAULT_LIGHTS);
    }

    @Test
    public void wifiOnlySkipsPollsOnMobileDataExceptTheOneAfterSetAlarm() throws Exception
    {
        server = TipsServer.start(tips);
        NetworkInfo wifi = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // With Wi-Fi down and wifi-only on, only the poll right after SetAlarm may reach the
        // server.
        shadowOf(wifi).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        prefs.edit().putInt(AlarmManagerBroadcastReceiver.keyBet, 1).putBoolean(context.getString(R.string.check_pref_key_WIFI), true).commit();

        new AlarmManagerBroadcastReceiver().SetAlarm(context);
        poll();
        waitFor(() -> storedId() == 7);

        write(tips, tip(3, -2), tip(7, -1), tip(9, 0));
        poll();
        // A skipped poll leaves nothing to wait for, so the test sleeps and drains the main looper
        // before checking that id 9 was not stored.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, storedId());

        shadowOf(wifi).setConnectionStatus(NetworkInfo.State.CONNECTED);
        poll();
        waitFor(() -> storedId() == 9);
    }

    @Test
    public void bootSetsTheAlarmOnlyWhenNotificationsAreOn()
    {
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The boot broadcast reaches the registered receivers only when the main looper runs its
        // queued work.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(alarms.peekNextScheduledAlarm());

        prefs.edit().putBoolean(context.getString(R.string.check_pref_key), true).commit();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(alarms.peekNextScheduledAlarm());
        // Together with the null check above, this requires exactly one scheduled alarm after
        // boot.
        assertFalse(alarms.getScheduledAlarms().size() > 1);
    }
}
