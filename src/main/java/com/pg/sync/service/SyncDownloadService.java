/*
 * Declares restore and download operations for files, folders, mail, attachments, contact photos,
 * contacts, calendars, tasks, and OneDrive and SharePoint content. Portal variants take an
 * HttpServletResponse, so their output goes back over HTTP, while in-place variants take tenant,
 * mailbox, drive or site identifiers and return a boolean. Several operations are overloaded: one
 * form adds options such as subfolder and structure flags, a CompletionService, a shared
 * AtomicInteger and RestoreEvents, and the other takes only the core arguments. Most methods take
 * a Cloud and a caller-supplied access token.
 */
package com.pg.sync.service;

import com.microsoft.graph.requests.GraphServiceClient;
import com.parablu.pcbd.domain.BackUpImage;
import com.parablu.pcbd.domain.Cloud;
import com.parablu.pcbd.domain.MailAttachment;
import com.parablu.pcbd.domain.OfficeBackupPolicy;
import com.parablu.pcbd.domain.RestoreEvents;
import com.pg.domain.BackupFile;
import com.pg.domain.FileInfo;
import com.pg.element.FileElement;
import com.pg.element.RestoreElement;
import com.pg.paracloud.to.DownloadFileTO;
import com.pg.paracloud.to.DownloadTO;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletionService;
import java.util.concurrent.atomic.AtomicInteger;

import javax.servlet.http.HttpServletResponse;

import okhttp3.Request;

public interface SyncDownloadService {

  /**
   * Identifies the item by both a source path and a fileId, and reports the outcome in a
   * DownloadTO rather than through a response.
   */
  DownloadTO restoreFile(Cloud cloud, String userName, String sourcePath, String destinationPath,
      String baseUrl, String fileName, String fileId, String downloadId, String accessToken,
      boolean overwrite, boolean includeSubFolders);

  /**
   * Portal form of restoreFile: it drops the subfolder flag and adds the response plus a zip name
   * and zip path.
   */
  DownloadTO restoreFileForPortal(Cloud cloud, String userName, String sourcePath, String destinationPath,
      String baseUrl, String fileName, String fileId, String downloadId, String accessToken,
	  boolean overwrite,	HttpServletResponse response, String zipName, String zipPath);
  
  /**
   * Has no return value, so a caller sees the outcome only through the response or through the
   * objects it passes in.
   */
  void restoreFilesFromCloud(Cloud cloud, RestoreElement element, String accessToken,
      HttpServletResponse response, int start, long startTime, long endTime,
	  Map<String, Long> fileSizes, List<FileElement> fileElements, boolean overwrite);
	
  void downloadFileFromPGForPortal(Cloud cloud, HttpServletResponse response,
	      FileInfo fileInfo, String userName, String sourcePath, String accessToken,
	      BackupFile backupFile,boolean overWrite, DownloadFileTO download);
  
  /**
   * Unlike the PG variant above, it returns a boolean and locates the item with a paths list and a
   * parentFolderId.
   */
  boolean downloadFileFromCloudForPortal(Cloud cloud, String userName, String sourcePath,
	      BackupFile backupFile, List<String> paths, String accessToken, HttpServletResponse response,
	      boolean overWrite,boolean overwrite, String parentFolderId, 
	      DownloadFileTO downloadTO);
	  
	  /*FOR DOWNLOADING FOLDER FROM CLOUD*/
	  void downloadFolderFromCloudForPortal(Cloud cloud,String userName, String sourcePath,
	      HttpServletResponse response, boolean overwrite, DownloadFileTO download, DownloadTO download2);
	  
	  /**
	   * Folder counterpart of restoreFileForPortal, taking folderName and folderId in place of the
	   * file name and id.
	   */
	  DownloadTO restoreFolderForPortal(Cloud cloud, String userName, String sourcePath, String destinationPath,
		      String baseUrl, String folderName, String folderId, String downloadId, String accessToken,
			  boolean overwrite, HttpServletResponse response, String zipName, String zipPath);
	  
	  /**
	   * Works from a zip path and a download id rather than from a user name and a source path.
	   */
	  DownloadTO downloadZipSyncFileForPortal(DownloadFileTO downlaod, Cloud cloud,
		      HttpServletResponse response, String zipPath, boolean overwrite, String downloadID);
	  
	  /**
	   * Takes a GraphServiceClient typed over OkHttp Request objects, which the caller must
	   * provide.
	   */
	  void downloadFileFromCloudForPortalForAttachment(Cloud cloud, String userName,
				String sourcePath, BackUpImage backUpImage, List<String> paths, String accessToken,
				HttpServletResponse response, boolean overwrite,
				MailAttachment mailAttachment, GraphServiceClient<Request> graphClient);
		
		/**
		 * The boolean result is the only outcome signal, and threadName and RestoreEvents are
		 * passed in alongside the restore options.
		 */
		boolean inPlaceRestoreForExchangeFromCloud(Cloud cloud, String userName, String accessToken,
				BackupFile backupFile, String mailbox, String tenantId, boolean overwrite,String mcTenantId, boolean isAppend,
				OfficeBackupPolicy officePolicy, String taskId, boolean includeSubfolders, boolean keepStructure, String threadName, RestoreEvents restoreEvents);
		
		/**
		 * Takes the same arguments as the Exchange restore above, except that an addingIdentifier
		 * flag replaces RestoreEvents.
		 */
		boolean inPlaceRestoreAttachmentForExchangeFromCloud(Cloud cloud, String userName, String accessToken,
				BackupFile backupFile, String mailbox, String tenantId, boolean overwrite, String mcTenantId, boolean isAppend,
				OfficeBackupPolicy officePolicy, String taskId, boolean includeSubfolders, boolean keepStructure, String threadName, boolean addingIdentifier);
		
		/**
		 * jsonSize is an AtomicInteger shared with the caller, and the CompletionService is the
		 * caller's queue of BackupFile tasks, so both may be touched by several threads.
		 */
		boolean inPlaceRestoreForOndriveFromCloud(Cloud cloud, BackupFile backupFile,
				 String userName, String accessToken, String driveId,
				 boolean overwrite, String tenantId,  CompletionService<BackupFile> completionService, String mcTenantId, boolean isAppend, String taskId, boolean includeSubfolders, boolean keepStructure, String driveIncrementalLink, AtomicInteger jsonSize, RestoreEvents restoreEvents);
	  
		/**
		 * Returns the photo as a byte array instead of writing it to a response.
		 */
		byte[] downloadFromCloudContactsPhotoForPortal(Cloud cloud, String userName,
				String sourcePath, BackUpImage entity, List<String> paths, String accessToken, boolean overWrite,
				MailAttachment mailAttachment, GraphServiceClient<Request> graphClient, String identifier);
		
	  	/**
	  	 * Longer PG overload, taking the same CompletionService, AtomicInteger and RestoreEvents
	  	 * as the cloud variant.
	  	 */
	  	boolean inPlaceRestoreForOndriveFromPg(Cloud cloud, BackupFile backupFile, FileInfo fileInfo, String userName, String accessToken, String tenantId, boolean overwrite, OfficeBackupPolicy officePolicy,
	      boolean isAppend, boolean includeSubfolders, boolean keepStructure, CompletionService<BackupFile> completionService, AtomicInteger jsonSize, RestoreEvents restoreEvents);
		
		/**
		 * Takes no overwrite or append flag, unlike the calendar and tasks restores below.
		 */
		boolean inPlaceRestoreForContactFromCloud(Cloud cloud, String userName, String accessToken, BackupFile backupFile,
				String mailbox, String mcTenantId);

		boolean inPlaceRestoreForCalendarFromCloud(Cloud cloud, String userName, String accessToken, BackupFile backupFile,
				String mailbox, String mcTenantId, boolean isAppend);

		/**
		 * Also takes the list of MailAttachment objects and a threadName.
		 */
		boolean inPlaceRestoreForTasksFromCloud(Cloud cloud, String userName, String accessToken,
				BackupFile backupFile, String mailbox, String mcTenantId, boolean isAppend,
				List<MailAttachment> attachments, String threadName);
		
		/**
		 * Takes a siteId, a driveId and a version string; its cloud counterpart at the end has the
		 * same parameters without FileInfo.
		 */
		boolean inPlaceRestoreForSPFromPg(Cloud cloud, BackupFile backupFile, FileInfo fileInfo, String siteId, String driveId,
		        String accessToken, String mcTenantId, boolean keepStructure, boolean includeSubfolders,
		        boolean overwrite, String version);
		
	/**
	 * Keyed by cloud id and a parent path, while getMCName takes only the parent path.
	 */
	boolean isPathInsideMC(int cloudId, String parent);
	String getMCName(String parent);

	/**
	 * Takes an includeAttachments flag and a zip path, writes to the response and returns a
	 * boolean.
	 */
	boolean downloadMailFromPG(Cloud cloud, String userName, String accessToken,
			BackupFile backupFile, HttpServletResponse response, boolean overWrite, boolean includeAttachments, String zipPath, FileInfo fileInfo);

	/**
	 * Short overload with an OfficeBackupPolicy and overwrite and append flags, but no subfolder,
	 * structure or concurrency arguments.
	 */
	boolean inPlaceRestoreForOndriveFromPg(Cloud cloud, BackupFile backupFile, FileInfo fileInfo, String userName,
			  String accessToken, OfficeBackupPolicy officePolicy,
			 boolean overwrite, boolean isAppend);

	/**
	 * Short cloud overload that mirrors the PG one above without FileInfo.
	 */
	boolean inPlaceRestoreForOndriveFromCloud(Cloud cloud, BackupFile backupFile,
			 String userName, String accessToken,OfficeBackupPolicy officePolicy,
			 boolean overwrite, boolean isAppend);
	
	boolean inPlaceRestoreForSPFromCloud(Cloud cloud, BackupFile backupFile, 
            String siteId, String driveId, String accessToken, String mcTenantId, boolean keepStructure, boolean includeSubfolders,
            boolean overwrite, String version);
}
