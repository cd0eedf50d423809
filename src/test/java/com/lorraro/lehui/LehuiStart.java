/*
 * Renders the launcher flow for a person to inspect rather than asserting anything. Host.start
 * brings up the server and the proxy settings, and SplashActivity is built and captured.
 * Host.awaitStarted then runs the looper and the background tasks until the splash starts its next
 * activity, and that intent builds LaunchMainActivity, which is captured too. The NATIVE graphics
 * mode lets the decor view draw real pixels into the bitmap.
 */
package com.lorraro.lehui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (not a test): runs the launcher, SplashActivity, under Robolectric against the server
 * stand-in, lets the load finish, follows the app to LaunchMainActivity, and for each screen writes
 * target/screens/NAME.png and prints its texts. Run: mvn test -Dtest=LehuiStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LehuiStart {

	@Test
	public void start() throws Exception {
		Host.start();
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		show("1-splash", splash);
		Intent next = Host.awaitStarted(splash);
		show("2-main", Robolectric.buildActivity(LaunchMainActivity.class, next).setup().get());
		// The counts come from the static lists that LoadSystemResourceHandle filled during the
		// splash load.
		System.out.println("loaded: " + LoadSystemResourceHandle.getTypeList().size() + " channels, "
				+ LoadSystemResourceHandle.getAdList().size() + " ads");
	}

	private static void show(String name, Activity activity) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// The decor view has a size only because setup() laid the activity out, and a zero width
		// or height would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		// mkdirs creates target/screens on the first run and returns false once it exists; its
		// result is not checked.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== " + activity.getClass().getSimpleName() + " (" + file + ")");
		printTexts(decor);
	}

	/**
	 * Walks the view tree depth first and prints the text of each non-empty TextView, including
	 * its subclasses such as buttons.
	 */
	private static void printTexts(View view) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
