/*
 * Robolectric tests for the agent side of the login tab, which they reach by opening the login
 * fragment with an optional forWhat argument. The first test enters a registration code, fills the
 * registration form held in the inner fragment mlocalfrag and sets a five-digit master PIN on a
 * separate screen. It then logs out and logs back in with telephone and PIN. The second test
 * checks the PIN-length and wrong-PIN refusals and the new-device form's invitation-code check.
 * PreferenceConnector is read to confirm that the stored profile type is AGENT.
 */
package com.rennonex.android.fragments.account;

import static com.rennonex.android.fragments.account.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.fragments.Activity_LoginRegister;
import com.rennonex.android.fragments.Activity_MasterPin;
import com.rennonex.android.fragments.Activity_Profile_Landing;
import com.rennonex.android.testing.AppDriver;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The agent side of the login tab, from the menu's Login and Register entries (code 11 without an account type):
 * customer/agent chooser (25), registration code (33), registration and master PIN, login with telephone and master
 * PIN, and the new-device setup (32).
 */
@RunWith(RobolectricTestRunner.class)
public class AgentTest {

	/** What the menu's "Login" / "Register" entries open (SampleListFragment.DogsDropdownOnItemClickListener). */
	private static View chooser(SlidingContent main, String forWhat) {
		// A null forWhat leaves the arguments null, as the menu entries do when they pass no
		// account type; otherwise forWhat selects the chooser's title, as the two tests assert.
		Bundle args = null;
		if (forWhat != null) {
			args = new Bundle();
			args.putString("forWhat", forWhat);
		}
		// FRAGMENT_CODE_LOGIN opens the login tab, and the assertion below requires
		// CustomerAgentSelectionFragment to be showing after settle.
		main.OpenCompanyListing(args, SlidingContent.FRAGMENT_CODE_LOGIN);
		AppDriver.settle();
		assertTrue(AppDriver.currentFragment(main) instanceof CustomerAgentSelectionFragment);
		return AppDriver.currentFragment(main).getView();
	}

	@Test
	public void agentRegistersWithCodeSetsMasterPinAndLogsInWithIt() {
		SlidingContent main = AppDriver.startToMain();
		View choice = chooser(main, "register");
		assertEquals("Select an Account for Registration:", text(choice, R.id.txttitlevalue));
		AppDriver.click(choice, R.id.txt_guest_agent);
		View code = AppDriver.currentFragment(main).getView();
		// AG12 and AG9999 are both refused with the same toast; only AG1234 is accepted.
		type(code, R.id.edt_registation_code, "AG12");
		AppDriver.click(code, R.id.btn_registercode_submit);
		toastShows("Please enter correct code.");
		type(code, R.id.edt_registation_code, "AG9999");
		AppDriver.click(code, R.id.btn_registercode_submit);
		toastShows("Please enter correct code.");
		type(code, R.id.edt_registation_code, "AG1234");
		AppDriver.click(code, R.id.btn_registercode_submit);
		// first is a copy of main that never changes, so the lambda can capture it; main itself is
		// reassigned after logout.
		SlidingContent first = main;
		AppDriver.waitFor("the registration form", () -> AppDriver.currentFragment(first) instanceof Activity_LoginRegister);

		// The form's fields live in the inner fragment mlocalfrag, not in the view of
		// Activity_LoginRegister itself.
		View form = ((Activity_LoginRegister) AppDriver.currentFragment(main)).mlocalfrag.getView();
		type(form, R.id.edt_register_firstname, "Kemi");
		type(form, R.id.edt_register_lastname, "Agent");
		pick(form, R.id.edt_register_country, "Nigeria");
		type(form, R.id.edt_register_phone, "+2348035550202");
		type(form, R.id.edt_register_phone2, "+2348035550202");
		type(form, R.id.edt_register_password, "975310");
		type(form, R.id.edt_register_repeatpassword, "975310");
		AppDriver.click(form, R.id.btn_register);
		okDialog("Thank you for registering, Kemi.");
		// Registering through the agent path stores AGENT as the profile type in preferences.
		assertEquals("AGENT", PreferenceConnector.readString(main, "PROVEAM_PROFILE_TYPE", ""));

		// The PIN screen opened after registration is reached through Screen, and finishInto
		// returns the flow to main's fragments.
		Screen<Activity_MasterPin> pin = Screen.opened(main, Activity_MasterPin.class);
		int[] boxes = {R.id.edt_pin_1, R.id.edt_pin_2, R.id.edt_pin_3, R.id.edt_pin_4, R.id.edt_pin_5};
		// Only the first four boxes are filled, with 2*i+1 giving 1, 3, 5, 7, so submitting is
		// refused with Enter Pin.
		for (int i = 0; i < 4; i++) type(pin.root(), boxes[i], String.valueOf(2 * i + 1));
		AppDriver.click(pin.root(), R.id.btn_masterpin_submit);
		toastShows("Enter Pin");
		// Filling the fifth box with 9 completes 13579, the PIN used to log in below.
		type(pin.root(), boxes[4], "9");
		AppDriver.click(pin.root(), R.id.btn_masterpin_submit);
		okDialog("Your master PIN has been saved.");
		pin.finishInto(main);
		assertTrue(AppDriver.currentFragment(main) instanceof Activity_Profile_Landing);

		// logout leaves main finishing, so a fresh main is started.
		NewCustomerJourneyTest.logout(main);
		main = AppDriver.startToMain();
		// No forWhat is passed this time, and the agent entry leads straight to the login form.
		AppDriver.click(chooser(main, null), R.id.txt_guest_agent);
		View login = ((Activity_LoginRegister) AppDriver.currentFragment(main)).mlocalfrag.getView();
		AppDriver.click(login, R.id.txt_login_mobile);
		type(login, R.id.edt_login_mobile, "+2348035550202");
		// 13579 is the PIN built box by box above.
		type(login, R.id.edt_login_masterpin, "13579");
		AppDriver.click(login, R.id.btn_login);
		okDialog("Welcome back, Kemi.");
		assertTrue(AppDriver.currentFragment(main) instanceof Activity_Profile_Landing);
		assertEquals("AGENT", PreferenceConnector.readString(main, "PROVEAM_PROFILE_TYPE", ""));
	}

	@Test
	public void agentLoginRefusesWrongPinAndSetsUpANewDevice() {
		SlidingContent main = AppDriver.startToMain();
		View choice = chooser(main, "login");
		assertEquals("Select an Account for Login:", text(choice, R.id.txttitlevalue));
		AppDriver.click(choice, R.id.txt_guest_agent);
		View login = ((Activity_LoginRegister) AppDriver.currentFragment(main)).mlocalfrag.getView();
		// On the login path, the agent form hides the register button.
		assertEquals(View.GONE, login.findViewById(R.id.btn_go_register).getVisibility());
		AppDriver.click(login, R.id.txt_login_mobile);
		type(login, R.id.edt_login_mobile, "08030000201");
		// Four digits are refused with the length message; 11111 has five digits and reaches the
		// wrong-credentials message instead.
		type(login, R.id.edt_login_masterpin, "1234");
		AppDriver.click(login, R.id.btn_login);
		toastShows("Enter your 5 digit master PIN");
		type(login, R.id.edt_login_masterpin, "11111");
		AppDriver.click(login, R.id.btn_login);
		toastShows("Wrong telephone or master PIN.");

		// The new-device button on the login form opens a separate form whose submit button has
		// the same id.
		AppDriver.click(login, R.id.btn_login_agent_newdevice);
		View device = AppDriver.currentFragment(main).getView();
		type(device, R.id.edt_login_email, "agentdevice@example.com");
		// An email without an invitation code is refused.
		AppDriver.click(device, R.id.btn_login_agent_newdevice);
		toastShows("Enter Invitation Code");
		type(device, R.id.edtInvitationCode, "INV-7788");
		AppDriver.click(device, R.id.btn_login_agent_newdevice);
		okDialog("This device is registered. You can login now.");
		// Once the device is registered, the app returns to the login form.
		assertTrue(AppDriver.currentFragment(main) instanceof Activity_LoginRegister);
	}
}
