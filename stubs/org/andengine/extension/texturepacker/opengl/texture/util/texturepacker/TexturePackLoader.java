package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.content.res.AssetManager;
import android.util.Xml;

import java.io.InputStream;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.xmlpull.v1.XmlPullParser;

/**
 * Stand-in for the TexturePacker extension of the AndEngine game engine, which no registry serves: plain, no rendering.
 * Reads a pack's XML from the assets: a &lt;texture file width height&gt; element holding one
 * &lt;textureregion id x y width height&gt; element a region. The texture's image must be there too.
 */
public class TexturePackLoader {
	private final TextureManager mTextureManager;
	private final String mAssetBasePath;

	public TexturePackLoader(final TextureManager pTextureManager, final String pAssetBasePath) {
		mTextureManager = pTextureManager;
		mAssetBasePath = pAssetBasePath;
	}

	public TexturePack loadFromAsset(final AssetManager pAssetManager, final String pAssetPath)
			throws TexturePackParseException {
		BitmapTextureAtlas texture = null;
		final TexturePackTextureRegionLibrary library = new TexturePackTextureRegionLibrary();
		try (InputStream in = pAssetManager.open(mAssetBasePath + pAssetPath)) {
			final XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				if (parser.getName().equals("texture")) {
					pAssetManager.open(mAssetBasePath + parser.getAttributeValue(null, "file")).close();
					texture = new BitmapTextureAtlas(mTextureManager, number(parser, "width"),
							number(parser, "height"), TextureOptions.BILINEAR);
				} else if (parser.getName().equals("textureregion")) {
					library.put(number(parser, "id"), new TextureRegion(texture, number(parser, "x"),
							number(parser, "y"), number(parser, "width"), number(parser, "height")));
				}
			}
		} catch (final Exception e) {
			throw new TexturePackParseException(e);
		}
		if (texture == null) {
			throw new TexturePackParseException("No texture in " + pAssetPath);
		}
		return new TexturePack(texture, library);
	}

	private static int number(final XmlPullParser pParser, final String pName) {
		return Integer.parseInt(pParser.getAttributeValue(null, pName));
	}
}
