/*
 * Software picture and blitter. Its bytes live in the array that backs a heap ByteBuffer, and put
 * and get turn them to and from 0xAARRGGBB, so fill and the blits work in one colour form whatever
 * the layout. Decoding copies an Android bitmap's pixels in and then recycles it. Blending is one
 * static switch for all pictures, read on every blit.
 */
package com.dalretec.gbd.graphics.g2d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.ByteBuffer;

/**
 * A picture in memory: rows of R, G, B (and A for format 0) bytes. Colours come and go as
 * 0xAARRGGBB.
 */
public class CCGbd2DPicture {
	/**
	 * Shared by every picture; setBlend changes how all later blits write.
	 */
	private static boolean blend = true;
	private final int width;
	private final int height;
	private final int formatId;
	private final int bytesPerPixel;
	private ByteBuffer buffer;
	private byte[] pixels;

	public CCGbd2DPicture(int width, int height, int formatId) {
		this.width = width;
		this.height = height;
		this.formatId = formatId;
		// Format 0 has four bytes a pixel; any other id has three and no alpha.
		this.bytesPerPixel = formatId == 0 ? 4 : 3;
		// A heap buffer, so array() gives its storage: writes through pixels show in getBuffer.
		this.buffer = ByteBuffer.allocate(width * height * bytesPerPixel);
		this.pixels = buffer.array();
	}

	/** Decodes PNG or JPEG bytes. */
	public CCGbd2DPicture(byte[] data, int offset, int length, int formatId) {
		this(BitmapFactory.decodeByteArray(data, offset, length), formatId);
	}

	/** Encrypted pictures have no decoder: the game's assets are plain. */
	public CCGbd2DPicture(byte[] data, int offset, int length, int formatId, byte[] key, int keyLength,
			int cipherStart, int cipherStep) {
		throw new UnsupportedOperationException("encrypted pictures are not supported");
	}

	private CCGbd2DPicture(Bitmap image, int formatId) {
		this(image.getWidth(), image.getHeight(), formatId);
		int[] argb = new int[width * height];
		image.getPixels(argb, 0, width, 0, 0, width, height);
		// i times bytesPerPixel is the pixel's byte offset, since getPixels fills rows at a stride
		// of width.
		for (int i = 0; i < argb.length; i++)
			put(i * bytesPerPixel, argb[i]);
		image.recycle();
	}

	public static void setBlend(int on) {
		blend = on != 0;
	}

	private void put(int at, int argb) {
		// Bytes go R, G, B, then A only in four-byte pictures: 0x80FF0000 is stored as FF 00 00 in
		// RGB888 and as FF 00 00 80 in RGBA8888.
		pixels[at] = (byte) (argb >> 16);
		pixels[at + 1] = (byte) (argb >> 8);
		pixels[at + 2] = (byte) argb;
		if (bytesPerPixel == 4)
			pixels[at + 3] = (byte) (argb >>> 24);
	}

	private int get(int at) {
		// Three-byte pictures read back as opaque, so as a source they are always copied and never
		// mixed.
		int alpha = bytesPerPixel == 4 ? pixels[at + 3] & 0xFF : 0xFF;
		return alpha << 24 | (pixels[at] & 0xFF) << 16 | (pixels[at + 1] & 0xFF) << 8 | (pixels[at + 2] & 0xFF);
	}

	public void fill(int argb) {
		for (int at = 0; at < pixels.length; at += bytesPerPixel)
			put(at, argb);
	}

	public void blit(CCGbd2DPicture src, int srcX, int srcY, int dstX, int dstY, int width, int height) {
		// blit takes source coordinates before destination ones, while blitScaled takes the
		// destination first.
		blitScaled(src, dstX, dstY, srcX, srcY, width, height, width, height);
	}

	/** Nearest-pixel scaling; with blending on, the source's alpha mixes it over what is there. */
	public void blitScaled(CCGbd2DPicture src, int dstX, int dstY, int srcX, int srcY, int srcWidth,
			int srcHeight, int dstWidth, int dstHeight) {
		// Rows start past any part above the top edge and stop at the bottom edge or at dstHeight;
		// a dstHeight of 0 draws nothing, so the division never runs.
		for (int y = Math.max(0, -dstY); y < dstHeight && dstY + y < height; y++) {
			// Integer division picks the source row: srcHeight 1 drawn into dstHeight 2 maps both
			// y 0 and y 1 to srcY.
			int sy = srcY + y * srcHeight / dstHeight;
			if (sy < 0 || sy >= src.height)
				continue;
			for (int x = Math.max(0, -dstX); x < dstWidth && dstX + x < width; x++) {
				int sx = srcX + x * srcWidth / dstWidth;
				if (sx < 0 || sx >= src.width)
					continue;
				int at = ((dstY + y) * width + dstX + x) * bytesPerPixel;
				int s = src.get((sy * src.width + sx) * src.bytesPerPixel);
				int alpha = s >>> 24;
				if (blend && alpha < 0xFF) {
					int d = get(at);
					// + binds before <<, so the mixed alpha is shifted whole; white at alpha 127
					// over zero bytes gives channels of 255*127/255 = 127.
					s = alpha + (d >>> 24) * (0xFF - alpha) / 0xFF << 24
							| mix(s >> 16, d >> 16, alpha) << 16 | mix(s >> 8, d >> 8, alpha) << 8 | mix(s, d, alpha);
				}
				put(at, s);
			}
		}
	}

	private static int mix(int s, int d, int alpha) {
		return ((s & 0xFF) * alpha + (d & 0xFF) * (0xFF - alpha)) / 0xFF;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** Pixels a row. */
	public int getStride() {
		return width;
	}

	/** Bytes a row. */
	public int getPitch() {
		return width * bytesPerPixel;
	}

	/** Bits a pixel. */
	public int getDepth() {
		return bytesPerPixel * 8;
	}

	public ByteBuffer getBuffer() {
		return buffer;
	}

	public int getFormatId() {
		return formatId;
	}

	public void dispose() {
		buffer = null;
		pixels = null;
	}
}
