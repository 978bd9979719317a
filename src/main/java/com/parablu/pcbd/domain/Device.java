/*
 * Describes one device record, keyed by a MongoDB ObjectId and a UUID and tied to a user by name.
 * It also carries its OS and device type strings, a destination collection, a temporary path and a
 * lowercase-path flag. Each field has exactly one getter and one setter and nothing else.
 */
package com.parablu.pcbd.domain;

import org.bson.types.ObjectId;

public class Device {

	/**
	 * TYPE offers ONEDRIVE, SHAREPOINT and OUTLOOK, but deviceType and osType are plain Strings,
	 * so nothing here limits them to these values.
	 */
	public enum TYPE {
		ONEDRIVE, SHAREPOINT, OUTLOOK
	}

	private ObjectId id;
	private String deviceUUID;
	private String userName;
	private String osType;
	private String deviceType;
	private String destCollection;
	private String deviceTempPath;
	/**
	 * A primitive flag, so it reads false until setLowercasePathConversionEnabled(true) is called.
	 */
	private boolean lowercasePathConversionEnabled;

	public ObjectId getId() {
		return id;
	}

	public void setId(ObjectId id) {
		this.id = id;
	}

	public String getDeviceUUID() {
		return deviceUUID;
	}

	public void setDeviceUUID(String deviceUUID) {
		this.deviceUUID = deviceUUID;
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

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getDestCollection() {
		return destCollection;
	}

	public void setDestCollection(String destCollection) {
		this.destCollection = destCollection;
	}

	public String getDeviceTempPath() {
		return deviceTempPath;
	}

	public void setDeviceTempPath(String deviceTempPath) {
		this.deviceTempPath = deviceTempPath;
	}

	public boolean isLowercasePathConversionEnabled() {
		return lowercasePathConversionEnabled;
	}

	public void setLowercasePathConversionEnabled(boolean lowercasePathConversionEnabled) {
		this.lowercasePathConversionEnabled = lowercasePathConversionEnabled;
	}
}
