package com.raldavio.seabattle;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.andengine.entity.sprite.Sprite;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Drives the game as a person would: starts it, lets its clock run and touches its view. */
public final class Play {
	private Play() {
	}

	public static ActivityController<MainActivity> controller;

	/** Starts MainActivity and lets the loading run, the menu slide in. */
	public static MainActivity start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		run(3);
		return controller.get();
	}

	public static void run(final double seconds) {
		ShadowLooper.idleMainLooper((long) (seconds * 1000), java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/** Sends one touch at camera coordinates to the render view. */
	public static void touch(final int action, final float x, final float y) {
		final View view = MainActivity.mMain.findViewById(R.id.xmllayoutexample_rendersurfaceview);
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, action,
				x * view.getWidth() / MainActivity.mCameraW, y * view.getHeight() / MainActivity.mCameraH, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	public static void tap(final float x, final float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		run(0.1);
	}

	/** Taps the middle of a sprite, wherever it stands now. */
	public static void tap(final Sprite sprite) {
		tap(sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2);
	}

	public static void back() {
		MainActivity.mMain.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
				new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		run(0.1);
	}
}
