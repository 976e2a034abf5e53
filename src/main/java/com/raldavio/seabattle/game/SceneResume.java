/*
 * Offers, for a one- or two-player game in progress, a choice between starting the round again and
 * continuing it. Show stores which mode it covers, and the two buttons' touch handlers read that
 * value on release: new game switches scene and calls newGame(true), continue only switches back.
 * A press enlarges a button to 1.05, and any release on the scene returns both to
 * Values.BUTTON_UP. reanimate slides the buttons in from opposite sides.
 */
package com.raldavio.seabattle.game;

import com.raldavio.seabattle.MainActivity;
import com.raldavio.seabattle.MySprite;
import com.raldavio.seabattle.SoundManager;
import com.raldavio.seabattle.Textures;
import com.raldavio.seabattle.util.Values;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.ease.EaseElasticOut;

public class SceneResume extends CameraScene {
	
	public static final int GAME_TYPE_ONE = 1;
	public static final int GAME_TYPE_TWO = 2;
	
	Sprite background;
	Sprite newgame;
	Sprite cont;
	
	/**
	 * Set only by Show; a value other than GAME_TYPE_ONE or GAME_TYPE_TWO leaves both buttons
	 * playing their sound and doing nothing else.
	 */
	int scene;
	
	/**
	 * One fortieth of the camera height, used to place the buttons: with height 800 a step is 20,
	 * so new game centres at y 480 (24 steps) and continue at 560 (28 steps).
	 */
	float step = MainActivity.mCameraH/40.0f;

	public SceneResume(Camera pCamera) {
		super(pCamera);
		setBackgroundEnabled(false);
		
		background = new MySprite(0, 0, Textures.bg_resume_TR); attachChild(background);
		newgame = new MySprite(MainActivity.mCameraW, MainActivity.mCameraW, Textures.new_TR){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Down and up are consumed by returning true; any other action, such as a move,
				// returns false.
				boolean res = true;
				if (pSceneTouchEvent.isActionDown()){
					setScale(1.05f);
				}
				else if (pSceneTouchEvent.isActionUp()){
					SoundManager.play(SoundManager.BUTTON);
					switch (scene){
					case GAME_TYPE_ONE:
						GameSceneManager.ShowOneScene();
						SceneOnePlayer.newGame(true);
						break;
					case GAME_TYPE_TWO:
						GameSceneManager.ShowTwoScene();
						SceneTwoPlayers.newGame(true);
						break;
					}
				}
				else res = false;
				return res;
			}
		}; attachChild(newgame); registerTouchArea(newgame);
		cont = new MySprite(MainActivity.mCameraW, MainActivity.mCameraW, Textures.cont_TR){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean res = true;
				if (pSceneTouchEvent.isActionDown()){
					setScale(1.05f);
				}
				else if (pSceneTouchEvent.isActionUp()){
					SoundManager.play(SoundManager.BUTTON);
					switch (scene){
					case GAME_TYPE_ONE:
						GameSceneManager.ShowOneScene();
						break;
					case GAME_TYPE_TWO:
						GameSceneManager.ShowTwoScene();
						break;
					}
				}
				else res = false;
				return res;
			}
		}; attachChild(cont); registerTouchArea(cont);
	}
	
	public void Hide(){
		setVisible(false);
		setIgnoreUpdate(true);
	}
	public void Show(int scene){
		setVisible(true);
		setIgnoreUpdate(false);
		this.scene=scene;
	}
	
	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		switch (pSceneTouchEvent.getAction()){
		case TouchEvent.ACTION_UP:
			// This runs before super hands the event to the touch areas, so a release anywhere,
			// even off the button, restores both scales.
			newgame.setScale(Values.BUTTON_UP);
			cont.setScale(Values.BUTTON_UP);
			break;
		}
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}
	
	public void reanimate(){
		MainActivity.mMain.runOnUpdateThread(new Runnable() {			
			@Override
			public void run() {
				newgame.clearEntityModifiers();
				// Over 0.7 s new game moves in from past the right edge while y stays fixed; 0.47
				// instead of 0.5 ends it slightly right of centre (camera 800, button 300: x 259,
				// not 250).
				newgame.registerEntityModifier(new MoveModifier(0.7f, MainActivity.mCameraW+newgame.getWidth(), MainActivity.mCameraW/2-newgame.getWidth()*0.47f, step*24-newgame.getHeight()/2, step*24-newgame.getHeight()/2, EaseElasticOut.getInstance()));
				
				cont.clearEntityModifiers();
				// Continue moves in from just past the left edge to the same x rule, four steps
				// lower.
				cont.registerEntityModifier(new MoveModifier(0.7f, -cont.getWidth(), MainActivity.mCameraW/2-cont.getWidth()*0.47f, step*28-cont.getHeight()/2, step*28-cont.getHeight()/2, EaseElasticOut.getInstance()));
			}
		});
	}
}
