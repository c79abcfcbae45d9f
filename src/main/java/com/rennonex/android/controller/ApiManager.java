/*
 * Turns each screen request into one web-service call and relays its outcome back to the caller.
 * Every public request method first stores the caller's listener in the single shared field
 * mCallbackListener. It then builds a CommunicationManagerNew subclass from the stored Activity,
 * the body (and, for most string variants, a module name) and this object as the
 * IWebServiceCallback, sets an operation code and calls execute. The three callback methods at the
 * end forward start, success and failure to whichever listener is in that field when they run, so
 * when requests overlap, all their callbacks go to the listener stored last.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.CommunicationManagerNew.CommunicationListnerNew;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.OperationIds;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.IModel;
import com.rennonex.android.utils.Logger;

import okhttp3.RequestBody;

/**
 * Serves as the one IWebServiceCallback for every service it creates. onSuccess hands the listener
 * an operation code along with the model, so one listener can handle several requests that share a
 * service class, such as getReportItRepports and getReportItMyRepports.
 */
public class ApiManager implements IWebServiceCallback {

	/**
	 * Replaced on every request call. The request methods take a raw CommunicationListnerNew,
	 * which Java accepts here as an unchecked assignment to this IModel-typed field. A null
	 * listener is allowed: each callback below checks for null and then does nothing.
	 */
	private CommunicationListnerNew<IModel> mCallbackListener;
	/**
	 * Handed unchanged to every service constructor; it is set once in the constructor and never
	 * replaced, so one instance always works against the same Activity.
	 */
	private Activity context;

	/**
	 * Starts false; its only writer is needToSaveData(boolean).
	 */
	private boolean needToSaveData = false;

	/**
	 * Stores the Activity only; no request runs until one of the methods below is called, and the
	 * same instance can issue any number of requests.
	 */
	public ApiManager(Activity context) {
		this.context = context;
	}

	public void getMainMenu(RequestBody body,
							CommunicationListnerNew mCallbackListener) {
		// The listener is stored before execute so that any callback the service raises,
		// onStartLoading included, finds this listener rather than one left from an earlier
		// request.
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new MenuListingWebService(context, body, this);
		// The code is set after construction and before execute. The service object is held only
		// in a local variable, so after execute this class keeps no reference to it.
		cmn.setOperationCode(OperationIds.NOCC_MAIN_MENU);
		cmn.execute();
	}

	public void getSubmenu(RequestBody body,
						   CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new SubmenuWebService(context, body, this);
		cmn.setOperationCode(OperationIds.NOCC_SUBMENU);
		cmn.execute();
	}

	public void getBannerListing(RequestBody body,
								 CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new BannerListingWebService(context, body, this);
		cmn.setOperationCode(OperationIds.NOCC_BANNER_LISTING);
		cmn.execute();
	}

	/**
	 * Unlike its neighbours, the operation code comes from the caller, so the same
	 * ProfileListingWebService request can be tagged with whatever code the caller picks. For
	 * example, two screens passing two different codes can tell their profile lists apart in
	 * onSuccess.
	 */
	public void getProfileList(RequestBody body,
							   CommunicationListnerNew mCallbackListener, int operationCode) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new ProfileListingWebService(context, body, this);
		cmn.setOperationCode(operationCode);
		cmn.execute();
	}

	/**
	 * Its own service and NOCC_SUBMENU_CATDD code keep it apart from getSubmenu, although both
	 * fetch submenu data through a RequestBody.
	 */
	public void getSubmenu_CatDD(RequestBody body,
								 CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new SubmenuCatDDWebService(context, body, this);
		cmn.setOperationCode(OperationIds.NOCC_SUBMENU_CATDD);
		cmn.execute();
	}

	/**
	 * One RequestBody request here covers the country, state, city and area listing in a single
	 * service. The getNocc_Country, getNocc_State, getNocc_City and getNocc_Area methods further
	 * down are separate string-body requests with their own services and codes.
	 */
	public void getCountryStateCityAreaList(RequestBody body,
											CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new CountryStateCityAreaListingWebService(context, body, this);
		cmn.setOperationCode(OperationIds.NOCC_COUNTRYSTATE_LISTING);
		cmn.execute();
	}

	public void getCommonMessages(RequestBody body,
								  CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new CommonMessagesWebService(context, body, this);
		cmn.setOperationCode(OperationIds.NOCC_COMMON_MESSAGES);
		cmn.execute();
	}

	public void getLanguages(RequestBody body,
							 CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new LanguagesWebService(context, body, this);
		cmn.setOperationCode(OperationIds.LANGUAGE_LIST);
		cmn.execute();
	}

	public void getTranslateWordList(RequestBody body,
									 CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new TranslateWordListWebService(context, body, this);
		cmn.setOperationCode(OperationIds.NOCC_TRANSLATE_WORD_LIST);
		cmn.execute();
	}

	/**
	 * Submitting a report category and fetching the categories use separate services and codes.
	 * The submit result comes back through the same onSuccess path as the fetches and is told
	 * apart only by its code.
	 */
	public void submitProfileReportCategory(RequestBody body,
											CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new SubmitProfileReportCategoryWebService(context, body, this);
		cmn.setOperationCode(OperationIds.NOCC_SUBMIT_PROFILE_REPORT_CATEGORY);
		cmn.execute();
	}

	public void getProfileReportCategory(RequestBody body,
										 CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new ProfileReportCategoryWebService(context, body, this);
		cmn.setOperationCode(OperationIds.NOCC_PROFILE_REPORT_CATEGORY);
		cmn.execute();
	}

	public void getReportItCategory(RequestBody body,
									CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new ReportItGetCategoryWebService(context, body, this);
		cmn.setOperationCode(OperationIds.REPORTIT_GET_CATEGORY);
		cmn.execute();
	}

	public void registerPushToken(RequestBody body,
								  CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new RegisterPushTokenWebService(context, body, this);
		// Uses the literal 1200 instead of an OperationIds constant, so this request does not show
		// up among the usages of OperationIds.
		cmn.setOperationCode(1200);
		cmn.execute();
	}

	public void getReportItPredefine(RequestBody body,
									 CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new ReportItGetPredefineTextWebService(context, body, this);
		cmn.setOperationCode(OperationIds.REPORTIT_GET_PREDEFINE);
		cmn.execute();
	}

	/**
	 * This method and getReportItMyRepports both build ReportItGetReportsTextWebService from a
	 * RequestBody. Only the operation code differs: REPORTIT_GET_REPORTS here,
	 * REPORTIT_GET_MYREPORTS below.
	 */
	public void getReportItRepports(RequestBody body,
									CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new ReportItGetReportsTextWebService(context, body, this);
		cmn.setOperationCode(OperationIds.REPORTIT_GET_REPORTS);
		cmn.execute();
	}

	public void getReportItMyRepports(RequestBody body,
									  CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new ReportItGetReportsTextWebService(context, body, this);
		cmn.setOperationCode(OperationIds.REPORTIT_GET_MYREPORTS);
		cmn.execute();
	}

	public void getMainContactUsDepartment(RequestBody body,
										   CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new MainContactUsDepartmentWebService(context, body, this);
		cmn.setOperationCode(OperationIds.NOCC_CONTACT_US_DEPARTMENT);
		cmn.execute();
	}

	public void getMainContactUs(RequestBody body,
								 CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new MainContactUsWebService(context, body, this);
		cmn.setOperationCode(OperationIds.NOCC_CONTACT_US);
		cmn.execute();
	}

	/**
	 * getMenuPhotoVideo and getMenuPhotoVideoSubmenu use two services and two codes,
	 * PHOTO_VIDEO_MENU and PHOTO_VIDEO_SUBMENU, so the menu and its submenu can share one listener
	 * and still be separated.
	 */
	public void getMenuPhotoVideo(RequestBody body,
								  CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new SubmenuPhotoVideoWebService(context, body, this);
		cmn.setOperationCode(OperationIds.PHOTO_VIDEO_MENU);
		cmn.execute();
	}

	public void getMenuPhotoVideoSubmenu(RequestBody body,
										 CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new SubmenuPhotoVideoSubmenuWebService(context, body, this);
		cmn.setOperationCode(OperationIds.PHOTO_VIDEO_SUBMENU);
		cmn.execute();
	}

	public void getMenuEventDates(RequestBody body,
								  CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new SubmenuEventDatesWebService(context, body, this);
		cmn.setOperationCode(OperationIds.EVENT_DATES);
		cmn.execute();
	}

	public void getMenuPdfSubmenu(RequestBody body,
								  CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new SubmenuPdfSubmenuWebService(context, body, this);
		// Sets the literal 2001, the same code getMenuAudioSubmenu sets for a different service
		// class, so this code alone does not say which of the two requests ran.
		cmn.setOperationCode(2001);
		cmn.execute();
	}

	public void getMenuAudioSubmenu(RequestBody body,
									CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new SubmenuAudioSubmenuWebService(context, body, this);
		// Same literal 2001 as getMenuPdfSubmenu; a listener that serves both needs some other way
		// than the code to tell the results apart.
		cmn.setOperationCode(2001);
		cmn.execute();
	}

	/**
	 * The String-body variants also take a module name, which is passed to the service along with
	 * the body. The RequestBody variant below uses the same service class and operation code without a
	 * module name.
	 */
	public void getNocc_Register(String body,
								 CommunicationListnerNew mCallbackListener, String module) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new RegisterWebService(context, module,
				body, this);
		cmn.setOperationCode(OperationIds.NOCC_NEW_REGISTER);
		cmn.execute();
	}

	public void getNocc_RegisterPart2(String body,
									  CommunicationListnerNew mCallbackListener, String module) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new RegisterWebServicePart2(context,
				module, body, this);
		cmn.setOperationCode(OperationIds.AFFON_REGISTRATIOn_PART_2);
		cmn.execute();
	}

	/**
	 * Same service and code 1102 as getNocc_Register, but built from a RequestBody rather than a
	 * string body and module name.
	 */
	public void getNocc_Register_Body(RequestBody body,
									  CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new RegisterWebService(context, body,
				this);
		cmn.setOperationCode(OperationIds.NOCC_NEW_REGISTER);
		cmn.execute();
	}

	/**
	 * The module name is supplied by the caller rather than fixed here. getNocc_CheckLoginPin
	 * reuses the same LoginWebService with a fixed "checkPin" module.
	 */
	public void getNocc_Login(String body,
							  CommunicationListnerNew mCallbackListener, String module) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new LoginWebService(context, module, body,
				this);
		cmn.setOperationCode(OperationIds.NOCC_NEW_LOGIN);
		cmn.execute();
	}

	/**
	 * Same service and code 1101 as getNocc_Login, built from a RequestBody without a module name.
	 */
	public void getNocc_Login_Body(RequestBody body,
								   CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new LoginWebService(context, body, this);
		cmn.setOperationCode(OperationIds.NOCC_NEW_LOGIN);
		cmn.execute();
	}

	/**
	 * From here on the module name for the string variants is fixed in code ("getCountry" here),
	 * and the caller supplies only the body string.
	 */
	public void getNocc_Country(String body,
								CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new NoccCountryWebService(context, "getCountry",
				body, this);
		cmn.setOperationCode(OperationIds.NOCC_NEW_COUNTRY);
		cmn.execute();
	}

	public void getNocc_State(String body,
							  CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new NoccStateWebService(context, "getStateId",
				body, this);
		cmn.setOperationCode(OperationIds.NOCC_NEW_STATE);
		cmn.execute();
	}

	/**
	 * Builds the same NoccStateWebService with the same NOCC_NEW_STATE code as getNocc_State. Only
	 * the module string differs, "shop_state" instead of "getStateId", so the two results share
	 * one code.
	 */
	public void getNocc_ShopState(String body,
								  CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new NoccStateWebService(context, "shop_state",
				body, this);
		cmn.setOperationCode(OperationIds.NOCC_NEW_STATE);
		cmn.execute();
	}

	/**
	 * The fixed module is "getCityId"; getNocc_Area below follows the same pattern with
	 * "getAreaId" and its own service and code.
	 */
	public void getNocc_City(String body,
							 CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new NoccCityWebService(context, "getCityId",
				body, this);
		cmn.setOperationCode(OperationIds.NOCC_NEW_CITY);
		cmn.execute();
	}

	public void getNocc_Area(String body,
							 CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new NoccAreaWebService(context, "getAreaId",
				body, this);
		cmn.setOperationCode(OperationIds.NOCC_NEW_AREA);
		cmn.execute();
	}

	public void getNocc_ChangePassword_Body(RequestBody body,
			CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new NoccChangePasswordWebService(context,
				body, this);
		cmn.setOperationCode(OperationIds.NOCC_NEW_UPDATE_PASSWORD);
		cmn.execute();
	}

	public void getNocc_MemberGroup(String body,
									CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new AffonMemberGroupWebService(context,
				"memGroup", body, this);
		cmn.setOperationCode(OperationIds.AFFON_MEMBER_GROUP);
		cmn.execute();
	}

	/**
	 * Likes, comment count, like list, comment list and comment submit each have their own service
	 * class and ARTICAL_ code, so all five can run through one listener and be separated by code.
	 */
	public void getArticalLikes(RequestBody body,
								CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new GetItemLikesWebService(context, body,
				this);
		cmn.setOperationCode(OperationIds.ARTICAL_LIKE);
		cmn.execute();
	}

	public void getArticalCommentCount(RequestBody body,
									   CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new GetArticalCommentCountWebService(
				context, body, this);
		cmn.setOperationCode(OperationIds.ARTICAL_COMMENT_COUNT);
		cmn.execute();
	}

	public void getArticalLikesList(RequestBody body,
									CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new GetItemLikesListWebService(context,
				body, this);
		cmn.setOperationCode(OperationIds.ARTICAL_LIKE_LIST);
		cmn.execute();
	}

	public void getArticalCommentsList(RequestBody body,
									   CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new GetItemCommentsListWebService(
				context, body, this);
		cmn.setOperationCode(OperationIds.ARTICAL_COMMENTS_LIST);
		cmn.execute();
	}

	public void submitComment(RequestBody body,
							  CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new SubmitCommentWebService(context,
				body, this);
		cmn.setOperationCode(OperationIds.ARTICAL_COMMENT_SUBMIT);
		cmn.execute();
	}

	/**
	 * The conversation requests are four distinct services with four distinct codes: full message
	 * list, specific message list, subject and summary.
	 */
	public void getNocc_GetConversationMessageList_Body(RequestBody body,
			CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new ConversationMessageListWebService(
				context, body, this);
		cmn.setOperationCode(OperationIds.CONVERSATION_MESSAGE_LIST);
		cmn.execute();
	}

	public void getNocc_GetConversationMessageList_Specific_Body(
			RequestBody body, CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new ConversationMessageListSpecificWebService(
				context, body, this);
		cmn.setOperationCode(OperationIds.CONVERSATION_MESSAGE_LIST_SPECIFIC);
		cmn.execute();
	}

	public void getNocc_ConversationMessage_Body(RequestBody body,
			CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new ConversationSubjectWebService(
				context, body, this);
		cmn.setOperationCode(OperationIds.CONVERSATION_SUBJECT);
		cmn.execute();
	}

	public void getNocc_GetConversationSummary_Body(RequestBody body,
			CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new ConversationSummaryWebService(
				context, body, this);
		cmn.setOperationCode(OperationIds.CONVERSATION_SUMMARY);
		cmn.execute();
	}

	/**
	 * Logout is RequestBody only; no module string is passed, unlike getNocc_Login, which takes
	 * one from the caller.
	 */
	public void getNocc_Logout_Body(RequestBody body,
			CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new LogoutWebService(context, body, this);
		cmn.setOperationCode(OperationIds.NOCC_NEW_LOGOUT);
		cmn.execute();

	}

	/**
	 * Module names for the TagNg string requests are fixed inside each method: "lfMessage" here,
	 * and "agentPin", "validateRCode", "validateQR" and "lfInbox" further down.
	 */
	public void getNocc_ScanCodeContactme(String body,
			CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new TagNgScanCodeContactMeWebService(
				context, "lfMessage", body, this);
		cmn.setOperationCode(OperationIds.TAGNG_LOST_FOUND_SCANCODE_CONTACTME);
		cmn.execute();
	}

	/**
	 * The module name comes from the caller. The RequestBody overload below builds the same service
	 * and code 1135 without one.
	 */
	public void getNocc_ForgotPassword(String body,
			CommunicationListnerNew mCallbackListener, String module) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new TagNgForgotPasswordWebService(
				context, module, body, this);
		cmn.setOperationCode(OperationIds.TAGNG_FORGOTPASS);
		cmn.execute();
	}

	public void getNocc_ForgotPassword_Body(RequestBody body,
			CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new TagNgForgotPasswordWebService(
				context, body, this);
		cmn.setOperationCode(OperationIds.TAGNG_FORGOTPASS);
		cmn.execute();
	}

	/**
	 * Fixed module "title"; the body string is passed on as given, with no encoding or checking in
	 * this class.
	 */
	public void getNocc_Nametitle(String body,
			CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new NameTitleWebService(context, "title",
				body, this);
		cmn.setOperationCode(OperationIds.NOCC_NEW_NAMETITLE);
		cmn.execute();
	}

	/**
	 * Fixed module "getkey" with its own service and NOCC_NEW_APIKEY code; like the other string
	 * variants it takes no module from the caller.
	 */
	public void getNocc_ApiKeyPassword(String body,
			CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new NoccApiKeyPasswordWebService(context,
				"getkey", body, this);
		cmn.setOperationCode(OperationIds.NOCC_NEW_APIKEY);
		cmn.execute();
	}

	public void getNocc_SetMasterPin(String body,
			CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new TagNgSetMasterPinWebService(context,
				"agentPin", body, this);
		cmn.setOperationCode(OperationIds.TAGNG_SET_MASTER_PIN);
		cmn.execute();
	}

	/**
	 * Phone setup takes a RequestBody and no module string, unlike the neighbouring TagNg string
	 * requests.
	 */
	public void getNocc_PhoneSetup(RequestBody body,
			CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new TagNgPhoneSetupWebService(context,
				body, this);
		cmn.setOperationCode(OperationIds.TAGNG_PHOMESETUP);
		cmn.execute();
	}

	public void getNocc_VerfiyAgentRCode(String body,
			CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new TagNgVerifyAgentRCodeWebService(
				context, "validateRCode", body, this);
		cmn.setOperationCode(OperationIds.TAGNG_AGENT_CODE);
		cmn.execute();

	}

	/**
	 * Goes through LoginWebService with the "checkPin" module. The RequestBody variant below uses
	 * LoginPinWebService instead, but both report code 1137.
	 */
	public void getNocc_CheckLoginPin(String body,
			CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new LoginWebService(context, "checkPin", body, this);
		cmn.setOperationCode(OperationIds.TAGNG_CHECK_LOGIN_PIN);
		cmn.execute();
	}

	public void getNocc_CheckLoginPin_Body(RequestBody body,
			CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new LoginPinWebService(context, body, this);
		cmn.setOperationCode(OperationIds.TAGNG_CHECK_LOGIN_PIN);
		cmn.execute();

	}

	/**
	 * validateQRCode sends a string body with the "validateQR" module, while the two QR submit
	 * methods below take a RequestBody.
	 */
	public void validateQRCode(String body,
			CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new TagNgValidateQrCodeWebService(context,
				"validateQR", body, this);
		cmn.setOperationCode(OperationIds.TAGNG_ValidateCode);
		cmn.execute();
	}

	/**
	 * setQrSubmit and scanQrSubmit build the same TagNgQRSubmitToCmsWebService. They differ only
	 * in operation code: TAGNG_QR_SubmitToCMS here, TAGNG_ScanQrcode_SubmitToCMS in scanQrSubmit.
	 */
	public void setQrSubmit(RequestBody body,
			CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new TagNgQRSubmitToCmsWebService(
				context, body, this);
		cmn.setOperationCode(OperationIds.TAGNG_QR_SubmitToCMS);
		cmn.execute();
	}

	public void scanQrSubmit(RequestBody body,
			CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new TagNgQRSubmitToCmsWebService(
				context, body, this);
		cmn.setOperationCode(OperationIds.TAGNG_ScanQrcode_SubmitToCMS);
		cmn.execute();
	}

	/**
	 * Fixed module "lfInbox". The TAGNG_LOST_FOUND_MESSAGE code differs from the "lfMessage"
	 * contact request above, so the inbox and the contact result can share a listener.
	 */
	public void getLostAndFoundMessages(String body,
			CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new TagNgLostFoundWebService(context,
				"lfInbox", body, this);
		cmn.setOperationCode(OperationIds.TAGNG_LOST_FOUND_MESSAGE);
		cmn.execute();
	}
	/**
	 * Listing notifications and changing a notification's status are separate services with
	 * NOTIFICATION_LIST and NOTIFICATION_STATUS_CHANGE, both from a RequestBody.
	 */
	public void getNotificationList(RequestBody body,
									CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new NotificationListWebService(context,
				body, this);
		cmn.setOperationCode(OperationIds.NOTIFICATION_LIST);
		cmn.execute();
	}

	public void setNotificationStatus(RequestBody body,
									  CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new NotificationStatusChangeWebService(context,
				body, this);
		cmn.setOperationCode(OperationIds.NOTIFICATION_STATUS_CHANGE);
		cmn.execute();
	}

	/**
	 * Tagged with ARTICAL_BLOCK_UNBLOCK_SUBMIT from the article code group, while the service
	 * built is BlockUnblockCustomerWebService.
	 */
	public void blockUnblockCustomer(RequestBody body,
									 CommunicationListnerNew mCallbackListener) {
		this.mCallbackListener = mCallbackListener;
		CommunicationManagerNew cmn = new BlockUnblockCustomerWebService(context,
				body, this);
		cmn.setOperationCode(OperationIds.ARTICAL_BLOCK_UNBLOCK_SUBMIT);
		cmn.execute();
	}


	@Override
	public void onStartLoading() {
		// This guard lets a request run with a null listener; the start signal is then dropped
		// without error.
		if (mCallbackListener != null) {
			mCallbackListener.onStartLoading();
		}
	}

	/**
	 * Overwrites the flag on each call; none of the request methods reset it.
	 */
	public void needToSaveData(boolean needToSaveData) {
		this.needToSaveData = needToSaveData;
	}

	@Override
	public void onSuccess(IModel model, int operationCode) {
		// Any exception thrown by the listener's onSuccess is caught here and only printed, so it
		// never reaches the service that called onSuccess.
		try {
			if (mCallbackListener != null) {
				mCallbackListener.onSuccess(model, operationCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(WebServiceError e) {
		// The error is logged before it is forwarded, so it appears in the log even when no
		// listener is set. Unlike onSuccess, onFail runs outside a try block, so an exception from
		// the listener propagates to whoever called onError.
		Logger.e("onError", "WebServiceError: on error : " + e);
		if (mCallbackListener != null) {
			mCallbackListener.onFail(e);
		}
	}
}
