package com.appnext.appnextsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Appnext ad SDK, an ad service that can't be had here: plain, it shows no ad and
 * only logs that the bubble was asked for.
 */
public class Appnext {
	public static final String TAG = "Appnext";

	public Appnext(final Context pContext) {
	}

	public void showBubble() {
		Log.i(TAG, "showBubble");
	}
}
