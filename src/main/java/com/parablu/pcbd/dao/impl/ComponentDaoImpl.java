/*
 * Reads components and patches their nested properties by componentName, and looks up job configs
 * by serverName, all through MongoTemplate in the collections mapped to Components and JobConfig.
 * Each update sets a single nested key and leaves the rest of the document as it is. cloudId is
 * not used.
 */
package com.parablu.pcbd.dao.impl;

import com.parablu.pcbd.dao.ComponentDao;
import com.parablu.pcbd.domain.Components;
import com.parablu.pcbd.domain.JobConfig;

import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

public class ComponentDaoImpl implements ComponentDao {

	private static final String COMPONENT_NAME = "componentName";
	/**
	 * Ends in a dot so that appending a key forms a dotted path, such as
	 * componentsProperties.noOfThreadsUsed. That path sets one nested field instead of replacing
	 * the whole map.
	 */
	private static final String PROPERTIES = "componentsProperties.";

	private MongoTemplate mongoTemplate;

	public void setMongoTemplate(MongoTemplate mongoTemplate) {
		this.mongoTemplate = mongoTemplate;
	}

	@Override
	public Components getComponents(String componentName, int cloudId) {
		return mongoTemplate.findOne(Query.query(Criteria.where(COMPONENT_NAME).is(componentName)), Components.class);
	}

	@Override
	public void updateComponentProperties(String componentName, int cloudId, long noOfThreadsUsed) {
		// The count is written as a string, so 8 is stored as "8" and readers must parse it. Only
		// the first matching component changes; nothing changes when none matches.
		mongoTemplate.updateFirst(Query.query(Criteria.where(COMPONENT_NAME).is(componentName)),
				Update.update(PROPERTIES + "noOfThreadsUsed", String.valueOf(noOfThreadsUsed)), Components.class);
	}

	@Override
	public void updatePGOverloadLimitInComponentProperties(String componentName, int cloudId, String pgOverloadLimit) {
		// The limit is stored exactly as passed, null included, with no parsing or range check.
		mongoTemplate.updateFirst(Query.query(Criteria.where(COMPONENT_NAME).is(componentName)),
				Update.update(PROPERTIES + "pgOverloadLimit", pgOverloadLimit), Components.class);
	}

	@Override
	public JobConfig getJobConfigByServerName(int cloudId, String serverName) {
		return mongoTemplate.findOne(Query.query(Criteria.where("serverName").is(serverName)), JobConfig.class);
	}
}
