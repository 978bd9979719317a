/*
 * Reads MiniCloud records through a MongoTemplate that setMongoTemplate must supply before either
 * lookup is called.
 */
package com.pg.dao.impl;

import com.parablu.pcbd.domain.MiniCloud;
import com.pg.dao.SyncFileDao;

import java.util.List;
import java.util.regex.Pattern;

import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class SyncFileDaoImpl implements SyncFileDao {

	private MongoTemplate mongoTemplate;

	public void setMongoTemplate(MongoTemplate mongoTemplate) {
		this.mongoTemplate = mongoTemplate;
	}

	@Override
	public List<MiniCloud> getAllMiniClouds(int cloudId) {
		// cloudId is not used here; every MiniCloud in the collection mapped to that class is
		// returned.
		return mongoTemplate.findAll(MiniCloud.class);
	}

	/**
	 * Mini cloud names are compared case-insensitively, as a file's path names them.
	 */
	@Override
	public MiniCloud getMiniCloudByName(int cloudId, String mcName) {
		// Pattern.quote makes regex characters in mcName match literally, and the ^ and $ anchors
		// require the whole name to match, so "east" finds "East" but not "East2". findOne returns
		// the first match, or null when nothing matches.
		return mongoTemplate.findOne(
				Query.query(Criteria.where("miniCloudName").regex("^" + Pattern.quote(mcName) + "$", "i")),
				MiniCloud.class);
	}
}
