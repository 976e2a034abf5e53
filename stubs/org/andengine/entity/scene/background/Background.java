package org.andengine.entity.scene.background;

/** Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering. The colour behind a scene. */
public class Background {
	public Background(final float pRed, final float pGreen, final float pBlue) {
	}
}
