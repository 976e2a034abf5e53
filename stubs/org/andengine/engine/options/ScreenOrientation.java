package org.andengine.engine.options;

/** Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering. */
public enum ScreenOrientation {
	PORTRAIT_FIXED
}
