package org.andengine.audio.music;

/** Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering. A piece of music from the assets; it keeps its play state, and no sound is made. */
public class Music {
	private final String mAssetPath;
	private boolean mPlaying;

	Music(final String pAssetPath) {
		mAssetPath = pAssetPath;
	}

	public void play() { mPlaying = true; }

	public void pause() { mPlaying = false; }

	public void resume() { mPlaying = true; }

	public void stop() { mPlaying = false; }

	public boolean isPlaying() { return mPlaying; }
}
