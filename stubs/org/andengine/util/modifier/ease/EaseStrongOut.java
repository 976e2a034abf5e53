package org.andengine.util.modifier.ease;

/** Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering. Fast start, slowing to the end: a fifth-power curve. */
public class EaseStrongOut implements IEaseFunction {
	private static final EaseStrongOut INSTANCE = new EaseStrongOut();

	public static EaseStrongOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float rest = 1 - EaseLinear.getInstance().getPercentage(pSecondsElapsed, pDuration);
		return 1 - rest * rest * rest * rest * rest;
	}
}
