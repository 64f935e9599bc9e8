/*
 * Shows the preferences from R.xml.preferences in a fragment and reacts to their changes. Ticking
 * or unticking the notifications checkbox schedules or cancels the polling alarm and enables or
 * disables the Wi-Fi-only and alarm-type options. Unticking Wi-Fi-only shows an information dialog
 * about mobile data, and changing the alarm type refreshes its summary. The fragment listens to
 * shared-preference changes from onCreate until onDestroy.
 */
package com.dalnovel.niklasbettingtips.preference;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;

import com.dalnovel.niklasbettingtips.R;

public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replacing android.R.id.content makes the fragment fill the activity's content area.
		getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();

	}

	public static class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener{
		
	    String check_noti_preference;
	    String check_noti_preference_WIFI;
	    String check_noti_preference_AlarmType;
		ListPreference alarmType;
		CheckBoxPreference notificationBox_WIFI;
		CheckBoxPreference notificationBox;

		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.preferences);
			alarmType = (ListPreference) findPreference(getResources().getString(R.string.list_Alarm_key));
			// The summary shows the label of the currently chosen entry.
			alarmType.setSummary(alarmType.getEntry());
			
			notificationBox = (CheckBoxPreference) findPreference(getResources().getString(R.string.check_pref_key));
			check_noti_preference = getResources().getString(R.string.check_pref_key);
			notificationBox_WIFI = (CheckBoxPreference) findPreference(getResources().getString(R.string.check_pref_key_WIFI));
			check_noti_preference_WIFI = getResources().getString(R.string.check_pref_key_WIFI);
			check_noti_preference_AlarmType = getResources().getString(R.string.list_Alarm_key);

			// The dependent options start enabled only when notifications are on; an unset value
			// counts as off.
			if(getPreferenceScreen().getSharedPreferences().getBoolean(check_noti_preference, false)){
				notificationBox_WIFI.setEnabled(true);
				alarmType.setEnabled(true);
			}else{
				notificationBox_WIFI.setEnabled(false);
				alarmType.setEnabled(false);
			}
			// Registered after all fields are assigned, because the callback reads them.
			getPreferenceScreen().getSharedPreferences()
					.registerOnSharedPreferenceChangeListener(this);
		}

		@Override
		public void onDestroy() {
			// Unregistered before super.onDestroy so no change callback reaches a destroyed
			// fragment.
			getPreferenceScreen().getSharedPreferences()
					.unregisterOnSharedPreferenceChangeListener(this);
			super.onDestroy();
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
				String key) {
			if (key.equals(check_noti_preference)) {
				if (sharedPreferences.getBoolean(check_noti_preference, false)) {
					// SetAlarm also sets the static update flag, so the first poll runs even when
					// Wi-Fi-only is on and Wi-Fi is down.
					AlarmManagerBroadcastReceiver alarm = new AlarmManagerBroadcastReceiver();
					alarm.SetAlarm(getActivity());
					notificationBox_WIFI.setEnabled(true);
					alarmType.setEnabled(true);
				} else {
					AlarmManagerBroadcastReceiver alarm = new AlarmManagerBroadcastReceiver();
					// CancelAlarm rebuilds the matching PendingIntent, so this stops the repeating
					// poll.
					alarm.CancelAlarm(getActivity());
					notificationBox_WIFI.setEnabled(false);
					alarmType.setEnabled(false);
				}
			} else if(key.equals(check_noti_preference_WIFI)){
				// The dialog appears only when Wi-Fi-only is switched off, not when it is switched
				// on.
				if (!sharedPreferences.getBoolean(check_noti_preference_WIFI, false)) {
					 AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					 
                        builder.setTitle("Information");
                        builder.setMessage("This off take some data on your mobile network");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {       
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
          
                          builder.create().show();	
					}
			} else if(key.equals(check_noti_preference_AlarmType)){
				 // Keeps the summary in step with the new selection.
				 alarmType.setSummary(alarmType.getEntry());
					
			}

		}

	}

}
