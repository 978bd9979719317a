package com.pg.controller;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BaseController {

	private static Logger logger = LogManager.getLogger(BaseController.class);

	/**
	 * Logs the message unless brevity logging is on.
	 */
	public static void printLogs(String message, boolean brevityLogging) {
		if (!brevityLogging) {
			logger.debug(message);
		}
	}
}
