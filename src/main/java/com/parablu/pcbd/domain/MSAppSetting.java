/*
 * Holds four strings as a plain bean: a client id, a client secret key, a tenant id and a client
 * token URL. It does no checks of its own, and any of them may be null.
 */
package com.parablu.pcbd.domain;

public class MSAppSetting {

	private String clientId;
	private String clientSecretKey;
	private String tenantId;
	private String clientTokenURL;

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

	public String getClientTokenURL() {
		return clientTokenURL;
	}

	public void setClientTokenURL(String clientTokenURL) {
		this.clientTokenURL = clientTokenURL;
	}
}
