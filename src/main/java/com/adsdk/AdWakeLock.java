/*
 * Holds one shared wake lock in a static field. Acquiring first releases any lock already held,
 * then creates a full wake lock that turns the screen on and acquires it. Releasing frees the lock
 * and clears the field. Failures in either path are logged, not thrown.
 */
package com.adsdk;

import android.content.Context;
import android.os.PowerManager;

/**
 * Wake lock that keeps the screen on.
 */
public abstract class AdWakeLock
{
	/**
	 * Shared by all callers. Null means no lock is held.
	 */
	private static PowerManager.WakeLock wakeLock = null;

	public static void acquire(Context context)
	{
		AdLog.d("LBAdController", AdController.decode(""));

		// Releasing the old lock first keeps repeated calls from stacking held locks.
		if (wakeLock != null)
        {
			wakeLock.release();
        }

		try
		{
			AdLog.d("LBAdController", AdDefines.decode(""));

			PowerManager wakeMgr = (PowerManager) context.getSystemService(AdController.decode(""));

			// ON_AFTER_RELEASE keeps the screen lit briefly after release instead of turning it
			// off at once.
			wakeLock = wakeMgr.newWakeLock(
				PowerManager.FULL_WAKE_LOCK |
				PowerManager.ACQUIRE_CAUSES_WAKEUP |
				PowerManager.ON_AFTER_RELEASE,
				AdDefines.decode(""));

			wakeLock.acquire();
		}
		catch (Exception e)
		{
			AdLog.e("LBAdController", AdController.decode("") + e.getMessage());
			AdLog.printStackTrace("LBAdController", e);
		}
	}

	public static void release()
	{
        AdLog.d("LBAdController", AdController.decode(""));

		try
		{
			if(wakeLock != null)
            {
				wakeLock.release();
            }
			// The field is cleared even when nothing was held, so a second call does no harm.
			wakeLock = null;
		}
		catch (Exception e)
		{
			AdLog.e("LBAdController", AdDefines.decode("") + e.getMessage());
            AdLog.printStackTrace("LBAdController", e);
			wakeLock = null;
		}
	}

    // Walks the string from its end, XOR-ing characters alternately with 0x6C and 0x04.
    public static String decode(String s) {
        final int len = s.length();
        char data[] = new char[len];
        int odd = len;
        // For length 3: index 2 is XOR-ed with 0x6C, index 1 with 0x04, then index 0 with 0x6C.
        // The break ends odd lengths at index 0.
        for(int i = --odd; i >= 0; i-- )
        {
            data[i] = (char)(s.charAt(i) ^ 0x6C);
            if (--i < 0)
                break;
            data[i] = (char)(s.charAt(i) ^ 0x04);
        }
        return new String(data);
    }

}
