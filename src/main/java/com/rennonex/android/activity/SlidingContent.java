/*
 * Runs the app's single screen: a bottom navigation bar over one content frame, where every page
 * is a fragment chosen by an integer code. OpenCompanyListing stores the caller's Bundle in a
 * static field. UpdateFragment then builds the matching fragment, attaches that Bundle, and either
 * replaces the frame (code 0) or stacks the page on the back stack. The bar's listener swaps whole
 * tabs, and onBackPressed refreshes the pages left underneath before popping. Push notifications,
 * photo pick and capture results, network changes, logout and a login-then-return flow all end in
 * these same navigation calls.
 */
package com.rennonex.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.MyApplication;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.downloads.AppDatabase;
import com.rennonex.android.downloads.PairC;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.fragments.Activity_AboutUs;
import com.rennonex.android.fragments.Activity_Add_Email;
import com.rennonex.android.fragments.Activity_Add_LocationDetail;
import com.rennonex.android.fragments.Activity_AudioAlbum_Submenu;
import com.rennonex.android.fragments.Activity_CompanyDetailPage;
import com.rennonex.android.fragments.Activity_CompanyList_Tabs;
import com.rennonex.android.fragments.Activity_CompanyList_Tabs_Bookmark;
import com.rennonex.android.fragments.Activity_CompanyMenuNew;
import com.rennonex.android.fragments.Activity_CompanySubMenuNew;
import com.rennonex.android.fragments.Activity_ContactUs_New_Landing;
import com.rennonex.android.fragments.Activity_DownloadVideo;
import com.rennonex.android.fragments.Activity_DownloadedVideo;
import com.rennonex.android.fragments.Activity_LoginRegister;
import com.rennonex.android.fragments.Activity_PdfAlbum_Submenu;
import com.rennonex.android.fragments.Activity_PhotoAdapterFb;
import com.rennonex.android.fragments.Activity_PhotoVideoAlbum_Menu;
import com.rennonex.android.fragments.Activity_PhotoVideoAlbum_Submenu;
import com.rennonex.android.fragments.Activity_PhotoVideoAlbum_Submenu_Content;
import com.rennonex.android.fragments.Activity_Profile_Landing;
import com.rennonex.android.fragments.Activity_Profile_Tab_Image;
import com.rennonex.android.fragments.Activity_Profile_Tab_MainInfo;
import com.rennonex.android.fragments.Activity_Profile_Tab_Password;
import com.rennonex.android.fragments.Activity_Profile_Tabs;
import com.rennonex.android.fragments.Activity_ReportProfile;
import com.rennonex.android.fragments.Activity_Scan_ContactMe;
import com.rennonex.android.fragments.Activity_SettingBase;
import com.rennonex.android.fragments.account.AgentLoginFragment;
import com.rennonex.android.fragments.account.AgentRegistrationCodeFragment;
import com.rennonex.android.fragments.account.CustomerAgentSelectionFragment;
import com.rennonex.android.fragments.account.LoginSelectionFragment;
import com.rennonex.android.fragments.comments.AddCommentFragment;
import com.rennonex.android.fragments.comments.BlockCustomerFragment;
import com.rennonex.android.fragments.comments.CommentsListFragment;
import com.rennonex.android.fragments.comments.ConversationListFragment;
import com.rennonex.android.fragments.comments.LikesListFragment;
import com.rennonex.android.fragments.comments.MessageDetailFragment;
import com.rennonex.android.fragments.comments.MessageListSpecificFragment;
import com.rennonex.android.fragments.comments.NewMessageFragment;
import com.rennonex.android.fragments.destma.AdminLoginFragment;
import com.rennonex.android.fragments.destma.AdminMasterPinVerificationFragment;
import com.rennonex.android.fragments.destma.AdminPinFragment;
import com.rennonex.android.fragments.destma.AdminRegisterDeviceFragment;
import com.rennonex.android.fragments.events.EventDatesFragment;
import com.rennonex.android.fragments.events.EventDetailFragment;
import com.rennonex.android.fragments.events.PhotoVideoFragment;
import com.rennonex.android.fragments.markets.downloads.DownloadOrderListFragment;
import com.rennonex.android.fragments.markets.downloads.DownloadProductListFragment;
import com.rennonex.android.fragments.markets.downloads.OfflineDownloadFragment;
import com.rennonex.android.fragments.orders.AdminOrderStatusUpdateFragment;
import com.rennonex.android.fragments.orders.BankDetailsFragment;
import com.rennonex.android.fragments.orders.BuyNowPayLaterFragment;
import com.rennonex.android.fragments.orders.CartFragment;
import com.rennonex.android.fragments.orders.CityListFragment;
import com.rennonex.android.fragments.orders.CollectionCenterFragment;
import com.rennonex.android.fragments.orders.CollectionCenterScheduleFragment;
import com.rennonex.android.fragments.orders.CollectionDateSelectionFragment;
import com.rennonex.android.fragments.orders.CtmProductDetailFragment;
import com.rennonex.android.fragments.orders.CurrencyChangeFragment;
import com.rennonex.android.fragments.orders.DeliveryBoyStatusUpdateFragment;
import com.rennonex.android.fragments.orders.DeliveryDateSelectionFragment;
import com.rennonex.android.fragments.orders.DeliveryPickupAddContactFragment;
import com.rennonex.android.fragments.orders.DeliveryPickupFragment;
import com.rennonex.android.fragments.orders.MarketCategoryFragment;
import com.rennonex.android.fragments.orders.MemberInfoFragment;
import com.rennonex.android.fragments.orders.MemberSearchFragment;
import com.rennonex.android.fragments.orders.OrderCollectionDateFragment;
import com.rennonex.android.fragments.orders.OrderCurrencyFragment;
import com.rennonex.android.fragments.orders.OrderDetailFragment;
import com.rennonex.android.fragments.orders.OrderHistoryFragment;
import com.rennonex.android.fragments.orders.OrderHistoryFragment3;
import com.rennonex.android.fragments.orders.OrderHistoryFragment5;
import com.rennonex.android.fragments.orders.OrderPaymentFragment;
import com.rennonex.android.fragments.orders.OrderRefShareFragment;
import com.rennonex.android.fragments.orders.PayExistingOrderFragment;
import com.rennonex.android.fragments.orders.PendingOrderDetailFragment;
import com.rennonex.android.fragments.orders.PendingPaymentGatewayFragment;
import com.rennonex.android.fragments.orders.PendingPaymentOrdersFragment;
import com.rennonex.android.fragments.orders.PickupContactFragment;
import com.rennonex.android.fragments.orders.PickupDeliveryContactFragment;
import com.rennonex.android.fragments.orders.ProductDetailFragment;
import com.rennonex.android.fragments.orders.ProductListFragment;
import com.rennonex.android.fragments.orders.ProductListFragment2;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.LogoutParser;
import com.rennonex.android.model.MessageConversation;
import com.rennonex.android.model.MessageConversationSpecificParser;
import com.rennonex.android.model.NewParserGlobal_VideoFileURLs;
import com.rennonex.android.model.NotificationData;
import com.rennonex.android.model.NotificationItem;
import com.rennonex.android.model.NotificationPayload;
import com.rennonex.android.pushnotifications.NotificationUtils;
import com.rennonex.android.reportit.domain.ApiClient;
import com.rennonex.android.reportit.domain.DestmaApiService;
import com.rennonex.android.reportit.model.CityItem;
import com.rennonex.android.reportit.model.CollectionCenterItem;
import com.rennonex.android.reportit.model.OrderItem;
import com.rennonex.android.reportit.model.PendingPaymentOrderItem;
import com.rennonex.android.reportit.model.PickupDeliveryContactItem;
import com.rennonex.android.reportit.model.ReportitBase;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialog;
import com.rennonex.android.utils.MyDialogListener;
import com.rennonex.android.utils.PreferenceConnector;
import com.rennonex.android.utils.Utils;
import com.rennonex.android.widgets.BottomNavigationViewHelper;
import com.twentyplov.markets.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Fragments report back through the public close and update methods. Each method finds its target
 * among the fragment manager's attached fragments by type and calls that fragment directly, so a
 * target that is not attached is silently skipped.
 */
public class SlidingContent extends BaseActivity {

	/**
	 * Static, so it outlives any single call and is shared by every instance. OpenCompanyListing
	 * writes it and UpdateFragment reads it. Passing null therefore clears it, and the next page
	 * is opened with no arguments.
	 */
	private static Bundle bundle;
	/**
	 * Set to false by the two-argument OpenCompanyListing and to true by the three-argument one.
	 * It is public and static, so the opened page can read which way it was reached.
	 */
	public static boolean isBookmark;
	private static final String TAG = "SlidingContent";

	/**
	 * Page codes passed to OpenCompanyListing, which UpdateFragment maps to fragment classes. The
	 * numbers are not contiguous. A code with no case in that switch makes UpdateFragment return
	 * without touching the screen. Code 0 is the only one that replaces the frame instead of
	 * stacking a page.
	 */
	public static final int FRAGMENT_OPTIONS = 0;
	public static final int FRAGMENT_COMPANY_LISTING = 1;
	public static final int FRAGMENT_COMPANY_MENU = 2;
	public static final int FRAGMENT_COMPANY_SUBMENU = 3;
	public static final int FRAGMENT_COMPANY_DETAILPAGE = 4;
	public static final int FRAGMENT_SETTINGS = 5;
	public static final int FRAGMENT_OTHER = 6;
	public static final int FRAGMENT_COMPANY_REGISTER = 7;
	public static final int FRAGMENT_BOOKMARKS = 8;
	public static final int FRAGMENT_CODE_VARIFICAION = 9;
	public static final int FRAGMENT_CODE_REPORT_PROFILE = 10;
	public static final int FRAGMENT_CODE_LOGIN = 11;
	public static final int FRAGMENT_CODE_REGISTER = 12;
	public static final int FRAGMENT_ABOUT_SOFTWARE = 13;


	public static final int FRAGMENT_ACTIVATE_TAG = 29;
	public static final int FRAGMENT_MYTAGS = 30;

	public static final int FRAGMENT_LOST_FOUND_MESSAGE = 34;


	public static final int FRAGMENT_CHANGEPASS = 36;
	public static final int FRAGMENT_CHANGEPICTURE = 37;
	public static final int FRAGMENT_MY_ACTIVATION = 38;



	public static final int FRAGMENT_MY_LODGEMENT = 40;
	public static final int FRAGMENT_DOWNLOAD_VIDEO = 21;
	public static final int FRAGMENT_DOWNLOADED_VIDEO = 22;


	public static final int FRAGMENT_REGISTRAION_PART_2 = 50;
	public static final int FRAGMENT_PHOTO_VIDEO = 51;
	public static final int FRAGMENT_PHOTO_VIDEO_SUBMENU = 52;
	public static final int FRAGMENT_PHOTO_VIDEO_SUBMENU_DETAIL = 53;
	public static final int FRAGMENT_PHOTO_ADAPTER_FB = 54;
	public static final int FRAGMENT_ADD_MESSAGE = 55;
	public static final int FRAGMENT_MESSAGE_LIST = 56;
	public static final int FRAGMENT_MESSAGE_LIST_SPECIFIC = 57;
	public static final int FRAGMENT_MESSAGE_LIST_SPECIFIC_DETAIL = 58;
	public static final int FRAGMENT_CONTACTUS_LANDING = 59;

	public static final int FRAGMENT_EVENT_MENU = 60;
	public static final int FRAGMENT_EVENT_MENU_DATES = 61;
	public static final int FRAGMENT_EVENT_MENU_DATES_DETAIL = 62;
	public static final int FRAGMENT_LIKE_LIST = 63;
	public static final int FRAGMENT_COMMENT_LIST = 64;
	public static final int FRAGMENT_COMMENT_ADD = 65;

	public static final int FRAGMENT_BLOCK_CUSTOMER = 66;

	public static final int FRAGMENT_MARKET_CLC_SCHEDULE = 67;
	public static final int FRAGMENT_LOCATION = 68;
	public static final int FTAGMENT_BNPL_LANDING = 69;
	// Bundle values
	// SectionType
	// 0 - Normal menu
	// 1 - Article
	// 11- Event
	// 13 - audio
	// 15- Pdf
	// 21 - Album
	// 31- Video

	public static final int FRAGMENT_PROFILE = 19;
	public static final int FRAGMENT_PROFILE_LANDING = 26;
	public static final int FRAGMENT_PROFILE_INFO = 27;
	public static final int FRAGMENT_AGENT_REGISTER_NEW_DEVICE = 32;
	public static final int FRAGMENT_AGENT_REGISTER_CODE = 33;
	public static final int FRAGMENT_CUSTOMER_AGENT_SELECTION = 25;
	public static final int FRAGMENT_LOGIN_REGISTER_SELECTION = 24;
	public static final int FRAGMENT_FULLSCREEN_PICTURE_MUSIC_VIDEO_SHOW = 101;
	public static final int FRAGMENT_LOCATION_SHOW = 100;
	public static final int FRAGMENT_PRODUCT_LIST = 104;
	public static final int FRAGMENT_PRODUCT_DETAIL = 105;
	public static final int FRAGMENT_PRODUCT_CART = 106;
	public static final int FRAGMENT_ORDER_DETAIL = 107;
	public static final int FRAGMENT_COLLECTION_CENTER_AND_DATE = 108;
	public static final int FRAGMENT_COLLECTION_CENTERS = 109;
	public static final int FRAGMENT_ORDER_PAYMENT = 110;
	public static final int FRAGMENT_ORDER_HISTORY = 111;
	//code for admin
	public static final int FRAGMENT_ADMIN_ORDER_SEARCH = 112;
	public static final int FRAGMENT_ADMIN_ORDERS_COLLECTION_CENTER = 113;
	public static final int FRAGMENT_MEMBER_INFO = 114;
	public static final int FRAGMENT_ADMIN_ORDER_STATUS_UPDATE = 115;
	public static final int FRAGMENT_MEMBER_SEARCH = 116;
	public static final int FRAGMENT_CTM_PRODUCT_LIST = 117;
	public static final int FRAGMENT_CTM_CITY_LIST = 118;
	public static final int FRAGMENT_CTM_PRODUCT_DETAIL = 119;

	//BANK
	public static final int FRAGMENT_ORDER_PAYMENT_DETAIL = 120;

	//Currency change
	public static final int FRAGMENT_CURRENCY_CHANGE = 121;

	// OFFLINE PAYMENT
	public static final int FRAGMENT_PENDING_PAYMENT_ORDERS = 122;
	public static final int FRAGMENT_PENDING_PAYMENT_ORDER_DETAIL = 123;
	public static final int FRAGMENT_PENDING_PAYMENT_PAYMENT_GATEWAY = 124;

	// Delivery

	public static final int FRAGMENT_DELIVERY_PICKUP_CONTACT_LIST = 125;
	public static final int FRAGMENT_DELIVERY_PICKUP_ADD_CONTACT = 126;
	public static final int FRAGMENT_DELIVERY_PICKUP_BY = 127;
	public static final int FRAGMENT_DELIVERY_PICKUP_BY_SELECTION = 128;
	public static final int FRAGMENT_DELIVERY_BOY_ORDER_SEARCH = 129;

	public static final int FRAGMENT_DELIVERY_BOY_ORDER_HISTORY = 130;
	public static final int FRAGMENT_DELIVERY_BOY_STATUS_UPDATE = 140;
	public static final int FRAGMENT_PAY_EXISTING_ORDER = 141;
	public static final int FRAGMENT_THIRD_PARTY_PAY_ORDER_SHARE = 142;
	public static final int FRAGMENT_OFFLINE_DOWNLOAD = 143;
	public static final int FRAGMENT_DOWNLOAD_PRODUCTS = 144;
	public static final int FRAGMENT_DOWNLOAD_ORDERS = 145;
	public static final int FRAGMENT_SELECT_CURRENCY = 146;

	//Admin audio
	public static final int FRAGMENT_AUDIO_SUBMENU = 150;
	public static final int FRAGMENT_PDF_SUBMENU = 151;
	public static final int FRAGMENT_ADMIN_LOGIN = 3001;
	public static final int FRAGMENT_ADMIN_REGISTER_DEVICE = 3002;
	public static final int FRAGMENT_ADMIN_PIN = 3003;
	public static final int FRAGMENT_ADMIN_PIN_VERIFY = 3004;

	public static final int FRAGMENT_ADMIN_NEW_OFFENCE = 5000;

	/**
	 * Request codes matched in onActivityResult. SELECT_PHOTO expects a gallery result with a
	 * content Uri. CAPTURE_PHOTO expects a camera result that carries a bitmap under the "data"
	 * extra.
	 */
	public static final int CAPTURE_PHOTO = 300;
	public static final int SELECT_PHOTO = 100;
	public static final int MASTER_PIN = 400;


	/**
	 * Request codes for the email and location screens launched after login. onActivityResult
	 * chains the email result to the location screen when the saved profile has no state.
	 */
	public static final int CONST_ACTIVITY_ADD_LOCATION = 103;
	public static final int CONST_ACTIVITY_ADD_EMAIL = 102;
	public static final int CONST_ACTIVITY_ADD_LOCATION_PRODUCT_LIST = 10311;
	public static final int CONST_ACTIVITY_ADD_LOCATION_PRODUCT_LIST_COLLECTION = 10312;


	public SlidingContent slidingclass;
	public Uri uri_captureimage;
	/**
	 * The fragment most recently built by UpdateFragment. onBackPressed and
	 * updateOrderStatusForOrderDetail scan fragments only while it is non-null. The product-list
	 * location result is delivered only when it is a ProductListFragment2.
	 */
	public Fragment mlocalfrag;
	/**
	 * Shared by successfullyStorePictureWith_cropdialog and logout. Their listeners dismiss
	 * whichever dialog this field holds at click time.
	 */
	MyDialog dialog;
	public final String loginregisterclassname = "com.proveam.app.activities.Activity_LoginRegister";
	public final String homescreenFragmentClassname = "com.proveam.app.drawer.SampleListFragment";
	public final String drawerfragmentClassname = "com.proveam.app.drawer.DrawerFragment";
	/**
	 * Cached in onCreate before the bottom bar is set up, because the bar's listener commits its
	 * transactions through this field.
	 */
	FragmentManager fragmentManager;
	/**
	 * Looked up only after the first navigation in onCreate, which is why changeProgress checks it
	 * for null.
	 */
	private ProgressBar progress;

	private BottomNavigationView bottomNavigationView;
	/**
	 * Created once and put in the frame at startup. The restored tab's own fragment then replaces
	 * it in the same setup pass.
	 */
	private Fragment fragment_home;
	private BottomNavigationView.OnNavigationItemSelectedListener onNavigationListener;
	/**
	 * Index of the current tab: 0 home, 1 cart, 2 products, 3 login or profile, 4 more.
	 * onBackPressed uses a non-zero value to return home before offering to quit.
	 */
	private int bottomNavigation_SelectedItem = 0;
	String latitude;
	String longitude;

	public AppDatabase appDatabase;
	private Bundle mSettingBundle;
	private NetworkChangeReceiver networkChangeReceiver;
	private MyDialog pushDialog;
	private MyDialog myDialog;


	/**
	 * Registered with LocalBroadcastManager only between onResume and onPause, so broadcasts sent
	 * while the activity is paused never reach it.
	 */
	private BroadcastReceiver mRegistrationBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// checking for type intent filter
			if (intent.getAction().equals("registrationComplete")) {
				// registration complete, subscribe to `global` topic to receive app wide
				// notifications
				FirebaseMessaging.getInstance().subscribeToTopic("global");

				// Only logs whether a push token has been stored under "push_token" yet; it
				// changes nothing.
				displayFirebaseRegId();

			} else if (intent.getAction().equals("pushNotification")) {
				// new push notification is received
				manageNotificationObjectFromIntent(intent, true);
			}
		}
	};

	/**
	 * Shows the progress bar while the logout request runs and hides it on success or failure.
	 * Calls made before the bar has been looked up do nothing.
	 */
	private void changeProgress(boolean bol) {
		if (progress == null) {
			return;
		}
		if (bol) {
			progress.setVisibility(View.VISIBLE);

		} else {
			progress.setVisibility(View.GONE);

		}
	}


	public SlidingContent() {
		super(R.string.app_name);
	}

	/**
	 * Builds the path external storage / app_name / Video / Video_<id>.mp4 and reports whether
	 * that file exists. mkdirs creates the folder as a side effect even when the file is absent.
	 * Videos use the app_name string resource, while audio and PDFs use app_name_download.
	 */
	private boolean checkFileExist(String responseMessage) {
		File file = null;
		File dir = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name) + File.separator + "Video");
		dir.mkdirs();

		String filename = "Video_" + responseMessage + ".mp4";
		file = new File(dir, filename);
		try {
			if(file.exists()){

				return true;
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return false;
	}


	private void displayFirebaseRegId() {
		String pushToken = PreferenceConnector.readString(SlidingContent.this, "push_token", "");
		if (!TextUtils.isEmpty(pushToken)) {
			Logger.e(TAG, "Firebase reg id received");
		} else {
			Logger.e(TAG, "Firebase Reg Id is not received yet!");
		}
	}

	/**
	 * Localizes the tab titles, installs the tab listener and places the home fragment. It then
	 * restores the tab saved in MyApplication.selectedBottomTab by checking that tab and running
	 * the listener for it, so a recreated activity returns to the same tab.
	 */
	private void intialization_bottom_navigation() {

		bottomNavigationView = findViewById(R.id.navigation);
		Menu menu=bottomNavigationView.getMenu();
		MenuItem menuItemone=menu.findItem(R.id.bottom_nav_home);
		MenuItem menuItemtwo=menu.findItem(R.id.bottom_nav_login);
		MenuItem menuItemthree=menu.findItem(R.id.bottom_nav_more);
		// Only the home, login and more titles go through LocalizedStrings; the cart and products
		// items keep their menu titles.
		menuItemone.setTitle(LocalizedStrings.localize(menuItemone.getTitle().toString()));
		menuItemtwo.setTitle(LocalizedStrings.localize(menuItemtwo.getTitle().toString()));
		menuItemthree.setTitle(LocalizedStrings.localize(menuItemthree.getTitle().toString()));

		invalidateOptionsMenu();

		BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);


		// The home fragment is built only once per activity, even if this setup runs again.
		if (fragment_home == null) {

			fragment_home = SampleListFragment.newInstance();


		}

		onNavigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

			@Override
			public boolean onNavigationItemSelected(@NonNull MenuItem item) {

				Fragment fragment = null;
				// An empty profile JSON means nobody is logged in. The login tab uses it to choose
				// between the login choice page and the profile page.
				String strpref_profile = PreferenceConnector.readString(SlidingContent.this, "PROVEAM_PROFILE", "");
				CustomerInfo customerInfo = getCustomerInfo();
				switch (item.getItemId()) {
					case R.id.bottom_nav_home:
						bottomNavigation_SelectedItem = 0;
						fragment = SampleListFragment.newInstance();
						MyApplication.selectedBottomTab=0;
						break;
					case R.id.bottom_nav_products:
						// Logged-in users of type "7", "8" or "9" may not open products. They get
						// the login message, and returning false keeps the previous tab selected.
						// A null profile passes this check.
						if (customerInfo != null && customerInfo.getUserType() != null &&
								(customerInfo.getUserType().contentEquals("7") || customerInfo.getUserType().contentEquals("9") || customerInfo.getUserType().contentEquals("8"))) {
							Logger.makeText(SlidingContent.this, getString(R.string.strLoginValidation));
							return false;
						}
						bottomNavigation_SelectedItem = 2;
						MyApplication.selectedBottomTab=2;
						// The preference defaults to true, so with no stored value the products
						// tab opens the category page rather than the flat product list.
						boolean isLocalLogin = Boolean.valueOf(PreferenceConnector.readBoolean(SlidingContent.this, "shopping_View_option", true));
						if (isLocalLogin) {
							fragment = new MarketCategoryFragment();
						} else {
							fragment = new ProductListFragment2();
						}
						break;
					case R.id.bottom_nav_cart:
						// The same user types are kept out of the cart, with the same message and
						// the same return false.
						if (customerInfo != null && customerInfo.getUserType() != null &&
								(customerInfo.getUserType().contentEquals("7") || customerInfo.getUserType().contentEquals("9") || customerInfo.getUserType().contentEquals("8"))) {
							Logger.makeText(SlidingContent.this, getString(R.string.strLoginValidation));
							return false;
						}
						bottomNavigation_SelectedItem = 1;
						MyApplication.selectedBottomTab = 1;
						fragment = new CartFragment();
						break;
					case R.id.bottom_nav_login:
						bottomNavigation_SelectedItem = 3;
						MyApplication.selectedBottomTab=3;
						// With no saved profile the tab shows the login choice page; otherwise it
						// shows the profile landing page.
						if (TextUtils.isEmpty(strpref_profile)) {
							fragment = new LoginSelectionFragment();
						} else {
							fragment = new Activity_Profile_Landing();
						}
						break;
					case R.id.bottom_nav_more:
						bottomNavigation_SelectedItem = 4;
						MyApplication.selectedBottomTab=4;
						fragment = new Activity_SettingBase();
						break;


				}

				FragmentManager fragmentManager = SlidingContent.this.fragmentManager;
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				// While a login started from a like or comment screen is pending, the tab's page
				// is added on top instead of replacing the frame. This keeps the page that asked
				// for login attached so updateFragmentAfterLogin can refresh it. Home still
				// replaces everything.
				if (isLoginWithCommentAndLikeScreenRedirect && !(fragment instanceof SampleListFragment)) {
					fragmentTransaction.add(R.id.content_frame, fragment, "TAG");
				} else {
					fragmentTransaction.replace(R.id.content_frame, fragment, "TAG");
				}
				// Tab switches never add a back-stack entry. Back pressed on any tab therefore
				// goes through onBackPressed's empty-stack branch.
				fragmentTransaction.commit();
				return true;
			}
		};
		bottomNavigationView.setOnNavigationItemSelectedListener(onNavigationListener);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.content_frame, fragment_home);
		fragmentTransaction.commit();

		// The saved index is later passed to getMenu().getItem, so the menu's item order must
		// match the 0 to 4 numbering that the listener writes.
		int selectedItem=MyApplication.selectedBottomTab;

		switch (selectedItem){
			case 0:
			{
				bottomNavigationView.getMenu().findItem(R.id.bottom_nav_home).setChecked(true);
			}
			break;
			case 1:
			{
				bottomNavigationView.getMenu().findItem(R.id.bottom_nav_cart).setChecked(true);
			}
			break;
			case 2:
			{
				bottomNavigationView.getMenu().findItem(R.id.bottom_nav_products).setChecked(true);
			}
			break;
			case 3:
			{
				bottomNavigationView.getMenu().findItem(R.id.bottom_nav_login).setChecked(true);
			}
			break;
			case 4:
			{
				bottomNavigationView.getMenu().findItem(R.id.bottom_nav_more).setChecked(true);
			}
			break;
		}

		// The listener is run directly instead of through the view. For example, a saved index of
		// 1 checks the cart item and runs the cart case, which replaces the home fragment
		// committed just above.
		onNavigationListener.onNavigationItemSelected(bottomNavigationView.getMenu().getItem(MyApplication.selectedBottomTab));

	}

	/**
	 * Stacks the downloaded-videos list with a null bundle, so the static bundle is cleared and
	 * the page gets no arguments.
	 */
	private void open_bottom_menu_download() {


		OpenCompanyListing(null, SlidingContent.FRAGMENT_DOWNLOADED_VIDEO);
	}
	/**
	 * Removes the fragment in its own commit. A null fragment does nothing, and any exception from
	 * the transaction is logged and swallowed.
	 */
	private void removeFragment(Fragment fragment) {

		try
		{

			if(fragment!=null) {
				FragmentTransaction fragmentTransaction =getSupportFragmentManager().beginTransaction();
				fragmentTransaction.remove(fragment);
				fragmentTransaction.commit();
			}

		}catch (Exception e)
		{
			Logger.printStackTrace(e);
		}
	}

	/**
	 * Removes every attached LoginSelectionFragment and Activity_LoginRegister. Each removal is a
	 * separate commit that runs later, so the list being looped over is not changed during the
	 * loop.
	 */
	private void removeLoginRelatedFragments() {
		List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
		if (fragmentList != null) {
			for (Fragment fragment : fragmentList) {
				if (fragment != null && fragment instanceof LoginSelectionFragment) {
					removeFragment(fragment);
				} else if (fragment != null && fragment instanceof Activity_LoginRegister) {
					removeFragment(fragment);
				}
			}
		}
	}

	/**
	 * Calls the base class back handling twice, skipping this class's override. Two levels are
	 * popped with no fragment refresh and no home or exit check in between.
	 */
	public void closeRegistration() {
		try {

			super.onBackPressed();
			super.onBackPressed();
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
	}

	/**
	 * Same pattern for four levels. All four calls share one try block, so an exception stops the
	 * remaining pops.
	 */
	public void closeCrimereportsFragment() {
		try {
			super.onBackPressed();

			super.onBackPressed();

			super.onBackPressed();

			super.onBackPressed();

		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
	}

	/**
	 * Reloads every attached MessageListSpecificFragment, then closes the top page through this
	 * class's own onBackPressed. The list is therefore fresh when it is revealed.
	 */
	public void closeNewMessageFragmentUpdateMessageListSpecific() {
		List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
		if (fragmentList != null) {
			for (Fragment fragment : fragmentList) {
				if (fragment != null && fragment instanceof MessageListSpecificFragment) {
					MessageListSpecificFragment messageListSpecificFragment = (MessageListSpecificFragment) fragment;
					messageListSpecificFragment.initConversation();
				}
			}
		}
		onBackPressed();
	}

	/**
	 * Reloads the replies of every attached comments list before closing the add-comment page, so
	 * the new comment shows once the page is gone.
	 */
	public void closeAddCommentUpdateComments() {
		List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
		if (fragmentList != null) {
			for (Fragment fragment : fragmentList) {
				if (fragment != null && fragment instanceof CommentsListFragment) {
					CommentsListFragment commentsListFragment = (CommentsListFragment) fragment;
					commentsListFragment.reloadReplies();
				}
			}
		}
		onBackPressed();
	}

	/**
	 * Back closes the download page first, then the downloaded list is stacked on top of whatever
	 * is revealed.
	 */
	public void closeDownloadFragmentAndOpenDownloadedSection() {
		onBackPressed();
		open_bottom_menu_download();
	}

	/**
	 * Reloads every attached likes list before closing the top page.
	 */
	public void closeAddCustomerFragmentAndRefreshLikeList() {
		List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
		if (fragmentList != null) {
			for (Fragment fragment : fragmentList) {
				if (fragment != null && fragment instanceof LikesListFragment) {
					LikesListFragment likesListFragment = (LikesListFragment) fragment;
					likesListFragment.loadLikes();
				}
			}
		}
		onBackPressed();
	}

	/**
	 * Refreshes both the profile landing page and the main-info tab if they are attached, then
	 * closes the top page.
	 */
	public void closeUploadImageAndUpdateImages() {
		List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
		if (fragmentList != null) {
			for (Fragment fragment : fragmentList) {
				if (fragment != null && fragment instanceof Activity_Profile_Landing) {
					Activity_Profile_Landing activity_profile_tabs = (Activity_Profile_Landing) fragment;
					activity_profile_tabs.updateProfile();
				} else if (fragment != null && fragment instanceof Activity_Profile_Tab_MainInfo) {
					Activity_Profile_Tab_MainInfo activity_profile_tab_image = (Activity_Profile_Tab_MainInfo) fragment;
					activity_profile_tab_image.updateProfile();
				}
			}
		}
		onBackPressed();
	}

	/**
	 * Runs after a login that began on a company detail page. It refreshes the first attached
	 * detail page's likes and comments, then removes the login pages stacked over it. It returns
	 * null in every case.
	 */
	public Fragment updateDetailPage() {
		List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
		if (fragmentList != null) {
			for (Fragment fragment : fragmentList) {
				if (fragment != null && fragment instanceof Activity_CompanyDetailPage) {
					Activity_CompanyDetailPage activity_companyDetailPage = (Activity_CompanyDetailPage) fragment;
					activity_companyDetailPage.updateLikeAndComment();
					removeLoginRelatedFragments();
					break;
				}
			}
		}
		return null;
	}

	public Fragment updateReportDetailPage() {
		List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
		if (fragmentList != null) {
			for (Fragment fragment : fragmentList) {
			}
		}
		return null;
	}

	/**
	 * Same pattern for the photo page: refreshes the first Activity_PhotoAdapterFb and then drops
	 * the login pages. Always returns null.
	 */
	public Fragment updatePhotoAdapterPage() {
		List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
		if (fragmentList != null) {
			for (Fragment fragment : fragmentList) {
				if (fragment != null && fragment instanceof Activity_PhotoAdapterFb) {
					Activity_PhotoAdapterFb activity_companyDetailPage = (Activity_PhotoAdapterFb) fragment;
					activity_companyDetailPage.updateLikeAndComment();
					removeLoginRelatedFragments();
					break;
				}
			}
		}
		return null;
	}

	/**
	 * One step of the base class back handling, bypassing this class's refreshes and its home or
	 * exit logic.
	 */
	public void closeLoginRegisterFragment() {
		try {

			super.onBackPressed();

		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
	}

	/**
	 * Same pattern for the album content page: refreshes the first attached one and then drops the
	 * login pages. Always returns null.
	 */
	public Fragment updatePhotoVideoAlbumPage() {
		List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
		if (fragmentList != null) {
			for (Fragment fragment : fragmentList) {
				if (fragment != null && fragment instanceof Activity_PhotoVideoAlbum_Submenu_Content) {
					Activity_PhotoVideoAlbum_Submenu_Content activity_companyDetailPage = (Activity_PhotoVideoAlbum_Submenu_Content) fragment;
					activity_companyDetailPage.updateLikeAndComment();
					removeLoginRelatedFragments();
					break;
				}
			}
		}
		return null;
	}

	/**
	 * popBackStack with a null name and flag 1 (POP_BACK_STACK_INCLUSIVE) pops every back-stack
	 * entry. The login tab is then selected through updateLoginToBottomView.
	 */
	public void popAllFragmentAndSetHome() {
		try {
			getSupportFragmentManager().popBackStack(null, 1);
			updateLoginToBottomView();
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
	}

	/**
	 * Pops every back-stack entry and leaves the current tab's base page showing.
	 */
	public void popAllFragment() {
		try {
			getSupportFragmentManager().popBackStack(null, 1);

		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
	}



	/**
	 * Where DownloadManager saves audio: <app_name_download>/Audio with the Audio_ prefix and
	 * .mp3. A missing file yields PairC(false, "").
	 */
	public PairC checkAudioFileExist(String responseMessage) {
		File file = null;
		File dir = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name_download) + File.separator + "Audio");
		dir.mkdirs();

		String filename = "Audio_" + responseMessage + ".mp3";
		file = new File(dir, filename);
		try {
			if(file.exists()){
				return new PairC(true, file.getAbsolutePath());
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		return new PairC(false, "");
	}

	/**
	 * PDFs are stored by DownloadManager under <app_name_download>/Pdf as Pdf_<id>.pdf. The result
	 * pairs existence with the absolute path, or with an empty path when the file is missing.
	 */
	public PairC checkPdfFileExist(String responseMessage) {
		File file = null;
		File dir = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name_download) + File.separator + "Pdf");
		dir.mkdirs();

		String filename = "Pdf_" + responseMessage + ".pdf";
		file = new File(dir, filename);
		try {
			if(file.exists()){

				return new PairC(true, file.getAbsolutePath());
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return new PairC(false, "");
	}

	/*
	 * Title: UpdateFragment(fno) Function: Open/Load Fragment
	 */
	public void UpdateFragment(int fno) {

		// Works in order: build the fragment for fno, attach the static bundle, drop a login
		// fragment found by class name, place the page, run the commit at once, and clear the back
		// stack if the bundle asks for "reopen". Any exception along the way is only logged.
		try {

			switch (fno) {
				case FRAGMENT_OPTIONS:
					// The home list is also stored in smplFrag, which restartApp later clears.
					mlocalfrag = smplFrag = new SampleListFragment();
					break;
				case FRAGMENT_COMPANY_LISTING:
					mlocalfrag = new Activity_CompanyList_Tabs();
					break;
				case FRAGMENT_COMPANY_MENU:
					mlocalfrag = new Activity_CompanyMenuNew();
					break;
				case FRAGMENT_COMPANY_SUBMENU:
					mlocalfrag = new Activity_CompanySubMenuNew();
					break;
				case FRAGMENT_COMPANY_DETAILPAGE:
					mlocalfrag = new Activity_CompanyDetailPage();
					break;

				case FRAGMENT_PROFILE_LANDING:
					mlocalfrag = new Activity_Profile_Landing();
					break;

				case FRAGMENT_PROFILE_INFO:
					mlocalfrag = new Activity_Profile_Tab_MainInfo();
					break;

				case FRAGMENT_CODE_LOGIN:

					mlocalfrag = new Activity_LoginRegister();
					break;

				case FRAGMENT_CHANGEPASS:
					mlocalfrag = new Activity_Profile_Tab_Password();
					break;

				case FRAGMENT_CHANGEPICTURE:
					mlocalfrag = new Activity_Profile_Tab_Image();
					break;

				case FRAGMENT_COMMENT_ADD:
					mlocalfrag = new AddCommentFragment();
					break;

				case FRAGMENT_COMMENT_LIST:
					mlocalfrag = new CommentsListFragment();
					break;

				case FRAGMENT_LIKE_LIST:
					mlocalfrag = new LikesListFragment();
					break;

				case FRAGMENT_BLOCK_CUSTOMER:
					mlocalfrag = new BlockCustomerFragment();
					break;

				case FRAGMENT_EVENT_MENU:
					mlocalfrag = new PhotoVideoFragment();
					break;

				case FRAGMENT_EVENT_MENU_DATES_DETAIL:
					mlocalfrag = new EventDetailFragment();
					break;

				case FRAGMENT_EVENT_MENU_DATES:
					mlocalfrag = new EventDatesFragment();
					break;

				case FRAGMENT_CONTACTUS_LANDING:
					mlocalfrag = new Activity_ContactUs_New_Landing();
					break;
				case FRAGMENT_MESSAGE_LIST_SPECIFIC_DETAIL:
					mlocalfrag = new MessageDetailFragment();
					break;

				case FRAGMENT_MESSAGE_LIST_SPECIFIC:
					mlocalfrag = new MessageListSpecificFragment();
					break;

				case FRAGMENT_MESSAGE_LIST:
					mlocalfrag = new ConversationListFragment();
					break;

				case FRAGMENT_ADD_MESSAGE:

					mlocalfrag = new NewMessageFragment();
					break;

				case FRAGMENT_AUDIO_SUBMENU:

					mlocalfrag = new Activity_AudioAlbum_Submenu();
					break;

				case FRAGMENT_PDF_SUBMENU:

					mlocalfrag = new Activity_PdfAlbum_Submenu();
					break;

				case FRAGMENT_PHOTO_VIDEO_SUBMENU_DETAIL:

					mlocalfrag = new Activity_PhotoVideoAlbum_Submenu_Content();
					break;

				case FRAGMENT_PHOTO_VIDEO_SUBMENU:

					mlocalfrag = new Activity_PhotoVideoAlbum_Submenu();
					break;

				case FRAGMENT_PHOTO_VIDEO:
					mlocalfrag = new Activity_PhotoVideoAlbum_Menu();
					break;

				case FRAGMENT_PHOTO_ADAPTER_FB:
					mlocalfrag = new Activity_PhotoAdapterFb();
					break;

				case FRAGMENT_ABOUT_SOFTWARE:

					mlocalfrag = new Activity_AboutUs();
					break;

				case FRAGMENT_SETTINGS:

					mlocalfrag = new Activity_SettingBase();
					break;

				case FRAGMENT_BOOKMARKS:

					mlocalfrag = new Activity_CompanyList_Tabs_Bookmark();
					// The bookmark list reuses the static bundle, or creates one and leaves it in
					// the static field, and marks it "Favourite" = "yes" before it is attached.
					if (bundle != null) {

						bundle.putString("Favourite", "yes");
					} else {
						bundle = new Bundle();
						bundle.putString("Favourite", "yes");
					}
					break;
				case FRAGMENT_CUSTOMER_AGENT_SELECTION:
					mlocalfrag = new CustomerAgentSelectionFragment();
					break;
				case FRAGMENT_LOGIN_REGISTER_SELECTION:
					mlocalfrag = new LoginSelectionFragment();
					break;

				case FRAGMENT_PROFILE:
					mlocalfrag = new Activity_Profile_Tabs();
					break;

				case FRAGMENT_DOWNLOAD_VIDEO:
					mlocalfrag = new Activity_DownloadVideo();
					break;

				case FRAGMENT_DOWNLOADED_VIDEO:
					mlocalfrag = new Activity_DownloadedVideo();
					break;

				case FRAGMENT_AGENT_REGISTER_CODE:
					mlocalfrag = new AgentRegistrationCodeFragment();
					break;

				case FRAGMENT_AGENT_REGISTER_NEW_DEVICE:
					mlocalfrag = new AgentLoginFragment();
					break;
				case FRAGMENT_CODE_REPORT_PROFILE:
					mlocalfrag = new Activity_ReportProfile();
					break;
				// the message to the owner of a lost-and-found (QR) tag: the form sends act lfMessage
				case FRAGMENT_LOST_FOUND_MESSAGE:
					mlocalfrag = new Activity_Scan_ContactMe();
					break;
				case FRAGMENT_PRODUCT_LIST:
					mlocalfrag = new ProductListFragment2();
					break;
				case FRAGMENT_CTM_PRODUCT_DETAIL:
					mlocalfrag = new CtmProductDetailFragment();
					break;
				case FRAGMENT_PRODUCT_DETAIL:
					mlocalfrag = new ProductDetailFragment();
					break;
				case FRAGMENT_ORDER_DETAIL:
					mlocalfrag = new OrderDetailFragment();
					break;

				case FRAGMENT_ADMIN_REGISTER_DEVICE:
					mlocalfrag = new AdminRegisterDeviceFragment();
					break;
				case FRAGMENT_ADMIN_LOGIN:
					mlocalfrag = new AdminLoginFragment();
					break;
				case FRAGMENT_ADMIN_PIN:
					mlocalfrag = new AdminPinFragment();
					break;
				case FRAGMENT_COLLECTION_CENTER_AND_DATE:
					mlocalfrag = new OrderCollectionDateFragment();
					break;

				case FRAGMENT_COLLECTION_CENTERS:
					mlocalfrag = new CollectionCenterFragment();
					break;
				case FRAGMENT_ORDER_PAYMENT:
					mlocalfrag = new OrderPaymentFragment();
					break;
				case FRAGMENT_ORDER_HISTORY:
					mlocalfrag = new OrderHistoryFragment3();
					break;
				case FRAGMENT_ADMIN_ORDER_SEARCH:
					mlocalfrag = new CollectionDateSelectionFragment();
					break;
				case FRAGMENT_ADMIN_ORDERS_COLLECTION_CENTER:
					mlocalfrag = new OrderHistoryFragment();
					break;
				case FRAGMENT_MEMBER_INFO:
					mlocalfrag = new MemberInfoFragment();
					break;
				case FRAGMENT_ADMIN_ORDER_STATUS_UPDATE:
					mlocalfrag = new AdminOrderStatusUpdateFragment();
					break;
				case FRAGMENT_MEMBER_SEARCH:
					mlocalfrag = new MemberSearchFragment();
					break;
				case FRAGMENT_CTM_PRODUCT_LIST:
					mlocalfrag = new ProductListFragment();
					break;
				case FRAGMENT_CTM_CITY_LIST:
					mlocalfrag = new CityListFragment();
					break;

				case FRAGMENT_ORDER_PAYMENT_DETAIL:
					mlocalfrag = new BankDetailsFragment();
					break;

				case FRAGMENT_MARKET_CLC_SCHEDULE:
					mlocalfrag = new CollectionCenterScheduleFragment();
					break;
				case FRAGMENT_CURRENCY_CHANGE:
					mlocalfrag = new CurrencyChangeFragment();
					break;
				case FRAGMENT_PENDING_PAYMENT_ORDERS:
					mlocalfrag = new PendingPaymentOrdersFragment();
					break;
				case FRAGMENT_PENDING_PAYMENT_ORDER_DETAIL:
					mlocalfrag = new PendingOrderDetailFragment();
					break;
				case FRAGMENT_PENDING_PAYMENT_PAYMENT_GATEWAY:
					mlocalfrag = new PendingPaymentGatewayFragment();
					break;
				case FTAGMENT_BNPL_LANDING:
					mlocalfrag = new BuyNowPayLaterFragment();
					break;
				// delivery
				case FRAGMENT_DELIVERY_PICKUP_CONTACT_LIST:
					mlocalfrag = new PickupDeliveryContactFragment();
					break;
				case FRAGMENT_DELIVERY_PICKUP_ADD_CONTACT:
					mlocalfrag = new DeliveryPickupAddContactFragment();
					break;
				case FRAGMENT_DELIVERY_PICKUP_BY:
					mlocalfrag = new DeliveryPickupFragment();
					break;
				case FRAGMENT_DELIVERY_PICKUP_BY_SELECTION:
					mlocalfrag = new PickupContactFragment();
					break;
				case FRAGMENT_DELIVERY_BOY_ORDER_SEARCH:
					mlocalfrag = new DeliveryDateSelectionFragment();
					break;
				case FRAGMENT_DELIVERY_BOY_ORDER_HISTORY:
					mlocalfrag = new OrderHistoryFragment5();
					break;
				case FRAGMENT_DELIVERY_BOY_STATUS_UPDATE:
					mlocalfrag = new DeliveryBoyStatusUpdateFragment();
					break;
				case FRAGMENT_PAY_EXISTING_ORDER:
					mlocalfrag = new PayExistingOrderFragment();
					break;
				case FRAGMENT_THIRD_PARTY_PAY_ORDER_SHARE:
					mlocalfrag = new OrderRefShareFragment();
					break;
				case FRAGMENT_OFFLINE_DOWNLOAD:
					mlocalfrag = new OfflineDownloadFragment();
					break;
				case FRAGMENT_DOWNLOAD_PRODUCTS:
					mlocalfrag = new DownloadProductListFragment();
					break;
				case FRAGMENT_DOWNLOAD_ORDERS:
					mlocalfrag = new DownloadOrderListFragment();
					break;
				case FRAGMENT_SELECT_CURRENCY:
					mlocalfrag = new OrderCurrencyFragment();
					break;
				// An unmapped code returns here, before any bundle is attached or any transaction
				// is started.
				default:
					return;
			}
			// The static Bundle object itself is handed to the fragment as its arguments.
			if (bundle != null) {
				mlocalfrag.setArguments(bundle);
			}

			if (mlocalfrag == null)
				return;


			List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
			if (fragmentList != null) {
				for (Fragment fragment : fragmentList) {
					if (fragment != null && fragment.getClass().getName().equals("com.proveam.app.activities.Activity_LoginRegister")) {
						FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
						fragmentTransaction.remove(fragment);
						fragmentTransaction.commit();

						Logger.d(TAG, "Added fragment name Login register removed >>> ");

						break;
					}
				}
			}

			// Code 0 replaces the whole frame, tagged with the class name, and adds no back-stack
			// entry, so it becomes the new base page.
			if (fno == 0) {

				FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
				fragmentTransaction.replace(R.id.content_frame, mlocalfrag, mlocalfrag.getClass().getName());
				fragmentTransaction.commit();

				Logger.d(TAG, "Added fragment name replace >>> " + mlocalfrag.getClass().getName());

			} else {

				// Every other page is added on top, not swapped in, with a back-stack entry named
				// after its class. The pages below stay attached, which is how onBackPressed and
				// the update methods can still reach them.
				FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
				fragmentTransaction.addToBackStack(mlocalfrag.getClass().getName());
				fragmentTransaction.add(R.id.content_frame, mlocalfrag);
				fragmentTransaction.commit();

				Logger.d(TAG, "Added fragment name Addd  >>> " + mlocalfrag.getClass().getName());
			}


			// Runs the commit immediately, so the new fragment exists before the "reopen" check
			// and before the caller continues.
			getSupportFragmentManager().executePendingTransactions();

			try {
				if (bundle != null) {
					if (bundle.containsKey("reopen")) {
						if (bundle.get("reopen").equals("yes")) {
							// With "reopen" = "yes", the whole back stack is popped right after
							// the page is added, including that page's own entry.
							getSupportFragmentManager().popBackStack(null, 1);


						}
					}
				}
			} catch (Exception e) {
				Logger.printStackTrace(e);
			}
		}catch (Exception e){
			Logger.printStackTrace(e);
		}
	}

	/**
	 * Clears the static home-list state and the saved profile and profile type. It then relaunches
	 * the package's launch activity with FLAG_ACTIVITY_CLEAR_TOP and finishes this one, so the app
	 * restarts logged out.
	 */
	public void restartApp() {


		SampleListFragment.records=null;
		SampleListFragment.isFirsttimeloded=false;
		SampleListFragment.fragment=null;
		smplFrag=null;
		PreferenceConnector.writeString(SlidingContent.this, "PROVEAM_PROFILE", "");
		PreferenceConnector.writeString(SlidingContent.this, "PROVEAM_PROFILE_TYPE", "");
		Intent i = getPackageManager()
				.getLaunchIntentForPackage(getPackageName());
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}

	/**
	 * The badge shows the number of entries in MyApplication.cartItems; three entries show 3, and
	 * an empty cart hides it. Errors, such as a call before the bar exists, are printed and
	 * ignored.
	 */
	public void updateCartBadge() {

		try {

			final BadgeDrawable badgeDrawable = bottomNavigationView.getOrCreateBadge(R.id.bottom_nav_cart);

			if (!(MyApplication.cartItems.isEmpty())) {
				badgeDrawable.setVisible(true);

				badgeDrawable.setNumber(MyApplication.cartItems.size());
			} else {
				badgeDrawable.setVisible(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unchecks every other item and checks the given one. This is needed because openBottomMenu
	 * calls the listener itself rather than going through the view's selection.
	 */
	public void updateBottomMenuItems(MenuItem item) {
		Menu menu = bottomNavigationView.getMenu();
		int size = menu.size();
		for (int i = 0; i < size; i++) {
			if (item.getItemId() != menu.getItem(i).getItemId()) {
				menu.getItem(i).setChecked(false);
			}
		}
		item.setChecked(true);
	}

	public void open_bottom_menu_home() {
		openBottomMenu(bottomNavigationView.getMenu().findItem(R.id.bottom_nav_home));
	}

	public void open_bottom_menu_cart() {
		openBottomMenu(bottomNavigationView.getMenu().findItem(R.id.bottom_nav_cart));
	}

	public void updateLoginToBottomView() {
		openBottomMenu(bottomNavigationView.getMenu().findItem(R.id.bottom_nav_login));
	}

	public void open_bottom_menu_products() {
		openBottomMenu(bottomNavigationView.getMenu().findItem(R.id.bottom_nav_products));
	}

	/**
	 * Switches to home, then one second later on the same thread's looper stacks the order detail,
	 * passing the order under the key "OrderItem". The delay makes the detail's add run after the
	 * home tab's replace, so the detail sits on top.
	 */
	public void open_bottom_menu_home_afterPayment(final OrderItem orderItem) {
		open_bottom_menu_home();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Bundle bundle = new Bundle();
				bundle.putParcelable(OrderItem.class.getSimpleName(), orderItem);
				OpenCompanyListing(bundle, FRAGMENT_ORDER_DETAIL);
			}
		}, 1000);

	}

	/**
	 * Same sequence for a pending order: home first, then after one second the pending detail
	 * page, with the order under the key "PendingPaymentOrderItem".
	 */
	public void open_bottom_menu_home_afterPayment_pending(final PendingPaymentOrderItem pendingOrder) {
		open_bottom_menu_home();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Bundle bundle = new Bundle();
				bundle.putParcelable(PendingPaymentOrderItem.class.getSimpleName(), pendingOrder);
				OpenCompanyListing(bundle, FRAGMENT_PENDING_PAYMENT_ORDER_DETAIL);
			}
		}, 1000);

	}

	public void open_bottom_menu_report_update() {
	}

	public void open_bottom_menu_reports() {
	}

	/**
	 * Runs the tab listener directly and then fixes the checked state. Before
	 * intialization_bottom_navigation has run there is no listener, and only the checked state
	 * changes.
	 */
	void openBottomMenu(MenuItem item) {
		if (onNavigationListener != null) {
			onNavigationListener.onNavigationItemSelected(item);
		}
		updateBottomMenuItems(item);
	}

	/*
	 * Title: OpenCompanyListing(BundleArgs,fno) Function: Bundle and Open
	 * Fragment
	 */
	public void OpenCompanyListing(Bundle BundleArgs, int fno) {
		// Storing the Bundle in the static field is how UpdateFragment receives it. A null
		// argument wipes any earlier bundle.
		bundle = BundleArgs;
		isBookmark = false;
		UpdateFragment(fno);
	}

	@Override
	protected void onDestroy() {
		// Undoes the registerReceiver call made in onCreate.
		unregisterReceiver(networkChangeReceiver);
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView; called afterwards, Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must be set before intialization_bottom_navigation, because that method's listener
		// commits through this field.
		fragmentManager = getSupportFragmentManager();
		setContentView(R.layout.content_frame);
		mSettingBundle = new Bundle();
		mSettingBundle.putString("forWhat", "mainapp");
		mSettingBundle.putString("MenuId", "1");

		// Runs the tab restore before the notification routing below, so any page a notification
		// opens is stacked over the restored tab.
		intialization_bottom_navigation();
		Logger.d("LIORAN","onCreate >>>>>>>>>>>>>");
		// An Intent that launched the activity with a notification is routed straight to its page,
		// with no confirmation dialog.
		manageNotificationObjectFromIntent(getIntent(), false);
		progress = findViewById(R.id.progressBase);

		progress.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), PorterDuff.Mode.MULTIPLY);


		appDatabase = AppDatabase.getInstance(this);

		networkChangeReceiver=new NetworkChangeReceiver();
		// Connectivity broadcasts keep the offline banner up to date. The call right after sets
		// the banner once for the starting state.
		registerReceiver(networkChangeReceiver,new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		updateNetworkStatus();
		updateCartBadge();
	}

	private void sendMessage(String message) {

	}


	/**
	 * Shown after a picked or captured photo has been saved. Both buttons only close the dialog.
	 */
	private void successfullyStorePictureWith_cropdialog() {
		try {
			dialog = new MyDialog(this, new MyDialogListener() {

				@Override
				public void onCancelSelected(String str) {
					dialog.dismiss();

				}

				@Override
				public void onOkSelected(String str) {
					dialog.dismiss();
				}

				@Override
				public void onQRCodeScanSelected() {
				}
			});

			dialog.setMessage("Successfully store picture.");
			dialog.setMessageOfOKButton("OK");
			dialog.setNeedToShowEdittext(false);
			dialog.setNeedToShowNoButton(true);
			dialog.setMessageOfCancelButton("CROP PICTURE");
			dialog.show();
		} catch (Exception e) {
			Logger.printStackTrace(e);

		}

	}

	private void setFileNull() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case SELECT_PHOTO:

				if (resultCode == RESULT_OK) {
					try {
						// A null result Intent throws here and is reported as "File not found" by
						// the NullPointerException handler.
						uri_captureimage = data.getData();


						if (uri_captureimage != null) {
							// Resolves the picked Uri to a file path through the MediaStore DATA
							// column, reading only the first row.
							String[] filePathColumn = {MediaStore.Images.Media.DATA};


							Cursor cursor = getContentResolver().query(uri_captureimage, filePathColumn, null, null, null);
							cursor.moveToFirst();
							int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
							String filePath = cursor.getString(columnIndex);
							cursor.close();
							File finalFile = new File(filePath);
							Bitmap bitmap = null;


							bitmap = BitmapFactory.decodeFile(finalFile.getAbsolutePath());

							// If the full-size decode returns null, it retries with inSampleSize
							// 2, which halves each side. For example, 4000x3000 decodes as
							// 2000x1500, a quarter of the pixels.
							if (bitmap == null) {
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inSampleSize = 2;
								bitmap = BitmapFactory.decodeFile(finalFile.getAbsolutePath(), options);
							}


							ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

							// Re-encodes the image as JPEG at quality 40 into a file at the
							// storage root, named by the registration-photo string resource. Any
							// earlier copy is overwritten.
							bitmap.compress(Bitmap.CompressFormat.JPEG, 40, byteArrayOutputStream);
							File imageFile12 = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.proveam_user_registration_photoname));
							imageFile12.createNewFile();

							FileOutputStream fileOutputStream = new FileOutputStream(imageFile12);

							fileOutputStream.write(byteArrayOutputStream.toByteArray());
							fileOutputStream.close();


							successfullyStorePictureWith_cropdialog();
							sendMessage(finalFile.getName());
						} else {
							Logger.makeText(SlidingContent.this, "File not found");
						}
					} catch (NullPointerException ne) {
						ne.printStackTrace();

						Logger.makeText(SlidingContent.this, "File not found");
					} catch (Exception e) {
						e.printStackTrace();

						Logger.makeText(SlidingContent.this, "File not found");
					}

				} else if (resultCode == RESULT_CANCELED) {
					setFileNull();
				}
				break;
			case CAPTURE_PHOTO:

				if (resultCode == RESULT_OK) {

					try {

						if (data != null && data.getExtras() != null) {
							// A camera result without an output Uri carries a small bitmap under
							// "data". It is written at quality 100 to the same registration-photo
							// file used for gallery picks.
							Bitmap thePic = (Bitmap) data.getExtras().get("data");
							uri_captureimage = data.getData();


							if (thePic != null) {


								ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

								thePic.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
								File imageFile12 = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.proveam_user_registration_photoname));
								File finalFile = imageFile12;
								try {
									imageFile12.createNewFile();

									FileOutputStream fileOutputStream = new FileOutputStream(imageFile12);
									fileOutputStream.write(byteArrayOutputStream.toByteArray());
									fileOutputStream.close();
								} catch (IOException e) {
									e.printStackTrace();
									sendMessage("File not found");
									Logger.makeText(SlidingContent.this, "File not found");
									// On a write failure it returns after the message, so the
									// success dialog is not shown.
									return;
								}


								successfullyStorePictureWith_cropdialog();
								sendMessage(finalFile.getName());
							} else {
								Logger.makeText(SlidingContent.this, "File not found");
								sendMessage("File not found");
							}
						} else {
							sendMessage("File not found");
							Logger.makeText(SlidingContent.this, "File not found");
						}


					} catch (Exception ne) {
						sendMessage("File not found");
						ne.printStackTrace();

						Logger.makeText(SlidingContent.this, "File not found");
					}
				}


				break;


			case CONST_ACTIVITY_ADD_LOCATION_PRODUCT_LIST:
				// The location result reaches only a ProductListFragment2 that is the most recent
				// page built. resultCode is not checked.
				if (mlocalfrag instanceof ProductListFragment2) {
					((ProductListFragment2) mlocalfrag).updateLocation();
				}
				break;
			case CONST_ACTIVITY_ADD_EMAIL:
				// After the email screen, the login tab is refreshed. If the saved profile has no
				// state, the location screen follows with its own request code.
				updateLoginToBottomView();
				CustomerInfo customer=getCustomerInfo();
				if(customer.getState()==null||customer.getState().isEmpty()){
					startActivityForResult(new Intent(this, Activity_Add_LocationDetail.class),CONST_ACTIVITY_ADD_LOCATION);
				}
				break;
			case CONST_ACTIVITY_ADD_LOCATION:
				// After the location screen, only the login tab is refreshed.
				updateLoginToBottomView();

				break;
		}
	}

	@Override
	protected void onPause() {
		// A single unregister removes both filter registrations made in onResume.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// registering the receiver for new notification
		LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("registrationComplete"));
		// The same receiver is registered under two separate filters, one for each action it
		// handles in onReceive.
		LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("pushNotification"));

		// clear the notification area when the app is opened
		NotificationUtils.clearNotifications(getApplicationContext());
	}

	public void openRegistrationPart2(String password) {
		// Sends the password under "Password" with page code 50.
		Bundle bundleArgs = new Bundle();
		bundleArgs.putString("Password", password);
		OpenCompanyListing(bundleArgs, FRAGMENT_REGISTRAION_PART_2);
	}


	/**
	 * After registration, it returns to the page that asked for login if one is pending. Otherwise
	 * it shows the login tab and starts the email screen, whose result may in turn open the
	 * location screen.
	 */
	public void uploadFragmentsAfterRegistration() {
		if (isLoginWithCommentAndLikeScreenRedirect) {
			updateFragmentAfterLogin();
		} else {
			updateLoginToBottomView();
			startActivityForResult(new Intent(this, Activity_Add_Email.class), CONST_ACTIVITY_ADD_EMAIL);
		}
	}
	/**
	 * Same choice as above, but the follow-up is the location screen directly.
	 */
	public void uploadFragmentsAfterRegistrationLocation() {
		if (isLoginWithCommentAndLikeScreenRedirect) {
			updateFragmentAfterLogin();
		} else {
			updateLoginToBottomView();
			startActivityForResult(new Intent(this, Activity_Add_LocationDetail.class), CONST_ACTIVITY_ADD_LOCATION);
		}
	}

	public void uploadFragmentsAfterRegistrationLocationOnly() {

			startActivityForResult(new Intent(this, Activity_Add_LocationDetail.class), CONST_ACTIVITY_ADD_LOCATION);

	}
	/**
	 * Uses request code 10311, so onActivityResult hands the new location to the product list.
	 */
	public void uploadFragmentsAfterRegistrationLocationProductList() {
		startActivityForResult(new Intent(this, Activity_Add_LocationDetail.class), CONST_ACTIVITY_ADD_LOCATION_PRODUCT_LIST);
	}

	public void uploadFragmentsAfterRegistrationLocationCollectionList() {
		startActivityForResult(new Intent(this, Activity_Add_LocationDetail.class), CONST_ACTIVITY_ADD_LOCATION_PRODUCT_LIST_COLLECTION);
	}

	public void openDownloadFragment(String videoName, String videoFileName, NewParserGlobal_VideoFileURLs mNewParserGlobal_videoFileURLs) {
		// Spaces are removed before the name is used as the file id. For example, "My Clip 1"
		// looks for Video_MyClip1.mp4.
		videoFileName= videoFileName.replace(" ","");
		Bundle bundle = new Bundle();
		// With "pref_video_download" on (the default), an existing local file replaces the URL;
		// otherwise the page is told to download. With it off, the stream URL is used unless a
		// local copy already exists.
		if (PreferenceConnector.readBoolean(SlidingContent.this, "pref_video_download", true)) {


			if (checkFileExist(videoFileName)) {
				Logger.d("VIDEO","Play Downloaded Video");
				File file=null;
				File dir = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name) + File.separator + "Video");
				dir.mkdirs();

				String filename = "Video_" + videoFileName + ".mp4";
				file = new File(dir, filename);
				if(file.exists()){
					videoName=file.getAbsolutePath();

				}
			} else {
				bundle.putString("download", "yes");
				Logger.d("VIDEO","Download Video");
			}
		} else {
			Logger.d("VIDEO","Play Over stream Video");
			if (checkFileExist(videoFileName)) {
				Logger.d("VIDEO","Play Over stream Video but downloaded");
				File file=null;
				File dir = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name) + File.separator + "Video");
				dir.mkdirs();

				String filename = "Video_" + videoFileName + ".mp4";
				file = new File(dir, filename);
				if(file.exists()){
					videoName=file.getAbsolutePath();

				}
			}
		}
		// The page always receives the cleaned file name, the URL or local path, and the parsed
		// URL object.
		bundle.putString("filename", videoFileName);
		bundle.putString("url", videoName);
		bundle.putSerializable("object", mNewParserGlobal_videoFileURLs);
		OpenCompanyListing(bundle, FRAGMENT_DOWNLOAD_VIDEO);
	}

	/**
	 * Calls updateNetworkStatus on every connectivity broadcast it receives while registered.
	 */
	public class NetworkChangeReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			updateNetworkStatus();
		}
	}

	private void updateNetworkStatus() {

		TextView tvNetworkSTatus = findViewById(R.id.tvNetworkStatus);
		boolean netWorkConnected = Logger.isConnected(this);
		boolean airplaneModeOff = !Logger.isAirplaneModeOn(this);

		// The offline banner is hidden only when a connection is reported and airplane mode is
		// off. If either condition fails, the banner shows.
		if (netWorkConnected && airplaneModeOff) {
			tvNetworkSTatus.setVisibility(View.GONE);
		} else {
			tvNetworkSTatus.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Opens the same video page as openDownloadFragment, but without the "download" flag or the
	 * parsed URL object.
	 */
	public void playDownloadedVideo(String videoName, String filename) {

		Bundle bundleArgs = new Bundle();
		bundleArgs.putString("filename", filename);
		bundleArgs.putString("url", videoName);
		OpenCompanyListing(bundleArgs, FRAGMENT_DOWNLOAD_VIDEO);
	}

	private void showLocationWarning() {
		// OK opens the system location settings screen; cancel does nothing.
		Logger.makeText(this, getResources().getString(R.string.gpsMessage), new MyDialogListener() {
			@Override
			public void onCancelSelected(String value) {

			}

			@Override
			public void onOkSelected(String value) {

				try {
					Intent viewIntent =
							new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
					startActivity(viewIntent);
					Logger.dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onQRCodeScanSelected() {

			}
		});
	}

	public void checkForLogin() {

		// After OK, the dialog closes and the login tab opens.
		Logger.makeText(SlidingContent.this, getResources().getString(R.string.strLoginValidation), new MyDialogListener() {
			@Override
			public void onCancelSelected(String value) {

			}

			@Override
			public void onOkSelected(String value) {
				try {

					Logger.dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				updateLoginToBottomView();
			}

			@Override
			public void onQRCodeScanSelected() {

			}
		});

	}

	/**
	 * Same as the two-argument form, except that it sets isBookmark to true.
	 */
	public void OpenCompanyListing(Bundle BundleArgs, int fno, boolean isBookMark) {
		bundle = BundleArgs;
		SlidingContent.isBookmark = true;
		UpdateFragment(fno);
	}

	@Override
	public void KillApplication() {


		// finishAffinity closes this activity and those below it with the same affinity on API 16
		// and later; older versions only finish this one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			finishAffinity();
		} else {
			finish();
		}
	}

	public void OpenExitAlert() {
		try {
			// Yes finishes this activity; No closes the dialog and stays.
			myDialog = new MyDialog(SlidingContent.this, new MyDialogListener() {

				@Override
				public void onCancelSelected(String str) {
					myDialog.dismiss();

				}

				@Override
				public void onOkSelected(String str) {
					finish();
				}

				@Override
				public void onQRCodeScanSelected() {
				}
			});

			myDialog.setTitle(getResources().getString(R.string.app_name));
			myDialog.setMessage("Want to quit ?");

			myDialog.setNeedToShowNoButton(true);
			myDialog.setMessageOfCancelButton("No");
			myDialog.setMessageOfOKButton("Yes");
			myDialog.show();
		} catch (Exception e) {
			Logger.printStackTrace(e);

		}

	}

	@Override
	public void onBackPressed() {


		Logger.d(TAG,"Rowan >>  click " + getSupportFragmentManager().getBackStackEntryCount());
		// With an empty back stack, Back first returns from another tab to home, and only on home
		// asks whether to quit.
		if (getSupportFragmentManager().getBackStackEntryCount() == 0)  {
			if (bottomNavigation_SelectedItem != 0) {
				open_bottom_menu_home();
			} else {
				OpenExitAlert();
			}
		} else {
			try {
				// Stacked pages are added rather than swapped in, so the pages underneath are
				// still attached. Before popping, each known type is refreshed so it shows current
				// data once the top page goes away. Some refreshes run only when the page reports
				// isVisible.
				if (mlocalfrag != null) {

					List<Fragment> fragmentList = fragmentManager.getFragments();
					if (fragmentList != null) {
						for (Fragment fragment : fragmentList) {
							if (fragment != null) {
								if (fragment instanceof ProductListFragment2) {
									ProductListFragment2 productListFragment2 = (ProductListFragment2) fragment;
									productListFragment2.refreshAdapter();
								} else if (fragment instanceof CartFragment) {
									CartFragment cartFragment = (CartFragment) fragment;
									cartFragment.refreshCartList();
								} else if (fragment instanceof CollectionCenterFragment) {
									CollectionCenterFragment collectionCenterFragment = (CollectionCenterFragment) fragment;
									if (collectionCenterFragment.isVisible()) {
										collectionCenterFragment.showLocation();
										collectionCenterFragment.loadCollectionCenters();
									}
								} else if (fragment instanceof OrderCollectionDateFragment) {
									OrderCollectionDateFragment orderCollectionDateFragment = (OrderCollectionDateFragment) fragment;
									if (orderCollectionDateFragment.isVisible()) {
										// collectionCenterItem is the public field another page
										// sets before going back; here it is passed to the visible
										// date page.
										orderCollectionDateFragment.setCollectionCenter(collectionCenterItem);
									}
								} else if (fragment instanceof CollectionDateSelectionFragment) {
									CollectionDateSelectionFragment collectionDateSelectionFragment = (CollectionDateSelectionFragment) fragment;
									if (collectionDateSelectionFragment.isVisible()) {
										collectionDateSelectionFragment.setSelectedCenter(collectionCenterItem);
									}
								} else if (fragment instanceof PickupDeliveryContactFragment) {
									PickupDeliveryContactFragment pickupDeliveryContactFragment = (PickupDeliveryContactFragment) fragment;
									if (pickupDeliveryContactFragment.isVisible()) {
										pickupDeliveryContactFragment.loadContacts();
									}
								} else if (fragment instanceof OfflineDownloadFragment) {
									OfflineDownloadFragment offlineDownloadFragment = (OfflineDownloadFragment) fragment;

									if (offlineDownloadFragment.isVisible()) {
										offlineDownloadFragment.loadOrderHistory();
										offlineDownloadFragment.loadCategories();
									}
								}
							}
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// After the refreshes, the base class pops one back-stack entry.
			super.onBackPressed();

		}
	}

	/**
	 * Parses the saved profile JSON with Gson on every call, so each call returns a new object and
	 * changes to it are not saved. Returns null when nobody is logged in.
	 */
	public CustomerInfo getCustomerInfo() {
		String jsonProfile = PreferenceConnector.readString(this, "PROVEAM_PROFILE", "");
		if (jsonProfile != null && !TextUtils.isEmpty(jsonProfile)) {
			Gson gson = new Gson();
			CustomerInfo customer_Info = gson.fromJson(jsonProfile, CustomerInfo.class);
			return customer_Info;
		}
		return null;

	}

	public String getRealPathFromURI(Uri contentUri) {
		// managedQuery ties the cursor to the activity's lifecycle. getColumnIndexOrThrow throws
		// if the DATA column is absent.
		Cursor cursor = managedQuery(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(columnIndex);
	}

	public void logout() {
		// Asks for confirmation first; only OK calls performLogout.
		dialog = new MyDialog(this, new MyDialogListener() {

			@Override
			public void onCancelSelected(String str) {

			}

			@Override
			public void onOkSelected(String str) {
				dialog.dismiss();
				performLogout();
			}

			@Override
			public void onQRCodeScanSelected() {
			}
		});
		dialog.setMessage(LocalizedStrings.localize(getResources().getString(R.string.str_logout_alert),getResources().getString(R.string.str_logout_alert_kh)));
		dialog.setMessageOfOKButton(LocalizedStrings.localize(getResources().getString(R.string.dialog_ok),getResources().getString(R.string.dialog_ok_kh)));

		dialog.show();
	}

	public void performLogout() {

		// Sends the login token, device token and strUserType. getCustomerInfo's result is used
		// directly, so a logged-in profile is required.
		RequestBody body = CustomRequestBodyBuilder.getRequestBody_Logout(getCustomerInfo().getToken(), Utils.getDeviceToken(this), strUserType);
		ApiManager manager = new ApiManager(this);

		manager.getNocc_Logout_Body(body, new CommunicationManagerNew.CommunicationListnerNew() {
			@Override
			public void OnNotConnected_TryAgainClicked() {

			}

			@Override
			public void OnServerError_TryAgainClicked() {

			}

			@Override
			public void onFail(WebServiceError error) {
				changeProgress(false);
			}

			@Override
			public void onStartLoading() {
				changeProgress(true);

			}

			@Override
			public void onSuccess(IModel IModel, int statusCode) {
				changeProgress(false);
				if (IModel == null || !(IModel instanceof LogoutParser)) {
					return;
				}
				// Only a LogoutParser together with status code 2101 leads to the message dialog;
				// any other reply just hides the progress bar.
				if (statusCode != 2101) {
					return;
				}
				final LogoutParser logoutParser = (LogoutParser) IModel;
				Logger.makeText(SlidingContent.this, logoutParser.getMessage(), new MyDialogListener() {
					@Override
					public void onCancelSelected(String value) {

					}

					@Override
					public void onOkSelected(String value) {

						try {
							Logger.dialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}

						// The app restarts logged out only when the server reports success and the
						// user presses OK.
						if (logoutParser.getStatus()) {

							restartApp();
						}

					}

					@Override
					public void onQRCodeScanSelected() {

					}
				});

			}
		});

	}

	@Override
	public void updateLoginStatus() {
		// If a like or comment page asked for login, that page is refreshed and nothing else
		// happens.
		if (isLoginWithCommentAndLikeScreenRedirect) {
			updateFragmentAfterLogin();
		} else {
			updateLoginToBottomView();
			String strpref_profile_type = PreferenceConnector.readString(this, "PROVEAM_PROFILE_TYPE", "");
			// The stored profile type is compared with the name of UserType.ADMIN.
			boolean isAProfileIsAdmin = strpref_profile_type.equals(UserType.ADMIN.name());
			if (isAProfileIsAdmin) {
				// show master password
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {

						Bundle bundle = new Bundle();
						bundle.putString(AdminMasterPinVerificationFragment.Companion.getModuleKey(), "1");
						Intent mIntent = new Intent(SlidingContent.this, AdminMasterPinVerificationFragment.class);
						mIntent.putExtras(bundle);
						startActivity(mIntent);
					}
				}, 1000);


			}
		}

	}

	/**
	 * Remembers which page asked for login and puts the tab listener into add mode before opening
	 * the login tab.
	 */
	public void updateLoginToBottomViewWithCommentAndLikeScreenRedirect(int forFragment) {
		updateFragmentForLoginRegister = forFragment;
		isLoginWithCommentAndLikeScreenRedirect = true;
		openBottomMenu(bottomNavigationView.getMenu().findItem(R.id.bottom_nav_login));
	}

	private void updateFragmentAfterLogin() {
		// Clears the pending target and the flag before acting, so later logins take the normal
		// path. Codes other than the three detail pages go to home.
		int forFragment = updateFragmentForLoginRegister;
		updateFragmentForLoginRegister = -1;
		isLoginWithCommentAndLikeScreenRedirect = false;
		switch (forFragment) {
			case FRAGMENT_COMPANY_DETAILPAGE:
				updateDetailPage();
				break;
			case FRAGMENT_PHOTO_VIDEO_SUBMENU_DETAIL:
				updatePhotoVideoAlbumPage();
				break;
			case FRAGMENT_PHOTO_ADAPTER_FB:
				updatePhotoAdapterPage();
				break;
			default:
				open_bottom_menu_home();
				break;
		}
	}


	/**
	 * -1 means no page is waiting for a login to finish.
	 */
	private int updateFragmentForLoginRegister = -1;
	/**
	 * Written by another page before it goes back; onBackPressed passes it to whichever collection
	 * date page is visible.
	 */
	public CollectionCenterItem collectionCenterItem;
	public boolean isLoginWithCommentAndLikeScreenRedirect = false;

	public void updateOrderStatusForOrderDetail(OrderItem orderItem) {
		try {
			// Gives the updated order to every attached OrderDetailFragment, but only while some
			// page has been built. Exceptions are printed.
			if (mlocalfrag != null) {
				List<Fragment> fragmentList = fragmentManager.getFragments();
				if (fragmentList != null) {
					for (Fragment fragment : fragmentList) {
						if (fragment != null) {
							if (fragment instanceof OrderDetailFragment) {
								OrderDetailFragment productListFragment2 = (OrderDetailFragment) fragment;
								productListFragment2.updateOrderItem(orderItem);
							}
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendLocationUpdate() {
		// Sends the current GPS coordinates as strings, with the login token and the Android ID,
		// on an IO thread. The reply is ignored, errors are only printed, and the subscription is
		// not kept.
		if (gps.isGPSEnabled) {
			CustomerInfo customerInfo = getCustomerInfo();
			ApiClient.Companion.getClient(this).create(DestmaApiService.class).updateLocationUpdate("customer-update-location", String.valueOf(gps.getLatitude()), String.valueOf(gps.getLongitude()), customerInfo.getToken(), Utils.getAndroidID(this))
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new DisposableSingleObserver<ReportitBase>() {
						@Override
						public void onError(Throwable e) {
							e.printStackTrace();
						}

						@Override
						public void onSuccess(ReportitBase reportitBase) {

						}


					});
		}
	}

	/**
	 * Only the first attached ProductListFragment receives the chosen city.
	 */
	public void updateCTMProductListByCity(CityItem cityItem) {
		List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
		if (fragmentList != null) {
			for (Fragment fragment : fragmentList) {
				if (fragment != null && fragment instanceof ProductListFragment) {
					ProductListFragment productDetailFragment = (ProductListFragment) fragment;
					productDetailFragment.selectCity(cityItem);
					break;
				}
			}
		}
	}

	/**
	 * Only the first attached ProductListFragment is reset and reloaded.
	 */
	public void updateCTMProductListByUpdatedPrice() {
		List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
		if (fragmentList != null) {
			for (Fragment fragment : fragmentList) {
				if (fragment != null && fragment instanceof ProductListFragment) {
					ProductListFragment productDetailFragment = (ProductListFragment) fragment;
					productDetailFragment.resetAndReload();
					break;
				}
			}
		}
	}

	/**
	 * Only the first attached DeliveryPickupFragment gets the chosen contact.
	 */
	public void updateUpdateDeliveryPickup(PickupDeliveryContactItem deliveryContactItem) {
		List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
		if (fragmentList != null) {
			for (Fragment fragment : fragmentList) {
				if (fragment != null && fragment instanceof DeliveryPickupFragment) {
					DeliveryPickupFragment deliveryPickupFragment = (DeliveryPickupFragment) fragment;
					deliveryPickupFragment.bindContact(deliveryContactItem);
					break;
				}
			}
		}
	}

	/**
	 * Returns the stored string, which is null until assigned.
	 */
	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	/**
	 * Notification ids shared between manageNotificationObjectFromIntent and its dialog listener.
	 * An empty string means the id is not set.
	 */
	private String categoryID = "", articleID = "", menuID = "", pAlbumID = "", vAlbumId = "";
	private String conversationId = "", EventId = "", AAlbumId = "", FAlbumId = "", CommentId = "", CMessageId = "", ReportId = "", profileId;
	private String title;

	public void manageNotificationObjectFromIntent(Intent intent, boolean isFromPush) {
		// Every id is reset to "" first, so ids from an earlier notification never carry into this
		// one.
		categoryID = "";
		articleID = "";
		menuID = "";
		pAlbumID = "";
		vAlbumId = "";
		conversationId = "";
		profileId = "";
		EventId = "";
		AAlbumId = "";
		FAlbumId = "";
		CommentId = "";
		CMessageId = "";
		ReportId = "";
		NotificationItem notificationItem = null;
		// Only an Intent carrying a serialized NotificationItem under "object_notification" leads
		// anywhere.
		if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("object_notification")) {
			notificationItem = (NotificationItem) intent.getExtras().getSerializable("object_notification");
			if (notificationItem != null) {
				NotificationData notificationData = notificationItem.getData();
				NotificationPayload notificationPayload = notificationData.getPayload();
				categoryID = notificationPayload.getCategoryId();
				articleID = notificationPayload.getArticleId();
				menuID = notificationPayload.getMenuId();
				pAlbumID = notificationPayload.getPAlbumId();
				vAlbumId = notificationPayload.getVAlbumId();
				conversationId = notificationPayload.getConversationId();
				profileId = notificationPayload.getProfileId();
				EventId = notificationPayload.getEventId();
				AAlbumId = notificationPayload.getAAlbumId();
				FAlbumId = notificationPayload.getFAlbumId();
				CommentId = notificationPayload.getCommentId();
				CMessageId = notificationPayload.getCMessageId();
				ReportId = notificationPayload.getReportId();
				// The default title is the push_message string; conversation notifications use
				// their own title instead.
				title = getResources().getString(R.string.push_message);
				if (!TextUtils.isEmpty(conversationId)) {
					title = notificationData.getTitle();
				}
				// A push that arrives while the app is open shows a dialog. VIEW routes using the
				// fields as they are when pressed, so a later call rewrites what an older dialog
				// opens.
				if (isFromPush) {
					pushDialog = new MyDialog(this, new MyDialogListener() {
						@Override
						public void onCancelSelected(String str) {
							try {
								pushDialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onOkSelected(String str) {
							try {
								pushDialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
							manageCommonBannerAndNotificationItemClick(categoryID, articleID, menuID, pAlbumID, vAlbumId, conversationId, profileId, title, EventId, AAlbumId, FAlbumId, CommentId, CMessageId, ReportId);
						}

						@Override
						public void onQRCodeScanSelected() {

						}
					});
					pushDialog.setMessage(title);
					pushDialog.setMessageOfOKButton("VIEW");
					pushDialog.setMessageOfCancelButton("CANCEL");
					pushDialog.setNeedToShowEdittext(false);
					pushDialog.setNeedToShowNoButton(true);
					pushDialog.show();
				} else {
					manageCommonBannerAndNotificationItemClick(categoryID, articleID, menuID, pAlbumID, vAlbumId, conversationId, profileId, title, EventId, AAlbumId, FAlbumId, CommentId, CMessageId, ReportId);
				}
			}
		}
	}

	/**
	 * Turns a set of ids into one page. An empty id and "0" both mean unset. The first set id
	 * wins, in this order: conversation with profile, article, photo album, video album, event,
	 * audio, PDF, then conversation with message.
	 */
	public void manageCommonBannerAndNotificationItemClick(String categoryID, String articleID, String menuID, String pAlbumID, String vAlbumId, String conversationId, String profileId, String title, String EventId, String AAlbumId, String FAlbumId, String CommentId, String CMessageId, String ReportId) {
		Bundle bundle = new Bundle();
		// These shared keys apply to every branch except the conversation fetch, which starts a
		// fresh bundle.
		bundle.putString("title", getResources().getString(R.string.app_name));

		bundle.putString("direct", "yes");


		// Sub Menu Title
		bundle.putString("forWhatSubMenu", getResources().getString(R.string.app_name));

		// Selected MenuID
		bundle.putString("act", menuID);
		bundle.putString("MenuId", menuID);


		// CategoryId is added only when it is a real id.
		if (!TextUtils.isEmpty(categoryID) && !categoryID.equals("0")) {
			bundle.putString("CategoryId", categoryID);
		}


		bundle.putBoolean("DoAllowLikesAndComments", true);
		bundle.putBoolean("DoShowSearchOption", false);
		//If there is single record then don't show listing else show listing
		bundle.putBoolean("DoShowOneListing", false);

		// A conversation with a real profile id takes priority: the bundle is replaced and the
		// conversation is fetched before any page opens.
		if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(profileId) && !profileId.equals("0")) {
			bundle = new Bundle();
			bundle.putString("ConversationId", conversationId);
			bundle.putString("ProfileId", profileId);
			bundle.putString("title", title);
			getConversationMessageAndOpenSpecificMessage(bundle);
		} else {
			// An article only sets SectionType "1" and falls through to the company submenu with
			// the article id. For example, pAlbumID "0" with vAlbumId "42" skips the photo branch
			// and opens the album submenu with SectionType "31" and banner_object "42".
			if (!TextUtils.isEmpty(articleID) && !articleID.equals("0")) {
				bundle.putString("SectionType", "1");
			} else if (!TextUtils.isEmpty(pAlbumID) && !pAlbumID.equals("0")) {
				bundle.putString("SectionType", "21");
				bundle.putString("banner_object", pAlbumID);
				OpenCompanyListing(bundle, FRAGMENT_PHOTO_VIDEO_SUBMENU);
				return;
			} else if (!TextUtils.isEmpty(vAlbumId) && !vAlbumId.equals("0")) {
				bundle.putString("SectionType", "31");
				bundle.putString("banner_object", vAlbumId);
				OpenCompanyListing(bundle, FRAGMENT_PHOTO_VIDEO_SUBMENU);
				return;
			} else if (!TextUtils.isEmpty(EventId) && !EventId.equals("0")) {
				bundle.putString("SectionType", "11");
				bundle.putString("banner_object", EventId);
				OpenCompanyListing(bundle, FRAGMENT_EVENT_MENU_DATES);
				return;
			} else if (!TextUtils.isEmpty(AAlbumId) && !AAlbumId.equals("0")) {
				bundle.putString("SectionType", "13");
				bundle.putString("banner_object", AAlbumId);
				bundle.putString("CommentId", CommentId);
				OpenCompanyListing(bundle, FRAGMENT_AUDIO_SUBMENU);
				return;
			} else if (!TextUtils.isEmpty(FAlbumId) && !FAlbumId.equals("0")) {
				bundle.putString("SectionType", "15");
				bundle.putString("banner_object", FAlbumId);
				bundle.putString("CommentId", CommentId);
				OpenCompanyListing(bundle, FRAGMENT_PDF_SUBMENU);
				return;
			} else if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(CMessageId)) {
				bundle.putString("SectionType", "15");
				bundle.putString("banner_object", CMessageId);
				bundle.putString("ConversationId", conversationId);
				OpenCompanyListing(bundle, FRAGMENT_MESSAGE_LIST);
				return;
			} else if (TextUtils.isEmpty(ReportId)) {
				bundle.putString("SectionType", "0");
			}

			// Selected ArticleID
			bundle.putString("banner_object", articleID);
			OpenCompanyListing(bundle, FRAGMENT_COMPANY_SUBMENU);
		}
	}

	public void getConversationMessageAndOpenSpecificMessage(final Bundle bundle) {

		// Returns without fetching when Logger.isConnected reports no connection.
		if (!Logger.isConnected(this, this)) {
			return;
		}

		// Requires a logged-in profile, because the token is read straight from getCustomerInfo's
		// result.
		final String token = getCustomerInfo().getToken();
		String deviceToken = Utils.getDeviceToken(this);
		String profileId = bundle != null && bundle.containsKey("ProfileId") ? bundle.getString("ProfileId") : "";
		// Missing keys become empty strings, and the second id argument is always empty.
		RequestBody body_GetConversationList = CustomRequestBodyBuilder.getRequestBody_GetConversationList(profileId, "", bundle != null && bundle.containsKey("ConversationId") ? bundle.getString("ConversationId") : "", token, deviceToken, strUserType);


		ApiManager apiManager = new ApiManager(this);
		Logger.d("LIORAN","getConversationMessageAndOpenSpecificMessage");
		apiManager.getNocc_GetConversationMessageList_Specific_Body(body_GetConversationList, new CommunicationManagerNew.CommunicationListnerNew() {
			@Override
			public void OnNotConnected_TryAgainClicked() {

			}

			@Override
			public void OnServerError_TryAgainClicked() {

			}

			@Override
			public void onFail(WebServiceError error) {

			}

			@Override
			public void onSuccess(IModel model, int statusCode) {
				Logger.d("LIORAN","Successfully get message conversation response" + model);
				if (model != null && model instanceof MessageConversationSpecificParser) {
					MessageConversationSpecificParser messageConversationSpecificParser = (MessageConversationSpecificParser) model;
					// Only a reply whose status is true opens the conversation page, passing the
					// conversation under "object". Failures and other replies end silently.
					if (messageConversationSpecificParser.getStatus()) {
						MessageConversation conversation = messageConversationSpecificParser.getMessageConversation();
						Bundle bundle=new Bundle();
						bundle.putSerializable("object",conversation);
						OpenCompanyListing(bundle,FRAGMENT_MESSAGE_LIST_SPECIFIC);
						Logger.d("LIORAN","Successfully get message conversation");
					}
				}
			}

			@Override
			public void onStartLoading() {

			}
		});
	}

}
