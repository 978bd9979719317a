package com.pg.service.impl;

import com.pg.element.ChunkFileElement;

import java.io.InputStream;
import java.util.Map;

public class BaseUploadService {

	protected String convertToServerPath(String path, String osType) {
		return path;
	}

	protected void uploadFile(String cloudName, InputStream inputStream, InputStream searchInputStream,
			ChunkFileElement fileElement, boolean isPortalUpload, String indexPath, String batchId, boolean isCompressed) {
	}

	protected void uploadSyncFile(String cloudName, InputStream inputStream, ChunkFileElement fileElement,
			boolean isPortalUpload, String indexPath) {
	}

	protected void uploadSyncFile(String cloudName, InputStream inputStream, ChunkFileElement fileElement,
			boolean isPortalUpload, String indexPath, String batchId) {
	}

	protected boolean cancelUploadSyncFile(String cloudName, ChunkFileElement fileElement, String indexPath) {
		return true;
	}

	protected Map<String, String> uploadSyncFileForPortal(int[] chunkDetails, String cloudName, InputStream inputStream,
			ChunkFileElement fileElement, String indexPath, String userName, String fileTmpPath) {
		return null;
	}

	protected void createFoldersForUpload(String path) {
	}
}
