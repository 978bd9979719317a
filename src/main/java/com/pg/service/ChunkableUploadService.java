package com.pg.service;

import com.pg.element.BluKryptElement;
import com.pg.element.ChunkFileElement;

import java.io.InputStream;
import java.util.Map;

public interface ChunkableUploadService {

	String uploadChunkableFileForSync(BluKryptElement bluKrypt, InputStream inStream, ChunkFileElement chunkFileElement,
			String sessionId, String deviceId);

	String uploadChunkableFileForSync(String sessionId, BluKryptElement bluKrypt, InputStream inStream,
			ChunkFileElement chunkFileElement, boolean enableLogger, String deviceId);

	String uploadChunkableFileForSync(String sessionId, BluKryptElement bluKrypt, InputStream inStream,
			ChunkFileElement chunkFileElement, boolean enableLogger);

	String uploadChunkableFileToBackUp(String sessionId, InputStream inStream,
			InputStream inStreamForThumbnail, ChunkFileElement chunkFileElement, String folderName,
			boolean isBackUp, String deviceId, String filePath, boolean enableLogger);
	
	String uploadChunkableFileToBackUp(String sessionId, InputStream inStream, ChunkFileElement chunkFileElement,
			String folderName, String deviceId, String filePath, boolean isBackUp);

	boolean cancelSyncFileUpload(String sessionId, BluKryptElement bluKrypt, ChunkFileElement chunkFileElement,
			String deviceId);

	String uploadChunkableFileToBackUpForPFT(String sessionId, InputStream inStream, ChunkFileElement chunkFileElement,long contentLength,
			String folderName, String deviceId, boolean isBackUp, String filePath);
	
	Map<String, String> uploadChunkableFileForSyncPortal(String sessionId, BluKryptElement bluKrypt,
			InputStream decryInputStream, ChunkFileElement chunkFileElement, boolean logger, String deviceId,
			String folderName);
}
