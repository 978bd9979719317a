/*
 * Records files, mails and other items sent by an agent as revision entries (BackUpImage) in
 * either a backup store or a sync store, and lists stored entries back to the agent for restore.
 * uploadExternalFileToBackUp is the main path: it normalises the item's path and loads earlier
 * revisions through a DAO chosen by device type and sync flag. It then decides whether the item is
 * unchanged, added or modified, prunes older revisions against a policy limit while decrementing
 * chunk reference counts, and saves the new entry after first saving entries for any missing
 * parent folders. One rate limiter, created on first use and shared by all calls on this instance,
 * throttles the version lookups. getChildrenForAgent turns stored entries back into BackupElement
 * objects, and runRwDetectionScript runs an external Python model on a file and reads its verdict
 * from the output.
 */
package com.pg.service.impl;

import com.google.common.util.concurrent.RateLimiter;
import com.parablu.pcbd.dao.BackUpImageDao;
import com.parablu.pcbd.dao.ExternalStorageBackupFileDao;
import com.parablu.pcbd.dao.MSUtilDao;
import com.parablu.pcbd.dao.SyncBackUpImageDAO;
import com.parablu.pcbd.dao.UserDao;
import com.parablu.pcbd.dao.UserSyncOverViewDao;
import com.parablu.pcbd.domain.BackUpImage;
import com.parablu.pcbd.domain.BackupPolicy;
import com.parablu.pcbd.domain.ChunkDetail;
import com.parablu.pcbd.domain.ChunkFile;
import com.parablu.pcbd.domain.Device;
import com.parablu.pcbd.domain.MailAttachment;
import com.parablu.pcbd.domain.MiniCloud;
import com.parablu.pcbd.domain.OfficeBackupPolicy;
import com.parablu.pcbd.domain.OutlookEmailAddress;
import com.parablu.pcbd.domain.SyncPolicy;
import com.parablu.pcbd.domain.User;
import com.parablu.pcbd.domain.UserSyncOverView;
import com.pg.controller.BaseController;
import com.pg.dao.SyncFileDao;
import com.pg.element.BackupElement;
import com.pg.element.FileUploadDetailsElement;
import com.pg.element.MailAttachmentElement;
import com.pg.element.OutlookEmailAddressElement;
import com.pg.exception.ParacloudBackupException;
import com.pg.helper.constant.GeneralHelperConstant;
import com.pg.helper.constant.PCHelperConstant;
import com.pg.service.BackupService;
import com.pg.service.UtilService;
import com.pg.util.PathConversionHelper;
import com.pg.util.PathGenerator;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.bson.BsonMaximumSizeExceededException;
import org.bson.types.ObjectId;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.OptimisticLockingFailureException;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BackupServiceImpl implements BackupService {

	private static Logger logger = LogManager.getLogger(BackupServiceImpl.class);

	/**
	 * These four DAOs are filled only through the setters below, unlike the autowired fields.
	 * Whatever builds this bean has to call those setters before any upload, pruning or listing
	 * runs.
	 */
	private BackUpImageDao backUpImageDao;
	private ExternalStorageBackupFileDao externalStorageBackupFileDao;
	private MSUtilDao msUtilDao;
	private UserDao userDao;

	@Autowired
	private UtilService utilService;
	@Autowired
	private SyncBackUpImageDAO syncBackUpImageDAO;
	@Autowired
	private SyncFileDao syncFileDao;
	@Autowired
	private UserSyncOverViewDao userSyncOverViewDao;

	public UtilService getUtilService() {
		return utilService;
	}

	public void setUtilService(UtilService utilService) {
		this.utilService = utilService;
	}

	public void setUserDao(UserDao userDao) {
		this.userDao = userDao;
	}

	public void setBackUpImageDao(BackUpImageDao backUpImageDao) {
		this.backUpImageDao = backUpImageDao;
	}

	public void setExternalStorageBackupFileDao(ExternalStorageBackupFileDao externalStorageBackupFileDao) {
		this.externalStorageBackupFileDao = externalStorageBackupFileDao;
	}

	public void setMsUtilDao(MSUtilDao msUtilDao) {
		this.msUtilDao = msUtilDao;
	}

	/**
	 * Stays null until the first upload, when setRateLimiter creates it. After that it is shared
	 * by every thread that calls into this service instance.
	 */
	private RateLimiter limiter = null;

	@Override
	public FileUploadDetailsElement uploadExternalFileToBackUp(int cloudId, String cloudName,
			BackupElement fileElement, Device device, String userUnderLegalHold, boolean isFullBackup,
			boolean isEncrypted) {

		
		// bkpId in the returned element holds either the new entry's id or an ALREADY_EXISTS
		// marker. fileSize holds the net storage change in KB, and latestVersionSize holds the
		// size difference from the previous live revision.
		FileUploadDetailsElement fileUploadDetailsElement = new FileUploadDetailsElement();

		ObjectId id = null;
		String fileName = null;
		String newStatus = null;
		BackUpImage backUpImage = null;
		User user = null;
		MiniCloud miniCloud = null;
		// The sync flag selects the sync DAO and the user or mini cloud owner lookups below,
		// instead of the device-based backup DAO.
		boolean isSync = fileElement.getIsSync();
		try {
			// convert to server compatible path
			convertToServerPath(fileElement, device);
			// fileName keeps the agent's name from before the Tasks override below. The version
			// lookups use this value, while the path and name comparisons and the saved entry read
			// the possibly replaced name from fileElement.
			fileName = fileElement.getFileName();
			// Only when the complete path is exactly "Tasks" (ignoring case) does the task subject
			// become the item's name.
			if (!StringUtils.isEmpty(fileElement.getFileCompletePath())
					&& fileElement.getFileCompletePath().equalsIgnoreCase("Tasks")) {
				fileElement.setFileName(fileElement.getTaskSubject());
			}

			long storageUtilized = 0;

			logger.debug(fileElement.getTaskSubject() + " Before calling getVersionslatest ........device id ..."
					+ device.getId() + " PATH " + fileElement.getFileCompletePath() + " FILE NAME " + fileName);

			boolean isMail = false;
			// Mail handling depends only on the device's osType matching OUTLOOK, ignoring case.
			// Mail items are looked up by ewsId and get special treatment when nothing has
			// changed.
			if (device.getOsType().equalsIgnoreCase("OUTLOOK")) {
				isMail = true;
			}

			List<BackUpImage> backUpImagesList = new ArrayList<>();
			logger.debug(isSync + " end of calling getVersions ..... ewsid......" + fileElement.getEwsId());
			// throttle the version lookups
			setRateLimiter();
			logger.debug(fileElement.getOdItemId() + "..%%% PVN ACQ for version in secs:" + limiter.acquire());

			// There are three lookup branches: non-mail backup items, non-mail sync items, and
			// mail items (the final else).
			if (!isMail && !isSync) {
				logger.debug(fileName + "&*&file-detail*&*" + fileElement.getOdItemId());

				// Ordinary devices find history by name, path and ewsId. OneDrive and SharePoint
				// devices find it by item id, so a moved or renamed item still finds its earlier
				// revisions at the old location.
				if (!(device.getDeviceType().equalsIgnoreCase(Device.TYPE.ONEDRIVE.toString())
						|| device.getDeviceType().equalsIgnoreCase(Device.TYPE.SHAREPOINT.toString()))) {
					backUpImagesList = backUpImageDao.getVersionsEwsId(cloudId, cloudName, fileName,
							fileElement.getFileCompletePath(), device, fileElement.getEwsId());
				} else {
					logger.debug(fileElement.getVersionId() + "....versionidlatest..." + fileElement.getOdItemId());
					backUpImagesList = backUpImageDao.getVersionsBeforeInsertForItemId(cloudId, cloudName, device,
							fileElement.getOdItemId());

				}

				// check all other paths version and mak it as deleted
				logger.debug("****versioncheck***");
				// When the item is found by id, earlier revisions may sit at a different path or
				// name. Each such revision gets a DELETED copy saved, unless one already exists
				// for that path and item id. For example, an item moved from folder /a to /b
				// leaves a DELETED entry under /a.
				for (BackUpImage image : backUpImagesList) {

					logger.debug("****versioncheck***" + image.getDevicePath());
					logger.debug(fileElement.getFileCompletePath() + "****versioncheckfile***" + image.getDevicePath());
					logger.debug(fileElement.getFileName() + "****versioncheckfilefile***" + image.getFileName());

					if (image != null && !StringUtils.isEmpty(image.getDevicePath())) {
						if (!image.getDevicePath().equalsIgnoreCase(fileElement.getFileCompletePath())
								|| !image.getFileName().equalsIgnoreCase(fileElement.getFileName())) {

							// Checking for an existing DELETED entry first stops repeated uploads
							// of the same moved item from piling up duplicate deletion markers.
							BackUpImage backUpImageDeleted = backUpImageDao
									.getDeletedVersionForPathAndItemId(cloudId, image.getDevicePath(), device,
											fileElement.getOdItemId());
							logger.debug("****versioncheck***" + backUpImageDeleted);
							if (backUpImageDeleted == null) {
								BackUpImage deletedBkpImage = convertToBkpImage(image.getDeviceUUID(), image);
								backUpImageDao.saveImageToBackUp(cloudId, deletedBkpImage, device);
							}

						}
					}
				}

			} else if (!isMail && isSync) {

				// A sync item belongs to a mini cloud when the second segment of its path names
				// one. Otherwise it belongs to its owning user. Only one of miniCloud and user is
				// set, and both are handed on to every sync DAO call.
				List<MiniCloud> allMiniCloudsList = syncFileDao.getAllMiniClouds(cloudId);
				boolean isFileUnderMC = isFileUnderMC(allMiniCloudsList, fileElement.getFileCompletePath());
				if (isFileUnderMC) {
					String mcName = getMCName(fileElement.getFileCompletePath());
					miniCloud = syncFileDao.getMiniCloudByName(cloudId, mcName);
				} else {
					user = userDao.getUserByName(cloudId, fileElement.getFileUserOwner());
				}

				backUpImagesList = syncBackUpImageDAO.getVersions(cloudId, cloudName, fileElement.getFileUserOwner(),
						fileName, fileElement.getFileCompletePath(), user, miniCloud);
			} else {
				// Mail items are matched by ewsId together with name and path.
				backUpImagesList = backUpImageDao.getVersionsEwsId(cloudId, cloudName, fileName,
						fileElement.getFileCompletePath(), device, fileElement.getEwsId());
			}

			// diffPath is never changed below. lastRecordPresent and prevVersionSize are filled
			// from the version list once null entries have been stripped.
			boolean lastRecordPresent = false;
			boolean diffPath = false;
			long prevVersionSize = 0;
			// get latest revision of backup image to check whether the meta data is
			// differing from what is being sent from agent request
			backUpImagesList.removeAll(Collections.singleton(null));
			// The list has had every null removed just above, so it is empty only when no stored
			// revision exists. The first entry is taken as the latest revision, which relies on
			// the DAO's ordering.
			if (!CollectionUtils.isEmpty(backUpImagesList)) {
				logger.debug("...backup images size .... " + backUpImagesList.size());
				backUpImage = backUpImagesList.get(0);
				if (backUpImage != null) {
					logger.debug(backUpImage.getFileName() + "....ffillle....." + backUpImage.getStatus());
					logger.debug(backUpImage.getStatus() + "....ffillle....." + backUpImage.getDevicePath());
					logger.debug("....complete path....." + fileElement.getFileCompletePath());

				}
				logger.debug(fileElement + "...backup images .... " + backUpImage);

				// checking the latest file of backupImage is the current received file from
				// Agent
				if (backUpImage != null && fileElement != null
						&& backUpImage.getDevicePath().equalsIgnoreCase(fileElement.getFileCompletePath())
						&& !StringUtils.isEmpty(backUpImage.getFileName())
						&& !StringUtils.isEmpty(fileElement.getFileName())
						&& backUpImage.getFileName().equalsIgnoreCase(fileElement.getFileName()) && !backUpImage
								.getStatus().equalsIgnoreCase(PCHelperConstant.REVISION_STATUS.DELETED.toString())) {
					logger.debug(backUpImage.getDevicePath() + " *&*&*&*file already present .............."
							+ backUpImage.getFileName());
					// Set only when the latest revision has the same path and name (ignoring case)
					// and is not DELETED. A deleted latest revision makes the upload count as a
					// new ADDED item.
					lastRecordPresent = true;
				}

				if (device.getDeviceType().equalsIgnoreCase(Device.TYPE.SHAREPOINT.toString())
						&& !StringUtils.isEmpty(fileElement.getVersionId())) {

					boolean versionIdExists = false;
					for (BackUpImage bkp : backUpImagesList) {
						if (!StringUtils.isEmpty(fileElement.getVersionId())
								&& !StringUtils.isEmpty(bkp.getVersionId())) {
							if (fileElement.getVersionId().equalsIgnoreCase(bkp.getVersionId())) {
								versionIdExists = true;
							}
						}
					}
				}

				// Takes the size, in KB as stored, of the first non-DELETED revision in list
				// order. It stays 0 when every revision is deleted.
				for (BackUpImage bkp : backUpImagesList) {

					if (bkp != null && !bkp.getStatus().equalsIgnoreCase(PCHelperConstant.REVISION_STATUS.DELETED
							.toString())) {
						prevVersionSize = bkp.getSize();
						break;
					}
				}
				logger.debug("................prevVersionSize......" + prevVersionSize);
			} else {
				logger.debug(" no versions present...............");
			}

			logger.debug(lastRecordPresent + "....diff path12...." + diffPath);
			// add to back_up_images only if there is a change in the file from agent when
			// compared to the file already present in DB
			boolean noChange = false;
			// Despite its name, checkIfRevisionHasBeenModified returns true when the item is
			// unchanged. For mail, any matching live record counts as unchanged whatever the
			// checksum.
			if (lastRecordPresent) {
				noChange = checkIfRevisionHasBeenModified(fileElement, backUpImage);
				if (isMail) {
					noChange = true;

				}
			}

			// SharePoint items that carry a versionId are never treated as unchanged. Each upload
			// of one goes on to store a new revision.
			if (device.getDeviceType().equalsIgnoreCase(Device.TYPE.SHAREPOINT.toString())
					&& !StringUtils.isEmpty(fileElement.getVersionId())) {
				noChange = false;
			}

			logger.debug(lastRecordPresent + "...checkversionchanged1...." + noChange + "...path.." + backUpImage);
			if (lastRecordPresent && noChange) {
				if (backUpImage != null && !StringUtils.isEmpty(backUpImage.getDevicePath())) {

					// Contacts, and paths starting with Calendar or To Do, are re-stored even when
					// unchanged. lastRecordPresent already requires a non-DELETED latest status,
					// so the test below holds whenever this runs: the current entry gets a DELETED
					// copy and noChange is cleared.
					if ("Contacts".equalsIgnoreCase(backUpImage.getDevicePath())
							|| backUpImage.getDevicePath().startsWith("Calendar")
							|| backUpImage.getDevicePath().startsWith("To Do")) {

						BackUpImage backUpImageDeleted = backUpImageDao.getDeletedVersionForPathAndItemId(cloudId,
								backUpImage.getDevicePath(), device, fileElement.getOdItemId());
						logger.debug(backUpImage.getStatus() + "****contactcs/Calendar/task check***"
								+ backUpImageDeleted);

						if (backUpImageDeleted == null || !backUpImage.getStatus()
								.equalsIgnoreCase(PCHelperConstant.REVISION_STATUS.DELETED.toString())) {
							// mark the existing entry as deleted
							BackUpImage deletedBkpImage = convertToBkpImage(backUpImage.getDeviceUUID(), backUpImage);
							backUpImageDao.saveImageToBackUp(cloudId, deletedBkpImage, device);

							noChange = false;

						}
					}
				}
			}

			// An unchanged item returns early without saving anything. Its marker goes in bkpId
			// instead of an id, and fileSize and latestVersionSize keep their defaults.
			if (lastRecordPresent && noChange) {
				String alreadyExist = "ALREADY_EXISTS";
				id = backUpImage.getId();

				// ALREADY_EXISTS_LINK goes to mail whose link is generated. The
				// "ALREADY_EXISTS-<id>-<destCollection>" form goes to mail without a link, to
				// OneDrive devices, and (by operator precedence) to SharePoint entries without a
				// generated link. Everything else gets plain ALREADY_EXISTS.
				if (isMail && backUpImage.isMailLinkGenerated()) {
					alreadyExist = "ALREADY_EXISTS_LINK";
				} else if (isMail && !backUpImage.isMailLinkGenerated()) {
					alreadyExist = "ALREADY_EXISTS-" + backUpImage.getId().toString() + "-"
							+ device.getDestCollection();
				} else if (device.getDeviceType().equalsIgnoreCase(Device.TYPE.ONEDRIVE.toString())
						|| device.getDeviceType().equalsIgnoreCase(Device.TYPE.SHAREPOINT.toString())
								&& !backUpImage.isLinkGenerated()) {
					alreadyExist = "ALREADY_EXISTS-" + backUpImage.getId().toString() + "-"
							+ device.getDestCollection();
				}
				fileUploadDetailsElement.setBkpId(alreadyExist);
				return fileUploadDetailsElement;
			} else {
				// file is either newly added or modified from the source
				if (lastRecordPresent) {
					// MODIFIED means a live revision exists at the same path and name. ADDED
					// covers every other case, including a latest revision that is DELETED.
					newStatus = PCHelperConstant.REVISION_STATUS.MODIFIED.toString();
				} else {
					newStatus = PCHelperConstant.REVISION_STATUS.ADDED.toString();
				}
				logger.debug(lastRecordPresent + " ############### newStatus    " + newStatus + "....ew.."
						+ fileElement.getEwsId());

				long fileSizeinBytes = fileElement.getSize();
				BaseController.printLogs("...fileinbytes...." + fileSizeinBytes, PCHelperConstant.isBrevityLogging());
				// Integer division truncates: 1500 bytes gives 1 KB, and anything under 1024 bytes
				// gives 0.
				long filesizeInKB = fileSizeinBytes / 1024;
				// Can be negative when the file shrank. For example, 2048 bytes (2 KB) against a
				// previous 5 KB gives -3.
				long latestVersionSize = filesizeInKB - prevVersionSize;

				if (lastRecordPresent) {
					// version and check for storage limits
					if (!isSync) {
						// For backup items, this prunes old revisions and returns the new size
						// minus the sizes of the live revisions it removed.
						storageUtilized = getStorageUtilizedAfterRevisionChange(cloudId, cloudName,
								backUpImage.getUserName(), filesizeInKB, backUpImagesList, userUnderLegalHold, device,
								isSync);
					} else if (isSync) {
						// For sync items, this prunes the old revisions first and then adds the
						// full new size to the owner's sync storage total. Nothing is recorded for
						// mini-cloud files because user is null there.
						handleVersioning(cloudId, cloudName, backUpImage.getUserName(), backUpImagesList, user,
								miniCloud);
						updateUserSyncOverview(cloudId, user, filesizeInKB);
					}
				} else {
					// For a brand-new item, both the storage change and the version delta are the
					// full size.
					storageUtilized = filesizeInKB;
					latestVersionSize = filesizeInKB;
					if (isSync) {
						updateUserSyncOverview(cloudId, user, filesizeInKB);
					}
				}

				// add to back_up_images
				id = uploadExternalFile(cloudId, cloudName, fileElement, device, fileName, newStatus, user, miniCloud,
						isEncrypted);
				// The entry has been saved at this point: uploadExternalFile returned the id
				// assigned on save, and that id is copied into bkpId after the try block.
				fileUploadDetailsElement.setFileSize(storageUtilized);
				fileUploadDetailsElement.setLatestVersionSize(latestVersionSize);

				BaseController.printLogs("!!!Insert to Backup    completed  " + newStatus + " ... id.... " + id,
						PCHelperConstant.isBrevityLogging());

			}

		} catch (ParacloudBackupException e) {
			// Backup exceptions are re-wrapped with their original response code, BSON size errors
			// are rethrown unchanged, and any other failure becomes a backup exception with code
			// 500.
			logger.error("@ResourceFunnelException@", e);
			throw new ParacloudBackupException("Exception occured in uploadImpl" + e, e.getResponseCode());
		} catch (BsonMaximumSizeExceededException e) {
			logger.error("@Exception@", e);
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("@Exception@", e);
			throw new ParacloudBackupException("Exception occured in uploadImpl" + e, 500);
		}

		// Reached only on the save path, since the unchanged path has already returned.
		if (id != null) {
			fileUploadDetailsElement.setBkpId(id.toString());
		}
		return fileUploadDetailsElement;
	}

	/**
	 * synchronized so that concurrent first uploads create exactly one limiter. The configured
	 * rate is read only on that first call and never again.
	 */
	private synchronized void setRateLimiter() {
		if (limiter == null) {
			limiter = RateLimiter.create(PCHelperConstant.getNumOfHitsToDBForContentChunkCheck());
			logger.debug("....Rate limiter value:" + limiter.getRate());
		}

	}

	/**
	 * Adds the new size in KB to the owner's stored sync storage, starting a fresh overview when
	 * none exists. For example, 100.0 stored plus 20 gives 120.0. The user is reloaded by name
	 * rather than taken from the argument.
	 */
	private void updateUserSyncOverview(int cloudId, User user, long filesizeInKB) {
		if (user != null) {
			UserSyncOverView userSyncOverView = userDao.getUserByName(cloudId, user.getUserName()).getUserSyncOverView();
			double syncUserStorage = 0;
			if (userSyncOverView != null) {
				syncUserStorage = userSyncOverView.getStorageUtilized();
				syncUserStorage = syncUserStorage + filesizeInKB;
			} else {
				userSyncOverView = new UserSyncOverView();
				syncUserStorage = filesizeInKB;
			}
			userSyncOverView.setStorageUtilized(syncUserStorage);
			userSyncOverViewDao.saveUserSyncOverViewToDB(cloudId, userSyncOverView);
		}
	}

	/**
	 * Prunes sync revisions oldest-first so that room is left for the revision about to be saved.
	 * The count covers only live revisions, meaning those neither DELETED nor RESTORED. The limit
	 * is 2 unless the user's sync policy supplies one, and -1 means unlimited.
	 */
	private void handleVersioning(int cloudId, String cloudName, String userName,
			List<BackUpImage> backUpImagesList, User user, MiniCloud miniCloud) {

		int currentNumberOfVersions = (int) backUpImagesList.stream()
				.filter(backupImage -> !backupImage.getStatus().equalsIgnoreCase("DELETED")
						&& !backupImage.getStatus().equalsIgnoreCase("RESTORED"))
				.count();
		User userByName = userDao.getUserByName(cloudId, userName);
		// The default limit applies when the user has no sync policy name.
		int maxVersionsToKeep = 2;
		if (userByName != null && !StringUtils.isEmpty(userByName.getSyncPolicyName())) {
			SyncPolicy syncPolicy = userDao.getSyncPolicyByPolicyName(cloudId, userByName.getSyncPolicyName());
			maxVersionsToKeep = syncPolicy.getMaxVersions();
		}
		if (maxVersionsToKeep == -1) {
			logger.debug("Maxversions Unlimited...................");
		} else {
			// Sorted by last server modified time, so the oldest revisions are visited first.
			List<BackUpImage> backUpImagesSorted = backUpImagesList.stream()
					.sorted(Comparator.comparing(BackUpImage::getLastServerModifiedTime)).collect(Collectors.toList());

			for (BackUpImage backUpImage : backUpImagesSorted) {
				logger.debug("BackUpImage : " + backUpImage.getId() + " status : " + backUpImage.getStatus()
						+ " current number of versions : " + currentNumberOfVersions);
				// With limit 2 and live revisions A, C, D plus a deleted B, the sweep removes A
				// (count 2), then B, then C (count 1), and stops at D because 2 > 1. Only D
				// remains besides the new revision. Below the limit, older DELETED or RESTORED
				// entries are still removed, but the first live one ends the method.
				if (maxVersionsToKeep > currentNumberOfVersions && maxVersionsToKeep != 0) {
					if (backUpImage.getStatus().equalsIgnoreCase("DELETED")
							|| backUpImage.getStatus().equalsIgnoreCase("RESTORED")) {
						removeSyncBackUpImage(backUpImage, cloudId, cloudName, user, miniCloud);
					} else {
						return;
					}
				}
				// Busy revisions are skipped without touching the count, so a busy old version can
				// leave more than the limit in place.
				if (backUpImage.isBusy()) {
					logger.debug("BackUpImage is busy, will not delete : " + backUpImage.getId());
					continue;
				}
				if (!(backUpImage.getStatus().equalsIgnoreCase("DELETED")
						|| backUpImage.getStatus().equalsIgnoreCase("RESTORED"))) {
					removeSyncBackUpImage(backUpImage, cloudId, cloudName, user, miniCloud);
					currentNumberOfVersions--;
					if (userByName != null) {
						UserSyncOverView userSyncOverView = userByName.getUserSyncOverView();
						if (userSyncOverView != null) {
							double storageUtilized = userSyncOverView.getStorageUtilized();
							// Sizes are in KB. The same loaded overview object is reduced and
							// saved again for each removal, so the deductions add up.
							storageUtilized = storageUtilized - backUpImage.getSize();
							userSyncOverView.setStorageUtilized(storageUtilized);
							userSyncOverViewDao.saveUserSyncOverViewToDB(cloudId, userSyncOverView);
						}
					}
				} else {
					removeSyncBackUpImage(backUpImage, cloudId, cloudName, user, miniCloud);
				}
			}
		}

	}

	/**
	 * Deletes one sync revision and, for a live one, decrements the reference count of every chunk
	 * it uses. DELETED and RESTORED revisions release no chunk references here.
	 */
	private void removeSyncBackUpImage(BackUpImage backUpImage, int cloudId, String cloudName, User user,
			MiniCloud miniCloud) {
		// delete this revision
		syncBackUpImageDAO.deleteBackUpImageRevision(cloudId, backUpImage, user, miniCloud);
		if (!(backUpImage.getStatus().equalsIgnoreCase("DELETED")
				|| backUpImage.getStatus().equalsIgnoreCase("RESTORED"))) {
			// decrement references
			List<ChunkFile> chunkFiles = backUpImage.getChunkFiles();
			for (ChunkFile chunkFile : chunkFiles) {
				// dedup setting from the user's sync policy
				String dedupVal = getDedupValue(backUpImage.getUserName(), true, null);

				// The chunk detail is looked up by user, dedup setting, chunk md5 and the
				// revision's server time. An exact user-name match is tried first, then a
				// case-insensitive one.
				ChunkDetail chunkDetail = null;

				chunkDetail = utilService.getChunkDetailByBkpImageUploadTimeAndChunkUploadedTime(
						backUpImage.getUserName(), dedupVal, chunkFile.getMd5(),
						backUpImage.getLastServerModifiedTime(), chunkDetail, false);
				if (chunkDetail == null) {
					logger.debug("................chunk detail is empty for userName " + backUpImage.getUserName()
							+ " so search with userName case insesitive...........");
					chunkDetail = utilService.getChunkDetailByBkpImageUploadTimeAndChunkUploadedTime(
							backUpImage.getUserName(), dedupVal, chunkFile.getMd5(),
							backUpImage.getLastServerModifiedTime(), chunkDetail, true);
				}

				if (chunkDetail != null) {
					try {
						// A failed optimistic lock means another writer changed the chunk detail.
						// The retry below reloads it by md5 and user name and decrements the fresh
						// copy.
						chunkDetail.setRefCount(chunkDetail.getRefCount() - 1);
						externalStorageBackupFileDao.saveChunkDetail(cloudId, chunkDetail);
						logger.debug("--- Chunk details updated successfully ---");
					} catch (OptimisticLockingFailureException e) {
						int count = 0;
						int maxRetries = PCHelperConstant.getMaxRetryForChunkUpdate();
						// With maxRetries 3, at most three failed attempts are made before giving
						// up. No exception leaves this method, so the reference count can stay
						// undecremented.
						while (true) {
							try {
								logger.debug(
										"--- Retry chunk detail update --- " + chunkFile.getMd5() + " --- Retry count ---" + count);
								ChunkDetail chunkDetailRetry = externalStorageBackupFileDao
										.getChunkDetailForMd5AndUserName(cloudId, chunkDetail.getMd5(),
												chunkDetail.getUserName());
								chunkDetailRetry.setRefCount(chunkDetailRetry.getRefCount() - 1);
								externalStorageBackupFileDao.saveChunkDetail(cloudId, chunkDetailRetry);
								break;
							} catch (Exception ex) {
								logger.error("--- Exception during retry chunk details update --- " + ex.getMessage());
								logger.trace("--- Exception stack trace --- ", ex);
								count++;
								if (count == maxRetries) {
									break;
								}
							}
						}
						// Logged after the retry loop whether or not a retry succeeded.
						logger.error("--- Exception while handling version for Image --- " + e.getMessage());
						logger.trace("--- Exception stack trace --- ", e);
					}
				}
			}
		}
	}

	/**
	 * True when the path's second segment equals, ignoring case, the name of any mini cloud in the
	 * list. An empty segment never matches, and an empty list gives false.
	 */
	private boolean isFileUnderMC(List<MiniCloud> allMiniClouds, String path) {
		boolean isFileUnderMC = false;
		for (MiniCloud mcElement : allMiniClouds) {
			String mcName = getMCName(path);
			logger.debug(" MC name ...... " + mcName);
			if (mcName != null && !"".equals(mcName) && mcName.equalsIgnoreCase(mcElement.getMiniCloudName())) {
				isFileUnderMC = true;
				break;
			}
		}
		logger.debug(" file under mc ..... " + isFileUnderMC);
		return isFileUnderMC;
	}

	/**
	 * "/Team/docs/a.txt" splits into "", "Team", "docs", "a.txt" and yields "Team". A single
	 * segment such as "a.txt" yields the empty string.
	 */
	private static String getMCName(String path) {
		String[] list = path.split("/");
		if (list != null && list.length == 1) {
			return "";
		}
		return list[1];
	}

	private void convertToServerPath(BackupElement fileElement, Device device) {

		String ostype = device.getOsType();
		// The Android conversion flag is set when osType equals "Android" exactly (case-sensitive)
		// and also when osType is null.
		boolean type = (ostype != null) ? ostype.equals("Android") : true;

		String convertedPath = PathConversionHelper.getServerCompatiblePath(fileElement.getFileCompletePath(), type);

		// Lowercasing is a per-device option applied after the server path conversion, so stored
		// paths and later lookups share the same case.
		if (device.isLowercasePathConversionEnabled()) {
			convertedPath = PathConversionHelper.getLowercaseConvertedPath(convertedPath);
		}

		fileElement.setFileCompletePath(convertedPath);
	}

	private boolean checkIfRevisionHasBeenModified(BackupElement fileElement, BackUpImage backUpImage) {
		// directory entries do not have md5 checksum
		if (backUpImage.isFolder() && fileElement.isFolder()) {
			return true;
		}

		// Two folders always count as unchanged. Otherwise the stored and incoming md5 checksums
		// must be equal.
		if (backUpImage.getMd5Checksum().equals(fileElement.getMd5Checksum())) {
			// file has not changed from existing version
			return true;
		}

		return false;
	}

	/**
	 * Returns the net storage change in KB: the new file size minus the sizes of live revisions
	 * removed to stay within the policy limit. With fileSize 30, limit 2 and live revisions A (10
	 * KB, older) and B (20 KB), A is removed and the loop breaks at B, giving 20. The call in this
	 * class always passes isSync false.
	 */
	public long getStorageUtilizedAfterRevisionChange(int cloudId, String cloudName, String userName, Long fileSize,
			List<BackUpImage> backUpImages, String userUnderLegalHold, Device device, boolean isSync) {

		long storageUtilized = 0;
		int currentNoOfVersions = 0;
		// Sync counts exclude DELETED and RESTORED revisions, while backup counts exclude only
		// DELETED ones.
		if (isSync) {
			currentNoOfVersions = (int) backUpImages.stream()
					.filter(backupImage -> !backupImage.getStatus().equalsIgnoreCase("DELETED")
							&& !backupImage.getStatus().equalsIgnoreCase("RESTORED"))
					.count();
		} else {
			currentNoOfVersions = backUpImages.stream()
					.filter(backupImage -> !backupImage.getStatus().equalsIgnoreCase("DELETED"))
					.collect(Collectors.toList()).size();
		}

		boolean isUserUnderLegalHold = false;
		logger.debug(" User under legal hold from agent .... " + userUnderLegalHold);

		// Limit 2 and no legal hold apply unless a backup, sync or office policy supplies values
		// below.
		int maxVersionsToKeep = 2;
		storageUtilized = fileSize;
		User userByName = userDao.getUserByName(cloudId, userName);
		boolean isOneDriveDevice = false;
		if (!isSync && userByName != null && !StringUtils.isEmpty(userByName.getPolicyName())) {
			BackupPolicy backupPolicy = userDao.getBackupPolicyByPolicyName(cloudId, userByName.getPolicyName());
			isUserUnderLegalHold = backupPolicy.isLegalHoldEnabled();
			maxVersionsToKeep = backupPolicy.getMaxVersions();
		} else if (isSync && userByName != null && !StringUtils.isEmpty(userByName.getPolicyName())) {
			SyncPolicy syncPolicy = userDao.getSyncPolicyByPolicyName(cloudId, userByName.getSyncPolicyName());
			maxVersionsToKeep = syncPolicy.getMaxVersions();
		}

		// Keyed on osType, whereas the upload flow picks its OneDrive and SharePoint branches by
		// deviceType. The office policy found here overrides any backup policy values read above.
		if (!StringUtils.isEmpty(device.getOsType())
				&& Device.TYPE.ONEDRIVE.toString().equalsIgnoreCase(device.getOsType())) {
			isOneDriveDevice = true;
			OfficeBackupPolicy backupPolicy = userDao.getOfficeBackupPolicyForPolicyName(cloudId,
					userByName.getOneDrivePolicyName(), OfficeBackupPolicy.TYPE.ODB.toString());
			isUserUnderLegalHold = backupPolicy.isLegalHoldEnabled();
			maxVersionsToKeep = backupPolicy.getMaxVersions();
			logger.debug("....officepolicy...." + maxVersionsToKeep);
		} else if (!StringUtils.isEmpty(device.getOsType())
				&& Device.TYPE.SHAREPOINT.toString().equalsIgnoreCase(device.getOsType())) {
			isOneDriveDevice = true;
			OfficeBackupPolicy backupPolicy = userDao.getOfficeBackupPolicyForPolicyName(cloudId,
					userByName.getSpPolicyName(), OfficeBackupPolicy.TYPE.SHAREPOINT.toString());
			isUserUnderLegalHold = backupPolicy.isLegalHoldEnabled();
			maxVersionsToKeep = backupPolicy.getMaxVersions();
			logger.debug("....officepolicy...." + maxVersionsToKeep);
		}

		logger.debug(isOneDriveDevice + " Is User under legal hold .... " + isUserUnderLegalHold);
		// if user is under legal hold ensure to delete no files
		if (isUserUnderLegalHold == true) {
			// Under legal hold nothing is removed and the full new size is returned.
			return storageUtilized;
		} else {
			logger.debug("maxVersionsToKeep..................." + maxVersionsToKeep + "current no of versions........"
					+ currentNoOfVersions);
			if (maxVersionsToKeep != -1) {
				long deleteFileSize = 0;

				// Oldest first by last server modified time, so the most recent revisions survive.
				List<BackUpImage> bkpImageList = backUpImages.stream()
						.sorted(Comparator.comparing(BackUpImage::getLastServerModifiedTime))
						.collect(Collectors.toList());
				for (BackUpImage bkpImage : bkpImageList) {

					logger.debug("bkpImage " + bkpImage.getId() + " ...bkpImage...status..." + bkpImage.getStatus()
							+ "...currentNoOfVersions.." + currentNoOfVersions);
					// The sweep stops as soon as fewer live revisions than the limit remain. A
					// limit of 0 never stops it, so every non-busy revision is removed.
					if (maxVersionsToKeep > currentNoOfVersions && maxVersionsToKeep != 0) {
						break;
					}
					// Busy revisions are left alone and do not reduce the count.
					if (bkpImage.isBusy()) {
						logger.debug("bkp image is busy so don't delete:" + bkpImage.getId());
						continue;
					}

					// Reloads the revision by id, so the removal works on the stored state of the
					// entry, including its chunk list, rather than on the list snapshot.
					bkpImage = backUpImageDao.getBackupFileForID(cloudId, bkpImage.getId(), userName, device, false);

					// Only live removals lower the count and add to deleteFileSize. DELETED
					// entries met during the sweep are removed without affecting either.
					if (!(bkpImage.getStatus().equals("DELETED"))) {
						logger.debug("....inside dleted...." + bkpImage.getId().toString());
						removeBackupImage(bkpImage, cloudId, cloudName, device, isSync);
						currentNoOfVersions -= 1;
						deleteFileSize += bkpImage.getSize();
					} else {
						logger.debug("....inside dleted11...." + bkpImage.getId().toString());
						removeBackupImage(bkpImage, cloudId, cloudName, device, isSync);
					}
				}
				// Can be negative when the removed revisions were larger than the new file.
				storageUtilized = fileSize - deleteFileSize;
				logger.debug(
						fileSize + "..." + deleteFileSize + ".........versionupdated size.... " + storageUtilized);
				return storageUtilized;
			} else {
				logger.debug("Maxversions Unlimited...................");
				return storageUtilized;
			}
		}

	}

	/**
	 * Builds the new revision from the agent's element: core fields, sizes, mail, task and contact
	 * fields, attachments, addresses and the sent date. It then hands the entry to the
	 * parent-creation and save path and returns the id assigned by the save.
	 */
	private ObjectId uploadExternalFile(int cloudId, String cloudName, BackupElement fileElement, Device device,
			String fileName, String newStatus, User user, MiniCloud miniCloud, boolean isEncrypted)
			throws IOException, NoSuchAlgorithmException {

		String intermediateUploadFolder = device.getDeviceTempPath() + GeneralHelperConstant.CLOUD_PATH_SEPARATOR
				+ "backup";

		File intermediateFile = new File(
				intermediateUploadFolder + GeneralHelperConstant.CLOUD_PATH_SEPARATOR + fileName);

		BackUpImage backUpImage = new BackUpImage();

		// The storage path is derived from the content md5 by PathGenerator.
		String fsPath = getFsPathForFile(fileElement.getMd5Checksum());

		// convertToBackUpImage sets size from the raw byte count. It is replaced with the KB value
		// two statements below.
		convertToBackUpImage(fileElement, device.getDeviceUUID(), backUpImage, device, fileElement.isBaseBackup(), fsPath,
				newStatus);
		long fileSizeinBytes = fileElement.getSize();
		long filesizeInKB = fileSizeinBytes / 1024;

		backUpImage.setFileEncrypted(isEncrypted);
		backUpImage.setSize(filesizeInKB);
		backUpImage.setSizeInBytes(fileSizeinBytes);
		backUpImage.setGatewayName(fileElement.getGatewayName());

		// backup images for email accounts
		backUpImage.setSubject(fileElement.getSubject());
		backUpImage.setFrom(fileElement.getFrom());
		backUpImage.setBodyContent(fileElement.getBodyContent());
		backUpImage.setBccRecipients(fileElement.getBccRecipients());
		backUpImage.setCcRecipients(fileElement.getCcRecipients());
		backUpImage.setToRecipients(fileElement.getToRecipients());
		backUpImage.setHasAttachments(fileElement.isHasAttachments());
		// The compressed flag is only ever set to true here. Otherwise the entry keeps its
		// default.
		if (fileElement.isCompressed()) {
			backUpImage.setCompressed(fileElement.isCompressed());
		}

		// task fields
		backUpImage.setTaskId(fileElement.getTaskId());
		backUpImage.setTaskListId(fileElement.getTaskListId());
		backUpImage.setTaskSubject(fileElement.getTaskSubject());
		backUpImage.setTaskStartDate(fileElement.getTaskStartDate());
		backUpImage.setTaskReminderTime(fileElement.getTaskReminderTime());
		backUpImage.setTaskDueDate(fileElement.getTaskDueDate());

		// contact fields
		backUpImage.setContactMobile(fileElement.getContactMobile());
		backUpImage.setContactAddrStreet(fileElement.getContactAddrStreet());
		backUpImage.setContactAddrCity(fileElement.getContactAddrCity());
		backUpImage.setContactAddrState(fileElement.getContactAddrState());
		backUpImage.setContactAddrCountry(fileElement.getContactAddrCountry());
		backUpImage.setContactAddrPostalCode(fileElement.getContactAddrPostalCode());
		backUpImage.setContactBusiAddrStreet(fileElement.getContactBusiAddrStreet());
		backUpImage.setContactBusiAddrCity(fileElement.getContactBusiAddrCity());
		backUpImage.setContactBusiAddrState(fileElement.getContactBusiAddrState());
		backUpImage.setContactBusiAddrCountry(fileElement.getContactBusiAddrCountry());
		backUpImage.setContactBusiAddrPostalCode(fileElement.getContactBusiAddrPostalCode());
		backUpImage.setContactOfficeLocation(fileElement.getContactOfficeLocation());
		backUpImage.setContactCompanyName(fileElement.getContactCompanyName());
		backUpImage.setContactJobTitle(fileElement.getContactJobTitle());
		backUpImage.setContactDepartment(fileElement.getContactDepartment());
		backUpImage.setContactBirthday(fileElement.getContactBirthday());
		backUpImage.setContactHomePhones(fileElement.getContactHomePhones());
		backUpImage.setContactBusinessPhones(fileElement.getContactBusinessPhones());
		backUpImage.setContactWebSite(fileElement.getContactWebSite());
		backUpImage.setContactEmail(fileElement.getContactEmail());
		backUpImage.setTaskMyDayTask(fileElement.isTaskMyDayTask());
		backUpImage.setCalendarDuration(fileElement.getCalendarDuration());
		backUpImage.setCalendarStartDate(fileElement.getCalendarStartDate());
		backUpImage.setCalendarEndDate(fileElement.getCalendarEndDate());
		backUpImage.setContactTitle(fileElement.getContactTitle());
		backUpImage.setContactFirstName(fileElement.getContactFirstName());
		backUpImage.setContactMiddleName(fileElement.getContactMiddleName());
		backUpImage.setContactLastName(fileElement.getContactLastName());
		backUpImage.setContactSuffix(fileElement.getContactSuffix());
		backUpImage.setVersionId(fileElement.getVersionId());
		backUpImage.setTaskId(fileElement.getTaskId());
		backUpImage.setTaskListId(fileElement.getTaskListId());

		logger.debug("..taskkduedate..." + fileElement.getTaskDueDate());

		boolean isMail = false;
		// ewsId and the mail flag follow the device's osType, not the element's content.
		if (device.getOsType().equalsIgnoreCase("OUTLOOK")) {
			isMail = true;
			backUpImage.setEwsId(fileElement.getEwsId());
		}

		backUpImage.setMail(isMail);

		// attachment

		List<MailAttachment> attachments = new ArrayList<>();
		// Each attachment and address element is copied by BeanUtils.copyProperties, which matches
		// properties by name, into its domain counterpart.
		if (!CollectionUtils.isEmpty(fileElement.getAttachments())) {

			for (MailAttachmentElement elementattachment : fileElement.getAttachments()) {
				logger.debug("..mailattachment..." + elementattachment);
				MailAttachment mailAttachment = new MailAttachment();
				BeanUtils.copyProperties(elementattachment, mailAttachment);
				logger.debug("..mailattachment val... ..." + elementattachment.getName());
				attachments.add(mailAttachment);
			}
			backUpImage.setAttachments(attachments);
		}

		// From Email Address
		if (fileElement.getFromEmailAddress() != null) {
			OutlookEmailAddress outlookEmailAddress = new OutlookEmailAddress();
			BeanUtils.copyProperties(fileElement.getFromEmailAddress(), outlookEmailAddress);
			backUpImage.setFromEmailAddress(outlookEmailAddress);
		}

		// To Recipients Address

		List<OutlookEmailAddress> addresses = new ArrayList<>();
		if (!CollectionUtils.isEmpty(fileElement.getToRecipientsAddress())) {
			for (OutlookEmailAddressElement address : fileElement.getToRecipientsAddress()) {
				OutlookEmailAddress emailAddress = new OutlookEmailAddress();
				BeanUtils.copyProperties(address, emailAddress);
				addresses.add(emailAddress);
			}
			backUpImage.setToRecipientsAddress(addresses);
		}

		if (!CollectionUtils.isEmpty(fileElement.getCcRecipientsAddress())) {
			// A new list is made for cc and bcc so each field gets its own list rather than
			// sharing the to-recipients list.
			addresses = new ArrayList<>();
			for (OutlookEmailAddressElement address : fileElement.getCcRecipientsAddress()) {
				OutlookEmailAddress emailAddress = new OutlookEmailAddress();
				BeanUtils.copyProperties(address, emailAddress);
				addresses.add(emailAddress);
			}
			backUpImage.setCcRecipientsAddress(addresses);
		}

		if (!CollectionUtils.isEmpty(fileElement.getBccRecipientsAddress())) {
			addresses = new ArrayList<>();
			for (OutlookEmailAddressElement address : fileElement.getBccRecipientsAddress()) {
				OutlookEmailAddress emailAddress = new OutlookEmailAddress();
				BeanUtils.copyProperties(address, emailAddress);
				addresses.add(emailAddress);
			}
			backUpImage.setBccRecipientsAddress(addresses);
		}

		// The sent date is first parsed as "dd-MMM-yyyy HH:mm:ss" in the default locale. If that
		// fails, it is read as epoch milliseconds (for example "1000" is one second after the
		// epoch), and the same value also becomes the task start date.
		if (fileElement.getSentDate() != null) {
			Date sentDate = null;
			try {
				SimpleDateFormat f = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
				sentDate = f.parse(fileElement.getSentDate());
				backUpImage.setSentDate(sentDate);
			} catch (ParseException e) {
				logger.error("....invalid sentdate...." + fileElement.getSentDate());
				try {
					// A string that is neither format only prints a stack trace, and the entry is
					// saved without a sent date.
					long milliseconds = Long.parseLong(fileElement.getSentDate());

					sentDate = new Date(milliseconds);
					backUpImage.setSentDate(sentDate);
					backUpImage.setTaskStartDate(sentDate);
				} catch (Exception ee) {
					ee.printStackTrace();
				}
			}

			if ((sentDate != null || !StringUtils.isEmpty(fileElement.getSubject())
					|| !StringUtils.isEmpty(fileElement.getBodyContent()))) {

				if (sentDate != null) {
					backUpImage.setLastServerModifiedTime(sentDate.getTime());
				}

			}

		}
		// The stored last server modified time is the save time, replacing any sent date set
		// above. Version sweeps sort by this field, and chunk lookups match on it.
		backUpImage.setLastServerModifiedTime(System.currentTimeMillis());

		return createRevisionForExternalBackupFile(cloudId, cloudName, intermediateFile, backUpImage, filesizeInKB,
				device, user, miniCloud, fileElement.getIsSync());
	}

	private String getFsPathForFile(String md5) {
		return PathGenerator.getFsPath(md5);
	}

	/**
	 * Shared by new item entries and by parent-folder entries created in createParentFolders.
	 * Access time, creation time and container fields are copied only when they are non-zero or
	 * non-empty, so zero or empty values leave the entry's defaults.
	 */
	public static void convertToBackUpImage(BackupElement fileElement, String regID, BackUpImage backUpImage,
			Device device, boolean isBaseBackupFolder, String fsPath, String status) {
		// One timestamp serves as both the last server modified time and the crawl start time.
		long timeMilliSec = System.currentTimeMillis();
		backUpImage.setDevicePath(fileElement.getFileCompletePath());
		backUpImage.setFileName(fileElement.getFileName());
		backUpImage.setDeviceUUID(device.getDeviceUUID());
		backUpImage.setLastServerModifiedTime(timeMilliSec);
		backUpImage.setFolder(fileElement.isFolder());
		backUpImage.setMd5Checksum(fileElement.getMd5Checksum());
		backUpImage.setPresent(fileElement.isPresent());
		backUpImage.setfSPath(fsPath);
		backUpImage.setStatus(status);
		backUpImage.setLastClientModifiedTime(fileElement.getLastClientModifiedTime());
		backUpImage.setBaseBackup(isBaseBackupFolder);
		backUpImage.setSize(fileElement.getSize());
		backUpImage.setOdItemId(fileElement.getOdItemId());
		backUpImage.setEwsId(fileElement.getEwsId());
		backUpImage.setOdParentItemId(fileElement.getParentItemId());
		backUpImage.setUserName(device.getUserName());

		if (fileElement.getAccessTime() != 0) {
			backUpImage.setAccessTime(fileElement.getAccessTime());
		}

		if (fileElement.getCreationTime() != 0) {
			backUpImage.setCreationTime(fileElement.getCreationTime());
		}

		if (!StringUtils.isEmpty(fileElement.getContainerName())) {
			backUpImage.setContainerName(fileElement.getContainerName());
		}

		if (!StringUtils.isEmpty(fileElement.getContainerType())) {
			backUpImage.setContainerType(fileElement.getContainerType());
		}
		backUpImage.setSync(fileElement.getIsSync());
		backUpImage.setCrawlStartTimestamp(timeMilliSec);

	}

	/**
	 * Passes straight to createParentsAndSaveEntryForExternalBackup with the entry and the store
	 * selectors.
	 */
	public ObjectId createRevisionForExternalBackupFile(int cloudId, String cloudName, File intermediateUploadPath,
			BackUpImage backUpImage, long fileSize, Device device, User user, MiniCloud miniCloud, boolean isSync)
			throws IOException {
		return createParentsAndSaveEntryForExternalBackup(cloudId, cloudName, backUpImage, device, user, miniCloud,
				isSync);
	}

	/**
	 * Ensure parents exist and save entry to DB
	 */
	public ObjectId createParentsAndSaveEntryForExternalBackup(int cloudId, String cloudName, BackUpImage backUpImage,
			Device device, User user, MiniCloud miniCloud, boolean isSync) {
		// In sync mode the base path "ParaBlu" (ignoring case) has no parent to create, so it goes
		// straight to saving.
		if (isSync && backUpImage.getDevicePath().equalsIgnoreCase("ParaBlu")) {
			logger.debug("Base path : ParaBlu, not adding to image list");
		} else {
			// The parent is looked up as the folder entry named by the last segment of this
			// entry's devicePath. For example, devicePath "/a/b" looks for folder "b" under "/a".
			BackUpImage parentBackUpImage = getParentFile(cloudId, cloudName, backUpImage, device, user, miniCloud,
					isSync);
			BaseController.printLogs(
					backUpImage.getEwsId() + "... parent file path ews.... " + backUpImage.getDevicePath(),
					PCHelperConstant.isBrevityLogging());
			// Ancestors are created only when the immediate parent is missing or marked not
			// present. Parents are saved before the child entry.
			if (parentBackUpImage == null || !parentBackUpImage.isPresent()) {
				List<BackupElement> fileElementList = getParentFolders(cloudId, cloudName, backUpImage.getDevicePath(),
						device, backUpImage.getContainerName(), backUpImage.getContainerType(), user, miniCloud, isSync);
				// save parent folders if they require to be created
				if (fileElementList != null && !fileElementList.isEmpty()) {
					createParentFolders(cloudId, cloudName, fileElementList, device, backUpImage.getOdParentItemId(),
							user, miniCloud, isSync);
				}
			}
		}

		// Container details stay on the entry only when its immediate folder name matches the
		// container name.
		if (!StringUtils.isEmpty(backUpImage.getContainerName())) {
			// keep container details only when the parent folder is the container
			setContainerDetailsForBackupImage(backUpImage);
		}

		backUpImage.setExternalStorage(true);

		// The entry gets its id when it is saved, and that id is returned below.
		if (isSync) {
			syncBackUpImageDAO.saveToBackUpImageDB(cloudId, backUpImage, user, miniCloud);
		} else {
			backUpImageDao.saveImageToBackUp(cloudId, backUpImage, device);
		}

		BaseController.printLogs("...ewwsssiiiddd...." + backUpImage.getEwsId() + "....id... " + backUpImage.getId(),
				PCHelperConstant.isBrevityLogging());
		return backUpImage.getId();
	}

	/**
	 * Saves an entry for each listed folder that is missing or not present, in list order (nearest
	 * folder first, as built by getParentFolders). Folders already present are skipped, so
	 * repeated calls create no duplicates.
	 */
	public void createParentFolders(int cloudId, String cloudName, List<BackupElement> fileElementList, Device device,
			String parentItemId, User user, MiniCloud miniCloud, boolean isSync) {
		for (BackupElement fileElement : fileElementList) {
			BackUpImage oldBckupImage;
			// A null path marks the top-most folder that getParentFolders produces, so it needs
			// the null-path lookup.
			if (fileElement.getFileCompletePath() == null) {
				if (isSync) {
					oldBckupImage = syncBackUpImageDAO.getSyncBackUpImageWithNullPath(cloudId, cloudName,
							fileElement.getFileName(), user, miniCloud);
				} else {
					oldBckupImage = backUpImageDao.getBackUpImageForFileWithNullPath(cloudId, cloudName,
							fileElement.getFileName(), device);
				}
			} else {
				// When configured, existence checks may read from a secondary, so a very recent
				// insert could be missed.
				boolean readPreference = false;
				if (PCHelperConstant.isReadPreferenceFromSecondary()) {
					logger.debug(" Readpreference to Secondary createParentFolders .......");
					readPreference = true;
				}
				if (isSync) {
					oldBckupImage = syncBackUpImageDAO.getSyncBackUpImageForFile(cloudId, cloudName,
							fileElement.getFileName(), fileElement.getFileCompletePath(), readPreference, user,
							miniCloud);
				} else {
					oldBckupImage = backUpImageDao.getBackUpImageForFile(cloudId, cloudName, fileElement.getFileName(),
							fileElement.getFileCompletePath(), device, readPreference);
				}
			}
			if (oldBckupImage == null || !oldBckupImage.isPresent()) {
				BackUpImage backUpImage = new BackUpImage();
				convertToBackUpImage(fileElement, device.getDeviceUUID(), backUpImage, device, false,
						PathGenerator.getFsPath(fileElement.getMd5Checksum()),
						PCHelperConstant.REVISION_STATUS.ADDED.toString());
				// resolve the folder item id for OneDrive/SharePoint devices

				if (Device.TYPE.ONEDRIVE.toString().equalsIgnoreCase(device.getDeviceType())
						|| Device.TYPE.SHAREPOINT.toString().equalsIgnoreCase(device.getDeviceType())) {
					// For OneDrive and SharePoint, a folder gets its own item id when msUtilDao
					// knows the full path. Otherwise it takes the child's parent item id. A folder
					// named "Files" gets an empty item id.
					logger.debug("...ourlogic...." + backUpImage.getFileName());
					if (!"Files".equalsIgnoreCase(backUpImage.getFileName())) {

						String path = backUpImage.getDevicePath() + "/" + backUpImage.getFileName();
						logger.debug("....before getting  path itemidfor folder ..... ");
						String folderItemId = msUtilDao.getFolderItemId(path, device.getDeviceUUID());
						logger.debug("....after path itemidfor folder ..... " + path + "...... " + folderItemId);
						if (!StringUtils.isEmpty(folderItemId)) {
							backUpImage.setOdItemId(folderItemId);
						} else {
							backUpImage.setOdItemId(parentItemId);
						}

					} else {

						backUpImage.setOdItemId("");
					}
				}
				if (isSync) {
					syncBackUpImageDAO.saveToBackUpImageDB(cloudId, backUpImage, user, miniCloud);
				} else {
					// The backup store saves folder entries through saveImageToBackUpDao, while
					// item entries use saveImageToBackUp.
					backUpImageDao.saveImageToBackUpDao(cloudId, cloudName, backUpImage, device);
				}
			}
		}
	}

	/**
	 * Retrieves parent file entry
	 */
	private BackUpImage getParentFile(int cloudId, String cloudName, BackUpImage childBackUpImage, Device device,
			User user, MiniCloud miniCloud, boolean isSync) {
		// Splits the child's devicePath into a parent folder name and that folder's own path, then
		// looks the folder up. A path of "/a/b/" is treated like "/a/b".
		String parentFilePath = childBackUpImage.getDevicePath();
		if (parentFilePath == null) {
			return null;
		}

		// Handle special scenario where revisions could contain '/' at the end of
		// filepath. Eg. /tmp/
		int lastIndex = parentFilePath.lastIndexOf('/');
		// An empty path has no parent, so null is returned and no lookup is made.
		if (lastIndex == -1 && "".equals(parentFilePath)) {
			// Dirty hack
			return null;
		}

		String fileName;
		if (parentFilePath.endsWith("/")) {
			// Handle trailing / scenario
			parentFilePath = parentFilePath.substring(0, lastIndex);
			lastIndex = parentFilePath.lastIndexOf('/');
			fileName = parentFilePath.substring(lastIndex + 1);
		} else {
			fileName = parentFilePath.substring(lastIndex + 1);
		}

		String filePath = null;
		// With no slash (for example "ROOT"), the folder path stays null and the lookup is for a
		// top-level entry.
		if (lastIndex != -1) {
			filePath = parentFilePath.substring(0, parentFilePath.length() - fileName.length() - 1);
		}

		return getBackUpImage(cloudId, cloudName, fileName, filePath, device, user, miniCloud, isSync);

	}

	/**
	 * Retrieves BackUpImage entry from DB
	 */
	public BackUpImage getBackUpImage(int cloudId, String cloudName, String fileName, String folderPath, Device device,
			User user, MiniCloud miniCloud, boolean isSync) {

		// The read preference setting only chooses where the DAO reads from. isSync then picks the
		// sync store or the backup store.
		boolean readPreference = false;
		if (PCHelperConstant.isReadPreferenceFromSecondary()) {
			logger.debug(" Readpreference to Secondary getBackUpImage .......");
			readPreference = true;
		}

		if (isSync) {
			return syncBackUpImageDAO.getSyncBackUpImageForFile(cloudId, cloudName, fileName, folderPath, readPreference,
					user, miniCloud);
		}
		return backUpImageDao.getBackUpImageForFile(cloudId, cloudName, fileName, folderPath, device, readPreference);

	}

	/**
	 * Creates file entries of all parent folders which does not exist
	 */
	private List<BackupElement> getParentFolders(int cloudId, String cloudName, String parentFilePath, Device device,
			String containerName, String containerType, User user, MiniCloud miniCloud, boolean isSync) {
		// Special handling for scenarios where revisions could contain '/' at the end
		// of filepath. Eg. /tmp/

		String parentFilePathTemp = parentFilePath;
		// Walks up the path recursively and returns an element for each missing ancestor, nearest
		// first. For "/a/b" this gives b at "/a", then a at "ROOT", then ROOT at null, stopping at
		// the first ancestor that already exists. Null means the immediate folder already exists
		// or there is nothing to create.
		List<BackupElement> elements = new ArrayList<>();
		BackupElement fileElement = new BackupElement();
		if (parentFilePathTemp == null) {
			return null;
		}

		int lastIndex = parentFilePathTemp.lastIndexOf('/');
		if (lastIndex == -1 && "".equals(parentFilePathTemp)) {
			// Dirty hack
			return null;
		}

		String fileName;
		if (parentFilePathTemp.endsWith("/")) {
			// Handle trailing / scenario
			parentFilePathTemp = parentFilePathTemp.substring(0, lastIndex);
			lastIndex = parentFilePathTemp.lastIndexOf('/');
			fileName = parentFilePathTemp.substring(lastIndex + 1);
		} else {
			fileName = parentFilePathTemp.substring(lastIndex + 1);
		}

		// The check runs after trailing-slash trimming, so "ParaBlu/" also stops the walk in sync
		// mode.
		if (isSync && parentFilePathTemp.equalsIgnoreCase("ParaBlu")) {
			return null;
		}

		String filePath = null;
		if (lastIndex != -1) {
			filePath = parentFilePathTemp.substring(0, parentFilePathTemp.length() - fileName.length() - 1);
		}

		BackUpImage backUpImage = getBackUpImage(cloudId, cloudName, fileName, filePath, device, user, miniCloud,
				isSync);
		if (backUpImage == null || !backUpImage.isPresent()) {

			fileElement.setFileName(fileName);
			fileElement.setFolder(true);
			// A folder directly under the root gets the path "ROOT" instead of an empty string, so
			// the next recursion looks for a folder named ROOT.
			if (filePath != null) {
				if (filePath.isEmpty())
					filePath = "ROOT";
			}
			fileElement.setFileCompletePath(filePath);
			fileElement.setMd5Checksum("null");
			fileElement.setPresent(true);
			fileElement.setSize(0);
			fileElement.setIsSync(isSync);
			// The container name is kept only on the element whose path ends with it, so it marks
			// just the folder inside the container.
			if (null != containerName && null != fileElement.getFileCompletePath()) {
				if (!fileElement.getFileCompletePath().endsWith(containerName)) {
					fileElement.setContainerName(null);
				} else {
					fileElement.setContainerName(containerName);
				}
			}
			elements.add(fileElement);
			List<BackupElement> parentElements = getParentFolders(cloudId, cloudName, fileElement.getFileCompletePath(),
					device, containerName, containerType, user, miniCloud, isSync);
			if (parentElements != null) {
				elements.addAll(parentElements);
			}
			return elements;
		} else {
			return null;
		}
	}

	/**
	 * Deletes one backup revision and then decrements the reference count of every chunk it uses.
	 * Unlike the sync variant, this runs even for DELETED revisions. Dedup comes from the device's
	 * office policy, or else from the user's backup or sync policy.
	 */
	private void removeBackupImage(BackUpImage toDeleteBackupImage, int cloudId, String cloudName, Device device,
			boolean isSync) {
		// delete this revision
		backUpImageDao.deleteRevision(cloudId, cloudName, toDeleteBackupImage, device);

		// decrement references

		List<ChunkFile> chunkFiles = toDeleteBackupImage.getChunkFiles();

		String userName = toDeleteBackupImage.getUserName();
		String dedupVal = getDedupValue(userName, isSync, device);

		if (!CollectionUtils.isEmpty(toDeleteBackupImage.getChunkFiles())) {
			logger.debug(".....deleted chunk list..." + toDeleteBackupImage.getChunkFiles().size());
		} else {
			logger.debug(".....empty.....");
		}
		// Each chunk is resolved with the same two-step lookup: exact user name first, then
		// case-insensitive.
		for (ChunkFile chunkFile : chunkFiles) {

			logger.debug("....dedupval and chunk..." + dedupVal);

			ChunkDetail chunkDetail = null;

			chunkDetail = utilService.getChunkDetailByBkpImageUploadTimeAndChunkUploadedTime(
					toDeleteBackupImage.getUserName(), dedupVal, chunkFile.getMd5(),
					toDeleteBackupImage.getLastServerModifiedTime(), chunkDetail, false);
			if (chunkDetail == null) {
				logger.debug("................chunk detail is empty for userName " + toDeleteBackupImage.getUserName()
						+ " so search with userName case insesitive...........");
				chunkDetail = utilService.getChunkDetailByBkpImageUploadTimeAndChunkUploadedTime(
						toDeleteBackupImage.getUserName(), dedupVal, chunkFile.getMd5(),
						toDeleteBackupImage.getLastServerModifiedTime(), chunkDetail, true);
			}

			if (chunkDetail != null) {
				try {
					chunkDetail.setRefCount(chunkDetail.getRefCount() - 1);
					externalStorageBackupFileDao.saveChunkDetail(1, chunkDetail);
					logger.debug(" Chunk updated succcessfully for delete ..........");
				} catch (OptimisticLockingFailureException e) {
					logger.trace("" + e);
					logger.error("Exception while removing backup image :" + e.getMessage());
						// Each retry repeats the full lookup to get a fresh version before
						// decrementing. It gives up after maxTries failures, leaving the count as
						// it was.
						int count = 0;
						int maxTries = PCHelperConstant.getMaxRetryForChunkUpdate();
						while (true) {
							try {
								logger.debug(" retry chunk update ..............." + chunkFile.getMd5());
								ChunkDetail chunkDetailObj = null;
								chunkDetailObj = utilService.getChunkDetailByBkpImageUploadTimeAndChunkUploadedTime(
										toDeleteBackupImage.getUserName(), dedupVal, chunkFile.getMd5(),
										toDeleteBackupImage.getLastServerModifiedTime(), chunkDetailObj, false);
								if (chunkDetailObj == null) {
									logger.debug("................chunk detail is empty for userName "
											+ toDeleteBackupImage.getUserName()
											+ " so search with userName case insesitive...........");
									chunkDetailObj = utilService.getChunkDetailByBkpImageUploadTimeAndChunkUploadedTime(
											toDeleteBackupImage.getUserName(), dedupVal, chunkFile.getMd5(),
											toDeleteBackupImage.getLastServerModifiedTime(), chunkDetailObj, true);
								}
								chunkDetailObj.setRefCount(chunkDetailObj.getRefCount() - 1);
								logger.debug(chunkFile.getMd5() + " @@@@@@ ................ retry count " + count);
								externalStorageBackupFileDao.saveChunkDetail(1, chunkDetailObj);
								break;
							} catch (Exception ex) {
								logger.trace("" + ex);
								logger.error(" ex ..." + ex.getMessage());
								count += 1;
								if (count == maxTries) {
									break;
								}
							}
						}
					}
				}
			}
		}

	/**
	 * Retrieves list of child files for a folder in device - invoked by agent
	 */
	@Override
	public List<BackupElement> getChildrenForAgent(int cloudId, String cloudName, String folderPath, Device device,
			boolean isExternalStorage, String serverModifiedTime, boolean restoreDeletedFiles) {
		// Picks one of four queries, depending on whether a folder path is given and whether a
		// server modified time limits the results. Returns null when the query finds nothing.
		// Returns a possibly empty list when entries exist but none pass the filter.
		List<BackupElement> backupElements = new ArrayList<>();

		List<BackUpImage> backUpImages;
		if (folderPath != null && !"".equals(folderPath)) {

			logger.debug("..inside folderpath..." + serverModifiedTime);
			if (!StringUtils.isEmpty(serverModifiedTime)) {

				backUpImages = backUpImageDao.getRestBackupFilesForGivenPathfromBackupImage(cloudId, cloudName,
						folderPath, device, isExternalStorage, serverModifiedTime, restoreDeletedFiles);

			} else {
				backUpImages = backUpImageDao.getChildrenByFolderForAgent(cloudId, cloudName, folderPath, device,
						isExternalStorage, restoreDeletedFiles);
			}
		} else {
			logger.debug("..inside device...");
			if (!StringUtils.isEmpty(serverModifiedTime)) {

				backUpImages = backUpImageDao.getBaseChildrenByDeviceandTimeStamp(cloudId, cloudName, device,
						serverModifiedTime);

			} else {
				backUpImages = backUpImageDao.getBaseChildrenByDevice(cloudId, cloudName, device, true);
			}
		}
		if (backUpImages != null && !backUpImages.isEmpty()) {

			logger.debug("backup images from DB: " + backUpImages.size());
			for (BackUpImage b : backUpImages) {
				// This check only logs. The filter that actually decides inclusion follows.
				if (b == null
						|| ((b != null && !b.isFolder()) && StringUtils.isEmpty(b.getGatewayName())
								&& StringUtils.isEmpty(b.getStoragePlace()))) {
					logger.debug("old files in pg cannot restore............");

				}
				// Only folders and entries with a gateway name or a storage place are returned to
				// the agent.
				if (b != null && (b.isFolder() || !StringUtils.isEmpty(b.getGatewayName())
						|| !StringUtils.isEmpty(b.getStoragePlace()))) {

					BackupElement backupElement = new BackupElement();
					BeanUtils.copyProperties(b, backupElement);
					if (b != null && !b.isFolder() && b.getSize() == 0 && b.getSizeInBytes() > 0) {

						// Fills a missing KB size from the byte count, rounding up so a small file
						// never shows as 0. For example, 300 bytes gives 1.
						long filesizeInKB = (long) Math.ceil(b.getSizeInBytes() / 1024.0);
						if (filesizeInKB <= 0) {
							filesizeInKB = 1l;
						}
						backupElement.setSize(filesizeInKB);
					}
					backupElement.setFileCompletePath(b.getDevicePath());
					// Non-folder entries with a subject are mail and get ".eml" appended to their
					// name.
					String mailExt = "";
					if (!b.isFolder() && !StringUtils.isEmpty(b.getSubject())) {
						mailExt = ".eml";
					}
					backupElement.setFileName(b.getFileName() + mailExt);
					backupElement.setFileUserOwner(b.getUserName());
					backupElement.setBackupId(b.getId().toString());
					backupElement.setGatewayName(b.getGatewayName());
					backupElements.add(backupElement);
				}
			}
			return backupElements;
		} else {
			logger.debug("NO FILES FOR PATH ...." + folderPath + " device UUID " + device.getDeviceUUID());
			return null;
		}
	}

	/**
	 * Compares the last component of devicePath with the container name. For example,
	 * "/sites/Docs" keeps container "Docs", while "/sites/Docs/sub" clears both the name and the
	 * type.
	 */
	private void setContainerDetailsForBackupImage(BackUpImage backUpImage) {
		Path p = Paths.get(backUpImage.getDevicePath());
		String parentFile = p.getFileName().toString();

		if (!parentFile.equalsIgnoreCase(backUpImage.getContainerName())) {
			backUpImage.setContainerName(null);
			backUpImage.setContainerType(null);

		}
	}

	/**
	 * True only for a non-null device whose osType matches the OUTLOOK, ONEDRIVE or SHAREPOINT
	 * enum names, ignoring case.
	 */
	private boolean checkIfOfficeProduct(Device device) {
		boolean officeProduct = false;
		if (device != null
				&& (device.getOsType().equalsIgnoreCase(Device.TYPE.OUTLOOK.name())
						|| device.getOsType().equalsIgnoreCase(Device.TYPE.ONEDRIVE.name())
						|| device.getOsType().equalsIgnoreCase(Device.TYPE.SHAREPOINT.name()))) {
			officeProduct = true;
		}
		return officeProduct;

	}

	/**
	 * Returns the dedup setting of the user's governing policy, or null when no policy applies.
	 * Office devices use the Exchange, OneDrive or SharePoint policy. Other devices use the backup
	 * policy, or the sync policy when isSync is set. The sync pruning path passes a null device,
	 * so it always falls through to the policy chosen by isSync.
	 */
	private String getDedupValue(String userName, boolean isSync, Device device) {
		String dedupVal = null;
		User userByName = userDao.getUserByName(1, userName);

		if (device != null && checkIfOfficeProduct(device)) {

			String policyName = "";
			String policyType = "";
			if (device != null) {

				if (device.getOsType().equalsIgnoreCase(Device.TYPE.OUTLOOK.name())) {
					policyName = userByName.getExchangePolicyName();
					policyType = "Exchange";
				} else if (device.getOsType().equalsIgnoreCase(Device.TYPE.ONEDRIVE.name())) {
					policyName = userByName.getOneDrivePolicyName();
					policyType = "ODB";
				} else if (device.getOsType().equalsIgnoreCase(Device.TYPE.SHAREPOINT.name())) {
					policyName = userByName.getSpPolicyName();
					policyType = "Sharepoint";
				}
				OfficeBackupPolicy officeBackupPolicy = userDao.getOfficeBackupPolicyForPolicyName(1, policyName,
						policyType);

				if (officeBackupPolicy != null) {
					dedupVal = officeBackupPolicy.getDedup();
				}
			}
		} else if (!isSync && userByName != null && !StringUtils.isEmpty(userByName.getPolicyName())) {
			BackupPolicy backupPolicy = userDao.getBackupPolicyByPolicyName(1, userByName.getPolicyName());
			dedupVal = backupPolicy.getDedup();
		} else if (isSync && userByName != null && !StringUtils.isEmpty(userByName.getSyncPolicyName())) {
			SyncPolicy syncPolicy = userDao.getSyncPolicyByPolicyName(1, userByName.getSyncPolicyName());
			dedupVal = syncPolicy.getDedup();
		}

		return dedupVal;
	}

	/**
	 * Runs the detection model with python3 and reads its standard output line by line. The first
	 * line containing "result::" that has at least two "::"-separated fields decides: a second
	 * field of "encrypted" (ignoring case) gives true, anything else gives false. No such line, or
	 * an IOException, also gives false.
	 */
	@Override
	public boolean runRwDetectionScript(File inputFile) {

		Process p = null;
		try {
			String[] cmd = { "python3", "/parablu/RWdetection/source_oct/run_model.py",
					"/parablu/RWdetection/source_oct/newmodel.model", inputFile.getPath() };
			logger.debug("  inputFile path" + inputFile.getPath());
			// Create runtime to execute external command
			Runtime r = Runtime.getRuntime();
			p = r.exec(cmd);
			// Retrieve output from python script
			StringBuilder data = new StringBuilder();
			BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String s;
			while ((s = in.readLine()) != null) {
				System.out.println(s);
				logger.debug(s + "  output...");
				// "result::a.txt::encrypted" becomes "a.txt::encrypted" and splits into two
				// fields, so the answer is true. A result line with only one field is ignored and
				// reading continues.
				if (s.contains("result::")) {
					data.append(s).append(NEWLINE);
					s = s.replace("result::", "");
					List<String> results = Arrays.asList(s.split("::"));
					if (results.size() > 1) {
						if (results.get(1).equalsIgnoreCase("encrypted")) {
							// encrypted file : make encryption status true
							return true;
						} else {
							return false;
						}
					}
				}
			}
			logger.debug(data + " ...........");
			return false;
		} catch (IOException e) {
			logger.error("error to run python file ......" + e.getMessage());
			e.printStackTrace();
			return false;
		} finally {
			// The process is destroyed in every case, including after an early return from the
			// loop.
			if (p != null) {
				p.destroy();
			}
		}
	}

	/**
	 * Separates the collected result lines in the debug log buffer.
	 */
	static final String NEWLINE = System.getProperty("line.separator");

	/**
	 * Passes the link-generated flag for the given backup id and destination collection straight
	 * to the DAO.
	 */
	@Override
	public void updateLInkGen(String backupId, String destCollection, boolean linkGenerated) {
		backUpImageDao.updateLInkGen(backupId, destCollection, linkGenerated);

	}

	/**
	 * Makes a DELETED marker from an existing revision. All properties are copied first, then the
	 * id is cleared and the deletion state is applied: not present, DELETED status, new server
	 * time, and no base-backup flag. Saving the result adds a separate entry while the original
	 * revision stays in place.
	 */
	private BackUpImage convertToBkpImage(String deviceUUID, BackUpImage backUpImageold) {

		BackUpImage backUpImageDeleted = new BackUpImage();

		BeanUtils.copyProperties(backUpImageold, backUpImageDeleted);
		// Clearing the id stops the copy from carrying the original entry's identity when it is
		// saved.
		backUpImageDeleted.setId(null);

		long timeMilliSec = System.currentTimeMillis();
		backUpImageDeleted.setDevicePath(backUpImageold.getDevicePath());
		backUpImageDeleted.setFileName(backUpImageold.getFileName());
		backUpImageDeleted.setDeviceUUID(deviceUUID);
		backUpImageDeleted.setLastServerModifiedTime(timeMilliSec);
		backUpImageDeleted.setFolder(backUpImageold.isFolder());
		backUpImageDeleted.setMd5Checksum(backUpImageold.getMd5Checksum());
		// Not present together with DELETED status is what later lookups use to treat the path as
		// removed.
		backUpImageDeleted.setPresent(false);
		backUpImageDeleted.setfSPath(backUpImageold.getfSPath());
		backUpImageDeleted.setUserName(backUpImageold.getUserName());
		backUpImageDeleted.setStatus(PCHelperConstant.REVISION_STATUS.DELETED.toString());
		backUpImageDeleted.setLastClientModifiedTime(backUpImageold.getLastClientModifiedTime());
		backUpImageDeleted.setBaseBackup(false);
		backUpImageDeleted.setSize(backUpImageold.getSize());
		backUpImageDeleted.setOdItemId(backUpImageold.getOdItemId());
		backUpImageDeleted.setGatewayName(backUpImageold.getGatewayName());

		backUpImageDeleted.setSubject(backUpImageold.getSubject());
		backUpImageDeleted.setFrom(backUpImageold.getFrom());
		backUpImageDeleted.setBodyContent(backUpImageold.getBodyContent());
		backUpImageDeleted.setBccRecipients(backUpImageold.getBccRecipients());
		backUpImageDeleted.setCcRecipients(backUpImageold.getCcRecipients());
		backUpImageDeleted.setToRecipients(backUpImageold.getToRecipients());
		backUpImageDeleted.setHasAttachments(backUpImageold.isHasAttachments());

		backUpImageDeleted.setTaskSubject(backUpImageold.getTaskSubject());
		backUpImageDeleted.setTaskStartDate(backUpImageold.getTaskStartDate());
		backUpImageDeleted.setTaskReminderTime(backUpImageold.getTaskReminderTime());
		backUpImageDeleted.setTaskDueDate(backUpImageold.getTaskDueDate());
		backUpImageDeleted.setContactMobile(backUpImageold.getContactMobile());
		backUpImageDeleted.setContactAddrStreet(backUpImageold.getContactAddrStreet());
		backUpImageDeleted.setContactAddrCity(backUpImageold.getContactAddrCity());
		backUpImageDeleted.setContactAddrState(backUpImageold.getContactAddrState());
		backUpImageDeleted.setContactAddrCountry(backUpImageold.getContactAddrCountry());
		backUpImageDeleted.setContactAddrPostalCode(backUpImageold.getContactAddrPostalCode());
		backUpImageDeleted.setChunkFiles(backUpImageold.getChunkFiles());

		boolean isMail = false;

		if (backUpImageold.isMail()) {
			isMail = true;
			backUpImageDeleted.setEwsId(backUpImageold.getEwsId());
		}

		backUpImageDeleted.setMail(isMail);

		return backUpImageDeleted;
	}

}
