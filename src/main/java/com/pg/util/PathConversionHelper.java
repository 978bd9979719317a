package com.pg.util;

public class PathConversionHelper {

	private PathConversionHelper() {

	}

	/**
	 * Converts an agent's path to the server's "/" form; Windows paths have their
	 * "\" separators replaced, paths of "/" systems are kept.
	 */
	public static String getServerCompatiblePath(String path, boolean unixPath) {
		if (path == null || unixPath) {
			return path;
		}
		return path.replace('\\', '/');
	}

	public static String getLowercaseConvertedPath(String path) {
		return path == null ? null : path.toLowerCase();
	}
}
