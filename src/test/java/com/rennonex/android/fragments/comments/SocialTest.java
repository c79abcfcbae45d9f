/*
 * Runs the app's social flows from its start: liking and commenting on articles, comments with
 * replies and likes, blocking and unblocking a liker, conversations with search, attachments and
 * replies, writing from contact us, reporting a company and the contact form of a scanned tag.
 * Before each test, the app's static state is reset so every test starts like a new process. New
 * customers come from the app's own register request in `register`. With `store`, that customer is
 * saved in preferences as a login saves it, so screens behave as logged in. The message dialogs
 * are read through the app's static `Logger.dialog` in `dialogOk`. Taps go through `tap`, which
 * refuses views that are not on screen.
 */
package com.rennonex.android.fragments.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.rennonex.android.MyApplication;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.downloads.AppDatabase;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.fragments.Activity_CompanyDetailPage;
import com.rennonex.android.fragments.Activity_CompanySubMenuNew;
import com.rennonex.android.fragments.Activity_ContactUs_New_Landing;
import com.rennonex.android.fragments.Activity_Profile_Landing;
import com.rennonex.android.fragments.Activity_ReportProfile;
import com.rennonex.android.fragments.Activity_Scan_ContactMe;
import com.rennonex.android.fragments.account.LoginSelectionFragment;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.RegisterParser;
import com.rennonex.android.model.ValidQrOwnerDetail;
import com.rennonex.android.testing.AppDriver;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialog;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The social jobs from the app's start against the backend stand-in: the like/comment bar (login prompt and return),
 * comments with replies (64, 65), likes (63), block/unblock (66), conversations (56), messages (57), message detail (58),
 * new message and reply (55), contact-us landing (59), report a profile (10) and the QR contact-me form (34).
 */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

	/** A fresh process: the app's statics as at its start. */
	@Before
	public void freshStart() throws Exception {
		// Robolectric runs all tests in one process, so these statics would otherwise carry the
		// last test's list, fragment and tab into the next one.
		SampleListFragment.records = null;
		SampleListFragment.isFirsttimeloded = false;
		SampleListFragment.fragment = null;
		MyApplication.selectedBottomTab = 0;
		// The database instance is cached in a private static field. Setting it to null through
		// reflection makes the app open a new one for this test's application.
		java.lang.reflect.Field db = AppDatabase.class.getDeclaredField("appDatabase");
		db.setAccessible(true);
		db.set(null, null);
		// Clears the last test's dialog, so `dialogOk` waits for a dialog from this test only.
		Logger.dialog = null;
	}

	@Test
	public void likeBarAsksForLoginThenLikesAndUnlikesAfterReturn() {
		SlidingContent main = AppDriver.startToMain();
		Activity_CompanyDetailPage detail = openArticle(main, "News", "Market opens on Saturdays");
		View screen = detail.getView();
		TextView likes = screen.findViewById(R.id.txtArticalLikes);
		View likeIcon = screen.findViewById(R.id.imgArticalLike);
		// When logged out, the counts are hidden and a like asks for a login, leading to the login
		// chooser.
		assertFalse("counts need a login", likes.isShown());
		tap(likeIcon);
		assertEquals(main.getString(R.string.strLoginValidation), dialogOk());
		assertTrue(AppDriver.currentFragment(main) instanceof LoginSelectionFragment);
		// The customer is registered without storing it, so the real login form is used. The app
		// must then return to the article that asked.
		login(main, register(main, false), PASSWORD);
		assertEquals("back on the page that asked", detail, AppDriver.currentFragment(main));
		AppDriver.waitFor("the counts", () -> likes.isShown() && screen.findViewById(R.id.txtArticalComments).isShown());
		int before = Integer.parseInt(likes.getText().toString());
		boolean liked = likeIcon.isSelected();
		tap(likeIcon);
		// The expected count follows the starting state. For example, with 5 likes and not yet
		// liked, it becomes 6; if already liked, it becomes 4. The second tap must restore 5.
		AppDriver.waitFor("the new count", () -> likes.getText().toString().equals(String.valueOf(before + (liked ? -1 : 1))));
		assertEquals(!liked, likeIcon.isSelected());
		tap(likeIcon);
		AppDriver.waitFor("the count back", () -> likes.getText().toString().equals(String.valueOf(before)));
		assertEquals(liked, likeIcon.isSelected());
	}

	@Test
	public void newCustomerPostsTwoCommentsAndAReplyAndSeesThemCounted() {
		SlidingContent main = AppDriver.startToMain();
		// With the customer stored, the article opens as logged in and no login prompt appears.
		register(main, true);
		Activity_CompanyDetailPage detail = openArticle(main, "News", "New collection centre in Ring Road");
		TextView count = detail.getView().findViewById(R.id.txtArticalComments);
		AppDriver.waitFor("the comment count", count::isShown);
		int before = Integer.parseInt(count.getText().toString());

		tap(detail.getView().findViewById(R.id.imgArticalComment));
		AddCommentFragment add = (AddCommentFragment) AppDriver.currentFragment(main);
		// An empty comment is refused with a toast, and the screen stays open.
		tap(add.getView().findViewById(R.id.btnSubmit));
		assertEquals("Please enter comment", ShadowToast.getTextOfLatestToast());
		submitComment(main, "First visit today");
		assertEquals(detail, AppDriver.currentFragment(main));

		// The comment list shows the newest comment first, as the check after the second comment
		// shows.
		tap(detail.getView().findViewById(R.id.llCommentsList));
		CommentsListFragment list = (CommentsListFragment) AppDriver.currentFragment(main);
		ViewGroup cells = list.getView().findViewById(R.id.llParent);
		AppDriver.waitFor("the comments", () -> cells.getChildCount() > 0);
		assertEquals("First visit today", text(cells.getChildAt(0), R.id.txtContent));
		assertEquals("Tola New", text(cells.getChildAt(0), R.id.txtTitle));

		tap(list.getView().findViewById(R.id.btnAddComment));
		submitComment(main, "Second visit");
		assertEquals(list, AppDriver.currentFragment(main));
		AppDriver.waitFor("the list drawn again", () -> cells.getChildCount() > 1 && "Second visit".equals(text(cells.getChildAt(0), R.id.txtContent)));
		View first = cells.getChildAt(1);
		assertEquals("First visit today", text(first, R.id.txtContent));

		// Tapping a comment's reply field opens the add-comment screen for a reply to that
		// comment. The reply then appears inside the comment's container.
		tap(first.findViewById(R.id.edtCommentReply));
		submitComment(main, "Welcome back");
		ViewGroup replies = first.findViewById(R.id.llContainer);
		AppDriver.waitFor("the reply under its comment", () -> replies.getChildCount() == 1);
		assertEquals("Welcome back", text(replies.getChildAt(0), R.id.txtContent));

		main.onBackPressed();
		AppDriver.settle();
		main.onBackPressed();
		AppDriver.settle();
		detail = openArticle(main, null, "New collection centre in Ring Road");
		TextView after = detail.getView().findViewById(R.id.txtArticalComments);
		// The article counts two comments and one reply, so the count must grow by 3. For example,
		// 4 becomes 7.
		AppDriver.waitFor("the new count", () -> after.getText().toString().equals(String.valueOf(before + 3)));
		tap(detail.getView().findViewById(R.id.llCommentsList));
		ViewGroup again = AppDriver.currentFragment(main).getView().findViewById(R.id.llParent);
		AppDriver.waitFor("the comments", () -> again.getChildCount() > 1);
		assertEquals("1 Reply", text(again.getChildAt(1), R.id.txtCommentCount));

		// a like on a comment, and who liked it
		View cell = again.getChildAt(0);
		// The newest comment gets one like from this customer, whose name is then the only row of
		// its likes list.
		tap(cell.findViewById(R.id.imgLike));
		AppDriver.waitFor("the comment's like", () -> "1".equals(text(cell, R.id.txtLikeCount)));
		assertTrue(cell.findViewById(R.id.imgLike).isSelected());
		tap(cell.findViewById(R.id.txtLikeCount));
		ListView likers = likesList(main);
		assertEquals(1, likers.getAdapter().getCount());
		assertEquals("Tola New", text(likers.getAdapter().getView(0, null, likers), R.id.txtTitle));
	}

	@Test
	public void likesListOpensACustomerToBlockAndUnblock_blockedCommentsHidden() {
		SlidingContent main = AppDriver.startToMain();
		register(main, true);
		Activity_CompanyDetailPage detail = openArticle(main, "News", "Market opens on Saturdays");
		View likeIcon = detail.getView().findViewById(R.id.imgArticalLike);
		TextView likes = detail.getView().findViewById(R.id.txtArticalLikes);
		AppDriver.waitFor("the likes", likes::isShown);
		// Liking adds this customer to the article's likes, next to the liker who is blocked
		// further down. A comment containing "Good news!" must be visible before the block.
		tap(likeIcon);
		AppDriver.waitFor("my like", likeIcon::isSelected);
		assertTrue(commentsOf(main, detail).contains("Good news!"));

		tap(detail.getView().findViewById(R.id.llLikeList));
		ListView likers = likesList(main);
		assertEquals("Tola New", text(likers.getAdapter().getView(0, null, likers), R.id.txtTitle));
		// my own entry offers no blocking
		openLiker(main, likers, "Tola New");
		assertEquals(View.GONE, AppDriver.currentFragment(main).getView().findViewById(R.id.btnBlock).getVisibility());
		main.onBackPressed();
		AppDriver.settle();

		// Blocking another liker confirms with a dialog and returns to the likes list. That
		// liker's comment then disappears from the comment list, and unblocking brings it back.
		openLiker(main, likers, "Bayo Ade");
		View block = AppDriver.currentFragment(main).getView();
		assertEquals("Bayo Ade", text(block, R.id.txt_profilename));
		assertEquals("Block", text(block, R.id.btnBlock));
		tap(block.findViewById(R.id.btnBlock));
		assertEquals("Successfully done.", dialogOk());
		// Only asserts that the likes screen came back with rows; the list itself is not used.
		ListView reloaded = likesList(main);
		main.onBackPressed();
		AppDriver.settle();
		assertFalse(commentsOf(main, detail).contains("Good news!"));

		tap(detail.getView().findViewById(R.id.llLikeList));
		openLiker(main, likesList(main), "Bayo Ade");
		block = AppDriver.currentFragment(main).getView();
		assertEquals("UnBlock", text(block, R.id.btnBlock));
		tap(block.findViewById(R.id.btnBlock));
		assertEquals("Successfully done.", dialogOk());
		likesList(main);
		main.onBackPressed();
		AppDriver.settle();
		assertTrue(commentsOf(main, detail).contains("Good news!"));
	}

	@Test
	public void conversationTabsSearchMessagesAttachmentAndReply() {
		SlidingContent main = AppDriver.startToMain();
		// Logs in with an existing account from the chooser. The login leads to the profile
		// landing, whose first summary row opens the conversation list.
		AppDriver.click(main.getWindow().getDecorView(), R.id.bottom_nav_login);
		login(main, "08030000001", "secret1");
		assertTrue(AppDriver.currentFragment(main) instanceof Activity_Profile_Landing);
		ListView summary = AppDriver.currentFragment(main).getView().findViewById(R.id.list);
		AppDriver.waitFor("the conversation summary", () -> summary.getAdapter() != null && summary.getAdapter().getCount() > 0);
		summary.performItemClick(summary.getAdapter().getView(0, null, summary), 0, 0);
		AppDriver.settle();
		Fragment conversations = AppDriver.currentFragment(main);
		assertTrue(String.valueOf(conversations), conversations instanceof ConversationListFragment);
		View screen = conversations.getView();
		ListView rows = screen.findViewById(R.id.list);
		// The third tab has no conversations and shows the empty text. The second tab has exactly
		// one.
		tap(screen.findViewById(R.id.txt_tab_3));
		AppDriver.waitFor("no closed conversations", screen.findViewById(R.id.txt_clist_nodata)::isShown);
		tap(screen.findViewById(R.id.txt_tab_2));
		AppDriver.waitFor("the answered conversation", () -> rows.isShown() && rows.getAdapter().getCount() == 1);
		assertFalse(screen.findViewById(R.id.txt_clist_nodata).isShown());
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("#C00001", text(row, R.id.txtTitle));
		assertEquals("Bodija Collection Centre", text(row, R.id.txtSubTitle));
		assertEquals("Answered", text(row, R.id.txtStatus));
		((TextView) screen.findViewById(R.id.edt_clist_search)).setText("ring road");
		assertEquals(0, rows.getAdapter().getCount());
		((TextView) screen.findViewById(R.id.edt_clist_search)).setText("bodija");
		assertEquals(1, rows.getAdapter().getCount());

		clickRow(rows, "#C00001");
		View messages = AppDriver.currentFragment(main).getView();
		assertEquals("#C00001 - Messages:", text(messages, R.id.txtListTitle));
		ListView list = messages.findViewById(R.id.list);
		AppDriver.waitFor("the messages", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
		// Row 1 is the staff message with an attachment, and row 0 has none.
		View staff = list.getAdapter().getView(1, null, list);
		assertEquals("Bodija Collection Centre", text(staff, R.id.txtTitle));
		assertEquals(View.VISIBLE, staff.findViewById(R.id.imgAttachment).getVisibility());
		assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.imgAttachment).getVisibility());

		clickRow(list, "See the attached hours.");
		Fragment detail = AppDriver.currentFragment(main);
		assertTrue(String.valueOf(detail), detail instanceof MessageDetailFragment);
		assertEquals("Any day the centre is open. See the attached hours.", text(detail.getView(), R.id.txtContent));
		ViewGroup files = detail.getView().findViewById(R.id.llContent);
		assertEquals(1, files.getChildCount());
		// Tapping the file starts the download service. Running it here leads to the downloads
		// screen and a request for a PDF viewer. Two back presses then return to the message list.
		tap(files.getChildAt(0));
		runStartedService(com.rennonex.android.downloads.DownloadManager.class);
		AppDriver.waitFor("the downloads screen", () -> AppDriver.currentFragment(main) != detail);
		Intent viewer = shadowOf(main).getNextStartedActivity();
		assertEquals("application/pdf", viewer.getType());
		main.onBackPressed();
		AppDriver.settle();
		assertEquals(detail, AppDriver.currentFragment(main));
		main.onBackPressed();
		AppDriver.settle();

		// On the message list, this button opens the reply screen. A reply hides the subject
		// field, and an empty message is refused with a toast.
		tap(messages.findViewById(R.id.btn_add_remove_favourite));
		View reply = AppDriver.currentFragment(main).getView();
		assertFalse(reply.findViewById(R.id.txtSubject).isShown());
		tap(reply.findViewById(R.id.btnSend));
		assertEquals("Please enter your message.", ShadowToast.getTextOfLatestToast());
		((TextView) reply.findViewById(R.id.edtMessage)).setText("Thank you, I will come on Friday.");
		tap(reply.findViewById(R.id.btnSend));
		assertEquals("Your message has been sent.", dialogOk());
		ListView again = AppDriver.currentFragment(main).getView().findViewById(R.id.list);
		assertEquals(list, again);
		// The reply is expected in the last row of the same list, read again until it shows.
		AppDriver.waitFor("my reply in the conversation", () -> shows(again.getAdapter().getView(again.getAdapter().getCount() - 1, null, again), "Thank you, I will come on Friday."));
	}

	@Test
	public void newCustomerWritesFromContactUsAndFindsTheConversation() {
		SlidingContent main = AppDriver.startToMain();
		// Writing from contact us first needs a login. After a stored registration, the same tap
		// opens the new-message form.
		openHomeMenu(main, "Contact Us");
		tap(AppDriver.currentFragment(main).getView().findViewById(R.id.txtContactUsGeneral));
		assertEquals(main.getString(R.string.strLoginValidation), dialogOk());
		assertTrue(AppDriver.currentFragment(main) instanceof LoginSelectionFragment);
		register(main, true);
		AppDriver.click(main.getWindow().getDecorView(), R.id.bottom_nav_home);
		openHomeMenu(main, "Contact Us");
		tap(AppDriver.currentFragment(main).getView().findViewById(R.id.txtContactUsGeneral));
		Fragment write = AppDriver.currentFragment(main);
		assertTrue(String.valueOf(write), write instanceof NewMessageFragment);
		((TextView) write.getView().findViewById(R.id.edtMessage)).setText("Do you deliver to Ogbomoso?");
		tap(write.getView().findViewById(R.id.btnSend));
		assertEquals("Please choose a subject.", ShadowToast.getTextOfLatestToast());
		tap(write.getView().findViewById(R.id.txtSubject));
		// The subject picker is an `AlertDialog` with two items. Its list is clicked at position 0
		// without a row view, and the first item must fill the subject field.
		AlertDialog subjects = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(2, subjects.getListView().getAdapter().getCount());
		subjects.getListView().performItemClick(null, 0, 0);
		AppDriver.settle();
		assertEquals("General question", text(write.getView(), R.id.txtSubject));
		tap(write.getView().findViewById(R.id.btnSend));
		assertEquals("Your message has been sent.", dialogOk());

		AppDriver.click(main.getWindow().getDecorView(), R.id.bottom_nav_login);
		ListView summary = AppDriver.currentFragment(main).getView().findViewById(R.id.list);
		AppDriver.waitFor("the conversation summary", () -> summary.getAdapter() != null && summary.getAdapter().getCount() > 0);
		summary.performItemClick(summary.getAdapter().getView(0, null, summary), 0, 0);
		AppDriver.settle();
		ListView rows = AppDriver.currentFragment(main).getView().findViewById(R.id.list);
		// A new customer has exactly one conversation, the one just written. It is open and holds
		// the sent text as its only message.
		AppDriver.waitFor("my open conversation", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		assertEquals("Open", text(rows.getAdapter().getView(0, null, rows), R.id.txtStatus));
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		AppDriver.settle();
		ListView list = AppDriver.currentFragment(main).getView().findViewById(R.id.list);
		AppDriver.waitFor("my message", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		View mine = list.getAdapter().getView(0, null, list);
		assertEquals("Tola New", text(mine, R.id.txtTitle));
		assertEquals("Do you deliver to Ogbomoso?", text(mine, R.id.txtStatus));
	}

	@Test
	public void reportACompanyFromItsRowOptions() {
		SlidingContent main = AppDriver.startToMain();
		openHomeMenu(main, "Home");
		ListView companies = AppDriver.currentFragment(main).getView().findViewById(R.id.list_companylist);
		AppDriver.waitFor("the companies", () -> companies.getAdapter() != null && companies.getAdapter().getCount() > 0);
		// The row is looked up by the company's title, because the list's order is not fixed by
		// this test.
		View row = null;
		for (int i = 0; row == null && i < companies.getAdapter().getCount(); i++) {
			View r = companies.getAdapter().getView(i, null, companies);
			if ("Ring Road Collection Centre".equals(text(r, R.id.tv_clist_title))) row = r;
		}
		// The row's site icon opens an options dialog, and its Report row opens the report screen.
		row.findViewById(R.id.iv_clist_site).performClick();
		clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.list_optionmenu), "Report");
		Fragment report = AppDriver.currentFragment(main);
		assertTrue(String.valueOf(report), report instanceof Activity_ReportProfile);
		ListView reasons = report.getView().findViewById(R.id.list_report_profile);
		// Three reasons are offered. Submitting with none checked is refused with a toast; with
		// the third checked and a note, the screen closes and thanks the user by toast.
		AppDriver.waitFor("the reasons", () -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 3);
		tap(report.getView().findViewById(R.id.btn_reportprofile_submit));
		assertEquals("Select reason for report profile.", ShadowToast.getTextOfLatestToast());
		reasons.getAdapter().getView(2, null, reasons).findViewById(R.id.checkbox).performClick();
		((TextView) report.getView().findViewById(R.id.edt_reportprofile_note)).setText("They took my money.");
		tap(report.getView().findViewById(R.id.btn_reportprofile_submit));
		AppDriver.waitFor("the report to close", () -> AppDriver.currentFragment(main) != report);
		assertEquals("Thank you. Your report has been sent.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scannedTagOpensTheContactMeFormThatReachesTheOwner() {
		SlidingContent main = AppDriver.startToMain();
		ValidQrOwnerDetail[] owner = new ValidQrOwnerDetail[1];
		// The tag is validated with the app's own request, and the owner it returns is handed to
		// the contact form under the key the form reads.
		new ApiManager(main).validateQRCode(CustomRequestBodyBuilder.getString_ValidateQRCode("MK-TAG-0501"), new Listener() {
			public void onSuccess(IModel model, int code) {
				owner[0] = (ValidQrOwnerDetail) model;
			}
		});
		AppDriver.waitFor("the tag's owner", () -> owner[0] != null);
		Bundle args = new Bundle();
		args.putSerializable("object", owner[0]);
		main.OpenCompanyListing(args, SlidingContent.FRAGMENT_LOST_FOUND_MESSAGE);
		AppDriver.settle();
		Fragment form = AppDriver.currentFragment(main);
		assertTrue(String.valueOf(form), form instanceof Activity_Scan_ContactMe);
		View v = form.getView();
		((TextView) v.findViewById(R.id.edt_scan_contactme_name)).setText("Sade Finder");
		tap(v.findViewById(R.id.btn_contactme_submit));
		// A name alone is refused with a phone toast. The country is then chosen from the app's
		// list dialog by its shown text.
		assertEquals("Enter phone", ShadowToast.getTextOfLatestToast());
		((TextView) v.findViewById(R.id.edt_scan_contactme_phone)).setText("08035556666");
		((TextView) v.findViewById(R.id.edt_scan_contactme_note)).setText("I found your bag at the market.");
		tap(v.findViewById(R.id.edt_scan_contactme_country));
		clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.list_advancesearch), "Ghana");
		assertEquals("Ghana", text(v, R.id.edt_scan_contactme_country));
		tap(v.findViewById(R.id.btn_contactme_submit));
		assertEquals("Your message has been sent to Ada.", dialogOk());
		// After the owner is reached, the app shows the section list fragment.
		assertTrue(String.valueOf(AppDriver.currentFragment(main)), AppDriver.currentFragment(main) instanceof SampleListFragment);
	}

	// ---- helpers ----

	/** A listener of the app's requests that takes only the answer. */
	private abstract static class Listener implements CommunicationManagerNew.CommunicationListnerNew {
		public void onStartLoading() {}
		public void onFail(WebServiceError error) {}
		public void OnNotConnected_TryAgainClicked() {}
		public void OnServerError_TryAgainClicked() {}
	}

	/** From the login chooser: the customer login form, filled and sent, and the OK of its answer. */
	private static void login(SlidingContent main, String phone, String password) {
		tap(AppDriver.currentFragment(main).getView().findViewById(R.id.txt_guest_login));
		((TextView) main.findViewById(R.id.edt_login_phone)).setText(phone);
		((TextView) main.findViewById(R.id.edt_login_password)).setText(password);
		tap(main.findViewById(R.id.btn_login));
		dialogOk();
	}

	/** The service the app started, run as the system runs it. */
	private static void runStartedService(Class<? extends android.app.Service> cls) {
		Intent started = shadowOf(AppDriver.app()).getNextStartedService();
		assertEquals(cls.getName(), started.getComponent().getClassName());
		Robolectric.buildService(cls, started).create().startCommand(0, 1);
	}

	/** The likes screen shown, once its rows are in. */
	private static ListView likesList(SlidingContent main) {
		Fragment f = AppDriver.currentFragment(main);
		assertTrue(String.valueOf(f), f instanceof LikesListFragment);
		ListView list = f.getView().findViewById(R.id.listView);
		AppDriver.waitFor("the likes", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/** Taps the photo of the liker of this name: the customer's screen opens. */
	private static void openLiker(SlidingContent main, ListView likers, String name) {
		for (int i = 0; i < likers.getAdapter().getCount(); i++) {
			View row = likers.getAdapter().getView(i, null, likers);
			if (name.equals(text(row, R.id.txtTitle))) {
				row.findViewById(R.id.imgPic).performClick();
				AppDriver.settle();
				assertTrue(AppDriver.currentFragment(main) instanceof BlockCustomerFragment);
				return;
			}
		}
		throw new AssertionError("no liker " + name);
	}

	/** Opens the comments of the detail page and returns their texts; back on the detail page after. */
	private static List<String> commentsOf(SlidingContent main, Fragment detail) {
		tap(detail.getView().findViewById(R.id.llCommentsList));
		Fragment f = AppDriver.currentFragment(main);
		ViewGroup cells = f.getView().findViewById(R.id.llParent);
		TextView none = f.getView().findViewById(R.id.txt_clist_nodata);
		AppDriver.waitFor("the comments", () -> cells.getChildCount() > 0 || none.isShown());
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < cells.getChildCount(); i++) texts.add(text(cells.getChildAt(i), R.id.txtContent));
		main.onBackPressed();
		AppDriver.settle();
		return texts;
	}

	/**
	 * Asserts the add-comment screen is current, types, sends and confirms the app's answer
	 * dialog.
	 */
	private static void submitComment(SlidingContent main, String text) {
		Fragment add = AppDriver.currentFragment(main);
		assertTrue(String.valueOf(add), add instanceof AddCommentFragment);
		((TextView) add.getView().findViewById(R.id.edtComment)).setText(text);
		tap(add.getView().findViewById(R.id.btnSubmit));
		dialogOk();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** A tap as the user makes it: only on a view that shows. */
	private static void tap(View v) {
		assertTrue("not shown: " + v.getResources().getResourceEntryName(v.getId()), v.isShown());
		v.performClick();
		AppDriver.settle();
	}

	/**
	 * Used for both registration and the later login, so a registered customer can sign in.
	 */
	private static final String PASSWORD = "246810";
	private static int customers;

	/**
	 * A new customer, registered through the app's own register request; with store, kept as the app's login keeps it.
	 * Returns the telephone.
	 */
	private static String register(SlidingContent main, boolean store) {
		// The phone number must be new to the server. It joins "0809", the nanosecond clock modulo
		// 10,000,000, and a counter. For example, a clock ending 1234567 with counter 0 gives
		// 080912345670, and the counter keeps two calls in the same tick apart.
		String phone = "0809" + (System.nanoTime() % 10000000) + (customers++);
		RegisterParser[] answer = new RegisterParser[1];
		// Registers with the first name Tola and the last name New. The comment tests later expect
		// that name.
		new ApiManager(main).getNocc_Register_Body(CustomRequestBodyBuilder.getRequestBody_Register(main, "", PASSWORD, "Tola", "New", phone, "156", "", "", ""), new Listener() {
			public void onSuccess(IModel model, int code) {
				answer[0] = (RegisterParser) model;
			}
		});
		AppDriver.waitFor("the registration", () -> answer[0] != null);
		// A refused registration fails the test with the server's message.
		assertTrue(answer[0].getMessage(), answer[0].getStatus());
		// The token from the answer is put into the customer info before it is saved. The same
		// JSON goes under the profile and location keys, along with the customer type.
		// `updateType` comes after the writes, so it reads them.
		if (store) {
			CustomerInfo info = answer[0].getCustomerInfo();
			info.setToken(answer[0].getToken());
			String json = new Gson().toJson(info);
			PreferenceConnector.writeString(main, "PROVEAM_PROFILE", json);
			PreferenceConnector.writeString(main, "PROVEAM_PROFILE_TYPE", BaseActivity.UserType.CUSTOMER.toString());
			PreferenceConnector.writeString(main, "PROVEAM_PROFILE_LOCATIONUPDATE", json);
			main.updateType();
		}
		return phone;
	}

	/** Home grid → the section (menu) → the article; with a null menu, from the section list already shown. */
	private static Activity_CompanyDetailPage openArticle(SlidingContent main, String menu, String title) {
		if (menu != null) openHomeMenu(main, menu);
		Fragment list = AppDriver.currentFragment(main);
		assertTrue(String.valueOf(list), list instanceof Activity_CompanySubMenuNew);
		AdapterView<?> grid = list.getView().findViewById(R.id.grid_clist_menu);
		AppDriver.waitFor("the section list", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		clickRow(grid, title);
		Fragment f = AppDriver.currentFragment(main);
		assertTrue(String.valueOf(f), f instanceof Activity_CompanyDetailPage);
		return (Activity_CompanyDetailPage) f;
	}

	/** Taps the home-grid cell (or the header cell) that shows this title. */
	private static void openHomeMenu(SlidingContent main, String title) {
		AdapterView<?> grid = main.findViewById(R.id.gridview);
		AppDriver.waitFor("the home grid", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		TextView header = main.findViewById(R.id.txt_gridfirst);
		if (header != null && header.isShown() && title.equals(header.getText().toString())) {
			((View) main.findViewById(R.id.lay_gridfirstitem)).performClick();
		} else {
			clickRow(grid, title);
		}
		AppDriver.settle();
	}

	/** Taps the row of an adapter view whose views show this text. */
	private static void clickRow(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (shows(row, text)) {
				list.performItemClick(row, i, list.getAdapter().getItemId(i));
				AppDriver.settle();
				return;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	/**
	 * Searches depth-first through the view tree. It is a case-sensitive substring match on each
	 * text view.
	 */
	private static boolean shows(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
		}
		return false;
	}

	/** Waits for the app's message dialog, taps its OK and returns the message shown. */
	private static String dialogOk() {
		AppDriver.waitFor("a dialog", () -> Logger.dialog != null && Logger.dialog.isShowing());
		MyDialog d = Logger.dialog;
		String message = ((TextView) d.findViewById(R.id.mydialog_message)).getText().toString();
		d.findViewById(R.id.txt_mydialog_ok).performClick();
		AppDriver.settle();
		assertTrue("the dialog stayed open", !d.isShowing());
		return message;
	}
}
