/*
 * Holds one named retry policy as plain data: a backoff type string, a fixed delay, a random
 * range, exponential settings, a total duration, a retry count and a jitter. Nothing here applies
 * or checks the values, and each field has only a getter and a setter.
 */
package com.parablu.pcbd.domain;

public class RetryPolicyTable {

	private String policyName;
	private String backoffType;
	/**
	 * Every timing field is a long named in seconds; exponentialFactor is the only double and
	 * maxRetries the only int.
	 */
	private long delayInSecs;
	/**
	 * The random minimum and maximum are set separately, and nothing here keeps the minimum at or
	 * below the maximum.
	 */
	private long randomMinValInSecs;
	private long randomMaxValInSecs;
	private long exponentialMaxSleepInSecs;
	/**
	 * A double, so a fractional factor such as 1.5 fits here where the long fields could not hold
	 * it.
	 */
	private double exponentialFactor;
	private long maxDurationInSecs;
	private int maxRetries;
	private long jitterInSecs;

	public String getPolicyName() {
		return policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}

	public String getBackoffType() {
		return backoffType;
	}

	public void setBackoffType(String backoffType) {
		this.backoffType = backoffType;
	}

	public long getDelayInSecs() {
		return delayInSecs;
	}

	public void setDelayInSecs(long delayInSecs) {
		this.delayInSecs = delayInSecs;
	}

	public long getRandomMinValInSecs() {
		return randomMinValInSecs;
	}

	public void setRandomMinValInSecs(long randomMinValInSecs) {
		this.randomMinValInSecs = randomMinValInSecs;
	}

	public long getRandomMaxValInSecs() {
		return randomMaxValInSecs;
	}

	public void setRandomMaxValInSecs(long randomMaxValInSecs) {
		this.randomMaxValInSecs = randomMaxValInSecs;
	}

	public long getExponentialMaxSleepInSecs() {
		return exponentialMaxSleepInSecs;
	}

	public void setExponentialMaxSleepInSecs(long exponentialMaxSleepInSecs) {
		this.exponentialMaxSleepInSecs = exponentialMaxSleepInSecs;
	}

	public double getExponentialFactor() {
		return exponentialFactor;
	}

	public void setExponentialFactor(double exponentialFactor) {
		this.exponentialFactor = exponentialFactor;
	}

	public long getMaxDurationInSecs() {
		return maxDurationInSecs;
	}

	public void setMaxDurationInSecs(long maxDurationInSecs) {
		this.maxDurationInSecs = maxDurationInSecs;
	}

	public int getMaxRetries() {
		return maxRetries;
	}

	public void setMaxRetries(int maxRetries) {
		this.maxRetries = maxRetries;
	}

	public long getJitterInSecs() {
		return jitterInSecs;
	}

	public void setJitterInSecs(long jitterInSecs) {
		this.jitterInSecs = jitterInSecs;
	}
}
