package com.lansaza.amazingfrance;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import contentserver.ContentServer;

/**
 * Robolectric's runner, with the content server's stand-in started once for the whole run on a
 * free port and the app pointed at it through the system property api.url.
 */
public class AppTestRunner extends RobolectricTestRunner {

	/**
	 * Static, and a runner is made for each test class, so one server serves every class in the
	 * JVM.
	 */
	private static ContentServer server;

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
		// Guards against two runners being built at once, each starting a server.
		synchronized (AppTestRunner.class) {
			if (server == null) {
				try {
					// Port 0 picks a free port.
					server = ContentServer.start(0);
				} catch (IOException e) {
					throw new InitializationError(e);
				}
				// Set once; AppTestBase captures this value and restores it after every test.
				System.setProperty("api.url", "http://127.0.0.1:" + server.port() + "/cms/");
			}
		}
	}
}
