/*
 * Declares a lookup of one JobConfig by cloud id and server name.
 */
package com.pg.service;

import com.parablu.pcbd.domain.JobConfig;

public interface JobConfigService {

	JobConfig getJobConfigByServerName(int cloudId, String serverName);
}
