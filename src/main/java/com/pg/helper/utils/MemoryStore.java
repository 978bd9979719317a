/*
 * Keeps key-to-object pairs in one static ConcurrentHashMap that every caller and thread shares;
 * add overwrites an existing key.
 */
package com.pg.helper.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values shared across the threads of this web application.
 */
public class MemoryStore {

	private static Map<String, Object> store = new ConcurrentHashMap<>();

	private MemoryStore() {

	}

	public static void add(String key, Object value) {
		// ConcurrentHashMap rejects null, so a null key or value throws NullPointerException.
		store.put(key, value);
	}

	public static Object get(String key) {
		return store.get(key);
	}

	public static void delete(String key) {
		store.remove(key);
	}
}
