package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering. */
public interface IEntityModifier {
	float getDuration();

	boolean isFinished();

	/** Moves the modifier on by at most the seconds given; returns the seconds it used. */
	float onUpdate(float pSecondsElapsed, IEntity pItem);
}
