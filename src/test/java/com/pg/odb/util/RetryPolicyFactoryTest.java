/*
 * Checks the retry factory built from a stored GRAPHCALLS policy with no backoff and at most two
 * retries.
 */
package com.pg.odb.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.parablu.pcbd.domain.RetryPolicyTable;
import com.pg.TestContext;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class RetryPolicyFactoryTest {

	@Test
	void retriesWhileTheAnswerIs429() {
		RetryPolicyTable stored = new RetryPolicyTable();
		stored.setPolicyName("GRAPHCALLS");
		stored.setBackoffType("NONE");
		stored.setMaxRetries(2);
		RetryPolicyFactory factory = TestContext.start(stored).getBean(RetryPolicyFactory.class);
		assertEquals(2, factory.getFailSafePolicy().getMaxRetries());
		AtomicInteger calls = new AtomicInteger();
		// The call answers "429" on calls 1 and 2 and "200" on call 3, so two retries reach the
		// success.
		assertEquals("200", factory.executeWithRetry(() -> calls.incrementAndGet() < 3 ? "429" : "200"));
		assertEquals(3, calls.get());
		calls.set(0);
		// A call that keeps answering "429" runs once plus two retries, 3 calls in all, and the
		// last "429" is returned.
		assertEquals("429", factory.executeWithRetry(() -> calls.incrementAndGet() > 9 ? "200" : "429"));
		assertEquals(3, calls.get());
	}
}
