/*
 * Receives one uploaded chunk of a file, passes it to the inherited upload routines, and reports
 * which chunk the client should send next. Each upload method first rewrites the element's
 * complete path into its server form with convertToServerPath. It then stores the stream and
 * closes it in a finally block. The backup and plain sync variants then remove from the element's
 * chunk list every file name already present in a temporary folder for the device (and batch, if
 * any), and return the first name left or "-1". Backup uploads look in the temp chunk path plus
 * device and batch, while sync uploads look in a "chunk" subfolder under the cloud's sync upload
 * path.
 */
package com.pg.service.impl;

import com.pg.element.BluKryptElement;
import com.pg.element.ChunkFileElement;
import com.pg.exception.ParacloudBackupException;
import com.pg.helper.constant.GeneralHelperConstant;
import com.pg.helper.constant.PCHelperConstant;
import com.pg.service.ChunkableUploadService;
import com.pg.sync.service.SyncUploadService;
import com.pg.util.FileUtils;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service
public class ChunkableUploadServiceImpl extends BaseUploadService implements ChunkableUploadService {

	private Logger logger = LogManager.getLogger(ChunkableUploadServiceImpl.class);

	/**
	 * Used only by the portal upload, to look up the chunk size settings for a sync user.
	 */
	@Autowired
	private SyncUploadService syncUploadService;

	/**
	 * Name of the subfolder under the sync device folder (and batch folder, if any) whose file
	 * names count as chunks already received.
	 */
	private static final String CHUNK = "chunk";
	private static final String INSIDE_UPLOAD_CHUNKABLE_FILE = "@@@@ Inside upload chunkable file ";
	private static final String EXCEPTION_IN_UPLOADCHUNKABLEFILE_TO_BACKUP = " Exception inside uploadChunkableFileToBackUp for file  ";
	private static final String IN_UPLOAD_CHUNKABLE_FILE_FOR_SYNC = "@@@@ Inside upload uploadChunkableFileForSync file ";
	private static final String COMPLETE_PATH = "COMPLETE PATH...............";

	/**
	 * Backup upload of one chunk with an extra search stream. Any failure while converting the
	 * path or storing the data is rethrown as a ParacloudBackupException with code 500, so no next
	 * chunk is computed in that case.
	 */
	@Override
	public String uploadChunkableFileToBackUp(String cloudName, InputStream inputStream,
			InputStream searchInputStream, ChunkFileElement fileElement, String osType, boolean isPortalUpload, String indexPath,
			String batchId,boolean isCompressed) {
		logger.debug(INSIDE_UPLOAD_CHUNKABLE_FILE + fileElement.getFileName());
		// Runs outside the try, so anything thrown while checking the device and batch paths
		// reaches the caller unwrapped, before any data is read.
		ensureDeviceBatchPath(PCHelperConstant.getMntTempChunkPath(), fileElement.getDeviceUUID(), batchId);

		// Returned when every listed chunk already exists in the batch folder, or when the element
		// lists no chunks.
		String nextChunkName = "-1";
		try {
			// The converted path is stored back on the element, so uploadFile and any later user
			// of fileElement see the server form, not the client one.
			String convertedPath = convertToServerPath(fileElement.getFileCompletePath(), osType);
			fileElement.setFileCompletePath(convertedPath);
			uploadFile(cloudName,inputStream,searchInputStream,fileElement, isPortalUpload, indexPath,batchId,isCompressed);
		} catch (Exception e) {
			logger.trace("" + e);
			logger.error(EXCEPTION_IN_UPLOADCHUNKABLEFILE_TO_BACKUP + fileElement.getFileName(), e.getMessage());
			throw new ParacloudBackupException("IO Exception while transfering from client" + e, 500);
		} finally {
			IOUtils.closeQuietly(inputStream);
		}

		// check next batch for uploading
		String intermediateUploadFolder = PCHelperConstant.getMntTempChunkPath()
				+ fileElement.getDeviceUUID() + GeneralHelperConstant.CLOUD_PATH_SEPARATOR
				+ batchId;

		// Example: if the element lists c1, c2, c3 and the batch folder already holds c1 and c2,
		// removeAll leaves only c3 and that name is returned; if all three exist, the result stays
		// "-1".
		List<String> areadyUploadedChunks = FileUtils.getExistingFileNamesForGivenPath(intermediateUploadFolder);
		List<String> fileChunks = fileElement.getFileChunks();
		fileChunks.removeAll(areadyUploadedChunks);
		if (!CollectionUtils.isEmpty(fileChunks)) {
			nextChunkName = fileChunks.get(0);
		}
		return nextChunkName;
	}

	/**
	 * Same flow as the nine-argument overload, but with no search stream and never as a portal
	 * upload. Here an upload failure is only logged, and the method still lists the batch folder
	 * and returns the next missing chunk.
	 */
	@Override
	public String uploadChunkableFileToBackUp(String cloudName, InputStream inputStream, ChunkFileElement fileElement,
			String osType, String indexPath, String batchId, boolean isCompressed) {
		logger.debug(INSIDE_UPLOAD_CHUNKABLE_FILE + fileElement.getFileName());
		ensureDeviceBatchPath(PCHelperConstant.getMntTempChunkPath(), fileElement.getDeviceUUID(), batchId);

		String nextChunkName = "-1";
		try {
			String convertedPath = convertToServerPath(fileElement.getFileCompletePath(), osType);
			fileElement.setFileCompletePath(convertedPath);
			uploadFile(cloudName, inputStream, null, fileElement, false, indexPath, batchId, isCompressed);
		} catch (Exception e) {
			logger.trace("" + e);
			logger.error(EXCEPTION_IN_UPLOADCHUNKABLEFILE_TO_BACKUP + fileElement.getFileName(), e.getMessage());
		} finally {
			IOUtils.closeQuietly(inputStream);
		}

		// skip chunks already present in the intermediate folder
		String intermediateUploadFolder = PCHelperConstant.getMntTempChunkPath()
				+ fileElement.getDeviceUUID() + GeneralHelperConstant.CLOUD_PATH_SEPARATOR
				+ batchId;
		List<String> areadyUploadedChunks = FileUtils.getExistingFileNamesForGivenPath(intermediateUploadFolder);
		List<String> fileChunks = fileElement.getFileChunks();
		fileChunks.removeAll(areadyUploadedChunks);
		if (!CollectionUtils.isEmpty(fileChunks)) {
			nextChunkName = fileChunks.get(0);
		}
		return nextChunkName;
	}

	/**
	 * Sync upload without a batch id. The chunk is stored through uploadSyncFile, and the next
	 * chunk is chosen from what exists in the device's chunk folder under the cloud's sync upload
	 * path; failures are logged, not thrown.
	 */
	@Override
	public String uploadChunkableFileForSync(String cloudName, BluKryptElement bluKryptElement, InputStream inputStream,
			ChunkFileElement fileElement, boolean isPortalUpload, String indexPath) {
		logger.debug(IN_UPLOAD_CHUNKABLE_FILE_FOR_SYNC + fileElement.getFileName());
		// Passing null as batchId means only the device folder is checked against the sync upload
		// path.
		ensureDeviceBatchPath(PCHelperConstant.getPropertyFileValueDefaultSyncUploadPath(cloudName),
				fileElement.getDeviceUUID(), null);

		String nextChunkName = "-1";
		try {
			String convertedPath = convertToServerPath(fileElement.getFileCompletePath(),
					bluKryptElement.getOsType());
			fileElement.setFileCompletePath(convertedPath);
			logger.debug(bluKryptElement.getFilePath() + COMPLETE_PATH + convertedPath);
			uploadSyncFile(cloudName, inputStream, fileElement, isPortalUpload, indexPath);
		} catch (Exception e) {
			logger.trace("" + e);
			logger.error(EXCEPTION_IN_UPLOADCHUNKABLEFILE_TO_BACKUP + fileElement.getFileName(), e.getMessage());
		} finally {
			IOUtils.closeQuietly(inputStream);
		}

		// check next batch for uploading
		String deviceTempPath = PCHelperConstant.getPropertyFileValueDefaultSyncUploadPath(cloudName)
				+ fileElement.getDeviceUUID();

		// Called after the upload, whether or not it failed, and before the chunk subfolder under
		// it is listed.
		createFoldersForUpload(deviceTempPath);
		// For example, sync base + device id + separator + "chunk"; unlike backup uploads, no
		// batch id is part of this path.
		String intermediateUploadFolder = deviceTempPath + GeneralHelperConstant.CLOUD_PATH_SEPARATOR + CHUNK;
		List<String> areadyUploadedChunks = FileUtils.getExistingFileNamesForGivenPath(intermediateUploadFolder);
		List<String> fileChunks = fileElement.getFileChunks();
		fileChunks.removeAll(areadyUploadedChunks);
		if (!CollectionUtils.isEmpty(fileChunks)) {
			nextChunkName = fileChunks.get(0);
		}
		return nextChunkName;
	}

	/**
	 * Batch-aware sync upload, reached only through the five-argument uploadChunkableFileForSync
	 * overload. It differs from the batchless one only in passing batchId to the path check and to
	 * uploadSyncFile, and in where it looks for received chunks.
	 */
	private String uploadChunkableFileForSyncWithBatchID(String cloudName, BluKryptElement bluKryptElement,
			InputStream inputStream, ChunkFileElement fileElement, boolean isPortalUpload, String indexPath,
			String batchId) {
		logger.debug(IN_UPLOAD_CHUNKABLE_FILE_FOR_SYNC + fileElement.getFileName());
		ensureDeviceBatchPath(PCHelperConstant.getPropertyFileValueDefaultSyncUploadPath(cloudName),
				fileElement.getDeviceUUID(), batchId);

		String nextChunkName = "-1";
		try {
			String convertedPath = convertToServerPath(fileElement.getFileCompletePath(),
					bluKryptElement.getOsType());
			fileElement.setFileCompletePath(convertedPath);
			logger.debug(bluKryptElement.getFilePath() + COMPLETE_PATH + convertedPath);
			uploadSyncFile(cloudName, inputStream, fileElement, isPortalUpload, indexPath, batchId);
		} catch (Exception e) {
			logger.trace("" + e);
			logger.error(EXCEPTION_IN_UPLOADCHUNKABLEFILE_TO_BACKUP + fileElement.getFileName(), e.getMessage());
		} finally {
			IOUtils.closeQuietly(inputStream);
		}

		// check next batch for uploading
		String deviceTempPath = PCHelperConstant.getPropertyFileValueDefaultSyncUploadPath(cloudName)
				+ fileElement.getDeviceUUID();

		// With batchId "b7" the chunk folder becomes sync base + device id + separator + "b7" +
		// separator + "chunk". A null or empty batchId keeps the batchless layout of base + device
		// id + separator + "chunk".
		if (!StringUtils.isEmpty(batchId)) {
			deviceTempPath = PCHelperConstant.getPropertyFileValueDefaultSyncUploadPath(cloudName)
					+ fileElement.getDeviceUUID() + GeneralHelperConstant.CLOUD_PATH_SEPARATOR + batchId;
		}
		createFoldersForUpload(deviceTempPath);
		String intermediateUploadFolder = deviceTempPath + GeneralHelperConstant.CLOUD_PATH_SEPARATOR + CHUNK;
		List<String> areadyUploadedChunks = FileUtils.getExistingFileNamesForGivenPath(intermediateUploadFolder);
		List<String> fileChunks = fileElement.getFileChunks();
		fileChunks.removeAll(areadyUploadedChunks);
		if (!CollectionUtils.isEmpty(fileChunks)) {
			nextChunkName = fileChunks.get(0);
		}
		return nextChunkName;
	}

	/**
	 * Cancels a sync upload through cancelUploadSyncFile after converting the element's path. It
	 * returns that call's result, or false when any step throws.
	 */
	@Override
	public boolean cancelSyncFileUpload(String cloudName, BluKryptElement bluKryptElement,
			ChunkFileElement fileElement, String indexPath) {
		logger.debug(IN_UPLOAD_CHUNKABLE_FILE_FOR_SYNC + fileElement.getFileName());

		boolean success = true;
		try {
			String convertedPath = convertToServerPath(fileElement.getFileCompletePath(),
					bluKryptElement.getOsType());
			fileElement.setFileCompletePath(convertedPath);
			logger.debug(bluKryptElement.getFilePath() + COMPLETE_PATH + convertedPath);
			success = cancelUploadSyncFile(cloudName, fileElement, indexPath);
		} catch (Exception e) {
			logger.trace("" + e);
			logger.error(EXCEPTION_IN_UPLOADCHUNKABLEFILE_TO_BACKUP + fileElement.getFileName(), e.getMessage());
			success = false;
		}
		return success;
	}
	
	/**
	 * Batchless sync upload where indexPath is passed on as null.
	 */
	@Override
	public String uploadChunkableFileForSync(String cloudName, BluKryptElement bluKryptElement, InputStream inputStream,
			ChunkFileElement fileElement, boolean isPortalUpload) {
		return uploadChunkableFileForSync(cloudName, bluKryptElement, inputStream,
				fileElement, isPortalUpload, null);	
	}

	/**
	 * Takes the cloud name from the element itself and always treats the upload as non-portal.
	 */
	@Override
	public String uploadChunkableFileForSync(BluKryptElement bluKryptElement, InputStream inputStream,
			ChunkFileElement fileElement, String indexPath, String batchId) {			
		return uploadChunkableFileForSyncWithBatchID(bluKryptElement.getCloudName(), bluKryptElement, inputStream,
				fileElement, false, indexPath, batchId);	
	}

	/**
	 * Uploads into the cloud's default upload path with no batch id and no compression, and only
	 * logs failures. It does not compare against files on disk: it returns the first entry of the
	 * element's chunk list as it stands, or "-1" when that list is empty or null.
	 */
	@Override
	public String uploadChunkableFileToBackUpForPFT(String cloudName, InputStream inputStream,
			ChunkFileElement fileElement, long size, String osType, String sourceFilePath, boolean isPortalUpload,
			String indexPath) {
		logger.debug(INSIDE_UPLOAD_CHUNKABLE_FILE + fileElement.getFileName());
		ensureDeviceBatchPath(PCHelperConstant.getPropertyFileValueDefaultUploadPath(cloudName),
				fileElement.getDeviceUUID(), null);
		String nextChunkName = "-1";

		try {
			String convertedPath = convertToServerPath(fileElement.getFileCompletePath(), osType);
			fileElement.setFileCompletePath(convertedPath);

			uploadFile(cloudName, inputStream, null, fileElement, isPortalUpload, indexPath, null, false);
		} catch (Exception e) {
			logger.trace("" + e);
			logger.error(EXCEPTION_IN_UPLOADCHUNKABLEFILE_TO_BACKUP + fileElement.getFileName(), e.getMessage());
		} finally {
			IOUtils.closeQuietly(inputStream);
		}

		String deviceTempPath = PCHelperConstant.getPropertyFileValueDefaultUploadPath(cloudName)
				+ fileElement.getDeviceUUID();
		createFoldersForUpload(deviceTempPath);

		List<String> fileChunks = fileElement.getFileChunks();
		if (!CollectionUtils.isEmpty(fileChunks)) {
			nextChunkName = fileChunks.get(0);
		}
		return nextChunkName;
	}
	
	/**
	 * Portal sync upload. It fetches the user's chunk size settings, stores the stream through
	 * uploadSyncFileForPortal, and returns the map that call builds. No device path check happens
	 * first, and any failure is rethrown as a ParacloudBackupException with code 500.
	 */
	@Override
	public Map<String, String> uploadChunkableFileForSyncPortal(String cloudName, BluKryptElement bluKryptElement, InputStream inputStream,
			ChunkFileElement fileElement, boolean isPortalUpload, String indexPath, String fileTmpPath) {
		logger.debug(IN_UPLOAD_CHUNKABLE_FILE_FOR_SYNC + fileElement.getFileName());
		Map<String,String> chunkChecksumMap;
		try {
			String convertedPath = convertToServerPath(fileElement.getFileCompletePath(),
					bluKryptElement.getOsType());
			fileElement.setFileCompletePath(convertedPath);
			logger.debug(bluKryptElement.getFilePath() + COMPLETE_PATH + convertedPath);
			// The first argument is the literal 1; the resulting int array goes unchanged to
			// uploadSyncFileForPortal.
			int[] chunkDetails = syncUploadService.getChunkSizeForSyncUser(1,cloudName,bluKryptElement.getUserName());
			chunkChecksumMap = uploadSyncFileForPortal(chunkDetails, cloudName,inputStream,fileElement,indexPath,bluKryptElement.getUserName(),fileTmpPath);
		} catch (Exception e) {
			logger.trace("" + e);
			logger.error(EXCEPTION_IN_UPLOADCHUNKABLEFILE_TO_BACKUP + fileElement.getFileName(), e.getMessage());
			throw new ParacloudBackupException("IO Exception while transfering from client" + e, 500);
		} finally {
			IOUtils.closeQuietly(inputStream);
		}
		return chunkChecksumMap;
	}

	/**
	 * Checks the device folder against the base path through the inherited ensureInside. Only when
	 * batchId is non-null and non-empty does it also check the batch folder against the device
	 * folder. basePath and deviceUUID are joined with no separator between them, matching how the
	 * upload methods build the same folders.
	 */
	private static void ensureDeviceBatchPath(String basePath, String deviceUUID, String batchId) {
		String devicePath = basePath + deviceUUID;
		ensureInside(basePath, devicePath);
		if (batchId != null && !batchId.isEmpty()) {
			ensureInside(devicePath, devicePath + GeneralHelperConstant.CLOUD_PATH_SEPARATOR + batchId);
		}
	}

}
