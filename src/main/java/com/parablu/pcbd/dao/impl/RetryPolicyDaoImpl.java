/*
 * Keeps retry policies keyed by policyName, and look-up records that tie user names to folder
 * names, in the collections mapped to RetryPolicyTable and OdbIdLookup. cloudId is not used.
 */
package com.parablu.pcbd.dao.impl;

import com.parablu.pcbd.dao.RetryPolicyDao;
import com.parablu.pcbd.domain.OdbIdLookup;
import com.parablu.pcbd.domain.RetryPolicyTable;

import java.util.List;

import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class RetryPolicyDaoImpl implements RetryPolicyDao {

	private MongoTemplate mongoTemplate;

	public void setMongoTemplate(MongoTemplate mongoTemplate) {
		this.mongoTemplate = mongoTemplate;
	}

	@Override
	public RetryPolicyTable getRetryPolicy(int cloudId, String policyName) {
		return mongoTemplate.findOne(Query.query(Criteria.where("policyName").is(policyName)), RetryPolicyTable.class);
	}

	/**
	 * Stores the policy in place of the one of the same name.
	 */
	@Override
	public void saveRetryPolicy(int cloudId, RetryPolicyTable retryPolicy) {
		// The remove and the insert are two separate writes. Between them no policy of that name
		// exists, and if the insert fails the old policy is already gone. Removing first keeps the
		// insert from leaving two documents with the same name.
		mongoTemplate.remove(Query.query(Criteria.where("policyName").is(retryPolicy.getPolicyName())),
				RetryPolicyTable.class);
		mongoTemplate.insert(retryPolicy);
	}

	@Override
	public List<OdbIdLookup> getOdbIdsForLookup(int cloudId, String userName) {
		// An unknown user gives an empty list.
		return mongoTemplate.find(Query.query(Criteria.where("userName").is(userName)), OdbIdLookup.class);
	}

	@Override
	public void saveOdbIdLookup(int cloudId, OdbIdLookup odbIdLookup) {
		// Unlike save, insert fails on an existing id. It does not check for an earlier record
		// with the same user or folder, so repeated calls add duplicates.
		mongoTemplate.insert(odbIdLookup);
	}

	@Override
	public String getuserNameForOdbFoldernName(int cloudId, String folderName) {
		OdbIdLookup odbIdLookup = mongoTemplate.findOne(Query.query(Criteria.where("folderName").is(folderName)),
				OdbIdLookup.class);
		// Null when no record has that folder name; when several do, the first one found wins.
		return odbIdLookup == null ? null : odbIdLookup.getUserName();
	}
}
