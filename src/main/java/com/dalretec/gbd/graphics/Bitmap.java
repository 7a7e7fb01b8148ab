/*
 * Wraps a CCGbd2DPicture that is either created blank at a given size and pixel format or decoded
 * from a file's bytes, and forwards drawing, size and buffer queries to it. Blending is one static
 * setting shared by all bitmaps. The fill color is kept packed in colorKey: setColorRgba sets it
 * and render applies it.
 */
package com.dalretec.gbd.graphics;

import com.dalretec.gbd.Engine;
import com.dalretec.gbd.app.GameApp;
import com.dalretec.gbd.files.FileHandle;
import com.dalretec.gbd.graphics.g2d.CCGbd2DPicture;
import com.dalretec.gbd.utils.EngineException;

import java.nio.ByteBuffer;

public class Bitmap {
	private static BlendMode blendMode = BlendMode.SourceOver;
	final CCGbd2DPicture picture;
	int color;
	int colorKey = 0;

	int drawOrder = 0;

	public Bitmap(int width, int height, PixelFormat format) {
		this.picture = new CCGbd2DPicture(width, height, PixelFormat.toId(format));
		setColorRgba(0.0F, 0.0F, 0.0F, 0.0F);
		render();
	}

	public Bitmap(FileHandle file) {
		try {
			byte[] data = file.readBytes();
			GameApp app = Engine.app;
			// When the app reports encryption, the key bytes, key length, cipher start and cipher
			// step are passed to the decoder along with the data.
			if (!app.isEncrypted())
				this.picture = new CCGbd2DPicture(data, 0, data.length, 0);
			else
				this.picture = new CCGbd2DPicture(data, 0, data.length, 0,
						app.getKey().getBytes(), app.getKey().length(), app.getCipherStart(), app.getCipherStep());
		} catch (Exception e) {
			// Any failure, including the file read, is rethrown as an EngineException that names
			// the file.
			throw new EngineException("Couldn't load file: " + file, e);
		}
	}

	public static void setBlendMode(BlendMode blendMode) {
		Bitmap.blendMode = blendMode;
		// Every mode except None maps to the same native flag 1, so the picture layer only tells
		// on from off, while getBlendMode still returns the exact mode chosen.
		if (blendMode == BlendMode.None)
			CCGbd2DPicture.setBlend(0);
		else {
			CCGbd2DPicture.setBlend(1);
		}
	}

	public static BlendMode getBlendMode() {
		return blendMode;
	}

	public void render() {
		this.picture.fill(this.colorKey);
	}

	public void setColorRgba(float r, float g, float b, float a) {
		this.colorKey = Color.pack(r, g, b, a);
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void drawBitmap(Bitmap picture, int x, int y, int srcX, int srcY,
			int width, int height) {
		this.picture.blit(picture.picture, srcX, srcY, x, y, width, height);
	}

	public void drawBitmapEx(Bitmap picture, int x, int y, int srcX, int srcY,
			int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
		// Unlike drawBitmap, this passes the destination x and y before the source coordinates.
		this.picture.blitScaled(picture.picture, x, y, srcX, srcY, srcWidth,
				srcHeight, dstWidth, dstHeight);
	}

	public int getWidth() {
		return this.picture.getWidth();
	}

	public void setDrawOrder(int order) {
		this.drawOrder = order;
	}

	public int getHeight() {
		return this.picture.getHeight();
	}

	public int getStride() {
		return this.picture.getStride();
	}

	public int getDepth() {
		return this.picture.getDepth();
	}

	public int getPitch() {
		return this.picture.getPitch();
	}

	public ByteBuffer getBuffer() {
		return this.picture.getBuffer();
	}

	public PixelFormat getFormat() {
		return PixelFormat.fromId(this.picture.getFormatId());
	}

	public void dispose() {
		this.picture.dispose();
	}
}
