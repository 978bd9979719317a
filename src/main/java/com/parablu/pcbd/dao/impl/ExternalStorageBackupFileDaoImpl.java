/*
 * Saves chunk details and finds them by md5 in the collection mapped to ChunkDetail. One look-up
 * matches the user exactly; the other adds an inclusive upload-time bound, an optional
 * case-insensitive user match, and a newest-upload-first sort.
 */
package com.parablu.pcbd.dao.impl;

import com.parablu.pcbd.dao.ExternalStorageBackupFileDao;
import com.parablu.pcbd.domain.ChunkDetail;

import java.util.regex.Pattern;

import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class ExternalStorageBackupFileDaoImpl implements ExternalStorageBackupFileDao {

	private MongoTemplate mongoTemplate;

	public void setMongoTemplate(MongoTemplate mongoTemplate) {
		this.mongoTemplate = mongoTemplate;
	}

	@Override
	public void saveChunkDetail(int cloudId, ChunkDetail chunkDetail) {
		mongoTemplate.save(chunkDetail);
	}

	@Override
	public ChunkDetail getChunkDetailForMd5AndUserName(int cloudId, String md5, String userName) {
		// The user name match is exact and case-sensitive, and there is no sort, so when
		// duplicates exist which one is returned is not fixed.
		return mongoTemplate.findOne(Query.query(Criteria.where("md5").is(md5).and("userName").is(userName)),
				ChunkDetail.class);
	}

	/**
	 * Latest chunk detail of the md5 uploaded no later than the given time; of the given user unless the user is null.
	 */
	@Override
	public ChunkDetail getChunkDetailUploadedBefore(int cloudId, String md5, String userName, long uploadedTime,
			boolean ignoreCase) {
		// lte makes the bound inclusive, so an upload at exactly uploadedTime qualifies.
		Criteria criteria = Criteria.where("md5").is(md5).and("uploadedTime").lte(uploadedTime);
		if (userName != null) {
			// Pattern.quote wraps the name so that characters such as dots match literally, and
			// the ^ and $ anchors force a whole-name match. Option "i" folds case, so "UserA" then
			// also matches "usera".
			criteria.and("userName").regex("^" + Pattern.quote(userName) + "$", ignoreCase ? "i" : "");
		}
		return mongoTemplate.findOne(Query.query(criteria).with(Sort.by(Sort.Direction.DESC, "uploadedTime")),
				ChunkDetail.class);
	}
}
