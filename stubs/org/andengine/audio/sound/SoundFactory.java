package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

/** Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering. Opens sounds from the assets; a missing file is an IOException. */
public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext,
			final String pAssetPath) throws IOException {
		pContext.getAssets().open(sAssetBasePath + pAssetPath).close();
		final Sound sound = new Sound();
		pSoundManager.add(sound);
		return sound;
	}
}
