package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

/** Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering. A font with an outline of its own colour. */
public class StrokeFont extends Font {
	public StrokeFont(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface,
			final float pSize, final boolean pAntiAlias, final int pFillColor, final float pStrokeWidth,
			final int pStrokeColor) {
		super(pFontManager, pTexture, pTypeface, pSize);
	}
}
