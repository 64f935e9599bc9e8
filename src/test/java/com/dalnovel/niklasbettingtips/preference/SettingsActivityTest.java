/*
 * Checks SettingsActivity's preference screen after opening it from MainActivity's options menu.
 * The notifications checkbox schedules or cancels a repeating alarm, and it enables or disables
 * the wifi-only and alarm type preferences. Turning wifi-only off shows a warning dialog, the
 * alarm type summary shows the chosen entry, and a destroyed screen no longer reacts to preference
 * changes.
 */
package com.dalnovel.niklasbettingtips.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.dalnovel.niklasbettingtips.MainActivity;
import com.dalnovel.niklasbettingtips.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest
{
    private ActivityController<SettingsActivity> controller;
    private SettingsActivity activity;
    private PreferenceFragment fragment;
    private CheckBoxPreference notifications;
    private CheckBoxPreference wifi;
    private ListPreference alarmType;

    /** Opens the settings the way a user does: from the main screen's options menu. */
    @Before
    public void openSettingsFromTheMenu()
    {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Menu item id 0 must start SettingsActivity; the assertion below fails if that item opens
        // anything else.
        shadowOf(main).clickMenuItem(0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());

        // Building from the started intent gives the activity the same intent that MainActivity
        // sent.
        controller = Robolectric.buildActivity(SettingsActivity.class, started).setup();
        activity = controller.get();
        // The preferences are found through the fragment held in android.R.id.content, so a
        // fragment placed elsewhere makes these lookups fail.
        fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        notifications = (CheckBoxPreference) fragment.findPreference(activity.getString(R.string.check_pref_key));
        wifi = (CheckBoxPreference) fragment.findPreference(activity.getString(R.string.check_pref_key_WIFI));
        alarmType = (ListPreference) fragment.findPreference(activity.getString(R.string.list_Alarm_key));
    }

    @Test
    public void notificationsSetAndCancelTheAlarm()
    {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // Notifications start unchecked, so the preferences that depend on them start disabled.
        assertFalse(wifi.isEnabled());
        assertFalse(alarmType.isEnabled());

        notifications.setChecked(true);
        // 600000 ms is a ten-minute repeat interval, measured on the wall clock and able to wake
        // the device.
        assertEquals(600000, alarms.peekNextScheduledAlarm().interval);
        assertEquals(AlarmManager.RTC_WAKEUP, alarms.peekNextScheduledAlarm().type);
        assertTrue(wifi.isEnabled());
        assertTrue(alarmType.isEnabled());

        notifications.setChecked(false);
        assertNull(alarms.peekNextScheduledAlarm());
        assertFalse(wifi.isEnabled());
        assertFalse(alarmType.isEnabled());
    }

    @Test
    public void aClosedScreenNoLongerActsOnChangedSettings()
    {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // The screen is destroyed first, and the preference is then written straight to storage.
        // No alarm may be scheduled, which shows that nothing is listening any more.
        controller.pause().stop().destroy();

        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean(activity.getString(R.string.check_pref_key), true).commit();
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void turningWifiOnlyOffShowsTheInformation()
    {
        notifications.setChecked(true);
        // Clearing earlier dialogs makes the null check below apply only to switching wifi-only
        // on.
        ShadowAlertDialog.reset();
        wifi.setChecked(true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        wifi.setChecked(false);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("This off take some data on your mobile network",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void alarmTypeSummaryFollowsTheChoice()
    {
        // Before any choice is made, the summary already shows an entry, here the one for sound,
        // vibration and light.
        assertEquals("Sound, vibration and light", alarmType.getSummary());

        alarmType.setValue(activity.getString(R.string.alarm_VibrateValue));
        assertEquals("Vibration", alarmType.getSummary());
    }
}
