package org.andengine.engine.options;

/** Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering. */
public enum ScreenOrientation {
	LANDSCAPE_FIXED, PORTRAIT_FIXED
}
