/*
 * Reads single configuration documents of three types, each from the collection Spring Data maps
 * to its class. Every method uses an empty query, so findOne returns whichever document MongoDB
 * yields first, whatever cloudId is given. Null comes back when the collection is empty.
 */
package com.parablu.pcbd.dao.impl;

import com.parablu.pcbd.dao.CloudDao;
import com.parablu.pcbd.domain.C2CAppSettings;
import com.parablu.pcbd.domain.CloudProperties;
import com.parablu.pcbd.domain.MSAppSetting;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Query;

public class CloudDaoImpl implements CloudDao {

	private static Logger logger = LogManager.getLogger(CloudDaoImpl.class);

	private MongoTemplate mongoTemplate;

	public void setMongoTemplate(MongoTemplate mongoTemplate) {
		this.mongoTemplate = mongoTemplate;
	}

	@Override
	public CloudProperties getCloudProperties(int cloudId) {
		CloudProperties cloudProperties = mongoTemplate.findOne(new Query(), CloudProperties.class);
		// The null check keeps the debug log line from failing when no properties document exists;
		// the result is returned unchanged either way.
		if (cloudProperties != null) {
			logger.debug("cloud properties loaded, mount point: " + cloudProperties.getMntParacloudPath());
		}
		return cloudProperties;
	}

	@Override
	public MSAppSetting getMSAppSetting(int cloudId) {
		return mongoTemplate.findOne(new Query(), MSAppSetting.class);
	}

	@Override
	public C2CAppSettings getC2CAppSettings(int cloudId) {
		return mongoTemplate.findOne(new Query(), C2CAppSettings.class);
	}
}
