/*
 * Declares the restore and download operations. These cover browsing backed-up images by device
 * and folder, fetching single backup files and images by id, streaming files or folders to a
 * servlet response for the portal, restoring lists of RestoreElements from a cloud, and assembling
 * mail restores into PST output. Several restore methods take a running downloaded total and a
 * size estimate and return a long.
 */
package com.pg.service;

import com.parablu.pcbd.domain.BackUpImage;
import com.parablu.pcbd.domain.BackupBatch;
import com.parablu.pcbd.domain.ChunkDetail;
import com.parablu.pcbd.domain.Cloud;
import com.parablu.pcbd.domain.Device;
import com.parablu.pcbd.domain.RestoreBackUpImage;
import com.parablu.pcbd.domain.RestoreEvents;
import com.pg.domain.BackupFile;
import com.pg.domain.ChunkFile;
import com.pg.domain.FileInfo;
import com.pg.element.PciAuthorizationTokenElement;
import com.pg.element.RestoreElement;
import com.pg.paracloud.to.DownloadFileTO;
import com.pg.paracloud.to.DownloadTO;

import java.io.BufferedInputStream;
import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.servlet.http.HttpServletResponse;

public interface DownloadService {

	/**
	 * Listing comes in two forms: these methods return BackUpImage lists, while the Latest
	 * variants below return RestoreBackUpImage lists for similar inputs.
	 */
	List<BackUpImage> getBackupFilesForBasePath(int userId, String deviceId, String lastRetrievedDisplayName,
			Device device, String serverFileName);

	BackUpImage getPresentBackupImageForFilePathNameMd5(int userId, Device device, BackUpImage backupImageObj);

	BackupFile getBackupFileForId(int userId, String backgroundId, String deviceId);

	DownloadTO downloadBackupFileForPortal(DownloadFileTO downloadFile, Cloud cloud, String sessionId,
			HttpServletResponse response,String deviceId);

	/**
	 * Returns the photo as a byte array, since no response object is passed in.
	 */
	byte[] downloadContactsPhotoForPortal(DownloadFileTO downloadFile, Cloud cloud, String sessionId,String deviceId);
	
	/**
	 * Takes an already open stream together with a key, a block index and chunk details, and
	 * returns a local File.
	 */
	File getDecryptedFileForPortal(String sessionId, String key, String empInfo, String deviceName,
			BufferedInputStream inputStream, String fileName, String filePath, ChunkFile chunkFile, int blockIndex,
			ChunkDetail chunkDetail);

	/**
	 * Takes a map of failed files from String to Long, which the implementation receives and can
	 * add to, and a flag for deleting after restore.
	 */
	long restoreFilesFromCloud(Cloud cloud, List<RestoreElement> items, String userId, HttpServletResponse resp,
			 int restoreId, long totalDownloaded, long downloadSizeEstimate, Map<String,Long> failedFiles,boolean deleteAfterRestore,String deviceType);

	BackUpImage getBackupImageForId(int userId, Device deviceObj, String imageId);

	FileInfo getFileFromPG(int userId, String filePath, String fileName);

	DownloadTO restoreFileForExternalStorage(PciAuthorizationTokenElement token, String userId,
			String destFileNameToRestore, String fileType, String fileName, String filePath,String deviceType,boolean keepOriginal);

	List<BackUpImage> getBaseFoldersForDevice(int userId, Device device);

	long countOfFilesToDownload(int userId, RestoreElement image, String deviceId);

	/**
	 * Declared void with a list parameter, so any children found must be delivered through
	 * backUpList.
	 */
	void getAllFolderChildrenByDevicePath(String deviceName,String deviceLocation,
			String deviceId,Device device,int algoType,List<BackUpImage> backUpList,boolean fromDeviceList);

	DownloadTO restoreFolderForPortal(Cloud cloud, String fileElement, String serverFileNameForFolder,
			String resourceId, String fileId, String filePath, String sessionId, String userId,
			String fileNameToRestore, boolean fromDeviceList, HttpServletResponse response,String deviceType);

	List<RestoreBackUpImage> getBackupFilesForBasePathLatest(int userId, String deviceId, String lastRetrievedDisplayName,
			Device device, String filePath);

	List<RestoreBackUpImage> getBaseFoldersForDeviceLatest(int userId, Device device);

	void getAllFolderChildrenByDevicePathLatest(String deviceName, String deviceLocation, String deviceId,
			Device device,int algoType,List<RestoreBackUpImage> backUpList,boolean fromDeviceList);

	DownloadTO downloadBackupFolderForPortal(DownloadFileTO downloadFile, Cloud cloud,
			HttpServletResponse response, String sessionId, boolean isDriveBackup,boolean fromDeviceList);

	/**
	 * restoreFilesFromCloudNew and restoreFilesFromCloudNew1 have identical signatures, so the
	 * method name the caller picks is the only thing that selects between them.
	 */
	long restoreFilesFromCloudNew(Cloud cloud,List<RestoreElement> list ,String userId,
			HttpServletResponse response,int restoreId, long totalDownloaded, long downloadSizeEstimate, 
			Map<String, Long> failedFiles, String fileExtension, boolean isDriveBackup,
			String fileDisplayNameToRestore,boolean deleteAfterRestore,boolean isPortal);

	long restoreFilesFromCloudNew1(Cloud cloud,List<RestoreElement> list ,String userId,
			HttpServletResponse response,int restoreId, long totalDownloaded, long downloadSizeEstimate, 
			Map<String, Long> failedFiles, String fileExtension, boolean isDriveBackup,
			String fileDisplayNameToRestore,boolean deleteAfterRestore,boolean isPortal);

	DownloadTO downloadPstBackupFolderForPortal(DownloadFileTO downloadFile, Cloud cloud, HttpServletResponse response,
			String userId, String deviceId, boolean isEncrypted);

	/**
	 * Also void, so results can only come back through the baseFolderForDevice list, filtered by
	 * the requested backup date.
	 */
	void getLatestFolderListRecursive(int userId, String deviceId, Device device, String filePath,
			long requestedBackupDate, List<BackUpImage> baseFolderForDevice);

	void updateModifiedTimeForFileAndParentFolder(DownloadFileTO downloadFile, Cloud cloud,
			long modifiedTime,   String userName,boolean fromDeviceList);

	/**
	 * Counts are passed as AtomicInteger objects that the implementation can update in place and
	 * the caller can read afterwards.
	 */
	void restoreMailsForPst(Cloud cloud, HttpServletResponse response,
			DownloadFileTO fileElement, String deviceName, String deviceId, File mergedFile, String category, String folderDisplayName, BackupBatch backupBatchObj,
			AtomicInteger totalDownloaded,AtomicInteger filesForPrcessing, String folderLevelName,RestoreEvents restoreEvents);
	
	/**
	 * Takes the target list of BackUpImages, a compression flag and the batch, and returns a long.
	 */
	long restoreMailForBackupFolder(Cloud cloud,
			DownloadFileTO fileElement, String deviceName, String deviceId, File mergedNewFile, List<BackUpImage> toList,
			long downloadSizeEstimate, String category,String folderDisplayName,boolean isCompression,Device deviceObj,BackupBatch backUpBatchObj);

	/**
	 * Returns a String built from a category name, a session id, a folder id and a display value.
	 */
	String createPstLatest(String categoryName, String sessionIdFromService, String folder_id, String displayValue);	
}
