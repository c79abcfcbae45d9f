/*
 * Robolectric tests that drive the account forms through AppDriver and the Ui helpers, tapping
 * buttons and checking the toast or dialog that each tap brings up. Each test starts at the main
 * screen with AppDriver.startToMain. It then walks a form one field at a time, fixing one field
 * after every rejection so that the next message in the form's order appears. The says helper
 * pairs each tap with an exact toast check and asserts that no dialog is open. The last test
 * checks that a download starts the DownloadContentManager service only once the user has logged
 * in.
 */
package com.rennonex.android.fragments.account;

import static com.rennonex.android.fragments.account.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.downloads.DownloadContentManager;
import com.rennonex.android.testing.AppDriver;
import com.twentyplov.markets.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The checks of the register, login and change-password forms, forgot password, and the login asked for before a download. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

	/** Taps the form's button and expects exactly this message (each failed check stops before anything is sent). */
	private static void says(View form, int button, String message) {
		// Clears Robolectric's record of shown toasts so that only a toast from this tap can
		// satisfy the check.
		ShadowToast.reset();
		AppDriver.click(form, button);
		toastShows(message);
		// A dialog here would mean the tap got past the form's own checks.
		assertNull(shownDialog());
	}

	/**
	 * The register form reports only the first failing field, in this order: first name, last
	 * name, phone, phone format, phone repeat, password, password length, repeat, country.
	 */
	@Test
	public void registerFormNamesTheFirstMissingOrWrongField() {
		View form = openRegister(AppDriver.startToMain());
		says(form, R.id.btn_register, "Enter firstname");
		type(form, R.id.edt_register_firstname, "Ngozi");
		says(form, R.id.btn_register, "Enter lastname");
		type(form, R.id.edt_register_lastname, "Okeke");
		says(form, R.id.btn_register, "Telephone is compulsory");
		// An 8-digit number, 08031234, is refused as not valid, while the 11-digit 08031234567
		// below passes.
		type(form, R.id.edt_register_phone, "08031234");
		says(form, R.id.btn_register, "Telephone not valid");
		type(form, R.id.edt_register_phone, "08031234567");
		type(form, R.id.edt_register_phone2, "08031234568");
		says(form, R.id.btn_register, "Please correct your Telephone Number");
		type(form, R.id.edt_register_phone2, "08031234567");
		says(form, R.id.btn_register, "Enter password");
		// A 5-character password is refused; 123456, with 6 characters, passes the length check.
		type(form, R.id.edt_register_password, "12345");
		says(form, R.id.btn_register, "Password must be at least 6 characters");
		type(form, R.id.edt_register_password, "123456");
		says(form, R.id.btn_register, "Enter confirm password");
		// The repeat is set to a different value, 123457, so that the mismatch message shows
		// before the values are matched.
		type(form, R.id.edt_register_repeatpassword, "123457");
		says(form, R.id.btn_register, "Please correct your Password");
		type(form, R.id.edt_register_repeatpassword, "123456");
		says(form, R.id.btn_register, "Please select your country");
		// The phone of a registered customer is refused by the server with its message.
		pick(form, R.id.edt_register_country, "Ghana");
		// With Ghana picked, the state field stays GONE, whereas Nigeria shows it in
		// NewCustomerJourneyTest.
		assertEquals(View.GONE, form.findViewById(R.id.edt_register_state).getVisibility());
		type(form, R.id.edt_register_phone, "08030000002");
		type(form, R.id.edt_register_phone2, "08030000002");
		// A plain click is used instead of says because the refusal comes back from the server and
		// no no-dialog check is wanted.
		AppDriver.click(form, R.id.btn_register);
		toastShows("This phone number is already registered. Please login.");
	}

	@Test
	public void loginFormChecksAndForgotPassword() {
		SlidingContent main = AppDriver.startToMain();
		// With both fields empty, the first check to fail is the email, so no says call is needed.
		View form = login(main, "", "");
		toastShows("Enter email");
		type(form, R.id.edt_login_phone, "funmi@example.com");
		says(form, R.id.btn_login, "Enter password");
		type(form, R.id.edt_login_password, "11223");
		says(form, R.id.btn_login, "Password must be at least 6 characters");

		// Forgot password opens a dialog prefilled with the email already typed in the login form.
		AppDriver.click(form, R.id.txt_forgot_pass);
		assertEquals("funmi@example.com", text(shownDialog().getWindow().getDecorView(), R.id.edt_mydialog_edittext));
		// Two dialogs follow in turn: the prefilled one is confirmed, then the server's answer
		// names the address.
		okDialog("");
		okDialog("Instructions to reset your password have been sent to funmi@example.com.");
		AppDriver.click(form, R.id.txt_forgot_pass);
		// Replacing the prefilled address with an unknown one brings the server's refusal instead.
		type(shownDialog().getWindow().getDecorView(), R.id.edt_mydialog_edittext, "nobody@example.com");
		okDialog("");
		okDialog("No account is registered with nobody@example.com.");
	}

	/**
	 * The old password 000000 is not the account's 112233, and the server only refuses it after
	 * all local checks pass.
	 */
	@Test
	public void changePasswordFormChecksAndRefusesAWrongOldPassword() {
		SlidingContent main = AppDriver.startToMain();
		login(main, "funmi@example.com", "112233");
		okDialog("Welcome back, Funmi.");
		AppDriver.click(AppDriver.currentFragment(main).getView(), R.id.ll_profile);
		AppDriver.click(AppDriver.currentFragment(main).getView(), R.id.txt_profilelanding_masterpin);
		View form = AppDriver.currentFragment(main).getView();
		says(form, R.id.btn_submit, "Enter password");
		type(form, R.id.txt_pro_oldpass_v, "000000");
		type(form, R.id.txt_pro_newpass_v, "65432");
		says(form, R.id.btn_submit, "Password must be at least 6 characters");
		type(form, R.id.txt_pro_newpass_v, "654321");
		// With the repeat field still empty, the mismatch message already shows; 654320 against
		// 654321 gives the same message.
		says(form, R.id.btn_submit, "Please correct your Password");
		type(form, R.id.txt_pro_repeat_newpass_v, "654320");
		says(form, R.id.btn_submit, "Please correct your Password");
		type(form, R.id.txt_pro_repeat_newpass_v, "654321");
		AppDriver.click(form, R.id.btn_submit);
		okDialog("The old password is wrong.");
		// After the refusal, the old-password field is emptied.
		assertEquals("", text(form, R.id.txt_pro_oldpass_v));
	}

	@Test
	public void downloadAsksForLoginFirstThenStarts() {
		SlidingContent main = AppDriver.startToMain();
		View list = openNews(main);
		AppDriver.click(list, R.id.btn_add_remove_favourite);
		// Without a login, the favourite button shows the login-required string from resources and
		// moves to LoginSelectionFragment.
		okDialog(main.getString(R.string.strLoginValidation));
		assertTrue(AppDriver.currentFragment(main) instanceof LoginSelectionFragment);
		// No service has been started yet at this point.
		assertNull(shadowOf(main).getNextStartedService());
		login(main, "funmi@example.com", "112233");
		okDialog("Welcome back, Funmi.");

		// The news list is opened again because the login moved the app to another fragment.
		list = openNews(main);
		AppDriver.click(list, R.id.btn_add_remove_favourite);
		// This time the tap starts a service, and its component class name must be
		// DownloadContentManager.
		assertEquals(DownloadContentManager.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
	}
}
