/*
 * Robolectric tests of two-player play over Bluetooth, with the test acting as the other device:
 * it feeds lines into the shadow socket's input and reads what the game writes to the output. They
 * cover a full round as client after a scan, leaving from either side, a reconnection that must
 * wait for the new opponent's fleet, the permission request, the server's wait dialog, and
 * refusals when Bluetooth is off or an address is malformed. The activity's connect and reader
 * threads run for real, while the game's clock moves only when Play.run is called; await
 * alternates the two until a condition holds.
 */
package com.raldavio.seabattle.game;

import static com.raldavio.seabattle.game.OnePlayerTest.tapCell;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.raldavio.seabattle.MainActivity;
import com.raldavio.seabattle.Play;
import com.raldavio.seabattle.R;
import com.raldavio.seabattle.Textures;
import com.raldavio.seabattle.menu.MenuSceneManager;
import com.raldavio.seabattle.menu.SceneMenuButtons;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {
	private static final String OTHER = "00:11:22:33:AA:BB";
	/**
	 * Must equal the activity's list element by element and in order, because assertArrayEquals
	 * compares the requested array.
	 */
	private static final String[] PERMISSIONS = { Manifest.permission.BLUETOOTH_CONNECT,
			Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION };

	/** The user has let the game use nearby devices, as it asks on the first tap. */
	@Before
	public void grant() {
		// Runs before each test. theTapAsksForNearbyDevicesUntilAllowed first denies these
		// permissions and then calls grant itself.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
	}

	/** Lets the game's threads and its clock run until the condition holds. */
	private static void await(final Callable<Boolean> condition) throws Exception {
		// Up to 100 rounds of 20 ms of sleep and 50 ms of game clock, about 5 seconds of clock in
		// all. The final assert fails the test if the condition still does not hold.
		for (int i = 0; i < 100 && !condition.call(); i++) {
			Thread.sleep(20);
			Play.run(0.05);
		}
		assertTrue(condition.call());
	}

	private static BluetoothAdapter adapter(final boolean enabled) {
		final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(enabled);
		return adapter;
	}

	/** The list of devices, as the client's dialog shows it. */
	private static ListView openDeviceList() {
		// Bluetooth button, then the host-or-join dialog, then Client, which opens the device list
		// dialog.
		Play.tap(SceneMenuButtons.viaBluetooth());
		ShadowDialog.getLatestDialog().findViewById(R.id.button_client).performClick();
		Play.run(0.1);
		return ShadowDialog.getLatestDialog().findViewById(R.id.devices);
	}

	private OutputStream toGame;
	private BufferedReader fromGame;

	/** Chooses the paired device in the list and takes the socket's ends as the other device. */
	private void connect(final MainActivity activity, final ListView devices) throws Exception {
		// Row 0 is the paired device. The connection is made on its own thread, hence the await.
		shadowOf(devices).performItemClick(0);
		await(() -> MenuSceneManager.mCurrentScene == MenuSceneManager.SceneNum.GAME
				&& GameSceneManager.mCurrentScene == GameSceneManager.SceneNum.BLUETOOTH);
		assertTrue(MainActivity.mConnect);
		assertEquals(1, MainActivity.TYPE);
		// mSocket is private, so it is read by reflection to reach the shadow socket's streams.
		final Field field = MainActivity.class.getDeclaredField("mSocket");
		field.setAccessible(true);
		final BluetoothSocket socket = (BluetoothSocket) field.get(activity);
		// The feeder is what the game reads from the other side; the sink is what the game sends.
		toGame = shadowOf(socket).getInputStreamFeeder();
		fromGame = new BufferedReader(new InputStreamReader(shadowOf(socket).getOutputStreamSink()));
		Play.run(1.5);
	}

	/** The other device sends messages, one a line. */
	private void send(final String lines) throws Exception {
		// The caller supplies the newlines, because the game reads whole lines.
		toGame.write(lines.getBytes());
		toGame.flush();
	}

	/** Auto places this side's fleet and taps Ready: its fields go to the other device. */
	private Game placeAndReady() throws Exception {
		Play.tap(SceneBluetooth.button_bg_auto);
		Play.tap(SceneBluetooth.button_bg_ready);
		final String fields = fromGame.readLine();
		assertTrue(fields.startsWith("ready;"));
		final Game mine = new Game();
		// Rebuilds this side's fleet from the sent fields, so the test knows where its ships are.
		mine.generate(fields.substring("ready;".length()));
		return mine;
	}

	private static MainActivity startPaired() {
		final BluetoothAdapter adapter = adapter(true);
		final BluetoothDevice other = adapter.getRemoteDevice(OTHER);
		shadowOf(other).setName("Other");
		// The bonded device is listed before any scan, which is why the list starts with one row.
		shadowOf(adapter).setBondedDevices(Collections.singleton(other));
		return Play.start();
	}

	@Test
	public void playsARoundAgainstTheOtherDeviceAsClient() throws Exception {
		final MainActivity activity = startPaired();
		final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		final ListView devices = openDeviceList();
		assertEquals(1, devices.getAdapter().getCount());
		final Dialog list = ShadowDialog.getLatestDialog();
		final Button scan = list.findViewById(R.id.button_scan);
		scan.performClick();
		assertEquals(activity.getString(R.string.scanning), scan.getText().toString());
		// A found device adds a second row. Discovery finished then turns the scan button back to
		// its label and enables it.
		activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
				.putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice("00:11:22:33:CC:DD")));
		activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		Play.run(0.1);
		assertEquals(2, devices.getAdapter().getCount());
		assertEquals(activity.getString(R.string.button_scan), scan.getText().toString());
		assertTrue(scan.isEnabled());

		connect(activity, devices);

		// This side places and is ready first: it sends its fields and waits.
		final Game mine = placeAndReady();
		assertTrue(SceneBluetooth.waitForOtherPlayer.isVisible());

		// The other device is ready second: the battle starts, and the server fires first.
		final Game theirs = new Game();
		theirs.generate(2);
		send(theirs.getFields() + "\n");
		await(() -> SceneBluetooth.mode == 2);
		// The client does not fire first.
		assertFalse(SceneBluetooth.canShoot);
		// Each cell the opponent holds as 3 must show as 1 in this side's view of their field, and
		// no other cell may.
		for (int cell = 0; cell < 100; cell++)
			assertEquals(theirs.fields2[cell] == 3, SceneBluetooth.mGame.fields2[cell] == 1);

		// Its hit keeps its turn; its miss hands the turn over.
		int ship = 0;
		while (mine.fields1[ship] != 3) ship++;
		int water = 0; // away from every ship, so no sunk ship has marked it
		while (!mine.freedom(water % 10, water / 10, mine.fields1)) water++;
		send("shoot;" + ship + "\nshoot;" + water + "\n");
		await(() -> SceneBluetooth.canShoot);
		// The hit leaves the ship cell at 3 and the miss marks the water cell 2; only after the
		// miss may this side shoot.
		assertEquals(3, SceneBluetooth.mGame.fields1[ship]);
		assertEquals(2, SceneBluetooth.mGame.fields1[water]);

		// This side sinks the other fleet, each shot sent as it is fired.
		final Game target = SceneBluetooth.mGame;
		int first = -1;
		// Taps each opponent ship cell and stops as soon as the end scene appears; only the first
		// shot is read back from the sink.
		for (int cell = 0; cell < 100 && GameSceneManager.mCurrentScene != GameSceneManager.SceneNum.END; cell++) {
			if (target.fields2[cell] == 1) {
				if (first < 0) first = cell;
				tapCell(cell);
			}
		}
		assertEquals("shoot;" + first, fromGame.readLine());
		assertEquals(GameSceneManager.SceneNum.END, GameSceneManager.mCurrentScene);
		// End scene 3 with the win banner, and one point for this side.
		assertEquals(3, SceneEndGame.mScene);
		assertTrue(GameSceneManager.mSceneEndGame.win.isVisible());
		assertEquals(1, SceneBluetooth.points_p1);

		// The other side starts the next round from its end screen.
		send("new game\n");
		// The opponent's "new game" returns to placement mode 1 with the ready flag cleared, and
		// the score is kept.
		await(() -> GameSceneManager.mCurrentScene == GameSceneManager.SceneNum.BLUETOOTH);
		assertEquals(1, SceneBluetooth.mode);
		assertFalse(SceneBluetooth.mBlueToothReady);
		assertEquals(1, SceneBluetooth.points_p1);

		// Back asks, and Cancel keeps playing; then the other side leaves.
		Play.back();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(MenuSceneManager.SceneNum.GAME, MenuSceneManager.mCurrentScene);
		send("back\n");
		await(() -> MenuSceneManager.mCurrentScene == MenuSceneManager.SceneNum.MENU);
		assertFalse(MainActivity.mConnect);
	}

	@Test
	public void leavingWithOkTellsTheOtherSide() throws Exception {
		final MainActivity activity = startPaired();
		connect(activity, openDeviceList());
		Play.back();
		// OK sends "back" to the other side before this side is on the menu.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Play.run(0.1);
		assertEquals(MenuSceneManager.SceneNum.MENU, MenuSceneManager.mCurrentScene);
		assertEquals("back", fromGame.readLine());

		// The other device closes its end on reading it, and so does this side.
		toGame.close();
		await(() -> !MainActivity.mConnect);
		MainActivity.sendMessage("shoot;5");
		assertFalse(fromGame.ready());
	}

	@Test
	public void aNewConnectionWaitsForTheNewOpponentsFleet() throws Exception {
		final MainActivity activity = startPaired();
		connect(activity, openDeviceList());
		final Game left = new Game();
		left.generate(2);
		// The first opponent sends its fleet and then leaves in the same burst.
		send(left.getFields() + "\nback\n");
		await(() -> MenuSceneManager.mCurrentScene == MenuSceneManager.SceneNum.MENU);

		ShadowBluetoothDevice.reset(); // the shadow keeps one socket until reset: the next is new
		connect(activity, openDeviceList());
		// connected cleared the ready flag, so this side's own ready leaves it waiting in mode 1
		// instead of starting the battle with the old fleet.
		final Game mine = placeAndReady();
		assertEquals(1, SceneBluetooth.mode);
		assertTrue(SceneBluetooth.waitForOtherPlayer.isVisible());
		final Game theirs = new Game();
		theirs.generate(2);
		send(theirs.getFields() + "\n");
		await(() -> SceneBluetooth.mode == 2);
		for (int cell = 0; cell < 100; cell++)
			assertEquals(theirs.fields2[cell] == 3, SceneBluetooth.mGame.fields2[cell] == 1);

		// The other side sinks this fleet: the lose banner, on the lose background.
		final StringBuilder shots = new StringBuilder();
		// One shot at each of this side's ship cells, which sinks the whole fleet.
		for (int cell = 0; cell < 100; cell++)
			if (mine.fields1[cell] == 3) shots.append("shoot;").append(cell).append('\n');
		send(shots.toString());
		await(() -> GameSceneManager.mCurrentScene == GameSceneManager.SceneNum.END);
		assertTrue(GameSceneManager.mSceneEndGame.lose.isVisible());
		assertSame(Textures.bg_lose, Textures.bg_end_TR.getTexture());
	}

	@Test
	public void theTapAsksForNearbyDevicesUntilAllowed() {
		adapter(true);
		// With the permissions denied, the tap requests all four in order and shows no dialog;
		// once they are granted, the next tap opens it.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
		final MainActivity activity = Play.start();
		Play.tap(SceneMenuButtons.viaBluetooth());
		assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		assertNull(ShadowDialog.getLatestDialog());

		grant();
		Play.tap(SceneMenuButtons.viaBluetooth());
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.button_client));
	}

	@Test
	public void theServerWaitsForTheOtherDeviceAndFiresFirst() {
		adapter(true);
		final MainActivity activity = Play.start();
		Play.tap(SceneMenuButtons.viaBluetooth());
		// Server makes this side type 0 and shows the wait dialog. Cancelling it closes the server
		// socket, and no connection is made.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_server).performClick();
		assertEquals(0, MainActivity.TYPE);
		final Dialog wait = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.bluetooth_wait),
				shadowOf((android.app.ProgressDialog) wait).getMessage().toString());
		wait.cancel();
		assertFalse(MainActivity.mConnect);
	}

	@Test
	public void bluetoothOffAndAWrongAddressAreRefused() {
		// With Bluetooth off, the tap shows only a toast.
		adapter(false);
		final MainActivity activity = Play.start();
		Play.tap(SceneMenuButtons.viaBluetooth());
		assertEquals(activity.getString(R.string.bluetooth_not_enable), ShadowToast.getTextOfLatestToast());
		assertFalse(MainActivity.mConnect);

		adapter(true);
		final ListView devices = openDeviceList();
		@SuppressWarnings("unchecked")
		final ArrayAdapter<String> rows = (ArrayAdapter<String>) devices.getAdapter();
		// A row in the list's "name, newline, address" form, but with a malformed address;
		// choosing it gives the wrong-address toast and no connection.
		rows.add("Broken\n00:11:22:33:44:ZZ");
		Play.run(0.1);
		shadowOf(devices).performItemClick(rows.getCount() - 1);
		assertEquals(activity.getString(R.string.bluetooth_wrong_mac_address), ShadowToast.getTextOfLatestToast());
		assertFalse(MainActivity.mConnect);
	}
}
