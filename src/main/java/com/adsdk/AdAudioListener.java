package com.adsdk;

/**
 * Callback functions for audio ads
 */
public interface AdAudioListener {
	/**
	 * Audio Ad was loaded
	 */
	void onAdLoaded();

	/**
	 * Audio Ad was closed
	 */
	void onAdClosed();

	/**
	 * User clicked on audio ad.
	 */
	void onAdClicked();

	/**
	 * Audio Ad playback finished
	 */
	void onAdFinished();

	/**
	 * Audio Ad was cached
	 */
	void onAdCached();

	/**
	 * Failed to load audio ad
	 */
	void onAdFailed();

	void onAdProgress();
}
