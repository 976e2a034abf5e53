package org.andengine.util.modifier.ease;

/** Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering. Overshoots and swings in to the end, like a spring. */
public class EaseElasticOut implements IEaseFunction {
	private static final EaseElasticOut INSTANCE = new EaseElasticOut();
	private static final float PERIOD = 0.3f;

	public static EaseElasticOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float p = EaseLinear.getInstance().getPercentage(pSecondsElapsed, pDuration);
		if (p <= 0 || p >= 1) {
			return p <= 0 ? 0 : 1;
		}
		return (float) (Math.pow(2, -10 * p) * Math.sin((p - PERIOD / 4) * 2 * Math.PI / PERIOD) + 1);
	}
}
