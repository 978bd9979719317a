package com.pg.service;

public interface DNSResolverService {
	
	String getPublicIp(String serverIp, int port);
}
