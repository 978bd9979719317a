/*
 * Mutable record of one stored revision, written and read whole by the backup and sync DAOs
 * through MongoTemplate. Several fields steer those DAOs: id is the key for reads and removal;
 * fileName and devicePath locate a revision; lastServerModifiedTime orders versions and bounds
 * point-in-time listings; status marks deletion; externalStorage and folder select external
 * listings; ewsId and odItemId act as alternate keys; and linkGenerated is patched in place. Every
 * accessor stores or returns its field as is, with no copying or checks.
 */
package com.parablu.pcbd.domain;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.bson.types.ObjectId;

public class BackUpImage {

	/**
	 * Stays null until set. MongoTemplate.save then generates an id and writes it back into this
	 * field, which later removals and findById calls use.
	 */
	private ObjectId id;
	/**
	 * Null or absent marks an item at the device root, which the base-children and NullPath
	 * queries select; any other value must equal the queried folder path exactly.
	 */
	private String devicePath;
	private String deviceUUID;
	private String userName;
	/**
	 * Compared with the string form of REVISION_STATUS.DELETED. Any other value, null included,
	 * counts as not deleted, so the image shows in child listings.
	 */
	private String status;
	/**
	 * Both this and size below default to 0; nothing here keeps the two equal.
	 */
	private long sizeInBytes;
	/**
	 * Milliseconds, per the getChildren doc. Images still holding the default 0 sort after every
	 * later time in newest-first order, and they pass any non-negative cutoff.
	 */
	private long lastServerModifiedTime;
	private long crawlStartTimestamp;
	private String fSPath;
	private boolean baseBackup;
	private boolean sync;
	private boolean busy;
	/**
	 * Together with folder, decides which images an external-storage listing returns; either flag
	 * being true is enough.
	 */
	private boolean externalStorage;
	private boolean fileEncrypted;
	private String odParentItemId;
	private String storagePlace;
	/**
	 * updateLInkGen can change this flag in the stored document without loading the image, so a
	 * copy already in memory may hold a stale value.
	 */
	private boolean linkGenerated;
	private boolean mailLinkGenerated;
	private boolean mail;
	// an image stored without chunks (an external file) has none, as its removal expects
	private List<ChunkFile> chunkFiles = new ArrayList<>();
	/**
	 * Child listings keep one image per distinct fileName within the queried path, so two children
	 * with the same name collapse to the newest one.
	 */
	private String fileName;
	private String md5Checksum;
	private long size;
	private boolean folder;
	private boolean present;
	private String gatewayName;
	/**
	 * When non-empty in a query, this alone identifies the item's versions, and name and path are
	 * ignored.
	 */
	private String ewsId;
	/**
	 * The key for item-id version look-ups, and, together with devicePath and deleted status, for
	 * finding a deleted version.
	 */
	private String odItemId;
	private String versionId;
	/**
	 * Kept apart from lastServerModifiedTime; none of the DAOs here sort or filter on it.
	 */
	private long lastClientModifiedTime;
	private long accessTime;
	private long creationTime;
	private String containerName;
	private String containerType;
	private boolean compressed;
	private String subject;
	private String from;
	private String bodyContent;
	/**
	 * Recipients held as single strings, separate from the address lists below; nothing here keeps
	 * the two forms in step.
	 */
	private String toRecipients;
	private String ccRecipients;
	private String bccRecipients;
	private boolean hasAttachments;
	private String taskId;
	private String taskListId;
	private String taskSubject;
	/**
	 * A mutable Date stored and returned by reference, so changing it through the getter changes
	 * this record. The other task and calendar times are plain strings.
	 */
	private Date taskStartDate;
	private String taskReminderTime;
	private String taskDueDate;
	private boolean taskMyDayTask;
	private String calendarDuration;
	private String calendarStartDate;
	private String calendarEndDate;
	/**
	 * The contact fields are independent plain strings; nothing here validates or combines them.
	 */
	private String contactTitle;
	private String contactFirstName;
	private String contactMiddleName;
	private String contactLastName;
	private String contactSuffix;
	private String contactMobile;
	private String contactAddrStreet;
	private String contactAddrCity;
	private String contactAddrState;
	private String contactAddrCountry;
	private String contactAddrPostalCode;
	private String contactBusiAddrStreet;
	private String contactBusiAddrCity;
	private String contactBusiAddrState;
	private String contactBusiAddrCountry;
	private String contactBusiAddrPostalCode;
	private String contactOfficeLocation;
	private String contactCompanyName;
	private String contactJobTitle;
	private String contactDepartment;
	private String contactBirthday;
	private String contactHomePhones;
	private String contactBusinessPhones;
	private String contactWebSite;
	private String contactEmail;
	/**
	 * Starts null, unlike chunkFiles, so callers must check before iterating. hasAttachments is a
	 * separate flag and is not derived from this list.
	 */
	private List<MailAttachment> attachments;
	/**
	 * Held apart from the from string; either may be set without the other.
	 */
	private OutlookEmailAddress fromEmailAddress;
	/**
	 * The address lists start null and are kept by reference, like the other lists.
	 */
	private List<OutlookEmailAddress> toRecipientsAddress;
	private List<OutlookEmailAddress> ccRecipientsAddress;
	private List<OutlookEmailAddress> bccRecipientsAddress;
	/**
	 * A mutable Date shared by reference in the same way as taskStartDate.
	 */
	private Date sentDate;

	public ObjectId getId() {
		return id;
	}

	public void setId(ObjectId id) {
		this.id = id;
	}

	public String getDevicePath() {
		return devicePath;
	}

	public void setDevicePath(String devicePath) {
		this.devicePath = devicePath;
	}

	public String getDeviceUUID() {
		return deviceUUID;
	}

	public void setDeviceUUID(String deviceUUID) {
		this.deviceUUID = deviceUUID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public long getSizeInBytes() {
		return sizeInBytes;
	}

	public void setSizeInBytes(long sizeInBytes) {
		this.sizeInBytes = sizeInBytes;
	}

	public long getLastServerModifiedTime() {
		return lastServerModifiedTime;
	}

	public void setLastServerModifiedTime(long lastServerModifiedTime) {
		this.lastServerModifiedTime = lastServerModifiedTime;
	}

	public long getCrawlStartTimestamp() {
		return crawlStartTimestamp;
	}

	public void setCrawlStartTimestamp(long crawlStartTimestamp) {
		this.crawlStartTimestamp = crawlStartTimestamp;
	}

	public String getfSPath() {
		return fSPath;
	}

	public void setfSPath(String fSPath) {
		this.fSPath = fSPath;
	}

	public boolean isBaseBackup() {
		return baseBackup;
	}

	public void setBaseBackup(boolean baseBackup) {
		this.baseBackup = baseBackup;
	}

	public boolean isSync() {
		return sync;
	}

	public void setSync(boolean sync) {
		this.sync = sync;
	}

	public boolean isBusy() {
		return busy;
	}

	public void setBusy(boolean busy) {
		this.busy = busy;
	}

	public boolean isExternalStorage() {
		return externalStorage;
	}

	public void setExternalStorage(boolean externalStorage) {
		this.externalStorage = externalStorage;
	}

	public boolean isFileEncrypted() {
		return fileEncrypted;
	}

	public void setFileEncrypted(boolean fileEncrypted) {
		this.fileEncrypted = fileEncrypted;
	}

	public String getOdParentItemId() {
		return odParentItemId;
	}

	public void setOdParentItemId(String odParentItemId) {
		this.odParentItemId = odParentItemId;
	}

	public String getStoragePlace() {
		return storagePlace;
	}

	public void setStoragePlace(String storagePlace) {
		this.storagePlace = storagePlace;
	}

	public boolean isLinkGenerated() {
		return linkGenerated;
	}

	public void setLinkGenerated(boolean linkGenerated) {
		this.linkGenerated = linkGenerated;
	}

	public boolean isMailLinkGenerated() {
		return mailLinkGenerated;
	}

	public void setMailLinkGenerated(boolean mailLinkGenerated) {
		this.mailLinkGenerated = mailLinkGenerated;
	}

	public boolean isMail() {
		return mail;
	}

	public void setMail(boolean mail) {
		this.mail = mail;
	}

	/**
	 * Returns the live list, so adding to it changes this image. It returns null if
	 * setChunkFiles(null) was called.
	 */
	public List<ChunkFile> getChunkFiles() {
		return chunkFiles;
	}

	/**
	 * Keeps the caller's list itself, not a copy, replacing the default empty list.
	 */
	public void setChunkFiles(List<ChunkFile> chunkFiles) {
		this.chunkFiles = chunkFiles;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getMd5Checksum() {
		return md5Checksum;
	}

	public void setMd5Checksum(String md5Checksum) {
		this.md5Checksum = md5Checksum;
	}

	/**
	 * Returns its own field, independent of getSizeInBytes.
	 */
	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public boolean isFolder() {
		return folder;
	}

	public void setFolder(boolean folder) {
		this.folder = folder;
	}

	public boolean isPresent() {
		return present;
	}

	public void setPresent(boolean present) {
		this.present = present;
	}

	public String getGatewayName() {
		return gatewayName;
	}

	public void setGatewayName(String gatewayName) {
		this.gatewayName = gatewayName;
	}

	public String getEwsId() {
		return ewsId;
	}

	public void setEwsId(String ewsId) {
		this.ewsId = ewsId;
	}

	public String getOdItemId() {
		return odItemId;
	}

	public void setOdItemId(String odItemId) {
		this.odItemId = odItemId;
	}

	public String getVersionId() {
		return versionId;
	}

	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}

	public long getLastClientModifiedTime() {
		return lastClientModifiedTime;
	}

	public void setLastClientModifiedTime(long lastClientModifiedTime) {
		this.lastClientModifiedTime = lastClientModifiedTime;
	}

	public long getAccessTime() {
		return accessTime;
	}

	public void setAccessTime(long accessTime) {
		this.accessTime = accessTime;
	}

	public long getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(long creationTime) {
		this.creationTime = creationTime;
	}

	public String getContainerName() {
		return containerName;
	}

	public void setContainerName(String containerName) {
		this.containerName = containerName;
	}

	public String getContainerType() {
		return containerType;
	}

	public void setContainerType(String containerType) {
		this.containerType = containerType;
	}

	public boolean isCompressed() {
		return compressed;
	}

	public void setCompressed(boolean compressed) {
		this.compressed = compressed;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getBodyContent() {
		return bodyContent;
	}

	public void setBodyContent(String bodyContent) {
		this.bodyContent = bodyContent;
	}

	public String getToRecipients() {
		return toRecipients;
	}

	public void setToRecipients(String toRecipients) {
		this.toRecipients = toRecipients;
	}

	public String getCcRecipients() {
		return ccRecipients;
	}

	public void setCcRecipients(String ccRecipients) {
		this.ccRecipients = ccRecipients;
	}

	public String getBccRecipients() {
		return bccRecipients;
	}

	public void setBccRecipients(String bccRecipients) {
		this.bccRecipients = bccRecipients;
	}

	public boolean isHasAttachments() {
		return hasAttachments;
	}

	public void setHasAttachments(boolean hasAttachments) {
		this.hasAttachments = hasAttachments;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskListId() {
		return taskListId;
	}

	public void setTaskListId(String taskListId) {
		this.taskListId = taskListId;
	}

	public String getTaskSubject() {
		return taskSubject;
	}

	public void setTaskSubject(String taskSubject) {
		this.taskSubject = taskSubject;
	}

	public Date getTaskStartDate() {
		return taskStartDate;
	}

	public void setTaskStartDate(Date taskStartDate) {
		this.taskStartDate = taskStartDate;
	}

	public String getTaskReminderTime() {
		return taskReminderTime;
	}

	public void setTaskReminderTime(String taskReminderTime) {
		this.taskReminderTime = taskReminderTime;
	}

	public String getTaskDueDate() {
		return taskDueDate;
	}

	public void setTaskDueDate(String taskDueDate) {
		this.taskDueDate = taskDueDate;
	}

	public boolean isTaskMyDayTask() {
		return taskMyDayTask;
	}

	public void setTaskMyDayTask(boolean taskMyDayTask) {
		this.taskMyDayTask = taskMyDayTask;
	}

	public String getCalendarDuration() {
		return calendarDuration;
	}

	public void setCalendarDuration(String calendarDuration) {
		this.calendarDuration = calendarDuration;
	}

	public String getCalendarStartDate() {
		return calendarStartDate;
	}

	public void setCalendarStartDate(String calendarStartDate) {
		this.calendarStartDate = calendarStartDate;
	}

	public String getCalendarEndDate() {
		return calendarEndDate;
	}

	public void setCalendarEndDate(String calendarEndDate) {
		this.calendarEndDate = calendarEndDate;
	}

	public String getContactTitle() {
		return contactTitle;
	}

	public void setContactTitle(String contactTitle) {
		this.contactTitle = contactTitle;
	}

	public String getContactFirstName() {
		return contactFirstName;
	}

	public void setContactFirstName(String contactFirstName) {
		this.contactFirstName = contactFirstName;
	}

	public String getContactMiddleName() {
		return contactMiddleName;
	}

	public void setContactMiddleName(String contactMiddleName) {
		this.contactMiddleName = contactMiddleName;
	}

	public String getContactLastName() {
		return contactLastName;
	}

	public void setContactLastName(String contactLastName) {
		this.contactLastName = contactLastName;
	}

	public String getContactSuffix() {
		return contactSuffix;
	}

	public void setContactSuffix(String contactSuffix) {
		this.contactSuffix = contactSuffix;
	}

	public String getContactMobile() {
		return contactMobile;
	}

	public void setContactMobile(String contactMobile) {
		this.contactMobile = contactMobile;
	}

	public String getContactAddrStreet() {
		return contactAddrStreet;
	}

	public void setContactAddrStreet(String contactAddrStreet) {
		this.contactAddrStreet = contactAddrStreet;
	}

	public String getContactAddrCity() {
		return contactAddrCity;
	}

	public void setContactAddrCity(String contactAddrCity) {
		this.contactAddrCity = contactAddrCity;
	}

	public String getContactAddrState() {
		return contactAddrState;
	}

	public void setContactAddrState(String contactAddrState) {
		this.contactAddrState = contactAddrState;
	}

	public String getContactAddrCountry() {
		return contactAddrCountry;
	}

	public void setContactAddrCountry(String contactAddrCountry) {
		this.contactAddrCountry = contactAddrCountry;
	}

	public String getContactAddrPostalCode() {
		return contactAddrPostalCode;
	}

	public void setContactAddrPostalCode(String contactAddrPostalCode) {
		this.contactAddrPostalCode = contactAddrPostalCode;
	}

	public String getContactBusiAddrStreet() {
		return contactBusiAddrStreet;
	}

	public void setContactBusiAddrStreet(String contactBusiAddrStreet) {
		this.contactBusiAddrStreet = contactBusiAddrStreet;
	}

	public String getContactBusiAddrCity() {
		return contactBusiAddrCity;
	}

	public void setContactBusiAddrCity(String contactBusiAddrCity) {
		this.contactBusiAddrCity = contactBusiAddrCity;
	}

	public String getContactBusiAddrState() {
		return contactBusiAddrState;
	}

	public void setContactBusiAddrState(String contactBusiAddrState) {
		this.contactBusiAddrState = contactBusiAddrState;
	}

	public String getContactBusiAddrCountry() {
		return contactBusiAddrCountry;
	}

	public void setContactBusiAddrCountry(String contactBusiAddrCountry) {
		this.contactBusiAddrCountry = contactBusiAddrCountry;
	}

	public String getContactBusiAddrPostalCode() {
		return contactBusiAddrPostalCode;
	}

	public void setContactBusiAddrPostalCode(String contactBusiAddrPostalCode) {
		this.contactBusiAddrPostalCode = contactBusiAddrPostalCode;
	}

	public String getContactOfficeLocation() {
		return contactOfficeLocation;
	}

	public void setContactOfficeLocation(String contactOfficeLocation) {
		this.contactOfficeLocation = contactOfficeLocation;
	}

	public String getContactCompanyName() {
		return contactCompanyName;
	}

	public void setContactCompanyName(String contactCompanyName) {
		this.contactCompanyName = contactCompanyName;
	}

	public String getContactJobTitle() {
		return contactJobTitle;
	}

	public void setContactJobTitle(String contactJobTitle) {
		this.contactJobTitle = contactJobTitle;
	}

	public String getContactDepartment() {
		return contactDepartment;
	}

	public void setContactDepartment(String contactDepartment) {
		this.contactDepartment = contactDepartment;
	}

	public String getContactBirthday() {
		return contactBirthday;
	}

	public void setContactBirthday(String contactBirthday) {
		this.contactBirthday = contactBirthday;
	}

	public String getContactHomePhones() {
		return contactHomePhones;
	}

	public void setContactHomePhones(String contactHomePhones) {
		this.contactHomePhones = contactHomePhones;
	}

	public String getContactBusinessPhones() {
		return contactBusinessPhones;
	}

	public void setContactBusinessPhones(String contactBusinessPhones) {
		this.contactBusinessPhones = contactBusinessPhones;
	}

	public String getContactWebSite() {
		return contactWebSite;
	}

	public void setContactWebSite(String contactWebSite) {
		this.contactWebSite = contactWebSite;
	}

	public String getContactEmail() {
		return contactEmail;
	}

	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}

	/**
	 * Returns the stored list itself, or null if it was never set.
	 */
	public List<MailAttachment> getAttachments() {
		return attachments;
	}

	public void setAttachments(List<MailAttachment> attachments) {
		this.attachments = attachments;
	}

	public OutlookEmailAddress getFromEmailAddress() {
		return fromEmailAddress;
	}

	public void setFromEmailAddress(OutlookEmailAddress fromEmailAddress) {
		this.fromEmailAddress = fromEmailAddress;
	}

	public List<OutlookEmailAddress> getToRecipientsAddress() {
		return toRecipientsAddress;
	}

	public void setToRecipientsAddress(List<OutlookEmailAddress> toRecipientsAddress) {
		this.toRecipientsAddress = toRecipientsAddress;
	}

	public List<OutlookEmailAddress> getCcRecipientsAddress() {
		return ccRecipientsAddress;
	}

	public void setCcRecipientsAddress(List<OutlookEmailAddress> ccRecipientsAddress) {
		this.ccRecipientsAddress = ccRecipientsAddress;
	}

	public List<OutlookEmailAddress> getBccRecipientsAddress() {
		return bccRecipientsAddress;
	}

	public void setBccRecipientsAddress(List<OutlookEmailAddress> bccRecipientsAddress) {
		this.bccRecipientsAddress = bccRecipientsAddress;
	}

	public Date getSentDate() {
		return sentDate;
	}

	/**
	 * Stores the caller's Date object, so later changes the caller makes to it show here too.
	 */
	public void setSentDate(Date sentDate) {
		this.sentDate = sentDate;
	}
}
