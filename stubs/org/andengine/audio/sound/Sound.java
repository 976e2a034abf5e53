package org.andengine.audio.sound;

/** Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering. A sound from the assets; it counts its plays, and no sound is made. */
public class Sound {
	private int mPlayCount;

	public void play() {
		mPlayCount++;
	}

	public int getPlayCount() {
		return mPlayCount;
	}
}
