/*
 * Saves chunk details and finds them by md5 and user name, optionally bounded by upload time and
 * case.
 */
package com.parablu.pcbd.dao;

import com.parablu.pcbd.domain.ChunkDetail;

public interface ExternalStorageBackupFileDao {

	void saveChunkDetail(int cloudId, ChunkDetail chunkDetail);

	ChunkDetail getChunkDetailForMd5AndUserName(int cloudId, String md5, String userName);

	ChunkDetail getChunkDetailUploadedBefore(int cloudId, String md5, String userName, long uploadedTime,
			boolean ignoreCase);
}
