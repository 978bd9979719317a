/*
 * Holds a sync policy's name, version limit, dedup setting and chunk size as plain data, with a
 * getter and setter for each field.
 */
package com.parablu.pcbd.domain;

public class SyncPolicy {

	private String policyName;
	private int maxVersions;
	private String dedup;
	/**
	 * An int named in KB that reads 0 until set; for example, 4096 stands for 4 MB under that
	 * naming.
	 */
	private int chunkSizeInKB;

	public String getPolicyName() {
		return policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}

	public int getMaxVersions() {
		return maxVersions;
	}

	public void setMaxVersions(int maxVersions) {
		this.maxVersions = maxVersions;
	}

	public String getDedup() {
		return dedup;
	}

	public void setDedup(String dedup) {
		this.dedup = dedup;
	}

	public int getChunkSizeInKB() {
		return chunkSizeInKB;
	}

	public void setChunkSizeInKB(int chunkSizeInKB) {
		this.chunkSizeInKB = chunkSizeInKB;
	}
}
