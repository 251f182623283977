/*
 * Holds a generated file's name and its content.
 */
package com.obviro.nvcore;

/**
 * A file made on request: its name and its bytes, streamed by NVResourceProvider as a download.
 */
public class DynamicResource {

	private final String filename;
	private final byte[] data;

	public DynamicResource(String filename, byte[] data) {
		this.filename = filename;
		this.data = data;
	}

	public String getFilename() {
		return filename;
	}

	/**
	 * Returns the held array itself, not a copy.
	 */
	public byte[] getData() {
		return data;
	}
}
