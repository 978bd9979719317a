package com.pg.util;

public class PathGenerator {

	private PathGenerator() {

	}

	/**
	 * File-system path of a content: two levels of folders taken from its md5, then the md5.
	 */
	public static String getFsPath(String md5) {
		if (md5 == null || md5.length() < 4) {
			return md5;
		}
		return md5.substring(0, 2) + "/" + md5.substring(2, 4) + "/" + md5;
	}
}
