/*
 * Robolectric tests that drive the real activity through Play: they open the options menu by
 * touching the action bar's overflow button, tap scenes at camera coordinates and press Back. They
 * check that the sound and vibration toggles flip their titles, silence play and survive a
 * restart; that About slides in, opens the offer wall and slides away on Back; that an unpaid or a
 * paid remove-ads state shows or hides the banner and button; and that an AppBrain drawable shows
 * a color until its image file exists. AppBrain calls are checked through the lines they log.
 */
package com.raldavio.seabattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.anjlab.android.iab.v3.Store;
import com.appbrain.AppBrain;
import com.appbrain.d.h;
import com.raldavio.seabattle.menu.MenuSceneManager;
import com.raldavio.seabattle.menu.SceneMenuButtons;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OptionsAndAdsTest {
	/**
	 * Store edits a static owned set that outlives each test, so clearing it here stops the paid
	 * state leaking into the next test.
	 */
	@After
	public void unpaid() {
		Store.setPaid("remove_ads", false);
	}

	/** Opens the options as a person does, by touching the action bar's overflow button. */
	private static ListView options(final MainActivity activity) {
		final ArrayList<View> found = new ArrayList<>();
		// Looks up the overflow button by its content description "More options".
		activity.getWindow().getDecorView().findViewsWithText(found, "More options", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		final View button = found.get(0);
		for (final int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// A down and an up at the button's middle make one tap.
			button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, button.getWidth() / 2f, button.getHeight() / 2f, 0));
		}
		Play.run(0.1);
		// The popup's list holds the items in the order they were added: 0 sound, 1 vibration, 2
		// about.
		return (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static String title(final MainActivity activity, final int index) {
		final String title = ((MenuItem) options(activity).getItemAtPosition(index)).getTitle().toString();
		// Closing the menu makes the next options call open a fresh popup rather than find the old
		// one.
		activity.closeOptionsMenu();
		Play.run(0.1);
		return title;
	}

	private static void choose(final MainActivity activity, final int index) {
		final ListView list = options(activity);
		list.performItemClick(list.getChildAt(index), index, index);
		Play.run(0.1);
	}

	private static long logged(final String message) {
		// Counts AppBrain log lines with exactly this message, which the tests use as the record
		// of calls.
		return ShadowLog.getLogsForTag(AppBrain.TAG).stream().filter(l -> l.msg.equals(message)).count();
	}

	private static boolean bannerShown(final MainActivity activity) {
		return activity.findViewById(R.id.bannerRelativeLayout).getVisibility() == View.VISIBLE;
	}

	@Test
	public void soundAndVibrationTogglesFlipLastAndSilencePlay() {
		MainActivity activity = Play.start();
		final Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(activity.getString(R.string.sound_on), title(activity, 0));

		choose(activity, 0);
		assertFalse(SoundManager.onSound());
		assertEquals(activity.getString(R.string.sound_off), title(activity, 0));
		// While sound is off, a button sound neither plays nor vibrates.
		final int plays = SoundManager.mSounds[SoundManager.BUTTON].getPlayCount();
		SoundManager.play(SoundManager.BUTTON);
		assertEquals(plays, SoundManager.mSounds[SoundManager.BUTTON].getPlayCount());
		assertFalse(shadowOf(vibrator).isVibrating());

		// A new activity still shows sound_off, so the setting outlives the activity.
		activity.finish();
		activity = Play.start();
		assertEquals(activity.getString(R.string.sound_off), title(activity, 0));
		choose(activity, 0);
		choose(activity, 1);
		assertTrue(SoundManager.onSound());
		assertFalse(SoundManager.onVibro());
		assertEquals(activity.getString(R.string.vibro_off), title(activity, 1));
		// With sound on and vibration off, a hit plays once and does not vibrate.
		SoundManager.play(SoundManager.HIT);
		assertEquals(1, SoundManager.mSounds[SoundManager.HIT].getPlayCount());
		assertFalse(shadowOf(vibrator).isVibrating());

		// Once vibration is on again, the same hit vibrates for 100 ms.
		choose(activity, 1);
		SoundManager.play(SoundManager.HIT);
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals(100, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void aboutSlidesInOpensTheGalleryAndBackSlidesItAway() {
		final MainActivity activity = Play.start();
		// About is item 2; 1.5 seconds lets it slide fully in.
		choose(activity, 2);
		Play.run(1.5);
		assertEquals(MenuSceneManager.SceneNum.ABOUT, MenuSceneManager.mCurrentScene);
		assertTrue(MenuSceneManager.mSceneAbout.isVisible());
		// The camera's centre, 270 by 480, is where the tap opens the offer wall.
		Play.tap(270, 480);
		assertEquals(1, logged("showOfferWall"));
		Play.back();
		Play.run(1);
		assertEquals(MenuSceneManager.SceneNum.MENU, MenuSceneManager.mCurrentScene);
		assertFalse(MenuSceneManager.mSceneAbout.isVisible());
	}

	@Test
	public void removeAdsUnpaidKeepsTheAds() {
		final MainActivity activity = Play.start();
		assertTrue(bannerShown(activity));
		// An unpaid purchase ends in the billing error toast; the button and the banner stay.
		Play.tap(SceneMenuButtons.removeAds());
		assertEquals(activity.getString(R.string.in_app_purchase_error), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.purchased);
		assertTrue(SceneMenuButtons.removeAds().isVisible());
		assertTrue(bannerShown(activity));
	}

	@Test
	public void paidHidesRemoveAdsAndTheBanner() {
		// Marked paid before start, so the startup check finds it and runs onProductPurchased.
		Store.setPaid("remove_ads", true);
		final MainActivity activity = Play.start();
		assertTrue(activity.purchased);
		assertFalse(SceneMenuButtons.removeAds().isVisible());
		assertFalse(bannerShown(activity));
		// Once paid, "with Android" opens no interstitial, and the banner stays hidden back on the
		// menu.
		Play.tap(SceneMenuButtons.withAndroid());
		assertEquals(0, logged("showInterstitial"));
		Play.back();
		assertEquals(MenuSceneManager.SceneNum.MENU, MenuSceneManager.mCurrentScene);
		assertFalse(bannerShown(activity));
	}

	@Test
	public void appBrainDrawableShowsTheImageOnceLoaded() throws Exception {
		final Context context = org.robolectric.RuntimeEnvironment.getApplication();
		// A missing file gives a ColorDrawable; the 8 by 4 image gives a bitmap 8 pixels wide.
		assertTrue(new h(context, "/no/such/image.png").getCurrent() instanceof ColorDrawable);
		final File image = File.createTempFile("gallery", ".png");
		ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "png", image);
		final h drawable = new h(context, image.getPath());
		assertTrue(drawable.getCurrent() instanceof BitmapDrawable);
		assertEquals(8, drawable.getCurrent().getIntrinsicWidth());
	}
}
