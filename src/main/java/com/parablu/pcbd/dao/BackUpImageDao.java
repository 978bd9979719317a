/*
 * Declares the operations on a device's backup image records. They cover version look-ups by name
 * and path, by ewsId or by odItemId, single reads by id or by location, saves, removal of one
 * revision, and listings of a folder's or the device root's children. A flag update takes a
 * collection name directly instead of a Device.
 */
package com.parablu.pcbd.dao;

import com.parablu.pcbd.domain.BackUpImage;
import com.parablu.pcbd.domain.Device;

import java.util.List;

import org.bson.types.ObjectId;

public interface BackUpImageDao {

	/**
	 * In the shown implementation, a non-empty ewsId replaces name and path as the match.
	 */
	List<BackUpImage> getVersionsEwsId(int cloudId, String cloudName, String fileName, String filePath, Device device,
			String ewsId);

	List<BackUpImage> getVersionsBeforeInsertForItemId(int cloudId, String cloudName, Device device, String odItemId);

	BackUpImage getDeletedVersionForPathAndItemId(int cloudId, String devicePath, Device device, String odItemId);

	void saveImageToBackUp(int cloudId, BackUpImage backUpImage, Device device);

	BackUpImage getBackupFileForID(int cloudId, ObjectId id, String userName, Device device, boolean readPreference);

	BackUpImage getBackUpImageForFileWithNullPath(int cloudId, String cloudName, String fileName, Device device);

	BackUpImage getBackUpImageForFile(int cloudId, String cloudName, String fileName, String folderPath, Device device,
			boolean readPreference);

	void saveImageToBackUpDao(int cloudId, String cloudName, BackUpImage backUpImage, Device device);

	void deleteRevision(int cloudId, String cloudName, BackUpImage backUpImage, Device device);

	List<BackUpImage> getRestBackupFilesForGivenPathfromBackupImage(int cloudId, String cloudName, String folderPath,
			Device device, boolean isExternalStorage, String serverModifiedTime, boolean restoreDeletedFiles);

	List<BackUpImage> getChildrenByFolderForAgent(int cloudId, String cloudName, String folderPath, Device device,
			boolean isExternalStorage, boolean restoreDeletedFiles);

	List<BackUpImage> getBaseChildrenByDeviceandTimeStamp(int cloudId, String cloudName, Device device,
			String serverModifiedTime);

	List<BackUpImage> getBaseChildrenByDevice(int cloudId, String cloudName, Device device, boolean isExternalStorage);

	/**
	 * The shown implementation parses backupId as a hex ObjectId and changes at most one document.
	 */
	void updateLInkGen(String backupId, String destCollection, boolean linkGenerated);
}
