/*
 * Polls a remote notification endpoint on a repeating alarm and posts a "new tips" notification
 * when the newest id it reports is larger than the id stored under the "bet" key in the default
 * shared preferences. SetAlarm schedules a broadcast to this receiver every ten minutes. onReceive
 * keeps the context and preferences and runs UpdateBetting on a new thread, so the HTTP request
 * stays off the thread that delivers broadcasts. The worker checks Wi-Fi state, the Wi-Fi-only
 * preference and the static update flag to decide whether to fetch, then compares and stores ids
 * and calls noti() to build, link and issue the notification.
 */
package com.dalnovel.niklasbettingtips.preference;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dalnovel.niklasbettingtips.MainActivity;
import com.dalnovel.niklasbettingtips.R;
import com.dalnovel.niklasbettingtips.dataparser.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmManagerBroadcastReceiver extends BroadcastReceiver {

	SharedPreferences prefs;
	public static final String keyBet = "bet";
	public static final String keyTempBet = "tempBet";

	JSONParser jParser = new JSONParser();

	private static String url_notification = "http://notify-host.example:19303/databaseNotification.php";

	// products JSONArray
	JSONArray products = null;

	Context context;
	NetworkInfo mWifi;
	/**
	 * Static, so the flag set by SetAlarm on one instance is seen by the separate instance Android
	 * creates for each broadcast, as long as both run in the same process; it forces the first
	 * poll after scheduling even when only mobile data is available.
	 */
	private static boolean update = false;
	private final int minutes = 10;

	@Override
	public void onReceive(Context context, Intent intent) {

		// Kept on fields because the worker thread and helper methods read them after onReceive
		// has returned.
		this.context = context;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);

		initWifiCheck();
		Thread t = new Thread(new UpdateBetting());
		t.start();
	}

	public void SetAlarm(Context context) {
		update = true;
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, AlarmManagerBroadcastReceiver.class);
		// Request code 0 and an Intent for this same class make this PendingIntent match the one
		// CancelAlarm builds, so a later cancel removes this schedule and a repeated SetAlarm
		// replaces it.
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
		// First broadcast fires at once, then every 600000 ms (10 minutes), waking the device if
		// it sleeps.
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
				600000, pi);
	}

	public void CancelAlarm(Context context) {
		Intent intent = new Intent(context, AlarmManagerBroadcastReceiver.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sender);
	}

	private void initWifiCheck() {

		mWifi = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

	}

	private void noti() {

		NotificationCompat.Builder mBuilder = buildNotification();
		setMainActivityToStart(mBuilder);
		issueNotificaton(mBuilder);
	}

	private boolean isInWifiField() {

		mWifi = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		boolean wifiIsConnected = mWifi.isConnected();

		return wifiIsConnected;
	}
	private boolean isMobileNetworkAllowed() {
		
		// True unless the Wi-Fi-only checkbox is ticked; an unset preference reads as false, so
		// mobile data is allowed by default.
		return !prefs.getBoolean(context.getResources().getString(R.string.check_pref_key_WIFI),false);
	}

	private void setMainActivityToStart(NotificationCompat.Builder mBuilder) {
		// set notification to start MainActivity
		Intent resultIntent = new Intent(context, MainActivity.class);
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// FLAG_CANCEL_CURRENT drops any earlier pending intent for MainActivity with request code
		// 0, so the tap always uses this new one.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context,
				0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);
	}

	private void issueNotificaton(NotificationCompat.Builder mBuilder) {
		// A fixed id means each new notification replaces the previous one instead of stacking.
		int mNotificationId = 1;

		// Gets an instance of the NotificationManager service
		NotificationManager mNotifyMgr = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Builds the notification and issues it.
		mNotifyMgr.notify(mNotificationId, mBuilder.build());
	}

	private NotificationCompat.Builder buildNotification() {
		int notiFicationAlarm = getNotificationAlarmType();

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context).setContentTitle("New tips")
				.setContentText("Example Betting Tips")
				.setSmallIcon(R.drawable.soccerball).setAutoCancel(true)
				.setDefaults(notiFicationAlarm);
		return mBuilder;
	}

	/**
	 * Maps the alarm list preference to notification defaults: the default value, also used when
	 * nothing is stored, gives DEFAULT_ALL, the vibrate value gives DEFAULT_VIBRATE, and any other
	 * value gives DEFAULT_LIGHTS.
	 */
	private int getNotificationAlarmType() {
		int notiFicationAlarm;
		String temp = prefs.getString(context.getResources().getString(
				R.string.list_Alarm_key),
				context.getResources().getString(R.string.alarm_DefaultValue));

		if (temp.equals(context.getResources().getString(
				R.string.alarm_DefaultValue))) {
			notiFicationAlarm = Notification.DEFAULT_ALL;
		} else if (temp.equals(context.getResources().getString(
				R.string.alarm_VibrateValue))) {
			notiFicationAlarm = Notification.DEFAULT_VIBRATE;
		} else {
			notiFicationAlarm = Notification.DEFAULT_LIGHTS;
		}
		return notiFicationAlarm;
	}

	private class UpdateBetting implements Runnable {
		private static final String TAG_ID = "id";
		private static final String TAG_PRODUCTS = "products";
		private static final String TAG_SUCCESS = "success";

		/**
		 * Created when UpdateBetting is constructed, so prefs must already be set, as onReceive
		 * does before creating it.
		 */
		SharedPreferences.Editor prefsEditor = prefs.edit();

		private Integer bet = -1;
		private Integer tempBet = -1;

		@Override
		public void run() {
			try {
				boolean wifiIsConnected = isInWifiField();
				// Clearing the flag here makes only the first run after SetAlarm ignore the
				// network preference.
				if (wifiIsConnected || isMobileNetworkAllowed() || update) {
					update = false;
					bet = prefs.getInt(keyBet, -1);

					// With no stored id, the server's current id becomes the baseline without
					// notifying; if that fetch fails and returns -1, 0 is stored, so the next
					// successful poll with any positive id notifies.
					if (bet == -1) {
						bet = getLastID();
						if (bet == -1) {
							bet = 0;
						}
						prefsEditor.putInt(keyBet, bet);
						prefsEditor.commit();
						Log.d("apa", "bet ==-1");
					} else {
						tempBet = getLastID();
						// Only a strictly larger id notifies: stored 41 and fetched 42 stores 42
						// and notifies; fetched 41 or a failed fetch (-1) changes nothing.
						if (tempBet > bet) {
							prefsEditor.putInt(keyBet, tempBet);
							prefsEditor.commit();
							Log.d("apa", "noti");
							noti();
						}
						Log.d("apa", "temp update");
					}

				}
			} catch (Exception e) {
				// Any exception during the poll is only logged, so the thread ends without taking
				// the process down.
				Log.d("apa", "Exception: " + e.toString());
			}
			Log.d("apa","gris");
		}

		/**
		 * Sends a GET with no parameters; when "success" is 1 it parses the "id" string of the
		 * first "products" element. Any other success value, or a JSONException such as an empty
		 * array, yields -1, while a non-numeric id throws NumberFormatException up to run's catch.
		 */
		private Integer getLastID() {
			int success;
			int id = -1;

			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// getting JSON string from URL
			JSONObject json = jParser.makeHttpRequest(url_notification, "GET",
					params);

			try {
				// Check for success tag
				success = json.getInt(TAG_SUCCESS);

				if (success == 1) {

					products = json.getJSONArray(TAG_PRODUCTS);

					// only the first product is needed
					for (int i = 0; i < 1; i++) {
						JSONObject c = products.getJSONObject(i);

						id = Integer.parseInt(c.getString(TAG_ID));
						return id;
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return -1;
		}
	}
}
