/*
 * Checks that starting MyApplication fetches /res/adv.json and writes the body to adv.json in the
 * app's files folder, and that a reply with no body leaves that file present but empty. A local
 * HttpServer on a loopback port answers that path, and the JVM's http proxy properties send
 * plain-http requests to it. The test flips answering and renews the asked latch to change and
 * then observe the server's replies.
 */
package com.synelia.danjiddz.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

	private static final String CONFIG = "{\"adv\":[{\"id\":1,\"img\":\"a.png\"}]}";

	/** Stands in for the ad-config host; the app reaches it through the JVM's http proxy settings. */
	private static HttpServer host;
	/**
	 * Set by the test thread and read by the server's thread, hence volatile; false makes the
	 * handler close the exchange without sending headers or body.
	 */
	private static volatile boolean answering = true;
	/**
	 * Counted down after each request is closed; the test swaps in a fresh latch before the run it
	 * waits on.
	 */
	private static volatile CountDownLatch asked = new CountDownLatch(1);
	private static String proxyHost;
	private static String proxyPort;

	@BeforeClass
	public static void startLocalHost() throws Exception {
		// Port 0 lets the system pick a free port, which is read back for the proxy setting below.
		host = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		host.createContext("/res/adv.json", exchange -> {
			if (answering) {
				byte[] body = CONFIG.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
			asked.countDown();
		});
		host.start();
		// setProperty returns the earlier value, which is kept so the class teardown can put it
		// back.
		proxyHost = System.setProperty("http.proxyHost", "127.0.0.1");
		proxyPort = System.setProperty("http.proxyPort", String.valueOf(host.getAddress().getPort()));
	}

	@AfterClass
	public static void stopLocalHost() {
		host.stop(0);
		System.setProperty("http.proxyHost", proxyHost);
		System.setProperty("http.proxyPort", proxyPort);
	}

	@Test
	public void startDownloadsTheAdConfigAndStoresNothingWhenTheHostIsSilent() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MyApplication);
		File adv = new File(app.getFilesDir(), "adv.json");
		// The first start happens as Robolectric creates the application, so the test polls for up
		// to ten seconds for the file to hold the config.
		long deadline = System.currentTimeMillis() + 10000;
		while (!(adv.exists() && CONFIG.equals(new String(Files.readAllBytes(adv.toPath()), StandardCharsets.UTF_8)))
				&& System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
		}
		assertEquals(CONFIG, new String(Files.readAllBytes(adv.toPath()), StandardCharsets.UTF_8));

		answering = false;
		asked = new CountDownLatch(1);
		assertTrue(adv.delete());
		// Calls onCreate again by hand to start a second download, this time against a silent
		// host.
		app.onCreate();
		assertTrue(asked.await(10, TimeUnit.SECONDS));
		assertTrue(adv.exists());
		assertEquals(0, adv.length());
	}
}
