package org.andengine.audio.music;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering. Keeps the music made for the engine. */
public class MusicManager {
	private final List<Music> mMusics = new ArrayList<Music>();

	void add(final Music pMusic) {
		mMusics.add(pMusic);
	}
}
