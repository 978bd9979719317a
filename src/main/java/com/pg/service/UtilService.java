/*
 * Declares reads of a cloud's MSAppSetting and C2CAppSettings by cloud id, and of a ChunkDetail
 * found by user, dedup value, md5 and a time bound.
 */
package com.pg.service;

import com.parablu.pcbd.domain.C2CAppSettings;
import com.parablu.pcbd.domain.ChunkDetail;
import com.parablu.pcbd.domain.MSAppSetting;

public interface UtilService {

	MSAppSetting getMSAppSettingsDetails(int cloudId);

	C2CAppSettings geC2CAppSettingsDetails(int cloudId);

	ChunkDetail getChunkDetailByBkpImageUploadTimeAndChunkUploadedTime(String userName, String dedupVal, String md5,
			long lastServerModifiedTime, ChunkDetail chunkDetail, boolean ignoreCase);
}
