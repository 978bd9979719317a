/*
 * Holds a user by name, with a referenced sync overview and five policy-name strings, each exposed
 * through its own getter and setter.
 */
package com.parablu.pcbd.domain;

import org.springframework.data.mongodb.core.mapping.DBRef;

public class User {

	private String userName;
	@DBRef
	private UserSyncOverView userSyncOverView;
	/**
	 * The five policy fields hold names only; nothing in this class resolves a name to a policy
	 * object.
	 */
	private String policyName;
	private String syncPolicyName;
	private String oneDrivePolicyName;
	private String spPolicyName;
	private String exchangePolicyName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public UserSyncOverView getUserSyncOverView() {
		return userSyncOverView;
	}

	public void setUserSyncOverView(UserSyncOverView userSyncOverView) {
		this.userSyncOverView = userSyncOverView;
	}

	public String getPolicyName() {
		return policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}

	public String getSyncPolicyName() {
		return syncPolicyName;
	}

	public void setSyncPolicyName(String syncPolicyName) {
		this.syncPolicyName = syncPolicyName;
	}

	public String getOneDrivePolicyName() {
		return oneDrivePolicyName;
	}

	public void setOneDrivePolicyName(String oneDrivePolicyName) {
		this.oneDrivePolicyName = oneDrivePolicyName;
	}

	public String getSpPolicyName() {
		return spPolicyName;
	}

	public void setSpPolicyName(String spPolicyName) {
		this.spPolicyName = spPolicyName;
	}

	public String getExchangePolicyName() {
		return exchangePolicyName;
	}

	public void setExchangePolicyName(String exchangePolicyName) {
		this.exchangePolicyName = exchangePolicyName;
	}
}
