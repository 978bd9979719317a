/*
 * Implements UtilService by delegating to two setter-injected DAOs: the two app-setting reads go
 * to CloudDao, and the chunk lookup goes to ExternalStorageBackupFileDao. Each setter must run
 * before the methods that use its DAO are called.
 */
package com.pg.service.impl;

import com.parablu.pcbd.dao.CloudDao;
import com.parablu.pcbd.dao.ExternalStorageBackupFileDao;
import com.parablu.pcbd.domain.C2CAppSettings;
import com.parablu.pcbd.domain.ChunkDetail;
import com.parablu.pcbd.domain.MSAppSetting;
import com.pg.service.UtilService;

public class UtilServiceImpl implements UtilService {

	private static final String GLOBAL_DEDUP = "global";

	private CloudDao cloudDao;

	private ExternalStorageBackupFileDao externalStorageBackupFileDao;

	public void setCloudDao(CloudDao cloudDao) {
		this.cloudDao = cloudDao;
	}

	public void setExternalStorageBackupFileDao(ExternalStorageBackupFileDao externalStorageBackupFileDao) {
		this.externalStorageBackupFileDao = externalStorageBackupFileDao;
	}

	@Override
	public MSAppSetting getMSAppSettingsDetails(int cloudId) {
		return cloudDao.getMSAppSetting(cloudId);
	}

	@Override
	public C2CAppSettings geC2CAppSettingsDetails(int cloudId) {
		return cloudDao.getC2CAppSettings(cloudId);
	}

	/**
	 * The chunk detail of the md5 that was uploaded no later than the backup image: the user's own, or anyone's when
	 * the policy dedups globally.
	 */
	@Override
	public ChunkDetail getChunkDetailByBkpImageUploadTimeAndChunkUploadedTime(String userName, String dedupVal,
			String md5, long lastServerModifiedTime, ChunkDetail chunkDetail, boolean ignoreCase) {
		// A dedupVal equal to "global" in any letter case drops the owner filter by passing null.
		// Any other value, null included, limits the search to userName.
		String owner = GLOBAL_DEDUP.equalsIgnoreCase(dedupVal) ? null : userName;
		// The DAO receives the md5, the owner, lastServerModifiedTime as the time bound and
		// ignoreCase, and its result is returned unchanged.
		return externalStorageBackupFileDao.getChunkDetailUploadedBefore(1, md5, owner, lastServerModifiedTime,
				ignoreCase);
	}
}
