/*
 * seed starts a fresh in-memory server on a free port on each call and publishes its URI as the
 * mongo.uri system property. start seeds first and only then builds the context, so the context
 * reads the URI of the server just seeded. Each call therefore gives a separate, empty database.
 */
package com.pg;

import com.mongodb.client.MongoClients;
import com.parablu.pcbd.domain.Components;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.data.mongodb.core.MongoTemplate;

/**
 * Starts an in-process MongoDB stand-in holding this gateway's Components entry (unless one is given) and the given
 * documents, then builds the application context from applicationContext.xml pointed at it.
 */
public class TestContext {

	public static ClassPathXmlApplicationContext start(Object... documents) {
		seed(documents);
		return new ClassPathXmlApplicationContext("applicationContext.xml");
	}

	public static MongoTemplate seed(Object... documents) {
		InetSocketAddress address = new MongoServer(new MemoryBackend()).bind();
		System.setProperty("mongo.uri", "mongodb://127.0.0.1:" + address.getPort());
		MongoTemplate mongo = new MongoTemplate(MongoClients.create(System.getProperty("mongo.uri")), "parablu");
		// A Components document among the given ones replaces the default, so a test can supply
		// its own properties. Without one, an empty-map "pg1" entry is saved before the given
		// documents.
		if (Arrays.stream(documents).noneMatch(Components.class::isInstance)) {
			mongo.save(components(new HashMap<>()));
		}
		Arrays.stream(documents).forEach(mongo::save);
		return mongo;
	}

	public static Components components(HashMap<String, String> properties) {
		Components components = new Components();
		components.setComponentName("pg1");
		components.setComponentsProperties(properties);
		return components;
	}
}
