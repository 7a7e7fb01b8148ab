/*
 * Callbacks the game implements; GameApp calls create, resize and render on the GL thread, and the
 * other three from the activity's lifecycle.
 */
package com.dalretec.gbd.f;

import javax.microedition.khronos.opengles.GL10;

/**
 * What the game gives GameApp: create() once the GL surface exists, resize(gl, w, h) on each size,
 * render() each frame, pause(), resume(), and dispose() when the app finishes.
 */
public interface GameListener {
	void create();

	void resize(GL10 gl, int width, int height);

	void render();

	void pause();

	void resume();

	void dispose();
}
