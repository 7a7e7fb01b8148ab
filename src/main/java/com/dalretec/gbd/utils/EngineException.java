/*
 * Unchecked, so loaders can throw it with the file name while keeping the IOException as its
 * cause.
 */
package com.dalretec.gbd.utils;

public class EngineException extends RuntimeException {
	public EngineException(String message, Throwable cause) {
		super(message, cause);
	}
}
