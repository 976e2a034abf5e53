package org.andengine.util.modifier.ease;

/** Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering. Maps the time passed to the share of the way done, 0 at the start and 1 at the end. */
public interface IEaseFunction {
	float getPercentage(float pSecondsElapsed, float pDuration);
}
