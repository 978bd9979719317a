package com.pg.service.impl;

import static org.junit.jupiter.api.Assertions.*;

import com.parablu.pcbd.domain.DNSProxyServer;
import com.pg.TestContext;
import com.pg.service.DNSResolverService;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.jupiter.api.Test;

class DNSResolverServiceImplTest {

	@Test
	void resolvesThroughTheStoredDnsServer() throws Exception {
		DNSProxyServer server = new DNSProxyServer();
		server.setPublicIp("127.0.0.1");
		DNSResolverService service = TestContext.start(server).getBean(DNSResolverService.class);
		Process dnsmasq = new ProcessBuilder("dnsmasq", "--no-daemon", "--no-resolv", "--no-hosts", "--pid-file=",
				"--listen-address=127.0.0.1", "--bind-interfaces", "--port=53", "--address=/files.pg.test/10.1.2.3")
				.redirectErrorStream(true).start();
		try {
			// Stderr is merged into stdout, so this first line carries the startup message.
			// Blocking on it keeps the queries from starting before dnsmasq listens.
			String line = new BufferedReader(new InputStreamReader(dnsmasq.getInputStream())).readLine();
			assertTrue(line.contains("started"), line);
			assertEquals("10.1.2.3", service.getPublicIp("files.pg.test", 1));
			// A name with no record comes back unchanged.
			assertEquals("other.pg.test", service.getPublicIp("other.pg.test", 1));
		} finally {
			dnsmasq.destroy();
			// Waiting after destroy makes sure the process has exited before the test ends.
			dnsmasq.waitFor();
		}
	}
}
