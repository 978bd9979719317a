/*
 * Declares, per cloud id, reading and saving named RetryPolicyTable records and turning one into a
 * Failsafe RetryPolicy<T>. It also declares executeWithRetry, which takes such a policy with a
 * supplier, and reads and saves of OdbIdLookup records.
 */
package com.pg.service;

import com.parablu.pcbd.domain.OdbIdLookup;
import com.parablu.pcbd.domain.RetryPolicyTable;

import java.util.List;

import net.jodah.failsafe.RetryPolicy;
import net.jodah.failsafe.function.CheckedSupplier;

public interface RetryService<T> {

	RetryPolicyTable getRetryPolicyTable(int cloudId, String policyName);

	void saveRetryPolicy(int cloudId, RetryPolicyTable retryPolicy);

	RetryPolicy<T> valueOf(RetryPolicyTable policy);

	T executeWithRetry(CheckedSupplier<T> supplier, RetryPolicy<T> retryPolicy);

	List<OdbIdLookup> getOdbIdsForLookup(int cloudId, String userName);

	void saveOdbIdsForLookup(int cloudId, OdbIdLookup odbIdLookup);

	String getuserNameFromOdbFolderName(int cloudId, String folderName);
}
