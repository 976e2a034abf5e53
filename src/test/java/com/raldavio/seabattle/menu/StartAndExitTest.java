/*
 * Starts the app at its menu and checks the button layout on the 540x960 camera, the intro music
 * across pause and resume, and the two-step exit. Back opens the exit scene; back again or No
 * returns to the menu, and Yes finishes the activity and kills the process.
 */
package com.raldavio.seabattle.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.raldavio.seabattle.MainActivity;
import com.raldavio.seabattle.Play;
import com.raldavio.seabattle.SoundManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class StartAndExitTest {
	@Test
	public void startShowsTheMenuWithItsButtonsInPlaceAndMusic() {
		final MainActivity activity = Play.start();
		assertTrue(activity.getEngine().getScene() instanceof MenuSceneManager);
		assertEquals(MenuSceneManager.SceneNum.MENU, MenuSceneManager.mCurrentScene);
		assertTrue(MenuSceneManager.mSceneMenu.isVisible());
		// 540x960 camera: rows at a twelfth of the height, margins a 24th of the width.
		assertEquals(22f, SceneMenu.with_android.getX(), 0.01f);
		assertEquals(384f, SceneMenu.with_android.getY(), 0.01f);
		// with_friend mirrors with_android: it sits 22 from the right edge, so its x is 540 − 22 −
		// its width.
		assertEquals(540 - 22 - SceneMenu.with_friend.getWidth(), SceneMenu.with_friend.getX(), 0.01f);
		assertEquals((540 - SceneMenu.via_bluetooth.getWidth()) / 2, SceneMenu.via_bluetooth.getX(), 0.01f);
		assertEquals(576f, SceneMenu.via_bluetooth.getY(), 0.01f);
		assertEquals(0f, SceneMenu.remove_ads.getX(), 0.01f);
		assertEquals(760f, SceneMenu.remove_ads.getY(), 0.01f);
		assertTrue(SoundManager.mIntro.isPlaying());

		// Pausing the activity pauses the intro music, and resuming it starts the music playing
		// again.
		Play.controller.pause();
		assertFalse(SoundManager.mIntro.isPlaying());
		Play.controller.resume();
		assertTrue(SoundManager.mIntro.isPlaying());
	}

	@Test
	public void backAsksBeforeExitNoReturnsYesEndsTheProcess() {
		final MainActivity activity = Play.start();
		Play.back();
		assertEquals(MenuSceneManager.SceneNum.EXIT, MenuSceneManager.mCurrentScene);
		Play.back();
		assertEquals(MenuSceneManager.SceneNum.MENU, MenuSceneManager.mCurrentScene);
		assertFalse(MenuSceneManager.mSceneExit.isVisible());

		Play.back();
		// The exit scene gets 2.5 s of engine time before its buttons are tapped.
		Play.run(2.5);
		// The tap lands at the centre of that rectangle: 300 + 75, 424 + 30.
		Play.tap(375, 454); // No: 150x60 at (300, 424)
		Play.run(1);
		assertEquals(MenuSceneManager.SceneNum.MENU, MenuSceneManager.mCurrentScene);
		assertFalse(activity.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		Play.back();
		Play.run(2.5);
		// Likewise the centre of Yes: 90 + 75, 424 + 30.
		Play.tap(165, 454); // Yes: 150x60 at (90, 424)
		Play.run(1);
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
