/*
 * Carries a single server name string through one getter and one setter.
 */
package com.parablu.pcbd.domain;

public class JobConfig {

	private String serverName;

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
}
