package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the in-app billing library and the store behind it, a billing service that can't
 * be had here: nothing is owned, and a purchase ends in an error. What the store says is owned is
 * kept in sOwned, which no main code fills.
 */
public class BillingProcessor {
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	public interface IBillingHandler {
		void onProductPurchased(String productId);

		void onBillingError(int errorCode, Throwable error);
	}

	static final Set<String> sOwned = new HashSet<String>();

	private final IBillingHandler mHandler;

	public BillingProcessor(final Context context, final String licenseKey, final IBillingHandler handler) {
		mHandler = handler;
	}

	public boolean isPurchased(final String productId) {
		return sOwned.contains(productId);
	}

	public boolean purchase(final Activity activity, final String productId) {
		if (sOwned.contains(productId)) {
			mHandler.onProductPurchased(productId);
			return true;
		}
		mHandler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null);
		return false;
	}
}
