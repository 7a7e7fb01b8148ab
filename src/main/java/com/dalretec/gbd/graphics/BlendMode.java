/*
 * Settings for Bitmap.setBlendMode: None copies source pixels over, and SourceOver mixes them in
 * by alpha.
 */
package com.dalretec.gbd.graphics;

public enum BlendMode {
	None, SourceOver
}
