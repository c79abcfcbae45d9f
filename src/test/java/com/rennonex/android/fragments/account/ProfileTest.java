/*
 * Robolectric tests of the profile screens for the seeded customer, who is logged in through
 * loggedIn. The first test checks the landing's name, membership ID and location line, and that
 * only the customer menu is shown. It then taps the first of three conversation summaries and
 * expects the conversation list. The second test checks the info tab's QR dialogs and a phone
 * change through Activity_Add_Phone. It also checks a picture change through a chooser intent
 * whose result is fed back with receiveResult.
 */
package com.rennonex.android.fragments.account;

import static com.rennonex.android.fragments.account.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.fragments.Activity_Add_Phone;
import com.rennonex.android.fragments.Activity_Profile_Landing;
import com.rennonex.android.fragments.Activity_Profile_Tab_Image;
import com.rennonex.android.fragments.Activity_Profile_Tab_MainInfo;
import com.rennonex.android.fragments.comments.ConversationListFragment;
import com.rennonex.android.testing.AppDriver;
import com.twentyplov.markets.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The logged-in customer's profile: landing (26), info (27) with its QR codes, phone and picture (37). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/**
	 * Logs in the same email account that the other tests use; after the welcome dialog, the
	 * current fragment is the profile landing.
	 */
	private static SlidingContent loggedIn() {
		SlidingContent main = AppDriver.startToMain();
		login(main, "funmi@example.com", "112233");
		okDialog("Welcome back, Funmi.");
		return main;
	}

	@Test
	public void landingShowsCustomerMenusAndConversationSummary() {
		SlidingContent main = loggedIn();
		View v = AppDriver.currentFragment(main).getView();
		assertEquals("Funmi Bello", text(v, R.id.txt_profile_name));
		assertEquals("Membership ID:MK1003", text(v, R.id.txt_membership_id));
		assertEquals("D/P: Ikeja, Lagos, Nigeria", text(v, R.id.txt_profilelanding_location));
		// Only the customer menu is visible, and the admin and warehouse menus are GONE.
		assertEquals(View.VISIBLE, v.findViewById(R.id.llCustomer).getVisibility());
		assertEquals(View.GONE, v.findViewById(R.id.llAdmin).getVisibility());
		assertEquals(View.GONE, v.findViewById(R.id.llWareHouse).getVisibility());
		ListView summary = v.findViewById(R.id.list);
		// The adapter is set only later, so the test waits for it before counting the three rows.
		AppDriver.waitFor("the conversation summary", () -> summary.getAdapter() != null);
		assertEquals(3, summary.getAdapter().getCount());
		// performItemClick is given a view built for row 0, which acts as a tap on the first
		// summary.
		summary.performItemClick(summary.getAdapter().getView(0, null, summary), 0, 0);
		AppDriver.settle();
		assertTrue(AppDriver.currentFragment(main) instanceof ConversationListFragment);
	}

	@Test
	public void infoShowsQrCodesAndChangesPhoneAndPicture() {
		SlidingContent main = loggedIn();
		AppDriver.click(AppDriver.currentFragment(main).getView(), R.id.ll_profile);
		// The cast asserts that ll_profile opened the main info tab.
		Activity_Profile_Tab_MainInfo info = (Activity_Profile_Tab_MainInfo) AppDriver.currentFragment(main);
		View v = info.getView();
		assertEquals("MK1003", text(v, R.id.txt_profilelanding_accountid));
		assertEquals("05/07/1992", text(v, R.id.txt_profilelanding_birthday));
		AppDriver.click(v, R.id.iv_scan_code_accountid);
		// qr reads back the text the dialog encodes: the account ID here, and the mobile number
		// next.
		assertEquals("MK1003", qr());
		// Each QR dialog is dismissed so that shownDialog finds the next one.
		shownDialog().dismiss();
		AppDriver.click(v, R.id.iv_scan_code_mobile);
		assertEquals("08030000003", qr());
		shownDialog().dismiss();

		AppDriver.click(v, R.id.txt_profilelanding_changePhone);
		Screen<Activity_Add_Phone> phone = Screen.opened(main, Activity_Add_Phone.class);
		type(phone.root(), R.id.edtPhone, "08030000033");
		AppDriver.click(phone.root(), R.id.btnAddEmail);
		okDialog("Your phone number has been saved.");
		phone.finishInto(main);
		// The info view v shows the new number after the phone screen finishes.
		assertEquals("08030000033", text(v, R.id.txt_profilelanding_mobile));

		AppDriver.click(v, R.id.txt_profilelanding_changepic);
		Activity_Profile_Tab_Image picture = (Activity_Profile_Tab_Image) AppDriver.currentFragment(main);
		AppDriver.click(picture.getView(), R.id.btn_profile_changepic);
		// Change picture starts a chooser for a result, and the test answers it with an image
		// content URI.
		ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		AppDriver.settle();
		assertTrue(profile(main).contains("\"Photo\":\"content://media/external/images/media/7\""));
		// After the picture is saved, the app returns to the info tab.
		assertTrue(AppDriver.currentFragment(main) instanceof Activity_Profile_Tab_MainInfo);
	}

	/** The text the shown QR dialog encodes. */
	private static String qr() {
		// The first child of the dialog's content view holds the QR image; String.valueOf turns
		// its content description into the encoded text.
		View image = ((android.view.ViewGroup) shownDialog().findViewById(android.R.id.content)).getChildAt(0);
		return String.valueOf(image.getContentDescription());
	}
}
