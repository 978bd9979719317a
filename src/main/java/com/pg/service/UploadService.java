/*
 * Declares, without bodies, the operations a service implementation must provide over the file,
 * chunk, backup image, policy and cloud types imported above. Nothing here holds state or fixes an
 * order of calls, so any sequencing or sharing rules belong to the implementing classes. Several
 * names are overloaded by parameter types, and callers pick a variant through the arguments they
 * pass.
 */
package com.pg.service;

import com.google.common.util.concurrent.RateLimiter;
import com.parablu.pcbd.domain.BackUpImage;
import com.parablu.pcbd.domain.BackupPolicy;
import com.parablu.pcbd.domain.CMBackUpImage;
import com.parablu.pcbd.domain.ChunkDetail;
import com.parablu.pcbd.domain.Cloud;
import com.parablu.pcbd.domain.Device;
import com.parablu.pcbd.domain.EventHub;
import com.parablu.pcbd.domain.MiniCloud;
import com.parablu.pcbd.domain.OfficeBackupPolicy;
import com.pg.domain.BackupFile;
import com.pg.domain.ChunkFile;
import com.pg.domain.ContentChunkFile;
import com.pg.domain.DriveFileInfo;
import com.pg.domain.FileInfo;
import com.pg.element.FileStatusElement;
import com.pg.element.PciAuthorizationTokenElement;

import java.util.List;
import java.util.Map;

import org.bson.types.ObjectId;

/**
 * Members of an interface are implicitly public and abstract, so the public modifiers below change
 * nothing, and a concrete implementation must define every method.
 */
public interface UploadService {

	public boolean saveFileInfo(String userId, String deviceId, FileInfo fileInfo);

	/**
	 * This is overloaded on the type of the third argument, with a CMBackUpImage variant declared
	 * further down, and Java picks the variant at compile time from that argument's static type.
	 */
	public void saveFileInfoBusy(String userId, String deviceId, FileInfo fileInfo);

	public BackupFile getBackupFile(String userId, String deviceId, String filePath, String fileName);

	public void deleteBackupFile(String dbName, String bkpId, String chroneId, String bkpName);

	public String getOneDriveAccessToken(PciAuthorizationTokenElement pciAuthorizationTokenElement);

	public FileInfo getFileInfo(String userId, String deviceId, String version, String sourcePathUUID);

	public FileInfo getBackupFileInfo(String userId, String deviceId, String backUpfileId, String pCBLinuxClientId);

	public boolean saveFileInfoForSync(String userId, String deviceId, FileInfo fileInfo);

	public void deleteUploadedFiles(FileInfo fileInfo, String makeupUUID);

	/**
	 * The Guava RateLimiter comes from the caller rather than being created per call, so one
	 * limiter instance can be passed to several uploads.
	 */
	public FileStatusElement uploadAllFilesToCloud(String fileToUpload, FileInfo fileInfo, Cloud assignedCloud,
			RateLimiter limiter);

	/**
	 * This overload takes four arguments, and a two-argument form keyed by a String version is
	 * declared later, so the two are told apart by arity.
	 */
	public FileInfo getFileFromPG(String userId, String deviceId, String sourcePath, boolean isBackup);

	public void updateFileInfo(String userId, String deviceId, FileInfo fileInfo);

	public void moveFailedFilesToBkpQueue(String makeupUUID, FileInfo fileInfo, boolean isSync);

	public boolean restoreQueue(FileInfo fileInfo, Cloud assignedCloud);

	/**
	 * The record is addressed by a BSON ObjectId here, while other methods select records by
	 * string identifiers.
	 */
	public boolean deleteFileInfoFromReBackup(String customerId, ObjectId bkpFileInfoId);

	public List<FileInfo> getFilesForUpload(String deviceId, boolean isSync);

	public List<FileInfo> getFaileFilesForReUpload(String deviceId);

	public void restoreFailedFiles(FileInfo fileInfo, Cloud assignedCloud);

	/**
	 * customerId is an int in this group but a String in methods such as
	 * deleteFileInfoFromReBackup, so callers may need to convert between the two forms.
	 */
	public void removeSyncFile(int customerId, String userId, String deviceId);

	public void removeSyncBackUpImage(int customerId, String userId);

	public void removeBackupFile(int customerId, String userId, String deviceId);

	/**
	 * The chunk map uses String keys, and the method returns nothing, so any outcome shows only
	 * through side effects or exceptions.
	 */
	public void updateUploadedChunks(String dbName, Map<String, ChunkFile> chunksFileMap, FileInfo fileInfo);

	/**
	 * The boolean skipDuplication is passed straight in by the caller. The signature alone does
	 * not show how it affects the boolean result.
	 */
	public boolean saveFileInfoForODB(String userId, String deviceId, FileInfo fileInfo, String tagDevId,
			boolean skipDuplication);

	public void removeFileInfoForAlreadyExists(String customerId, boolean isSync, String fileId);

	public void removeBackupFromTempDb(Cloud assignedCloud,ObjectId objId);

	public void restoreSyncFailedFiles(FileInfo fileInfo, Cloud assignedCloud);

	public BackUpImage getBkpFileByIdAndDevice(int customerId, ObjectId bkpFileInfoId, Device device);

	public void saveImageToBackUp(int customerId, BackUpImage backUpImage, Device device);

	public boolean restoreOneFileForBlackListUser(String makeupUUID, Cloud cloud);

	/**
	 * The method both takes and returns a StringBuilder. The signature does not say whether the
	 * returned builder is the same instance, so callers should work from the returned value.
	 */
	public StringBuilder checkOdbFolders(Cloud assignedCloud, StringBuilder primarySplitedPath);

	public BackupPolicy getBackupPolicyForUser(int customerId, String makeupUUID);

	public OfficeBackupPolicy getOfficeBackupPolicyForUser(int customerId, String makeupUUID);

	public List<EventHub> getEventHubForDeviceUUID(int customerId, String makeupUUID);

	public List<BackUpImage> getVersions(int customerId, String userId, String deviceId, String version,
			Device device);

	public boolean saveContentChunkFileInfo(String makeupUUID, String deviceId, ContentChunkFile chunkFile,
			boolean skipDuplication);

	/**
	 * The visibility status is a plain int, so no type check limits which values callers may pass.
	 */
	public List<ContentChunkFile> getFilesForContentChnkStatus(String deviceId, String makeupUUID, int visibilityStatus);

	public void updateStatusOfContentChnkFile(String deviceId, ContentChunkFile chunkFileOja, String status,
			List<ContentChunkFile> chunkFiles, String userId);

	public void removeContentChunkTableFromMongo(String makeupUUID, String deviceId);

	public ContentChunkFile getContentChunkFileInfo(String makeupUUID, String version, String restoreBatchId);

	public boolean removeContentChunkFileByName(String makeupUUID, String restoreBatchId, String version);

	public boolean removeContentChunkFileInfoInMongo(ContentChunkFile existingContentChunkInfo, String restoreBatchId,
			String makeupUUID);

	public void deleteTablenChunkEntriesIfExistsWithSameHash(String hash);

	/**
	 * The single parameter is named string as it stands, and the boolean return is the only result
	 * a caller receives.
	 */
	public boolean isCollExists(String string);

	public boolean moveChunkDetailFromTempColl(String string);

	public void moveFailedFilesToBkpQueueAndDeleteInLocal(String makeupUUID, FileInfo fileInfo, boolean isSync);

	public void moveFailedFilesToDiffQueueAndDeleteInLocal(String makeupUUID, FileInfo fileInfo, boolean isSync);

	public void addFailedFiles(DriveFileInfo driveFileInfo, String userName);

	public List<DriveFileInfo> getFailedFiles(String makeupUUID);

	public FileInfo getFileFromPG(String makeupUUID, String version);

	public void checkAzureBlobConnection(Cloud assignedCloud);

	public boolean deleteUserFolderInsidePB(ChunkDetail chunkDetail);

	public MiniCloud getMiniCloudById(int customerId, String cloudId);

	public OfficeBackupPolicy getOfficeBackupPolicyForUserSite(int customerId, String siteName);

	public OfficeBackupPolicy getOfficeBackupPolicyForUserDeviceProduct(int customerId, String makeupUUID,
			String deviceProduct);

	public FileInfo getFileInfoForBatch(String primarySplitedPath, String restoreBatchId);
	
	public CMBackUpImage getCMBackupImage(String makeUUID, String deviceId, String restoreBatchId);
	
	public void deleteCPMgtImage(int customerId, ObjectId imgId, String makeupUUID);
	
	/**
	 * This is the CMBackUpImage overload of saveFileInfoBusy. Apart from the third argument, it
	 * shares the same String and String leading parameters as the FileInfo variant.
	 */
	public void saveFileInfoBusy(String makeUUID, String deviceId, CMBackUpImage backUpImage);
	
	public FileStatusElement createLinks(Cloud assignedCloud, CMBackUpImage backUpObj, String fileToUpload);
	
	public List<CMBackUpImage> getFilesForArchiving(String deviceId, boolean shareImage, String makeupUUID);

	public void moveCPMgtImage(int customerId, CMBackUpImage backUpImage, String makeUUID);

	/**
	 * This takes an int customer id together with the Cloud, and the caller receives only a
	 * boolean answer.
	 */
	public boolean isStopBackupBasedOnBlobFuse(int customerId, Cloud assignedCloud);

	
}
