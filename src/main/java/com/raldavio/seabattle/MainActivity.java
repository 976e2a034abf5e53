/*
 * Runs an AndEngine game inside an XML layout. It first shows a loading scene with a turning radar
 * point, then loads sounds and textures on the engine's update thread and hands the engine to the
 * menu scene manager. It passes the Back key, the options menu (sound, vibration, about) and the
 * ad and purchase calls between Android's UI thread and the update thread. For two-player play it
 * listens as Bluetooth server or connects as client, then swaps newline-ended text messages: a
 * reader thread posts each line to the update thread, where onMessage drives SceneBluetooth's
 * statics. Scenes reach the activity and the connection through static fields.
 */
package com.raldavio.seabattle;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.appbrain.AppBrain;
import com.appnext.appnextsdk.Appnext;
import com.raldavio.seabattle.game.GameSceneManager;
import com.raldavio.seabattle.game.SceneBluetooth;
import com.raldavio.seabattle.menu.MenuSceneManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.UUID;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.ui.activity.SimpleLayoutGameActivity;

/**
 * The game's activity. The layout is drawn for 1080x1920 and scaled by scaleFactor onto the
 * 540x960 camera. The statics are set in onCreateEngineOptions, before any scene is built.
 */
public class MainActivity extends SimpleLayoutGameActivity implements BillingProcessor.IBillingHandler {
	/**
	 * Set first in onCreateEngineOptions; every static method here dereferences it, so none of
	 * them may run before the engine options are built.
	 */
	public static MainActivity mMain;
	public static int mCameraW = 540;
	public static int mCameraH = 960;
	public static float scaleFactor = 0.5f;
	public static float mDensity;
	/** 0 for the Bluetooth server, which fires first; 1 for the client. */
	public static int TYPE;
	/**
	 * True from connected until closeConnection. It is written on the connect or accept thread and
	 * read on the update thread; sendMessage writes nothing while it is false.
	 */
	public static boolean mConnect;
	public static Appnext appnext;
	/**
	 * Set only by onProductPurchased. Once it is true, setVisibleAds keeps the banner gone
	 * whatever the caller asks.
	 */
	public boolean purchased;

	private static final String BLUETOOTH_NAME = "SeaBattle";
	/**
	 * The server registers this UUID and the client looks it up, so both ends must use the same
	 * value or the connection is never found.
	 */
	private static final UUID BLUETOOTH_UUID = UUID.fromString("fa87c0d0-afac-11de-8a39-0800200c9a66");
	/**
	 * What the Bluetooth calls need from Android 12: connecting and the device list, and discovery,
	 * which without the manifest's neverForLocation flag (Debian's aapt knows no such attribute)
	 * needs fine location, asked for together with coarse.
	 */
	private static final String[] BLUETOOTH_PERMISSIONS = { Manifest.permission.BLUETOOTH_CONNECT,
			Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION };
	/**
	 * Item ids that onPrepareOptionsMenu looks items up by; the items are added in the order
	 * sound, vibration, about, and the tests pick them by that position.
	 */
	private static final int MENU_SOUND = 1;
	private static final int MENU_VIBRO = 2;
	private static final int MENU_ABOUT = 3;

	private Camera mCamera;
	private TexturePackTextureRegionLibrary mLoadLibrary;
	private MySprite mRadarPoint;
	private MenuSceneManager mMenuSceneManager;
	private BillingProcessor mBillingProcessor;

	/**
	 * The live connection, or null. The reader thread compares it with its own socket to learn
	 * whether its connection is still the current one.
	 */
	private BluetoothSocket mSocket;
	/**
	 * Output of mSocket, used by sendMessage. closeConnection does not clear it; only the mConnect
	 * check keeps it from being used afterwards.
	 */
	private OutputStream mOutput;
	/**
	 * Held as a field because the broadcast receiver in selectServer is built before the dialog
	 * and reads it only when a broadcast arrives.
	 */
	private DialogSelectDevice mDialogSelectDevice;

	@Override
	public EngineOptions onCreateEngineOptions() {
		// Assigned before anything else so static helpers called during setup can already reach
		// the activity.
		mMain = this;
		mDensity = getResources().getDisplayMetrics().density;
		mCamera = new Camera(0, 0, mCameraW, mCameraH);
		// RatioResolutionPolicy keeps the camera's 540:960 ratio when the render view is sized.
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
				new RatioResolutionPolicy(mCameraW, mCameraH), mCamera);
	}

	@Override
	protected int getLayoutID() {
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutexample_rendersurfaceview;
	}

	@Override
	protected void onCreateResources() {
		AppBrain.init(this);
		appnext = new Appnext(this);
		mBillingProcessor = new BillingProcessor(this, null, this);
		try {
			// Only the loading screen's regions come from this pack; the game's other textures are
			// loaded later, in Textures.loadTextures.
			mLoadLibrary = new TexturePackLoader(getTextureManager(), "gfx/")
					.loadFromAsset(getAssets(), "TextureLoad.xml").getTexturePackTextureRegionLibrary();
		} catch (final TexturePackParseException e) {
			Log.e("TexturePacker", e.toString());
		}
	}

	/**
	 * Shows the loading scene, then loads sounds and textures at the first update and makes the
	 * menu the engine's scene.
	 */
	@Override
	protected Scene onCreateScene() {
		final Scene loading = new Scene();
		loading.attachChild(new MySprite(0, 0, mLoadLibrary.get(TextureLoad.LOAD_BG_ID)));
		final MySprite radar = new MySprite(0, 0, mLoadLibrary.get(TextureLoad.LOAD_RADAR_ID));
		// Centres the radar: with the 540-wide camera, a 200-wide sprite gets x = (540 - 200) / 2
		// = 170.
		radar.setPosition((mCameraW - radar.getWidth()) / 2, (mCameraH - radar.getHeight()) / 2);
		loading.attachChild(radar);
		mRadarPoint = new MySprite(0, 0, mLoadLibrary.get(TextureLoad.LOAD_POINT_RADAR_ID));
		// The point's bottom-left corner sits at the screen centre (270, 480). The rotation centre
		// (0, height) is that same corner, so setRotation sweeps the point around the middle of
		// the radar.
		mRadarPoint.setPosition(mCameraW / 2, mCameraH / 2 - mRadarPoint.getHeight());
		mRadarPoint.setRotationCenter(0, mRadarPoint.getHeight());
		loading.attachChild(mRadarPoint);
		final MySprite title = new MySprite(0, 0, mLoadLibrary.get(TextureLoad.LOAD_TITRE_ID));
		// 90 layout pixels from the top, which is 45 camera pixels at scaleFactor 0.5.
		title.setPosition((mCameraW - title.getWidth()) / 2, 90 * scaleFactor);
		loading.attachChild(title);

		// The loading scene is returned and drawn first. The heavy loading waits for the engine's
		// next update, so the radar is on screen while it runs.
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				SoundManager.loadSounds(MainActivity.this);
				Textures.loadTextures(MainActivity.this);
				// The menu manager is built only after the textures exist. A non-null
				// mMenuSceneManager is what the Back key and onPrepareOptionsMenu take as the end
				// of loading.
				mMenuSceneManager = new MenuSceneManager(mCamera);
				getEngine().setScene(mMenuSceneManager);
				// A product already owned at start goes through the same path as a new purchase.
				// It runs after the menu exists because onProductPurchased touches
				// MenuSceneManager.mSceneMenu.
				final String sku = getString(R.string.inapp_sku);
				if (mBillingProcessor.isPurchased(sku)) {
					onProductPurchased(sku);
				}
			}
		});
		return loading;
	}

	/** Each of the ten loading steps turns the radar point a tenth of a turn. */
	public static void loadProgress(final int step) {
		// Example: step 3 gives 108 degrees, and step 10 gives 360, a full turn.
		mMain.mRadarPoint.setRotation(step * 36f);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The null check skips the music calls while SoundManager.mIntro is unset, as it can be
		// before loading has run.
		if (SoundManager.mIntro != null) SoundManager.pauseMusic();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (SoundManager.mIntro != null) SoundManager.resumeMusic();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Scenes are engine objects, so Back is handled on the update thread. Returning true
			// consumes the key, so the system never finishes the activity on Back. While loading,
			// the manager is null and Back does nothing.
			runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					if (mMenuSceneManager != null) mMenuSceneManager.backPressed();
				}
			});
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * From the exit scene it ends the game and its process, whose statics hold the game's state;
	 * from anywhere else it asks first.
	 */
	public void onFinish() {
		if (MenuSceneManager.mCurrentScene == MenuSceneManager.SceneNum.EXIT) {
			// Closing the socket first lets the other device's reader reach end of stream and
			// close its own side before this process dies.
			closeConnection();
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			MenuSceneManager.ShowExitScene();
		}
	}

	// ************************************ options ************************************

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		menu.add(Menu.NONE, MENU_SOUND, Menu.NONE, R.string.sound_on);
		menu.add(Menu.NONE, MENU_VIBRO, Menu.NONE, R.string.vibro_on);
		menu.add(Menu.NONE, MENU_ABOUT, Menu.NONE, R.string.about);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		if (mMenuSceneManager == null) {
			return true; // still loading; opening the menu prepares it again
		}
		// Titles and icons show the current state, not the action: with sound on, the first item
		// reads sound_on.
		final boolean sound = SoundManager.onSound(), vibro = SoundManager.onVibro();
		menu.findItem(MENU_SOUND).setTitle(sound ? R.string.sound_on : R.string.sound_off)
				.setIcon(sound ? R.drawable.sound_on : R.drawable.sound_off);
		menu.findItem(MENU_VIBRO).setTitle(vibro ? R.string.vibro_on : R.string.vibro_off)
				.setIcon(vibro ? R.drawable.vibro_on : R.drawable.vibro_off);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		case MENU_SOUND:
			// The toggles only flip the setting; the new title appears when the menu is next
			// prepared.
			SoundManager.changeSound();
			return true;
		case MENU_VIBRO:
			SoundManager.changeVibro();
			return true;
		case MENU_ABOUT:
			runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					MenuSceneManager.ShowAboutScene();
				}
			});
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	// ************************************ ads and purchase ************************************

	/**
	 * Shows or hides the banner area; once purchased it stays hidden. The second flag, true where
	 * a menu or end screen asks, changes nothing for the plain banner area here.
	 */
	public static void setVisibleAds(final boolean visible, final boolean menu) {
		// Callers are engine scenes on the update thread, while views may only change on the UI
		// thread. Example: visible true with purchased true still gives GONE.
		mMain.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mMain.findViewById(R.id.bannerRelativeLayout)
						.setVisibility(visible && !mMain.purchased ? View.VISIBLE : View.GONE);
			}
		});
	}

	/** The flag is false from the menu's "with Android" button; the interstitial shows either way. */
	public static void showInterstitial(final boolean exit) {
		// Posted to the UI thread like the other ad calls, since scenes call it from the update
		// thread.
		mMain.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppBrain.showInterstitial(mMain);
			}
		});
	}

	public static void showAppGallery() {
		mMain.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppBrain.showOfferWall(mMain);
			}
		});
	}

	public void removeAds() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Buys the same SKU that onCreateScene checks at start. Success returns through
				// onProductPurchased and an error through onBillingError.
				mBillingProcessor.purchase(MainActivity.this, getString(R.string.inapp_sku));
			}
		});
	}

	@Override
	public void onProductPurchased(final String productId) {
		// The flag is set before the banner call so that every later setVisibleAds also keeps the
		// banner hidden.
		purchased = true;
		setVisibleAds(false, false);
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				MenuSceneManager.mSceneMenu.hideRemoveAds();
			}
		});
	}

	@Override
	public void onBillingError(final int errorCode, final Throwable error) {
		// Only a toast: purchased stays false and the banner and remove-ads button stay as they
		// were.
		Toast.makeText(this, R.string.in_app_purchase_error, Toast.LENGTH_SHORT).show();
	}

	// ************************************ Bluetooth ************************************

	/** Offers to host or to join a game, if Bluetooth is on. */
	public static void chooseBluetooth() {
		mMain.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
				// Without an adapter, or with Bluetooth off, the tap ends with a toast and no
				// dialog.
				if (adapter == null || !adapter.isEnabled()) {
					Toast.makeText(mMain, R.string.bluetooth_not_enable, Toast.LENGTH_SHORT).show();
					return;
				}
				// From Android 12 (API 31) all four permissions are needed. If any one is missing,
				// all four are requested and this tap ends. The class has no permission-result
				// handler, so the player taps again once they are granted.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
					for (final String permission : BLUETOOTH_PERMISSIONS) {
						if (mMain.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
							mMain.requestPermissions(BLUETOOTH_PERMISSIONS, 0);
							return;
						}
					}
				}
				// The server and client buttons dismiss this dialog before they start; Cancel only
				// dismisses it.
				final Dialog dialog = new Dialog(mMain);
				dialog.setContentView(R.layout.choose_bluetooth);
				dialog.setTitle(R.string.bluetooth_title);
				dialog.findViewById(R.id.button_server).setOnClickListener(new View.OnClickListener() {
					public void onClick(final View v) {
						dialog.dismiss();
						mMain.startServer(adapter);
					}
				});
				dialog.findViewById(R.id.button_client).setOnClickListener(new View.OnClickListener() {
					public void onClick(final View v) {
						dialog.dismiss();
						mMain.selectServer(adapter);
					}
				});
				dialog.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
					public void onClick(final View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
	}

	private void startServer(final BluetoothAdapter adapter) {
		TYPE = 0;
		final BluetoothServerSocket serverSocket;
		try {
			// If listening fails, the error is logged and no wait dialog appears.
			serverSocket = adapter.listenUsingRfcommWithServiceRecord(BLUETOOTH_NAME, BLUETOOTH_UUID);
		} catch (final IOException e) {
			Log.e("MainActivity", "listen", e);
			return;
		}
		// Cancelling the wait dialog closes the server socket. That makes the blocked accept
		// throw, so the accept thread ends through its catch.
		final ProgressDialog wait = ProgressDialog.show(this, null, getString(R.string.bluetooth_wait), true, true,
				new DialogInterface.OnCancelListener() {
					public void onCancel(final DialogInterface dialog) {
						try {
							serverSocket.close();
						} catch (final IOException e) {
							Log.e("MainActivity", "close", e);
						}
					}
				});
		// accept blocks until a device connects, so it runs off the UI thread.
		new Thread(new Runnable() {
			public void run() {
				try {
					final BluetoothSocket socket = serverSocket.accept();
					// The server socket is closed after one accept, so only one opponent can join.
					serverSocket.close();
					connected(socket);
				} catch (final IOException e) {
					Log.e("MainActivity", "accept", e);
				}
				// Reached both after a connection and after a failed or cancelled accept.
				wait.dismiss();
			}
		}).start();
	}

	private void selectServer(final BluetoothAdapter adapter) {
		TYPE = 1;
		// Only two actions are registered. A found device is added to the list; the other action,
		// discovery finished, adds null, which the dialog takes as the end of the scan.
		final BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(final Context context, final Intent intent) {
				if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
					mDialogSelectDevice.addDevice(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
				} else {
					mDialogSelectDevice.addDevice(null);
				}
			}
		};
		mDialogSelectDevice = new DialogSelectDevice(this, android.R.style.Theme_DeviceDefault_Dialog);
		mDialogSelectDevice.setActionListener(new DialogSelectDevice.ActionListener() {
			// The receiver is registered only when the dialog starts a scan, which is why
			// onDismiss may find nothing to unregister.
			public void startDiscovery() {
				final IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
				filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
				registerReceiver(receiver, filter);
			}

			public void onDismiss() {
				try {
					unregisterReceiver(receiver);
				} catch (final IllegalArgumentException e) {
					// no scan was started
				}
			}

			public void selectDevice(final String address) {
				// getRemoteDevice throws on a malformed address, so the address is checked first.
				// A row such as "00:11:22:33:44:ZZ" ends with a toast.
				if (!BluetoothAdapter.checkBluetoothAddress(address)) {
					Toast.makeText(MainActivity.this, R.string.bluetooth_wrong_mac_address, Toast.LENGTH_SHORT).show();
					return;
				}
				final BluetoothDevice device = adapter.getRemoteDevice(address);
				// connect blocks, so it runs on its own thread. A failed connection is only logged
				// and the user sees nothing.
				new Thread(new Runnable() {
					public void run() {
						try {
							final BluetoothSocket socket = device.createRfcommSocketToServiceRecord(BLUETOOTH_UUID);
							socket.connect();
							connected(socket);
						} catch (final IOException e) {
							Log.e("MainActivity", "connect", e);
						}
					}
				}).start();
			}
		});
		mDialogSelectDevice.show();
	}

	/** Starts the reader of the other device's messages and opens the Bluetooth game. */
	private void connected(final BluetoothSocket socket) throws IOException {
		// Runs on the accept or connect thread. mBlueToothReady is cleared so that a fleet
		// received on an earlier connection does not count for the new opponent.
		mSocket = socket;
		mOutput = socket.getOutputStream();
		mConnect = true;
		SceneBluetooth.mBlueToothReady = false;
		// Reads lines, which matches sendMessage ending each message with a newline.
		final BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		new Thread(new Runnable() {
			public void run() {
				try {
					// readLine returns null once the other side closes its end, which ends the
					// loop.
					for (String line = reader.readLine(); line != null; line = reader.readLine()) {
						final String message = line;
						// Each line is posted to the update thread, so SceneBluetooth state
						// changes only there and in arrival order.
						runOnUpdateThread(new Runnable() {
							public void run() {
								onMessage(message);
							}
						});
					}
				} catch (final IOException e) {
					Log.d("MainActivity", "connection closed: " + e);
				}
				// The other device left: this side closes too, unless a newer connection took over.
				runOnUpdateThread(new Runnable() {
					public void run() {
						if (mSocket == socket) closeConnection();
					}
				});
			}
		}).start();
		// Posted after the reader starts, so no message sent by the opponent is lost while the
		// scene changes.
		runOnUpdateThread(new Runnable() {
			public void run() {
				MenuSceneManager.ShowBluetoothScene();
			}
		});
	}

	private void onMessage(final String message) {
		// The protocol: "ready;" plus the opponent's fleet, "shoot;" plus a cell index (0 to 99 in
		// the tests), "new game" and "back". Any other line is ignored.
		if (message.startsWith("ready;")) {
			SceneBluetooth.mBlueToothReady = true;
			SceneBluetooth.loadFields(message.substring("ready;".length()));
		} else if (message.startsWith("shoot;")) {
			SceneBluetooth.shootBluetooth(Integer.parseInt(message.substring("shoot;".length())));
		} else if (message.equals("new game")) {
			// The ready flag is reset before the scene is shown, so the next round waits for a new
			// fleet.
			SceneBluetooth.mBlueToothReady = false;
			GameSceneManager.ShowBluetoothScene();
			SceneBluetooth.newGame(false);
		} else if (message.equals("back")) {
			// Closing here makes the reader thread end as well. Its own follow-up close is then
			// skipped, because mSocket is already null and no longer matches its socket.
			closeConnection();
			MenuSceneManager.ShowMenuScene();
		}
	}

	/** Writes one message a line; nothing while unconnected. */
	public static void sendMessage(final String text) {
		if (!mConnect) {
			return;
		}
		try {
			// The flush after each message lets the other side's readLine get the line at once. A
			// write error is only logged and mConnect stays true.
			mMain.mOutput.write((text + "\n").getBytes());
			mMain.mOutput.flush();
		} catch (final IOException e) {
			Log.e("MainActivity", "sendMessage", e);
		}
	}

	private void closeConnection() {
		// mConnect is cleared first, so sendMessage stops writing. A second call only clears the
		// flag again, because mSocket is already null.
		mConnect = false;
		if (mSocket != null) {
			try {
				mSocket.close();
			} catch (final IOException e) {
				Log.e("MainActivity", "close", e);
			}
			mSocket = null;
		}
	}
}
