/*
 * A static audio holder. loadSounds must run first: it stores the engine and the default shared
 * preferences, and loads the intro music and one Sound for each SOUNDS_OGG entry from the mfx/
 * asset folder. The sound and vibration switches are stored in the preferences and default to on.
 * play reads them each time it is called.
 */
package com.raldavio.seabattle;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.ui.activity.BaseGameActivity;

public class SoundManager {
	private static final String SOUND = "sound";
	private static final String VIBRO = "vibro";

	/**
	 * These constants index SOUNDS_OGG and mSounds, so their values must match the order of the
	 * file names in the array.
	 */
	public static final int BUTTON = 0;
	public static final int WIN = 1;
	public static final int LOSE = 2;
	public static final int HIT =3;
	public static final int MISS =4;
	public static final int CANT_SHOOT=5;//Таким образом SOUNDS_OGG должны находиться в папке assets
	public static final int KILL =6;

	public static final String[] SOUNDS_OGG = {"button.ogg", "win.mp3", "lose.mp3", "hit.mp3", "miss.mp3","cant_shoot.ogg", "kill_ship.mp3"};

	public static Music mIntro;
	public static Sound[] mSounds = new Sound[SOUNDS_OGG.length];

	private static SharedPreferences fSharedPreferences;
	private static Engine mEngine;

	public static void loadSounds(BaseGameActivity main) {
		mEngine = main.getEngine();

		fSharedPreferences = 
				PreferenceManager.getDefaultSharedPreferences(main);

		SoundFactory.setAssetBasePath("mfx/");
		MusicFactory.setAssetBasePath("mfx/");
		// An IOException is swallowed, so if one asset fails, that slot and all later mSounds
		// slots stay null.
		try {

			mIntro = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), main, "BOUCLE.mp3");

			for (int i=0; i < SOUNDS_OGG.length; i++)
			{
				mSounds[i] = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), main,SOUNDS_OGG[i]);
			}

		} catch (IOException e) {

		}
	}

	//параметры музыки
	public static void playMusic(){
		mIntro.play();
	}

	public static void pauseMusic(){
		mIntro.pause();
	}

	public static void resumeMusic(){
		mIntro.resume();
	}
	public static void stopMusic(){
		mIntro.stop();
	}


	/**
	 * id must be one of the constants 0 to 6. mSounds[id] plays only while the sound switch is on.
	 */
	public static void play(int  id)
	{
		if (getSound() == true)
		{
			mSounds[id].play();
			// The device vibrates only when sound is on: 60 ms for BUTTON, 200 ms for WIN, LOSE
			// and KILL, and 100 ms for HIT, while MISS and CANT_SHOOT don't vibrate.
			if (getVibro() == true)
				switch (id){
				case BUTTON:
					mEngine.vibrate(60);
					break;
				case WIN:
				case LOSE:
				case KILL:
					mEngine.vibrate(200);
					break;
				case HIT:
					mEngine.vibrate(100);
					break;
				}
		}

	}

	public static void setSound(boolean on_off)
	{
		fSharedPreferences.edit().putBoolean(SOUND, on_off).commit();

	}
	public static boolean getSound()
	{
		return  fSharedPreferences.getBoolean(SOUND, true);

	}
	public static void setVibro(boolean on_off)
	{
		fSharedPreferences.edit().putBoolean(VIBRO, on_off).commit();

	}
	public static boolean getVibro()
	{
		return  fSharedPreferences.getBoolean(VIBRO, true);

	}

	/**
	 * Each toggle reads the stored value and writes back its negation.
	 */
	public static void changeSound()
	{
		setSound(!getSound());
	}
	public static void changeVibro()
	{
		setVibro(!getVibro());
	}

	public static boolean onSound(){
		return	getSound();
	}

	public static boolean onVibro(){
		return	getVibro();
	}
}
