/*
 * A sprite built with the main activity's vertex buffer manager. Hide and Show switch visibility
 * and updates together, so a hidden sprite is neither drawn nor updated.
 */
package com.raldavio.seabattle;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class MySprite extends Sprite {
	
	public MySprite(float pX, float pY, ITextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion, MainActivity.mMain.getVertexBufferObjectManager());
		setSize(getWidth(),getHeight());
	}
	
	
	@Override
	public float getHeight() {
		return super.getHeight();
	}
	@Override
	public float getWidth() {
		return super.getWidth();
	}
	
	public void Hide(){
		setVisible(false);
		setIgnoreUpdate(true);
	}
	
	public void Show(){
		setVisible(true);
		setIgnoreUpdate(false);
	}
}
