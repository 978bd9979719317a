/*
 * Writes a sync overview record with save. The record is inserted when it has no id and replaces
 * the stored one with the same id otherwise; cloudId is not used.
 */
package com.parablu.pcbd.dao.impl;

import com.parablu.pcbd.dao.UserSyncOverViewDao;
import com.parablu.pcbd.domain.UserSyncOverView;

import org.springframework.data.mongodb.core.MongoTemplate;

public class UserSyncOverViewDaoImpl implements UserSyncOverViewDao {

	private MongoTemplate mongoTemplate;

	public void setMongoTemplate(MongoTemplate mongoTemplate) {
		this.mongoTemplate = mongoTemplate;
	}

	@Override
	public void saveUserSyncOverViewToDB(int cloudId, UserSyncOverView userSyncOverView) {
		mongoTemplate.save(userSyncOverView);
	}
}
