/*
 * Shows another customer's profile card with a single button that blocks or unblocks that customer
 * for the signed-in user. onCreateView reads the customer from the arguments, fills name, country
 * and photo, hides the button when the card shows the user's own account, and labels it from the
 * current block state. A tap turns the label into a "1" or "0" action, blockCustomer sends it
 * through ApiManager with this fragment as listener, and onSuccess reads the raw JSON reply to
 * pick the message shown. Confirming that message hands control back to the host activity.
 */
package com.rennonex.android.fragments.comments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.CustomerInfoLike;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NoParsing;
import com.rennonex.android.utils.ImageUtils;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialogListener;
import com.rennonex.android.utils.Utils;
import com.twentyplov.markets.R;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.RequestBody;

import org.json.JSONObject;

public class BlockCustomerFragment extends Fragment implements View.OnClickListener, CommunicationManagerNew.CommunicationListnerNew {

    private View rootView;
    private ImageView toggleButton, iconButton, settingsButton;
    public TextView title;
    private Context context;
    private Button blockButton;
    private ProgressBar progressBar;
    private TextView screenTitle;
    private CircleImageView profileImage;
    private TextView nameView, locationView;
    /**
     * The customer being shown, taken from the "object" argument; it stays null if none was
     * passed, and then name, country and photo are left unset.
     */
    private CustomerInfoLike customer;
    /**
     * Signed-in user's info from the host activity; its account id decides whether the button
     * shows, and its token authenticates the request.
     */
    public CustomerInfo customerInfo;


    /**
     * Does nothing when the bar was never found, so the network callbacks cannot fail on a missing
     * view.
     */
    private void changeProgress(boolean show) {
        if (progressBar == null) {
            return;
        }

        if (show)
            progressBar.setVisibility(View.VISIBLE);
        else
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_btn_ictoggle:
                try {
                    ((BaseActivity) getActivity()).toggle();
                    if (((BaseActivity) getActivity()).smplFrag.isDrawerOpen) {
                        ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = false;
                        toggleButton.setImageResource(R.drawable.nav_drawer);
                    } else {
                        ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = true;
                    }
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
                break;

            case R.id.img_btn_icsetting:
                try {
                    SampleListFragment.popupWindowforCompany();
                    SampleListFragment.popupWindowDogs = SampleListFragment.popupWindowDogs(getActivity());
                    SampleListFragment.popupWindowDogs.showAsDropDown(view, -5, 0);
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout parameters are not applied to the
        // root.
        rootView = inflater.inflate(R.layout.activity_block_customer, null);
        context = getActivity();


        // All setup shares one try; an exception at any step is logged and every later step,
        // including the block button's click listener, is skipped.
        try {
            toggleButton = (ImageView) rootView.findViewById(R.id.img_btn_ictoggle);
            iconButton = (ImageView) rootView.findViewById(R.id.img_btn_icicon);
            settingsButton = (ImageView) rootView.findViewById(R.id.img_btn_icsetting);
            title = (TextView) rootView.findViewById(R.id.txt_title);
            title.setVisibility(View.VISIBLE);
            TextView nodata_txt = (TextView) rootView.findViewById(R.id.txt_clist_nodata);
            toggleButton.setOnClickListener(this);
            iconButton.setOnClickListener(this);
            settingsButton.setOnClickListener(this);
            toggleButton.setVisibility(View.VISIBLE);
            iconButton.setVisibility(View.GONE);
            settingsButton.setVisibility(View.VISIBLE);
            title.setText("");
            toggleButton.setImageResource(R.drawable.back);
            // Replaces the listener set on this button a few lines above, so a tap here goes back
            // instead of into onClick.
            toggleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });

            progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
            progressBar.getIndeterminateDrawable().setColorFilter
                    (getActivity().getResources().getColor(R.color.progress), PorterDuff.Mode.MULTIPLY);


            screenTitle = (TextView) rootView.findViewById(R.id.txtScreenTitle);
            // Assumes the host activity is SlidingContent, which supplies the signed-in user's
            // info.
            customerInfo = ((SlidingContent) getActivity()).getCustomerInfo();
            screenTitle.setVisibility(View.GONE);

            Bundle extras = getArguments();
            if (extras != null) {
                if (extras.containsKey("object")) {
                    // A value of another type under "object" fails this cast, which ends setup
                    // through the catch below.
                    customer = (CustomerInfoLike) extras.getSerializable("object");
                }
            }


            blockButton = (Button) rootView.findViewById(R.id.btnBlock);


            nameView = (TextView) rootView.findViewById(R.id.txt_profilename);
            locationView = (TextView) rootView.findViewById(R.id.txt_profilelanding_location);


            profileImage = (CircleImageView) rootView.findViewById(R.id.iv_profile);

            if (customer != null) {
                // Joins first and last name with one space, e.g. "Sam" and "Ray" give "Sam Ray"; a
                // null part prints as "null".
                nameView.setText(String.format("%s %s", customer.getFirstName(), customer.getLastName()));
                locationView.setText(customer.getCountry());
                ImageUtils.setImage_Round(context, customer.getPhotoThumbFileName(), profileImage, R.mipmap.ic_launcher);

                // Hides the button when the card shows the user's own account; the label below is
                // still set but not seen.
                if(customer.getAccountId().equals(customerInfo.getAccountId())){
                    blockButton.setVisibility(View.GONE);
                }
                // The label carries the block state to the click handler: "UnBlock" when this
                // customer is already blocked for the user, "Block" otherwise.
                if(customer.getIsBlockedForMe()){
                    blockButton.setText("UnBlock");
                }else{
                    blockButton.setText("Block");
                }
            }


            blockButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "1" blocks the customer, "0" unblocks
                    String actionString = "";
                    // Only the exact label "Block" maps to "1"; any other text sends "0", e.g. a
                    // customer loaded as blocked shows "UnBlock", so a tap sends "0".
                    if(blockButton.getText().toString().equals("Block")){
                        actionString= "1";
                    }else{
                        actionString= "0";
                    }
                    blockCustomer(actionString,customer.getAccountId());

                }
            });
        } catch (Exception e1) {
            Logger.printStackTrace(e1);
        }

        return rootView;
    }


    @Override
    public void onStartLoading() {
        changeProgress(true);
    }

    @Override
    public void onSuccess(IModel parsingObj, int APIID) {
        changeProgress(false);
        if (parsingObj != null) {
            // The block API hands back an unparsed NoParsing model, so the raw response string is
            // read as JSON here.
            NoParsing obj = (NoParsing) parsingObj;
            try {
                JSONObject jObj = new JSONObject(obj.getResponse());
                String message;
                // getBoolean throws when "Status" is missing or not readable as a boolean, which
                // lands in the catch below and shows no dialog.
                boolean status = jObj.getBoolean("Status");
                if (status) {
                    message = "Successfully done.";
                }else{
                    // On a false status the server's "Message" is shown, or an empty string when
                    // the reply has none.
                    message = jObj.optString("Message");
                }
                Logger.makeText(context, message, new MyDialogListener() {
                    @Override
                    public void onOkSelected(String resourcesObj) {
                        // Dismisses Logger's shared dialog before the host activity closes this
                        // screen.
                        Logger.dialog.dismiss();
                        ((SlidingContent) getActivity()).closeAddCustomerFragmentAndRefreshLikeList();
                    }

                    @Override
                    public void onCancelSelected(String resourcesObj) {

                    }

                    @Override
                    public void onQRCodeScanSelected() {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Builds the body from the device token, the user's session token, the "1"/"0" action and the
     * target account id, in that order, then starts the call with this fragment receiving progress
     * and result.
     */
    private void blockCustomer(String status,String customerID) {
        RequestBody body = CustomRequestBodyBuilder.getRequestBody_BlockCustomer(Utils.getDeviceToken(context),
                customerInfo.getToken(),status, customerID);
        ApiManager ap = new ApiManager(getActivity());
        ap.blockUnblockCustomer(body, this);

    }


    @Override
    public void onFail(WebServiceError error) {
        // Only hides the spinner; no message is shown and the button keeps its label and stays
        // enabled, so the user can tap again.
        changeProgress(false);
    }

    @Override
    public void OnNotConnected_TryAgainClicked() {

    }

    @Override
    public void OnServerError_TryAgainClicked() {

    }


}
