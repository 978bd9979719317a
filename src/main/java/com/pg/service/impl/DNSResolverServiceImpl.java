/*
 * Resolves a host name to an IPv4 address by querying A records, through the dnsjava library,
 * against a DNS server chosen for the cloud. That server is the public IP of the first
 * DNSProxyServer stored for the cloud id, or a fixed address when none is set. The host name
 * itself is returned whenever resolution fails.
 */
package com.pg.service.impl;

import com.parablu.pcbd.dao.CloudDao;
import com.parablu.pcbd.dao.DNSResolverDao;
import com.parablu.pcbd.domain.DNSProxyServer;
import com.pg.service.DNSResolverService;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.xbill.DNS.ARecord;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.Record;
import org.xbill.DNS.SimpleResolver;
import org.xbill.DNS.Type;

public class DNSResolverServiceImpl implements DNSResolverService {
	private static Logger logger = LogManager.getLogger(DNSResolverServiceImpl.class);
	
	@Autowired
	private CloudDao cloudDao;
	
	@Autowired
	private DNSResolverDao  dnsResolverDao;
	
	@Override
	public String getPublicIp(String hostname, int cloudId) {
		String dnsServer = null;
		// Starting value and fallback: after a failed lookup or any exception, the caller gets the
		// host name back unchanged.
		String publicIp = hostname;
		try {
			List<DNSProxyServer> dnsProxyServer = dnsResolverDao.getPublicIp(cloudId);
			if (!CollectionUtils.isEmpty(dnsProxyServer) && (dnsProxyServer.get(0) != null)) {
				dnsServer = dnsProxyServer.get(0).getPublicIp();
			}
			if(StringUtils.isEmpty(dnsServer)) {
				// Used when the DAO returns no entries, a null first entry, or an empty public IP.
				dnsServer = "203.0.113.10";
			}
	        SimpleResolver resolver = new SimpleResolver(dnsServer);
	        Lookup lookup = new Lookup(hostname, Type.A);
	        
	        lookup.setResolver(resolver);
	        
	        Record[] records = lookup.run();
	        
	        if (lookup.getResult() == Lookup.SUCCESSFUL) {
	            // Each A record overwrites publicIp, so when the answer holds several A records,
	            // the address of the last one is returned.
	            for (Record record : records) {
	                if (record instanceof ARecord) {
	                    ARecord aRecord = (ARecord) record;
	                    publicIp = aRecord.getAddress().getHostAddress();
						logger.debug("IP Address: " + publicIp);
	                }
	            }
	        } else {
	            logger.error("Lookup failed: " + lookup.getErrorString());
	        }
		} catch (Exception e) {
			logger.error("Exception in getting the public ip",e);
	        e.printStackTrace();
		}
    	return publicIp;
	}

	public void setDnsResolverDao(DNSResolverDao dnsResolverDao) {
		this.dnsResolverDao = dnsResolverDao;
	
	}
}
