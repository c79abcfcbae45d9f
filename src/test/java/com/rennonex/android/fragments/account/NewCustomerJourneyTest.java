/*
 * A single Robolectric test follows one customer from registration to a second login, reading each
 * form from the current fragment or from the screens that registration chains to. The stored
 * profile text is checked for the saved email and city. The password change is proven by refusing
 * the old password and accepting the new one, first by email and then by telephone. The static
 * logout helper is also used by AgentTest. It leaves main finishing, so every caller starts a new
 * main afterwards.
 */
package com.rennonex.android.fragments.account;

import static com.rennonex.android.fragments.account.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.fragments.Activity_Add_Email;
import com.rennonex.android.fragments.Activity_Add_LocationDetail;
import com.rennonex.android.fragments.Activity_Profile_Landing;
import com.rennonex.android.testing.AppDriver;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A new user, from the login tab: registers (country, state and city from the lists, the password step), adds an
 * email and the location as the app chains them, logs out, logs in once with a wrong password and then the right
 * one, changes the password and logs in with the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class NewCustomerJourneyTest {

	@Test
	public void registerLogoutLoginChangePasswordLoginAgain() {
		SlidingContent main = AppDriver.startToMain();
		View form = openRegister(main);
		type(form, R.id.edt_register_firstname, "Chidi");
		type(form, R.id.edt_register_lastname, "Eze");
		pick(form, R.id.edt_register_country, "Nigeria");
		// Picking Nigeria makes the state field visible, whereas Ghana in AccountRulesTest hides
		// it.
		assertEquals(View.VISIBLE, form.findViewById(R.id.edt_register_state).getVisibility());
		pick(form, R.id.edt_register_state, "Lagos");
		pick(form, R.id.edt_register_city, "Ikeja");
		// Picking Nigeria prefills the phone field with +234, and the full number then replaces
		// it.
		assertEquals("+234", text(form, R.id.edt_register_phone));
		type(form, R.id.edt_register_phone, "+2348035550101");
		type(form, R.id.edt_register_phone2, "+2348035550101");
		type(form, R.id.edt_register_password, "246810");
		type(form, R.id.edt_register_repeatpassword, "246810");
		AppDriver.click(form, R.id.btn_register);
		okDialog("Thank you for registering");

		// Registration chains to the email screen, then (no state yet) to the location screen.
		Screen<Activity_Add_Email> email = Screen.opened(main, Activity_Add_Email.class);
		type(email.root(), R.id.edtEmail, "chidi@example.com");
		AppDriver.click(email.root(), R.id.btnAddEmail);
		okDialog("Your email has been saved");
		// finishInto closes the email screen back into main before the location screen is looked
		// up.
		email.finishInto(main);
		Screen<Activity_Add_LocationDetail> place = Screen.opened(main, Activity_Add_LocationDetail.class);
		// The city checked in the profile below is the one picked here, Ibadan, not Ikeja from
		// registration.
		pick(place.root(), R.id.edt_register_state, "Oyo");
		pick(place.root(), R.id.edt_register_city, "Ibadan");
		AppDriver.click(place.root(), R.id.btnAddEmail);
		okDialog("Your location has been saved");
		place.finishInto(main);
		// The profile is matched by substring against the quoted JSON fields.
		assertTrue(profile(main).contains("\"Email\":\"chidi@example.com\""));
		assertTrue(profile(main).contains("\"City\":\"Ibadan\""));

		logout(main);
		main = AppDriver.startToMain();
		// 135790 is not the registered 246810, so this login is refused.
		login(main, "chidi@example.com", "135790");
		toastShows("Wrong email or password.");
		login(main, "chidi@example.com", "246810");
		okDialog("Welcome back, Chidi.");
		assertTrue(AppDriver.currentFragment(main) instanceof Activity_Profile_Landing);

		AppDriver.click(AppDriver.currentFragment(main).getView(), R.id.ll_profile);
		AppDriver.click(AppDriver.currentFragment(main).getView(), R.id.txt_profilelanding_masterpin);
		View pass = AppDriver.currentFragment(main).getView();
		type(pass, R.id.txt_pro_oldpass_v, "246810");
		type(pass, R.id.txt_pro_newpass_v, "864200");
		type(pass, R.id.txt_pro_repeat_newpass_v, "864200");
		AppDriver.click(pass, R.id.btn_submit);
		okDialog("Your password has been saved");

		logout(main);
		main = AppDriver.startToMain();
		// The registered telephone number also works as the login; the old password is now refused
		// because it was changed to 864200.
		login(main, "+2348035550101", "246810");
		toastShows("Wrong email or password.");
		login(main, "+2348035550101", "864200");
		okDialog("Welcome back, Chidi.");
		assertTrue(AppDriver.currentFragment(main) instanceof Activity_Profile_Landing);
	}

	/** Profile (27) → logout → confirm → the server's answer → the app restarts at the launcher, logged out. */
	static void logout(SlidingContent main) {
		// bottom_nav_login belongs to the activity window rather than to a fragment, so it is
		// found from the decor view.
		AppDriver.click(main.getWindow().getDecorView(), R.id.bottom_nav_login);
		AppDriver.click(AppDriver.currentFragment(main).getView(), R.id.ll_profile);
		AppDriver.click(AppDriver.currentFragment(main).getView(), R.id.btn_logout);
		// A confirmation dialog comes first, then the server's answer.
		okDialog("");
		okDialog("You have been logged out.");
		// Logging out leaves the stored profile empty.
		assertEquals("", PreferenceConnector.readString(main, "PROVEAM_PROFILE", ""));
		// The next started activity must be the package's launch activity, and main must be
		// finishing, so the app restarts from the launcher.
		assertEquals(AppDriver.app().getPackageManager().getLaunchIntentForPackage(AppDriver.app().getPackageName()).getComponent(),
				shadowOf(main).getNextStartedActivity().getComponent());
		assertTrue(main.isFinishing());
	}
}
