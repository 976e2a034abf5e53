package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/** Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering. A rectangle of a texture. */
public interface ITextureRegion {
	ITexture getTexture();

	float getWidth();

	float getHeight();
}
