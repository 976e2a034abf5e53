package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

/** Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering. A typeface at a size on its texture; nothing is drawn. */
public class Font {
	private final FontManager mFontManager;
	private final ITexture mTexture;

	public Font(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface,
			final float pSize) {
		mFontManager = pFontManager;
		mTexture = pTexture;
	}

	public void load() {
		mTexture.load();
		mFontManager.loadFont(this);
	}
}
