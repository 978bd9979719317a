/*
 * Declares two MiniCloud lookups, one for all records and one by name, each given a cloud id.
 */
package com.pg.dao;

import com.parablu.pcbd.domain.MiniCloud;

import java.util.List;

public interface SyncFileDao {

	List<MiniCloud> getAllMiniClouds(int cloudId);

	MiniCloud getMiniCloudByName(int cloudId, String mcName);
}
