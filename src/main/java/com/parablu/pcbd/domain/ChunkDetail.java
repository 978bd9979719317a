/*
 * Records one stored chunk as a bean: its ObjectId, MD5, owning user name, upload time and a
 * reference count, with a getter and setter for each field.
 */
package com.parablu.pcbd.domain;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Version;

public class ChunkDetail {

	private ObjectId id;
	private String md5;
	private String userName;
	private long uploadedTime;
	private int refCount;
	@Version
	private Long version;

	public ObjectId getId() {
		return id;
	}

	public void setId(ObjectId id) {
		this.id = id;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public long getUploadedTime() {
		return uploadedTime;
	}

	public void setUploadedTime(long uploadedTime) {
		this.uploadedTime = uploadedTime;
	}

	public int getRefCount() {
		return refCount;
	}

	public void setRefCount(int refCount) {
		this.refCount = refCount;
	}

	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}
}
