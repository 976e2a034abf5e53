package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering. Turns the entity by the given degrees, evenly over its duration. */
public class RotationByModifier extends EntityModifier {
	private final float mRotation;

	public RotationByModifier(final float pDuration, final float pRotation) {
		super(pDuration);
		mRotation = pRotation;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		final float step = mDuration == 0 ? mRotation : mRotation * pSecondsElapsed / mDuration;
		pItem.setRotation(pItem.getRotation() + step);
	}
}
