/*
 * After device boot, reschedules the polling alarm when the notifications checkbox preference is
 * ticked, since alarms registered with AlarmManager do not survive a reboot.
 */
package com.dalnovel.niklasbettingtips.preference;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalnovel.niklasbettingtips.R;

public class BootStartUpReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context); 
		AlarmManagerBroadcastReceiver alarm = new AlarmManagerBroadcastReceiver();
		
		if(prefs.getBoolean(context.getResources().getString(R.string.check_pref_key), false)){
			alarm.SetAlarm(context);
		}
	}
}
