/*
 * Sends requests through the app's request pipeline to the local backend: a customer registers,
 * posts a comment and then a reply, and the comment list comes back with the reply nested under
 * its parent. A second test points the backend URL system property at a missing page and then at a
 * closed port, and checks the WebServiceError that onFail receives. Every request goes through
 * call or fail, which hand a Listener to a new ApiManager and wait in AppDriver.waitFor until a
 * callback has fired.
 */
package com.rennonex.android.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CommentSubmitParser;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.model.CommentsListParser;
import com.rennonex.android.model.CommentsRecords;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.RegisterParser;
import com.rennonex.android.testing.AppDriver;
import com.twentyplov.markets.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.function.Consumer;

/**
 * Requests built by CustomRequestBodyBuilder, sent by the app's services (CommunicationManagerNew through ApiManager)
 * to the backend stand-in on 127.0.0.1 and parsed into their models; and the errors that reach the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunicationLayerTest {

	@Test
	public void commentAndReplyPostedThroughTheServicesAreListedNested() {
		AppDriver.backend();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String device = "test-device";
		// The phone number ends in System.nanoTime modulo 10,000,000, so it differs between runs;
		// a nanoTime ending in 1234567 gives 08071234567, and a smaller remainder gives a shorter
		// number with no padding.
		RegisterParser customer = (RegisterParser) call(activity, (api, l) -> api.getNocc_Register_Body(
				CustomRequestBodyBuilder.getRequestBody_Register(activity, "", "135790", "Ife", "Layer", "0807" + System.nanoTime() % 10000000, "156", "", "", ""), l));
		// The backend's message is the assertion text, so a refused registration shows its reason.
		assertTrue(customer.getMessage(), customer.getStatus());
		String token = customer.getToken();

		CommentSubmitParser posted = (CommentSubmitParser) call(activity, (api, l) -> api.submitComment(
				CustomRequestBodyBuilder.getRequestBody_SubmitItemComment(device, token, "VAlbumId", "61", "", "Layer comment"), l));
		assertEquals("Comment added", posted.getMessage());
		// Record 0 is relied on to be the comment just posted, and it must have no sub-records
		// yet.
		CommentsRecords mine = comments(activity, token).getRecords()[0];
		assertEquals("Layer comment", mine.getContent());
		assertEquals("Ife", mine.getCustomerInfo().getFirstName());
		assertEquals(0, mine.getSubRecords().length);

		// Passing the first comment's id in the argument that was empty for the first post makes
		// this a reply, and the backend answers with a different message.
		CommentSubmitParser reply = (CommentSubmitParser) call(activity, (api, l) -> api.submitComment(
				CustomRequestBodyBuilder.getRequestBody_SubmitItemComment(device, token, "VAlbumId", "61", mine.getCommentId(), "Layer reply"), l));
		assertEquals("Reply added", reply.getMessage());
		CommentsRecords again = comments(activity, token).getRecords()[0];
		// The reply adds no top-level record: the same comment is still first, now with the reply
		// as its first sub-record.
		assertEquals(mine.getCommentId(), again.getCommentId());
		assertEquals("Layer reply", again.getSubRecords()[0].getContent());
	}

	@Test
	public void httpErrorAndServerDownReachTheCallersOnFail() throws Exception {
		String backend = AppDriver.backend().url();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String serverError = activity.getString(R.string.error_msg_server_error);
		int closedPort;
		// Binding port 0 takes a free port from the OS; closing the socket right away leaves a
		// port that nothing listens on.
		try (ServerSocket s = new ServerSocket(0)) {
			closedPort = s.getLocalPort();
		}
		try {
			// a page the server does not have: HTTP 404
			System.setProperty(WebServiceConstants.BACKEND_URL_PROPERTY, backend.replace("iResponse.php", "missing.php"));
			WebServiceError notFound = fail(activity);
			assertEquals(404, notFound.getErrorCode());
			assertEquals(serverError, notFound.getDescription());
			// The same operation code is expected for the 404 and for the closed port.
			assertEquals(1158, notFound.getmOperationCode());
			// nothing listens
			System.setProperty(WebServiceConstants.BACKEND_URL_PROPERTY, "http://127.0.0.1:" + closedPort + "/shop/iResponse.php");
			WebServiceError down = fail(activity);
			assertEquals(serverError, down.getDescription());
			assertEquals(1158, down.getmOperationCode());
		} finally {
			// Restores the URL even when an assertion fails, so later tests in the same JVM reach
			// the backend again.
			System.setProperty(WebServiceConstants.BACKEND_URL_PROPERTY, backend);
		}
	}

	private static CommentsListParser comments(Activity activity, String token) {
		CommentsListParser list = (CommentsListParser) call(activity, (api, l) -> api.getArticalCommentsList(
				CustomRequestBodyBuilder.getRequestBody_ItemCommentsList("test-device", token, "VAlbumId", "61", "10", "1"), l));
		assertTrue(list.getStatus());
		return list;
	}

	private static WebServiceError fail(Activity activity) {
		// One-element arrays let the callbacks, which can only capture effectively final locals,
		// hand their results back.
		WebServiceError[] error = new WebServiceError[1];
		boolean[] success = new boolean[1];
		// onFail is overridden to keep the error; a success is only flagged so the wait ends and
		// the next assertion fails with a message.
		new ApiManager(activity).getArticalCommentsList(CustomRequestBodyBuilder.getRequestBody_ItemCommentsList("d", "t", "ArticleId", "1", "10", "1"),
				new Listener(m -> success[0] = true) {
					@Override
					public void onFail(WebServiceError e) {
						error[0] = e;
					}
				});
		AppDriver.waitFor("the error", () -> error[0] != null || success[0]);
		assertTrue("the call succeeded", error[0] != null);
		return error[0];
	}

	/** Sends one request through a new ApiManager and returns the model its onSuccess receives. */
	private static IModel call(Activity activity, java.util.function.BiConsumer<ApiManager, CommunicationManagerNew.CommunicationListnerNew> send) {
		IModel[] answer = new IModel[1];
		WebServiceError[] error = new WebServiceError[1];
		send.accept(new ApiManager(activity), new Listener(m -> answer[0] = m) {
			@Override
			public void onFail(WebServiceError e) {
				error[0] = e;
			}
		});
		// Waits for either outcome; a failure's description then becomes the message of the
		// assertion that fails.
		AppDriver.waitFor("the answer", () -> answer[0] != null || error[0] != null);
		assertTrue(String.valueOf(error[0] == null ? null : error[0].getDescription()), error[0] == null);
		return answer[0];
	}

	/**
	 * Turns the listener callbacks into one success consumer; onFail and the loading and retry
	 * callbacks do nothing unless an anonymous subclass overrides them.
	 */
	private static class Listener implements CommunicationManagerNew.CommunicationListnerNew {
		private final Consumer<IModel> success;

		Listener(Consumer<IModel> success) {
			this.success = success;
		}

		public void onStartLoading() {
		}

		/**
		 * The int code passed with the model is ignored.
		 */
		public void onSuccess(IModel model, int code) {
			success.accept(model);
		}

		public void onFail(WebServiceError e) {
		}

		public void OnNotConnected_TryAgainClicked() {
		}

		public void OnServerError_TryAgainClicked() {
		}
	}
}
