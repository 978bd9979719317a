/*
 * Declares one look-up from a path and a device UUID to a folder item id.
 */
package com.parablu.pcbd.dao;

public interface MSUtilDao {

	String getFolderItemId(String path, String deviceUUID);
}
