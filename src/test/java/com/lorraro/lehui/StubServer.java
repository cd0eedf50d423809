package com.lorraro.lehui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts stubs/LehuiServer.java once a JVM and points http.proxyHost/http.proxyPort at it, as a
 * configured proxy does on a device; the app keeps its own server address.
 */
public final class StubServer {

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

	/** Runs the main looper until the activity starts another one, as the host would. */
	public static Intent awaitStarted(Activity activity) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(20);
		}
		throw new AssertionError(activity + " started nothing");
	}
}
