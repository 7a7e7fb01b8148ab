/*
 * Names one asset and reads it whole on demand: each readBytes reopens the path and copies 8 KB
 * chunks until read reports no more bytes, closing the stream even when a read throws.
 */
package com.dalretec.gbd.files;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileHandle {
	private final AssetManager assets;
	private final String path;

	public FileHandle(AssetManager assets, String path) {
		this.assets = assets;
		this.path = path;
	}

	public byte[] readBytes() throws IOException {
		try (InputStream in = assets.open(path)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] chunk = new byte[8192];
			for (int n; (n = in.read(chunk)) > 0;)
				out.write(chunk, 0, n);
			return out.toByteArray();
		}
	}

	@Override
	public String toString() {
		return path;
	}
}
