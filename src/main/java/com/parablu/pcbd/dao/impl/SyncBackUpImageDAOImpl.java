/*
 * Stores sync backup images with the same query shapes as BackUpImageDaoImpl, reusing its
 * newestFirst and file helpers. Each call chooses the collection from its mini cloud and user
 * arguments instead of from a Device. The same image saved under different arguments therefore
 * lands in a different collection.
 */
package com.parablu.pcbd.dao.impl;

import com.parablu.pcbd.dao.SyncBackUpImageDAO;
import com.parablu.pcbd.domain.BackUpImage;
import com.parablu.pcbd.domain.MiniCloud;
import com.parablu.pcbd.domain.User;

import java.util.List;

import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

/**
 * Sync images, in a collection of the mini cloud when the file is under one, else of the user. Versions come newest
 * first.
 */
public class SyncBackUpImageDAOImpl implements SyncBackUpImageDAO {

	private MongoTemplate mongoTemplate;

	public void setMongoTemplate(MongoTemplate mongoTemplate) {
		this.mongoTemplate = mongoTemplate;
	}

	/**
	 * The collection name is the prefix plus the mini cloud's name, or the user's name when
	 * miniCloud is null. For example, user "u1" with no mini cloud gives syncBackUpImage_u1. With
	 * both arguments null, user.getUserName() throws NullPointerException.
	 */
	private static String collection(User user, MiniCloud miniCloud) {
		return "syncBackUpImage_" + (miniCloud != null ? miniCloud.getMiniCloudName() : user.getUserName());
	}

	@Override
	public List<BackUpImage> getVersions(int cloudId, String cloudName, String fileUserOwner, String fileName,
			String filePath, User user, MiniCloud miniCloud) {
		// Ignores fileUserOwner, cloudId and cloudName, and matches the name and path exactly.
		return mongoTemplate.find(BackUpImageDaoImpl.newestFirst(BackUpImageDaoImpl.file(fileName, filePath)),
				BackUpImage.class, collection(user, miniCloud));
	}

	@Override
	public void deleteBackUpImageRevision(int cloudId, BackUpImage backUpImage, User user, MiniCloud miniCloud) {
		mongoTemplate.remove(Query.query(Criteria.where("_id").is(backUpImage.getId())), collection(user, miniCloud));
	}

	@Override
	public void saveToBackUpImageDB(int cloudId, BackUpImage backUpImage, User user, MiniCloud miniCloud) {
		// Inserts the image when it has no id and replaces the document with that id otherwise,
		// within the collection chosen for these arguments.
		mongoTemplate.save(backUpImage, collection(user, miniCloud));
	}

	@Override
	public BackUpImage getSyncBackUpImageWithNullPath(int cloudId, String cloudName, String fileName, User user,
			MiniCloud miniCloud) {
		// The null path selects root-level images, and the newest one is returned.
		return getSyncBackUpImageForFile(cloudId, cloudName, fileName, null, false, user, miniCloud);
	}

	@Override
	public BackUpImage getSyncBackUpImageForFile(int cloudId, String cloudName, String fileName, String folderPath,
			boolean readPreference, User user, MiniCloud miniCloud) {
		return mongoTemplate.findOne(BackUpImageDaoImpl.newestFirst(BackUpImageDaoImpl.file(fileName, folderPath)),
				BackUpImage.class, collection(user, miniCloud));
	}
}
