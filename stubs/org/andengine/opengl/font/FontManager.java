package org.andengine.opengl.font;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering. Keeps the loaded fonts. */
public class FontManager {
	private final List<Font> mFontsLoaded = new ArrayList<Font>();

	public void loadFont(final Font pFont) {
		if (!mFontsLoaded.contains(pFont)) {
			mFontsLoaded.add(pFont);
		}
	}
}
