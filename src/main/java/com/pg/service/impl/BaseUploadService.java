package com.pg.service.impl;

import com.pg.element.ChunkFileElement;
import com.pg.exception.ParacloudBackupException;
import com.pg.helper.constant.GeneralHelperConstant;
import com.pg.helper.constant.PCHelperConstant;
import com.pg.util.FileUtils;
import com.pg.util.PathConversionHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.util.DigestUtils;
import org.springframework.util.StringUtils;

/**
 * Stores the chunks of files sent by agents. A request carries one chunk: the first of the file's chunks
 * (ChunkFileElement.getFileChunks) not yet stored in the device's folder. After storing it the list holds only the
 * chunks still missing, so its first entry is the one to ask for next.
 */
public class BaseUploadService {

	private static Logger logger = LogManager.getLogger(BaseUploadService.class);

	private static final String CHUNK = "chunk";

	protected String convertToServerPath(String path, String osType) {
		// A null osType is converted the same way as Android.
		return PathConversionHelper.getServerCompatiblePath(path, osType == null || osType.equals("Android"));
	}

	/**
	 * Backup chunks go to the temp chunk folder of the device's batch; without a batch id (PFT) to the cloud's
	 * upload folder of the device.
	 */
	protected void uploadFile(String cloudName, InputStream inputStream, InputStream searchInputStream,
			ChunkFileElement fileElement, boolean isPortalUpload, String indexPath, String batchId, boolean isCompressed)
			throws IOException {
		// No separator is added between the upload path and the UUID, so that path must end in
		// one. With a batch, "/tmp/pg-mount/tempChunks/" plus d1 and b7 gives
		// "/tmp/pg-mount/tempChunks/d1/b7".
		String folder = batchId == null
				? PCHelperConstant.getPropertyFileValueDefaultUploadPath(cloudName) + fileElement.getDeviceUUID()
				: PCHelperConstant.getMntTempChunkPath() + fileElement.getDeviceUUID()
						+ GeneralHelperConstant.CLOUD_PATH_SEPARATOR + batchId;
		storeNextChunk(folder, inputStream, fileElement);
	}

	protected void uploadSyncFile(String cloudName, InputStream inputStream, ChunkFileElement fileElement,
			boolean isPortalUpload, String indexPath) throws IOException {
		uploadSyncFile(cloudName, inputStream, fileElement, isPortalUpload, indexPath, null);
	}

	protected void uploadSyncFile(String cloudName, InputStream inputStream, ChunkFileElement fileElement,
			boolean isPortalUpload, String indexPath, String batchId) throws IOException {
		storeNextChunk(syncChunkFolder(cloudName, fileElement.getDeviceUUID(), batchId), inputStream, fileElement);
	}

	protected boolean cancelUploadSyncFile(String cloudName, ChunkFileElement fileElement, String indexPath) {
		String folder = syncChunkFolder(cloudName, fileElement.getDeviceUUID(), null);
		// Only the listed chunks are removed; a missing file is skipped silently, and the answer
		// is true either way.
		for (String chunkName : fileElement.getFileChunks()) {
			inFolder(folder, chunkName).delete();
		}
		return true;
	}

	/**
	 * Cuts the stream into chunks of chunkDetails[0] bytes, named after the file and their position, stores them in
	 * the device's sync chunk folder and answers their md5 checksums by name.
	 */
	protected Map<String, String> uploadSyncFileForPortal(int[] chunkDetails, String cloudName, InputStream inputStream,
			ChunkFileElement fileElement, String indexPath, String userName, String fileTmpPath) throws IOException {
		String folder = syncChunkFolder(cloudName, fileElement.getDeviceUUID(), null);
		new File(folder).mkdirs();
		Map<String, String> chunkChecksumMap = new HashMap<>();
		// readNBytes returns a short last chunk and an empty array at end of stream. For example,
		// 10 bytes at size 4 give name_0, name_1 and name_2 (2 bytes). An empty stream, or a size
		// of 0, stores nothing and answers an empty map.
		byte[] chunk = inputStream.readNBytes(chunkDetails[0]);
		for (int i = 0; chunk.length > 0; i++) {
			String chunkName = fileElement.getFileName() + "_" + i;
			Files.write(inFolder(folder, chunkName).toPath(), chunk);
			chunkChecksumMap.put(chunkName, DigestUtils.md5DigestAsHex(chunk));
			chunk = inputStream.readNBytes(chunkDetails[0]);
		}
		return chunkChecksumMap;
	}

	protected void createFoldersForUpload(String path) {
		new File(path, CHUNK).mkdirs();
	}

	private static String syncChunkFolder(String cloudName, String deviceUUID, String batchId) {
		String folder = PCHelperConstant.getPropertyFileValueDefaultSyncUploadPath(cloudName) + deviceUUID;
		// A null or empty batch id adds no level.
		if (!StringUtils.isEmpty(batchId)) {
			folder += GeneralHelperConstant.CLOUD_PATH_SEPARATOR + batchId;
		}
		// For example, the sync path plus "d1/b7/chunk".
		return folder + GeneralHelperConstant.CLOUD_PATH_SEPARATOR + CHUNK;
	}

	/**
	 * The file of the given name in the folder; a name leading out of the folder is refused.
	 */
	private static File inFolder(String folder, String name) {
		File file = new File(folder, name);
		ensureInside(folder, file.getPath());
		return file;
	}

	protected static void ensureInside(String basePath, String path) {
		// normalize resolves "..", so a name like "../x" is caught. Path.startsWith compares whole
		// name elements, so "/a/bc" is not inside "/a/b".
		Path base = Paths.get(basePath).toAbsolutePath().normalize();
		if (!Paths.get(path).toAbsolutePath().normalize().startsWith(base)) {
			throw new ParacloudBackupException("Invalid upload path: " + path, 400);
		}
	}

	/**
	 * Stores the stream as the first chunk missing from the folder, then leaves in the list only the chunks still
	 * missing. A chunk whose transfer fails is not kept, so it is asked for again.
	 */
	private static void storeNextChunk(String folder, InputStream inputStream, ChunkFileElement fileElement)
			throws IOException {
		List<String> fileChunks = fileElement.getFileChunks();
		// Changes the caller's list: chunks already on disk count as stored, so a repeated request
		// moves on to the next one.
		fileChunks.removeAll(FileUtils.getExistingFileNamesForGivenPath(folder));
		// Every chunk is present, so the stream is left unread.
		if (fileChunks.isEmpty()) {
			return;
		}
		// Files.copy does not create parent folders.
		new File(folder).mkdirs();
		Path chunk = inFolder(folder, fileChunks.get(0)).toPath();
		try {
			// Overwrites a file of the same name that appeared after the listing.
			Files.copy(inputStream, chunk, StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			// Removes the partial file so the next listing still reports this chunk missing.
			Files.deleteIfExists(chunk);
			throw e;
		}
		logger.debug("stored chunk " + chunk);
		// Only reached after a full copy, so a failed chunk stays first in the list.
		fileChunks.remove(0);
	}
}
