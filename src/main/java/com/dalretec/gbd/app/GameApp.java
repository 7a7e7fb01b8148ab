/*
 * Runs the engine inside an Android activity. initialize fills Engine's statics, builds a
 * full-screen quad and gives a GLSurfaceView this class as its renderer. The GL thread then calls
 * back: onSurfaceCreated makes the texture and calls the game's create once, and onSurfaceChanged
 * records the surface size. onDrawFrame lets the game queue its draws, composes the software
 * screen and uploads it as that texture. The activity's lifecycle calls pass pause, resume and
 * destroy on to the view, the sound and the game.
 */
package com.dalretec.gbd.app;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import com.dalretec.gbd.Engine;
import com.dalretec.gbd.audio.SoundEngine;
import com.dalretec.gbd.f.GameListener;
import com.dalretec.gbd.files.Files;
import com.dalretec.gbd.graphics.Bitmap;
import com.dalretec.gbd.graphics.Graphics;
import com.dalretec.gbd.graphics.g2d.DrawList;
import com.dalretec.gbd.graphics.g2d.Sprites;
import com.dalretec.gbd.utils.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The activity that runs the engine: a GL view that shows the engine's screen, and the listener
 * the game hands in, called on the GL thread's and the activity's events.
 */
public class GameApp extends Activity implements GLSurfaceView.Renderer {
	private GameListener listener;
	private GLSurfaceView view;
	/**
	 * Side of the square texture; it must be at least the screen's width and height, since each
	 * frame copies the screen into its top-left corner.
	 */
	private int textureSize;
	private final int[] texture = new int[1];
	private FloatBuffer quad;
	/**
	 * Kept across surfaces, so the game's create runs once even when a lost GL context makes the
	 * surface, and with it the texture, be created again.
	 */
	private boolean started;

	/**
	 * Sets the engine going for listener on a width by height screen with the given number of
	 * background layers, shown through a textureSize square GL texture.
	 */
	public void initialize(GameApp app, GameListener listener, int width, int height, int backgrounds,
			int textureSize) {
		Engine.app = app;
		Engine.graphics = new Graphics(width, height);
		Engine.files = new Files(app.getAssets());
		Engine.audio = new SoundEngine();
		Engine.sprites = new Sprites(backgrounds);
		Engine.drawList = new DrawList();
		this.listener = listener;
		this.textureSize = textureSize;
		// The share of the texture that the screen covers: a 480 by 800 screen in a 1024 texture
		// gives u 0.46875 and v 0.78125.
		float u = (float) width / textureSize, v = (float) height / textureSize;
		quad = ByteBuffer.allocateDirect(64).order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Four vertices of x, y, u, v (64 bytes) in the order top-left, bottom-left, top-right,
		// bottom-right, so the triangle strip covers the whole surface with texture row 0 at the
		// top.
		quad.put(new float[] { -1, 1, 0, 0, -1, -1, 0, v, 1, 1, u, 0, 1, -1, u, v });
		view = new GLSurfaceView(app);
		view.setRenderer(app);
		app.setContentView(view);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glGenTextures(1, texture, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// Null data allocates the texture without filling it; each frame overwrites the corner
		// that the screen covers.
		gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGB, textureSize, textureSize, 0, GL10.GL_RGB,
				GL10.GL_UNSIGNED_BYTE, null);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// Both pointers share the 16-byte stride of four floats; positions start at float 0 and
		// texture coordinates at float 2.
		gl.glVertexPointer(2, GL10.GL_FLOAT, 16, quad.position(0));
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 16, quad.position(2));
		if (!started) {
			started = true;
			listener.create();
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Logger.log("surface " + width + "x" + height);
		Engine.graphics.setSurfaceSize(width, height);
		gl.glViewport(0, 0, width, height);
		listener.resize(gl, width, height);
	}

	/** A frame of the game, then its screen drawn over the whole surface. */
	@Override
	public void onDrawFrame(GL10 gl) {
		// The game queues its draws first, so Sprites.render can compose them onto the screen
		// before the screen is uploaded.
		listener.render();
		Engine.sprites.render();
		Bitmap screen = Engine.sprites.getScreen();
		gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, 0, 0, screen.getWidth(), screen.getHeight(), GL10.GL_RGB,
				GL10.GL_UNSIGNED_BYTE, screen.getBuffer());
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The GL thread is paused before the game's pause, so no frame renders while the game is
		// paused.
		view.onPause();
		Engine.audio.pause();
		listener.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		view.onResume();
		Engine.audio.resume();
		listener.resume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Engine.audio.dispose();
		listener.dispose();
	}

	/** The game's assets are plain: it gives no key. */
	public boolean isEncrypted() {
		return false;
	}

	public String getKey() {
		return null;
	}

	public int getCipherStart() {
		return 0;
	}

	public int getCipherStep() {
		return 0;
	}
}
