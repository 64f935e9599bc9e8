/*
 * An ad event listener that keeps the context it is built with and gives all five ad callbacks
 * empty bodies, so every ad event it receives is ignored.
 */
package com.dalnovel.niklasbettingtips.AdMob;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {
	  private Context mContext;

	  /**
	   * @param context A context.
	   */
	  public ToastAdListener(Context context) {
	    this.mContext = context;
	  }

	  @Override
	  public void onAdLoaded() {
	  }

	  @Override
	  public void onAdFailedToLoad(int errorCode) {
	  }

	  @Override
	  public void onAdOpened() {
	  }

	  @Override
	  public void onAdClosed() {
	  }

	  @Override
	  public void onAdLeftApplication() {
	  }
	}
