/*
 * Reads and replaces retry policies by name, and stores and queries look-up records that tie user
 * names to folder names.
 */
package com.parablu.pcbd.dao;

import com.parablu.pcbd.domain.OdbIdLookup;
import com.parablu.pcbd.domain.RetryPolicyTable;

import java.util.List;

public interface RetryPolicyDao {

	RetryPolicyTable getRetryPolicy(int cloudId, String policyName);

	void saveRetryPolicy(int cloudId, RetryPolicyTable retryPolicy);

	List<OdbIdLookup> getOdbIdsForLookup(int cloudId, String userName);

	void saveOdbIdLookup(int cloudId, OdbIdLookup odbIdLookup);

	String getuserNameForOdbFoldernName(int cloudId, String folderName);
}
