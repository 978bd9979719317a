/*
 * Mutable holder of fifteen values, each with a plain getter and setter that store or return the
 * field as given. There are no checks, no copying and no defaults beyond Java's own: 0 for the
 * ints, false for the booleans and null for the strings until a setter runs.
 */
package com.parablu.paracloud.element;

public class CloudPropertyElement {

	private String adfsUrl;
	private boolean httpEnabled;
	private boolean muxedEnabled;
	/**
	 * Counts are held as ints with no range check. Zero or a negative value is stored as given,
	 * and what such a value means is left to the code that reads it.
	 */
	private int numOfChunksToCheckPgOverloadLimit;
	private int numOfHitsToDBForContentChunkCheck;
	private boolean brevityLogging;
	private boolean globalCheckForLocalStorage;
	/**
	 * A path kept as plain text; nothing here checks that it exists, trims it or normalises a
	 * trailing separator.
	 */
	private String mntParacloudPath;
	private boolean sslAuthEnabled;
	/**
	 * A single string rather than a list, so any splitting of it into parts is left to its
	 * readers.
	 */
	private String searchExclusionExtName;
	private boolean migratedTenant;
	private boolean blobFuseEnabled;
	private String oneDriveBackupType;
	/**
	 * This delay and the wait below are raw ints with no unit conversion; a zero or negative
	 * number is stored unchanged.
	 */
	private int clamAvScanDelayInSec;
	private int numOfSecsToWaitBeforeSEndDummyContentToAgent;

	public String getAdfsUrl() {
		return adfsUrl;
	}

	public void setAdfsUrl(String adfsUrl) {
		this.adfsUrl = adfsUrl;
	}

	public boolean isHttpEnabled() {
		return httpEnabled;
	}

	public void setHttpEnabled(boolean httpEnabled) {
		this.httpEnabled = httpEnabled;
	}

	public boolean isMuxedEnabled() {
		return muxedEnabled;
	}

	public void setMuxedEnabled(boolean muxedEnabled) {
		this.muxedEnabled = muxedEnabled;
	}

	public int getNumOfChunksToCheckPgOverloadLimit() {
		return numOfChunksToCheckPgOverloadLimit;
	}

	public void setNumOfChunksToCheckPgOverloadLimit(int numOfChunksToCheckPgOverloadLimit) {
		this.numOfChunksToCheckPgOverloadLimit = numOfChunksToCheckPgOverloadLimit;
	}

	public int getNumOfHitsToDBForContentChunkCheck() {
		return numOfHitsToDBForContentChunkCheck;
	}

	public void setNumOfHitsToDBForContentChunkCheck(int numOfHitsToDBForContentChunkCheck) {
		this.numOfHitsToDBForContentChunkCheck = numOfHitsToDBForContentChunkCheck;
	}

	public boolean isBrevityLogging() {
		return brevityLogging;
	}

	public void setBrevityLogging(boolean brevityLogging) {
		this.brevityLogging = brevityLogging;
	}

	public boolean isGlobalCheckForLocalStorage() {
		return globalCheckForLocalStorage;
	}

	public void setGlobalCheckForLocalStorage(boolean globalCheckForLocalStorage) {
		this.globalCheckForLocalStorage = globalCheckForLocalStorage;
	}

	public String getMntParacloudPath() {
		return mntParacloudPath;
	}

	public void setMntParacloudPath(String mntParacloudPath) {
		this.mntParacloudPath = mntParacloudPath;
	}

	/**
	 * This boolean is read with a get prefix rather than is. JavaBeans accepts either prefix for a
	 * boolean, so bean tools still see a property named sslAuthEnabled.
	 */
	public boolean getSslAuthEnabled() {
		return sslAuthEnabled;
	}

	public void setSslAuthEnabled(boolean sslAuthEnabled) {
		this.sslAuthEnabled = sslAuthEnabled;
	}

	public String getSearchExclusionExtName() {
		return searchExclusionExtName;
	}

	public void setSearchExclusionExtName(String searchExclusionExtName) {
		this.searchExclusionExtName = searchExclusionExtName;
	}

	public boolean isMigratedTenant() {
		return migratedTenant;
	}

	public void setMigratedTenant(boolean migratedTenant) {
		this.migratedTenant = migratedTenant;
	}

	public boolean isBlobFuseEnabled() {
		return blobFuseEnabled;
	}

	public void setBlobFuseEnabled(boolean blobFuseEnabled) {
		this.blobFuseEnabled = blobFuseEnabled;
	}

	public String getOneDriveBackupType() {
		return oneDriveBackupType;
	}

	public void setOneDriveBackupType(String oneDriveBackupType) {
		this.oneDriveBackupType = oneDriveBackupType;
	}

	public int getClamAvScanDelayInSec() {
		return clamAvScanDelayInSec;
	}

	public void setClamAvScanDelayInSec(int clamAvScanDelayInSec) {
		this.clamAvScanDelayInSec = clamAvScanDelayInSec;
	}

	public int getNumOfSecsToWaitBeforeSEndDummyContentToAgent() {
		return numOfSecsToWaitBeforeSEndDummyContentToAgent;
	}

	public void setNumOfSecsToWaitBeforeSEndDummyContentToAgent(int numOfSecsToWaitBeforeSEndDummyContentToAgent) {
		this.numOfSecsToWaitBeforeSEndDummyContentToAgent = numOfSecsToWaitBeforeSEndDummyContentToAgent;
	}
}
