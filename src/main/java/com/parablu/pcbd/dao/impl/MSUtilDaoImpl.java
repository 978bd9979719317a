/*
 * Resolves a folder's stored item id in two reads: the Device by its UUID, then that device's
 * destCollection for a folder image at the path with a non-empty odItemId. The template must be
 * set before any lookup.
 */
package com.parablu.pcbd.dao.impl;

import com.parablu.pcbd.dao.MSUtilDao;
import com.parablu.pcbd.domain.BackUpImage;
import com.parablu.pcbd.domain.Device;

import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class MSUtilDaoImpl implements MSUtilDao {

	private MongoTemplate mongoTemplate;

	public void setMongoTemplate(MongoTemplate mongoTemplate) {
		this.mongoTemplate = mongoTemplate;
	}

	/**
	 * OneDrive/SharePoint item id of the folder at the given path, from the backup images of the device; null when
	 * none is known.
	 */
	@Override
	public String getFolderItemId(String path, String deviceUUID) {
		Device device = mongoTemplate.findOne(Query.query(Criteria.where("deviceUUID").is(deviceUUID)), Device.class);
		if (device == null) {
			return null;
		}
		// Split at the last '/': "a/b/c" gives name "c" and parent "a/b", while "c" alone gives a
		// null parent.
		int lastIndex = path.lastIndexOf('/');
		BackUpImage folder = mongoTemplate.findOne(
				BackUpImageDaoImpl.newestFirst(BackUpImageDaoImpl.file(path.substring(lastIndex + 1),
						lastIndex < 0 ? null : path.substring(0, lastIndex)).and("folder").is(true).and("odItemId").nin(null, "")),
				BackUpImage.class, device.getDestCollection());
		return folder == null ? null : folder.getOdItemId();
	}
}
