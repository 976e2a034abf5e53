package com.raldavio.seabattle.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.appbrain.AppBrain;
import com.appnext.appnextsdk.Appnext;
import com.raldavio.seabattle.MainActivity;
import com.raldavio.seabattle.Play;
import com.raldavio.seabattle.R;
import com.raldavio.seabattle.menu.MenuSceneManager;
import com.raldavio.seabattle.menu.SceneMenuButtons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnePlayerTest {
	/** Middle of a big-field cell: 45 wide, one cell in from the left, from y 465. */
	static float cellX(final int cell) {
		return (cell % 10 + 1) * 45 + 22.5f;
	}

	static float cellY(final int cell) {
		return 465 + (cell / 10) * 45 + 22.5f;
	}

	static void tapCell(final int cell) {
		Play.tap(cellX(cell), cellY(cell));
	}

	static void drag(final int from, final int to) {
		Play.touch(MotionEvent.ACTION_DOWN, cellX(from), cellY(from));
		Play.touch(MotionEvent.ACTION_MOVE, cellX(to), cellY(to));
		Play.touch(MotionEvent.ACTION_UP, cellX(to), cellY(to));
		Play.run(0.1);
	}

	/** Presses a cell for 0.4 s of the wall clock, which the game reads, and lets go in place. */
	static void hold(final int cell) throws InterruptedException {
		Play.touch(MotionEvent.ACTION_DOWN, cellX(cell), cellY(cell));
		Thread.sleep(400);
		Play.touch(MotionEvent.ACTION_UP, cellX(cell), cellY(cell));
	}

	/** Fires at every ship cell (1) of the board until the round ends. */
	static void sinkFleet(final int[] fields) {
		for (int cell = 0; cell < 100 && GameSceneManager.mCurrentScene != GameSceneManager.SceneNum.END; cell++) {
			if (fields[cell] == 1) tapCell(cell);
		}
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void playsARoundAgainstTheBotThroughTouches() throws InterruptedException {
		final MainActivity activity = Play.start();
		Play.tap(SceneMenuButtons.withAndroid());
		Play.run(1.5);
		assertEquals(GameSceneManager.SceneNum.ONE_PLAYER, GameSceneManager.mCurrentScene);
		assertTrue(ShadowLog.getLogsForTag(AppBrain.TAG).stream().anyMatch(l -> l.msg.equals("showInterstitial")));

		// Ready before Auto only asks for the ships.
		Play.tap(SceneOnePlayer.button_bg_ready);
		assertEquals(activity.getString(R.string.at_first_place_the_ships), toast());

		Play.tap(SceneOnePlayer.button_bg_auto);
		final Game game = SceneOnePlayer.mGame;
		assertTrue(game.checkShips(1));
		assertTrue(SceneOnePlayer.ship1_4c.isVisible());

		// A short tap turns the four-deck ship.
		final boolean horizontal = game.ships2_4.isHorizontal(0);
		tapCell(game.ships2_4.firstCell(0));
		assertNotEquals(horizontal, game.ships2_4.isHorizontal(0));
		// A press held 0.4 s is no tap.
		final int four = game.ships2_4.firstCell(0);
		hold(four);
		assertNotEquals(horizontal, game.ships2_4.isHorizontal(0));

		// Dragging a single deck onto the four-deck ship makes a layout Ready refuses.
		Play.tap(SceneOnePlayer.button_bg_auto);
		final int single = game.ships2_1.firstCell(0);
		drag(single, game.ships2_4.firstCell(0));
		assertEquals(game.ships2_4.firstCell(0), game.ships2_1.firstCell(0));
		Play.tap(SceneOnePlayer.button_bg_ready);
		assertTrue(SceneOnePlayer.cant_move.isVisible());
		assertEquals(activity.getString(R.string.replace_ships), toast());
		Play.run(2.5);
		assertFalse(SceneOnePlayer.cant_move.isVisible());

		Play.tap(SceneOnePlayer.button_bg_auto);
		Play.tap(SceneOnePlayer.button_bg_ready);
		assertTrue(SceneOnePlayer.canShoot);
		assertFalse(SceneOnePlayer.button_bg_auto.isVisible());

		// The danger banner asks for the ad bubble.
		Play.tap(SceneOnePlayer.danger_banner);
		assertTrue(ShadowLog.getLogsForTag(Appnext.TAG).stream().anyMatch(l -> l.msg.equals("showBubble")));

		// Sink a single-deck ship: the water around it is marked, the table counts it.
		final int target = game.ships1_1.firstCell(0);
		tapCell(target);
		assertEquals(3, game.fields1[target]);
		assertTrue(SceneOnePlayer.canShoot);
		assertEquals("3", SceneOnePlayer.text[0].getText().toString());
		for (int dx = -1; dx <= 1; dx++)
			for (int dy = -1; dy <= 1; dy++) {
				final int x = target % 10 + dx, y = target / 10 + dy;
				if ((dx != 0 || dy != 0) && x >= 0 && x < 10 && y >= 0 && y < 10) {
					assertEquals(2, game.fields1[x + y * 10]);
					assertTrue(SceneOnePlayer.cell_miss1[x + y * 10].isVisible());
				}
			}
		// A cell already fired at costs nothing.
		tapCell(target);
		assertTrue(SceneOnePlayer.canShoot);

		// A miss hands the turn to the bot, which fires on the engine's timers.
		int water = 0;
		while (game.fields1[water] != 0) water++;
		tapCell(water);
		assertEquals(2, game.fields1[water]);
		assertFalse(SceneOnePlayer.canShoot);
		for (int i = 0; i < 200 && !SceneOnePlayer.canShoot; i++) Play.run(0.5);
		assertTrue(SceneOnePlayer.canShoot);
		int botShots = 0;
		for (final int cell : game.fields2) if (cell == 2 || cell == 3) botShots++;
		assertTrue(botShots > 0);

		// Fire at every ship cell left: the round ends with the win banner.
		sinkFleet(game.fields1);
		assertEquals(GameSceneManager.SceneNum.END, GameSceneManager.mCurrentScene);
		assertTrue(GameSceneManager.mSceneEndGame.win.isVisible());
		assertEquals(1, SceneOnePlayer.points_p1);

		// A tap starts the next round; the score stays.
		Play.run(1);
		Play.tap(270, 600);
		assertEquals(GameSceneManager.SceneNum.ONE_PLAYER, GameSceneManager.mCurrentScene);
		assertTrue(SceneOnePlayer.button_bg_auto.isVisible());
		assertEquals(1, SceneOnePlayer.points_p1);

		// Back returns to the menu; the game waits there to be resumed.
		Play.tap(SceneOnePlayer.button_bg_auto);
		final int placed = game.ships2_4.firstCell(0);
		Play.back();
		assertEquals(MenuSceneManager.SceneNum.MENU, MenuSceneManager.mCurrentScene);
		Play.tap(SceneMenuButtons.withAndroid());
		assertEquals(GameSceneManager.SceneNum.RESUME, GameSceneManager.mCurrentScene);
		Play.run(1);
		Play.tap(GameSceneManager.m_SceneResume.cont);
		assertEquals(GameSceneManager.SceneNum.ONE_PLAYER, GameSceneManager.mCurrentScene);
		assertEquals(placed, game.ships2_4.firstCell(0));
		assertEquals(1, SceneOnePlayer.points_p1);

		Play.back();
		Play.tap(SceneMenuButtons.withAndroid());
		Play.run(1);
		Play.tap(GameSceneManager.m_SceneResume.newgame);
		assertEquals(GameSceneManager.SceneNum.ONE_PLAYER, GameSceneManager.mCurrentScene);
		assertEquals(0, SceneOnePlayer.points_p1);

		// A second round's end screen holds one set of sprites, and back goes straight to the menu.
		final int sprites = GameSceneManager.mSceneEndGame.getChildCount();
		Play.tap(SceneOnePlayer.button_bg_auto);
		Play.tap(SceneOnePlayer.button_bg_ready);
		sinkFleet(game.fields1);
		assertEquals(GameSceneManager.SceneNum.END, GameSceneManager.mCurrentScene);
		assertEquals(sprites, GameSceneManager.mSceneEndGame.getChildCount());
		Play.back();
		assertEquals(MenuSceneManager.SceneNum.MENU, MenuSceneManager.mCurrentScene);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
