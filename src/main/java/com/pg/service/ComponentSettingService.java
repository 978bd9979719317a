/*
 * Declares reads and updates of per-component settings scoped by component name and cloud id,
 * including a thread count and an overload limit string, plus a cloud property lookup.
 */
package com.pg.service;

import com.parablu.paracloud.element.CloudPropertyElement;
import com.parablu.pcbd.domain.Components;

public interface ComponentSettingService {

	void updateComponentProperties(String componentName, int cloudId, long noOfThreadsUsed);

	Components getComponents(String componentName, int cloudId);
	
	CloudPropertyElement getCloudPropertyElement(int cloudId);
	
	void updatePGOverloadLimitInComponentProperties(String componentName, int cloudId, String pgOverloadLimit);
}
