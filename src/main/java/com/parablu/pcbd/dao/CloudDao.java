/*
 * Reads single configuration records of three kinds, each selected by a cloud id.
 */
package com.parablu.pcbd.dao;

import com.parablu.pcbd.domain.C2CAppSettings;
import com.parablu.pcbd.domain.CloudProperties;
import com.parablu.pcbd.domain.MSAppSetting;

public interface CloudDao {

	CloudProperties getCloudProperties(int cloudId);

	MSAppSetting getMSAppSetting(int cloudId);

	C2CAppSettings getC2CAppSettings(int cloudId);
}
