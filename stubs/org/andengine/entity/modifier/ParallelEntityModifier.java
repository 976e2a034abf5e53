package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering. Runs its modifiers side by side; it ends when the longest of them ends. */
public class ParallelEntityModifier extends EntityModifier {
	private final IEntityModifier[] mEntityModifiers;

	public ParallelEntityModifier(final IEntityModifier... pEntityModifiers) {
		super(longest(pEntityModifiers));
		mEntityModifiers = pEntityModifiers;
	}

	private static float longest(final IEntityModifier[] pEntityModifiers) {
		float duration = 0;
		for (final IEntityModifier modifier : pEntityModifiers) {
			duration = Math.max(duration, modifier.getDuration());
		}
		return duration;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		for (final IEntityModifier modifier : mEntityModifiers) {
			modifier.onUpdate(pSecondsElapsed, pItem);
		}
	}
}
