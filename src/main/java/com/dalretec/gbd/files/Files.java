/*
 * Makes FileHandles for asset paths; nothing is opened until a handle reads.
 */
package com.dalretec.gbd.files;

import android.content.res.AssetManager;

/**
 * The app's assets.
 */
public class Files {
	private final AssetManager assets;

	public Files(AssetManager assets) {
		this.assets = assets;
	}

	/** The asset at path; a doubled "/" counts as one, as AssetManager takes no "//". */
	public FileHandle getFile(String path) {
		// The replace makes one pass without overlaps: "a//b" becomes "a/b", but "a///b" becomes
		// "a//b".
		return new FileHandle(assets, path.replace("//", "/"));
	}
}
