package com.lansaza.amazingfrance;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.lansaza.amazingfrance.comm.ResourceDownloader_;
import com.lansaza.amazingfrance.utils.CheckPhone;
import com.lansaza.amazingfrance.utils.MenuProcessManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the content server's stand-in. The app keeps singletons
 * in statics, which outlive a test in Robolectric's sandbox: they are cleared after each test, so
 * that every test starts the app afresh.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTestBase {

	/**
	 * Read when the test object is made, so it holds the runner's value from before any test
	 * changes it.
	 */
	private final String apiUrl = System.getProperty("api.url");
	/**
	 * Servers started by emptyServer; all of them are stopped after the test.
	 */
	private final List<HttpServer> servers = new ArrayList<>();

	@After
	public void restoreServer() {
		System.setProperty("api.url", apiUrl);
		for (HttpServer server : servers) {
			// A delay of 0 does not wait for exchanges still in progress.
			server.stop(0);
		}
	}

	/** Points the app at another server for the rest of the test; what it has made so far keeps its own. */
	public static void serveFrom(String url) throws Exception {
		System.setProperty("api.url", url);
		// The next getInstance_ builds a downloader that reads the new api.url.
		setStatic(ResourceDownloader_.class, "instance_", null);
	}

	/** A server that can't be reached. */
	public static void serverDown() throws Exception {
		// Loopback port 1, where no test server listens, so every call fails.
		serveFrom("http://127.0.0.1:1/cms/");
	}

	/** A server that answers every call, after the delay, with an empty result. */
	public void emptyServer(final long delay) throws Exception {
		// Port 0 lets the system choose a free port; a backlog of 0 means the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			try {
				// With no executor set, requests run one at a time on the server's own thread, so
				// the delays add up: three calls with a delay of 500 take about 1500 ms.
				Thread.sleep(delay);
			} catch (InterruptedException e) {
				// When interrupted, for example while the server stops, the request gets no
				// answer.
				return;
			}
			byte[] body = "{\"result\":[],\"deleted_ids\":[]}".getBytes("UTF-8");
			// The exact length is sent, so the client reads the body to its end.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		servers.add(server);
		// Ends in /cms/ like the runner's URL, so the app's request paths stay the same.
		serveFrom("http://127.0.0.1:" + server.getAddress().getPort() + "/cms/");
	}

	@After
	public void clearSingletons() throws Exception {
		setStatic(ResourceDownloader_.class, "instance_", null);
		setStatic(OpenHelperManager.class, "helper", null);
		setStatic(OpenHelperManager.class, "instanceCount", 0);
		setStatic(CheckPhone.class, "instance", null);
		setStatic(MenuProcessManager.class, "instance", null);
		setStatic(AmazingFranceActivity.class, "context", null);
		setStatic(AmazingFranceActivity.class, "offline", false);
		setStatic(AmazingFranceApplication.class, "googleBlocked", false);
		setStatic(AmazingFranceApplication.class, "googleBlockedComplete", false);
		setStatic(AmazingFranceApplication.class, "addressesComplete", false);
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		// getDeclaredField sees only fields declared on that class; a renamed field fails the test
		// with NoSuchFieldException.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/**
	 * Runs the main looper, with its clock going as the real one does, until the condition holds:
	 * meanwhile the app's background jobs, its timers and the server work.
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// A wall-clock limit of 30 s; a condition that already holds returns before the looper
		// runs at all.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			// Background threads run on real time and the looper on its own clock: advancing both
			// by 20 ms keeps timers in step with the background work.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** Lets the app run that long, its timers, background jobs and main looper included. */
	public static void runFor(long millis) throws Exception {
		final long end = System.currentTimeMillis() + millis;
		waitFor(() -> System.currentTimeMillis() >= end);
	}

	/** Waits for the activity of that class to be started by the given one, passing over others. */
	public static Intent nextStarted(Activity from, Class<?> type) throws Exception {
		return nextStarted(from, type.getName());
	}

	/** Waits for an intent for that activity class or with that action, passing over others. */
	public static Intent nextStarted(final Activity from, final String classOrAction) throws Exception {
		// A one-element array, because the lambda can't assign a local variable.
		final Intent[] started = new Intent[1];
		waitFor(() -> {
			Intent intent = shadowOf(from).getNextStartedActivity();
			// Intents that match neither the action nor the component are consumed and lost. An
			// intent with no component can match only by its action.
			while (intent != null && !classOrAction.equals(intent.getAction()) && (intent.getComponent() == null
					|| !classOrAction.equals(intent.getComponent().getClassName()))) {
				intent = shadowOf(from).getNextStartedActivity();
			}
			started[0] = intent;
			return intent != null;
		});
		return started[0];
	}

	public static String text(View root, int id) {
		// Fails with ClassCastException if the view is not a TextView, and with
		// NullPointerException if the id is absent.
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
