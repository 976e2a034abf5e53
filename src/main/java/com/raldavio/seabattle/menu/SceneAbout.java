/*
 * An overlay scene holding one background sprite that slides in from the right with a bounce and,
 * on release, opens the app gallery. Show parks the sprite at (mCameraW, mCameraW). reanimate()
 * then moves x from mCameraW to 0 over 1.2 s at y = 0. reanimate(int) moves x from 0 to -mCameraW
 * over 0.9 s and then hands control back through MenuSceneManager.ShowMenuScene. Each slide runs
 * on the engine update thread and clears earlier modifiers first, so a new slide replaces one
 * still running.
 */
package com.raldavio.seabattle.menu;

import com.raldavio.seabattle.MainActivity;
import com.raldavio.seabattle.MySprite;
import com.raldavio.seabattle.Textures;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class SceneAbout extends CameraScene {
    Sprite google;
    Sprite background;

	public SceneAbout(Camera pCamera) {
		super(pCamera);

		this.setBackgroundEnabled(false);

		background = new MySprite(MainActivity.mCameraW, MainActivity.mCameraW,
				Textures.bg_about_TR) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Opens the gallery on release, and returns true so the event goes no further.
				if (pSceneTouchEvent.isActionUp()) MainActivity.showAppGallery();
				return true;
			}
		};
		// The scene calls onAreaTouched only for registered areas, so without this the gallery tap
		// never fires.
		this.registerTouchArea(background);
		this.attachChild(background);
	}

	public void Hide() {
		this.setVisible(false);
		// Ignoring updates also freezes any move modifier still in progress until Show re-enables
		// updates.
		this.setIgnoreUpdate(true);
	}

	public void Show() {
		background.setPosition(MainActivity.mCameraW, MainActivity.mCameraW);
		this.setVisible(true);
		this.setIgnoreUpdate(false);
	}

	public void reanimate() {
		MainActivity.mMain.runOnUpdateThread(new Runnable() {
			public void run() {
				background.clearEntityModifiers();
				background.registerEntityModifier(new MoveModifier(1.2f,
						MainActivity.mCameraW, 0, 0, 0, EaseBounceOut
								.getInstance()));
			}
		});
	}

	public void reanimate(int choice) {
		MainActivity.mMain.runOnUpdateThread(new Runnable() {
			public void run() {
				background.clearEntityModifiers();
				background.registerEntityModifier(new MoveModifier(0.9f, 0,
						-MainActivity.mCameraW, 0, 0, EaseBounceOut
								.getInstance()) {
					protected void onModifierFinished(IEntity pItem) {
						MenuSceneManager.ShowMenuScene();
					};
				});
			}
		});
	}
}
