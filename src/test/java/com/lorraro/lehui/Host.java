package com.lorraro.lehui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.widget.Adapter;
import android.widget.ListView;

import com.lorraro.utils.CustomerHttpClient;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the start and the tests: starts stubs/LehuiServer.java once a JVM and points
 * http.proxyHost/http.proxyPort at it, as a configured proxy does on a device (the app keeps its own
 * server address), and runs the main looper and the background tasks as Android would. As Android
 * does, it refuses a request made on the main thread with NetworkOnMainThreadException.
 */
public final class Host {

	private static final PausedExecutorService background = new PausedExecutorService();
	private static boolean mainThreadRefused;

	public static synchronized void start() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(background);
		if (System.getProperty("http.proxyPort") == null) {
			startServer();
		}
		if (!mainThreadRefused) {
			((DefaultHttpClient) CustomerHttpClient.getHttpClient()).addRequestInterceptor(new HttpRequestInterceptor() {
				public void process(HttpRequest request, HttpContext context) {
					if (Looper.getMainLooper().isCurrentThread()) {
						throw new NetworkOnMainThreadException();
					}
				}
			});
			mainThreadRefused = true;
		}
	}

	private static void startServer() throws Exception {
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

	/** Runs the background tasks the app started, and the main looper, until neither has work left. */
	public static void settle() {
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (background.runAll() > 0);
	}

	/** Runs the calls on a background thread, as the app has to, and returns their result. */
	public static <T> T offMain(Callable<T> calls) throws Exception {
		FutureTask<T> task = new FutureTask<T>(calls);
		new Thread(task).start();
		try {
			return task.get();
		} catch (ExecutionException e) {
			if (e.getCause() instanceof Error) {
				throw (Error) e.getCause();
			}
			throw (Exception) e.getCause();
		}
	}

	/** Runs the main looper and the background tasks until done holds. */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < deadline) {
			settle();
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

	/** Opens the screen that a click on the view starts, and lets it load. */
	public static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) throws Exception {
		from.findViewById(viewId).performClick();
		T opened = Robolectric.buildActivity(screen, awaitStarted(from)).setup().get();
		settle();
		return opened;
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
