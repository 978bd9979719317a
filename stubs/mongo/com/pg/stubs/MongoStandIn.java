/*
 * Stand-in for the MongoDB server (none can be installed here): mongo-java-server, an in-memory server that speaks
 * MongoDB's wire protocol, on 127.0.0.1:27017, loaded with the documents of stubs/seed (one file a collection, one
 * JSON document a line), which the admin console writes in production.
 */
package com.pg.stubs;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.File;
import java.nio.file.Files;

import org.bson.Document;

public class MongoStandIn {

	public static void main(String[] args) throws Exception {
		MongoServer server = new MongoServer(new MemoryBackend());
		server.bind("127.0.0.1", 27017);
		try (MongoClient client = MongoClients.create("mongodb://127.0.0.1:27017")) {
			for (File seed : new File(args[0]).listFiles((dir, name) -> name.endsWith(".json"))) {
				String collection = seed.getName().replace(".json", "");
				for (String line : Files.readAllLines(seed.toPath())) {
					if (!line.isBlank()) {
						client.getDatabase(args[1]).getCollection(collection).insertOne(Document.parse(line));
					}
				}
			}
		}
		System.out.println("MongoDB stand-in listening on 127.0.0.1:27017");
		Thread.currentThread().join();
	}
}
