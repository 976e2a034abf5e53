package com.raldavio.seabattle;

import com.raldavio.seabattle.menu.MenuSceneManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** README's start command: starts the game, lets its clock run and says which scene it shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		Play.start();
		System.out.println("The game shows: " + MainActivity.mMain.getEngine().getScene().getClass().getSimpleName()
				+ ", scene " + MenuSceneManager.mCurrentScene);
	}
}
