/*
 * The main menu: a static background and four buttons. Two open scenes through
 * MenuSceneManager.ShowOneScene and ShowTwoScene, one starts MainActivity.chooseBluetooth, and one
 * calls removeAds. The button sprites and layout steps are static, so the static reanimate() can
 * be triggered without an instance; it slides every button in from the right to rows measured in
 * twelfths of camera height and twenty-fourths of width. A press shrinks or grows a button to
 * Values.BUTTON_DOWN, and onSceneTouchEvent restores all four on any release. The private handler
 * only logs messages carrying the AD_* and ON_* codes.
 */
package com.raldavio.seabattle.menu;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.raldavio.seabattle.MainActivity;
import com.raldavio.seabattle.MySprite;
import com.raldavio.seabattle.SoundManager;
import com.raldavio.seabattle.Textures;
import com.raldavio.seabattle.util.Values;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseLinear;

public class SceneMenu extends CameraScene {
    /**
     * These static references are overwritten by each new SceneMenu, so reanimate and the scene
     * touch reset act on the sprites of the most recently built instance.
     */
    static Sprite with_android;
    static Sprite with_friend;
    static Sprite via_bluetooth;
    static Sprite remove_ads;
    /**
     * Set once when the class is first loaded, by integer division: a 1280 px high camera gives
     * step = 106, not 106.67. If MainActivity.mCameraH or mCameraW are not yet set at that point,
     * the steps are wrong for the life of the process.
     */
    static int step = MainActivity.mCameraH / 12;
    static int stepw = MainActivity.mCameraW / 24;
    public static boolean neverRunBluetooth = true;
    public static final int AD_REQUEST_SUCCEEDED = 101;
    public static final int AD_REQUEST_FAILED = 102;
    public static final int ON_SHOW_MODAL_AD = 103;
    public static final int ON_DISMISS_MODAL_AD = 104;
    public static final int ON_LEAVE_APP = 105;
    public static final int ON_CLICK = 106;


    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs this
     * scene, so messages are handled there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AD_REQUEST_SUCCEEDED:
                    Log.d("InMobi TEST", "AD_REQUEST_SUCCEEDED");
                    break;
                case AD_REQUEST_FAILED:
                    // Senders of AD_REQUEST_FAILED must set msg.obj, because it is read with
                    // toString().
                    Log.d("InMobi TEST", "AD_REQUEST_FAILED" + msg.obj.toString());
                    break;
                case ON_SHOW_MODAL_AD:
                    Log.d("InMobi TEST", "ON_SHOW_MODAL_AD");
                    break;
                case ON_DISMISS_MODAL_AD:
                    Log.d("InMobi TEST", "ON_DISMISS_MODAL_AD");
                    break;
                case ON_LEAVE_APP:
                    Log.d("InMobi TEST", "ON_LEAVE_APP");
                    break;
                case ON_CLICK:
                    Log.d("InMobi TEST", "ON_CLICK");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    public SceneMenu(Camera pCamera) {
        super(pCamera);

		this.setBackgroundEnabled(false);

		attachChild(new MySprite(0, 0, Textures.bg_menu_TR));

		with_android = new MySprite(MainActivity.mCameraW,
				MainActivity.mCameraW, Textures.btn_with_android_TR) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(Values.BUTTON_DOWN);
				} else if (pSceneTouchEvent.isActionUp()) {
					// This button restores its own scale and opens its scene directly on release;
					// the interstitial is requested only for users who have not purchased.
					this.setScale(Values.BUTTON_UP);
					SoundManager.play(SoundManager.BUTTON);
					MenuSceneManager.ShowOneScene();
					if (!MainActivity.mMain.purchased){
						MainActivity.showInterstitial(false);
                    }
				} else
					return false;
				return true;
			}
		};
		attachChild(with_android);
		registerTouchArea(with_android);

		with_friend = new MySprite(MainActivity.mCameraW,
				MainActivity.mCameraW, Textures.btn_with_friend_TR) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(Values.BUTTON_DOWN);
				} else if (pSceneTouchEvent.isActionUp()) {
					SoundManager.play(SoundManager.BUTTON);
					MenuSceneManager.ShowTwoScene();
				} else
					return false;
				return true;
			}
		};
		attachChild(with_friend);
		registerTouchArea(with_friend);

		via_bluetooth = new MySprite(MainActivity.mCameraW,
				MainActivity.mCameraW, Textures.btn_via_bluetooth_TR) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(Values.BUTTON_DOWN);
				} else if (pSceneTouchEvent.isActionUp()) {
					SoundManager.play(SoundManager.BUTTON);
					// The connection flag is cleared before the Bluetooth chooser opens.
					MainActivity.mConnect = false;
					MainActivity.chooseBluetooth();
				} else
					return false;
				return true;
			}
		};
		attachChild(via_bluetooth);
		this.registerTouchArea(via_bluetooth);

		remove_ads = new MySprite(MainActivity.mCameraW,
				MainActivity.mCameraW, Textures.btn_remove_ads_TR) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					// The scale centre is moved to the middle of the sprite's current scaled size,
					// so the press effect grows about its centre.
					this.setScaleCenter(getWidthScaled() / 2,
							getHeightScaled() / 2);
					this.setScale(Values.BUTTON_DOWN);
				} else if (pSceneTouchEvent.isActionUp()) {
					SoundManager.play(SoundManager.BUTTON);
					MainActivity.mMain.removeAds();
				} else
					return false;
				return true;
			}
		};
        // For purchased users the sprite is still created, and still moved and rescaled by
        // reanimate and onSceneTouchEvent, but it is never attached or touchable.
        if (!MainActivity.mMain.purchased) {
            attachChild(remove_ads);
            registerTouchArea(remove_ads);

		}

		reanimate();
	}


    public void hideRemoveAds()
    {
        if(remove_ads != null)
            remove_ads.setVisible(false);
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
     * The durations fall from 2 s to 0.8 s, so the buttons land in reverse order, remove_ads
     * first. Music playback is requested each time the menu animates in.
     */
    public static void reanimate() {
		MainActivity.mMain.runOnUpdateThread(new Runnable() {
			public void run() {
				SoundManager.playMusic();
				with_android.clearEntityModifiers();
				// Worked layout for a 720 x 1280 camera: stepw = 30 and step = 106. with_android
				// ends at x = 30 and y = 508.8. with_friend ends at 720 - width - 30 on the same
				// row, a mirrored margin. via_bluetooth is centred at y = 763.2, and remove_ads
				// sits at x = 0, y = 1007.
				with_android
						.registerEntityModifier(new MoveModifier(2,
								MainActivity.mCameraW + with_android.getWidth(),
								stepw * 1.0f, step * 4.80f, step * 4.80f,
								EaseBounceOut.getInstance()));
				with_friend.clearEntityModifiers();
				with_friend.registerEntityModifier(new MoveModifier(1.6f,
						MainActivity.mCameraW + with_friend.getWidth(),
						MainActivity.mCameraW - with_friend.getWidth() - stepw * 1.0f, step * 4.80f, step * 4.80f,
						EaseBounceOut.getInstance()));
				via_bluetooth.clearEntityModifiers();
				via_bluetooth.registerEntityModifier(new MoveModifier(1.2f,
						MainActivity.mCameraW + via_bluetooth.getWidth(),
						(MainActivity.mCameraW - via_bluetooth.getWidth()) / 2 , step * 7.20f, step * 7.20f,
						EaseBounceOut.getInstance()));
				remove_ads.clearEntityModifiers();
				remove_ads.registerEntityModifier(new MoveModifier(0.8f,
						MainActivity.mCameraW + remove_ads.getWidth(), 0,step * 9.50f, step * 9.50f,
						EaseBounceOut.getInstance()));

			}
		});
	}

	/**
	 * Choices 1 and 2 slide the chosen button left from its current position to x = -mCameraW in
	 * 0.4 s, keeping its y. When the slide finishes, the matching scene is opened. Other values do
	 * nothing.
	 */
	public void reanimate(final int choice) {
		MainActivity.mMain.runOnUpdateThread(new Runnable() {
			public void run() {
				switch (choice) {
				case 1:
					with_android.clearEntityModifiers();
					with_android.registerEntityModifier(new ParallelEntityModifier(
							new MoveModifier(0.4f, with_android.getX(),
									-MainActivity.mCameraW, with_android.getY(),
									with_android.getY(), EaseLinear
											.getInstance())) {
						@Override
						protected void onModifierFinished(IEntity pItem) {
							MenuSceneManager.ShowOneScene();
						}
					});
					break;
				case 2:
					with_friend.clearEntityModifiers();
					with_friend.registerEntityModifier(new ParallelEntityModifier(
							new MoveModifier(0.4f, with_friend.getX(),
									-MainActivity.mCameraW, with_friend.getY(),
									with_friend.getY(), EaseLinear
											.getInstance())) {
						@Override
						protected void onModifierFinished(IEntity pItem) {
							MenuSceneManager.ShowTwoScene();
						}
					});
					break;
				default:
					break;
				}
			}
		});
	}

    /**
     * Every release anywhere in the scene resets all four buttons before super dispatches the
     * event to the touch areas. Buttons whose up branch does not rescale therefore return to
     * normal size.
     */
    @Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		switch (pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_UP:
			with_android.setScale(Values.BUTTON_UP);
			with_friend.setScale(Values.BUTTON_UP);
			via_bluetooth.setScale(Values.BUTTON_UP);
			remove_ads.setScale(Values.BUTTON_UP);
			break;
		default:
			break;
		}
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}
}
