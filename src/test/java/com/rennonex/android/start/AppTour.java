/*
 * Walks the app from launch to the main screen and then through each bottom tab in turn. For each
 * tab it waits, prints the tab's name, the fragment shown and any title, and saves the window as a
 * PNG named after the tab.
 */
package com.rennonex.android.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.testing.AppDriver;
import com.twentyplov.markets.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start (not part of the test run): the backend stand-in with the demo seed, then the launcher
 * intent under Robolectric, the consent granted, the main screen and each bottom tab; a PNG of each screen
 * under target/screens/ and the titles they show printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppTour {

	/**
	 * The tabs are visited in this order, and the ID's resource name gives each screenshot its
	 * file name.
	 */
	private static final int[] TABS = {R.id.bottom_nav_home, R.id.bottom_nav_cart, R.id.bottom_nav_products,
			R.id.bottom_nav_login, R.id.bottom_nav_more};

	@Test
	public void tour() throws Exception {
		System.out.println("Backend stand-in: " + AppDriver.backend().url());
		SlidingContent main = AppDriver.startToMain();
		File dir = new File("target/screens");
		dir.mkdirs();
		BottomNavigationView navigation = main.findViewById(R.id.navigation);
		for (int tab : TABS) {
			navigation.setSelectedItemId(tab);
			// Each settle idles the main looper 25 times with a 20 ms sleep between. Two in a row
			// give the new tab's fragment and its requests about a second to post results before
			// anything is read or drawn.
			AppDriver.settle();
			AppDriver.settle();
			// The ID's entry name without its prefix gives the tab's name, for example
			// bottom_nav_cart becomes cart and is saved as cart.png.
			String name = main.getResources().getResourceEntryName(tab).replace("bottom_nav_", "");
			Fragment shown = AppDriver.currentFragment(main);
			TextView title = main.findViewById(R.id.txt_title);
			// A dash stands in when content_frame holds no fragment. The title is quoted only when
			// the view exists and its text is not empty.
			System.out.println("Tab " + name + ": " + (shown != null ? shown.getClass().getSimpleName() : "-")
					+ (title != null && title.getText().length() > 0 ? " \"" + title.getText() + "\"" : ""));
			// The decor view is drawn, so the picture covers the whole window and not just the
			// fragment.
			save(main.getWindow().getDecorView(), new File(dir, name + ".png"));
		}
		System.out.println("Screenshots: " + dir.getAbsolutePath());
	}

	private static void save(View root, File file) throws Exception {
		// Bitmap.createBitmap rejects a width or height of zero, so a view that has not been laid
		// out still gives a 1×1 image instead of an exception.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
