package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;

/** Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering. A scene laid out in the camera's own coordinates. */
public class CameraScene extends Scene {
	protected final Camera mCamera;

	public CameraScene(final Camera pCamera) {
		mCamera = pCamera;
	}
}
