/*
 * Holds one backup policy's name, type string, legal-hold flag, version limit and dedup setting as
 * plain data.
 */
package com.parablu.pcbd.domain;

public class OfficeBackupPolicy {

	/**
	 * TYPE lists ODB and SHAREPOINT, while policyType is a String; nothing here converts between
	 * the two or checks the string.
	 */
	public enum TYPE {
		ODB, SHAREPOINT
	}

	private String policyName;
	private String policyType;
	private boolean legalHoldEnabled;
	/**
	 * An int that reads 0 until setMaxVersions is called.
	 */
	private int maxVersions;
	private String dedup;

	public String getPolicyName() {
		return policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}

	public String getPolicyType() {
		return policyType;
	}

	public void setPolicyType(String policyType) {
		this.policyType = policyType;
	}

	public boolean isLegalHoldEnabled() {
		return legalHoldEnabled;
	}

	public void setLegalHoldEnabled(boolean legalHoldEnabled) {
		this.legalHoldEnabled = legalHoldEnabled;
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
}
