package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

/** Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering. Opens music from the assets; a missing file is an IOException. */
public class MusicFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext,
			final String pAssetPath) throws IOException {
		pContext.getAssets().open(sAssetBasePath + pAssetPath).close();
		final Music music = new Music();
		pMusicManager.add(music);
		return music;
	}
}
