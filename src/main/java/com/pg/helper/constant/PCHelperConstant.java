/*
 * Holds the gateway's settings in private static fields behind static setters and a few getters,
 * so one copy exists for the loaded class and every caller reads the same values. Most settings
 * arrive as raw strings and stay unparsed; setMaxRetryForChunkUpdate is the only setter that
 * converts its input. The three path helpers build folder names from the mount point and the sync
 * upload path, so those setters must run before the helpers are called. It also declares two
 * nested enums of fixed names.
 */
package com.pg.helper.constant;

import com.parablu.pcbd.domain.JobConfig;

/**
 * Settings of this gateway, loaded at start by InitiateSettings.
 */
public class PCHelperConstant {

	/**
	 * Constants keep declaration order, so ordinal() gives ADDED 0, MODIFIED 1 and DELETED 2.
	 * Inserting or reordering constants changes those numbers and any comparison or stored ordinal
	 * that relies on them.
	 */
	public enum REVISION_STATUS {
		ADDED, MODIFIED, DELETED
	}

	/**
	 * Has one constant only: its name() is the string "GRAPHCALLS", and valueOf on any other
	 * string throws IllegalArgumentException.
	 */
	public enum RETRY_POLICY_OPERATION {
		GRAPHCALLS
	}

	/**
	 * Each value is stored exactly as passed, with no trimming or null check, and a later call to
	 * the same setter replaces the earlier value for every reader.
	 */
	private static String msClientId;
	private static String msClientSecret;
	private static String msTenantId;
	private static String msSharePointUrl;
	private static String c2cGraphClientId;
	private static String c2cGraphClientSecret;
	private static String c2cGraphTenantId;
	/**
	 * The int and boolean fields in this class start at 0 or false until their setters run, so an
	 * unset value reads the same as a configured 0 or false.
	 */
	private static int skipOverLoadCount;
	private static int uploadLocalChunkLimit;
	private static boolean httpEnabled;
	private static boolean muxedEnabled;
	private static int numOfChunksToCheckPgOverloadLimit;
	private static int numOfHitsToDBForContentChunkCheck;
	private static boolean brevityLogging;
	private static boolean globalCheckForLocalStorage;
	private static String componentName;
	/**
	 * Base folder for the three path helpers below. While it is null, each helper that passes it
	 * to withSeparator throws NullPointerException.
	 */
	private static String propertyFileValueParacloudMountPoint;
	/**
	 * Flags like this one are kept as strings rather than booleans, so each reader decides how
	 * "true", "TRUE" or an empty value is taken.
	 */
	private static String propertyFileValueSslAuthEnabled;
	private static String searchExclusionExtName;
	private static boolean migratedTenant;
	private static boolean blobFuseEnabled;
	private static String oneDriveBackupType;
	private static int clamAvScanDelayInSec;
	private static int numOfSecsToWaitBeforeSEndDummyContentToAgent;
	private static String propertyFileValueEncryptionEnabled;
	/**
	 * The host, user and password values are each kept as the raw string set, and nothing checks
	 * that they are set together.
	 */
	private static String syncFtpHostProperty;
	private static String propertyFileValueSyncUploadPath;
	private static String propertyFileValueSyncFtpEnabled;
	private static String propertyFileValueLocalStorageEnabled;
	private static String syncFtpUserProperty;
	private static String syncFtpPwdProperty;
	private static String odbCallFrequency;
	/**
	 * Numeric-looking settings such as this one are kept as strings, so each reader must parse
	 * them and handle a missing or malformed value itself.
	 */
	private static String queryLimit;
	private static String uploadFileSizeLimitInMB;
	private static String proxyPassword;
	private static String propertyFileValueParacloudUrl;
	private static String proxyParacloudUrl;
	private static String propertyFileValueGatewayname;
	private static String odbDecorationValue;
	private static String retryOdbFolderValue;
	private static String backupCollectionQueryRequired;
	private static String chunkCollectionQueryRequired;
	private static String chunkTotalBuckets;
	private static String propertyFileValueUpdatepgnameWhenChunkNotFoundMultipgenv;
	private static String propertyFileValueDeleteBkptblWhenChunksNotFound;
	private static String jobThreadLimit;
	/**
	 * Defaults to 5 before any setter call; this is the only field in the class with an initial
	 * value of its own.
	 */
	private static int maxRetryForChunkUpdate = 5;
	/**
	 * The proxy values sit in separate fields, the port included as a string, and setting one
	 * neither clears nor checks the others.
	 */
	private static String proxyHost;
	private static String proxyPort;
	private static String proxyUserName;
	private static String officeThreadsValue;
	private static String pgOverloadLimit;
	private static String noOfO365BkpThreads;
	private static String crawlThreadsLimit;
	private static String graphTimeoutInMins;
	private static String pgOverLoadInactivityPeriod;
	private static String restoreQueryLimit;
	private static String jobsStopEnabled;
	private static String threadLimit;
	private static String delayInUploadInSec;
	private static String delayIn429CaseInSec;
	private static String countOfContinuous429;
	private static String countOfODBFiles;
	private static String addn429WaitMultiplier;
	private static String numOfThreadsToUseForContentChunkFile;
	/**
	 * Holds the caller's JobConfig object itself, so later changes made to that object are also
	 * seen through this field.
	 */
	private static JobConfig jobConfig;
	private static String odbDownloadPriorityTimeStamp;
	private static boolean paracloud;
	private static String moveFileFromBkpToLocalInterval;
	/**
	 * These two are Integer rather than int, so they start as null, and a reader that unboxes an
	 * unset value to int throws NullPointerException.
	 */
	private static Integer numOfThreadsToUseForPSTCreation;
	private static Integer delayInMillisecForChunksDuringUpload;
	/**
	 * Nothing in this class assigns this field, so isReadPreferenceFromSecondary returns false.
	 */
	private static boolean readPreferenceFromSecondary;

	/**
	 * The constructor is private so no instance is made; all state is static and shared by every
	 * caller.
	 */
	private PCHelperConstant() {

	}

	public static void setMSClientId(String msClientId) {
		PCHelperConstant.msClientId = msClientId;
	}

	public static void setMSClientSecret(String msClientSecret) {
		PCHelperConstant.msClientSecret = msClientSecret;
	}

	public static void setMSTenantId(String msTenantId) {
		PCHelperConstant.msTenantId = msTenantId;
	}

	public static void setMSSharePointUrl(String msSharePointUrl) {
		PCHelperConstant.msSharePointUrl = msSharePointUrl;
	}

	public static void setC2cGraphClientId(String c2cGraphClientId) {
		PCHelperConstant.c2cGraphClientId = c2cGraphClientId;
	}

	public static void setC2cGraphClientSecret(String c2cGraphClientSecret) {
		PCHelperConstant.c2cGraphClientSecret = c2cGraphClientSecret;
	}

	public static void setC2cGraphTenantId(String c2cGraphTenantId) {
		PCHelperConstant.c2cGraphTenantId = c2cGraphTenantId;
	}

	/**
	 * Stores the int as given; negative values are not rejected.
	 */
	public static void setSkipOverLoadCount(int skipOverLoadCount) {
		PCHelperConstant.skipOverLoadCount = skipOverLoadCount;
	}

	public static void setUploadLocalChunkLimit(int uploadLocalChunkLimit) {
		PCHelperConstant.uploadLocalChunkLimit = uploadLocalChunkLimit;
	}

	public static void setHttpEnabled(boolean httpEnabled) {
		PCHelperConstant.httpEnabled = httpEnabled;
	}

	public static void setMuxedEnabled(boolean muxedEnabled) {
		PCHelperConstant.muxedEnabled = muxedEnabled;
	}

	public static int getNumOfChunksToCheckPgOverloadLimit() {
		return numOfChunksToCheckPgOverloadLimit;
	}

	public static void setNumOfChunksToCheckPgOverloadLimit(int numOfChunksToCheckPgOverloadLimit) {
		PCHelperConstant.numOfChunksToCheckPgOverloadLimit = numOfChunksToCheckPgOverloadLimit;
	}

	public static int getNumOfHitsToDBForContentChunkCheck() {
		return numOfHitsToDBForContentChunkCheck;
	}

	public static void setNumOfHitsToDBForContentChunkCheck(int numOfHitsToDBForContentChunkCheck) {
		PCHelperConstant.numOfHitsToDBForContentChunkCheck = numOfHitsToDBForContentChunkCheck;
	}

	public static boolean isBrevityLogging() {
		return brevityLogging;
	}

	public static void setBrevityLogging(boolean brevityLogging) {
		PCHelperConstant.brevityLogging = brevityLogging;
	}

	public static void setGlobalCheckForLocalStorage(boolean globalCheckForLocalStorage) {
		PCHelperConstant.globalCheckForLocalStorage = globalCheckForLocalStorage;
	}

	public static String getComponentName() {
		return componentName;
	}

	public static void setComponentName(String componentName) {
		PCHelperConstant.componentName = componentName;
	}

	public static String getPropertyFileValueParacloudMountPoint() {
		return propertyFileValueParacloudMountPoint;
	}

	/**
	 * Must run before getMntTempChunkPath and getPropertyFileValueDefaultUploadPath are called. It
	 * must also run before getPropertyFileValueDefaultSyncUploadPath when no sync upload path is
	 * set, because those calls build on this value.
	 */
	public static void setPropertyFileValueParacloudMountPoint(String propertyFileValueParacloudMountPoint) {
		PCHelperConstant.propertyFileValueParacloudMountPoint = propertyFileValueParacloudMountPoint;
	}

	public static void setPropertyFileValueSslAuthEnabled(String propertyFileValueSslAuthEnabled) {
		PCHelperConstant.propertyFileValueSslAuthEnabled = propertyFileValueSslAuthEnabled;
	}

	public static void setSearchExclusionExtName(String searchExclusionExtName) {
		PCHelperConstant.searchExclusionExtName = searchExclusionExtName;
	}

	public static boolean isMigratedTenant() {
		return migratedTenant;
	}

	public static void setMigratedTenant(boolean migratedTenant) {
		PCHelperConstant.migratedTenant = migratedTenant;
	}

	public static void setBlobFuseEnabled(boolean blobFuseEnabled) {
		PCHelperConstant.blobFuseEnabled = blobFuseEnabled;
	}

	public static void setOneDriveBackupType(String oneDriveBackupType) {
		PCHelperConstant.oneDriveBackupType = oneDriveBackupType;
	}

	public static void setClamAvScanDelayInSec(int clamAvScanDelayInSec) {
		PCHelperConstant.clamAvScanDelayInSec = clamAvScanDelayInSec;
	}

	public static void setNumOfSecsToWaitBeforeSEndDummyContentToAgent(int numOfSecsToWaitBeforeSEndDummyContentToAgent) {
		PCHelperConstant.numOfSecsToWaitBeforeSEndDummyContentToAgent = numOfSecsToWaitBeforeSEndDummyContentToAgent;
	}

	public static void setPropertyFileValueEncryptionEnabled(String propertyFileValueEncryptionEnabled) {
		PCHelperConstant.propertyFileValueEncryptionEnabled = propertyFileValueEncryptionEnabled;
	}

	public static void setSyncFtpHostProperty(String syncFtpHostProperty) {
		PCHelperConstant.syncFtpHostProperty = syncFtpHostProperty;
	}

	/**
	 * A null or empty value here makes getPropertyFileValueDefaultSyncUploadPath fall back to the
	 * mount point.
	 */
	public static void setPropertyFileValueSyncUploadPath(String propertyFileValueSyncUploadPath) {
		PCHelperConstant.propertyFileValueSyncUploadPath = propertyFileValueSyncUploadPath;
	}

	public static void setPropertyFileValueSyncFtpEnabled(String propertyFileValueSyncFtpEnabled) {
		PCHelperConstant.propertyFileValueSyncFtpEnabled = propertyFileValueSyncFtpEnabled;
	}

	public static void setPropertyFileValueLocalStorageEnabled(String propertyFileValueLocalStorageEnabled) {
		PCHelperConstant.propertyFileValueLocalStorageEnabled = propertyFileValueLocalStorageEnabled;
	}

	public static void setSyncFtpUserProperty(String syncFtpUserProperty) {
		PCHelperConstant.syncFtpUserProperty = syncFtpUserProperty;
	}

	public static void setSyncFtpPwdProperty(String syncFtpPwdProperty) {
		PCHelperConstant.syncFtpPwdProperty = syncFtpPwdProperty;
	}

	public static void setODBCallFrequency(String odbCallFrequency) {
		PCHelperConstant.odbCallFrequency = odbCallFrequency;
	}

	public static void setQueryLimit(String queryLimit) {
		PCHelperConstant.queryLimit = queryLimit;
	}

	public static void setUploadFileSizeLimitInMB(String uploadFileSizeLimitInMB) {
		PCHelperConstant.uploadFileSizeLimitInMB = uploadFileSizeLimitInMB;
	}

	public static void setProxyPassword(String proxyPassword) {
		PCHelperConstant.proxyPassword = proxyPassword;
	}

	public static void setPropertyFileValueParacloudUrl(String propertyFileValueParacloudUrl) {
		PCHelperConstant.propertyFileValueParacloudUrl = propertyFileValueParacloudUrl;
	}

	public static void setProxyParacloudUrl(String proxyParacloudUrl) {
		PCHelperConstant.proxyParacloudUrl = proxyParacloudUrl;
	}

	public static void setPropertyFileValueGatewayname(String propertyFileValueGatewayname) {
		PCHelperConstant.propertyFileValueGatewayname = propertyFileValueGatewayname;
	}

	public static void setODBDecorationValue(String odbDecorationValue) {
		PCHelperConstant.odbDecorationValue = odbDecorationValue;
	}

	public static void setRetryOdbFolderValue(String retryOdbFolderValue) {
		PCHelperConstant.retryOdbFolderValue = retryOdbFolderValue;
	}

	public static void setBackupCollectionQueryRequired(String backupCollectionQueryRequired) {
		PCHelperConstant.backupCollectionQueryRequired = backupCollectionQueryRequired;
	}

	public static void setChunkCollectionQueryRequired(String chunkCollectionQueryRequired) {
		PCHelperConstant.chunkCollectionQueryRequired = chunkCollectionQueryRequired;
	}

	public static void setChunkTotalBuckets(String chunkTotalBuckets) {
		PCHelperConstant.chunkTotalBuckets = chunkTotalBuckets;
	}

	public static void setPropertyFileValueUpdatepgnameWhenChunkNotFoundMultipgenv(String propertyFileValueUpdatepgnameWhenChunkNotFoundMultipgenv) {
		PCHelperConstant.propertyFileValueUpdatepgnameWhenChunkNotFoundMultipgenv = propertyFileValueUpdatepgnameWhenChunkNotFoundMultipgenv;
	}

	public static void setPropertyFileValueDeleteBkptblWhenChunksNotFound(String propertyFileValueDeleteBkptblWhenChunksNotFound) {
		PCHelperConstant.propertyFileValueDeleteBkptblWhenChunksNotFound = propertyFileValueDeleteBkptblWhenChunksNotFound;
	}

	public static void setJobThreadLimit(String jobThreadLimit) {
		PCHelperConstant.jobThreadLimit = jobThreadLimit;
	}

	/**
	 * Returns 5 until a call to setMaxRetryForChunkUpdate succeeds.
	 */
	public static int getMaxRetryForChunkUpdate() {
		return maxRetryForChunkUpdate;
	}

	/**
	 * Parses the string, so "7" stores 7. A null, blank or non-numeric value, or one with spaces
	 * such as " 7", throws NumberFormatException before the assignment, which leaves the old value
	 * in place (5 if none was set).
	 */
	public static void setMaxRetryForChunkUpdate(String maxRetryForChunkUpdate) {
		PCHelperConstant.maxRetryForChunkUpdate = Integer.parseInt(maxRetryForChunkUpdate);
	}

	public static void setProxyHost(String proxyHost) {
		PCHelperConstant.proxyHost = proxyHost;
	}

	public static void setProxyPort(String proxyPort) {
		PCHelperConstant.proxyPort = proxyPort;
	}

	public static void setProxyUserName(String proxyUserName) {
		PCHelperConstant.proxyUserName = proxyUserName;
	}

	public static void setOfficeThreadsValue(String officeThreadsValue) {
		PCHelperConstant.officeThreadsValue = officeThreadsValue;
	}

	public static void setPGOverloadLimit(String pgOverloadLimit) {
		PCHelperConstant.pgOverloadLimit = pgOverloadLimit;
	}

	public static void setNoOfO365BkpThreads(String noOfO365BkpThreads) {
		PCHelperConstant.noOfO365BkpThreads = noOfO365BkpThreads;
	}

	public static void setCrawlThreadsLimit(String crawlThreadsLimit) {
		PCHelperConstant.crawlThreadsLimit = crawlThreadsLimit;
	}

	public static void setGraphTimeoutInMins(String graphTimeoutInMins) {
		PCHelperConstant.graphTimeoutInMins = graphTimeoutInMins;
	}

	public static void setPGOverLoadInactivityPeriod(String pgOverLoadInactivityPeriod) {
		PCHelperConstant.pgOverLoadInactivityPeriod = pgOverLoadInactivityPeriod;
	}

	public static void setRestoreQueryLimit(String restoreQueryLimit) {
		PCHelperConstant.restoreQueryLimit = restoreQueryLimit;
	}

	public static void setJobsStopEnabled(String jobsStopEnabled) {
		PCHelperConstant.jobsStopEnabled = jobsStopEnabled;
	}

	public static void setThreadLimit(String threadLimit) {
		PCHelperConstant.threadLimit = threadLimit;
	}

	public static void setDelayInUploadInSec(String delayInUploadInSec) {
		PCHelperConstant.delayInUploadInSec = delayInUploadInSec;
	}

	public static void setDelayIn429CaseInSec(String delayIn429CaseInSec) {
		PCHelperConstant.delayIn429CaseInSec = delayIn429CaseInSec;
	}

	public static void setCountOfContinuous429(String countOfContinuous429) {
		PCHelperConstant.countOfContinuous429 = countOfContinuous429;
	}

	public static void setCountOfODBFiles(String countOfODBFiles) {
		PCHelperConstant.countOfODBFiles = countOfODBFiles;
	}

	public static void setAddn429WaitMultiplier(String addn429WaitMultiplier) {
		PCHelperConstant.addn429WaitMultiplier = addn429WaitMultiplier;
	}

	public static void setNumOfThreadsToUseForContentChunkFile(String numOfThreadsToUseForContentChunkFile) {
		PCHelperConstant.numOfThreadsToUseForContentChunkFile = numOfThreadsToUseForContentChunkFile;
	}

	public static void setJobConfig(JobConfig jobConfig) {
		PCHelperConstant.jobConfig = jobConfig;
	}

	public static void setODBDownloadPriorityTimeStamp(String odbDownloadPriorityTimeStamp) {
		PCHelperConstant.odbDownloadPriorityTimeStamp = odbDownloadPriorityTimeStamp;
	}

	public static boolean isParacloud() {
		return paracloud;
	}

	public static void setParacloud(boolean paracloud) {
		PCHelperConstant.paracloud = paracloud;
	}

	/**
	 * Returned as the raw string it was set to, so callers convert it to a number themselves.
	 */
	public static String getMoveFileFromBkpToLocalInterval() {
		return moveFileFromBkpToLocalInterval;
	}

	public static void setMoveFileFromBkpToLocalInterval(String moveFileFromBkpToLocalInterval) {
		PCHelperConstant.moveFileFromBkpToLocalInterval = moveFileFromBkpToLocalInterval;
	}

	/**
	 * Accepts null, which puts the value back to unset.
	 */
	public static void setNumOfThreadsToUseForPSTCreation(Integer numOfThreadsToUseForPSTCreation) {
		PCHelperConstant.numOfThreadsToUseForPSTCreation = numOfThreadsToUseForPSTCreation;
	}

	/**
	 * Returns null until the setter runs, so callers that need an int must check for null first.
	 */
	public static Integer getDelayInMillisecForChunksDuringUpload() {
		return delayInMillisecForChunksDuringUpload;
	}

	public static void setDelayInMillisecForChunksDuringUpload(Integer delayInMillisecForChunksDuringUpload) {
		PCHelperConstant.delayInMillisecForChunksDuringUpload = delayInMillisecForChunksDuringUpload;
	}

	public static boolean isReadPreferenceFromSecondary() {
		return readPreferenceFromSecondary;
	}

	/**
	 * Folder where the chunks of a backup upload wait, below the mount point.
	 */
	public static String getMntTempChunkPath() {
		// With mount point "/mnt/pc" or "/mnt/pc/", this gives "/mnt/pc/tempChunks/" either way.
		return withSeparator(propertyFileValueParacloudMountPoint) + "tempChunks/";
	}

	/**
	 * Folder of a cloud's uploads, below the mount point.
	 */
	public static String getPropertyFileValueDefaultUploadPath(String cloudName) {
		// For mount point "/mnt/pc" and cloud "acme", this gives "/mnt/pc/acme/". cloudName is not
		// checked, so a null name yields a folder literally named null.
		return withSeparator(propertyFileValueParacloudMountPoint) + cloudName + "/";
	}

	/**
	 * Folder of a cloud's sync uploads: below the component's syncUploadPath where set, else below the mount point.
	 */
	public static String getPropertyFileValueDefaultSyncUploadPath(String cloudName) {
		// Both null and empty count as unset, but a value made only of spaces is still used as it
		// is.
		if (propertyFileValueSyncUploadPath != null && !propertyFileValueSyncUploadPath.isEmpty()) {
			// Sync path "/data/sync" and cloud "acme" give "/data/sync/acme/"; no "sync" folder is
			// added in this branch.
			return withSeparator(propertyFileValueSyncUploadPath) + cloudName + "/";
		}
		// Here the order differs: mount point "/mnt/pc" and cloud "acme" give
		// "/mnt/pc/acme/sync/", with the cloud folder first and sync below it.
		return withSeparator(propertyFileValueParacloudMountPoint) + cloudName + "/sync/";
	}

	/**
	 * Appends "/" only when the path does not already end with one, so "/a" and "/a/" both become
	 * "/a/". A path ending in "\" still gets "/" appended, and a null path throws
	 * NullPointerException.
	 */
	private static String withSeparator(String path) {
		return path.endsWith("/") ? path : path + "/";
	}
}
