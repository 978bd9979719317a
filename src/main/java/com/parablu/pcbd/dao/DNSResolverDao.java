/*
 * Lists the DNS proxy server records of a cloud.
 */
package com.parablu.pcbd.dao;

import com.parablu.pcbd.domain.DNSProxyServer;

import java.util.List;

public interface DNSResolverDao {

	List<DNSProxyServer> getPublicIp(int cloudId);
}
