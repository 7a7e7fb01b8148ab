package com.dalretec.gbd.f;

import javax.microedition.khronos.opengles.GL10;

/**
 * What the game gives GameApp: e() once the GL surface exists, a(gl, w, h) on each size, a() each
 * frame, b() on pause, c() on resume and d() when the app finishes.
 */
public interface f {
	void e();

	void a(GL10 gl, int width, int height);

	void a();

	void b();

	void c();

	void d();
}
