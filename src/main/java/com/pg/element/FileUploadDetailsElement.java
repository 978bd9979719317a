/*
 * Answers an upload with a backup id and two sizes. In the backup test, bkpId holds either an
 * image id or an ALREADY_EXISTS marker, and fileSize is in kilobytes.
 */
package com.pg.element;

public class FileUploadDetailsElement {

	private String bkpId;
	private long fileSize;
	private long latestVersionSize;

	public String getBkpId() {
		return bkpId;
	}

	public void setBkpId(String bkpId) {
		this.bkpId = bkpId;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public long getLatestVersionSize() {
		return latestVersionSize;
	}

	public void setLatestVersionSize(long latestVersionSize) {
		this.latestVersionSize = latestVersionSize;
	}
}
