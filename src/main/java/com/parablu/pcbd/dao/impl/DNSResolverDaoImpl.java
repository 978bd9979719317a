/*
 * Returns every DNSProxyServer document in its mapped collection, whatever cloudId is given. An
 * empty collection yields an empty list rather than null.
 */
package com.parablu.pcbd.dao.impl;

import com.parablu.pcbd.dao.DNSResolverDao;
import com.parablu.pcbd.domain.DNSProxyServer;

import java.util.List;

import org.springframework.data.mongodb.core.MongoTemplate;

public class DNSResolverDaoImpl implements DNSResolverDao {

	private MongoTemplate mongoTemplate;

	public void setMongoTemplate(MongoTemplate mongoTemplate) {
		this.mongoTemplate = mongoTemplate;
	}

	@Override
	public List<DNSProxyServer> getPublicIp(int cloudId) {
		return mongoTemplate.findAll(DNSProxyServer.class);
	}
}
