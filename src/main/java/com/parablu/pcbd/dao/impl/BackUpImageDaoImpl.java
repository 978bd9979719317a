/*
 * Stores backup images through a MongoTemplate, in the collection that each Device names as its
 * destCollection. Queries are built from the static helpers newestFirst and file.
 * SyncBackUpImageDAOImpl reuses both, so changing their field names or sort order changes both
 * stores. Folder listings go through getChildren, which filters, applies an optional time cutoff,
 * sorts newest first, and then keeps one image per name through latestOfEachName. setMongoTemplate
 * must run before any other method, since each one dereferences the field. No method here uses the
 * cloudId, cloudName, userName or readPreference parameters.
 */
package com.parablu.pcbd.dao.impl;

import com.parablu.pcbd.dao.BackUpImageDao;
import com.parablu.pcbd.domain.BackUpImage;
import com.parablu.pcbd.domain.Device;
import com.pg.helper.constant.PCHelperConstant;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.bson.types.ObjectId;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

/**
 * Backup images of a device, in the device's collection (destCollection). Versions come newest first.
 */
public class BackUpImageDaoImpl implements BackUpImageDao {

	static final String DEVICE_PATH = "devicePath";
	static final String FILE_NAME = "fileName";
	private static final String OD_ITEM_ID = "odItemId";
	/**
	 * The sort key of every newest-first query, and the numeric field that the time cutoff in
	 * getChildren compares against.
	 */
	private static final String MODIFIED_TIME = "lastServerModifiedTime";

	private MongoTemplate mongoTemplate;

	public void setMongoTemplate(MongoTemplate mongoTemplate) {
		this.mongoTemplate = mongoTemplate;
	}

	/**
	 * Sorts by lastServerModifiedTime in descending order. findOne over this query therefore
	 * yields the latest revision, and latestOfEachName relies on the same order to keep the first
	 * image it meets for each name.
	 */
	static Query newestFirst(Criteria criteria) {
		return Query.query(criteria).with(Sort.by(Sort.Direction.DESC, MODIFIED_TIME));
	}

	/**
	 * Matches the file name and folder path exactly. A null folderPath matches documents whose
	 * devicePath is null or absent in MongoDB, which is how the NullPath variants reach items at
	 * the root.
	 */
	static Criteria file(String fileName, String folderPath) {
		return Criteria.where(FILE_NAME).is(fileName).and(DEVICE_PATH).is(folderPath);
	}

	/**
	 * The latest revision of each name among images given newest first; deleted ones left out unless asked for.
	 */
	static List<BackUpImage> latestOfEachName(List<BackUpImage> images, boolean withDeleted) {
		// putIfAbsent keeps the first image met for each name, which is the newest one given the
		// input order. LinkedHashMap preserves the order in which names first appear. Example:
		// input a@30, b@20, a@10 gives a@30 then b@20.
		Map<String, BackUpImage> latest = new LinkedHashMap<>();
		for (BackUpImage image : images) {
			latest.putIfAbsent(image.getFileName(), image);
		}
		List<BackUpImage> children = new ArrayList<>();
		for (BackUpImage image : latest.values()) {
			// The filter runs after the latest revision is picked. A name whose newest revision is
			// DELETED therefore drops out entirely instead of falling back to an older live
			// revision.
			if (withDeleted || !PCHelperConstant.REVISION_STATUS.DELETED.toString().equals(image.getStatus())) {
				children.add(image);
			}
		}
		return children;
	}

	@Override
	public List<BackUpImage> getVersionsEwsId(int cloudId, String cloudName, String fileName, String filePath,
			Device device, String ewsId) {
		// A null or empty ewsId falls back to matching name and path; otherwise only ewsId is
		// matched, and fileName and filePath are ignored.
		Criteria criteria = StringUtils.isEmpty(ewsId) ? file(fileName, filePath) : Criteria.where("ewsId").is(ewsId);
		return mongoTemplate.find(newestFirst(criteria), BackUpImage.class, device.getDestCollection());
	}

	@Override
	public List<BackUpImage> getVersionsBeforeInsertForItemId(int cloudId, String cloudName, Device device,
			String odItemId) {
		return mongoTemplate.find(newestFirst(Criteria.where(OD_ITEM_ID).is(odItemId)), BackUpImage.class,
				device.getDestCollection());
	}

	@Override
	public BackUpImage getDeletedVersionForPathAndItemId(int cloudId, String devicePath, Device device,
			String odItemId) {
		// No sort is applied here, so if several deleted revisions share the same path and item
		// id, which one comes back depends on MongoDB's natural order.
		return mongoTemplate.findOne(Query.query(Criteria.where(DEVICE_PATH).is(devicePath).and(OD_ITEM_ID).is(odItemId)
				.and("status").is(PCHelperConstant.REVISION_STATUS.DELETED.toString())), BackUpImage.class,
				device.getDestCollection());
	}

	@Override
	public void saveImageToBackUp(int cloudId, BackUpImage backUpImage, Device device) {
		mongoTemplate.save(backUpImage, device.getDestCollection());
	}

	@Override
	public BackUpImage getBackupFileForID(int cloudId, ObjectId id, String userName, Device device,
			boolean readPreference) {
		return mongoTemplate.findById(id, BackUpImage.class, device.getDestCollection());
	}

	@Override
	public BackUpImage getBackUpImageForFileWithNullPath(int cloudId, String cloudName, String fileName, Device device) {
		// Passes a null folder path, so the result is the newest image of that name at the device
		// root.
		return getBackUpImageForFile(cloudId, cloudName, fileName, null, device, false);
	}

	@Override
	public BackUpImage getBackUpImageForFile(int cloudId, String cloudName, String fileName, String folderPath,
			Device device, boolean readPreference) {
		return mongoTemplate.findOne(newestFirst(file(fileName, folderPath)), BackUpImage.class,
				device.getDestCollection());
	}

	@Override
	public void saveImageToBackUpDao(int cloudId, String cloudName, BackUpImage backUpImage, Device device) {
		// Same as saveImageToBackUp. MongoTemplate.save inserts an image that has no id and
		// replaces the stored document when the id already exists.
		saveImageToBackUp(cloudId, backUpImage, device);
	}

	@Override
	public void deleteRevision(int cloudId, String cloudName, BackUpImage backUpImage, Device device) {
		// Removes only the document with this image's id; other revisions of the same file stay.
		mongoTemplate.remove(Query.query(Criteria.where("_id").is(backUpImage.getId())), device.getDestCollection());
	}

	@Override
	public List<BackUpImage> getRestBackupFilesForGivenPathfromBackupImage(int cloudId, String cloudName,
			String folderPath, Device device, boolean isExternalStorage, String serverModifiedTime,
			boolean restoreDeletedFiles) {
		return getChildren(Criteria.where(DEVICE_PATH).is(folderPath), device, isExternalStorage, serverModifiedTime,
				restoreDeletedFiles);
	}

	@Override
	public List<BackUpImage> getChildrenByFolderForAgent(int cloudId, String cloudName, String folderPath,
			Device device, boolean isExternalStorage, boolean restoreDeletedFiles) {
		return getChildren(Criteria.where(DEVICE_PATH).is(folderPath), device, isExternalStorage, null,
				restoreDeletedFiles);
	}

	@Override
	public List<BackUpImage> getBaseChildrenByDeviceandTimeStamp(int cloudId, String cloudName, Device device,
			String serverModifiedTime) {
		// A null devicePath selects root items. The external-storage filter is off here, and
		// deleted items are always left out.
		return getChildren(Criteria.where(DEVICE_PATH).is(null), device, false, serverModifiedTime, false);
	}

	@Override
	public List<BackUpImage> getBaseChildrenByDevice(int cloudId, String cloudName, Device device,
			boolean isExternalStorage) {
		return getChildren(Criteria.where(DEVICE_PATH).is(null), device, isExternalStorage, null, false);
	}

	/**
	 * Latest revision of each child, as of the given server time (milliseconds) when one is given. Folders made for
	 * an external file's parents are not marked external storage, so they count as such.
	 */
	private List<BackUpImage> getChildren(Criteria criteria, Device device, boolean isExternalStorage,
			String serverModifiedTime, boolean restoreDeletedFiles) {
		if (isExternalStorage) {
			// orOperator adds an $or next to the existing conditions, so a match must have the
			// folder path and be either external or a folder. The Criteria object is changed in
			// place, which is why each caller passes a fresh one.
			criteria.orOperator(Criteria.where("externalStorage").is(true), Criteria.where("folder").is(true));
		}
		if (!StringUtils.isEmpty(serverModifiedTime)) {
			// A null or empty string means no cutoff; non-numeric text makes parseLong throw. The
			// bound is inclusive and is applied before the latest revision is picked. Example:
			// a@30 and a@10 with a cutoff of 20 yield a@10.
			criteria.and(MODIFIED_TIME).lte(Long.parseLong(serverModifiedTime));
		}
		return latestOfEachName(mongoTemplate.find(newestFirst(criteria), BackUpImage.class, device.getDestCollection()),
				restoreDeletedFiles);
	}

	@Override
	public void updateLInkGen(String backupId, String destCollection, boolean linkGenerated) {
		// new ObjectId throws IllegalArgumentException when backupId is not a valid hex id.
		// updateFirst changes at most one document and changes nothing when none matches.
		mongoTemplate.updateFirst(Query.query(Criteria.where("_id").is(new ObjectId(backupId))),
				Update.update("linkGenerated", linkGenerated), destCollection);
	}
}
