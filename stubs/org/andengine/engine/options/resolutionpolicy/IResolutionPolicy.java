package org.andengine.engine.options.resolutionpolicy;

/** Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering. How the render view is sized; nothing is drawn here, so it only marks the choice. */
public interface IResolutionPolicy {
}
