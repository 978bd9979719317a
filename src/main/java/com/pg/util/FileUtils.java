package com.pg.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

	private FileUtils() {

	}

	/**
	 * Names of the files in the given folder; empty when the folder does not exist.
	 */
	public static List<String> getExistingFileNamesForGivenPath(String path) {
		List<String> fileNames = new ArrayList<>();
		File[] files = new File(path).listFiles(File::isFile);
		if (files != null) {
			for (File file : files) {
				fileNames.add(file.getName());
			}
		}
		return fileNames;
	}
}
