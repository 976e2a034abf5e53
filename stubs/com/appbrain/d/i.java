package com.appbrain.d;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Stand-in for a part of the AppBrain ad SDK, which can't be had here: it adds a loaded image to
 * its drawable as the next level and shows it.
 */
public final class i {
	private final h a;

	public i(final h drawable) {
		a = drawable;
	}

	public void a(final Bitmap bitmap) {
		a.b++;
		a.addLevel(a.b, a.b, new BitmapDrawable(a.a.getResources(), bitmap));
		a.setLevel(a.b);
		if (a.c != null) {
			a.c.run();
		}
	}
}
