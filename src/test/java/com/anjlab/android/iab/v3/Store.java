package com.anjlab.android.iab.v3;

/** Test code alone sets the billing stand-in to paid. */
public final class Store {
	public static void setPaid(final String productId, final boolean paid) {
		if (paid) {
			BillingProcessor.sOwned.add(productId);
		} else {
			BillingProcessor.sOwned.remove(productId);
		}
	}
}
