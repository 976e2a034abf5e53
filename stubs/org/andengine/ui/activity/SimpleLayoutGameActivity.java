package org.andengine.ui.activity;

import org.andengine.opengl.view.RenderSurfaceView;

/** Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering. A game activity whose render view lies in a layout of its own. */
public abstract class SimpleLayoutGameActivity extends BaseGameActivity {
	protected RenderSurfaceView mRenderSurfaceView;

	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	@Override
	protected void onSetContentView() {
		setContentView(getLayoutID());
		mRenderSurfaceView = findViewById(getRenderSurfaceViewID());
		mRenderSurfaceView.setRenderer(mEngine);
	}
}
