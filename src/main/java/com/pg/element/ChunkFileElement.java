/*
 * Describes one file by its name, complete path, device UUID and a list of chunk strings, as a
 * mutable bean that checks none of them.
 */
package com.pg.element;

import java.util.List;

public class ChunkFileElement {

	private String fileName;
	private String fileCompletePath;
	private String deviceUUID;
	private List<String> fileChunks;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileCompletePath() {
		return fileCompletePath;
	}

	public void setFileCompletePath(String fileCompletePath) {
		this.fileCompletePath = fileCompletePath;
	}

	public String getDeviceUUID() {
		return deviceUUID;
	}

	public void setDeviceUUID(String deviceUUID) {
		this.deviceUUID = deviceUUID;
	}

	public List<String> getFileChunks() {
		return fileChunks;
	}

	/**
	 * Keeps the caller's list object itself, so later changes to that list show through
	 * getFileChunks.
	 */
	public void setFileChunks(List<String> fileChunks) {
		this.fileChunks = fileChunks;
	}
}
