package org.andengine.engine.options.resolutionpolicy;

/** Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering. Keeps the camera's ratio; nothing is drawn here. */
public class RatioResolutionPolicy implements IResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
