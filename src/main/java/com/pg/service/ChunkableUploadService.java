/*
 * Declares uploads of a file given as an InputStream and described by a ChunkFileElement, in sync
 * and backup forms, plus cancelling a sync upload. Most upload methods return a String, while the
 * portal sync variant returns a map of strings.
 */
package com.pg.service;

import com.pg.element.BluKryptElement;
import com.pg.element.ChunkFileElement;

import java.io.InputStream;
import java.util.Map;

public interface ChunkableUploadService {

	String uploadChunkableFileForSync(BluKryptElement bluKryptElement, InputStream inputStream, ChunkFileElement fileElement,
			String indexPath, String batchId);

	/**
	 * These two sync overloads differ only in whether an index path is passed.
	 */
	String uploadChunkableFileForSync(String cloudName, BluKryptElement bluKryptElement, InputStream inputStream,
			ChunkFileElement fileElement, boolean isPortalUpload, String indexPath);

	String uploadChunkableFileForSync(String cloudName, BluKryptElement bluKryptElement, InputStream inputStream,
			ChunkFileElement fileElement, boolean isPortalUpload);

	/**
	 * This backup overload also takes a second stream and a portal flag, and the next overload
	 * omits both.
	 */
	String uploadChunkableFileToBackUp(String cloudName, InputStream inputStream,
			InputStream searchInputStream, ChunkFileElement fileElement, String osType,
			boolean isPortalUpload, String indexPath, String batchId, boolean isCompressed);
	
	String uploadChunkableFileToBackUp(String cloudName, InputStream inputStream, ChunkFileElement fileElement,
			String osType, String indexPath, String batchId, boolean isCompressed);

	boolean cancelSyncFileUpload(String cloudName, BluKryptElement bluKryptElement, ChunkFileElement fileElement,
			String indexPath);

	/**
	 * This variant takes the size explicitly, along with a source file path.
	 */
	String uploadChunkableFileToBackUpForPFT(String cloudName, InputStream inputStream, ChunkFileElement fileElement,long size,
			String osType, String sourceFilePath, boolean isPortalUpload, String indexPath);
	
	Map<String, String> uploadChunkableFileForSyncPortal(String cloudName, BluKryptElement bluKryptElement,
			InputStream inputStream, ChunkFileElement fileElement, boolean isPortalUpload, String indexPath,
			String fileTmpPath);
}
