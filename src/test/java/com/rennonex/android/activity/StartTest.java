/*
 * Drives the app from its launcher through consent to the main screen and checks three outcomes:
 * the home grid filled from the backend, an update offer when the installed version name is older,
 * and the app ending when consent is refused. AppDriver does the launching and waiting; the
 * refusal case hands the activity result between the two screens itself.
 */
package com.rennonex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.testing.AppDriver;
import com.twentyplov.markets.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: launcher, consent, texts from the backend, the main screen with its home grid. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherLeadsThroughConsentToHomeGridFromBackend() {
		SlidingContent main = AppDriver.startToMain();
		assertTrue(AppDriver.currentFragment(main) instanceof SampleListFragment);
		GridView grid = main.findViewById(R.id.gridview);
		AppDriver.waitFor("the home grid", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		assertTrue(grid.getAdapter().getCount() >= 2);
	}

	@Test
	public void olderInstalledVersionOffersAnUpdateThatOpensTheStorePage() {
		// Lowers the version name Robolectric reports for the app's own package before the start,
		// so the start-up check sees an older install and shows the update dialog.
		shadowOf(AppDriver.app().getPackageManager()).getInternalMutablePackageInfo(AppDriver.app().getPackageName()).versionName = "0.9";
		SlidingContent main = AppDriver.startToMain();
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.txt_update).performClick();
		assertEquals("market://details?id=com.twentyplov.markets", shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void refusedConsentEndsTheApp() {
		ActivityController<Activity_Splash> splash = AppDriver.launch();
		// The consent screen is built from the exact intent the splash asked for; after backing
		// out, its result code and data are passed to the splash with receiveResult.
		org.robolectric.shadows.ShadowActivity.IntentForResult request = AppDriver.consentRequest(splash.get());
		ActivityController<Activity_Permission_Privacy> consent =
				org.robolectric.Robolectric.buildActivity(Activity_Permission_Privacy.class, request.intent).setup();
		consent.get().onBackPressed();
		shadowOf(splash.get()).receiveResult(request.intent, shadowOf(consent.get()).getResultCode(), shadowOf(consent.get()).getResultIntent());
		assertTrue(splash.get().isFinishing());
		// Refusal must start no further screen, the main screen included.
		assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
	}
}
