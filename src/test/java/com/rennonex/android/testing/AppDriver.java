package com.rennonex.android.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.rennonex.android.activity.Activity_Permission_Privacy;
import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.activity.SlidingContent;
import com.twentyplov.markets.backend.Backend;
import com.twentyplov.markets.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as a user does under Robolectric: the backend stand-in on 127.0.0.1 (the app's backend setting
 * pointed at it), the launcher activity, the consent screen, and the main screen; waits for background work.
 */
public final class AppDriver {

	private static Backend backend;

	private AppDriver() {
	}

	/** Starts the backend stand-in once per JVM from its demo seed (or -Dmarkets.seed), and points the app at it. */
	public static synchronized Backend backend() {
		if (backend == null) {
			try {
				Path seed = Paths.get(System.getProperty("markets.seed", "stubs/backend/seed.json"));
				backend = Backend.start("127.0.0.1", 0, seed);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
		}
		System.setProperty("markets.backend.url", backend.url());
		return backend;
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Grants what the consent screen asks for, as the user does in the system dialog. */
	public static void grantPermissions() {
		shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
				Manifest.permission.VIBRATE, Manifest.permission.CAMERA);
	}

	/** Idles the main looper until the condition holds (background requests post their results to it). */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new AssertionError(e);
			}
		}
	}

	/** Lets pending background work finish (a short settle). */
	public static void settle() {
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A start is a new process on a device, but Robolectric keeps one class loader for many tests: the statics the
	 * app keeps for its process (home cache, selected tab, shell bundle, loaded texts) are put back to a new
	 * process's values, as SlidingContent.restartApp does for the home cache.
	 */
	public static void freshProcess() {
		com.rennonex.android.drawer.SampleListFragment.records = null;
		com.rennonex.android.drawer.SampleListFragment.mListFullMenu = null;
		com.rennonex.android.drawer.SampleListFragment.isFirsttimeloded = false;
		com.rennonex.android.drawer.SampleListFragment.fragment = null;
		com.rennonex.android.drawer.SampleListFragment.isFavouriteCompany = false;
		com.rennonex.android.MyApplication.selectedBottomTab = 0;
		com.rennonex.android.MyApplication.isOnlineMode = true;
		com.rennonex.android.MyApplication.isDownloading = false;
		SlidingContent.isBookmark = false;
		setStatic(com.rennonex.android.drawer.SampleListFragment.class, "bannerItems", null);
		setStatic(com.rennonex.android.downloads.AppDatabase.class, "appDatabase", null);
		setStatic(SlidingContent.class, "bundle", null);
		setStatic(com.rennonex.android.LocalizedStrings.class, "languages", null);
		setStatic(com.rennonex.android.LocalizedStrings.class, "commonMessage", null);
		setStatic(com.rennonex.android.LocalizedStrings.class, "offlineLoaded", false);
		setStatic(androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance", null);
		try {
			for (String map : new String[] {"wordsById", "wordsByText"}) {
				java.lang.reflect.Field f = com.rennonex.android.LocalizedStrings.class.getDeclaredField(map);
				f.setAccessible(true);
				((java.util.Map<?, ?>) f.get(null)).clear();
			}
			// the storage roots FileProvider caches belong to the process too
			java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
			roots.setAccessible(true);
			((java.util.Map<?, ?>) roots.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void setStatic(Class<?> type, String name, Object value) {
		try {
			java.lang.reflect.Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The launcher activity of the manifest, started as the system starts it (in a fresh process). */
	public static ActivityController<Activity_Splash> launch() {
		backend();
		freshProcess();
		// Native graphics abort the JVM ("Class not found: java/nio/FloatBuffer") when first used on a background
		// thread, as the home images are decoded; one use here on the main thread loads them before the app starts.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
		Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		return Robolectric.buildActivity(Activity_Splash.class, intent).setup();
	}

	/** The activity that the given one started last, built and set up; null when it started none. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> expected) {
		Intent started = shadowOf(from).getNextStartedActivity();
		if (started == null) return null;
		if (!expected.getName().equals(started.getComponent().getClassName())) {
			throw new AssertionError("started " + started.getComponent().getClassName() + ", not " + expected.getName());
		}
		return Robolectric.buildActivity(expected, started).setup();
	}

	/** Launcher → consent (continue) → texts loaded → the main screen, with its home grid shown. */
	public static SlidingContent startToMain() {
		grantPermissions();
		ActivityController<Activity_Splash> splash = launch();
		if (!com.rennonex.android.utils.PreferenceConnector.readBoolean(app(), "pref_app_permission", false)) {
			ShadowResult.consent(splash.get());
		}
		waitFor("the main screen to be started", () -> shadowOf(splash.get()).peekNextStartedActivity() != null);
		ActivityController<SlidingContent> main = next(splash.get(), SlidingContent.class);
		settle();
		return main.get();
	}

	public static Fragment currentFragment(FragmentActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	public static void click(View root, int id) {
		View v = root.findViewById(id);
		if (v == null) throw new AssertionError("no view " + root.getResources().getResourceEntryName(id));
		v.performClick();
		settle();
	}

	/** The consent screen the splash started for a result (taken off both of its started-activity lists). */
	public static org.robolectric.shadows.ShadowActivity.IntentForResult consentRequest(Activity_Splash splash) {
		org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(splash).getNextStartedActivityForResult();
		if (request == null) throw new AssertionError("the splash did not ask for consent");
		shadowOf(splash).getNextStartedActivity();
		return request;
	}

	/** The consent screen: started for a result by the splash; Continue hands the result back. */
	static final class ShadowResult {
		static void consent(Activity_Splash splash) {
			org.robolectric.shadows.ShadowActivity.IntentForResult request = consentRequest(splash);
			ActivityController<Activity_Permission_Privacy> screen = Robolectric.buildActivity(Activity_Permission_Privacy.class, request.intent).setup();
			screen.get().findViewById(R.id.btn_continue).performClick();
			org.robolectric.shadows.ShadowActivity shadow = shadowOf(screen.get());
			shadowOf(splash).receiveResult(request.intent, shadow.getResultCode(), shadow.getResultIntent());
		}
	}
}
