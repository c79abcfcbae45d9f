/*
 * A profile landing screen. It fills a header from the CustomerInfo held by the host activity,
 * shows or hides role-specific sections based on a stored profile type and a user type, and routes
 * menu taps to other screens through the host's OpenCompanyListing. Admin actions first launch a
 * PIN verification activity for a result with request codes 100 to 105. onActivityResult maps each
 * code to a screen or to a QR scan (code 200), and a scan result is looked up as an order through
 * an RxJava call. A conversation summary is loaded through ApiManager with this fragment as the
 * listener, and an inner adapter shows it by reading the fragment's mList. The host activity is
 * cast to both SlidingContent and BaseActivity, so it must be both.
 */
package com.rennonex.android.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.fragments.destma.AdminMasterPinVerificationFragment;
import com.rennonex.android.model.ConversationSummary;
import com.rennonex.android.model.ConversationSummaryParser;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.reportit.domain.ApiClient;
import com.rennonex.android.reportit.domain.MarketApiService;
import com.rennonex.android.reportit.model.Currency;
import com.rennonex.android.reportit.model.OrderItem;
import com.rennonex.android.reportit.model.OrderListRS;
import com.rennonex.android.utils.ImageUtils;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialogListener;
import com.rennonex.android.utils.NonScrollListView;
import com.rennonex.android.utils.PreferenceConnector;
import com.rennonex.android.utils.Utils;
import com.twentyplov.markets.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.RequestBody;

import me.ydcool.lib.qrmodule.activity.QrScannerActivity;

/**
 * Acts as the click listener for the header views registered with `this`, and as the
 * CommunicationListnerNew callback for the conversation summary request started in
 * getConversationSummary.
 */
public class Activity_Profile_Landing extends Fragment implements View.OnClickListener, CommunicationManagerNew.CommunicationListnerNew {

    /**
     * Role sections whose visibility onCreateView sets from the stored profile type and the
     * customer's user type; any section not touched in a branch keeps the visibility defined in
     * the layout.
     */
    private LinearLayout ll_profile, llWareHouse, llCityManager, llAdmin, llCustomer, llDeliveryBoy;
    private View rootView;
    private ImageView img_btn_ictoggle, img_btn_icicon, img_btn_icsetting;
    /**
     * txt_clist_nodata shows the empty-list message from setNoDataFound and is never hidden again
     * by this class.
     */
    public TextView txt_title, txt_clist_nodata;
    private TextView tvShopingOrder, tvShopingOrderPickup, tvBuyNowPayLater,
            tvPendingPayment, tvSearchAndList, tvQuickStatusUpdate, tvMemberSearch, tvMemberSearchCTM, tvProductPrice,
            tvDeliveryOrderSearchAndList, tvDeliveryOrderQuickStatusUpdate, tvDeliveryOrderMemberSearch,
            tvPayFines, txt_profilelanding_location, tvCurrency;
    private AppCompatTextView tvCreateReport, tvMyReports, tvOfflineDataStorage, tvRedAlert,
            tvNewOffences, tvRegisteredFines, tvRegisteredRedAlert;
    private CircleImageView iv_profile;
    /**
     * Read from the host activity in onCreateView and again in updateProfile; when it is null,
     * almost all of the role setup and the summary request are skipped.
     */
    public CustomerInfo customerInfo;
    private Context mCon;
    private TextView txt_profile_name, txt_profile_email, txt_profile_phone, txt_membership_id;
    private NonScrollListView list;
    /**
     * Shared with ConversationSummaryAdapter, which reads this field directly rather than holding
     * a copy; onSuccess replaces it with a new list, and the adapter is only created once the list
     * is non-empty.
     */
    private List<ConversationSummary> mList;
    private ConversationSummaryAdapter adapter;
    private ProgressBar progress;
    private CardView cardLocation, cardCurrency, cardContacts;
    /**
     * Holds the order-detail subscription started by getOrderDetail so that onDestroy can dispose
     * of it together with any request still in flight.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * The whole body runs inside one try block, so an exception part way through is only logged,
     * and the partly bound rootView is still returned with later views left without listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // the container.
        rootView = inflater.inflate(R.layout.activity_profile_landing, null);
        mCon = getActivity();
        try {
            list = (NonScrollListView) rootView.findViewById(R.id.list);
            iv_profile = (CircleImageView) rootView.findViewById(R.id.iv_profile);
            txt_profile_name = (TextView) rootView.findViewById(R.id.txt_profile_name);
            txt_profile_email = (TextView) rootView.findViewById(R.id.txt_profile_email);
            txt_profile_phone = (TextView) rootView.findViewById(R.id.txt_profile_phone);
            ll_profile = (LinearLayout) rootView.findViewById(R.id.ll_profile);
            tvCurrency = rootView.findViewById(R.id.tvCurrency);
            cardLocation = rootView.findViewById(R.id.cardLocation);
            cardCurrency = rootView.findViewById(R.id.cardCurrency);
            cardContacts = rootView.findViewById(R.id.cardContacts);
            // ll_profile goes to this fragment's onClick, which opens the profile info screen.
            ll_profile.setOnClickListener(this);
            img_btn_ictoggle = (ImageView) rootView.findViewById(R.id.img_btn_ictoggle);
            img_btn_icicon = (ImageView) rootView.findViewById(R.id.img_btn_icicon);
            img_btn_icsetting = (ImageView) rootView.findViewById(R.id.img_btn_icsetting);
            txt_title = (TextView) rootView.findViewById(R.id.txt_title);
            txt_title.setVisibility(View.VISIBLE);
            txt_clist_nodata = (TextView) rootView.findViewById(R.id.txt_clist_nodata);
            // The toggle button is registered with `this` here, but the anonymous listener set
            // further down replaces it because a view keeps only one click listener.
            img_btn_ictoggle.setOnClickListener(this);
            img_btn_icicon.setOnClickListener(this);
            img_btn_icsetting.setOnClickListener(this);
            img_btn_ictoggle.setVisibility(View.VISIBLE);
            img_btn_icicon.setVisibility(View.GONE);
            img_btn_icsetting.setVisibility(View.VISIBLE);
            txt_title.setText("");
            // The toggle button is shown with a back arrow, and the listener below makes it act as
            // Back.
            img_btn_ictoggle.setImageResource(R.drawable.back);
            // Replaces the earlier listener so that a tap delegates to the activity's back
            // handling instead of the drawer toggle.
            img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();

                }
            });
            progress =  rootView.findViewById(R.id.progress);
            // Tints only the indeterminate drawable, multiplying it by the progress colour
            // resource.
            progress.getIndeterminateDrawable().setColorFilter(
                    getActivity().getResources().getColor(R.color.progress),
                    PorterDuff.Mode.MULTIPLY);
            //========= details from customerInfo Object
            txt_membership_id = rootView.findViewById(R.id.txt_membership_id);
            // Everything that depends on the customer is skipped when the host returns null here,
            // including the summary request further down.
            customerInfo = ((SlidingContent) getActivity()).getCustomerInfo();

            llWareHouse = rootView.findViewById(R.id.llWareHouse);
            llCityManager = rootView.findViewById(R.id.llCityManager);
            llAdmin = rootView.findViewById(R.id.llAdmin);
            llCustomer = rootView.findViewById(R.id.llCustomer);
            llDeliveryBoy = rootView.findViewById(R.id.llDeliveryBoy);

            if (customerInfo != null) {
                setImage();

                updateCurrency();
                txt_profile_name.setText(customerInfo.getFirstName() + " " + customerInfo.getLastName());
                txt_profile_email.setText(customerInfo.getEmail());
                txt_profile_phone.setText(customerInfo.getPhone());

                // The profile type comes from preferences with an empty default, so a missing
                // value falls into the non-admin branch.
                if (PreferenceConnector.readString(getContext(), "PROVEAM_PROFILE_TYPE", "").equals(BaseActivity.UserType.ADMIN.name())) {
                    txt_membership_id.setText("" + "Account ID:" + customerInfo.getAccountId());
                    cardContacts.setVisibility(View.GONE);
                    llAdmin.setVisibility(View.GONE);
                    llCustomer.setVisibility(View.GONE);
                    cardLocation.setVisibility(View.GONE);
                    // The user type is compared as a string; a value other than "7", "9" or "10"
                    // leaves the warehouse, city manager and delivery sections as the layout
                    // defines them.
                    if (customerInfo.getUserType() != null)
                        if (customerInfo.getUserType().contentEquals("7")) {
                            llWareHouse.setVisibility(View.VISIBLE);
                        } else if (customerInfo.getUserType().contentEquals("9")) {
                            llCityManager.setVisibility(View.VISIBLE);
                        } else if (customerInfo.getUserType().contentEquals("10")) {
                            // For user type "10" the currency card is hidden in addition to
                            // showing the delivery section.
                            cardCurrency.setVisibility(View.GONE);
                            llDeliveryBoy.setVisibility(View.VISIBLE);
                        }
                } else {
                    // The non-admin branch labels the same account id differently and shows the
                    // customer, contacts and location cards; llCityManager and llDeliveryBoy are
                    // not changed here.
                    txt_membership_id.setText("" + "Membership ID:" + customerInfo.getAccountId());
                    llCustomer.setVisibility(View.VISIBLE);
                    cardContacts.setVisibility(View.VISIBLE);
                    llAdmin.setVisibility(View.GONE);
                    llWareHouse.setVisibility(View.GONE);
                    cardLocation.setVisibility(View.VISIBLE);
                }

                // These views are looked up only inside the non-null customer branch, so they stay
                // null and have no listeners when customerInfo is null.
                txt_profilelanding_location = rootView.findViewById(R.id.txt_profilelanding_location);
                tvShopingOrder = rootView.findViewById(R.id.tvShopingOrder);
                tvShopingOrderPickup = rootView.findViewById(R.id.tvShopingOrderPickup);
                tvBuyNowPayLater = rootView.findViewById(R.id.tvBuyNowPayLater);
                tvPendingPayment = rootView.findViewById(R.id.tvPendingPayment);
                tvSearchAndList = rootView.findViewById(R.id.tvSearchAndList);
                tvQuickStatusUpdate = rootView.findViewById(R.id.tvQuickStatusUpdate);
                tvMemberSearch = rootView.findViewById(R.id.tvMemberSearch);
                tvMemberSearchCTM = rootView.findViewById(R.id.tvMemberSearchCTM);
                tvProductPrice = rootView.findViewById(R.id.tvProductPrice);
                tvDeliveryOrderSearchAndList = rootView.findViewById(R.id.tvDeliveryOrderSearchAndList);
                tvDeliveryOrderQuickStatusUpdate = rootView.findViewById(R.id.tvDeliveryOrderQuickStatusUpdate);
                tvDeliveryOrderMemberSearch = rootView.findViewById(R.id.tvDeliveryOrderMemberSearch);

                // Reads the customer again from the host before filling in the location text.
                customerInfo = ((SlidingContent) getActivity()).getCustomerInfo();
                txt_profilelanding_location.setText(customerInfo.getUserLocationFull());
                // Tapping the location text opens the host's location-only registration flow.
                txt_profilelanding_location.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        ((SlidingContent) getActivity()).uploadFragmentsAfterRegistrationLocationOnly();

                    }
                });
                // The currency card opens the currency change screen; updateProfile later
                // refreshes the label from preferences.
                cardCurrency.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        ((SlidingContent) getActivity()).OpenCompanyListing(null, SlidingContent.FRAGMENT_CURRENCY_CHANGE);
                    }
                });
                cardContacts.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        ((SlidingContent) getActivity()).OpenCompanyListing(null, SlidingContent.FRAGMENT_DELIVERY_PICKUP_CONTACT_LIST);
                    }
                });
                tvShopingOrder.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        ((SlidingContent) getActivity()).OpenCompanyListing(null, SlidingContent.FRAGMENT_ORDER_HISTORY);
                    }
                });
                tvShopingOrderPickup.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                    }
                });
                // Opens the host screen identified by the literal code 69.
                tvBuyNowPayLater.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        ((SlidingContent) getActivity()).OpenCompanyListing(null, 69);
                    }
                });
                tvPendingPayment.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        ((SlidingContent) getActivity()).OpenCompanyListing(null, SlidingContent.FRAGMENT_PENDING_PAYMENT_ORDERS);
                    }
                });
                // Each admin entry launches the PIN verification activity with a type value; the
                // request code, here 100, decides in onActivityResult what opens once verification
                // succeeds.
                tvSearchAndList.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Bundle bundle = new Bundle();
                        bundle.putString(AdminMasterPinVerificationFragment.Companion.getTypeKey(), "9");
                        Intent intent = new Intent(getActivity(), AdminMasterPinVerificationFragment.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 100);
                    }
                });
                // Request code 101 makes a successful verification start the QR scanner.
                tvQuickStatusUpdate.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Bundle bundle = new Bundle();
                        bundle.putString(AdminMasterPinVerificationFragment.Companion.getTypeKey(), "10");
                        Intent intent = new Intent(getActivity(), AdminMasterPinVerificationFragment.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 101);
                    }
                });
                // Request code 102 makes a successful verification open the member search screen.
                tvMemberSearch.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Bundle bundle = new Bundle();
                        bundle.putString(AdminMasterPinVerificationFragment.Companion.getTypeKey(), "6");
                        Intent intent = new Intent(getActivity(), AdminMasterPinVerificationFragment.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 102);
                    }
                });

                // The delivery entries send the same type values as the three admin entries above,
                // but use request codes 103 to 105 so that the results go to the delivery
                // variants.
                tvDeliveryOrderSearchAndList.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Bundle bundle = new Bundle();
                        bundle.putString(AdminMasterPinVerificationFragment.Companion.getTypeKey(), "9");
                        Intent intent = new Intent(getActivity(), AdminMasterPinVerificationFragment.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 103);
                    }
                });
                tvDeliveryOrderQuickStatusUpdate.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Bundle bundle = new Bundle();
                        bundle.putString(AdminMasterPinVerificationFragment.Companion.getTypeKey(), "10");
                        Intent intent = new Intent(getActivity(), AdminMasterPinVerificationFragment.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 104);
                    }
                });
                tvDeliveryOrderMemberSearch.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Bundle bundle = new Bundle();
                        bundle.putString(AdminMasterPinVerificationFragment.Companion.getTypeKey(), "6");
                        Intent intent = new Intent(getActivity(), AdminMasterPinVerificationFragment.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 105);
                    }
                });

                // Reuses the member search entry through performClick, so this runs the same PIN
                // flow with request code 102.
                tvMemberSearchCTM.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        tvMemberSearch.performClick();
                    }
                });
                tvProductPrice.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        ((SlidingContent) getActivity()).OpenCompanyListing(null, SlidingContent.FRAGMENT_CTM_PRODUCT_LIST);
                    }
                });
            }
            // The summary request needs the customer's token, so it is only sent when customerInfo
            // is present.
            if (customerInfo != null)
                getConversationSummary();
            // The report views are bound whether or not customerInfo is present.
            tvCreateReport = rootView.findViewById(R.id.tvCreateReport);
            tvMyReports = rootView.findViewById(R.id.tvMyReports);
            tvOfflineDataStorage = rootView.findViewById(R.id.tvOfflineDataStorage);
            tvCreateReport.setOnClickListener(view -> {
            });
            tvMyReports.setOnClickListener(view -> {
            });
            tvOfflineDataStorage.setOnClickListener(view -> {
            });

            tvPayFines = rootView.findViewById(R.id.tvPayFines);
            tvPayFines.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                }
            });

            tvNewOffences = rootView.findViewById(R.id.tvNewOffences);
            tvNewOffences.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                }
            });
            tvRegisteredFines = rootView.findViewById(R.id.tvRegisteredFines);
            tvRegisteredFines.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                }
            });

            tvRedAlert = rootView.findViewById(R.id.tvRedAlert);
            tvRedAlert.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                }
            });

            tvRegisteredRedAlert = rootView.findViewById(R.id.tvRegisteredRedAlert);
            tvRegisteredRedAlert.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                }
            });


        } catch (Exception ex) {
            // Any failure while binding views ends up here and is only logged.
            Logger.printStackTrace(ex);
        }
        return rootView;
    }

    /**
     * Shows the currency stored as JSON under "pref_currency". An empty preference shows a
     * fallback made by joining three fixed strings with commas. Otherwise Gson parses a Currency
     * and its full title is shown, and a parse that yields null leaves the text unchanged. The
     * view must already be bound, because tvCurrency is dereferenced directly.
     */
    private void updateCurrency() {
        String jsonCurrency = PreferenceConnector.readString(getActivity(), "pref_currency", "");
        if (jsonCurrency.isEmpty()) {
            tvCurrency.setText(String.format("%s, %s, %s", "\u20a6", "NGN", "Naira"));
        } else {
            Gson gson = new Gson();
            Currency currency = gson.fromJson(jsonCurrency, Currency.class);
            if (currency != null) {
                tvCurrency.setText(currency.getFullTitle());
            }
        }
    }

    /**
     * Routes the results of the PIN verification and QR scanner activities started by this
     * fragment. For example, request 101 with RESULT_OK starts the scanner with code 200, and the
     * scan result then reaches getOrderDetail.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For codes 100 to 105, any result other than RESULT_OK, such as backing out of the PIN
        // screen, stops here. Code 200 is not checked against the result code and instead depends
        // on its data.
        if (requestCode >= 100 && requestCode <= 105 && resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 100) {
            ((SlidingContent) getActivity()).OpenCompanyListing(null, SlidingContent.FRAGMENT_ADMIN_ORDER_SEARCH);
        } else if (requestCode == 101) {
            // Codes 101 and 104 both start the scanner with request code 200, so scans from both
            // the admin path and the delivery path are handled by the same branch.
            Intent intent = new Intent(getActivity(), QrScannerActivity.class);
            startActivityForResult(intent, 200);
        } else if (requestCode == 102) {
            ((SlidingContent) getActivity()).OpenCompanyListing(null, SlidingContent.FRAGMENT_MEMBER_SEARCH);
        } else if (requestCode == 103) {
            ((SlidingContent) getActivity()).OpenCompanyListing(null, SlidingContent.FRAGMENT_DELIVERY_BOY_ORDER_SEARCH);
        } else if (requestCode == 104) {
            Intent intent = new Intent(getActivity(), QrScannerActivity.class);
            startActivityForResult(intent, 200);
        } else if (requestCode == 105) {
            ((SlidingContent) getActivity()).OpenCompanyListing(null, SlidingContent.FRAGMENT_MEMBER_SEARCH);
        } else if (requestCode == 200) {
            // a cancelled scan returns no data
            if (data != null && data.getExtras() != null) {
                // Reads the scanned text under the key "result" and passes it on as the order id.
                Bundle bundle = data.getExtras();
                getOrderDetail(bundle.getString("result"));
            }
        }
    }

    /**
     * Looks up one order by id through MarketApiService. The call runs on the io scheduler and
     * delivers to the main thread, and the progress bar is shown until either callback hides it.
     * The request passes a fixed list name, the id, the customer token and the device token, so
     * customerInfo must be non-null. The subscription is added to compositeDisposable so it ends
     * with the fragment.
     */
    private void getOrderDetail(String orderId) {
        changeProgress(true);
        compositeDisposable.add(ApiClient.Companion.getClient(getActivity()).create(MarketApiService.class)
                .getOrderDetail("sp_order-list-adv", orderId, customerInfo.getToken(), Utils.getDeviceToken(getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OrderListRS>() {
                    @Override
                    public void accept(OrderListRS orderListRS) throws Exception {
                        changeProgress(false);
                        if (orderListRS.getStatus()) {
                            // Only the first record is opened; a success with an empty or null
                            // record list just hides the progress bar.
                            if (orderListRS.getRecord() != null && !orderListRS.getRecord().isEmpty()) {
                                Bundle bundle = new Bundle();
                                // The order is passed under its simple class name, which the
                                // receiving screen must read with the same key.
                                bundle.putParcelable(OrderItem.class.getSimpleName(), orderListRS.getRecord().get(0));
                                ((SlidingContent) getActivity()).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_ADMIN_ORDER_STATUS_UPDATE);
                            }
                        } else {
                            // A false status shows the server's message instead of opening the
                            // order.
                            Logger.makeText(getActivity(), orderListRS.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network or parsing error the progress bar is hidden and the stack
                        // trace printed, with nothing shown to the user.
                        changeProgress(false);
                        throwable.printStackTrace();
                    }
                })
        );
    }

    /**
     * Shared handler for header views registered with this fragment, dispatched by view id. The
     * outer try logs any failure, including a host activity that does not match the casts.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.ll_profile:
                    ((SlidingContent) getActivity()).OpenCompanyListing(null, SlidingContent.FRAGMENT_PROFILE_INFO);

                    break;
                // Toggles the host drawer and then flips the shared isDrawerOpen flag on smplFrag.
                // The nav drawer icon is restored only when the flag was true.
                case R.id.img_btn_ictoggle:
                    ((BaseActivity) getActivity()).toggle();
                    if (((BaseActivity) getActivity()).smplFrag.isDrawerOpen) {
                        ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = false;
                        img_btn_ictoggle.setImageResource(R.drawable.nav_drawer);
                    } else {
                        ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = true;
                    }
                    break;
                // Rebuilds the settings popup in SampleListFragment's static field and anchors it
                // below the tapped view, 5 pixels to the left. The inner try keeps popup failures
                // from reaching the outer handler.
                case R.id.img_btn_icsetting:
                    try {
                        SampleListFragment.popupWindowforCompany();
                        SampleListFragment.popupWindowDogs = SampleListFragment.popupWindowDogs(getActivity());
                        SampleListFragment.popupWindowDogs.showAsDropDown(v, -5, 0);
                    } catch (Exception ex) {
                        Logger.printStackTrace(ex);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
        }
    }

    /**
     * Handles the conversation summary response. The progress bar is hidden first, and models of
     * any type other than ConversationSummaryParser are ignored. A true status copies the returned
     * array into a new ArrayList, which replaces mList and goes to the adapter. A false status
     * shows the message in a dialog whose OK button restarts the app.
     */
    @Override
    public void onSuccess(IModel mModel, int caseValue) {
        changeProgress(false);
        if (mModel != null && mModel instanceof ConversationSummaryParser) {
            ConversationSummaryParser parser = (ConversationSummaryParser) mModel;
            if (parser.getStatus()) {
                mList = new ArrayList<ConversationSummary>(Arrays.asList(parser.getConversationSummary()));
                setDataToAdapter();
            } else {
                Logger.makeText(mCon, parser.getMessage(), new MyDialogListener() {

                    @Override
                    public void onQRCodeScanSelected() {

                    }

                    @Override
                    public void onOkSelected(String selectdOption) {
                        try {
                            // The static dialog is dismissed before the host restarts the app.
                            Logger.dialog.dismiss();
                            ((SlidingContent) getActivity()).restartApp();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancelSelected(String selectdOption) {

                    }
                });
            }
        }
    }

    /**
     * With no items, the no-data message is shown only if no adapter exists yet, so rows already
     * shown stay on screen. With items, an existing adapter is notified; otherwise the adapter and
     * item click listener are created once.
     */
    private void setDataToAdapter() {
        if (mList == null || mList.size() == 0) {
            if (adapter == null) {
                setNoDataFound();
            }
        } else {
            // The adapter and click listener are created once. Later calls replace mList, which
            // the adapter reads directly, and notify the adapter.
            if (adapter != null)
                adapter.notifyDataSetChanged();
            if (adapter == null) {
                adapter = new ConversationSummaryAdapter(mCon);
                list.setAdapter(adapter);
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Row 0 opens the message list with that item's status under the key
                        // "object", and every other row opens the contact screen, matching the
                        // icons chosen in getView.
                        if (position == 0) {
                            ConversationSummary conversationSummary = (ConversationSummary) adapter.getItem(position);
                            Bundle bundle = new Bundle();
                            bundle.putString("object", conversationSummary.getItemStatus());
                            ((SlidingContent) getActivity()).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_MESSAGE_LIST);
                        } else {
                            ((SlidingContent) getActivity()).OpenCompanyListing(null, SlidingContent.FRAGMENT_CONTACTUS_LANDING);
                        }
                    }
                });
            }
        }
    }

    /**
     * Also hides the progress bar, since it is reached from the response path; the message text
     * comes from LocalizedStrings key "15".
     */
    private void setNoDataFound() {
        changeProgress(false);
        txt_clist_nodata.setText(LocalizedStrings.getString("15"));
        txt_clist_nodata.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the request body from the customer token, the device token and the host's user type.
     * ApiManager reports back to this fragment through onStartLoading, onSuccess and onFail.
     */
    private void getConversationSummary() {
        RequestBody body = CustomRequestBodyBuilder.getRequestBody_GetConversationSummary(
                customerInfo.getToken(),
                Utils.getDeviceToken(mCon),
                ((BaseActivity) getActivity()).strUserType);
        ApiManager apiManager = new ApiManager(getActivity());
        apiManager.getNocc_GetConversationSummary_Body(body, this);
    }

    /**
     * A failure only hides the progress bar, so any list already shown stays as it was.
     */
    @Override
    public void onFail(WebServiceError webServiceError) {
        changeProgress(false);
    }

    @Override
    public void onStartLoading() {
        changeProgress(true);
    }

    /**
     * The null check covers callbacks that arrive when the progress bar was never bound, for
     * example after an early exception in onCreateView.
     */
    private void changeProgress(boolean isShow) {
        if (progress == null)
            return;
        if (isShow)
            progress.setVisibility(View.VISIBLE);
        else
            progress.setVisibility(View.GONE);
    }

    /**
     * Re-reads the customer from the host and refreshes only the photo and the currency label; the
     * name, email and phone texts are not updated. It needs an attached fragment and a non-null
     * customer, because setImage reads the photo first.
     */
    public void updateProfile() {
        customerInfo = ((SlidingContent) getActivity()).getCustomerInfo();
        setImage();
        updateCurrency();
    }

    /**
     * Loads the customer photo into the round profile image, using the launcher icon as the
     * placeholder and as the image when the photo is empty. It calls customerInfo.getPhoto()
     * before any null check, so callers must ensure the customer is present.
     */
    private void setImage() {
        String image = customerInfo.getPhoto();
        if (!TextUtils.isEmpty(image) && !(image.contains("http:") ||
                image.contains("https:"))) {
            String tempImage = "";
            image = tempImage + image;
        }
        Logger.d("Image", "ProfileImage :  " + image);
        Logger.d("Image", "ProfileName :  " + customerInfo.getFirstName() + " " + customerInfo.getLastName());
        // The decision uses the raw photo value; a non-empty value is loaded from the possibly
        // adjusted image string.
        if (customerInfo == null || TextUtils.isEmpty(customerInfo.getPhoto()))
            ImageUtils.setImage_Round(getActivity(), R.mipmap.ic_launcher, iv_profile, R.mipmap.ic_launcher);
        else
            ImageUtils.setImage_Round(getActivity(), image, iv_profile, R.mipmap.ic_launcher);
    }

    /**
     * A non-static inner adapter that reads the outer fragment's mList for its count, items and
     * rows; it is only created once mList is non-empty.
     */
    public class ConversationSummaryAdapter extends BaseAdapter {

        /**
         * This context shadows the fragment's own mCon and is used only to obtain the inflater.
         */
        private Context mCon;
        private LayoutInflater inflater;

        public class Holder {
            TextView txtTitle, txtCounter;
            ImageView ivImage;
        }

        public ConversationSummaryAdapter(Context context) {
            this.mCon = context;
            this.inflater = (LayoutInflater) mCon.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return mList.size();
        }

        public Object getItem(int position) {
            return mList.get(position);
        }

        /**
         * Every row reports id 0; the item click listener relies on the position instead.
         */
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses convertView when one is given and inflates a new row otherwise. The child views
         * are looked up again on every call, and the icon depends only on the position, with row 0
         * getting the conversations icon.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = new Holder();
            View rowView = convertView;
            if (convertView == null) {
                rowView = inflater.inflate(R.layout.cell_conversation_summary, null);
            }
            holder.txtTitle = rowView.findViewById(R.id.txtTitle);
            holder.txtCounter = rowView.findViewById(R.id.txtCounter);
            holder.ivImage = rowView.findViewById(R.id.ivImage);

            ConversationSummary item = mList.get(position);
            holder.txtTitle.setText(item.getItemTitle());
            holder.txtCounter.setText(item.getItemCount());
            if (position == 0) {
                holder.ivImage.setImageResource(R.drawable.ic_conversations);
            } else {
                holder.ivImage.setImageResource(R.drawable.ic_support_chat);
            }
            return rowView;
        }
    }

    @Override
    public void OnServerError_TryAgainClicked() {

    }

    @Override
    public void OnNotConnected_TryAgainClicked() {

    }

    /**
     * Disposes of pending order lookups so that their callbacks do not touch views or the activity
     * after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
    }
}
