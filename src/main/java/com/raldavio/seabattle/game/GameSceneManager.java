/*
 * Acts as a container scene that owns the five game screens, keeps one of them shown and forwards
 * touches to it. The constructor creates and attaches all five. Each static Show method hides the
 * other four, shows one and records it in mCurrentScene, which onSceneTouchEvent then uses to
 * route each touch. The child scenes are held in static fields, so the static methods reach them
 * without an instance, and constructing a second manager replaces them.
 */
package com.raldavio.seabattle.game;

import com.raldavio.seabattle.MainActivity;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class GameSceneManager 	extends Scene 
{
	public enum SceneNum {
	ONE_PLAYER,
	TWO_PLAYERS,
	BLUETOOTH,
	RESUME,
	END
	}
	
	/**
	 * Stays unset until one of the static Show methods runs, so a Show call should come before
	 * touches arrive.
	 */
	static public SceneNum mCurrentScene;
	static SceneOnePlayer mSceneOnePlayer;	
	static SceneTwoPlayers mSceneTwoPlayers;
	static SceneEndGame mSceneEndGame;
	static SceneResume m_SceneResume;
	static SceneBluetooth mSceneBluetooth;
	
	
	public GameSceneManager(Camera camera) {		
		mSceneOnePlayer = new SceneOnePlayer(camera);
		mSceneTwoPlayers= new SceneTwoPlayers(camera);	
		m_SceneResume = new SceneResume(camera);
		mSceneEndGame = new SceneEndGame(camera);	
		mSceneBluetooth= new SceneBluetooth(camera);			
		
		// Children draw in attach order, so the end-game scene is drawn last and above the rest.
		attachChild(mSceneOnePlayer);
		attachChild(mSceneTwoPlayers);	
		attachChild(mSceneBluetooth);
		attachChild(m_SceneResume);
		attachChild(mSceneEndGame);		
	}
	
	public void Hide()
	{
		// Ignoring updates also stops the child scenes from being updated while the manager is
		// hidden.
		setVisible(false);
		setIgnoreUpdate(true);
	}
	
	public void Show(SceneNum scene){
		
		switch (scene) {
		case ONE_PLAYER:			
			// A game still in progress is offered for resume instead of being restarted; only
			// otherwise does newGame start a fresh one.
			if (SceneOnePlayer.isResume()) 
				ShowResumeScene(SceneResume.GAME_TYPE_ONE);			
			else {
				ShowOneScene();
				SceneOnePlayer.newGame(true);
			}
			break;
		
		case TWO_PLAYERS:			
			if (SceneTwoPlayers.isResume())
				ShowResumeScene(SceneResume.GAME_TYPE_TWO);
			else {
				ShowTwoScene();
				SceneTwoPlayers.newGame(true);
			}
			break;		
			
		case BLUETOOTH:			
			ShowBluetoothScene();
			SceneBluetooth.newGame(true);
			break;
		}
		// RESUME and END have no case, so for them Show only makes the manager visible and
		// updating again.
		setVisible(true);
		setIgnoreUpdate(false);
	}
	
	
//**********************************************************************************************************
	
	static public void ShowOneScene()
	{	
		// Ads are hidden only when no purchase was made; the resume, end and Bluetooth screens
		// leave ad visibility as it is.
		if (MainActivity.mMain.purchased == false) MainActivity.setVisibleAds(false,false); 
		
		mSceneOnePlayer.Show();
		mSceneTwoPlayers.Hide();		
		mSceneBluetooth.Hide();
		
		m_SceneResume.Hide();
		mSceneEndGame.Hide();		
		
		mCurrentScene = SceneNum.ONE_PLAYER;
	}
	
	static public void ShowTwoScene()
	{	
		if (MainActivity.mMain.purchased == false) MainActivity.setVisibleAds(false,false);
		
		mSceneOnePlayer.Hide();
		mSceneTwoPlayers.Show();
		
		mSceneBluetooth.Hide();
		m_SceneResume.Hide();
		mSceneEndGame.Hide();		
		
		mCurrentScene = SceneNum.TWO_PLAYERS;		
	}
	
	
	static public void ShowResumeScene(int player)
	{	
		mSceneOnePlayer.Hide();
		mSceneTwoPlayers.Hide();
		
		mSceneBluetooth.Hide();
		m_SceneResume.Show(player);
		m_SceneResume.reanimate();
		mSceneEndGame.Hide();
		
		mCurrentScene = SceneNum.RESUME;
	}
	
	static public void ShowEndGameScene(int p1ships, int p2ships)
	{	
		mSceneOnePlayer.Hide();
		mSceneTwoPlayers.Hide();
		
		mSceneBluetooth.Hide();
		m_SceneResume.Hide();
		mSceneEndGame.Show();
		mSceneEndGame.reanimate(p1ships, p2ships);
		
		
		mCurrentScene = SceneNum.END;		
	}	
	
	static public void ShowBluetoothScene()
	{	
		mSceneOnePlayer.Hide();
		mSceneTwoPlayers.Hide();
		
		mSceneBluetooth.Show();
		m_SceneResume.Hide();
		mSceneEndGame.Hide();
		
		mCurrentScene = SceneNum.BLUETOOTH;
	}
	
	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {				
		
		switch (mCurrentScene) {
		case ONE_PLAYER:
			mSceneOnePlayer.onSceneTouchEvent(pSceneTouchEvent);
			break;
		
		case TWO_PLAYERS:
			mSceneTwoPlayers.onSceneTouchEvent(pSceneTouchEvent);
			break;
			
		case BLUETOOTH:
			mSceneBluetooth.onSceneTouchEvent(pSceneTouchEvent);
			break;			
			
		case RESUME:
			m_SceneResume.onSceneTouchEvent(pSceneTouchEvent);
			break;
			
		case END:
			mSceneEndGame.onSceneTouchEvent(pSceneTouchEvent);
			break;	
		}		
		// The touch is passed to the parent handler after the current child has seen it, whatever
		// the child returned.
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}	


}
