package org.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.modifier.IEntityModifier;

/**
 * Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering.
 * Keeps the entity tree. A point maps from local to parent coordinates by the scale about the
 * scale centre, then the rotation (degrees, clockwise with y down) about the rotation centre, then
 * the position.
 */
public class Entity implements IEntity {
	protected float mX, mY;
	protected float mRotation, mRotationCenterX, mRotationCenterY;
	protected float mScaleX = 1, mScaleY = 1, mScaleCenterX, mScaleCenterY;
	private boolean mVisible = true;
	private boolean mIgnoreUpdate;
	private IEntity mParent;
	private final List<IEntity> mChildren = new ArrayList<IEntity>();
	private final List<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	@Override
	public float getX() { return mX; }

	@Override
	public float getY() { return mY; }

	@Override
	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	@Override
	public float getRotation() { return mRotation; }

	@Override
	public void setRotation(final float pRotation) { mRotation = pRotation; }

	public void setRotationCenter(final float pX, final float pY) {
		mRotationCenterX = pX;
		mRotationCenterY = pY;
	}

	public void setScale(final float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	public void setScaleCenter(final float pX, final float pY) {
		mScaleCenterX = pX;
		mScaleCenterY = pY;
	}

	public boolean isVisible() { return mVisible; }

	public void setVisible(final boolean pVisible) { mVisible = pVisible; }

	public boolean isIgnoreUpdate() { return mIgnoreUpdate; }

	public void setIgnoreUpdate(final boolean pIgnoreUpdate) { mIgnoreUpdate = pIgnoreUpdate; }

	@Override
	public IEntity getParent() { return mParent; }

	@Override
	public void setParent(final IEntity pEntity) { mParent = pEntity; }

	public void attachChild(final IEntity pEntity) {
		pEntity.setParent(this);
		mChildren.add(pEntity);
	}

	public int getChildCount() { return mChildren.size(); }

	public void detachChildren() {
		for (final IEntity child : mChildren) {
			child.setParent(null);
		}
		mChildren.clear();
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	public void clearEntityModifiers() {
		mEntityModifiers.clear();
	}

	/** Runs the modifiers, then the children; nothing while updates are ignored. */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (mIgnoreUpdate) {
			return;
		}
		for (final IEntityModifier modifier : new ArrayList<IEntityModifier>(mEntityModifiers)) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) {
				mEntityModifiers.remove(modifier);
			}
		}
		for (final IEntity child : new ArrayList<IEntity>(mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/** The point of the scene, given in this entity's own coordinates. */
	public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
		float[] point = { pX, pY };
		if (mParent instanceof Entity) {
			point = ((Entity) mParent).convertSceneCoordinatesToLocalCoordinates(pX, pY);
		}
		float x = point[0] - mX - mRotationCenterX;
		float y = point[1] - mY - mRotationCenterY;
		final double angle = Math.toRadians(-mRotation);
		final float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
		final float rx = x * cos - y * sin + mRotationCenterX;
		final float ry = x * sin + y * cos + mRotationCenterY;
		point[0] = (rx - mScaleCenterX) / mScaleX + mScaleCenterX;
		point[1] = (ry - mScaleCenterY) / mScaleY + mScaleCenterY;
		return point;
	}
}
