/*
 * Passes the JobConfig lookup straight to ComponentDao, which is injected by setter.
 * setComponentDao must run before getJobConfigByServerName, which otherwise throws
 * NullPointerException.
 */
package com.pg.service.impl;

import com.parablu.pcbd.dao.ComponentDao;
import com.parablu.pcbd.domain.JobConfig;
import com.pg.service.JobConfigService;

public class JobConfigServiceImpl implements JobConfigService {

	private ComponentDao componentDao;

	public void setComponentDao(ComponentDao componentDao) {
		this.componentDao = componentDao;
	}

	@Override
	public JobConfig getJobConfigByServerName(int cloudId, String serverName) {
		return componentDao.getJobConfigByServerName(cloudId, serverName);
	}
}
