/*
 * Plays a two-player round on one device through touches. Player 1 and then player 2 lay out
 * fleets, they shoot in turn with a hand-over screen between them, and both the next round and the
 * resume path keep the score. SceneTwoPlayers.canPlace marks the phase: 1 and 2 for each player's
 * layout, and 3 for shooting. canOneShoot, canTwoShoot and canShoot decide whose taps count. The
 * scene state is static and the touch helpers come from OnePlayerTest, so each step builds on the
 * ones before it.
 */
package com.raldavio.seabattle.game;

import static com.raldavio.seabattle.game.OnePlayerTest.drag;
import static com.raldavio.seabattle.game.OnePlayerTest.hold;
import static com.raldavio.seabattle.game.OnePlayerTest.sinkFleet;
import static com.raldavio.seabattle.game.OnePlayerTest.tapCell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldavio.seabattle.MainActivity;
import com.raldavio.seabattle.Play;
import com.raldavio.seabattle.R;
import com.raldavio.seabattle.menu.MenuSceneManager;
import com.raldavio.seabattle.menu.SceneMenuButtons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TwoPlayersTest {
	@Test
	public void bothPlaceTheirFleetsHandTheDeviceOverAndPlayARound() throws InterruptedException {
		final MainActivity activity = Play.start();
		Play.tap(SceneMenuButtons.withFriend());
		// Runs the engine 1.5 s so the switch to the two-player scene is done before it is
		// checked.
		Play.run(1.5);
		assertEquals(GameSceneManager.SceneNum.TWO_PLAYERS, GameSceneManager.mCurrentScene);
		final Game game = SceneTwoPlayers.mGame;

		// Player 1 places: a refused layout first, then a good one.
		Play.tap(SceneTwoPlayers.button_bg_auto);
		assertTrue(SceneTwoPlayers.ship1_4c.isVisible());
		// A press held 0.4 s doesn't turn a ship.
		final int four = game.ships2_4.firstCell(0);
		final boolean horizontal = game.ships2_4.isHorizontal(0);
		hold(four);
		assertEquals(horizontal, game.ships2_4.isHorizontal(0));
		// A single deck dragged onto the four-deck ship's first cell makes an overlapping layout.
		drag(game.ships2_1.firstCell(0), game.ships2_4.firstCell(0));
		Play.tap(SceneTwoPlayers.button_bg_ready);
		assertEquals(activity.getString(R.string.replace_ships), ShadowToast.getTextOfLatestToast());
		// The refusal leaves player 1 still in the layout phase.
		assertEquals(1, SceneTwoPlayers.canPlace);
		Play.tap(SceneTwoPlayers.button_bg_auto);
		Play.tap(SceneTwoPlayers.button_bg_ready);
		assertEquals(2, SceneTwoPlayers.canPlace);

		// Player 2 places on a board that shows nothing of player 1's fleet.
		assertFalse(SceneTwoPlayers.ship1_4c.isVisible());
		// Every cell of the big field shows empty again, so player 2 sees nothing of player 1's
		// layout.
		for (int cell = 0; cell < 100; cell++) assertTrue(SceneTwoPlayers.cell_empty1[cell].isVisible());
		Play.tap(SceneTwoPlayers.button_bg_auto);
		assertTrue(game.checkShips(2));
		Play.tap(SceneTwoPlayers.button_bg_ready);
		assertEquals(3, SceneTwoPlayers.canPlace);
		assertTrue(SceneTwoPlayers.canOneShoot && SceneTwoPlayers.canShoot);

		// Player 1 fires first: a hit fires again, a miss hands the device over.
		int ship = 0;
		while (game.fields1[ship] != 1) ship++;
		// Player 1's shots land on fields1: the first cell there at 1 is an enemy deck, and the
		// first at 0 is open water.
		tapCell(ship);
		assertEquals(3, game.fields1[ship]);
		assertTrue(SceneTwoPlayers.canShoot);
		int water = 0;
		while (game.fields1[water] != 0) water++;
		tapCell(water);
		assertEquals(2, game.fields1[water]);
		// After a miss nobody may shoot; the small field is hidden and the change-player screen
		// shows until it is tapped.
		assertFalse(SceneTwoPlayers.canShoot);
		assertFalse(SceneTwoPlayers.small_field.isVisible());
		assertTrue(SceneTwoPlayers.change_player.isVisible());
		tapCell(water + 1); // nothing happens until the device is handed over
		assertFalse(SceneTwoPlayers.canShoot);

		// Tapping the hand-over text gives the turn to player 2.
		Play.tap(SceneTwoPlayers.change_player_txt);
		assertTrue(SceneTwoPlayers.canTwoShoot && SceneTwoPlayers.canShoot);
		assertFalse(SceneTwoPlayers.change_player.isVisible());
		// Player 2 sees its own fleet, with player 1's shots, small; and its target board, untouched.
		assertTrue(SceneTwoPlayers.small_field.isVisible());
		// Player 1's hit and miss show on player 2's small field in the *2 sprites; the big
		// field's *1 sprites show none of them.
		assertTrue(SceneTwoPlayers.cell_shoot2[ship].isVisible());
		assertTrue(SceneTwoPlayers.cell_miss2[water].isVisible());
		assertFalse(SceneTwoPlayers.cell_miss1[water].isVisible());

		// Player 2 sinks player 1's fleet without missing: player 2's banner, player 2's point.
		sinkFleet(game.fields2);
		// sinkFleet fires at every 1 in fields2 and stops at the end scene; with no miss, the turn
		// never passes back.
		assertEquals(GameSceneManager.SceneNum.END, GameSceneManager.mCurrentScene);
		assertTrue(GameSceneManager.mSceneEndGame.two.isVisible());
		assertFalse(GameSceneManager.mSceneEndGame.one.isVisible());
		assertEquals(1, SceneTwoPlayers.points_p2);

		// After a second of engine time, a tap at 270, 600 starts the next round at player 1's
		// layout, and the score is kept.
		Play.run(1);
		Play.tap(270, 600);
		assertEquals(GameSceneManager.SceneNum.TWO_PLAYERS, GameSceneManager.mCurrentScene);
		assertEquals(1, SceneTwoPlayers.canPlace);
		assertEquals(1, SceneTwoPlayers.points_p2);

		Play.back();
		assertEquals(MenuSceneManager.SceneNum.MENU, MenuSceneManager.mCurrentScene);
		Play.tap(SceneMenuButtons.withFriend());
		// With a round under way, the friend button leads to the resume scene instead of a new
		// game, and Continue keeps the score.
		assertEquals(GameSceneManager.SceneNum.RESUME, GameSceneManager.mCurrentScene);
		Play.run(1);
		Play.tap(GameSceneManager.m_SceneResume.cont);
		assertEquals(GameSceneManager.SceneNum.TWO_PLAYERS, GameSceneManager.mCurrentScene);
		assertEquals(1, SceneTwoPlayers.points_p2);
	}
}
