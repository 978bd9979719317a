/*
 * Declares the chunk-size lookup for a user's sync uploads, returned as an int array.
 */
package com.pg.sync.service;

public interface SyncUploadService {

	int[] getChunkSizeForSyncUser(int cloudId, String cloudName, String userName);
}
