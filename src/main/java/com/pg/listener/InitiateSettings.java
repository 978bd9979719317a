/*
 * Loads the component's settings and copies them into static setters of PCHelperConstant, which
 * code such as BluKryptListener later reads. initiateComponentProperty takes componentName from
 * privacygateway.properties on the classpath and fetches that component's property map and the
 * cloud property element through ComponentSettingService. It gets app credentials through
 * UtilService and a job config through JobConfigService, passing 1 to each lookup. Cloud element
 * values are applied on every run, with zero counts lifted to 10, while a map entry is applied
 * only when its key is present. Both setter-injected services must be set before the call.
 * Everything runs inside one try, so the first failure ends loading with the earlier settings
 * already applied.
 */
package com.pg.listener;

import com.parablu.paracloud.element.CloudPropertyElement;
import com.parablu.pcbd.domain.C2CAppSettings;
import com.parablu.pcbd.domain.Components;
import com.parablu.pcbd.domain.MSAppSetting;
import com.pg.helper.constant.PCHelperConstant;
import com.pg.service.ComponentSettingService;
import com.pg.service.JobConfigService;
import com.pg.service.UtilService;

import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PropertiesLoaderUtils;

public class InitiateSettings {

	private static Logger logger = LogManager.getLogger(InitiateSettings.class);

	/**
	 * Set through the setter. If it is null when loading runs, the first lookup throws
	 * NullPointerException, and the outer catch ends loading before any setting is applied.
	 */
	private ComponentSettingService componentSettingService;

	/**
	 * Set through the setter and used only for the job config step. If it is null, that step
	 * throws, and the outer catch drops the job config and every setting after it.
	 */
	private JobConfigService jobConfigService;

	/**
	 * Filled by field injection or by the setter below; only the two app credential lookups use
	 * it.
	 */
	@Autowired
	private UtilService utilService;

	public ComponentSettingService getComponentSettingService() {
		return componentSettingService;
	}

	public void setComponentSettingService(ComponentSettingService componentSettingService) {
		this.componentSettingService = componentSettingService;
	}

	public void setJobConfigService(JobConfigService jobConfigService) {
		this.jobConfigService = jobConfigService;
	}

	public void setUtilService(UtilService utilService) {
		this.utilService = utilService;
	}

	public InitiateSettings() {

	}

	/**
	 * The only public entry. Each call rereads everything, overwriting what it sets, while
	 * settings whose keys are absent keep their earlier values.
	 */
	public void initiateComponentProperty() {
		initiatePropertiesFromDB();
	}

	private void initiatePropertiesFromDB() {
		logger.debug("Inside InitiateSettings");
		Properties props = null;
		try {
			// The file is read fresh on each call and supplies only componentName; every other
			// setting comes from the services.
			Resource resource = new ClassPathResource("privacygateway.properties");
			props = PropertiesLoaderUtils.loadProperties(resource);
			// If the lookup returns null, the next line throws NullPointerException, and the outer
			// catch ends loading before any setting is applied.
			Components components = componentSettingService.getComponents(props.getProperty("componentName"), 1);
			logger.debug("getting components properties from db of" + components.getComponentName());
			// If the record has no map, the two numeric parses below swallow the resulting
			// NullPointerException and the cloud element values are still applied. The first
			// containsKey then throws to the outer catch, so no map entry is applied.
			Map<String, String> componentProperties = components.getComponentsProperties();
			CloudPropertyElement cloudPropertyElement = componentSettingService.getCloudPropertyElement(1);
			// A stored element is always used as is. Defaults exist only for this run, since the
			// new object is not saved here.
			if (cloudPropertyElement == null) {
				logger.debug("cloud property element is null at the first time so setting default values");
				cloudPropertyElement = new CloudPropertyElement();
				setDefaultValuesToCloudPropertyElement(cloudPropertyElement);
				logger.debug("Cloud property element vlaue adfsurl>>" + cloudPropertyElement.getAdfsUrl());
			}
			// Both lookups run before either result is checked. A null result skips its own block.
			MSAppSetting msAppSetting = utilService.getMSAppSettingsDetails(1);
			C2CAppSettings c2cAppSettings = utilService.geC2CAppSettingsDetails(1);
			if (msAppSetting != null) {
				PCHelperConstant.setMSClientId(msAppSetting.getClientId());
				PCHelperConstant.setMSClientSecret(msAppSetting.getClientSecretKey());
				PCHelperConstant.setMSTenantId(msAppSetting.getTenantId());
				PCHelperConstant.setMSSharePointUrl(msAppSetting.getClientTokenURL());
			}
			// Graph credentials come from the C2C settings when present, else from the MS
			// settings, else they stay as before. For example, if only MS settings are stored,
			// both credential sets get the same client id, secret and tenant.
			if (c2cAppSettings != null) {
				PCHelperConstant.setC2cGraphClientId(c2cAppSettings.getClientId());
				PCHelperConstant.setC2cGraphClientSecret(c2cAppSettings.getClientSecretKey());
				PCHelperConstant.setC2cGraphTenantId(c2cAppSettings.getTenantId());
			} else if(msAppSetting != null) {
				PCHelperConstant.setC2cGraphClientId(msAppSetting.getClientId());
				PCHelperConstant.setC2cGraphClientSecret(msAppSetting.getClientSecretKey());
				PCHelperConstant.setC2cGraphTenantId(msAppSetting.getTenantId());
			}
			// A missing key hands null to parseInt, and a value like "abc" throws
			// NumberFormatException. Both are swallowed here and in the next block, leaving the
			// previous value and letting loading continue.
			try {
				PCHelperConstant.setSkipOverLoadCount(Integer.parseInt(componentProperties.get("skipOverLoadCount")));
			} catch (Exception e) {

			}
			try {
				PCHelperConstant
						.setUploadLocalChunkLimit(Integer.parseInt(componentProperties.get("uploadLocalChunkLimit")));
			} catch (Exception e) {

			}

			PCHelperConstant.setHttpEnabled(cloudPropertyElement.isHttpEnabled());
			PCHelperConstant.setMuxedEnabled(cloudPropertyElement.isMuxedEnabled());
			// A stored 0 counts as unset: 0 becomes 10, while 25 stays 25. The same rule covers
			// the DB hit count below and the dummy-content wait further down.
			PCHelperConstant
					.setNumOfChunksToCheckPgOverloadLimit(cloudPropertyElement.getNumOfChunksToCheckPgOverloadLimit()==0?10
							:cloudPropertyElement.getNumOfChunksToCheckPgOverloadLimit());
			PCHelperConstant
					.setNumOfHitsToDBForContentChunkCheck(cloudPropertyElement.getNumOfHitsToDBForContentChunkCheck()==0?10
							:cloudPropertyElement.getNumOfHitsToDBForContentChunkCheck());
			PCHelperConstant.setBrevityLogging(cloudPropertyElement.isBrevityLogging());
			PCHelperConstant.setGlobalCheckForLocalStorage(cloudPropertyElement.isGlobalCheckForLocalStorage());
			// The name comes from the properties file, while the job config lookup further down
			// uses the name on the fetched record.
			PCHelperConstant.setComponentName(props.getProperty("componentName"));
			// BluKryptListener appends "installed_version" to this path as text, which is why the
			// default "/mnt/" ends in a separator.
			PCHelperConstant.setPropertyFileValueParacloudMountPoint(cloudPropertyElement.getMntParacloudPath());
			// Stored as text via String.valueOf, so false becomes "false".
			PCHelperConstant
					.setPropertyFileValueSslAuthEnabled(String.valueOf(cloudPropertyElement.getSslAuthEnabled()));
			PCHelperConstant.setSearchExclusionExtName(cloudPropertyElement.getSearchExclusionExtName());
			PCHelperConstant.setMigratedTenant(cloudPropertyElement.isMigratedTenant());
			PCHelperConstant.setBlobFuseEnabled(cloudPropertyElement.isBlobFuseEnabled());
			logger.debug(PCHelperConstant.isMigratedTenant()+"...getNumOfChunksToCheckPgOverloadLimit----"+ PCHelperConstant.getNumOfChunksToCheckPgOverloadLimit());  
			logger.debug("getNumOfChunksToCheckPgOverloadLimit----"+ PCHelperConstant.getNumOfHitsToDBForContentChunkCheck());
			
			PCHelperConstant.setOneDriveBackupType(cloudPropertyElement.getOneDriveBackupType());
			PCHelperConstant.setClamAvScanDelayInSec(cloudPropertyElement.getClamAvScanDelayInSec());
			PCHelperConstant.setNumOfSecsToWaitBeforeSEndDummyContentToAgent(cloudPropertyElement.getNumOfSecsToWaitBeforeSEndDummyContentToAgent()==0?10
							:cloudPropertyElement.getNumOfSecsToWaitBeforeSEndDummyContentToAgent());
			// From here on, each map entry is copied only when its key exists. An absent key keeps
			// whatever PCHelperConstant held, while a key present with an empty value is still
			// passed on as a raw string.
			if (componentProperties.containsKey("encryptionEnabled")) {
				PCHelperConstant.setPropertyFileValueEncryptionEnabled(componentProperties.get("encryptionEnabled"));
			}

			if (componentProperties.containsKey("ftpHost")) {
				PCHelperConstant.setSyncFtpHostProperty(componentProperties.get("ftpHost"));
			}

			if (componentProperties.containsKey("syncUploadPath")) {
				PCHelperConstant.setPropertyFileValueSyncUploadPath(componentProperties.get("syncUploadPath"));
			}

			if (componentProperties.containsKey("syncFtpEnabled")) {
				PCHelperConstant.setPropertyFileValueSyncFtpEnabled(componentProperties.get("syncFtpEnabled"));
			}

			if (componentProperties.containsKey("localStorageEnabled")) {
				PCHelperConstant.setPropertyFileValueLocalStorageEnabled(componentProperties.get("localStorageEnabled"));
			}

			if (componentProperties.containsKey("ftpUser")) {
				PCHelperConstant.setSyncFtpUserProperty(componentProperties.get("ftpUser"));
			}

			if (componentProperties.containsKey("ftpPwd")) {
				PCHelperConstant.setSyncFtpPwdProperty(componentProperties.get("ftpPwd"));
			}

			if (componentProperties.containsKey("odbFrequencyCallValue")) {
				PCHelperConstant.setODBCallFrequency(componentProperties.get("odbFrequencyCallValue"));
			}

			if (componentProperties.containsKey("queryLimit")) {
				PCHelperConstant.setQueryLimit(componentProperties.get("queryLimit"));
			}

			if (componentProperties.containsKey("uploadFileSizeLimitInMB")) {
				PCHelperConstant.setUploadFileSizeLimitInMB(componentProperties.get("uploadFileSizeLimitInMB"));
			}

			if (componentProperties.containsKey("proxyPassword")) {
				PCHelperConstant.setProxyPassword(componentProperties.get("proxyPassword"));
			}

			if (componentProperties.containsKey("paracloudUrl")) {
				PCHelperConstant.setPropertyFileValueParacloudUrl(componentProperties.get("paracloudUrl"));
			}

			// An absent proxy URL falls back to the paracloudUrl entry. If that entry is absent
			// too, get yields null and null is passed.
			if (componentProperties.containsKey("proxyParacloudUrl")) {
				PCHelperConstant.setProxyParacloudUrl(componentProperties.get("proxyParacloudUrl"));
			} else {
				PCHelperConstant.setProxyParacloudUrl(componentProperties.get("paracloudUrl"));
			}

			if (componentProperties.containsKey("gatewayName")) {
				PCHelperConstant.setPropertyFileValueGatewayname(componentProperties.get("gatewayName"));
			}

			if (componentProperties.containsKey("odbUserAgentVal")) {
				PCHelperConstant.setODBDecorationValue(componentProperties.get("odbUserAgentVal"));
			}

			if (componentProperties.containsKey("odbRetryFolderVal")) {
				PCHelperConstant.setRetryOdbFolderValue(componentProperties.get("odbRetryFolderVal"));
			}

			if (componentProperties.containsKey("bkpColQueryRequired")) {
				PCHelperConstant.setBackupCollectionQueryRequired(componentProperties.get("bkpColQueryRequired"));
			}

			if (componentProperties.containsKey("chunkColQueryRequired")) {
				PCHelperConstant.setChunkCollectionQueryRequired(componentProperties.get("chunkColQueryRequired"));
			}

			if (componentProperties.containsKey("chunkTotalBuckets")) {
				PCHelperConstant.setChunkTotalBuckets(componentProperties.get("chunkTotalBuckets"));
			}

			if (componentProperties.containsKey("updateGatewayWhenChunkNotFound")) {
				PCHelperConstant.setPropertyFileValueUpdatepgnameWhenChunkNotFoundMultipgenv(
						componentProperties.get("updateGatewayWhenChunkNotFound"));
			}

			if (componentProperties.containsKey("deleteBkpTblWhenChnkNotFound")) {
				PCHelperConstant.setPropertyFileValueDeleteBkptblWhenChunksNotFound(
						componentProperties.get("deleteBkpTblWhenChnkNotFound"));
			}

			if (componentProperties.containsKey("noOfJobThreads")) {
				PCHelperConstant.setJobThreadLimit(componentProperties.get("noOfJobThreads"));
			}

			if (componentProperties.containsKey("chunkUpdateMaxRetry")) {
				PCHelperConstant.setMaxRetryForChunkUpdate(componentProperties.get("chunkUpdateMaxRetry"));
			}

			if (componentProperties.containsKey("proxyHost")) {
				PCHelperConstant.setProxyHost(componentProperties.get("proxyHost"));
			}

			if (componentProperties.containsKey("proxyPort")) {
				PCHelperConstant.setProxyPort(componentProperties.get("proxyPort"));
			}

			if (componentProperties.containsKey("proxyUserName")) {
				PCHelperConstant.setProxyUserName(componentProperties.get("proxyUserName"));
			}

			if (componentProperties.containsKey("officeDownloadThreads")) {
				PCHelperConstant.setOfficeThreadsValue(componentProperties.get("officeDownloadThreads"));
			}

			if (componentProperties.containsKey("pgOverloadLimit")) {
				PCHelperConstant.setPGOverloadLimit(componentProperties.get("pgOverloadLimit"));
			}

			if (componentProperties.containsKey("o365BkpThreadsLimit")) {
				PCHelperConstant.setNoOfO365BkpThreads(componentProperties.get("o365BkpThreadsLimit"));
			}

			if (componentProperties.containsKey("crawlThreadsLimit")) {
				PCHelperConstant.setCrawlThreadsLimit(componentProperties.get("crawlThreadsLimit"));
			}

			if (componentProperties.containsKey("graphTimeoutInMins")) {
				PCHelperConstant.setGraphTimeoutInMins(componentProperties.get("graphTimeoutInMins"));
			}
			
			if (componentProperties.containsKey("pgOverLoadInactivityPeriod")) {
				PCHelperConstant.setPGOverLoadInactivityPeriod(componentProperties.get("pgOverLoadInactivityPeriod"));
			}
			
			// The lookup key is exactly "resoreQueryLimit"; an entry stored under any other
			// spelling is not read.
			if (componentProperties.containsKey("resoreQueryLimit")) {
				PCHelperConstant.setRestoreQueryLimit(componentProperties.get("resoreQueryLimit"));
			}
			
			if (componentProperties.containsKey("stopJobsEnabled")) {
				PCHelperConstant.setJobsStopEnabled(componentProperties.get("stopJobsEnabled"));
			}
			
			if (componentProperties.containsKey("noOfThreads")) {
				PCHelperConstant.setThreadLimit(componentProperties.get("noOfThreads"));
			}
			if (componentProperties.containsKey("delayInUploadInSec")) {
				PCHelperConstant.setDelayInUploadInSec(componentProperties.get("delayInUploadInSec"));
			}
			
			if (componentProperties.containsKey("delayIn429CaseInSec")) {
				PCHelperConstant.setDelayIn429CaseInSec(componentProperties.get("delayIn429CaseInSec"));
			}
			
			if (componentProperties.containsKey("countOfContinuous429")) {
				PCHelperConstant.setCountOfContinuous429(componentProperties.get("countOfContinuous429"));
			}
			
			if (componentProperties.containsKey("countOfODBFiles")) {
				PCHelperConstant.setCountOfODBFiles(componentProperties.get("countOfODBFiles"));
			}
			
			if (componentProperties.containsKey("addn429WaitMultiplier")) {
				logger.debug(".... additional wait for 429 like 1x of sleep... "+	componentProperties.get("addn429WaitMultiplier"));
				PCHelperConstant.setAddn429WaitMultiplier(componentProperties.get("addn429WaitMultiplier"));
			}
			
			if (componentProperties.containsKey("numOfThreadsToUseForContentChunkFile")) {
				logger.debug(".... NO_OF_THREADS_CONTENTCHUNK... "+	componentProperties.get("numOfThreadsToUseForContentChunkFile"));
				PCHelperConstant.setNumOfThreadsToUseForContentChunkFile(componentProperties.get("numOfThreadsToUseForContentChunkFile"));
			}
			
			// The config is fetched twice, once to test for null and once to store it. A found
			// config is applied, and none leaves the previous value. The lookup uses the record's
			// component name.
			if (jobConfigService.getJobConfigByServerName(1, components.getComponentName()) != null) {
				PCHelperConstant
						.setJobConfig(jobConfigService.getJobConfigByServerName(1, components.getComponentName()));
			}

			if (componentProperties.containsKey("ODBDownloadPriorityTimeStamp")) {
				logger.debug(".... ODBDownloadPriorityTimeStamp... "+	componentProperties.get("ODBDownloadPriorityTimeStamp"));
				PCHelperConstant.setODBDownloadPriorityTimeStamp(componentProperties.get("ODBDownloadPriorityTimeStamp"));
			}
						
			// Only the exact lowercase text "true" enables this: "TRUE", "yes" or an empty value
			// give false, and an absent key leaves the setting unchanged.
			if (componentProperties.containsKey("paracloud")) {
				logger.debug(".... checking if it is a paracloud machine robin... "+	componentProperties.get("paracloud"));	
				if(StringUtils.isNotEmpty(componentProperties.get("paracloud"))) {
					PCHelperConstant.setParacloud(componentProperties.get("paracloud").equals("true"));
				} else {
					PCHelperConstant.setParacloud(false);
				}
			}
			if (componentProperties.containsKey("moveFileFromBkpToLocalInterval")) {
				logger.debug(".... MOVE_FILES_FROM_BKP_TO_LOCAL_INTERVAL... "+	componentProperties.get("moveFileFromBkpToLocalInterval"));
				PCHelperConstant.setMoveFileFromBkpToLocalInterval(componentProperties.get("moveFileFromBkpToLocalInterval"));
				logger.debug(".... PCHELPER_MOVE_FILES_FROM_BKP_TO_LOCAL_INTERVAL... "+	PCHelperConstant.getMoveFileFromBkpToLocalInterval());
			}
			// These two entries use Integer.valueOf without an inner try. A non-numeric value
			// throws NumberFormatException to the outer catch, skipping what follows.
			if (componentProperties.containsKey("numOfThreadsToUseForPSTCreation")) {
				PCHelperConstant.setNumOfThreadsToUseForPSTCreation(Integer.valueOf(componentProperties.get("numOfThreadsToUseForPSTCreation")));
			}
			
			if (componentProperties.containsKey("delayInMillisecForChunksDuringUpload")) {
				PCHelperConstant.setDelayInMillisecForChunksDuringUpload(Integer.valueOf(componentProperties.get("delayInMillisecForChunksDuringUpload")));
			}
			logger.debug(PCHelperConstant.isParacloud()+"..robin.getDelayInMillisecForChunksDuringUpload...."+ PCHelperConstant.getDelayInMillisecForChunksDuringUpload());
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("  ********************EXCEPTION while trying to load " + e);
		}
	}

	/**
	 * Fills five fields of a freshly built element; every other field keeps its constructor value.
	 * Any zero counts among those fields are lifted to 10 by the checks in the loading method.
	 */
	private void setDefaultValuesToCloudPropertyElement(CloudPropertyElement cloudPropertyElement) {
		cloudPropertyElement.setMntParacloudPath("/mnt/");
		cloudPropertyElement.setSslAuthEnabled(false);
		cloudPropertyElement.setBrevityLogging(true);
		cloudPropertyElement.setGlobalCheckForLocalStorage(false);
		cloudPropertyElement.setNumOfChunksToCheckPgOverloadLimit(10);
		
	}
}
