package com.pg;

import com.mongodb.client.MongoClients;
import com.parablu.pcbd.domain.Components;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.net.InetSocketAddress;
import java.util.HashMap;

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.data.mongodb.core.MongoTemplate;

/**
 * Starts an in-process MongoDB stand-in, stores this gateway's Components entry and the given documents, then builds
 * the application context from applicationContext.xml pointed at it.
 */
public class TestContext {

	public static ClassPathXmlApplicationContext start(Object... documents) {
		InetSocketAddress address = new MongoServer(new MemoryBackend()).bind();
		System.setProperty("mongo.uri", "mongodb://127.0.0.1:" + address.getPort());
		MongoTemplate mongo = new MongoTemplate(MongoClients.create(System.getProperty("mongo.uri")), "parablu");
		Components components = new Components();
		components.setComponentName("pg1");
		components.setComponentsProperties(new HashMap<>());
		mongo.save(components);
		for (Object document : documents) {
			mongo.save(document);
		}
		return new ClassPathXmlApplicationContext("applicationContext.xml");
	}
}
