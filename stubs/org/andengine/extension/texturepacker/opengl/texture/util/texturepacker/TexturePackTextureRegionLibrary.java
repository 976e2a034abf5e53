package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.util.SparseArray;

import org.andengine.opengl.texture.region.TextureRegion;

/** Stand-in for the TexturePacker extension of the AndEngine game engine, which no registry serves: plain, no rendering. The regions of a pack by their id. */
public class TexturePackTextureRegionLibrary {
	private final SparseArray<TextureRegion> mRegions = new SparseArray<TextureRegion>();

	public void put(final int pID, final TextureRegion pTextureRegion) {
		mRegions.put(pID, pTextureRegion);
	}

	public TextureRegion get(final int pID) {
		return mRegions.get(pID);
	}
}
