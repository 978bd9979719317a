package com.pg.listener;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.pg.TestContext;
import com.pg.helper.constant.PCHelperConstant;

import org.junit.jupiter.api.Test;

class InitiateSettingsTest {

	@Test
	void defaultsWhenNoCloudPropertiesAreStored() {
		TestContext.start().close();
		assertEquals("pg1", PCHelperConstant.getComponentName());
		assertEquals("/mnt/", PCHelperConstant.getPropertyFileValueParacloudMountPoint());
	}
}
