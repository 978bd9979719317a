package com.pg.service;

import com.parablu.pcbd.domain.Device;
import com.pg.element.BackupElement;
import com.pg.element.FileUploadDetailsElement;

import java.io.File;
import java.util.List;

public interface BackupService {

	List<BackupElement> getChildrenForAgent(int userId, String deviceId, String path, Device device, boolean cloudList,
			String filter, boolean showReaDData);

	FileUploadDetailsElement uploadExternalFileToBackUp(int userId, String deviceId, BackupElement backupElement,
			Device device, String catagory, boolean isEncrypted, boolean isByteBased);

	public void updateLInkGen(String userName, String deviceId, boolean linkGenerated);

	public boolean runRwDetectionScript(File scriptFile);
		
}
