/*
 * Reads the user, then that user's sync policy by name, through the setter-injected UserDao, and
 * returns the policy's chunk size converted from KB to bytes.
 */
package com.pg.sync.service.impl;

import com.parablu.pcbd.dao.UserDao;
import com.parablu.pcbd.domain.SyncPolicy;
import com.parablu.pcbd.domain.User;
import com.pg.sync.service.SyncUploadService;

public class SyncUploadServiceImpl implements SyncUploadService {

	private UserDao userDao;

	public void setUserDao(UserDao userDao) {
		this.userDao = userDao;
	}

	/**
	 * Chunk size in bytes, from the sync policy of the user.
	 */
	@Override
	public int[] getChunkSizeForSyncUser(int cloudId, String cloudName, String userName) {
		User user = userDao.getUserByName(cloudId, userName);
		SyncPolicy syncPolicy = userDao.getSyncPolicyByPolicyName(cloudId, user.getSyncPolicyName());
		// Multiplies by 1024, so a 512 KB policy gives 524288 bytes, returned as a one-element
		// array.
		return new int[] { syncPolicy.getChunkSizeInKB() * 1024 };
	}
}
