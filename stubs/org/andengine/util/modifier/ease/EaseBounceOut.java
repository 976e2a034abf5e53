package org.andengine.util.modifier.ease;

/** Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering. Arrives with three shrinking bounces. */
public class EaseBounceOut implements IEaseFunction {
	private static final EaseBounceOut INSTANCE = new EaseBounceOut();

	public static EaseBounceOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		float p = EaseLinear.getInstance().getPercentage(pSecondsElapsed, pDuration);
		final float k = 7.5625f;
		if (p < 1 / 2.75f) {
			return k * p * p;
		} else if (p < 2 / 2.75f) {
			p -= 1.5f / 2.75f;
			return k * p * p + 0.75f;
		} else if (p < 2.5f / 2.75f) {
			p -= 2.25f / 2.75f;
			return k * p * p + 0.9375f;
		}
		p -= 2.625f / 2.75f;
		return k * p * p + 0.984375f;
	}
}
