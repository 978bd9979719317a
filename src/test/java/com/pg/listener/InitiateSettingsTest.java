/*
 * Checks that settings stored in the database reach PCHelperConstant's static getters once the
 * application context has started, and which defaults apply when they are absent. Closing the
 * context right away is enough, because the getters are static and keep the values read during
 * startup.
 */
package com.pg.listener;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.parablu.pcbd.domain.CloudProperties;
import com.pg.TestContext;
import com.pg.helper.constant.PCHelperConstant;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

class InitiateSettingsTest {

	@Test
	void storedSettingsArriveInPCHelperConstant() {
		CloudProperties cloudProperties = new CloudProperties();
		cloudProperties.setMntParacloudPath("/tmp/pg-mount/");
		cloudProperties.setNumOfHitsToDBForContentChunkCheck(20);
		HashMap<String, String> properties = new HashMap<>();
		properties.put("chunkUpdateMaxRetry", "3");
		properties.put("paracloud", "true");
		properties.put("delayInMillisecForChunksDuringUpload", "7");
		TestContext.start(cloudProperties, TestContext.components(properties)).close();

		assertEquals("pg1", PCHelperConstant.getComponentName());
		assertEquals("/tmp/pg-mount/", PCHelperConstant.getPropertyFileValueParacloudMountPoint());
		assertEquals(20, PCHelperConstant.getNumOfHitsToDBForContentChunkCheck());
		// The stored document leaves this count at 0, yet 10 is expected, so a zero is replaced
		// rather than passed through.
		assertEquals(10, PCHelperConstant.getNumOfChunksToCheckPgOverloadLimit());
		assertFalse(PCHelperConstant.isBrevityLogging());
		assertEquals(3, PCHelperConstant.getMaxRetryForChunkUpdate());
		assertTrue(PCHelperConstant.isParacloud());
		assertEquals(7, PCHelperConstant.getDelayInMillisecForChunksDuringUpload());
		// Both derived paths are built on the stored mount point. The temp chunk path appends
		// "tempChunks/", and the sync path appends the cloud name and "sync/".
		assertEquals("/tmp/pg-mount/tempChunks/", PCHelperConstant.getMntTempChunkPath());
		assertEquals("/tmp/pg-mount/c1/sync/", PCHelperConstant.getPropertyFileValueDefaultSyncUploadPath("c1"));
	}

	@Test
	void defaultsWhenNoCloudPropertiesAreStored() {
		TestContext.start().close();
		assertEquals("pg1", PCHelperConstant.getComponentName());
		assertEquals("/mnt/", PCHelperConstant.getPropertyFileValueParacloudMountPoint());
		assertTrue(PCHelperConstant.isBrevityLogging());
		assertEquals(10, PCHelperConstant.getNumOfHitsToDBForContentChunkCheck());
	}
}
