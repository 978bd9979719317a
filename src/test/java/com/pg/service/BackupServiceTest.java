/*
 * Exercises the backup service against one in-memory database seeded with the user alice, whose
 * backup and sync policies both keep two versions, plus a mini cloud named team. One application
 * context serves every test, and helpers build devices whose images go to a "bkp_" plus UUID
 * collection. A save listener plays a concurrent request: just before the ChunkDetail named in
 * changedInBetween is saved, it lowers that detail's refCount and raises its version in the
 * database, once. The service then holds a stale copy and has to cope with it.
 */
package com.pg.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

import com.parablu.pcbd.domain.BackUpImage;
import com.parablu.pcbd.domain.BackupPolicy;
import com.parablu.pcbd.domain.ChunkDetail;
import com.parablu.pcbd.domain.ChunkFile;
import com.parablu.pcbd.domain.Device;
import com.parablu.pcbd.domain.MiniCloud;
import com.parablu.pcbd.domain.SyncPolicy;
import com.parablu.pcbd.domain.User;
import com.parablu.pcbd.domain.UserSyncOverView;
import com.pg.TestContext;
import com.pg.element.BackupElement;
import com.pg.element.FileUploadDetailsElement;
import com.pg.element.MailAttachmentElement;
import com.pg.element.OutlookEmailAddressElement;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.bson.types.ObjectId;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.mapping.event.AbstractMongoEventListener;
import org.springframework.data.mongodb.core.mapping.event.BeforeSaveEvent;
import org.springframework.data.mongodb.core.query.Update;

class BackupServiceTest {

	/**
	 * Shared by every test, so each test uses its own device UUID to keep its image collection
	 * apart.
	 */
	private static ClassPathXmlApplicationContext ctx;
	private static BackupService service;
	private static MongoTemplate mongo;
	/** md5 of the chunk detail that another request changes between this one's read and save, once */
	private static String changedInBetween;

	@BeforeAll
	static void start() {
		BackupPolicy backupPolicy = new BackupPolicy();
		backupPolicy.setPolicyName("bp");
		// Both policies keep two versions, so a file's third revision prunes its oldest one.
		backupPolicy.setMaxVersions(2);
		SyncPolicy syncPolicy = new SyncPolicy();
		syncPolicy.setPolicyName("sp");
		syncPolicy.setMaxVersions(2);
		UserSyncOverView overview = new UserSyncOverView();
		// alice starts at 100, the base from which the sync test measures growth.
		overview.setStorageUtilized(100);
		User alice = new User();
		alice.setUserName("alice");
		alice.setPolicyName("bp");
		alice.setSyncPolicyName("sp");
		alice.setUserSyncOverView(overview);
		MiniCloud team = new MiniCloud();
		// A mini cloud named team sends sync paths under ParaBlu/team to its own collection.
		team.setMiniCloudName("team");
		ctx = TestContext.start(backupPolicy, syncPolicy, overview, alice, team);
		service = (BackupService) ctx.getBean("backupService");
		mongo = ctx.getBean(MongoTemplate.class);
		// Added to the running context, this listener sees every ChunkDetail save made after
		// startup, including the service's saves.
		ctx.addApplicationListener(new AbstractMongoEventListener<ChunkDetail>() {
			@Override
			public void onBeforeSave(BeforeSaveEvent<ChunkDetail> event) {
				// changedInBetween is cleared first, so the change happens on a single save. The
				// update is by md5 and alters the stored detail, which leaves the copy being saved
				// one version behind.
				if (event.getSource().getMd5().equals(changedInBetween)) {
					changedInBetween = null;
					mongo.updateFirst(query(where("md5").is(event.getSource().getMd5())),
							new Update().inc("refCount", -1).inc("version", 1), ChunkDetail.class);
				}
			}
		});
	}

	@AfterAll
	static void stop() {
		ctx.close();
	}

	/**
	 * The device type mirrors the OS type, and images go to "bkp_" plus the UUID. The device is
	 * not saved unless a test saves it.
	 */
	private static Device device(String uuid, String osType) {
		Device device = new Device();
		device.setDeviceUUID(uuid);
		device.setUserName("alice");
		device.setOsType(osType);
		device.setDeviceType(osType);
		device.setDestCollection("bkp_" + uuid);
		return device;
	}

	/**
	 * A present file owned by alice on gateway pg1; bytes is its size in bytes.
	 */
	private static BackupElement file(String path, String name, String md5, long bytes) {
		BackupElement element = new BackupElement();
		element.setFileCompletePath(path);
		element.setFileName(name);
		element.setMd5Checksum(md5);
		element.setSize(bytes);
		element.setPresent(true);
		element.setGatewayName("pg1");
		element.setFileUserOwner("alice");
		return element;
	}

	/**
	 * Returns the answered bkpId: an image id for a new revision, or an ALREADY_EXISTS marker.
	 */
	private static String upload(Device device, BackupElement element) {
		return service.uploadExternalFileToBackUp(1, "c", element, device, null, false, false).getBkpId();
	}

	private static long sizeAnswered(Device device, BackupElement element) {
		return service.uploadExternalFileToBackUp(1, "c", element, device, null, false, false).getFileSize();
	}

	/**
	 * Null once the revision has been pruned.
	 */
	private static BackUpImage image(String id, String collection) {
		return mongo.findById(new ObjectId(id), BackUpImage.class, collection);
	}

	/** revisions newest first */
	private static List<BackUpImage> find(String collection, String path, String name) {
		// Path and name must match exactly, so a null path finds top-level entries such as the
		// folder "C:".
		return mongo.find(query(where("devicePath").is(path).and("fileName").is(name))
				.with(Sort.by(Sort.Direction.DESC, "lastServerModifiedTime")), BackUpImage.class, collection);
	}

	/** the chunk upload records the image's chunks, each with a detail referenced 3 times */
	private static void addChunks(String id, String collection, String... md5s) {
		BackUpImage image = image(id, collection);
		List<ChunkFile> chunkFiles = new ArrayList<>();
		for (String md5 : md5s) {
			ChunkFile chunkFile = new ChunkFile();
			chunkFile.setMd5(md5);
			chunkFiles.add(chunkFile);
			ChunkDetail detail = new ChunkDetail();
			detail.setMd5(md5);
			detail.setUserName("alice");
			// A starting count of 3 makes each decrement visible: one pruned revision plus one
			// concurrent change leaves 1.
			detail.setRefCount(3);
			mongo.save(detail);
		}
		image.setChunkFiles(chunkFiles);
		mongo.save(image, collection);
	}

	private static int refCount(String md5) {
		return mongo.findOne(query(where("md5").is(md5)), ChunkDetail.class).getRefCount();
	}

	private static List<BackupElement> children(Device device, String folder, String asOf) {
		// Lists a folder as the agent sees it, with the flags fixed. asOf is a
		// lastServerModifiedTime as text, or null for the latest revisions.
		return service.getChildrenForAgent(1, "c", folder, device, true, asOf, false);
	}

	@Test
	void newFileIsAddedWithItsParentFoldersAndTheSameFileAlreadyExists() {
		Device device = device("d1", "Windows");
		FileUploadDetailsElement answer = service.uploadExternalFileToBackUp(1, "c",
				file("C:\\Users\\a", "f.txt", "m1", 2048), device, null, false, false);
		// The answered size is in kilobytes: 2048 bytes give 2.
		assertEquals(2, answer.getFileSize());
		BackUpImage image = image(answer.getBkpId(), "bkp_d1");
		assertEquals("ADDED", image.getStatus());
		// Windows '\' separators are stored as '/', and each missing parent gets its own folder
		// image (C:/Users, C: and the folder a), so four documents exist in all.
		assertEquals("C:/Users/a", image.getDevicePath());
		assertTrue(find("bkp_d1", "C:/Users", "a").get(0).isFolder());
		assertTrue(find("bkp_d1", "C:", "Users").get(0).isFolder());
		assertTrue(find("bkp_d1", null, "C:").get(0).isFolder());
		assertEquals(4, mongo.count(query(where("deviceUUID").is("d1")), "bkp_d1"));
		// Uploading the same path, name and md5 again is answered "ALREADY_EXISTS" instead of with
		// an id.
		assertEquals("ALREADY_EXISTS", upload(device, file("C:\\Users\\a", "f.txt", "m1", 2048)));
	}

	@Test
	void changedFileDropsRevisionsPastThePolicyAndTheirChunkReferencesUnlessUnderLegalHold() {
		Device device = device("d2", "Linux");
		String first = upload(device, file("/w", "f.txt", "m1", 2048));
		// Gives the first revision two chunks, each detail referenced 3 times, so pruning that
		// revision later must decrement both.
		addChunks(first, "bkp_d2", "c1", "c2");
		// Two revisions still fit the policy, so nothing is pruned and the 4 KB file is answered
		// 4.
		assertEquals(4, sizeAnswered(device, file("/w", "f.txt", "m2", 4096)));
		// The concurrent change will hit c2 when the service saves that detail while pruning.
		changedInBetween = "c2";
		// The answered size is the new revision's kilobytes less those of pruned revisions: 8 KB
		// added minus the first revision's 2 KB gives 6.
		assertEquals(6, sizeAnswered(device, file("/w", "f.txt", "m3", 8192)));
		assertNull(image(first, "bkp_d2"));
		// c1 loses only this request's reference, going from 3 to 2.
		assertEquals(2, refCount("c1"));
		// the other request's decrement and this one's, retried on the stale version, both count
		assertEquals(1, refCount("c2"));
		assertEquals("MODIFIED", find("bkp_d2", "/w", "f.txt").get(0).getStatus());
		// a revision stored without chunks (4 KB) goes as well
		assertEquals(1, sizeAnswered(device, file("/w", "f.txt", "m4", 5120)));

		// With legal hold on, nothing is pruned, so the 1 KB file answers 1 and three revisions
		// remain.
		mongo.updateFirst(query(where("policyName").is("bp")), Update.update("legalHoldEnabled", true),
				BackupPolicy.class);
		assertEquals(1, sizeAnswered(device, file("/w", "f.txt", "m5", 1024)));
		assertEquals(3, find("bkp_d2", "/w", "f.txt").size());
	}

	@Test
	void sharePointFileIsFoundByItemIdAnsweredByLinkStateAndMarkedDeletedAtItsOldPath() {
		Device device = device("sp1", "SHAREPOINT");
		mongo.save(device);
		BackupElement element = file("Files/a", "x.docx", "m1", 1024);
		element.setOdItemId("i1");
		String id = upload(device, element);
		// With an item id set, a repeat upload matches the stored image. While no link has been
		// generated, it is answered with the marker, the id and the collection; after
		// updateLInkGen sets the flag, the plain marker is returned.
		assertEquals("ALREADY_EXISTS-" + id + "-bkp_sp1", upload(device, element));
		service.updateLInkGen(id, "bkp_sp1", true);
		assertTrue(image(id, "bkp_sp1").isLinkGenerated());
		assertEquals("ALREADY_EXISTS", upload(device, element));

		// The same item id at a new path marks the image at the old path DELETED and adds one at
		// the new path, so the match is by item id, not by path.
		element.setFileCompletePath("Files/b");
		upload(device, element);
		assertEquals("DELETED", find("bkp_sp1", "Files/a", "x.docx").get(0).getStatus());
		assertEquals("ADDED", find("bkp_sp1", "Files/b", "x.docx").get(0).getStatus());
	}

	@Test
	void mailKeepsItsFieldsAndAnswersAlreadyExistsByItsLinkState() {
		Device device = device("o1", "OUTLOOK");
		BackupElement mail = file("Inbox", "m1", "h1", 3072);
		mail.setEwsId("e1");
		mail.setSubject("Hello");
		OutlookEmailAddressElement from = new OutlookEmailAddressElement();
		from.setAddress("a@mail.example");
		mail.setFromEmailAddress(from);
		OutlookEmailAddressElement to = new OutlookEmailAddressElement();
		to.setAddress("b@mail.example");
		mail.setToRecipientsAddress(List.of(to));
		MailAttachmentElement attachment = new MailAttachmentElement();
		attachment.setName("a.pdf");
		mail.setAttachments(List.of(attachment));
		// The sent date arrives as epoch milliseconds in text and is stored as a Date.
		mail.setSentDate("1700000000000");
		String id = upload(device, mail);
		BackUpImage image = image(id, "bkp_o1");
		assertEquals("Hello", image.getSubject());
		assertEquals("a@mail.example", image.getFromEmailAddress().getAddress());
		assertEquals("b@mail.example", image.getToRecipientsAddress().get(0).getAddress());
		assertEquals("a.pdf", image.getAttachments().get(0).getName());
		assertEquals(new Date(1700000000000L), image.getSentDate());

		// The answer depends on the mail link flag: unset gives the marker with id and collection,
		// set gives "ALREADY_EXISTS_LINK".
		assertEquals("ALREADY_EXISTS-" + id + "-bkp_o1", upload(device, mail));
		mongo.updateFirst(query(where("_id").is(new ObjectId(id))), Update.update("mailLinkGenerated", true), "bkp_o1");
		assertEquals("ALREADY_EXISTS_LINK", upload(device, mail));
		// The agent listing shows the mail with ".eml" added to its stored name.
		assertEquals("m1.eml", children(device, "Inbox", null).get(0).getFileName());
	}

	@Test
	void syncFileUsesTheUsersOrMiniCloudsImagesAndKeepsThePolicysVersions() {
		Device device = device("s1", "Linux");
		BackupElement element = file("ParaBlu/docs", "s.txt", "m1", 10240);
		// A sync file goes to "syncBackUpImage_" plus the user name rather than to the device's
		// collection, and it counts against the user's sync storage.
		element.setIsSync(true);
		String first = upload(device, element);
		// 100 plus the 10 KB file gives 110.
		assertEquals(110, mongo.findOne(query(where("userName").is("alice")), User.class).getUserSyncOverView()
				.getStorageUtilized());
		assertTrue(find("syncBackUpImage_alice", "ParaBlu", "docs").get(0).isFolder());
		addChunks(first, "syncBackUpImage_alice", "c3");
		changedInBetween = "c3"; // another request decrements it too
		element.setMd5Checksum("m2");
		upload(device, element);
		element.setMd5Checksum("m3");
		// The third revision prunes the first under the sync policy's two versions.
		upload(device, element);
		// 10 KB added, the pruned first revision's 10 KB taken off
		assertEquals(120, mongo.findOne(query(where("userName").is("alice")), User.class).getUserSyncOverView()
				.getStorageUtilized());
		assertNull(image(first, "syncBackUpImage_alice"));
		assertEquals(2, find("syncBackUpImage_alice", "ParaBlu/docs", "s.txt").size());
		// c3 goes from 3 to 1: this request's decrement plus the concurrent one.
		assertEquals(1, refCount("c3"));

		// A path under ParaBlu/team goes to the mini cloud's collection instead of alice's.
		BackupElement shared = file("ParaBlu/team", "t.txt", "m1", 1024);
		shared.setIsSync(true);
		upload(device, shared);
		assertEquals(1, find("syncBackUpImage_team", "ParaBlu/team", "t.txt").size());
	}

	@Test
	void childrenAreTheLatestRevisionsAsOfAServerTimeAndTheBaseFoldersForNoFolder() throws InterruptedException {
		Device device = device("c1", "Windows");
		device.setUserName("bob");
		String first = upload(device, file("C:\\d", "a.txt", "m1", 1024));
		long firstTime = image(first, "bkp_c1").getLastServerModifiedTime();
		// The pause gives the second revision a later server time, so an asOf value can tell the
		// two revisions apart.
		Thread.sleep(5);
		String second = upload(device, file("C:\\d", "a.txt", "m2", 1024));
		assertEquals(second, children(device, "C:/d", null).get(0).getBackupId());
		// As of the first revision's time, only that revision is visible, and it carries the
		// file's name.
		List<BackupElement> asOfFirst = children(device, "C:/d", "" + firstTime);
		assertEquals(1, asOfFirst.size());
		assertEquals(first, asOfFirst.get(0).getBackupId());
		assertEquals("a.txt", asOfFirst.get(0).getFileName());
		// Listing C: gives the folder d, and an empty folder gives the top-level C:.
		assertEquals("d", children(device, "C:", null).get(0).getFileName());
		assertEquals("C:", children(device, "", null).get(0).getFileName());
		// Before the first upload nothing exists, and the listing answers null rather than an
		// empty list; an unknown folder answers null too.
		assertNull(children(device, "", "" + (firstTime - 1)));
		assertNull(children(device, "C:/none", null));
	}

	@Test
	void rwDetectionFindsRandomBytesEncryptedAndTextNot(@TempDir Path dir) throws IOException {
		// The service runs its model script from a fixed absolute path, so the test installs the
		// script from stubs/rwdetection there and needs write access to /parablu.
		Path model = Paths.get("/parablu/RWdetection/source_oct/run_model.py");
		Files.createDirectories(model.getParent());
		Files.copy(Paths.get("stubs/rwdetection/run_model.py"), model, StandardCopyOption.REPLACE_EXISTING);
		byte[] random = new byte[65536];
		// A fixed seed makes these 64 KB of random bytes the same on every run; such bytes are
		// expected to be judged encrypted, while repeated plain text is not.
		new Random(1).nextBytes(random);
		assertTrue(service.runRwDetectionScript(Files.write(dir.resolve("e.bin"), random).toFile()));
		assertFalse(service.runRwDetectionScript(
				Files.write(dir.resolve("t.txt"), "plain text ".repeat(1000).getBytes()).toFile()));
	}
}
