package org.andengine.opengl.texture;

/** Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering. How a texture is filtered; nothing is drawn, so it only marks the choice. */
public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();
}
