/*
 * Drives the listener the way a servlet container would. A proxy ServletContext serves the config
 * location and an attribute map, Spring's ContextLoaderListener starts first, and then the
 * listener under test starts. The test puts two device counts in the memory store, breaks and then
 * repairs the stored Components document across two reporting cycles, and checks that the reporter
 * thread ends on shutdown.
 */
package com.pg.listener;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.mongodb.client.MongoCollection;
import com.mongodb.client.model.Updates;
import com.parablu.pcbd.domain.Components;
import com.pg.TestContext;
import com.pg.helper.utils.MemoryStore;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.web.context.ContextLoaderListener;

class BluKryptListenerTest {

	@Test
	void reportsTheDevicesInUseEveryMinuteAndStopsWithTheApplication() throws Exception {
		MongoTemplate mongo = TestContext.seed();
		Map<String, Object> attributes = new HashMap<>();
		// The proxy answers only the calls these listeners make. Any other method returns null, or
		// an empty enumeration where one is expected.
		ServletContext servletContext = (ServletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ServletContext.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getInitParameter":
						return "contextConfigLocation".equals(args[0]) ? "classpath:applicationContext.xml" : null;
					case "getAttribute":
						return attributes.get(args[0]);
					case "setAttribute":
						return attributes.put((String) args[0], args[1]);
					default:
						return method.getReturnType() == Enumeration.class ? Collections.emptyEnumeration() : null;
					}
				});
		// as web.xml joins them
		ServletContextEvent event = new ServletContextEvent(servletContext);
		new ContextLoaderListener().contextInitialized(event);
		BluKryptListener listener = new BluKryptListener();
		listener.contextInitialized(event);
		Map<String, Long> devices = new HashMap<>();
		devices.put("device-1", 1L);
		devices.put("device-2", 2L);
		MemoryStore.add("deviceUUIDMapInMemstore", devices);

		// the first report fails on the database, the next one gets through
		MongoCollection<Document> components = mongo.getCollection(mongo.getCollectionName(Components.class));
		// Replacing the properties map with a string makes the next Components read fail. The test
		// then checks that the application still counts as running after that failed report.
		components.updateOne(new Document(), Updates.set("componentsProperties", "unreadable"));
		// 62 seconds covers one minute-long cycle with margin; the 60 seconds after the repair
		// cover the next cycle.
		Thread.sleep(62_000);
		assertEquals(true, MemoryStore.get("isTomcatRunning"));
		components.updateOne(new Document(), Updates.set("componentsProperties", new Document()));
		Thread.sleep(60_000);
		// Two devices were put in the memory store, so the stored count is "2" as text.
		assertEquals("2", mongo.findAll(Components.class).get(0).getComponentsProperties().get("noOfThreadsUsed"));

		Thread reporter = Thread.getAllStackTraces().keySet().stream().filter(BluKryptListener.ThreadsUsedUpdater.class::isInstance)
				.findFirst().get();
		Thread.currentThread().interrupt(); // cuts the shutdown wait short
		listener.contextDestroyed(event);
		// Waits at most 5 seconds for the reporter to end before checking it is gone.
		reporter.join(5_000);
		assertFalse(reporter.isAlive());
	}
}
