/*
 * Looks up users by userName and three kinds of policy by policyName. Each look-up uses findOne in
 * the collection mapped to its class and returns null when nothing matches. cloudId is not used.
 */
package com.parablu.pcbd.dao.impl;

import com.parablu.pcbd.dao.UserDao;
import com.parablu.pcbd.domain.BackupPolicy;
import com.parablu.pcbd.domain.OfficeBackupPolicy;
import com.parablu.pcbd.domain.SyncPolicy;
import com.parablu.pcbd.domain.User;

import java.util.regex.Pattern;

import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class UserDaoImpl implements UserDao {

	private static final String POLICY_NAME = "policyName";

	private MongoTemplate mongoTemplate;

	public void setMongoTemplate(MongoTemplate mongoTemplate) {
		this.mongoTemplate = mongoTemplate;
	}

	@Override
	public User getUserByName(int cloudId, String userName) {
		// An exact, case-sensitive match on the name, with no case folding.
		return mongoTemplate.findOne(Query.query(Criteria.where("userName").is(userName)), User.class);
	}

	@Override
	public SyncPolicy getSyncPolicyByPolicyName(int cloudId, String policyName) {
		return mongoTemplate.findOne(Query.query(Criteria.where(POLICY_NAME).is(policyName)), SyncPolicy.class);
	}

	@Override
	public BackupPolicy getBackupPolicyByPolicyName(int cloudId, String policyName) {
		return mongoTemplate.findOne(Query.query(Criteria.where(POLICY_NAME).is(policyName)), BackupPolicy.class);
	}

	/**
	 * Policy types are compared case-insensitively ("ODB", "Sharepoint", "SHAREPOINT", "Exchange").
	 */
	@Override
	public OfficeBackupPolicy getOfficeBackupPolicyForPolicyName(int cloudId, String policyName, String policyType) {
		// The policy name must match exactly, while the type must match as a whole string,
		// ignoring case, with Pattern.quote keeping its characters literal. A null policyType
		// makes Pattern.quote throw NullPointerException.
		return mongoTemplate.findOne(Query.query(Criteria.where(POLICY_NAME).is(policyName).and("policyType")
				.regex("^" + Pattern.quote(policyType) + "$", "i")), OfficeBackupPolicy.class);
	}
}
