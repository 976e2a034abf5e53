package org.andengine.entity;

/** Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering. A node of the scene tree. */
public interface IEntity {
	float getX();

	float getY();

	void setPosition(float pX, float pY);

	float getRotation();

	void setRotation(float pRotation);

	IEntity getParent();

	void setParent(IEntity pEntity);

	void onUpdate(float pSecondsElapsed);
}
