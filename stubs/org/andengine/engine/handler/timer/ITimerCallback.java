package org.andengine.engine.handler.timer;

/** Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering. */
public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
