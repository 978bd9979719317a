/*
 * Stand-in for Aspose.Email's FolderInfo (commercial, served by no registry here):
 * a folder of a mail store held in memory, with its sub-folders and messages.
 * Only the members the gateway calls, a constructor for the root folder and the getters its tests read.
 */
package com.aspose.email;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FolderInfo {

	private final String displayName;
	private final Map<String, FolderInfo> subFolders = new LinkedHashMap<>();
	private final List<MapiMessage> messages = new ArrayList<>();

	public FolderInfo(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public synchronized FolderInfo addSubFolder(String name) {
		if (subFolders.containsKey(name)) {
			throw new IllegalStateException("Folder already exists: " + name);
		}
		FolderInfo folder = new FolderInfo(name);
		subFolders.put(name, folder);
		return folder;
	}

	public synchronized FolderInfo getSubFolder(String name) {
		return subFolders.get(name);
	}

	public synchronized void addMessages(Iterable<MapiMessage> newMessages) {
		for (MapiMessage message : newMessages) {
			messages.add(message);
		}
	}

	public synchronized List<FolderInfo> getSubFolders() {
		return new ArrayList<>(subFolders.values());
	}

	public synchronized List<MapiMessage> getMessages() {
		return new ArrayList<>(messages);
	}
}
