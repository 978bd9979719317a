/*
 * Holds an application's client id, client secret key and tenant id as three plain strings, each
 * read and set only through its own getter and setter.
 */
package com.parablu.pcbd.domain;

public class C2CAppSettings {

	private String clientId;
	private String clientSecretKey;
	private String tenantId;

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getClientSecretKey() {
		return clientSecretKey;
	}

	public void setClientSecretKey(String clientSecretKey) {
		this.clientSecretKey = clientSecretKey;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
}
