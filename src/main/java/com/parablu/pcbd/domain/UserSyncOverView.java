/*
 * Keeps a user's sync storage total under an ObjectId; the backup test expects a 10240-byte sync
 * file to raise 100 to 110.
 */
package com.parablu.pcbd.domain;

import org.bson.types.ObjectId;

public class UserSyncOverView {

	private ObjectId id;
	private double storageUtilized;

	public ObjectId getId() {
		return id;
	}

	public void setId(ObjectId id) {
		this.id = id;
	}

	public double getStorageUtilized() {
		return storageUtilized;
	}

	public void setStorageUtilized(double storageUtilized) {
		this.storageUtilized = storageUtilized;
	}
}
