/*
 * Reads a user by user name, and sync, backup and office backup policies by policy name; the
 * office look-up also takes a policy type.
 */
package com.parablu.pcbd.dao;

import com.parablu.pcbd.domain.BackupPolicy;
import com.parablu.pcbd.domain.OfficeBackupPolicy;
import com.parablu.pcbd.domain.SyncPolicy;
import com.parablu.pcbd.domain.User;

public interface UserDao {

	User getUserByName(int cloudId, String userName);

	SyncPolicy getSyncPolicyByPolicyName(int cloudId, String policyName);

	BackupPolicy getBackupPolicyByPolicyName(int cloudId, String policyName);

	OfficeBackupPolicy getOfficeBackupPolicyForPolicyName(int cloudId, String policyName, String policyType);
}
