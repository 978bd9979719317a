/*
 * Tests RetryService: which policy is looked up, how Failsafe retries run, how each backoff type
 * maps to RetryPolicy settings, and the ODB id lookups. The field initializer starts a context for
 * each test instance, and JUnit by default makes one instance per test method.
 */
package com.pg.service.impl;

import static org.junit.jupiter.api.Assertions.*;

import com.parablu.pcbd.domain.OdbIdLookup;
import com.parablu.pcbd.domain.RetryPolicyTable;
import com.pg.TestContext;
import com.pg.service.RetryService;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import net.jodah.failsafe.FailsafeException;
import net.jodah.failsafe.RetryPolicy;

import org.junit.jupiter.api.Test;

class RetryServiceImplTest {

	@SuppressWarnings("unchecked")
	private RetryService<String> service = TestContext.start().getBean(RetryService.class);

	/**
	 * Builds a policy with a 1-second delay, plus whatever name, backoff type and retry count the
	 * test needs.
	 */
	static RetryPolicyTable policy(String name, String type, int retries) {
		RetryPolicyTable policy = new RetryPolicyTable();
		policy.setPolicyName(name);
		policy.setBackoffType(type);
		policy.setDelayInSecs(1);
		policy.setMaxRetries(retries);
		return policy;
	}

	@Test
	void storedPolicyThenGraphCallsThenDefaults() {
		// With nothing stored, the defaults are: fixed backoff, 5 s delay, 300 s maximum duration
		// and 5 retries.
		RetryPolicyTable defaults = service.getRetryPolicyTable(1, "UPLOAD");
		assertEquals("FIXED 5 300 5", defaults.getBackoffType() + " " + defaults.getDelayInSecs() + " "
				+ defaults.getMaxDurationInSecs() + " " + defaults.getMaxRetries());
		service.saveRetryPolicy(1, policy("GRAPHCALLS", "NONE", 2));
		// With no UPLOAD policy stored, the stored GRAPHCALLS policy is used instead.
		assertEquals("GRAPHCALLS", service.getRetryPolicyTable(1, "UPLOAD").getPolicyName());
		service.saveRetryPolicy(1, policy("UPLOAD", "NONE", 2));
		service.saveRetryPolicy(1, policy("UPLOAD", "NONE", 4));
		// A stored UPLOAD policy wins over GRAPHCALLS, and saving the same name again replaces the
		// first save, so this reads 4 and not 2.
		assertEquals(4, service.getRetryPolicyTable(1, "UPLOAD").getMaxRetries());
	}

	@Test
	void retriesUntilAnswerOrMaxRetries() {
		AtomicInteger calls = new AtomicInteger();
		RetryPolicy<String> fixed = service.valueOf(policy("P", "FIXED", 3));
		// The call fails twice and succeeds on its third try, which is within the 3 retries
		// allowed.
		assertEquals("ok", service.executeWithRetry(() -> {
			if (calls.incrementAndGet() < 3) {
				throw new Exception("busy");
			}
			return "ok";
		}, fixed));
		assertEquals(3, calls.get());
		calls.set(0);
		RetryPolicy<String> none = service.valueOf(policy("P", "NONE", 2));
		// With 2 retries there is 1 first try plus 2 retries, making 3 calls in all. After that
		// the checked exception reaches the caller wrapped in a FailsafeException.
		assertThrows(FailsafeException.class, () -> service.executeWithRetry(() -> {
			calls.incrementAndGet();
			throw new Exception("down");
		}, none));
		assertEquals(3, calls.get());
	}

	@Test
	void backoffTypesBuildTheirDelays() {
		// NONE builds a zero delay. LINEAR uses delayInSecs as a fixed delay.
		assertEquals(Duration.ZERO, service.valueOf(policy("P", "NONE", 1)).getDelay());
		assertEquals(Duration.ofSeconds(1), service.valueOf(policy("P", "LINEAR", 1)).getDelay());
		RetryPolicyTable random = policy("P", "RANDOM", 1);
		random.setRandomMinValInSecs(1);
		random.setRandomMaxValInSecs(3);
		random.setJitterInSecs(1);
		RetryPolicy<String> built = service.valueOf(random);
		// RANDOM takes its bounds from the random min and max fields, and its jitter stays unset
		// even though jitterInSecs is 1.
		assertEquals("PT1S PT3S null", built.getDelayMin() + " " + built.getDelayMax() + " " + built.getJitter());
		RetryPolicyTable exponential = policy("P", "EXPONENTIAL", 1);
		exponential.setDelayInSecs(2);
		exponential.setJitterInSecs(1);
		exponential.setExponentialMaxSleepInSecs(8);
		exponential.setExponentialFactor(2);
		built = service.valueOf(exponential);
		// EXPONENTIAL starts at delayInSecs (2 s), caps at the max sleep (8 s), grows by the
		// factor 2.0 each time and adds 1 s of jitter.
		assertEquals("PT2S PT8S 2.0 PT1S", built.getDelay() + " " + built.getMaxDelay() + " " + built.getDelayFactor()
				+ " " + built.getJitter());
	}

	@Test
	void odbIdLookupByUserAndFolder() {
		OdbIdLookup lookup = new OdbIdLookup();
		lookup.setUserName("ann@x.com");
		lookup.setFolderName("ann_x_com");
		service.saveOdbIdsForLookup(1, lookup);
		// Looking up by user name gives the folder, looking up by folder gives the user name, and
		// an unknown folder gives null.
		assertEquals("ann_x_com", service.getOdbIdsForLookup(1, "ann@x.com").get(0).getFolderName());
		assertEquals("ann@x.com", service.getuserNameFromOdbFolderName(1, "ann_x_com"));
		assertNull(service.getuserNameFromOdbFolderName(1, "bob_x_com"));
	}
}
