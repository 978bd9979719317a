/*
 * Checks that two update calls for component "pg1" in cloud 1 land in its componentsProperties map
 * as strings: the overload limit "70", and the thread count 4 stored as "4". It also checks that
 * getCloudPropertyElement returns null for cloud 1 in this context. The try-with-resources closes
 * the context.
 */
package com.pg.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.pg.TestContext;
import com.pg.service.ComponentSettingService;

import org.junit.jupiter.api.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

class ComponentSettingServiceImplTest {

	@Test
	void settingsLandInTheComponentsProperties() {
		try (ClassPathXmlApplicationContext ctx = TestContext.start()) {
			ComponentSettingService service = ctx.getBean(ComponentSettingService.class);
			service.updatePGOverloadLimitInComponentProperties("pg1", 1, "70");
			service.updateComponentProperties("pg1", 1, 4);
			assertEquals("70", service.getComponents("pg1", 1).getComponentsProperties().get("pgOverloadLimit"));
			assertEquals("4", service.getComponents("pg1", 1).getComponentsProperties().get("noOfThreadsUsed"));
			assertNull(service.getCloudPropertyElement(1));
		}
	}
}
