package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

/** Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering. The view the game shows in: nothing is drawn; its touches go to the engine in camera coordinates. */
public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void setRenderer(final Engine pEngine) {
		mEngine = pEngine;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pMotionEvent) {
		if (mEngine == null || getWidth() == 0 || getHeight() == 0) {
			return false;
		}
		final Camera camera = mEngine.getCamera();
		final float x = camera.getXMin() + pMotionEvent.getX() * camera.getWidth() / getWidth();
		final float y = camera.getYMin() + pMotionEvent.getY() * camera.getHeight() / getHeight();
		mEngine.onTouch(TouchEvent.obtain(x, y, pMotionEvent.getActionMasked()));
		return true;
	}
}
