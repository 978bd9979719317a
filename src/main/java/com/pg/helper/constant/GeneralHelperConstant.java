/*
 * Holds the '/' used to join cloud storage paths; cannot be instantiated.
 */
package com.pg.helper.constant;

public class GeneralHelperConstant {

	public static final String CLOUD_PATH_SEPARATOR = "/";

	private GeneralHelperConstant() {

	}
}
