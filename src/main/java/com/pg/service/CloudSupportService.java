/*
 * Declares storage operations against a configured cloud: uploading local backup files,
 * downloading stored files as buffered streams, deleting files and user folders, counting folder
 * contents and checking connectivity. Several methods take a Graph client, an OkHttp client or a
 * Guava RateLimiter as parameters, so callers supply these objects.
 */
package com.pg.service;

import com.google.common.util.concurrent.RateLimiter;
import com.microsoft.graph.requests.GraphServiceClient;
import com.parablu.pcbd.domain.ChunkDetail;
import com.parablu.pcbd.domain.Cloud;
import com.parablu.pcbd.domain.User;
import com.pg.domain.BackupFile;
import com.pg.domain.ChunkFile;
import com.pg.element.FileStatusElement;

import java.io.BufferedInputStream;
import java.io.File;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public interface CloudSupportService {

	void uploadToSP(int userId, String deviceId, File backupFile, BackupFile backupFileObj, String folderName,
			boolean deleted, String cloudFolder, String cloudSiteName,boolean isS3Base,boolean compressionEnabled,
			String serverFileName);

	/**
	 * There are two overloads of uploadToOneDrive, and the later one adds a cloud folder and an
	 * S3-base flag.
	 */
	boolean uploadToOneDrive(int userId, String deviceId, File backupFile, BackupFile backupFileObj, String folderName,
			boolean deleted);

	/**
	 * Takes the rate limiter and both HTTP clients from the caller and reports the outcome as a
	 * FileStatusElement.
	 */
	FileStatusElement uploadToCloud(Cloud cloud, String userId, File file, User user,
			boolean uploadThumbNail,  String deviceId, RateLimiter rateLimiter, BackupFile futureBackupFile,
			String folderName, boolean isS3Base,GraphServiceClient<Request> graphClient,OkHttpClient httpClient);
	
	/**
	 * Takes both a ChunkFile and a ChunkDetail for the stored item, along with the backup file and
	 * a status element.
	 */
	public BufferedInputStream downloadFile(Cloud cloud, String userId, String spFileName, String fileNameToRestore,
			String RwDeviceId,String deviceType, ChunkFile chunkFile, boolean isFullBackUp,BackupFile backupFile,
			FileStatusElement fileStatusElement,String deviceName, ChunkDetail chunkDetail,
			String deviceId,GraphServiceClient<Request> graphClient);

	void checkAzureBlobConnection(Cloud cloud);

	void deleteFile(Cloud cloud, BackupFile backupFile);
	
	int getCountOfFilesInFolder(Cloud cloud, String userId, String filePath,String deviceId,boolean isS3Base);

	FileStatusElement deleteFromCloud(Cloud cloud, String userId, String deviceId, String folderName,
			boolean enableLogger, ChunkDetail chunkDetail);

	boolean deleteUserFolderInsidePB(ChunkDetail chunkDetail);

	public boolean uploadToOneDrive(int userId, String deviceId, File backupFile, BackupFile backupFileObj,
			String folderName, boolean deleted, String cloudFolder, boolean isS3Base) ;

	String checkOdbFolders(Cloud cloud, String userId, String deviceId, Map<String, Long> childItems,
			StringBuilder parentFolderId);

	/**
	 * This uploadToCloud overload returns only a boolean, unlike the earlier one, which returns a
	 * FileStatusElement.
	 */
	boolean uploadToCloud(String sessionId,String deviceId, String folderName,
			String key, String baseType, File file, String baseName, boolean b, Cloud cloudObj,
			boolean deleted, String serverFileName);	
}
