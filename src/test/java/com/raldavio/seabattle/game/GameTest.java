/*
 * Checks Game's board rules directly, with no scene or engine: layout checks, shooting and
 * sinking, moving and turning ships, the bot's choice of cell and the fields message. A board is a
 * 100-cell int array read row by row, so a cell is column + 10 × row. The tests use 0 for open
 * water, 1 for an unhit ship, 2 for a miss or marked water, and 3 for a hit or a placed deck.
 * Fleets pair as ships2_* with fields1 (checkShips(1)) and ships1_* with fields2 (checkShips(2)).
 * placed() builds the start position that each test then changes by hand.
 */
package com.raldavio.seabattle.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules the game modes rest on. */
public class GameTest {
	/** Player 1's placement: fields1 with the ships of ships2_*, none touching. */
	static Game placed() {
		// Ten ships on every other row: the four-deck ship in row 0, the three-deck ships in row
		// 2, the two-deck ships in row 4 and the single decks in row 6. Within a row they are one
		// cell apart, so no two touch, not even diagonally.
		final Game game = new Game();
		game.ships2_4.decks[0] = new int[] { 0, 1, 2, 3 };
		game.ships2_3.decks[0] = new int[] { 20, 21, 22 };
		game.ships2_3.decks[1] = new int[] { 24, 25, 26 };
		game.ships2_2.decks[0] = new int[] { 40, 41 };
		game.ships2_2.decks[1] = new int[] { 43, 44 };
		game.ships2_2.decks[2] = new int[] { 46, 47 };
		game.ships2_1.decks[0] = new int[] { 60 };
		game.ships2_1.decks[1] = new int[] { 62 };
		game.ships2_1.decks[2] = new int[] { 64 };
		game.ships2_1.decks[3] = new int[] { 66 };
		// Marks each deck as 3 on fields1, 20 cells in all, so the board and the deck arrays
		// agree.
		for (final Game.Ship ships : new Game.Ship[] { game.ships2_1, game.ships2_2, game.ships2_3, game.ships2_4 })
			for (final int[] decks : ships.decks)
				for (final int cell : decks) game.fields1[cell] = 3;
		return game;
	}

	@Test
	public void checkShipsTakesALegalLayoutAndRefusesTouchingOrOverlappingShips() {
		assertTrue(placed().checkShips(1));

		final Game random = new Game();
		random.generate(1);
		assertTrue(random.checkShips(1));

		final Game touching = placed();
		// The old cell is cleared and the new one marked, so fields1 still holds 20 ship cells
		// matching the decks.
		touching.fields1[60] = 0;
		touching.ships2_1.decks[0][0] = 51; // next to the two-deck ship at 40, 41
		touching.fields1[51] = 3;
		assertFalse(touching.checkShips(1));

		final Game lastTouching = placed();
		lastTouching.fields1[66] = 0;
		lastTouching.ships2_1.decks[3][0] = 57; // the last one-deck ship, next to 46, 47
		lastTouching.fields1[57] = 3;
		assertFalse(lastTouching.checkShips(1));

		// The second player's fleet: ships1_* on fields2, the third two-deck ship next to the second.
		final Game second = placed();
		// These lines share the decks arrays with ships2_* rather than copying them, so the change
		// to decks[2] below alters both fleets; only fields2 is a separate clone.
		second.ships1_1.decks = second.ships2_1.decks;
		second.ships1_2.decks = second.ships2_2.decks;
		second.ships1_3.decks = second.ships2_3.decks;
		second.ships1_4.decks = second.ships2_4.decks;
		second.fields2 = second.fields1.clone();
		assertTrue(second.checkShips(2));
		second.fields2[46] = second.fields2[47] = 0;
		// 35, 36 sits diagonally next to 44 and straight below 25, 26 of the second three-deck
		// ship.
		second.ships1_2.decks[2] = new int[] { 35, 36 };
		second.fields2[35] = second.fields2[36] = 3;
		assertFalse(second.checkShips(2));

		final Game overlapping = placed();
		overlapping.fields1[60] = 0;
		overlapping.ships2_1.decks[0][0] = 3; // on the four-deck ship: 19 cells at 3
		assertFalse(overlapping.checkShips(1));
	}

	@Test
	public void shotsSinkShipsMarkTheWaterAroundAndEndTheRound() {
		final Game game = placed();
		// After ready(false), the fleet of placed() shows on fields2 as 1s; the test then plays
		// each shot by writing 3 itself.
		game.ready(false);
		assertEquals(1, game.fields2[40]);

		game.fields2[40] = 3;
		// One hit deck of two sinks nothing, so three two-deck ships stay afloat.
		assertFalse(game.shootShips(2));
		assertEquals(3, game.wievielKillsShip(2, 2));
		game.fields2[41] = 3;
		assertTrue(game.shootShips(2));
		// A sunk ship is reported once; the same call right after finds nothing new.
		assertFalse(game.shootShips(2));
		assertEquals(2, game.wievielKillsShip(2, 2));
		// The ring around 40, 41 turns to 2: the row above, 42 to its right and the row below.
		// Column −1 to the left doesn't exist.
		for (final int water : new int[] { 30, 31, 32, 42, 50, 51, 52 }) assertEquals(2, game.fields2[water]);
		// 43, a deck of the next ship just past 42, stays 1; marking the water changes no ship
		// cell.
		assertEquals(1, game.fields2[43]);
		assertFalse(game.allShipsKill(2));

		for (int cell = 0; cell < 100; cell++) if (game.fields2[cell] == 1) game.fields2[cell] = 3;
		// Every ship cell left is hit at once, and each call reports one sunk ship, so the nine
		// ships left of ten take nine calls.
		int sunk = 0;
		while (game.shootShips(2)) sunk++;
		assertEquals(9, sunk);
		assertTrue(game.allShipsKill(2));
		assertFalse(game.allShipsKill(1));
		for (int size = 1; size <= 4; size++) assertEquals(0, game.wievielKillsShip(2, size));
	}

	@Test
	public void shipsMoveAndTurnWithoutLeavingTheBoard() {
		final Game game = placed();
		// moveShip(target, grabbed, 1) shifts every deck by target − grabbed: 9 − 2 = 7 would turn
		// 0..3 into 7..10.
		assertTrue(game.downShip(2, 1));
		game.moveShip(9, 2, 1); // 7..10 runs into the next row: refused
		assertArrayEquals(new int[] { 0, 1, 2, 3 }, game.ships2_4.decks[0]);
		game.moveShip(1, 2, 1); // one to the left of the board: refused
		assertArrayEquals(new int[] { 0, 1, 2, 3 }, game.ships2_4.decks[0]);
		// 7 − 2 = 5 gives 5..8, inside row 0, so the move is taken and fields1 follows it.
		game.moveShip(7, 2, 1);
		assertArrayEquals(new int[] { 5, 6, 7, 8 }, game.ships2_4.decks[0]);
		assertEquals(3, game.fields1[8]);
		assertEquals(0, game.fields1[0]);
		// Cell 99 holds no deck, so nothing is picked up.
		assertFalse(game.downShip(99, 1));

		game.ships2_4.decks[0] = new int[] { 9, 19, 29, 39 };
		assertTrue(game.downShip(9, 1));
		// A vertical ship in column 9 can't lie as 9..12, past the right edge; it comes out as
		// 6..9, ending in column 9.
		game.rotateShip(1);
		assertArrayEquals(new int[] { 6, 7, 8, 9 }, game.ships2_4.decks[0]);

		game.ships2_4.decks[0] = new int[] { 96, 97, 98, 99 };
		assertTrue(game.downShip(97, 1));
		// From the bottom row, turning downward would pass row 9, so the ship stands upward as
		// 66..96 instead.
		game.rotateShip(1);
		assertArrayEquals(new int[] { 66, 76, 86, 96 }, game.ships2_4.decks[0]);
	}

	@Test
	public void theBotNeverFiresAtACellAlreadyFiredAt() {
		final Game game = new Game();
		// Every cell is already fired at, even ones as misses and odd ones as hits, except 17,
		// reopened as water, and 58, reopened as an unhit ship.
		for (int cell = 0; cell < 100; cell++) game.fields2[cell] = cell % 2 == 0 ? 2 : 3;
		game.fields2[17] = 0;
		game.fields2[58] = 1;
		for (int i = 0; i < 200; i++) {
			final int[] shot = game.botShoot();
			// The second value is the outcome: 2 for the miss at 17 and 3 for the hit at 58.
			assertTrue(shot[0] == 17 || shot[0] == 58);
			assertEquals(shot[0] == 17 ? 2 : 3, shot[1]);
		}
	}

	@Test
	public void fieldsSentOverBluetoothArriveAsTheOtherSidesFleet() {
		final Game sender = new Game();
		// generate(2) places a random fleet on fields2 and ships1_*, the side the message carries.
		sender.generate(2);
		final String message = sender.getFields();
		assertTrue(message.startsWith("ready;"));
		final Game receiver = new Game();
		// The string form of generate needs the message without its "ready;" prefix; with the
		// prefix left on, parsing fails with NumberFormatException.
		assertThrows(NumberFormatException.class, () -> receiver.generate(message));
		receiver.generate(message.substring("ready;".length()));
		// The sender's fields2 and ships1_* arrive as the receiver's fields1 and ships2_*, so the
		// two sides swap.
		assertArrayEquals(sender.fields2, receiver.fields1);
		assertArrayEquals(sender.ships1_4.decks, receiver.ships2_4.decks);
		assertArrayEquals(sender.ships1_3.decks, receiver.ships2_3.decks);
		assertArrayEquals(sender.ships1_2.decks, receiver.ships2_2.decks);
		assertArrayEquals(sender.ships1_1.decks, receiver.ships2_1.decks);
	}
}
