/*
 * Shows the end-of-round screen over a finished game and restarts play from it. reanimate records
 * which mode ended (1 one player, 2 two players, 3 bluetooth), rebuilds the sprites, shows one
 * banner, plays a sound and queues a drop-in animation on the update thread. A touch down or
 * BackPressed later reads that recorded mode to switch back to the same game scene and start a new
 * round. The static mScene keeps the same mode for MenuSceneManager, which reads it without
 * holding this scene.
 */
package com.raldavio.seabattle.game;

import com.raldavio.seabattle.MainActivity;
import com.raldavio.seabattle.MySprite;
import com.raldavio.seabattle.SoundManager;
import com.raldavio.seabattle.Textures;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.CameraScene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.ease.EaseElasticOut;

public class SceneEndGame extends CameraScene {
	
	/**
	 * Copy of the last mode given to reanimate; MenuSceneManager.backPressed checks it for 3 to
	 * ask before leaving a bluetooth game. The starting 0 matches none of its cases.
	 */
	public static int mScene = 0;

	MySprite background;
	
	MySprite header;
	
	MySprite win;
	MySprite lose;
	
	MySprite one;
	MySprite two;
	
	/**
	 * Stays -1 until reanimate runs, so BackPressed before then matches no case and does nothing.
	 */
	int scene = -1;
	
	public SceneEndGame(Camera pCamera) {
		super(pCamera);
		setBackgroundEnabled(false);
	}
	
	/**
	 * Each call replaces the sprites with a new set from the current textures, so it must run
	 * after toggleEndGame. All banners start hidden, and reanimate shows one.
	 */
	private void compose() {
		detachChildren();
		background = new MySprite(0, 0, Textures.bg_end_TR); attachChild(background);
		header = new MySprite(0, 0, Textures.bg_end_metal_TR); attachChild(header);
		// The constructor position is replaced at once: x centres the banner (camera width 800,
		// banner 400 gives x 200) and y sits 30 scaled pixels below the top, the same end point
		// the win and lose animations use.
		win = new MySprite(MainActivity.mCameraW, MainActivity.mCameraW, Textures.win_TR); win.setPosition((MainActivity.mCameraW-win.getWidth())/2, 30*MainActivity.scaleFactor); attachChild(win);
		lose = new MySprite(MainActivity.mCameraW, MainActivity.mCameraW, Textures.lose_TR); lose.setPosition((MainActivity.mCameraW-lose.getWidth())/2, 30*MainActivity.scaleFactor); attachChild(lose);
		// The player banners rest at y 0, which is where their elastic animation ends.
		one = new MySprite(MainActivity.mCameraW, MainActivity.mCameraW, Textures.win_one_TR); one.setPosition((MainActivity.mCameraW-one.getWidth())/2, 0); attachChild(one);
		two = new MySprite(MainActivity.mCameraW, MainActivity.mCameraW, Textures.win_two_TR); two.setPosition((MainActivity.mCameraW-two.getWidth())/2, 0); attachChild(two);
		
		win.Hide(); lose.Hide(); one.Hide(); two.Hide();
	}
	
	public void Hide(){
		setVisible(false);
		// Ignoring updates also stops registered modifiers, so a hidden scene's animations pause
		// rather than run unseen.
		setIgnoreUpdate(true);
	}
	public void Show(){
		setVisible(true);
		setIgnoreUpdate(false);
	}
	
	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		switch (pSceneTouchEvent.getAction()){
		// Only ACTION_DOWN acts, so a touch restarts the round in the same mode at once, without
		// waiting for release.
		case TouchEvent.ACTION_DOWN:
			BackPressed();
			break;
		}
		// Passing the event on keeps the base scene's touch-area handling.
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}

	public void BackPressed(){
		switch (scene){
		case 1:
			GameSceneManager.ShowOneScene();
			SceneOnePlayer.newGame(false);
			break;
		case 2:
			GameSceneManager.ShowTwoScene();
			SceneTwoPlayers.newGame(false);
			break;
		case 3:
			// Tells the other side, and waits for its fleet again.
			MainActivity.sendMessage("new game");
			SceneBluetooth.mBlueToothReady=false;
			GameSceneManager.ShowBluetoothScene();
			SceneBluetooth.newGame(false);
			break;
		}
	}

	/**
	 * In mode 1, player 1 means a win and 2 a loss; in mode 2, player names the winner and the win
	 * sound plays either way. A player other than 1 or 2 in mode 1 skips compose and shows nothing
	 * new.
	 */
	public void reanimate(int scene, final int player) {
		mScene=scene;
		this.scene=scene;
		// a bluetooth game ends with the one-player win/lose screen
		if (scene==3) scene = 1;
		// Ads are hidden before the result appears, in every mode.
		MainActivity.setVisibleAds(false, true);
		switch (scene){
		case 1:
			switch (player){
			case 1:
				Textures.toggleEndGame(true);
				compose();
				win.Show();
				SoundManager.play(SoundManager.WIN);
				// Modifiers are changed on the engine's update thread so they don't clash with an
				// update pass. Each clears old modifiers so a second call restarts the drop.
				MainActivity.mMain.runOnUpdateThread(new Runnable() {			
					@Override
					public void run() {
						win.clearEntityModifiers();
						// Over 0.7 s x stays centred while y goes from minus the banner height,
						// above the top edge, down to 30 scaled pixels.
						win.registerEntityModifier(new MoveModifier(0.7f, (MainActivity.mCameraW-win.getWidth())/2, (MainActivity.mCameraW-win.getWidth())/2, -win.getHeight(), 30*MainActivity.scaleFactor));
						
						header.clearEntityModifiers();
						// The header slides down from just above the screen to y 0 alongside the
						// banner.
						header.registerEntityModifier(new MoveModifier(0.7f, 0, 0, -header.getHeight(), 0));
					}
				});
				break;
			case 2:
				Textures.toggleEndGame(false);
				compose();
				lose.Show();
				SoundManager.play(SoundManager.LOSE);
				MainActivity.mMain.runOnUpdateThread(new Runnable() {			
					@Override
					public void run() {
						lose.clearEntityModifiers();
						lose.registerEntityModifier(new MoveModifier(0.7f, (MainActivity.mCameraW-lose.getWidth())/2, (MainActivity.mCameraW-lose.getWidth())/2, -lose.getHeight(), 30*MainActivity.scaleFactor));
						
						header.clearEntityModifiers();
						header.registerEntityModifier(new MoveModifier(0.7f, 0, 0, -header.getHeight(), 0));
					}
				});
				break;
			}
			break;
		case 2:
			// Mode 2 always passes true, since one of the two players has won.
			Textures.toggleEndGame(true);
			compose();
			switch (player){
			case 1:
				one.Show();
				break;
			case 2:
				two.Show();
				break;
			}
			SoundManager.play(SoundManager.WIN);
			MainActivity.mMain.runOnUpdateThread(new Runnable() {			
				@Override
				public void run() {
					switch (player){
					case 1:
						one.clearEntityModifiers();
						// Elastic easing makes the player banner overshoot and bounce as it lands
						// at y 0.
						one.registerEntityModifier(new MoveModifier(0.7f, (MainActivity.mCameraW-one.getWidth())/2, (MainActivity.mCameraW-one.getWidth())/2, -one.getHeight(), 0, EaseElasticOut.getInstance()));
						break;
					case 2:
						two.clearEntityModifiers();
						two.registerEntityModifier(new MoveModifier(0.7f, (MainActivity.mCameraW-two.getWidth())/2, (MainActivity.mCameraW-two.getWidth())/2, -two.getHeight(), 0, EaseElasticOut.getInstance()));
						break;
					}
				}
			});
			break;
		}
	}
}
