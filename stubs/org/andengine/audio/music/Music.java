package org.andengine.audio.music;

/** Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering. A piece of music from the assets; it keeps its play state, and no sound is made. */
public class Music {
	private boolean mPlaying, mPaused;

	public void play() {
		mPlaying = true;
		mPaused = false;
	}

	/** Only music that plays can be paused, and only paused music resumes. */
	public void pause() {
		if (mPlaying) {
			mPlaying = false;
			mPaused = true;
		}
	}

	public void resume() {
		if (mPaused) {
			mPlaying = true;
			mPaused = false;
		}
	}

	public void stop() {
		mPlaying = false;
		mPaused = false;
	}

	public boolean isPlaying() { return mPlaying; }
}
