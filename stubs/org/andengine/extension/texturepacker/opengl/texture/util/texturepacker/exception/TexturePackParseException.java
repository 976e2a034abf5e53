package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception;

/** Stand-in for the TexturePacker extension of the AndEngine game engine, which no registry serves: plain, no rendering. */
public class TexturePackParseException extends Exception {
	public TexturePackParseException(final Throwable pThrowable) {
		super(pThrowable);
	}

	public TexturePackParseException(final String pMessage) {
		super(pMessage);
	}
}
