/*
 * Exposes component and cloud property settings by delegating each call to ComponentDao or
 * CloudDao, which are set through the setter pairs rather than by annotations. Only
 * getCloudPropertyElement adds logic of its own, turning the stored cloud properties into an
 * element object.
 */
package com.pg.service.impl;

import com.parablu.paracloud.element.CloudPropertyElement;
import com.parablu.pcbd.dao.CloudDao;
import com.parablu.pcbd.dao.ComponentDao;
import com.parablu.pcbd.domain.CloudProperties;
import com.parablu.pcbd.domain.Components;
import com.pg.service.ComponentSettingService;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeanUtils;

public class ComponentSettingServiceImpl implements ComponentSettingService{

	private static Logger logger = LogManager.getLogger(ComponentSettingServiceImpl.class);
    private ComponentDao componentDao;
		
	private CloudDao cloudDao;
	
	public CloudDao getCloudDao() {
		return cloudDao;
	}

	public void setCloudDao(CloudDao cloudDao) {
		this.cloudDao = cloudDao;
	}

	public ComponentDao getComponentDao() {
		return componentDao;
	}

	public void setComponentDao(ComponentDao componentDao) {
		this.componentDao = componentDao;
	}
	
	/**
	 * Returns whatever the DAO gives for the component name and cloud id; no null handling is
	 * added here.
	 */
	@Override
	public Components getComponents(String componentName, int cloudId) {
		return componentDao.getComponents(componentName, cloudId);
	}

	/**
	 * Returns null when the cloud has no stored properties. Otherwise it returns a new element
	 * filled by Spring's BeanUtils.copyProperties, which copies each readable property to a
	 * same-named writable one on the target.
	 */
	@Override
	public CloudPropertyElement getCloudPropertyElement(int cloudId) {
		CloudProperties cloudProperties = cloudDao.getCloudProperties(cloudId);
		CloudPropertyElement cloudPropertyElement = null;
		if (cloudProperties != null) {
			cloudPropertyElement = new CloudPropertyElement();
			BeanUtils.copyProperties(cloudProperties, cloudPropertyElement);
		}
		return cloudPropertyElement;
	}
	
	@Override
	public void updateComponentProperties(String gatewayName, int cloudId, long noOfThreadsUsed) {
		componentDao.updateComponentProperties(gatewayName, cloudId, noOfThreadsUsed);
	}

	@Override
	public void updatePGOverloadLimitInComponentProperties(String gatewayName, int cloudId, String pgOverloadLimit) {
		componentDao.updatePGOverloadLimitInComponentProperties(gatewayName,cloudId,pgOverloadLimit);
	}
}
