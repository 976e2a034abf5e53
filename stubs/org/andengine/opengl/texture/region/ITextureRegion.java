package org.andengine.opengl.texture.region;

/** Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering. A rectangle of a texture. */
public interface ITextureRegion {
	float getWidth();

	float getHeight();
}
