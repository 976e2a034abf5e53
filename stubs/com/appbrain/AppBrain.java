package com.appbrain;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppBrain ad SDK, an ad service that can't be had here: plain, it shows no ad and
 * only logs what was asked for.
 */
public class AppBrain {
	public static final String TAG = "AppBrain";

	public static void init(final Context pContext) {
		Log.i(TAG, "init");
	}

	public static void showInterstitial(final Context pContext) {
		Log.i(TAG, "showInterstitial");
	}

	public static void showOfferWall(final Context pContext) {
		Log.i(TAG, "showOfferWall");
	}
}
