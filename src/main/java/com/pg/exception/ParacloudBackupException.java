/*
 * An unchecked exception that carries an int code beside its message, read back through
 * getResponseCode, so callers need not declare it.
 */
package com.pg.exception;

public class ParacloudBackupException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final int responseCode;

	public ParacloudBackupException(String message, int responseCode) {
		super(message);
		this.responseCode = responseCode;
	}

	public int getResponseCode() {
		return responseCode;
	}
}
