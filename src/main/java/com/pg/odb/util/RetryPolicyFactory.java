/*
 * Builds a Failsafe retry policy from a stored settings row and runs suppliers under it.
 * getFailSafePolicy reads the row through the injected DAO, picks a delay strategy from its
 * backoff type, applies optional limits and jitter, and caches the policy in a field. The
 * one-argument executeWithRetry reuses that cached policy and builds it on first use, so the DAO
 * must be set before either method is called.
 */
package com.pg.odb.util;

import com.parablu.pcbd.dao.RetryPolicyDao;
import com.parablu.pcbd.domain.RetryPolicyTable;
import com.pg.helper.constant.PCHelperConstant;

import java.time.Duration;
import java.time.temporal.ChronoUnit;

import net.jodah.failsafe.Failsafe;
import net.jodah.failsafe.RetryPolicy;
import net.jodah.failsafe.function.CheckedSupplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 
 * Factory class to provide the retry policy.
 * 
 */
public class RetryPolicyFactory {

	private static Logger logger = LogManager.getLogger(RetryPolicyFactory.class);
	
	/**
	 * Last policy built by getFailSafePolicy. Each call to that method replaces it, and the
	 * one-argument executeWithRetry builds it only while it is still null.
	 */
	private RetryPolicy<Object> failSafePolicy;

	private RetryPolicyDao retryPolicyDao;
	
	enum BACKOFF_TYPES {
		NONE, FIXED, RANDOM, EXPONENTIAL
	}

	/**
	 * Builds the retry policy for graph calls from the stored retry policy settings.
	 */
	public RetryPolicy<Object> getFailSafePolicy() {
		RetryPolicyTable policy = retryPolicyDao.getRetryPolicy(1,PCHelperConstant.RETRY_POLICY_OPERATION.GRAPHCALLS.toString());
		failSafePolicy = new RetryPolicy<Object>();
		// Backoff type strings are matched exactly, and an unrecognised value falls through to the
		// fixed delay. For EXPONENTIAL with delay 2, max 30 and factor 2, the waits run 2, 4, 8
		// and 16 seconds, then stay at 30.
		switch (policy.getBackoffType()) {
		case "NONE":
			break;
		case "FIXED":
			failSafePolicy.withDelay(Duration.ofSeconds(policy.getDelayInSecs()));
			break;
		case "RANDOM":
			failSafePolicy.withDelay(policy.getRandomMinValInSecs(), policy.getRandomMaxValInSecs(), ChronoUnit.SECONDS);
			break;
		case "EXPONENTIAL":
			failSafePolicy.withBackoff(policy.getDelayInSecs(), policy.getExponentialMaxSleepInSecs(),
					ChronoUnit.SECONDS, policy.getExponentialFactor());
			break;
		default:
			failSafePolicy.withDelay(Duration.ofSeconds(policy.getDelayInSecs()));
			break;
		}
		
		// A zero max duration or max retries skips that setting, leaving the library's own default
		// in place.
		if (policy.getMaxDurationInSecs() != 0) {
			failSafePolicy.withMaxDuration(Duration.ofSeconds(policy.getMaxDurationInSecs()));
		}
		
		if (policy.getMaxRetries() != 0) {
			failSafePolicy.withMaxRetries(policy.getMaxRetries());
		}

		// Jitter is applied to every backoff type except RANDOM, whose delay already varies
		// between its min and max.
		if (policy.getJitterInSecs() != 0 && !BACKOFF_TYPES.RANDOM.toString().equals(policy.getBackoffType())) {
			failSafePolicy.withJitter(Duration.ofSeconds(policy.getJitterInSecs()));
		}
		// A retry is triggered both when the supplier returns the string "429" and when it throws
		// any Exception.
		failSafePolicy.handleResultIf(result -> result instanceof String && result.equals("429"));
		failSafePolicy.handle(Exception.class);
		
		logger.debug("$$PVN.....policyType:" + policy.getPolicyName());

		return failSafePolicy;
	}
	
	/**
	 * Executes the given supplier with given retry policy.
	 */
	@SuppressWarnings("unchecked")
	public <R> R executeWithRetry(CheckedSupplier<R> supplier,RetryPolicy<R> retryPolicy) {
		return (R) Failsafe.with(retryPolicy).get(supplier);
	}
	
	/**
	 * Executes the given supplier with the stored retry policy, building it on first use.
	 */
	@SuppressWarnings("unchecked")
	public <R> R executeWithRetry(CheckedSupplier<R> supplier) {
		if(failSafePolicy == null) {
			getFailSafePolicy();
		}
		return (R) Failsafe.with(failSafePolicy).get(supplier);
	}

	public RetryPolicyDao getRetryPolicyDao() {
		return retryPolicyDao;
	}

	public void setRetryPolicyDao(RetryPolicyDao retryPolicyDao) {
		this.retryPolicyDao = retryPolicyDao;
	}
}
