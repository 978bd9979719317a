/*
 * Carries four strings together (a cloud name, a user name, an OS type and a file path) through
 * plain getters and setters. No value is checked, so each stays null until it is set.
 */
package com.pg.element;

public class BluKryptElement {

	private String cloudName;
	private String userName;
	private String osType;
	private String filePath;

	public String getCloudName() {
		return cloudName;
	}

	public void setCloudName(String cloudName) {
		this.cloudName = cloudName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getOsType() {
		return osType;
	}

	public void setOsType(String osType) {
		this.osType = osType;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
