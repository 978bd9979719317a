/*
 * Carries one backed-up item as a flat, mutable bean whose fields are named for files and folders,
 * mail messages, tasks, calendar entries and contacts. Which fields are filled depends on the
 * item, and the rest stay null, zero or false. Every field is private and reached only through its
 * own getter and setter, and no method validates, copies or derives anything. Some data appears
 * twice: recipients as strings and as lists, the sender as a string and as an object, and
 * attachments as a flag and a list. Callers have to fill each pair consistently themselves.
 */
package com.pg.element;

import java.util.Date;
import java.util.List;

public class BackupElement {

	/**
	 * backupId, fileCompletePath and fileUserOwner are free strings; nothing here checks that
	 * fileCompletePath and fileName agree.
	 */
	private String backupId;
	private String fileCompletePath;
	private String fileUserOwner;
	private boolean isSync;
	private boolean baseBackup;
	/**
	 * The parent is held as a string id, not as another BackupElement, so it has to be found by
	 * that id.
	 */
	private String parentItemId;
	private String fileName;
	/**
	 * Stored exactly as given; nothing here computes the checksum or compares it with any content.
	 */
	private String md5Checksum;
	/**
	 * A long, so sizes above the int limit of 2147483647 bytes (about 2 GB) still fit. It reads 0
	 * until set, which can't be told apart from an empty file.
	 */
	private long size;
	/**
	 * folder and present are primitive booleans that start false, so an element never marked
	 * present reads as absent.
	 */
	private boolean folder;
	private boolean present;
	private String gatewayName;
	/**
	 * ewsId, odItemId and versionId are opaque string ids that stay null until set; none is parsed
	 * here.
	 */
	private String ewsId;
	private String odItemId;
	private String versionId;
	/**
	 * The three times are longs with no unit fixed by this class; 0 means the setter was never
	 * called or was called with 0.
	 */
	private long lastClientModifiedTime;
	private long accessTime;
	private long creationTime;
	/**
	 * containerName and containerType are free strings, with no link to any enum or lookup here.
	 */
	private String containerName;
	private String containerType;
	private boolean compressed;
	private String subject;
	private String from;
	private String bodyContent;
	/**
	 * Each recipient string is a single value, and the structured lists further down hold the same
	 * roles as OutlookEmailAddressElement lists; nothing keeps the two forms in step.
	 */
	private String toRecipients;
	private String ccRecipients;
	private String bccRecipients;
	/**
	 * Stored apart from attachments, so it can be true while that list is null or empty, or false
	 * while the list has entries.
	 */
	private boolean hasAttachments;
	private String taskId;
	private String taskListId;
	private String taskSubject;
	/**
	 * taskStartDate is the only java.util.Date field. The due date, reminder time and every
	 * calendar, contact and sent date are strings in whatever format their setter was given.
	 */
	private Date taskStartDate;
	private String taskReminderTime;
	private String taskDueDate;
	private boolean taskMyDayTask;
	/**
	 * calendarDuration is a string with no unit or format enforced here, and it is not derived
	 * from the start and end dates.
	 */
	private String calendarDuration;
	private String calendarStartDate;
	private String calendarEndDate;
	/**
	 * Contact names, addresses and phones are flat strings. Home and business addresses use
	 * parallel field sets, and home and business phones are one string each.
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
	 * These lists are stored and returned by reference, so a caller that changes a list it got
	 * from a getter also changes this element.
	 */
	private List<MailAttachmentElement> attachments;
	/**
	 * A structured sender kept alongside the plain from string; setting one leaves the other
	 * unchanged.
	 */
	private OutlookEmailAddressElement fromEmailAddress;
	private List<OutlookEmailAddressElement> toRecipientsAddress;
	private List<OutlookEmailAddressElement> ccRecipientsAddress;
	private List<OutlookEmailAddressElement> bccRecipientsAddress;
	private String sentDate;

	public String getBackupId() {
		return backupId;
	}

	public void setBackupId(String backupId) {
		this.backupId = backupId;
	}

	public String getFileCompletePath() {
		return fileCompletePath;
	}

	public void setFileCompletePath(String fileCompletePath) {
		this.fileCompletePath = fileCompletePath;
	}

	public String getFileUserOwner() {
		return fileUserOwner;
	}

	public void setFileUserOwner(String fileUserOwner) {
		this.fileUserOwner = fileUserOwner;
	}

	/**
	 * Named getIsSync rather than isSync, so JavaBeans introspection sees a property called
	 * isSync, matching setIsSync.
	 */
	public boolean getIsSync() {
		return isSync;
	}

	public void setIsSync(boolean isSync) {
		this.isSync = isSync;
	}

	public boolean isBaseBackup() {
		return baseBackup;
	}

	public void setBaseBackup(boolean baseBackup) {
		this.baseBackup = baseBackup;
	}

	public String getParentItemId() {
		return parentItemId;
	}

	public void setParentItemId(String parentItemId) {
		this.parentItemId = parentItemId;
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

	/**
	 * Returns false for any element where setPresent(true) was never called.
	 */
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

	/**
	 * Named isHasAttachments, so bean introspection reads the property as hasAttachments.
	 */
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

	/**
	 * Returns the stored Date object itself, so changing it through the result also changes this
	 * element.
	 */
	public Date getTaskStartDate() {
		return taskStartDate;
	}

	/**
	 * Keeps the caller's Date object, not a copy; later changes to it by the caller show here too.
	 */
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
	 * Returns the stored list itself, not a copy, and returns null until setAttachments is called.
	 */
	public List<MailAttachmentElement> getAttachments() {
		return attachments;
	}

	/**
	 * Keeps the caller's list reference, so entries the caller adds or removes later appear in
	 * this element.
	 */
	public void setAttachments(List<MailAttachmentElement> attachments) {
		this.attachments = attachments;
	}

	public OutlookEmailAddressElement getFromEmailAddress() {
		return fromEmailAddress;
	}

	public void setFromEmailAddress(OutlookEmailAddressElement fromEmailAddress) {
		this.fromEmailAddress = fromEmailAddress;
	}

	/**
	 * Returns the stored list as is; it is null, not empty, when no list was set.
	 */
	public List<OutlookEmailAddressElement> getToRecipientsAddress() {
		return toRecipientsAddress;
	}

	public void setToRecipientsAddress(List<OutlookEmailAddressElement> toRecipientsAddress) {
		this.toRecipientsAddress = toRecipientsAddress;
	}

	public List<OutlookEmailAddressElement> getCcRecipientsAddress() {
		return ccRecipientsAddress;
	}

	public void setCcRecipientsAddress(List<OutlookEmailAddressElement> ccRecipientsAddress) {
		this.ccRecipientsAddress = ccRecipientsAddress;
	}

	public List<OutlookEmailAddressElement> getBccRecipientsAddress() {
		return bccRecipientsAddress;
	}

	public void setBccRecipientsAddress(List<OutlookEmailAddressElement> bccRecipientsAddress) {
		this.bccRecipientsAddress = bccRecipientsAddress;
	}

	/**
	 * Returns the sent date exactly as stored, with no parsing, so its format is whatever the
	 * setter was given.
	 */
	public String getSentDate() {
		return sentDate;
	}

	public void setSentDate(String sentDate) {
		this.sentDate = sentDate;
	}
}
