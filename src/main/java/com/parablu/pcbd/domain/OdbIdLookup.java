/*
 * Pairs a user name with a folder name in a plain bean, each field with its own getter and setter.
 */
package com.parablu.pcbd.domain;

public class OdbIdLookup {

	private String userName;
	private String folderName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}
}
