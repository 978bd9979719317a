/*
 * Declares Graph-based downloads of a stored chunk as a buffered stream, given a token element, a
 * base name, device ids and the restore target name. The plain variant takes an OkHttp client and
 * a restore flag. The two Priority1 variants take a FileStatusElement instead, and only the first
 * of those has the restore flag.
 */
package com.pg.service;

import com.microsoft.graph.requests.GraphServiceClient;
import com.parablu.pcbd.domain.User;
import com.pg.domain.ChunkFile;
import com.pg.element.FileStatusElement;
import com.pg.element.PciAuthorizationTokenElement;

import java.io.BufferedInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public interface GraphDownloadService {
	
	public BufferedInputStream downloadFileFromOneDrive(PciAuthorizationTokenElement pciAuthorizationTokenElement, String baseName,ChunkFile chunkFile,String deviceId,
			String rwDeviceId,String fileNameToRestore, User user, GraphServiceClient<Request> graphClient, OkHttpClient graphHttpClient, boolean isRestore);
	
	public BufferedInputStream downloadFileFromOneDriveWithPriority1(PciAuthorizationTokenElement pciAuthorizationTokenElement, String baseName,ChunkFile chunkFile,String deviceId,
			String rwDeviceId, String fileNameToRestore, User user,FileStatusElement fileStatusElement,GraphServiceClient<Request> graphClient, boolean isRestore);

	public BufferedInputStream downloadFileFromSPWithPriority1(PciAuthorizationTokenElement pciAuthorizationTokenElement, String baseName,ChunkFile chunkFile,String deviceId,
			String rwDeviceId, String fileNameToRestore, User user,FileStatusElement fileStatusElement,GraphServiceClient<Request> graphClient);
}
