package org.andengine.engine.handler;

/** Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering. Work the engine runs at every update. */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);
}
