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

	/** Levels 0 to 2 are h's empty placeholder, so the image takes the first level above them. */
	public void a(final Bitmap bitmap) {
		a.b = 3;
		a.addLevel(a.b, a.b, new BitmapDrawable(a.a.getResources(), bitmap));
		a.setLevel(a.b);
		if (a.c != null) {
			a.c.run();
		}
	}
}
