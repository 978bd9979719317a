/*
 * Tests the chunked upload service through a Spring context from TestContext, set up with a
 * temporary mount path, user "u" and a policy with 1 KB chunks. Each upload overload is wrapped in
 * a Form lambda so that sendThree can check one protocol for all of them: each reply names the
 * next missing chunk, the last reply is "-1", and each chunk's bytes land under the folder that
 * form writes to. Other tests cover cancel, portal checksums, OS path forms and error codes. The
 * context, service and agent are static and shared by every test, so each test uses its own device
 * id to keep its folders apart.
 */
package com.pg.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.parablu.pcbd.domain.CloudProperties;
import com.parablu.pcbd.domain.SyncPolicy;
import com.parablu.pcbd.domain.User;
import com.pg.TestContext;
import com.pg.element.BluKryptElement;
import com.pg.element.ChunkFileElement;
import com.pg.exception.ParacloudBackupException;
import com.pg.helper.constant.PCHelperConstant;
import com.pg.service.ChunkableUploadService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.util.DigestUtils;

class ChunkableUploadServiceImplTest {

	@TempDir
	static Path mnt;
	static ClassPathXmlApplicationContext ctx;
	static ChunkableUploadService service;
	/**
	 * Its user name must match the configured user "u"; the test with user "nobody" expects a 500.
	 */
	static BluKryptElement agent = new BluKryptElement();

	/**
	 * Reduces one upload overload to a single call that returns the service's reply, so sendThree
	 * can drive any of them.
	 */
	interface Form {
		String send(InputStream in, ChunkFileElement element);
	}

	@BeforeAll
	static void start() {
		CloudProperties properties = new CloudProperties();
		properties.setMntParacloudPath(mnt + "/");
		User user = new User();
		user.setUserName("u");
		user.setSyncPolicyName("p");
		SyncPolicy policy = new SyncPolicy();
		policy.setPolicyName("p");
		// A 1 KB policy makes the portal upload cut the stream into 1024-byte chunks.
		policy.setChunkSizeInKB(1);
		ctx = TestContext.start(properties, user, policy);
		service = ctx.getBean(ChunkableUploadService.class);
		agent.setCloudName("cl");
		agent.setUserName("u");
	}

	@AfterAll
	static void stop() {
		ctx.close();
	}

	static ChunkFileElement element(String device) {
		ChunkFileElement element = new ChunkFileElement();
		element.setFileName("f");
		element.setFileCompletePath("C:\\d\\f");
		element.setDeviceUUID(device);
		// Every call builds a fresh element that lists all three chunks, so no state passes from
		// one request to the next through the element.
		element.setFileChunks(new ArrayList<>(List.of("c0", "c1", "c2")));
		return element;
	}

	static InputStream data(int i) {
		return new ByteArrayInputStream(("data" + i).getBytes());
	}

	static String sync(String device) {
		return PCHelperConstant.getPropertyFileValueDefaultSyncUploadPath("cl") + device;
	}

	/** Sends the file's chunks one request at a time, each time the one the previous answer asked for. */
	static void sendThree(String device, String folder, Form form) throws IOException {
		for (int i = 0; i < 3; i++) {
			// The element never says which chunk is being sent, so the service must store the
			// stream as the first missing chunk. Trace: call 0 stores c0 and answers "c1", call 1
			// answers "c2", and call 2 answers "-1".
			assertEquals(i < 2 ? "c" + (i + 1) : "-1", form.send(data(i), element(device)));
			assertEquals("data" + i, Files.readString(Path.of(folder, "c" + i)));
		}
	}

	@Test
	void backupFormsAskForTheNextMissingChunk() throws IOException {
		String temp = PCHelperConstant.getMntTempChunkPath();
		// The two backup overloads take their arguments in different positions. Both write under
		// the temp chunk path, then the device, then the folder "b".
		sendThree("d1", temp + "d1/b", (in, e) -> service.uploadChunkableFileToBackUp("cl", in, null, e, "Windows",
				false, null, "b", false));
		sendThree("d2", temp + "d2/b", (in, e) -> service.uploadChunkableFileToBackUp("cl", in, e, null, null, "b",
				false));
	}

	@Test
	void pftFormAsksForTheNextMissingChunk() throws IOException {
		// The PFT form writes under the default upload path plus the device, with no folder level.
		sendThree("d3", PCHelperConstant.getPropertyFileValueDefaultUploadPath("cl") + "d3",
				(in, e) -> service.uploadChunkableFileToBackUpForPFT("cl", in, e, 5, null, null, false, null));
	}

	@Test
	void syncFormsAskForTheNextMissingChunk() throws IOException {
		// The sync forms write to the sync path plus the device plus "/chunk". The overload that
		// takes a folder adds "b" before "chunk".
		sendThree("d4", sync("d4") + "/chunk",
				(in, e) -> service.uploadChunkableFileForSync("cl", agent, in, e, false, null));
		sendThree("d5", sync("d5") + "/chunk", (in, e) -> service.uploadChunkableFileForSync("cl", agent, in, e, false));
		sendThree("d6", sync("d6") + "/b/chunk", (in, e) -> service.uploadChunkableFileForSync(agent, in, e, null, "b"));
	}

	@Test
	void cancelRemovesTheSyncChunks() {
		service.uploadChunkableFileForSync("cl", agent, data(0), element("d7"), false);
		// Cancel answers true and deletes the chunk that was already stored.
		assertTrue(service.cancelSyncFileUpload("cl", agent, element("d7"), null));
		assertFalse(Files.exists(Path.of(sync("d7"), "chunk", "c0")));
		ChunkFileElement noChunks = element("d7");
		noChunks.setFileChunks(null);
		// With no chunk list, cancel answers false.
		assertFalse(service.cancelSyncFileUpload("cl", agent, noChunks, null));
	}

	@Test
	void portalUploadAnswersAChecksumPerChunkOfThePolicySize() {
		// 2500 bytes at 1024 per chunk: f_0 holds bytes 0 to 1023 (all ones), f_1 holds 1024 zero
		// bytes, and f_2 holds the remaining 452 zero bytes.
		byte[] file = new byte[2500];
		Arrays.fill(file, 0, 1024, (byte) 1);
		Map<String, String> checksums = service.uploadChunkableFileForSyncPortal("cl", agent,
				new ByteArrayInputStream(file), element("d8"), false, null, null);
		assertEquals(Map.of("f_0", DigestUtils.md5DigestAsHex(Arrays.copyOfRange(file, 0, 1024)), "f_1",
				DigestUtils.md5DigestAsHex(new byte[1024]), "f_2", DigestUtils.md5DigestAsHex(new byte[452])),
				checksums);
		// Portal chunk files are named by the same key as their checksum.
		assertTrue(Files.exists(Path.of(sync("d8"), "chunk", "f_2")));
	}

	@Test
	void agentPathsTakeTheServerFormOfTheirOs() {
		ChunkFileElement windows = element("d9");
		service.uploadChunkableFileToBackUp("cl", data(0), windows, "Windows", null, "b", false);
		// For Windows, the service rewrites the element's path in place, turning backslashes into
		// slashes.
		assertEquals("C:/d/f", windows.getFileCompletePath());
		ChunkFileElement android = element("d9");
		service.uploadChunkableFileToBackUp("cl", data(0), android, "Android", null, "b", false);
		// For Android, the path is left as sent.
		assertEquals("C:\\d\\f", android.getFileCompletePath());
	}

	@Test
	void refusesPathsOutsideTheBaseAndReportsFailedTransfers() {
		// A device id or folder that climbs out of the base path with "../" is refused with 400.
		assertEquals(400, assertThrows(ParacloudBackupException.class, () -> service.uploadChunkableFileToBackUp("cl",
				data(0), element("../x"), null, null, "b", false)).getResponseCode());
		assertEquals(400, assertThrows(ParacloudBackupException.class, () -> service.uploadChunkableFileToBackUp("cl",
				data(0), element("d10"), null, null, "../x", false)).getResponseCode());
		// Fails on the first read, as a dropped client would.
		InputStream broken = new InputStream() {
			@Override
			public int read() throws IOException {
				throw new IOException("client gone");
			}
		};
		assertEquals(500, assertThrows(ParacloudBackupException.class, () -> service.uploadChunkableFileToBackUp("cl",
				broken, null, element("d11"), null, false, null, "b", false)).getResponseCode());
		// A failed transfer answers 500 and leaves no partial chunk file behind.
		assertFalse(Files.exists(Path.of(PCHelperConstant.getMntTempChunkPath(), "d11", "b", "c0")));
		BluKryptElement stranger = new BluKryptElement();
		stranger.setUserName("nobody");
		assertEquals(500, assertThrows(ParacloudBackupException.class, () -> service.uploadChunkableFileForSyncPortal("cl",
				stranger, data(0), element("d12"), false, null, null)).getResponseCode());
	}
}
