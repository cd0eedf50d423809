package com.lorraro.lehui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.ListView;

import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the start and the tests: starts stubs/LehuiServer.java once a JVM and points
 * http.proxyHost/http.proxyPort at it, as a configured proxy does on a device (the app keeps its own
 * server address), and runs the main looper as Android would.
 */
public final class Host {

	public static synchronized void start() throws Exception {
		if (System.getProperty("http.proxyPort") != null) {
			return;
		}
		final Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/LehuiServer.java", "0").redirectError(ProcessBuilder.Redirect.INHERIT).start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		if (line == null || !line.startsWith("LehuiServer listening on ")) {
			throw new IllegalStateException("stand-in server did not start: " + line);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", line.substring(line.lastIndexOf(' ') + 1));
	}

	/** Runs the main looper until done holds. */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/** Runs the main looper until the activity starts another one, and returns its intent. */
	public static Intent awaitStarted(Activity activity) throws InterruptedException {
		final Intent[] next = new Intent[1];
		idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Starts the app from its launcher and follows it to the main screen. */
	public static LaunchMainActivity launchMain() throws Exception {
		start();
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		return Robolectric.buildActivity(LaunchMainActivity.class, awaitStarted(splash)).setup().get();
	}

	/** Opens the screen that a click on the view starts. */
	public static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) throws Exception {
		from.findViewById(viewId).performClick();
		return Robolectric.buildActivity(screen, awaitStarted(from)).setup().get();
	}

	/** The value under key of each row a list shows. */
	public static List<Object> rows(ListView list, String key) {
		List<Object> values = new ArrayList<Object>();
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof Map) {
				values.add(((Map<?, ?>) adapter.getItem(i)).get(key));
			}
		}
		return values;
	}
}
