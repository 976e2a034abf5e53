package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering. Runs over its duration on the engine's time and calls onModifierFinished at its end. */
public abstract class EntityModifier implements IEntityModifier {
	protected final float mDuration;
	private float mSecondsElapsed;
	private boolean mStarted;
	private boolean mFinished;

	protected EntityModifier(final float pDuration) {
		mDuration = pDuration;
	}

	@Override
	public float getDuration() {
		return mDuration;
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	protected float getSecondsElapsed() {
		return mSecondsElapsed;
	}

	@Override
	public final float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		if (!mStarted) {
			mStarted = true;
			onManagedInitialize(pItem);
		}
		final float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
		mSecondsElapsed += used;
		onManagedUpdate(used, pItem);
		if (mSecondsElapsed >= mDuration) {
			mFinished = true;
			onModifierFinished(pItem);
		}
		return used;
	}

	protected void onManagedInitialize(final IEntity pItem) {
	}

	protected abstract void onManagedUpdate(float pSecondsElapsed, IEntity pItem);

	protected void onModifierFinished(final IEntity pItem) {
	}
}
