/*
 * Declares Graph-based operations: obtaining a token from an existing token element, uploading
 * files to a user drive or a site with status returned as FileStatusElement, deleting files and
 * user folders, counting folder items and checking folders.
 */
package com.pg.service;

import com.microsoft.graph.requests.GraphServiceClient;
import com.parablu.pcbd.domain.ChunkDetail;
import com.pg.element.FileStatusElement;
import com.pg.element.PciAuthorizationTokenElement;

import java.io.File;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public interface GraphUploadService {
	
	public PciAuthorizationTokenElement getAccessToken(PciAuthorizationTokenElement accessToken);
	
	public long getThreadSize(String deviceName) ;
	
	/**
	 * The boolean flag decides whether subfolders are included in the count.
	 */
	public int getCountOfFilesInFolder(PciAuthorizationTokenElement accessToken, String filePath,String deviceId, boolean subFoldersRequired);

	public FileStatusElement deleteFileFromODB(String folderPath, String deviceName, String empName, 
			String fileName, String deviceId);

	public FileStatusElement uploadFileToODB(PciAuthorizationTokenElement pciAuthorizationTokenElement,File file,
			String fileNameToRestore, String labelCategory, String serverFileName, String empName,
			FileStatusElement fileModifiedTime,String deviceId,GraphServiceClient<Request> graphClient,OkHttpClient graphHttpClient,
			boolean isRestore);

	public String checkOdbFolders(PciAuthorizationTokenElement pciAuthorizationTokenElement, String empName, 
			Map<String, Long> childItems,StringBuilder parentFolderId);

	/**
	 * The UsingGraph variants take the token element and a modified time as a String.
	 * uploadFileToODB and uploadFileToSP instead take it as a FileStatusElement, together with
	 * Graph and OkHttp clients supplied by the caller.
	 */
	FileStatusElement uploadToOneDriveUsingGraph(PciAuthorizationTokenElement pciAuthorizationTokenElement,
			File file, String fileNameToRestore, String labelCategory, String serverFileName, String empName,
			String fileModifiedTime,boolean isRestore,boolean autoMip,boolean dataClassUploadSplit);
	
	public boolean deleteUserFolderInsidePBData(ChunkDetail chunkDetail);

	/**
	 * Unlike the other uploads, this one takes the token as a plain String, plus a site name and a
	 * folder.
	 */
	FileStatusElement uploadFileToSP(String accessToken, File file, String fileNameToRestore, String labelCategory,
			String serverFileName, String empName, FileStatusElement fileModifiedTime,
			GraphServiceClient<Request> graphClient, OkHttpClient graphHttpClient, String cloudSiteName,
			String cloudFolder);

	FileStatusElement uploadToSPUsingGraph(PciAuthorizationTokenElement pciAuthorizationTokenElement,
			File file, String fileNameToRestore, String labelCategory, String serverFileName, String empName,
			String fileModifiedTime, String cloudFolder);


}
