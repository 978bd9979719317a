/*
 * Carries a single public IP string through one getter and one setter.
 */
package com.parablu.pcbd.domain;

public class DNSProxyServer {

	private String publicIp;

	public String getPublicIp() {
		return publicIp;
	}

	public void setPublicIp(String publicIp) {
		this.publicIp = publicIp;
	}
}
