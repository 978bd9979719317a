/*
 * Declares backup operations: listing a folder's children for a device, uploading one element and
 * returning its upload details, setting a link-generated flag for a backup id in a named
 * collection, and checking a local file with a boolean result.
 */
package com.pg.service;

import com.parablu.pcbd.domain.Device;
import com.pg.element.BackupElement;
import com.pg.element.FileUploadDetailsElement;

import java.io.File;
import java.util.List;

public interface BackupService {

	List<BackupElement> getChildrenForAgent(int cloudId, String cloudName, String folderPath, Device device,
			boolean isExternalStorage, String serverModifiedTime, boolean restoreDeletedFiles);

	FileUploadDetailsElement uploadExternalFileToBackUp(int cloudId, String cloudName, BackupElement fileElement,
			Device device, String userUnderLegalHold, boolean isFullBackup, boolean isEncrypted);

	public void updateLInkGen(String backupId, String destCollection, boolean linkGenerated);

	public boolean runRwDetectionScript(File inputFile);
		
}
