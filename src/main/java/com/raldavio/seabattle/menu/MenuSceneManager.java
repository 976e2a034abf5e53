/*
 * Root scene that owns the menu, about, exit and game-manager scenes in static fields, so static
 * Show methods called from any class can swap which are visible. Each Show method records
 * mCurrentScene, and that value decides both where touches go and what the back key does. The
 * constructor must run before any static method, as they use the fields it sets. The menu is not
 * hidden when game or about opens; its updates are ignored instead, and the exit scene appears
 * over it.
 */
package com.raldavio.seabattle.menu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

import com.raldavio.seabattle.MainActivity;
import com.raldavio.seabattle.R;
import com.raldavio.seabattle.game.GameSceneManager;
import com.raldavio.seabattle.game.SceneEndGame;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class MenuSceneManager extends Scene {
	
	public static enum SceneNum{MENU, GAME, ABOUT, EXIT}
	/**
	 * Only the scene named here receives forwarded touches; EXIT and ABOUT return here through
	 * backPressed.
	 */
	public static SceneNum mCurrentScene;
	
	public static SceneMenu mSceneMenu;
	public static SceneAbout mSceneAbout;
	public static SceneExit mSceneExit;
	
	public static GameSceneManager mGameSceneManager;
	
	/**
	 * Children are drawn in the order attached, so about and exit draw over the menu and game.
	 */
	public MenuSceneManager(Camera pCamera) {
		mSceneAbout = new SceneAbout(pCamera);
		mSceneExit = new SceneExit(pCamera);
		
		mGameSceneManager = new GameSceneManager(pCamera);
		mSceneMenu = new SceneMenu(pCamera);
		
		attachChild(mSceneMenu);
		attachChild(mGameSceneManager);
		attachChild(mSceneAbout);
		attachChild(mSceneExit);
		
		mSceneMenu.Show();
		mGameSceneManager.Hide();
		mSceneAbout.Hide();
		mSceneExit.Hide();
		
		mCurrentScene = SceneNum.MENU;
	}
	
	public static void ShowAboutScene(){
		// Ads show unless the game was bought; ShowBluetoothScene always hides them instead.
		if (!MainActivity.mMain.purchased) MainActivity.setVisibleAds(true, true);
		mSceneMenu.setIgnoreUpdate(true);
		
		mGameSceneManager.Hide();
		mSceneAbout.Show();
		mSceneExit.Hide();
		
		mCurrentScene = SceneNum.ABOUT;
		
		mSceneAbout.reanimate();
	}
	public static void ShowExitScene(){
		// The exit scene is shown without hiding anything else, so the menu stays drawn beneath
		// it.
		mSceneMenu.setIgnoreUpdate(true);
		
		mSceneExit.Show();
		
		mSceneExit.reanimate();
		
		mCurrentScene = SceneNum.EXIT;
	}
	public static void ShowMenuScene(){
		if (!MainActivity.mMain.purchased) MainActivity.setVisibleAds(true, true);
		mSceneMenu.Show();
		mGameSceneManager.Hide();
		mSceneAbout.Hide();
		mSceneExit.Hide();
		
		mCurrentScene = SceneNum.MENU;
	}
	public static void ShowOneScene() {
		if (!MainActivity.mMain.purchased) MainActivity.setVisibleAds(true, true);
		mSceneMenu.setIgnoreUpdate(true);
		
		mGameSceneManager.Show(GameSceneManager.SceneNum.ONE_PLAYER);
		mSceneAbout.Hide();
		mSceneExit.Hide();
		
		mCurrentScene = SceneNum.GAME;
	}
	public static void ShowTwoScene() {
		if (!MainActivity.mMain.purchased) MainActivity.setVisibleAds(true, true);
		mSceneMenu.setIgnoreUpdate(true);
		
		mGameSceneManager.Show(GameSceneManager.SceneNum.TWO_PLAYERS);
		mSceneAbout.Hide();
		mSceneExit.Hide();
		
		mCurrentScene = SceneNum.GAME;
	}
	public static void ShowBluetoothScene() {
		MainActivity.setVisibleAds(false, true);
		mSceneMenu.setIgnoreUpdate(true);
		
		mGameSceneManager.Show(GameSceneManager.SceneNum.BLUETOOTH);
		mSceneAbout.Hide();
		mSceneExit.Hide();
		
		mCurrentScene = SceneNum.GAME;
	}
	
	/**
	 * The back key leaves the app from the menu, asks for confirmation in a bluetooth game or its
	 * end screen, and returns to the menu from other game scenes. From ABOUT this method does not
	 * change mCurrentScene or hide the about scene.
	 */
	public void backPressed() {	
		Log.d("MainActivity", "backPressed");
		switch (mCurrentScene){
		case MENU:
			MainActivity.mMain.onFinish();
			break;
		case GAME:
			switch (GameSceneManager.mCurrentScene){
			case END:	
				if (SceneEndGame.mScene == 3) 
					showBluetoothDialog();
				else MenuSceneManager.ShowMenuScene();
				break;
			case BLUETOOTH:
				showBluetoothDialog();
				break;
			default:
				MenuSceneManager.ShowMenuScene();
			}
			break;
		case ABOUT:
			mSceneMenu.Show();
			mSceneAbout.reanimate(1);
			break;
		case EXIT:
			mSceneMenu.Show();
			mSceneExit.Hide();
			mCurrentScene=SceneNum.MENU;
			break;
		}
	}
	
	private static void showBluetoothDialog(){
		// Android dialogs must be built and shown on the UI thread, so the work is posted there.
		MainActivity.mMain.runOnUiThread(new Runnable() {				
			@Override
			public void run() {
				AlertDialog dialogExit = new AlertDialog.Builder(MainActivity.mMain)
					.setTitle(MainActivity.mMain.getString(R.string.bluetooth_title))
					.setMessage(MainActivity.mMain.getString(R.string.bluetooth_back))
					.setPositiveButton(MainActivity.mMain.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The peer is told before this side returns to the menu; Cancel only
							// closes the dialog and stays in the game.
							MainActivity.sendMessage("back");
							ShowMenuScene();
							dialog.dismiss();
						}
					})
					.setNegativeButton(MainActivity.mMain.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create();
				// Neither the back key nor a touch outside closes the dialog, so only its buttons
				// end it.
				dialogExit.setCancelable(false);
				dialogExit.setCanceledOnTouchOutside(false);
				dialogExit.setOnKeyListener(new DialogInterface.OnKeyListener() {
			        @Override
			        public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
			            // Returning false leaves keys unconsumed, so normal dialog key handling
			            // still applies.
			            return false;
			        }
				});
				dialogExit.show();
			}
		});
	}
	
	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		// The child scenes are attached as plain entities, so they receive touches only through
		// this forwarding, and only the current one does.
		switch (mCurrentScene){
		case MENU:
			mSceneMenu.onSceneTouchEvent(pSceneTouchEvent);
			break;
		case ABOUT:
			mSceneAbout.onSceneTouchEvent(pSceneTouchEvent);
			break;
		case EXIT:
			mSceneExit.onSceneTouchEvent(pSceneTouchEvent); 
			break;
		case GAME: 
			mGameSceneManager.onSceneTouchEvent(pSceneTouchEvent); 
			break;
		}
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}
	
}
