/*
 * Background service that, each time it is started, reads a string extra from the intent, sets a
 * boolean flag in private shared preferences and passes the string to an AdController to load a
 * re-engagement ad, then releases AdWakeLock.
 */
package com.adsdk;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

public class ReEngagementService extends Service {
    private void handleReEngagement(Intent intent) {
        if (intent != null) {
            try {
                // An intent without extras makes getExtras() return null, and the empty catch
                // swallows the exception, so nothing is stored or loaded.
                String str = intent.getExtras().getString(AdJSInterface.decrypt(""));
                AdLog.d("", new StringBuilder().insert(0, AdEncryption.decrypt("")).append(str).toString());
                SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences(AdJSInterface.decrypt(""), MODE_PRIVATE).edit();
                edit.putBoolean(AdEncryption.decrypt(""), true);
                AdUtils.apply(edit);
                new AdController(getApplicationContext(), str).loadReEngagement();
            } catch (Exception e) {
            } finally {
                // The wake lock is released on every path, including failures.
                AdWakeLock.release();
            }
        } else {
            AdWakeLock.release();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleReEngagement(intent);
        // A sticky service restarted by the system receives a null intent, which takes the else
        // branch.
        return START_STICKY;
    }
}
