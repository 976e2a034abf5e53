package org.andengine.opengl.texture;

/** Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering. */
public interface ITexture {
	int getWidth();

	int getHeight();

	void load();
}
