package org.andengine.audio.sound;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering. Keeps the sounds made for the engine. */
public class SoundManager {
	private final List<Sound> mSounds = new ArrayList<Sound>();

	void add(final Sound pSound) {
		mSounds.add(pSound);
	}
}
