package org.andengine.opengl.vbo;

/** Stand-in for the AndEngine game engine (GLES2 API), which no registry serves: plain, no rendering. Nothing is drawn, so there are no vertex buffers to manage. */
public class VertexBufferObjectManager {
}
