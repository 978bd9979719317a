/*
 * Reads components by name and updates one named property at a time; it also reads job configs by
 * server name.
 */
package com.parablu.pcbd.dao;

import com.parablu.pcbd.domain.Components;
import com.parablu.pcbd.domain.JobConfig;

public interface ComponentDao {

	Components getComponents(String componentName, int cloudId);

	void updateComponentProperties(String componentName, int cloudId, long noOfThreadsUsed);

	void updatePGOverloadLimitInComponentProperties(String componentName, int cloudId, String pgOverloadLimit);

	JobConfig getJobConfigByServerName(int cloudId, String serverName);
}
