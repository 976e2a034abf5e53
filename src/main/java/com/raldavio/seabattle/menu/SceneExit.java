/*
 * A yes/no exit confirmation drawn as a static panel and prompt text, with two buttons.
 * reanimate() slides the buttons in from opposite edges to a row at y = 848 * scaleFactor. A
 * release on a button plays the click sound and calls reanimate(1) or reanimate(2). These spin
 * that button off the bottom of the screen and then either call MainActivity.mMain.onFinish() or
 * return to the menu through MenuSceneManager. A press enlarges a button to 1.1, and
 * onSceneTouchEvent restores both scales on any release in the scene. All movement is scheduled on
 * the update thread.
 */
package com.raldavio.seabattle.menu;

import com.raldavio.seabattle.MainActivity;
import com.raldavio.seabattle.MySprite;
import com.raldavio.seabattle.SoundManager;
import com.raldavio.seabattle.Textures;
import com.raldavio.seabattle.util.Values;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.EaseStrongOut;

public class SceneExit extends CameraScene {
    private Sprite background;
    private Sprite exit_txt;
    private Sprite yes;
    private Sprite no;

	public SceneExit(Camera pCamera) {
		super(pCamera);

		this.setBackgroundEnabled(false);

		background = new MySprite(134 * MainActivity.scaleFactor,
				660 * MainActivity.scaleFactor, Textures.wanttoexit_TR);

		this.attachChild(background);

		exit_txt = new MySprite(214 * MainActivity.scaleFactor,
				765 * MainActivity.scaleFactor, Textures.wanttoexit_txt_TR);
		this.attachChild(exit_txt);

		yes = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH,
				Textures.yes_TR) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Moves and other actions return false, so this button leaves them unhandled.
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.1f);
				} else if (pSceneTouchEvent.isActionUp()) {
					SoundManager.play(SoundManager.BUTTON);
					reanimate(1);
				} else {
					return false;
				}
				return true;
			}
		};
		this.attachChild(yes);
		this.registerTouchArea(yes);

		no = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH,
				Textures.no_TR) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.1f);
				} else if (pSceneTouchEvent.isActionUp()) {
					SoundManager.play(SoundManager.BUTTON);
					reanimate(2);
				} else {
					return false;
				}
				return true;
			}
		};
		this.attachChild(no);
		this.registerTouchArea(no);
	}

	public void Hide() {
		this.setVisible(false);
		this.setIgnoreUpdate(true);
	}

	public void Show() {
		this.setVisible(true);
		this.setIgnoreUpdate(false);
	}

	/**
	 * The scale reset runs before super dispatches to the touch areas, so it also covers a press
	 * that slides off a button before release; the button's own up branch leaves the scale as
	 * reset.
	 */
	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		switch (pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_UP:
			yes.setScale(Values.BUTTON_UP);
			no.setScale(Values.BUTTON_UP);
			break;
		default:
			break;
		}
		return super.onSceneTouchEvent(pSceneTouchEvent);
	};

	public void reanimate() {
		MainActivity.mMain.runOnUpdateThread(new Runnable() {
			public void run() {
				yes.clearEntityModifiers();
				// Worked layout for camera width 720 and buttons 100 wide: yes moves x from 820 to
				// 240 and no from -100 to 380, which leaves a 40 px gap (0.4 of a width) centred
				// on x = 360.
				yes.registerEntityModifier(new MoveModifier(2,
						MainActivity.mCameraW + yes.getWidth(),
						MainActivity.mCameraW / 2 - 1.2f * yes.getWidth(),
						848 * MainActivity.scaleFactor,
						848 * MainActivity.scaleFactor, EaseStrongOut
								.getInstance()));
				no.clearEntityModifiers();
				no.registerEntityModifier(new MoveModifier(2,
						(-no.getWidth()), MainActivity.mCameraW / 2
								+ 0.2f * no.getWidth(),
						848 * MainActivity.scaleFactor,
						848 * MainActivity.scaleFactor, EaseStrongOut
								.getInstance()));
			}
		});
	}

	/**
	 * Only choices 1 and 2 act; any other value schedules a no-op.
	 */
	public void reanimate(final int choice) {
		MainActivity.mMain.runOnUpdateThread(new Runnable() {
			public void run() {
				switch (choice) {
				case 1:
					yes.clearEntityModifiers();
					// The parallel modifier ends when its longer child, the 0.6 s spin, ends, so
					// onFinish runs after the 0.5 s drop below mCameraH + height/2 has completed.
					yes.registerEntityModifier(new ParallelEntityModifier(
							new MoveModifier(0.5f, MainActivity.mCameraW / 2
									- yes.getWidth() * 1.2f,
									-yes.getWidth() / 2,
									MainActivity.mCameraH / 2,
									MainActivity.mCameraH + yes.getHeight() / 2,
									EaseLinear.getInstance()),
							new RotationByModifier(0.6f, 360)) {
						@Override
						protected void onModifierFinished(IEntity pItem) {
							MainActivity.mMain.onFinish();
						}
					});
					break;
				case 2:
					no.clearEntityModifiers();
					// This mirrors the yes exit: the button leaves past the right edge instead of
					// the left, and the finish returns to the menu scene.
					no.registerEntityModifier(new ParallelEntityModifier(
							new MoveModifier(0.5f, MainActivity.mCameraW / 2
									+ no.getWidth() * 0.2f,
									MainActivity.mCameraW + no.getWidth() / 2,
									MainActivity.mCameraH / 2,
									MainActivity.mCameraH + no.getHeight() / 2,
									EaseLinear.getInstance()),
							new RotationByModifier(0.6f, 360)) {
						@Override
						protected void onModifierFinished(IEntity pItem) {
							MenuSceneManager.ShowMenuScene();
						}
					});
					break;
				default:
					break;
				}
			}
		});
	}
}
