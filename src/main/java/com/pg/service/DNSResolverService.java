/*
 * Declares a lookup that returns a public IP string for a host name within a cloud.
 */
package com.pg.service;

public interface DNSResolverService {
	
	String getPublicIp(String hostname, int cloudId);
}
