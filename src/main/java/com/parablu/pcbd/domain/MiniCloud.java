/*
 * Holds a mini cloud's name, the field SyncFileDaoImpl matches when finding one by name.
 */
package com.parablu.pcbd.domain;

public class MiniCloud {

	private String miniCloudName;

	public String getMiniCloudName() {
		return miniCloudName;
	}

	public void setMiniCloudName(String miniCloudName) {
		this.miniCloudName = miniCloudName;
	}
}
